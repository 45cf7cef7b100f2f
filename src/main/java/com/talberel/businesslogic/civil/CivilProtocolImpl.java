/*
 * Builds one request bean per device-service call, copies the arguments into the bean's data
 * fields, sends it through one of two client singletons and returns the typed response. The only
 * state is the singleton. A holder class creates it lazily, and its constructor points CivilClient
 * at the host from the business environment config. Callers reach it through getInstance and the
 * ICivilProtocol interface. Every method casts whatever the client returns, so a reply of another
 * type would surface as a ClassCastException, not a BusinessException.
 */
package com.talberel.businesslogic.civil;

import com.android.business.exception.BusinessException;
import com.talberel.businesslogic.base.Business;
import com.talberel.businesslogic.base.EnvironmentConfig;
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
 * Single implementation of ICivilProtocol. Each method fills one request bean and sends it
 * synchronously, casting the result to that bean's Response type. Methods that take no token go
 * through CivilClient; methods that take a token go through CivilClientLorreNo. Keep a new method
 * on the same client as its siblings.
 */
public class CivilProtocolImpl implements ICivilProtocol {


    /**
     * Returns the one shared instance. The first call loads the Instance holder, which runs the
     * private constructor, so Business.getInstance() must already hold a usable environment config
     * before anyone calls this.
     */
    public static ICivilProtocol getInstance() {
        return CivilProtocolImpl.Instance.instance;
    }

    /**
     * Runs once, from the holder's static initializer. The host is read only here, so CivilClient
     * is set up with the host present at first access, and later config changes do not re-run this
     * init. This class passes no host to CivilClientLorreNo.
     */
    private CivilProtocolImpl() {
        EnvironmentConfig config = Business.getInstance().getEnvironmentConfig();
        String host = config.getHost();
        CivilClient.instance().init(host);
    }

    @Override
    public DeviceOnline.Response checkDeviceOnline(String deviceId) throws BusinessException {
        DeviceOnline request = new DeviceOnline();
        request.data.deviceId = deviceId;
        DeviceOnline.Response response = (DeviceOnline.Response) CivilClient.instance().request(request);
        return response;
    }

    /**
     * Builds the same request as the single-argument overload but sends it with
     * requestWithTimeOut, so the caller picks the wait. timeOut is passed through unchanged and is
     * not checked here.
     */
    @Override
    public CheckDeviceBindOrNot.Response checkDeviceBindOrNot(String deviceId, int timeOut) throws BusinessException {
        CheckDeviceBindOrNot request = new CheckDeviceBindOrNot();
        request.data.deviceId = deviceId;
        CheckDeviceBindOrNot.Response response = (CheckDeviceBindOrNot.Response) CivilClient.instance().requestWithTimeOut(request, timeOut);
        return response;
    }

    /**
     * Uses the client's plain request path, so no per-call timeout is set by this class.
     */
    @Override
    public CheckDeviceBindOrNot.Response checkDeviceBindOrNot(String deviceId) throws BusinessException {
        CheckDeviceBindOrNot request = new CheckDeviceBindOrNot();
        request.data.deviceId = deviceId;
        CheckDeviceBindOrNot.Response response = (CheckDeviceBindOrNot.Response) CivilClient.instance().request(request);
        return response;
    }

    /**
     * Copies all five arguments onto the bean without checks. A null code or devPassword is sent
     * as given, and type is forwarded as a plain int.
     */
    @Override
    public BindDeviceLocal.Response bindDevice(String storeId, String deviceId , String code,String devPassword,int type) throws BusinessException {
        BindDeviceLocal request = new BindDeviceLocal();
        request.data.storeId = storeId;
        request.data.deviceId = deviceId;
        request.data.code = code;
        request.data.devPassword = devPassword;
        request.data.type = type;
        BindDeviceLocal.Response response = (BindDeviceLocal.Response) CivilClient.instance().request(request);
        return response;
    }

    @Override
    public UnBindDevice.Response unbindDevice(String deviceId) throws BusinessException {
        UnBindDevice request = new UnBindDevice();
        request.data.deviceId = deviceId;
        UnBindDevice.Response response = (UnBindDevice.Response) CivilClient.instance().request(request);
        return response;
    }

    @Override
    public GetDeviceInfo.Response getDeviceInfo(String deviceId) throws BusinessException {
        GetDeviceInfo request = new GetDeviceInfo();
        request.data.deviceId = deviceId;
        GetDeviceInfo.Response response = (GetDeviceInfo.Response) CivilClient.instance().request(request);
        return response;
    }

    @Override
    public BindDeviceInfo.Response bindDeviceInfo(String deviceId) throws BusinessException {
        BindDeviceInfo request = new BindDeviceInfo();
        request.data.deviceId = deviceId;
        BindDeviceInfo.Response response = (BindDeviceInfo.Response) CivilClient.instance().request(request);
        return response;
    }

    /**
     * channelId is sent together with deviceId and name in one request, so callers must supply
     * both ids.
     */
    @Override
    public ModifyDeviceName.Response modifyDeviceName(String deviceId, String channelId, String name) throws BusinessException {
        ModifyDeviceName request = new ModifyDeviceName();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.name = name;
        ModifyDeviceName.Response response = (ModifyDeviceName.Response) CivilClient.instance().request(request);
        return response;
    }


