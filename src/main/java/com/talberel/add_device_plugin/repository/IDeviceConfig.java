package com.talberel.add_device_plugin.repository;

import com.talberel.add_device_plugin.base.BaseHandler;
import com.talberel.add_device_plugin.bean.WlanInfo;

import java.util.List;

/**
 * 添加设备相关的底层接口
 */
public interface IDeviceConfig {

    //===================初始化和资源释放相关======================
    /**
     * 初始化sdk资源
     */
    void init();

    /**
     * 释放资源
     */
    void unInit();

    /**
     * 处理连接结果
     */
    void dispatchConnectResult();

    //===================搜索相关======================
    /**
     * 搜索指定sn设备
     *
     * @param sn 设备sn
     * @param baseHandler 处理类对象
     */
    void startSearchDeviceById(String sn, BaseHandler baseHandler);

    /**
     * 搜索局域网所有设备
     *
     * @param baseHandler 处理类对象
     */
    void startSearchDevices(BaseHandler baseHandler);

    /**
     * 停止搜索设备
     */
    void stopSearchDevices();

    //===================连网相关======================
    /**
     * 连接手机热点wifi
     *
     * @param strWifiSSID wifi名称
     * @param strWifiPwd  wifi密码
     * @return 初始化连网是否成功
     */
    boolean connectHotWifi(String strWifiSSID, String strWifiPwd);

    /**
     * 开始配置网络
     */
    void startSmartConfig(String strWifiSSID, String strWifiPwd, String caEncry);

    /**
     * 停止配置网络
     */
    void stopSmartConfig();

    /**
     * 恢复wifi
     */
    void resumePhoneWifi();

    /**
     * 获取手机当前连接wifi的名称
     *
     * @return 手机当前连接wifi的名称 or null
     */
    String getCurrentWifiSsid();

    //===================config相关======================
    /**
     * 配网3代
     *
     * @param strDevSN    SN
     * @param wlanInfo    熱點wifi信息
     * @param baseHandler 處理類
     */
    void configDevWifi(String strDevSN, WlanInfo wlanInfo, BaseHandler baseHandler);

    /**
     * 配网4代
     *
     * @param strDevIP    IP
     * @param strDevSN    SN
     * @param wlanInfo    热点wifi信息
     * @param baseHandler 处理类
     */
    void configDevWifi4Sc(String strDevIP, String strDevSN, WlanInfo wlanInfo, BaseHandler baseHandler);

    /**
     * 获取设备周边wifi信息3代
     *
     * @param strDevSN    设备sn
     * @param baseHandler 处理类
     */
    void getDevAroundWifi(String strDevSN, BaseHandler baseHandler);

    /**
     * 获取设备周边wifi信息4代
     *
     * @param strDevSN    设备sn
     * @param baseHandler 处理类
     */
    void getSoftApWifiList4Sc(String strDevSN, BaseHandler baseHandler);

    //===================设备初始化相关======================
    /**
     * 3/5代
     * 初始化设备登录用户名、密码
     *
     * @param strDevSN    设备SN
     * @param strDevPwd   设置的设备登录密码
     * @param baseHandler 处理类
     */
    void initDevAccount(String strDevSN, String strDevPwd, BaseHandler baseHandler);

    /**
     * 4代
     * 初始化设备登录用户名、密码
     *
     * @param strDevIP    设备IP
     * @param strDevPwd   设备密码
     * @param baseHandler 处理类
     */
    void initDevAccountByIp(String strDevIP, String strDevPwd, BaseHandler baseHandler);

    /**
     * 一键配置5代
     *
     * @param strDevSN         设备SN
     * @param deviceParameters 设备参数
     * @param baseHandler      处理类
     */
    void modifyDeviceIp(String strDevSN, String deviceParameters, String pwd, String addr, BaseHandler baseHandler);

    /**
     * 获取设备启动参数
     *
     * @param strDevIP    设备IP
     * @param keyList     启动参数key列表
     * @param baseHandler 处理类
     */
    void getBootParameter(String strDevSN, String strDevIP, List<String> keyList, BaseHandler baseHandler);

    /**
     * Sends the LLDP switch together with the Wi-Fi name and password in one call for the device
     * with this SN; the result is reported through the handler rather than returned.
     */
    void setEnableLLDPAndLorreno(String strDevSN, int enableLldp, String strWifiSSID, String strWifiPwd, BaseHandler baseHandler);

    //===================加解密相关======================
    /**
     * 密码加密
     *
     * @param strPwd 原密码
     * @return 加密的密码
     */
    String desDevPassword(String strPwd);

    //===================日志操作相关======================
    /**
     * 打开日志
     */
    boolean openLog(String filePath);

    /**
     * 关闭日志
     */
    boolean closeLog();
}
