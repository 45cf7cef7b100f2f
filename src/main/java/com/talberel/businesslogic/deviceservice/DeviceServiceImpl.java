/*
 * Implements the device-service operations as a process-wide singleton that routes work down two
 * paths. Cloud calls go through a lazily fetched ICivilProtocol, and local-network calls go
 * straight to the static INetSDK. In the cloud methods, a null response (and in most of them,
 * missing data) becomes BusinessException(9); otherwise a response flag or payload is turned into
 * a boolean, a string or an entity via RestApiUtil. LAN methods copy Java strings into the SDK's
 * fixed byte arrays and call the SDK with a timeout, and some of them retry or remap the SDK's
 * last error. The only instance state is the cached protocol reference.
 */
package com.talberel.businesslogic.deviceservice;

import android.content.Context;

import com.android.business.exception.BusinessException;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.LOG_SET_PRINT_INFO;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_IN_NETACCESS;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_NETACCESS;
import com.talberel.businesslogic.civil.CivilProtocolImpl;
import com.talberel.businesslogic.civil.ICivilProtocol;
import com.talberel.businesslogic.utils.DesUtil;
import com.talberel.businesslogic.utils.RestApiUtil;
import com.talberel.entitydefine.DeviceInfo;
import com.talberel.entitydefine.UpgradeInfo;
import com.example.dhcommonlib.log.LogHelper;
import com.telberen.client.api.device.lorreno.BindDeviceInfo;
import com.telberen.client.api.device.lorreno.CheckDeviceBindOrNot;
import com.telberen.client.api.device.lorreno.DeviceOnline;
import com.telberen.client.api.device.lorreno.ModifyDeviceName;
import com.telberen.client.api.device.lorreno.UnBindDevice;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.FrameReverseStatus;
import com.lorreno.opensdk.api.bean.ModifyFrameReverseStatus;
import com.lorreno.opensdk.api.bean.UpgradeProcessDevice;

public class DeviceServiceImpl implements IDeviceService {

    /**
     * Filled on first use by getCivilProtocal; volatile so that a thread reading it outside the
     * lock sees a fully published reference.
     */
    private volatile ICivilProtocol civilProtocol = null;
    private DeviceServiceImpl() {
    }
    
    /**
     * Holder idiom: the JVM creates the singleton the first time getInstance touches Instance, and
     * class-initialization locking makes that happen once.
     */
    private static class Instance {
        static DeviceServiceImpl instance = new DeviceServiceImpl();
    }

    public static IDeviceService getInstance() {
        return Instance.instance;
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second check
     * inside the lock stops two racing threads from both assigning.
     */
    private ICivilProtocol getCivilProtocal() {
        if (civilProtocol == null) {
            synchronized (DeviceServiceImpl.class) {
                if (civilProtocol == null) {
                    civilProtocol = CivilProtocolImpl.getInstance();
                }
            }
        }
        return civilProtocol;
    }
    
    /**
     * Maps the onLine string: "1" gives true, while "0" and any other value give false. Only a
     * missing response, data or onLine field raises code 9.
     */
    @Override
    public boolean checkDeviceOnline(String deviceId) throws BusinessException {
        DeviceOnline.Response response = getCivilProtocal().checkDeviceOnline(deviceId);
        if (response == null || response.data == null
                || response.data.onLine == null)
            throw new BusinessException(9);
        
        if (response.data.onLine.equals("0"))
            return false;
        else if (response.data.onLine.equals("1"))
            return true;
        else
            return false;
    }

    /**
     * Returns true only when the device is bound and isMine equals myDevice. For example,
     * isBind=true, isMine=false and myDevice=false gives true, while an unbound device gives false
     * whatever myDevice is.
     */
    @Override
    public boolean checkDeviceBind(String deviceId, boolean myDevice) throws BusinessException {
        CheckDeviceBindOrNot.Response response;
        try {
            response = getCivilProtocal().checkDeviceBindOrNot(deviceId);
        } catch (BusinessException e) {
            // Some server error codes are treated as answers rather than failures. 3005 and 3001
            // give false, 3003 gives myDevice, and 3006 gives its negation, so 3003 with
            // myDevice=false yields false. Any other code propagates.
            if (e.errorCode == 3005 || e.errorCode == 3001) {
                return false;
            } else if (e.errorCode == 3003) {
                return myDevice;
            } else if (e.errorCode == 3006) {
                return !myDevice;
            } else {
                throw e;
            }
        }
        if (response == null || response.data == null)
            throw new BusinessException(9);
        else {
            if (response.data.isBind && response.data.isMine == myDevice)
                return true;
            else
                return false;
        }
    }

    /**
     * Three-way result: true when bound with isMine false, false when bound with isMine true, and
     * null when not bound or on codes 3005 and 3001. Callers must handle the null before unboxing.
     */
    @Override
    public Boolean checkDeviceBind(String deviceId) throws BusinessException {
        CheckDeviceBindOrNot.Response response;
        try {
            response = getCivilProtocal().checkDeviceBindOrNot(deviceId);
        } catch (BusinessException e) {
            if (e.errorCode == 3005 || e.errorCode == 3001) {
                return null;
            } else if (e.errorCode == 3003) {
                return false;
            } else if (e.errorCode == 3006) {
                return true;
            } else {
                throw e;
            }
        }
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        } else {
            if (response.data.isBind && response.data.isMine) {
                return false;
            } else if (response.data.isBind && !response.data.isMine) {
                return true;
            } else {
                return null;
            }
        }
    }

