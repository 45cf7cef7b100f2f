/*
 * Gives callers asynchronous wrappers around the single IDeviceService obtained from
 * DeviceServiceImpl. Each method builds a BaseRunnable tied to the caller's BaseHandler, makes one
 * service call (or a polling loop) inside doBusiness, and posts the outcome back through that
 * handler as a Message. Code 1 carries the result object; where a method checks for a missing
 * result, code 2 signals it with no payload. The runnable is not kept in any field, so
 * BaseRunnable decides when doBusiness runs and what happens to a thrown BusinessException.
 */
package com.talberel.businesslogic.deviceservice;

import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.exception.BusinessException;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.talberel.businesslogic.base.EnvironmentConfig;
import com.talberel.entitydefine.DeviceInfo;
import com.talberel.entitydefine.UpgradeInfo;

public class DeviceServiceProxy {
	/**
	 * Holder class: the JVM initializes it, and so builds the single proxy, on the first call to
	 * getInstance. Class initialization makes that creation happen once even when threads race.
	 */
	private static class Instance {
		static DeviceServiceProxy instance = new DeviceServiceProxy();
	}

	public static DeviceServiceProxy getInstance() {
		return Instance.instance;
	}

	/**
	 * Set once in the constructor and shared by every wrapper below; getBusiness hands out this
	 * same object for direct, synchronous calls.
	 */
	private IDeviceService deviceService;

	private DeviceServiceProxy() {
		deviceService = DeviceServiceImpl.getInstance();
	}

	public IDeviceService getBusiness() {
		return deviceService;
	}

