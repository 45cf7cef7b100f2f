/*
 * Wraps INetSDK device discovery and device account initialization for the add-device flow.
 * startSearchDevices and stopSearchDevices share lDevSearchHandle, while startSearchDevicesAsync
 * and stopSearchDevicesAsync share the separate devSearchHandle, so each stop only ends the search
 * its matching start opened. The async search filters SDK callbacks down to one IPv4 device by
 * serial number and reports its init status to a BaseHandler as message 1. Both init methods build
 * the same NET_IN_INIT_DEVICE_ACCOUNT from a discovered device and differ only in whether the SDK
 * call also gets the device IP.
 */
package com.talberel.rnadddevice.module;

import android.content.Context;
import android.util.Log;

import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.exception.BusinessException;
import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;

public class DeviceSearchModule {

    /**
     * Handle of the search opened by startSearchDevices; 0 means none is running, which
     * stopSearchDevices relies on to skip the SDK call.
     */
    public long lDevSearchHandle = 0;
    Context mContext;
    /**
     * Handle of the search opened by startSearchDevicesAsync, kept apart from lDevSearchHandle.
     */
    private long devSearchHandle;

    public DeviceSearchModule(Context mContext) {
        this.mContext = mContext;
    }

    public long startSearchDevices(CB_fSearchDevicesCB cb) {
        if (cb == null)
            throw new NullPointerException("callback parameter is null");
        // The returned handle is stored before being returned, so a later stopSearchDevices can
        // end this search even if the caller drops the value.
        lDevSearchHandle = INetSDK.StartSearchDevices(cb);
        return lDevSearchHandle;
    }

    public void stopSearchDevices() {
        if (lDevSearchHandle != 0) {
            INetSDK.StopSearchDevices(lDevSearchHandle);
            // Resetting to 0 makes a second stop call a no-op.
            lDevSearchHandle = 0;
        }
    }

    /**
     * 初始化设备
     */
    public boolean initDevAccount(DEVICE_NET_INFO_EX dev, String deviceUserName, String devicePassword, String contactInfo) {
        NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
        // String bytes use the platform default charset; a value longer than the target array in
        // NET_IN_INIT_DEVICE_ACCOUNT makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(dev.szMac, 0, in.szMac, 0, dev.szMac.length);
        System.arraycopy(deviceUserName.getBytes(), 0, in.szUserName, 0, deviceUserName.getBytes().length);
        System.arraycopy(devicePassword.getBytes(), 0, in.szPwd, 0, devicePassword.getBytes().length);
        // Bit 1 of byPwdResetWay set stores contactInfo as a phone number; otherwise bit 0 set
        // stores it as a mail address; for example 0x02 puts it in szCellPhone.
        if (((dev.byPwdResetWay >> 1) & 1) == 1)
            System.arraycopy(contactInfo.getBytes(), 0, in.szCellPhone, 0, contactInfo.getBytes().length);
        else if ((dev.byPwdResetWay & 1) == 1)
            System.arraycopy(contactInfo.getBytes(), 0, in.szMail, 0, contactInfo.getBytes().length);
        // The device's own reset-way bits are passed through unchanged, so the SDK sees the same
        // mode used to pick szCellPhone or szMail above.
        in.byPwdResetWay = dev.byPwdResetWay;

        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        // Returns the SDK's boolean result directly; out is created but not read afterwards.
        return INetSDK.InitDevAccount(in, out, 5000, null);

    }

    /**
     * 初始化设备
     */
    public boolean initDevAccountByIP(DEVICE_NET_INFO_EX dev, String deviceUserName, String devicePassword, String contactInfo) {
        NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
        System.arraycopy(dev.szMac, 0, in.szMac, 0, dev.szMac.length);
        System.arraycopy(deviceUserName.getBytes(), 0, in.szUserName, 0, deviceUserName.getBytes().length);
        System.arraycopy(devicePassword.getBytes(), 0, in.szPwd, 0, devicePassword.getBytes().length);
        // Same contact selection as initDevAccount: phone when bit 1 is set, else mail when bit 0
        // is set, else neither field is filled.
        if (((dev.byPwdResetWay >> 1) & 1) == 1)
            System.arraycopy(contactInfo.getBytes(), 0, in.szCellPhone, 0, contactInfo.getBytes().length);
        else if ((dev.byPwdResetWay & 1) == 1)
            System.arraycopy(contactInfo.getBytes(), 0, in.szMail, 0, contactInfo.getBytes().length);
        in.byPwdResetWay = dev.byPwdResetWay;
        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        // String.trim strips the NUL padding of the fixed-size szIP array along with spaces,
        // leaving just the address text.
        return INetSDK.InitDevAccountByIP(in, out, 5000, null, new String(dev.szIP).trim());
    }


    /**
     * Values of the low two bits of byInitStatus as read in startSearchDevicesAsync.
     */
    private final int DEVICE_UNABLE_INIT = 0;    //设备无待初始化标识
    private final int DEVICE_NOT_INIT = 1;        //设备待初始化标识
    private final int DEVICE_INITED = 2;        //设备已经初始化标识

    /**
     * 搜索设备 异步
     */
    public void startSearchDevicesAsync(final String deviceId, final BaseHandler handler) {
        // The search work lives in doBusiness; the handle it opens is stored in devSearchHandle
        // for stopSearchDevicesAsync.
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {
                devSearchHandle = INetSDK.StartSearchDevices(new CB_fSearchDevicesCB() {
                    @Override
                    public void invoke(DEVICE_NET_INFO_EX device) {
                        if (device != null) {
                            String serialNo = new String(device.szSerialNo).trim();
                            Log.e("30847", "StartSearchDevices:" + serialNo);
                            // Only IPv4 devices whose trimmed serial equals deviceId are reported;
                            // every other callback is just logged.
                            if (device != null && serialNo.equals(deviceId) && device.iIPVersion == 4) {
                                // Masking with 0x3 keeps the low two bits, for example
                                // byInitStatus 0x06 gives 2, which counts as already initialized.
                                int initStatus = device.byInitStatus & 0x3;
                                Log.e("30847", "StartSearchDevices initStatus:" + initStatus);
                                // True for status 0 or 2, false for 1 and for the unlisted value
                                // 3.
                                boolean isDeviceInitFlag = (initStatus == DEVICE_UNABLE_INIT || initStatus == DEVICE_INITED);
                                // Sends what=1 with the Boolean as obj, once per matching
                                // callback.
                                handler.obtainMessage(1, isDeviceInitFlag).sendToTarget();
                            }
                        } else {
                            Log.e("30847", "StartSearchDevices: null");
                        }
                    }
                });
            }
        };
    }

    /**
     * 终止搜索设备
     * 异步
     */
    public void stopSearchDevicesAsync() {
        if (devSearchHandle != 0) {
            INetSDK.StopSearchDevices(devSearchHandle);
            devSearchHandle = 0;
        }
    }

}
