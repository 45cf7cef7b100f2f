package com.mm.dahua.sipbaseadaptermodule.listener;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.dahua.sipbaseadaptermodule.bean.ChannelBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;

/**
 * sip业务数据提供
 */
public interface IBusDataProvider {
    /**
     * 保存数据
     *
     * @param key
     * @param obj
     */
    void putExtendAttr(String key, Object obj);

    /**
     * 查询保存的数据
     *
     * @param key
     * @return
     */
    Object getExtendAttr(String key);

    /**
     * 根据设备查询
     *
     * @param userNumber
     * @return
     */
    DeviceCallNumberBean onGetDevInfoByCallNumber(String userNumber, String callNumber);

    /**
     * 播放视频
     *
     * @param callNumberBean
     * @return
     */
    Camera onGetPlayVideoCamera(DeviceCallNumberBean callNumberBean);

    /**
     * 根据设备id查询通道
     *
     * @param deviceId
     * @return
     */
    ChannelBean onGetDoorChannelByDeviceId(String deviceId);

    /**
     * 根据设备id查询通道
     *
     * @param deviceId
     * @return
     */
    ChannelBean onGetVideoChannelByDeviceId(String deviceId);

    /**
     * 查询设备权限
     *
     * @param deviceId
     * @param callback
     */
    void onAuth(String deviceId, OnAuthResultListener callback);

    /**
     * 开门回调
     *
     * @param sync
     * @param deviceId
     * @param callback
     */
    void onDoorOpen(int sync, String deviceId, int channelId, OnDoorResultListener callback);

    /**
     * Callback interface for onAuth; passes the auth result together with a call number.
     */
    interface OnAuthResultListener {
        void onAuthResult(boolean isAuth, String callNumber);
    }

    /**
     * Callback interface for onDoorOpen; passes whether the door opened together with a call
     * number.
     */
    interface OnDoorResultListener {
        void onDoorResult(boolean isSuccess, String callNumber);
    }
}