    /**
     * username and devPassword must be non-null, since length() is called on both; an empty one is
     * sent as an empty string.
     */
    @Override
    public boolean bindDevice(String deviceId, String code, String username, String devPassword, int type)
            throws BusinessException {
        String enUsername = "";
        String enDevPassword = "";
        // Any encryption failure is only logged. The affected value then stays an empty string and
        // the bind call still goes ahead.
        try{
            DesUtil desUtil = new DesUtil("YOUR_DES_KEY");
            if(username.length() > 0)
                enUsername = desUtil.encrypt(username);

            if(devPassword.length() > 0)
                enDevPassword = desUtil.encrypt(devPassword);
        }catch(Exception e){
            e.printStackTrace();
        }

        // type 1 sends the username as given and only the password encrypted; every other type
        // sends both encrypted. A failed API result returns false instead of throwing.
        if (type==1) {
            BindDeviceLocal.Response response = getCivilProtocal().bindDevice(deviceId, code, username, enDevPassword, type);
            if (response == null)
                throw new BusinessException(9);
            if(!response.getApiRetSuccess())
                return false;
        } else {
        BindDeviceLocal.Response response = getCivilProtocal().bindDevice(deviceId, code, enUsername, enDevPassword, type);
        if (response == null)
            throw new BusinessException(9);
        if(!response.getApiRetSuccess())
            return false;
        }
        return true;
    }

    @Override
    public boolean unbindDevice(String deviceId) throws BusinessException {
        UnBindDevice.Response response = getCivilProtocal().unbindDevice(deviceId);
        if (response == null)
            throw new BusinessException(9);
        if (!response.getApiRetSuccess())
            return false;
        return true;
    }

    @Override
    public DeviceInfo getDeviceInfo(String deviceId) throws BusinessException {
        // This method only guards against a missing response or data; turning the payload into a
        // DeviceInfo is left to RestApiUtil.
        GetDeviceInfo.Response response = getCivilProtocal().getDeviceInfo(deviceId);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return RestApiUtil.parseDeviceInfo(response.data);
    }

    @Override
    public DeviceInfo bindDeviceInfo(String deviceId) throws BusinessException {
        BindDeviceInfo.Response response = getCivilProtocal().bindDeviceInfo(deviceId);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return RestApiUtil.parseBindDeviceInfo(response.data);
    }

    @Override
    public boolean modifyDeviceName(String deviceId, String storeId, String deviceName) throws BusinessException {
        ModifyDeviceName.Response response = getCivilProtocal().modifyDeviceName(deviceId, storeId, deviceName);
        if (response == null) {
            throw new BusinessException(9);
        }
        if(!response.getApiRetSuccess())
            return false;
        return true;
    }

    @Override
    public UpgradeInfo UpgradeProcessDevice(String deviceId, String code) throws BusinessException {
        // The reply's status, version and percent are copied into UpgradeInfo, both through the
        // constructor and through the setters below.
        UpgradeProcessDevice.Response response = getCivilProtocal().UpgradeProcessDevice(deviceId, code);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }

        UpgradeInfo info = new UpgradeInfo(response.data.status,
                response.data.version, response.data.percent);

        info.setPercent(response.data.percent);
        info.setStatus(response.data.status);
        info.setVersion(response.data.version);

