package com.talberel.businesslogic.deviceservice;

import android.content.Context;

import com.android.business.exception.BusinessException;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.talberel.entitydefine.DeviceInfo;
import com.talberel.entitydefine.UpgradeInfo;

/**
 * Synchronous device operations; calls may block and throw BusinessException, so
 * DeviceServiceProxy runs them off the caller's thread.
 */
public interface IDeviceService {
	
	/**
	 * 检测设备是否绑定状态
	 * @param deviceSnCode
	 * @return
	 * @throws BusinessException
	 */
	public Boolean checkDeviceBind(String deviceSnCode) throws BusinessException; 
	
	/**
	 * isRequest is the autoBindDevice flag from DeviceServiceProxy and marks whether channel
	 * devices are bound automatically.
	 */
	public boolean checkDeviceBind(String deviceSnCode,boolean isRequest)throws BusinessException;
	
	/**
	 * 检测设备是否在线
	 * @param deviceSnCode
	 * @return
	 * @throws BusinessException
	 */
	public boolean checkDeviceOnline(String deviceSnCode) throws BusinessException;
	
	/**
	 * 绑定获取设备信息
	 * @param deviceSnCode
	 * @return
	 * @throws BusinessException
	 */
	public DeviceInfo bindDeviceInfo(String deviceSnCode) throws BusinessException;
	
	/**
	 * 解绑获取设备信息
	 * @param deviceSnCode
	 * @param token
	 * @return
	 * @throws BusinessException
	 */
	public DeviceInfo unBindDeviceInfo(String deviceSnCode,String token) throws BusinessException;
	
	/**
	 * 获取设备信息
	 * @param deviceSnCode
	 * @return
	 * @throws BusinessException 
	 */
	public DeviceInfo getDeviceInfo(String deviceSnCode) throws BusinessException ;
	
	/**
	 * 绑定设备
	 * @param storeId
	 * @param deviceSnCode
	 * @param devCapValue
	 * @param devPassword
	 * @param bindType
	 * @return
	 * @throws BusinessException
	 */
	public boolean bindDevice(String storeId, String deviceSnCode, String devCapValue, String devPassword,int bindType) throws BusinessException;
	
    /**
     * 解绑定设备
     * @param deviceSnCode
     * @return
     * @throws BusinessException
     */
	public boolean unbindDevice(String deviceSnCode) throws BusinessException;
	
	

	/**
	 * APK访问外网通信类
	 * @param pDevNetInfo  设备的信息
	 * @param sRegCode  注册码 
	 * @return
	 * @throws BusinessException
	 */
	public boolean setNetAccess(DEVICE_NET_INFO_EX pDevNetInfo,String sRegCode) throws BusinessException;
	

	/**
	 * 初始化设备账号
	 * @param devNet 设备信息
	 * @param password 设备密码
	 * @return
	 * @throws BusinessException
	 */
	public boolean initDevAccount(DEVICE_NET_INFO_EX devNet,String password) throws BusinessException;
	
	/**
	 *  初始化IP设备 
	 * @param devNet 设备信息
	 * @param password 设备密码
	 * @return
	 * @throws BusinessException
	 */
	boolean initDevAccountByIp(DEVICE_NET_INFO_EX devNet,String password) throws BusinessException;
	
	/**
	 * 提供给APK获取设备或者通道状态
	 * @param pDevNetInfo 设备信息
	 * @param sRegCode 设备注册码
	 * @return
	 * @throws BusinessException
	 */
	public boolean modifyDevice(DEVICE_NET_INFO_EX pDevNetInfo,String sRegCode) throws BusinessException;
	
	
	/***
	 * 修改设备名称
	 * @param deviceId
	 * @param channelId
	 * @param deviceName
	 * @return
	 * @throws BusinessException
	 */
	public boolean modifyDeviceName(String deviceId,String channelId,String deviceName) throws BusinessException;
	
	/***
	 *  设备升级检测
	 * @param deviceId
	 * @param token
	 * @return
	 * @throws BusinessException
	 */
	UpgradeInfo UpgradeProcessDevice(String deviceId, String token) throws BusinessException;
	
	
	/**
	 * 移动控制
	 * @param deviceId 设备ID
	 * @param ptztType 设备类型
	 * @param code 移动方向
	 * @param token
	 * @param length 移动时间
	 * @return
	 */
	boolean controlMovePTZ(String deviceId,String ptztType,String code,String token,long length) throws BusinessException;
	
	/***
	 * 云台控制
	 * @param deviceId
	 * @param ptztType
	 * @param code
	 * @param token
	 * @param powisize
	 * @param poweasize
	 * @param powizsize
	 * @param hVX
	 * @return
	 * @throws BusinessException
	 */
	boolean controlPTZ(String deviceId, String ptztType, String code, String token, double powisize, double poweasize, double powizsize, String hVX) throws BusinessException;
	
	
	/***
	 * 画面翻转状态开关
	 * @param deviceId
	 * @param channelId
	 * @param info
	 * @param token
	 * @return
	 * @throws BusinessException
	 */
	boolean modifyFrameReverseStatus(String deviceId, String channelId, String info, String token) throws BusinessException;

	/***
	 * 画面翻转状态
	 * @param deviceId
	 * @param channelId
	 * @param token
	 * @return
	 * @throws BusinessException
	 */
	String frameReverseStatus(String deviceId, String channelId, String token) throws BusinessException;
	
	/**
	 * 保存SDK日志
	 * @param isOpen
	 * @param context
	 * @return
	 * @throws BusinessException
	 */
	public boolean logOpen(boolean isOpen,Context context) throws BusinessException;
	
	/****
	 *  设置停止搜索设备服务
	 * @param ret
	 * @return
	 */
	public boolean stopSearchDevices(long ret) throws BusinessException;
}
