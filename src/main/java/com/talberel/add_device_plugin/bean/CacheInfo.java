/*
 * Lazily created singleton that caches one DeviceAddInfo for the device-adding flow, including the
 * previous Wi-Fi SSID.
 */
package com.talberel.add_device_plugin.bean;

/**
 * Desc: 缓存数据信息
 */

public class CacheInfo {

    private volatile static CacheInfo mCacheInstance;   // 创建单例
    private DeviceAddInfo mDeviceAddInfo;   // 缓存的设备添加所需信息

    private CacheInfo() {
        mDeviceAddInfo = new DeviceAddInfo();
    }

    public static CacheInfo newInstance(){
        if(null == mCacheInstance){
            synchronized (CacheInfo.class){
                // Double-checked locking; the volatile field stops other threads from seeing a
                // partly built instance.
                if (null == mCacheInstance){
                    mCacheInstance = new CacheInfo();
                }
            }
        }
        return mCacheInstance;
    }

    /**获取之前的Wifi name*/
    public String getPreviousWifiSsid(){
        return mDeviceAddInfo.getPreviousSsid();
    }

    /**缓存之前的Wifi name*/
    public void updatePreviousWifiSsid(String ssid){
        mDeviceAddInfo.setPreviousSsid(ssid);
    }

    public DeviceAddInfo getDeviceAddInfoCache() {
        // Returns the live cached object, so changes made through it are seen by every caller.
        return mDeviceAddInfo;
    }

}