        return info;
    }

    @Override
    public DeviceInfo unBindDeviceInfo(String deviceId, String code) throws BusinessException {
        UnBindDeviceInfoLocal.Response response = getCivilProtocal().unBindDeviceInfo(deviceId, code);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        // Unlike the other parsers, parseUniDeviceInfo also receives the requested deviceId.
        return RestApiUtil.parseUniDeviceInfo(response.data, deviceId);
    }

    @Override
    public boolean logOpen(boolean bIsSetFilePath, Context cxt) throws BusinessException {
        // The log path is netsdk_log.log in the app's external files directory. It is written into
        // the struct only when bIsSetFilePath is true; otherwise LogOpen gets a fresh
        // LOG_SET_PRINT_INFO.
        String filePath = cxt.getExternalFilesDir(null) + "/netsdk_log" + ".log";
        LOG_SET_PRINT_INFO logPrintInfo = new LOG_SET_PRINT_INFO();
        if(bIsSetFilePath) {
            logPrintInfo.bSetFilePath = bIsSetFilePath;
            // Copies the path in the platform default charset with no terminator added; the bytes
            // must fit szLogFilePath or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(filePath.getBytes(), 0, logPrintInfo.szLogFilePath, 0
                    , filePath.getBytes().length);
        }
        return INetSDK.LogOpen(logPrintInfo);
    }

    @Override
    public boolean setNetAccess(DEVICE_NET_INFO_EX deviceNetInfo, String macAddr) throws
            BusinessException {
        NET_IN_NETACCESS netIn = new NET_IN_NETACCESS();
        // Copies the init status and the whole szMac buffer from the search result, so that buffer
        // must be no longer than netIn.szMac.
        netIn.byInitStaus = deviceNetInfo.byInitStatus;
        System.arraycopy(deviceNetInfo.szMac, 0, netIn.szMac, 0, deviceNetInfo.szMac.length);
        // The bytes of the macAddr argument go into szSecurity and must fit that array.
        System.arraycopy(macAddr.getBytes(), 0, netIn.szSecurity, 0, macAddr.getBytes().length);

        NET_OUT_NETACCESS netOut = new NET_OUT_NETACCESS();
        // Makes a single attempt with a 10000 timeout; on failure, the SDK's last error decides
        // whether to throw.
        boolean ret = INetSDK.SetNetAccess(netIn, netOut, 10000, null);

        if (!ret) {
            long code = INetSDK.GetLastError();
            // Clearing the top bit turns a flagged code into its plain number. For example,
            // 0x800003FA & 0x7fffffff = 0x3FA = 1018, which is rethrown as
            // BusinessException(3018); every other failure just returns false.
            code = code & 0x7fffffff;

            if (code == 1018)
                throw new BusinessException(3018);
        }

        return ret;
    }

    @Override
    public boolean stopSearchDevices(long lSerachHandle) throws BusinessException {
        return INetSDK.StopSearchDevices(lSerachHandle);
    }

    @Override
    public boolean initDevAccount(DEVICE_NET_INFO_EX deviceNetInfo, String pwd)
            throws BusinessException {
        NET_IN_INIT_DEVICE_ACCOUNT netInInitDevAccount = new NET_IN_INIT_DEVICE_ACCOUNT();
        netInInitDevAccount.byInitStatus = deviceNetInfo.byInitStatus;
        System.arraycopy(deviceNetInfo.szMac, 0, netInInitDevAccount.szMac, 0, deviceNetInfo.szMac.length);
        System.arraycopy(pwd.getBytes(), 0, netInInitDevAccount.szPwd, 0, pwd.getBytes().length);
        // The account is always created with user name admin and the given password.
        System.arraycopy("admin".getBytes(), 0, netInInitDevAccount.szUserName, 0, "admin".getBytes().length);
        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        boolean bRet = false;
        // Makes up to three attempts with a 5000 timeout each and stops at the first success, so
        // the worst case is three timeouts in a row. The last attempt's result is returned.
        for (int i=0; i<3; i++) {
            bRet = INetSDK.InitDevAccount(netInInitDevAccount, out, 5000, null);
            if (bRet)
                break;
        }
        return bRet;
    }

    @Override
    public boolean initDevAccountByIp(DEVICE_NET_INFO_EX deviceNetInfo, String pwd)
            throws BusinessException {
        NET_IN_INIT_DEVICE_ACCOUNT netInInitDevAccount = new NET_IN_INIT_DEVICE_ACCOUNT();

        // Fixed-size buffers become trimmed strings. String.trim drops trailing zero bytes because
        // they count as whitespace, so the MAC is re-encoded without padding.
        String sMac = new String(deviceNetInfo.szMac).trim();
        byte pwdResetWay = deviceNetInfo.byPwdResetWay;
        String sDeviceIp = new String(deviceNetInfo.szIP).trim();

        System.arraycopy(sMac.getBytes(), 0, netInInitDevAccount.szMac, 0, sMac.getBytes().length);
        System.arraycopy("admin".getBytes(), 0, netInInitDevAccount.szUserName, 0, "admin".getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, netInInitDevAccount.szPwd, 0, pwd.getBytes().length);
        System.arraycopy("".getBytes(), 0, netInInitDevAccount.szCellPhone, 0, "".getBytes().length);
        System.arraycopy("".getBytes(), 0, netInInitDevAccount.szMail, 0, "".getBytes().length);
        // The reset way is copied unchanged from the search result.
        netInInitDevAccount.byPwdResetWay = pwdResetWay;

        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        boolean bRet = false;
        // Same three-attempt loop as initDevAccount, but the device is addressed by sDeviceIp and
        // the inputs are logged before each try. The password itself is not logged.
        for (int i = 0; i < 3; i++) {
            LogHelper.d("InitDevAccountByIP", "start init " + (i + 1));
            LogHelper.d("InitDevAccountByIP", "username:" + "admin");
            LogHelper.d("InitDevAccountByIP", "deviceMacAdd:" + sMac);
            LogHelper.d("InitDevAccountByIP", "pwdResetWay:" + pwdResetWay);
            LogHelper.d("InitDevAccountByIP", "deviceIp:" + sDeviceIp);
            LogHelper.d("InitDevAccountByIP", "cellphone:" + "");
            LogHelper.d("InitDevAccountByIP", "mail:" + "");
            bRet = INetSDK.InitDevAccountByIP(netInInitDevAccount, out, 5000, null, sDeviceIp);
            LogHelper.d("InitDevAccountByIP", "endret=" + bRet);
            if (bRet)
                break;
        }
        return bRet;
    }

    @Override
    public boolean modifyDevice(DEVICE_NET_INFO_EX deviceNetInfo, String pwd)
            throws BusinessException {
        System.arraycopy("".getBytes(), 0, deviceNetInfo.szIP, 0, "".getBytes().length);
        System.arraycopy("".getBytes(), 0, deviceNetInfo.szGateway, 0, "".getBytes().length);
        System.arraycopy("".getBytes(), 0, deviceNetInfo.szSubmask, 0, "".getBytes().length);
        // Edits the caller's deviceNetInfo in place: the password bytes are written over
        // szPassWord and DHCP is switched on, and the caller still sees both changes after the
        // call.
        System.arraycopy(pwd.getBytes(), 0, deviceNetInfo.szPassWord, 0, pwd.getBytes().length);

        deviceNetInfo.bDhcpEn = true;

        boolean ret = INetSDK.ModifyDevice(deviceNetInfo, 10000);

        // Failure handling matches setNetAccess: a masked last error of 1018 becomes
        // BusinessException(3018), and any other failure returns false.
        if (!ret) {
            long code = INetSDK.GetLastError();
            code = code & 0x7fffffff;

            if (code == 1018)
                throw new BusinessException(3018);
        }

        return ret;
    }

    @Override
    public boolean controlPTZ(String deviceId, String channelId, String operation, String token, double horizontal, double vertical, double zoom, String duration) throws BusinessException {
       // Success means only a non-null response with data, and no API return code is checked, so
       // this method returns true or throws.
       ControlPTZ.Response response= getCivilProtocal().controlPTZ(deviceId,channelId,operation,token,horizontal,vertical,zoom,duration);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    @Override
    public boolean controlMovePTZ(String deviceId, String channelId, String operation, String token, long duration) throws BusinessException {
        // ControlMovePTZ.ResponseData holds only a placeholder field, so a non-null data just
        // means the reply parsed. The long duration is handed to the protocol layer unchanged.
        ControlMovePTZ.Response response= getCivilProtocal().controlMovePTZ(deviceId,channelId,operation,token,duration);
        if (response == null || response.data == null) {
            throw new BusinessException(9);
        }
        return true;
    }

    @Override
    public boolean modifyFrameReverseStatus(String deviceId, String channelId, String direction,String token) throws BusinessException {
        ModifyFrameReverseStatus.Response response = getCivilProtocal().modifyFrameReverseStatus(deviceId,channelId,direction,token);
        if (response == null) {
            throw new BusinessException(9);
        }
        // Success here is judged by an API return code equal to the string "0", not by
        // getApiRetSuccess.
        if(!response.getApiRetCode().equals("0"))
            return false;
        return true;
    }

    @Override
    public String frameReverseStatus(String deviceId, String channelId, String token) throws BusinessException {
        FrameReverseStatus.Response response = getCivilProtocal().frameReverseStatus(deviceId,channelId,token);
        // A null direction is treated the same as a missing response; otherwise the direction
        // string is returned as the server sent it.
        if (response == null || response.data == null || response.data.direction == null) {
            throw new BusinessException(9);
        }
        return response.data.direction;
    }


}
