/*
 * Declares the device-service operations offered by the civil layer. Each takes plain ids and
 * values and returns the Response type of one request bean. CivilProtocolImpl, reached through its
 * getInstance, implements it here. The methods up to modifyDeviceName take no token; the later
 * ones add a token that the implementation copies into each request. Every method declares
 * BusinessException.
 */
package com.talberel.businesslogic.civil;

import com.android.business.exception.BusinessException;
import com.talberel.businesslogic.deviceservice.BindDeviceLocal;
import com.talberel.businesslogic.deviceservice.ControlMovePTZ;
import com.talberel.businesslogic.deviceservice.GetDeviceInfo;
import com.talberel.businesslogic.deviceservice.UnBindDeviceInfoLocal;
import com.telberen.client.api.device.lorreno.BindDeviceInfo;
import com.telberen.client.api.device.lorreno.CheckDeviceBindOrNot;
import com.telberen.client.api.device.lorreno.DeviceOnline;
import com.telberen.client.api.device.lorreno.ModifyDeviceName;
import com.telberen.client.api.device.lorreno.UnBindDevice;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.FrameReverseStatus;
import com.lorreno.opensdk.api.bean.ModifyFrameReverseStatus;
import com.lorreno.opensdk.api.bean.QueryCloudRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryCloudRecords;
import com.lorreno.opensdk.api.bean.QueryLocalRecordBitmap;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.UpgradeProcessDevice;

/**
 * Callers type against this interface, so which client each method uses stays inside the
 * implementation.
 */
public interface ICivilProtocol {
    DeviceOnline.Response checkDeviceOnline(String deviceId) throws BusinessException;

    /**
     * In the implementation, timeOut is handed to requestWithTimeOut. The one-argument overload
     * below uses the client's default request instead.
     */
    CheckDeviceBindOrNot.Response checkDeviceBindOrNot(String deviceId,int timeOut) throws BusinessException;
    CheckDeviceBindOrNot.Response checkDeviceBindOrNot(String deviceId) throws BusinessException;

    BindDeviceLocal.Response bindDevice(String storeId, String deviceId , String code,String devPassword,int type) throws BusinessException;

    UnBindDevice.Response unbindDevice(String deviceId) throws BusinessException;

    GetDeviceInfo.Response getDeviceInfo(String deviceId) throws BusinessException;

    BindDeviceInfo.Response bindDeviceInfo(String deviceId) throws BusinessException;

    ModifyDeviceName.Response modifyDeviceName(String deviceId, String channelId, String name) throws BusinessException;

    /**
     * Here the token is a plain argument and is not held by the protocol, so callers must pass it
     * on every token-taking method.
     */
    UpgradeProcessDevice.Response UpgradeProcessDevice(String deviceId, String token)  throws BusinessException;

    UnBindDeviceInfoLocal.Response unBindDeviceInfo(String deviceId, String token)  throws BusinessException;


    QueryLocalRecords.Response queryLocalRecords(String deviceId, String channelId, String beginTime, String endTime, String token, String queryRange) throws BusinessException;

    QueryLocalRecordBitmap.Response queryLocalRecordBitmap(String deviceId, String channelId, String token ,int year,int month) throws BusinessException;

    QueryCloudRecords.Response queryCloudRecords(String deviceId, String channelId, String beginTime, String endTime, String token, String queryRange) throws BusinessException;


    QueryCloudRecordBitmap.Response queryCloudRecordBitmap(String deviceId, String channelId, String token ,int year,int month) throws BusinessException;
    /**
     * duration is a String here, while controlMovePTZ below takes a long, which the implementation
     * turns into text before sending.
     */
    ControlPTZ.Response controlPTZ(String deviceId,String channelId,String operation,String token,double h,double z,double v, String duration) throws BusinessException;

    ControlMovePTZ.Response controlMovePTZ(String deviceId,String channelId,String operation,String token, long duration) throws BusinessException;

    /**
     * direction is a free-form String, and the implementation sends it unchanged.
     */
    ModifyFrameReverseStatus.Response modifyFrameReverseStatus(String deviceId,String channelId,String direction,String token) throws BusinessException;

    FrameReverseStatus.Response frameReverseStatus(String deviceId,String channelId,String token) throws BusinessException;
}