	public void asynCheckDeviceBind(final String deviceSnCode,
			final BaseHandler handle) {
		// The Boolean from the service is sent as-is under code 1, with no code 2 path, so a null
		// result arrives as a null payload.
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				Boolean isBind = deviceService.checkDeviceBind(deviceSnCode);
				handle.obtainMessage(1, isBind).sendToTarget();
			}
		};
	}
	
	
	/**
	 *  绑定通道
	 * @param deviceSnCode
	 * @param storeId
	 * @param autoBindDevice   是否自动绑定通道设备
	 * @param handle
	 */
	public void asynCheckDeviceBind(final String deviceSnCode,final String storeId,final boolean autoBindDevice,final BaseHandler handle) {
		// Same check as the one-argument overload, but autoBindDevice is passed on to the service
		// and the primitive result is boxed into the payload.
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				boolean isBind = deviceService.checkDeviceBind(deviceSnCode,autoBindDevice);
				handle.obtainMessage(1, isBind).sendToTarget();
			}
		};
	}
	

	public void asynCheckDeviceOnline(final String deviceSnCode, final BaseHandler handle) {
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				boolean isOnline = deviceService.checkDeviceOnline(deviceSnCode);
				handle.obtainMessage(1, isOnline).sendToTarget();
			}
		};
	}

	/**
	 * 绑定获取设备信息
	 * @param deviceSnCode
	 * @param devicePwd
	 * @param handle
	 */
	public void asynBindDeviceInfo(final String deviceSnCode, final String devicePwd, final BaseHandler handle) {
		// A null DeviceInfo becomes code 2 with no object, so handlers can tell "no info" apart
		// from a real result; only the serial code reaches the service.
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				DeviceInfo deviceInfo = deviceService.bindDeviceInfo(deviceSnCode);
				if (deviceInfo != null) {
					handle.obtainMessage(1, deviceInfo).sendToTarget();
				} else {
					handle.obtainMessage(2).sendToTarget();
				}
			}
		};
	}

	public void asynUnBindDeviceInfo(final String deviceSnCode, final String devicePwd, final BaseHandler handle) {
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				// Here devicePwd is passed as the service's second argument, which the interface
				// names token.
				DeviceInfo deviceInfo = deviceService.unBindDeviceInfo(deviceSnCode, devicePwd);
				if (deviceInfo != null) {
					handle.obtainMessage(1, deviceInfo).sendToTarget();
				} else {
					handle.obtainMessage(2).sendToTarget();
				}
			}
		};
	}

	public void asyncWaitOnline(final String deviceSnCode, final BaseHandler handle) {
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				// A null handler ends the task without polling; the parameter is already typed
				// BaseHandler, so only null fails this test.
				if (handle == null || (!(handle instanceof BaseHandler))) {
					return;
				}
				boolean isOnline = false;
				// Polls the service once a second for as long as the handler reports canRun. Code
				// 1 with true is sent only on the first online answer, and if canRun turns false
				// first, nothing is sent at all.
				while (handle.canRun()) {
					isOnline = deviceService.checkDeviceOnline(deviceSnCode);
					if (isOnline) {
						handle.obtainMessage(1, isOnline).sendToTarget();
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	/**
	 * 绑定设备
	 * @param storeId
	 * @param deviceSnCode
	 * @param devCapValue
	 * @param devicePwd
	 * @param devPassword
	 * @param bindType
	 * @param handle
	 */
	public void asynBindDevice(final String storeId, final String deviceSnCode, final String devCapValue,final String devicePwd,final String devPassword, final int bindType, final BaseHandler handle) {
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				// A non-empty devicePwd is sent in the devCapValue slot; for example devicePwd ""
				// sends devCapValue, while devicePwd "abc" sends "abc". devicePwd must not be
				// null, since length() is called on it.
				boolean bindSuccess = deviceService.bindDevice(storeId, deviceSnCode, devicePwd.length()>0?devicePwd:devCapValue, devPassword, bindType);
				// With bindType 0, a successful bind is followed by getDeviceInfo, which sends the
				// info under code 1, or code 2 when none comes back. bindType 1 sends code 1 with
				// a null payload, and any failure sends code 2. A success with any other bindType
				// sends no message.
				if(bindSuccess && bindType == 0){
					DeviceInfo deviceInfo = deviceService.getDeviceInfo(deviceSnCode);
					if(deviceInfo != null){
						handle.obtainMessage(1, deviceInfo).sendToTarget();
					}else{
						handle.obtainMessage(2).sendToTarget();
					}
				}else if(bindSuccess && bindType == 1){
					handle.obtainMessage(1, null).sendToTarget();
				}else if(!bindSuccess){
					handle.obtainMessage(2).sendToTarget();
				}
			}
		};
	}

	/**
	 * 解绑设备
	 * @param deviceSnCode
	 * @param handle
	 */
	public void asynUnbindDevice(final String deviceSnCode, final BaseHandler handle) {
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				boolean unbindSuccess = deviceService.unbindDevice(deviceSnCode);
				handle.obtainMessage(1, unbindSuccess).sendToTarget();
			}
		};
	}
	
	/**
	 * 保存SDK日志
	 * @param isOpen
	 * @param handle
	 */
	public void asyncLogOpen(final boolean isOpen,final BaseHandler handle){
		new BaseRunnable(handle) {
			@Override
			public void doBusiness() throws BusinessException {
				// Reads the shared static EnvironmentConfig.mContext when the task runs, so it has
				// to be set before then.
				boolean openSuccess = deviceService.logOpen(isOpen,EnvironmentConfig.mContext);
				handle.obtainMessage(1, openSuccess).sendToTarget();
			}
		};
	}
	
	
	/**
	 * APK访问外网通信类
	 * @param deviceNetInfoEx
	 * @param regCode
	 * @param handle
	 */
	public void asyncSetNetAccess(final DEVICE_NET_INFO_EX deviceNetInfoEx,final String regCode,final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				// This result, like those of stopSearchDevices, initDevAccount,
				// initDevAccountByIp, modifyDevice and modifyDeviceName below, is sent as a boxed
				// boolean under code 1 with no separate failure code.
				boolean owner = deviceService.setNetAccess(deviceNetInfoEx, regCode);
				handle.obtainMessage(1, owner).sendToTarget();
			}
			
		};
	}
	
	
	public void asyncStopSearchDevices(final long ret, final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				boolean owner = deviceService.stopSearchDevices(ret);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	
	/**
	 *  初始化设备账号 
	 * @param devicNetInfo
	 * @param password
	 * @param handle
	 */
	public void asyncInitDevAccount(final DEVICE_NET_INFO_EX devicNetInfo, final String password, final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				boolean owner = deviceService.initDevAccount(devicNetInfo,password);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	/**
	 *  初始化IP设备,仅限IP通道
	 * @param devicNetInfo
	 * @param password
	 * @param handle
	 */
	public void asyncInitDevAccountByIp(final DEVICE_NET_INFO_EX devicNetInfo,final String password, final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				boolean owner = deviceService.initDevAccountByIp(devicNetInfo,password);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	public void asyncModifyDevice(final DEVICE_NET_INFO_EX deviceNetInfoEx,final String regCode,final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				boolean owner = deviceService.modifyDevice(deviceNetInfoEx, regCode);
				handle.obtainMessage(1, owner).sendToTarget();
			}
			
		};
	}
	
	/**
	 *  修改设备
	 * @param deviceId
	 * @param channelId
	 * @param deviceName
	 * @param handle
	 */
	public void asyncModifyDeviceName(final String deviceId, final String channelId,final String deviceName,final BaseHandler handle){
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				boolean owner = deviceService.modifyDeviceName(deviceId,channelId, deviceName);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	public void asyncUpgradeProcessDevice(final String deviceId,final String token,final BaseHandler handle){
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				// The UpgradeInfo is sent under code 1 without a null check, so a null result
				// reaches the handler as a null payload.
				UpgradeInfo owner = deviceService.UpgradeProcessDevice(deviceId, token);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	/***
	 * 移动控制
	 * @param deviceId
	 * @param ptzType
	 * @param code
	 * @param token
	 * @param move_time
	 * @param handle
	 */
	public void asyncControlMovePTZ(final String deviceId, final String ptzType, final String code, final String token,final long move_time,final BaseHandler handle){
		new BaseRunnable(handle){
			@Override
			public void doBusiness() throws BusinessException {
				// move_time is passed as the service's length argument.
				boolean owner = deviceService.controlMovePTZ(deviceId, ptzType, code, token,move_time);
				handle.obtainMessage(1, owner).sendToTarget();
			}
		};
	}
	
	
	/***
	 * 画面翻转状态修改
	 * @param deviceId
	 * @param channelId
	 * @param status
	 * @param token
	 * @param handle
	 */
	public void asyncModifyFrameReverseStatus(final String deviceId, final String channelId, final String status, final String token,final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				// The status string is forwarded as the service's info argument, and the boolean
				// reply is sent under code 1.
				boolean isOpen = deviceService.modifyFrameReverseStatus(deviceId,channelId,status,token);
				handle.obtainMessage(1, isOpen).sendToTarget();
			}
			
		};
	}
	
	/***
	 * 画面翻转状态获取
	 * @param deviceId
	 * @param channelId
	 * @param token
	 * @param handle
	 */
	public void asyncframeReverseStatus(final String deviceId, final String channelId, final String token,final BaseHandler handle){
		new BaseRunnable(handle){

			@Override
			public void doBusiness() throws BusinessException {
				// The rotate string is returned as-is under code 1, null included.
				String rotate = deviceService.frameReverseStatus(deviceId,channelId,token);
				handle.obtainMessage(1, rotate).sendToTarget();
			}
			
		};
	}
	
}