    /**
     * This is the first of the methods that carry a token. The token goes into request.data next
     * to the ids, and this class stores none, so each call must be given the token to send.
     */
    @Override
    public UpgradeProcessDevice.Response UpgradeProcessDevice(String deviceId, String token) throws BusinessException {
        UpgradeProcessDevice request = new UpgradeProcessDevice();
        request.data.deviceId = deviceId;
        request.data.token = token;
        return (UpgradeProcessDevice.Response) CivilClientLorreNo.instance().request(request);
    }

    @Override
    public UnBindDeviceInfoLocal.Response unBindDeviceInfo(String deviceId, String token) throws BusinessException {
        UnBindDeviceInfoLocal request = new UnBindDeviceInfoLocal();
        request.data.deviceId = deviceId;
        request.data.token = token;
        return (UnBindDeviceInfoLocal.Response) CivilClientLorreNo.instance().request(request);
    }

    /**
     * beginTime, endTime and queryRange are strings that are forwarded untouched. Their format is
     * not parsed or checked here.
     */
    @Override
    public QueryLocalRecords.Response queryLocalRecords(String deviceId, String
            channelId, String beginTime, String endTime, String token, String queryRange)
            throws BusinessException {
        QueryLocalRecords request = new QueryLocalRecords();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.beginTime = beginTime;
        request.data.endTime = endTime;
        request.data.token = token;
        request.data.queryRange = queryRange;
        return (QueryLocalRecords.Response) CivilClientLorreNo.instance().request(request);
    }

    /**
     * year and month are copied into the bean with no range check; for example, month 13 is sent
     * as 13.
     */
    @Override
    public QueryLocalRecordBitmap.Response queryLocalRecordBitmap(String deviceId, String
            channelId, String token, int year, int month) throws BusinessException {
        QueryLocalRecordBitmap request = new QueryLocalRecordBitmap();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.token = token;
        request.data.year = year;
        request.data.month = month;
        return (QueryLocalRecordBitmap.Response) CivilClientLorreNo.instance().request(request);
    }

    /**
     * Sets the same fields as queryLocalRecords; only the bean and response types differ.
     */
    @Override
    public QueryCloudRecords.Response queryCloudRecords(String deviceId, String
            channelId, String beginTime, String endTime, String token, String queryRange)
            throws BusinessException {
        QueryCloudRecords request = new QueryCloudRecords();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.beginTime = beginTime;
        request.data.endTime = endTime;
        request.data.token = token;
        request.data.queryRange = queryRange;
        return (QueryCloudRecords.Response) CivilClientLorreNo.instance().request(request);
    }

    /**
     * Sets the same fields as queryLocalRecordBitmap; only the bean and response types differ.
     */
    @Override
    public QueryCloudRecordBitmap.Response queryCloudRecordBitmap(String deviceId, String
            channelId, String token, int year, int month) throws BusinessException {
        QueryCloudRecordBitmap request = new QueryCloudRecordBitmap();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.token = token;
        request.data.year = year;
        request.data.month = month;
        return (QueryCloudRecordBitmap.Response) CivilClientLorreNo.instance().request(request);
    }


    /**
     * h, z and v are sent as doubles, while duration stays the caller's String. By contrast,
     * controlMovePTZ takes a long and converts it.
     */
    @Override
    public ControlPTZ.Response controlPTZ(String deviceId,String channelId,String operation,String token,double h,double z,double v, String duration) throws BusinessException {
        ControlPTZ request = new ControlPTZ();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.operation = operation;
        request.data.duration = duration;
        request.data.token = token;
        request.data.h = h;
        request.data.z = z;
        request.data.v = v;
        return (ControlPTZ.Response)CivilClientLorreNo.instance().request(request);
    }
    @Override
    public ControlMovePTZ.Response controlMovePTZ(String deviceId,String channelId,String operation,String token,long duration) throws BusinessException {
        ControlMovePTZ request = new ControlMovePTZ();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        // The bean holds duration as text, so the long is converted here; for example, 500 becomes
        // "500". A negative value is converted the same way.
        request.data.duration = String.valueOf(duration);
        request.data.operation = operation;
        request.data.token = token;
        return (ControlMovePTZ.Response)CivilClientLorreNo.instance().request(request);
    }
    /**
     * direction is sent exactly as the caller passes it, with no check against a set of values.
     */
    @Override
    public ModifyFrameReverseStatus.Response modifyFrameReverseStatus(String deviceId,String channelId,String direction,String token) throws BusinessException {
        ModifyFrameReverseStatus request = new ModifyFrameReverseStatus();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.direction = direction;
        request.data.token = token;
        return (ModifyFrameReverseStatus.Response)CivilClientLorreNo.instance().request(request);
    }
    /**
     * Takes the same deviceId, channelId and token as modifyFrameReverseStatus but no direction.
     */
    @Override
    public FrameReverseStatus.Response frameReverseStatus(String deviceId,String channelId,String token) throws BusinessException {
        FrameReverseStatus request = new FrameReverseStatus();
        request.data.deviceId = deviceId;
        request.data.channelId = channelId;
        request.data.token = token;
        return (FrameReverseStatus.Response)CivilClientLorreNo.instance().request(request);
    }

    /**
     * The JVM initializes this holder only when getInstance first reads instance. That gives lazy,
     * one-time construction with no explicit locking.
     */
    private static class Instance {
        static CivilProtocolImpl instance = new CivilProtocolImpl();
    }
}
