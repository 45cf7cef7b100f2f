/*
 * Adds network devices through the NetSDK native library and the phone's Wi-Fi. It starts the SDK,
 * searches the LAN for devices, sets up device accounts, lists the Wi-Fi networks a device can
 * see, sends Wi-Fi credentials to the device and edits its IP and web configs. One shared instance
 * keeps the state: devNetInfoCache holds the search result that matched a serial, devSearchHandle
 * holds the running search, and the mIsBinding and isFirst flags guard against repeats.
 * startSearchDeviceById must fill devNetInfoCache before initDevAccount, initDevAccountByIp or
 * modifyDeviceIp can act. Most device calls run inside a BaseRunnable and report back by sending
 * numbered messages to the caller's BaseHandler. dispatchConnectResult and resumePhoneWifi later
 * undo the phone-side network changes.
 */
package com.talberel.add_device_plugin.repository;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fHaveReConnect;
import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.CFG_NETAPP_WLAN;
import com.company.NetSDK.CFG_NETWORK_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.LOG_SET_PRINT_INFO;
import com.company.NetSDK.NET_IN_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_IN_MODIFY_IP;
import com.company.NetSDK.NET_IN_SET_DEV_WIFI;
import com.company.NetSDK.NET_IN_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_OUT_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_MODIFY_IP;
import com.company.NetSDK.NET_OUT_SET_DEV_WIFI;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_PARAM;
import com.company.NetSDK.SDKDEV_NETINTERFACE_INFO;
import com.company.NetSDK.SDKDEV_WLAN_DEVICE_LIST_EX;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.talberel.add_device_plugin.base.BaseHandler;
import com.talberel.add_device_plugin.base.BaseRunnable;
import com.talberel.add_device_plugin.base.BusinessException;
import com.talberel.add_device_plugin.base.Global;
import com.talberel.add_device_plugin.bean.CacheInfo;
import com.talberel.add_device_plugin.bean.DeviceAddInfo;
import com.talberel.add_device_plugin.bean.DeviceSearchInfo;
import com.talberel.add_device_plugin.bean.WlanInfo;
import com.talberel.add_device_plugin.util.DeviceAddUtil;
import com.talberel.add_device_plugin.util.FlutterDesUtil;
import com.talberel.add_device_plugin.util.LogUtil;
import com.talberel.add_device_plugin.util.ToolKits;
import com.talberel.add_device_plugin.util.UIUtils;
import com.talberel.add_device_plugin.util.WifiUtil;
import com.talberel.rnadddevice.util.DHMusicPlayer;
import com.lorreno.common.configwifi.LCSmartConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton behind IDeviceConfig. Each public device operation builds its SDK input structs
 * from its arguments and the shared search cache. Most then hand the SDK call to a BaseRunnable,
 * so the result arrives later as a Handler message rather than as a return value.
 */
public final class DeviceConfigImpl implements IDeviceConfig {

    /**
     * Error code from GetLastError, after masking, that marks a device whose account is already
     * set up. Both account-init retry loops count it as success and stop retrying.
     */
    private static final int NET_ERROR_DEVICE_ALREADY_INIT = 1017;
    private static final String TAG = "DeviceConfigImpl";
    /**
     * Name of the audio file smart config writes into the cache folder, which startSmartConfig
     * then plays.
     */
    private static final String VOICE_CONFIG_FILE_NAME = "Audiopair.wav";
    //超时时长设置
    public static final int TIMEOUT_5S = 5000;
    /**
     * Passed to NET_PARAM in init as the login connect time and the network wait time.
     */
    public static final int TIMEOUT_10S = 10000;
    /**
     * Passed to NET_PARAM in init as the time allowed to fetch device resources.
     */
    public static final int TIMEOUT_30S = 30000;

    //是否初始化成功标记
    private boolean mbInit = false;
    //是否正在绑定网络
    private boolean mIsBinding = false;


    /**
     * Created afresh by each startSmartConfig that finds the audio file, and stopped and released
     * by stopSmartConfig.
     */
    private DHMusicPlayer mRingUtil = null;
    /**
     * Callback handed to INetSDK.Init. The SDK calls it when a logged-in device drops, and it only
     * logs.
     */
    private DeviceDisConnect mDisconnect = null;
    private DeviceReConnect mReconnect = null;
    /**
     * Handle of the running SDK device search, with 0 meaning none. Both search methods write it
     * and stopSearchDevices clears it, so at most one handle is tracked at a time.
     */
    private long devSearchHandle;
    /**
     * Device picked by startSearchDeviceById. It stays null until a reply matches. initDevAccount,
     * initDevAccountByIp and modifyDeviceIp report message 2 while it is null, and modifyDeviceIp
     * and setDHPC write into this object itself.
     */
    private DEVICE_NET_INFO_EX devNetInfoCache;
    //获取配置Wifi
    private WifiUtil mWifiUtil;
    /**
     * Lets startSearchDeviceById report only the first matching reply of each search. It is set
     * back to true each time that method is called.
     */
    boolean isFirst = true;

    /**
     * Read once while the singleton is built, so Global must already hold a context when this
     * class loads.
     */
    private Context mContext = Global.getContext();
    /**
     * Template whose %s the constructor fills once with the app's files directory, which yields
     * "<filesDir>/cloud/".
     */
    private static String ROOT_FOLDER = "%s" + File.separator + "cloud" + File.separator;

    /**
     * Subfolders under ROOT_FOLDER. Index 5 ("cache") holds the smart-config audio file.
     */
    private static final String[] CATEGORY_FOLDER = {"snapshot", "video", "mp4", "thumb", "facedetection", "cache", "temp"};
    /**
     * User name for every login, account init and IP change in this class.
     */
    private static String DEFAULT_USER_NAME = "admin";
    /**
     * Key given to FlutterDesUtil by desDevPassword.
     */
    private static String DES_KEY = "YOUR_DES_KEY";

    /**
     * Built when the class loads, so the constructor below runs exactly once per process.
     */
    private static DeviceConfigImpl instance = new DeviceConfigImpl();

    public static DeviceConfigImpl getInstance() {
        return instance;
    }

    /**
     * ROOT_FOLDER is static but formatted here, and this constructor runs only once, so the %s is
     * replaced once. The SDK log is opened on "/sdcard/" only if openLog finds that path.
     */
    private DeviceConfigImpl() {
        ROOT_FOLDER = String.format(ROOT_FOLDER, mContext.getFilesDir().getAbsolutePath());
        mDisconnect = new DeviceDisConnect();
        mReconnect = new DeviceReConnect();
        mWifiUtil = new WifiUtil(mContext);
        openLog("/sdcard/");
    }

    /**
     * 初始化SDK库
     * 若不先调用初始化接口，将会接口调用会失败
     */
    @Override
    public synchronized void init() {
        // Libraries are loaded on every call, even when mbInit is already true and the method
        // returns right after.
        INetSDK.LoadLibrarys();
        if (mbInit) {
            LogUtil.errorLog(TAG, "Already init.");
            return;
        }
        mbInit = true;
        if (!INetSDK.Init(mDisconnect)) {
            LogUtil.errorLog(TAG, "init NetSDK error!");
            return;
        }

        //优化SDK性能
        int emType = 3;
        int cb = 4159;
        // emType and cb are passed unchanged to SetOptimizeMode. A failure is only logged, and
        // network parameters are still set afterwards.
        boolean bSuccess = INetSDK.SetOptimizeMode(emType, cb);
        if (!bSuccess) {
            LogUtil.errorLog(TAG, "SetOptimizeMode-EM_OPT_TYPE_MOBILE_OPTION failed,pParam:" + cb + "LastError:" + INetSDK.GetLastError());
        }

        //设置登陆超时时间和登陆重连信息
        //进行设置相应的参数
        NET_PARAM netParam = new NET_PARAM();
        // 登入设备超时时间
        netParam.nConnectTime = TIMEOUT_10S;
        // 网络延迟时间(尝试超时等待时间)
        netParam.nWaittime = TIMEOUT_10S;
        // 获取设备资源超时时间
        netParam.nSearchRecordTime = TIMEOUT_30S;
        // These timeouts apply to the SDK calls made after init, such as the logins in this class.
        INetSDK.SetNetworkParam(netParam);
    }

    @Override
    public synchronized void unInit() {
        // Cleanup runs only if init set mbInit, so a second unInit does nothing until init runs
        // again.
        if (mbInit) {
            INetSDK.Cleanup();
            mbInit = false;
        }
    }

    @Override
    public boolean openLog(String logFilePath) {
        LogUtil.debugLog(TAG, "log file -> " + logFilePath);
        if (!DeviceAddUtil.isFileExist(logFilePath)) {
            return false;
        }
        LOG_SET_PRINT_INFO info = new LOG_SET_PRINT_INFO();
        info.bSetFilePath = true;
        info.bSetPrintStrategy = true;
        info.nPrintStrategy = 0;
        // The count copied is the path's character count, so "/sdcard/" copies 8 bytes. The path
        // must fit szLogFilePath or arraycopy throws.
        System.arraycopy(logFilePath.getBytes(), 0, info.szLogFilePath, 0, logFilePath.length());
        return INetSDK.LogOpen(info);
    }

    @Override
    public boolean closeLog() {
        return INetSDK.LogClose();
    }

    @Override
    public void dispatchConnectResult() {
        DeviceAddUtil.clearNetWork(mContext);
        if (!TextUtils.isEmpty(CacheInfo.newInstance().getPreviousWifiSsid())) {
            DeviceAddUtil.connectPreviousWifi(mContext, CacheInfo.newInstance().getPreviousWifiSsid());
        }
        //停止搜索设备
        stopSearchDevices();
        //清空缓存
        CacheInfo.newInstance().updatePreviousWifiSsid("");
        CacheInfo.newInstance().getDeviceAddInfoCache().setSsid("");
    }

    @Override
    public String desDevPassword(String devPassword) {
        String newDevPass = "";
        try {
            FlutterDesUtil desTool = new FlutterDesUtil(DES_KEY);
            if (devPassword.length() > 0) {
                newDevPass = desTool.encrypt(devPassword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also covers encrypt returning null, which is then returned as-is without upper-casing.
        if (newDevPass == null || TextUtils.isEmpty(newDevPass) || newDevPass.length() == 0) {
            return newDevPass;
        }
        return newDevPass.toUpperCase();
    }

    @Override
    public void startSmartConfig(String ssid, String password, String userLoginToken) {
        // The capabilities text of the current scan result is passed to smart config, or "" when
        // there is no scan result.
        ScanResult result = mWifiUtil.getScanResult();
        String capabilities = "";
        if (result != null && result.capabilities != null) {
            capabilities = result.capabilities;
        }
        // Resolves to "<filesDir>/cloud/cache/". If the folder is missing and cannot be created,
        // the method returns before smart config starts.
        String fileFolder = ROOT_FOLDER + CATEGORY_FOLDER[5] + File.separator;
        File folder = new File(fileFolder);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, VOICE_CONFIG_FILE_NAME);
        // Deleting any old file first means a file found after startConfig comes from this call.
        if (file.exists()) {
            file.delete();
        }

        // The last four arguments (the flag, 11000 and 1) are passed unchanged to LCSmartConfig.
        LCSmartConfig.startConfig(ssid, password, userLoginToken, capabilities, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, file.getAbsolutePath(), true, 11000, 1);
        //开始播放音频
        if (file.exists() && !TextUtils.isEmpty(file.getAbsolutePath())) {
            mRingUtil = new DHMusicPlayer(mContext, false, file.getAbsolutePath());
            mRingUtil.playRing(true);
        }
    }

    @Override
    public void stopSmartConfig() {
        // Stops smart config, then stops and releases the player from the last start, if one was
        // made.
        LCSmartConfig.stopConfig();
        if (mRingUtil != null) {
            mRingUtil.stopRing();
            mRingUtil.release();
        }
    }

    /**
     * 无线配对
     */

    @Override
    public void startSearchDeviceById(final String id, final BaseHandler handler) {
        LogUtil.errorLog(TAG, "startSearchDeviceById: 开始搜索");

        // Set on the caller's thread before the task is queued, so the callbacks of the new search
        // start out able to report.
        isFirst = true;
        //开始搜索设备
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {

                // Stops a previous search first so its handle is not overwritten while that search
                // still runs.
                if (devSearchHandle != 0) {
                    LogUtil.errorLog(TAG, "StartSearchDevices: stop");
                    INetSDK.StopSearchDevices(devSearchHandle);
                    devSearchHandle = 0;
                }
                LogUtil.errorLog(TAG, "StartSearchDevices: 111");
                devSearchHandle = INetSDK.StartSearchDevices(new CB_fSearchDevicesCB() {
                    @Override
                    public void invoke(DEVICE_NET_INFO_EX devNetInfo) {
                        // The SDK calls this once for each device reply, on a thread that is not
                        // the handler's thread.
                        LogUtil.errorLog(TAG, "StartSearchDevices: 222");
                        if (devNetInfo == null) {
                            LogUtil.errorLog(TAG, "StartSearchDevices: null");
                            return;
                        }
                        // Serial bytes are zero-padded. trim() removes those NUL characters (they
                        // are below U+0020), so a padded "ABC\0\0" compares as "ABC".
                        String serial = new String(devNetInfo.szSerialNo).trim();

                        LogUtil.debugLog(TAG, "StartSearchDevices:" + serial);
                        // Needs all three conditions. A second reply from the same device, or an
                        // IPv6 reply, is ignored.
                        if (serial.equals(id) && devNetInfo.iIPVersion == 4 && isFirst) {
                            devNetInfoCache = devNetInfo;
                            isFirst = false;
                            DeviceSearchInfo info = DeviceSearchInfo.initFromDeviceNetInfo(devNetInfo);
                            // Used only for the log line below.
                            String verifyData = ToolKits.ByteArrayToString(devNetInfoCache.verifyData);
                            LogUtil.debugLog(TAG, "StartSearchDevices: devNetInfoCache.verifyData : " + verifyData);
                            handler.obtainMessage(1, info).sendToTarget();
                        }
                    }
                });
            }
        };
    }


    @Override
    public void startSearchDevices(final BaseHandler handler) {
        // The task's state is made before the BaseRunnable constructor submits the task (fields of
        // the anonymous subclass would be set only after the pool thread may have run it).
        final int TIME_SPACE = 5;
        // Written by SDK callbacks and handed to the handler when the timer expires.
        final HashMap<String, DeviceSearchInfo> result = new HashMap<>();

            // Ticks once a second on the handler's thread. The first run happens at once with
            // space 0 and reposts itself, and each run adds 1. The run that finds space == 5 comes
            // about 5 s after the first, sends the map and stops the search.
            final Runnable runnable = new Runnable() {
                private int space = 0;
                private Handler mHandler = handler;

                @Override
                public void run() {
                    if (space == TIME_SPACE) {
                        mHandler.obtainMessage(1, result).sendToTarget();
                        stopSearchDevices();
                        // Dropping the handler reference ends the cycle, since this run posts
                        // nothing more.
                        mHandler = null;
                    } else {
                        space++;
                        mHandler.postDelayed(this, 1000);
                    }
                }
            };
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                // The timer is queued just before the search starts, so the five-second window
                // covers the search.
                handler.post(runnable);
                devSearchHandle = INetSDK.StartSearchDevices(new CB_fSearchDevicesCB() {
                    @Override
                    public void invoke(DEVICE_NET_INFO_EX devNetInfo) {

                        if (devNetInfo == null) {
                            LogUtil.errorLog(TAG, "StartSearchDevices: null");
                            return;
                        }
                        try {
                            DeviceSearchInfo info = DeviceSearchInfo.initFromDeviceNetInfo(devNetInfo);

                            Log.d(TAG, "sn = " + info.getSn() + ","
                                    + "ip = " + info.getIp() + ","
                                    + "deviceType = " + info.getDeviceType() + ","
                                    + "detailType = " + info.getDetailType(), null);
                            if (!TextUtils.isEmpty(info.getSn())) {
                                if (result.containsKey(info.getSn())) {
                                    if (!TextUtils.isEmpty(info.getIp()) && info.getIp().split("\\.").length == 4) {
                                        result.put(info.getSn(), info);
                                    }
                                } else {
                                    result.put(info.getSn(), info);
                                }
                            } else {
                                if (!TextUtils.isEmpty(info.getIp()) && info.getIp().split("\\.").length == 4) {
                                    result.put(info.getIp(), info);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void stopSearchDevices() {
        if (devSearchHandle != 0) {
            INetSDK.StopSearchDevices(devSearchHandle);
            devSearchHandle = 0;
        }
    }

    @Override
    public void initDevAccount(final String deviceSn, final String devPwd, final BaseHandler handler) {

        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                // devNetInfoCache is set only by startSearchDeviceById, so that search must have
                // matched first.
                if (TextUtils.isEmpty(deviceSn) || devNetInfoCache == null) {
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }

                NET_IN_INIT_DEVICE_ACCOUNT inInitDevInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
                //通过搜索设备获取设备序列号，校验是否与填写设备序列号一致
                String serialNo = new String(devNetInfoCache.szSerialNo).trim();
                // Stops if the cached device is not the one asked for, e.g. after a search for
                // another serial.
                if (!deviceSn.equals(serialNo)) {
                    //设备序列号不一致
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }
                String revInitUserName = DEFAULT_USER_NAME;
                //设备预置的密码保护方式
                /**
                 * 初始化方式：bit0:表示是否绑定邮箱, 1=是, 0=否;
                 * bit1:是否绑定手机号, 1=是, 0=否; bit2:是否绑定私人问题,	1=是, 0=否;
                 * 如: 0x03: 绑定手机号,邮箱;
                 */
                int isPhoneOrEmail = (devNetInfoCache.byPwdResetWay >> 1) & 1;
                // Bit 1 of byPwdResetWay set fills szCellPhone; otherwise bit 0 set fills
                // szMail.
                if (isPhoneOrEmail == 1) { // 手机号设置
                    System.arraycopy("13000000000".getBytes(), 0, inInitDevInfo.szCellPhone, 0, "13000000000".getBytes().length);
                } else if ((devNetInfoCache.byPwdResetWay & 1) == 1) // 邮箱
                {
                    System.arraycopy("13000000000".getBytes(), 0, inInitDevInfo.szMail, 0, "13000000000".getBytes().length);
                }
                // Reset way and init status are copied unchanged from the search reply.
                inInitDevInfo.byPwdResetWay = devNetInfoCache.byPwdResetWay;
                inInitDevInfo.byInitStatus = devNetInfoCache.byInitStatus;

                //设置MAC，密码，用户名信息
                System.arraycopy(devNetInfoCache.szMac, 0, inInitDevInfo.szMac, 0, devNetInfoCache.szMac.length);
                // Password and user-name bytes must fit their fixed SDK buffers, or arraycopy
                // throws.
                System.arraycopy(devPwd.getBytes(), 0, inInitDevInfo.szPwd, 0, devPwd.getBytes().length);
                System.arraycopy(revInitUserName.getBytes(), 0, inInitDevInfo.szUserName, 0, revInitUserName.getBytes().length);

                boolean isOk = false;
                NET_OUT_INIT_DEVICE_ACCOUNT outDevAccount = new NET_OUT_INIT_DEVICE_ACCOUNT();
                // Up to 3 attempts with a 5000 ms timeout each. A success, or the
                // already-initialized error, ends the loop early.
                for (int i = 0; i < 3; i++) {
                    isOk = INetSDK.InitDevAccount(inInitDevInfo, outDevAccount, 5000, null);
                    int lastErrId = INetSDK.GetLastError();
                    // Masking drops the top bit, so an error reported as 0x80000000 | 1017
                    // compares equal to NET_ERROR_DEVICE_ALREADY_INIT.
                    lastErrId = lastErrId & 0x7fffffff;
                    if (isOk) {
                        break;
                    } else {
                        LogUtil.debugLog(TAG, "initDev:error:" + lastErrId);
                        if (lastErrId == NET_ERROR_DEVICE_ALREADY_INIT) {
                            isOk = true;
                            break;
                        }
                    }
                }
                LogUtil.debugLog(TAG, "init : " + isOk);

                try {
                    // Pauses 2 s after account init and before logging in. An interrupt is only
                    // printed, and the flow goes on.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isOk) {

                    String deviceIp = new String(devNetInfoCache.szIP).trim();
                    LogUtil.debugLog(TAG, "initDevAccount deviceIp:" + deviceIp);
                    long loginHandle = loginWithHighLevelSecurity(deviceIp, devPwd);
                    // A failed login is only logged. The message below still reports true, because
                    // it reflects account init alone.
                    if (loginHandle != 0) {
                        setDHPC(devPwd);
                    } else {
                        LogUtil.errorLog(TAG, "setWebConfigLLDP loginHandle == 0");
                    }
                    //通知调用层
                    handler.obtainMessage(1, isOk).sendToTarget();
                } else {
                    handler.obtainMessage(1, isOk).sendToTarget();
                }

            }
        };
    }

    @Override
    public void initDevAccountByIp(final String deviceSn, final String devPwd, final BaseHandler handler) {

        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                if (TextUtils.isEmpty(deviceSn) || devNetInfoCache == null) {
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }

                NET_IN_INIT_DEVICE_ACCOUNT inInitDevInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
                //通过搜索设备获取设备序列号，校验是否与填写设备序列号一致
                String serialNo = new String(devNetInfoCache.szSerialNo).trim();
                if (!deviceSn.equals(serialNo)) {
                    //设备序列号不一致
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }
                NET_IN_INIT_DEVICE_ACCOUNT inAccount = new NET_IN_INIT_DEVICE_ACCOUNT();
                String revInitUserName = DEFAULT_USER_NAME;
                // MAC is copied through a trimmed string rather than as raw bytes, so trailing
                // padding is not copied.
                String mac = new String(devNetInfoCache.szMac).trim();
                int isPhoneOrEmail = devNetInfoCache.byPwdResetWay;
                String ip = new String(devNetInfoCache.szIP).trim();
                System.arraycopy(mac.getBytes(), 0, inAccount.szMac, 0, mac.getBytes().length);
                System.arraycopy(revInitUserName.getBytes(), 0, inAccount.szUserName, 0, revInitUserName.getBytes().length);
                System.arraycopy(devPwd.getBytes(), 0, inAccount.szPwd, 0, devPwd.getBytes().length);
                // Copying the bytes of "" copies nothing, so the phone and mail fields keep their
                // initial contents.
                System.arraycopy("".getBytes(), 0, inAccount.szCellPhone, 0, "".getBytes().length);
                System.arraycopy("".getBytes(), 0, inAccount.szMail, 0, "".getBytes().length);
                // Unlike initDevAccount, the whole reset-way value is passed on and no phone or
                // mail is filled in.
                inAccount.byPwdResetWay = (byte) isPhoneOrEmail;

                boolean ret = false;
                NET_OUT_INIT_DEVICE_ACCOUNT outAccount = new NET_OUT_INIT_DEVICE_ACCOUNT();
                // Two attempts of 5000 ms each. The already-initialized error counts as success,
                // as in initDevAccount.
                for (int i = 0; i < 2; i++) {
                    ret = INetSDK.InitDevAccountByIP(inAccount, outAccount, 5000, null, ip);
                    int lastErrId = INetSDK.GetLastError();
                    lastErrId = lastErrId & 0x7fffffff;
                    if (ret) {
                        break;
                    } else {
                        LogUtil.debugLog(TAG, "initDev:error:" + lastErrId);
                        if (lastErrId == NET_ERROR_DEVICE_ALREADY_INIT) {
                            ret = true;
                            break;
                        }
                    }
                }

                LogUtil.debugLog(TAG, "init : " + ret);
                //通知调用层
                handler.obtainMessage(1, ret).sendToTarget();

            }
        };
    }

    @Override
    public void getDevAroundWifi(final String devPwd, final BaseHandler handler) {

        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {

                String ip = mWifiUtil.getGatewayIp();

                LogUtil.debugLog("DeviceAddModel", "getDevAroundWifi ip:" + ip);

                long loginHandle = loginWithHighLevelSecurity(ip, devPwd);
                if (0 == loginHandle) {
                    LogUtil.debugLog("DeviceAddModel", "getDevAroundWifi loginHandle == 0");
                    handler.obtainMessage(3).sendToTarget();
                    return;
                }

                //查询是否支持第三代周边Wifi扫描能力
                SDK_PRODUCTION_DEFNITION safetyfile = new SDK_PRODUCTION_DEFNITION();
                boolean isSuc = INetSDK.QueryProductionDefinition(loginHandle, safetyfile, DeviceConfigImpl.TIMEOUT_5S);
                LogUtil.debugLog("DeviceAddModel", "result : " + isSuc);
                // If the query itself fails, isV3 is false and the older scan is used.
                boolean isV3 = isSuc && 2 == safetyfile.emWlanScanAndConfig;
                LogUtil.debugLog("DeviceAddModel", "isV3 : " + isV3);
                if (isV3) {

                    thirdScan(loginHandle, handler);

                } else {

                    secondScan(loginHandle, handler);

                }

                // The session is closed after either scan has sent its message.
                if (0 != loginHandle) {
                    INetSDK.Logout(loginHandle);
                }

            }
        };

    }

    @Override
    public void getSoftApWifiList4Sc(final String ip, final BaseHandler handler) {
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                NET_IN_GET_DEV_WIFI_LIST in = new NET_IN_GET_DEV_WIFI_LIST();
                NET_OUT_GET_DEV_WIFI_LIST out = new NET_OUT_GET_DEV_WIFI_LIST();

                Log.e("30847", "getSoftApWifiList4Sc" + ip);
                in.nPort = 37777;
                // With a null ip, szDevIP keeps its initial contents.
                if (ip != null) {
                    System.arraycopy(ip.getBytes(), 0, in.szDevIP, 0, ip.getBytes().length);
                }
                LogUtil.debugLog("DeviceAddModel", "ip : " + ip);
                boolean flag = INetSDK.GetDevWifiListInfo(in, out, 20000);
                if (!flag) {
                    flag = INetSDK.GetDevWifiListInfo(in, out, 10000);
                }

                if (flag) {
                    int count = out.nWlanDevCount;
                    List<WlanInfo> wlanInfos = new ArrayList<>();
                    // Entries with a blank SSID are skipped, so the list can be shorter than
                    // nWlanDevCount.
                    for (int i = 0; i < count; i++) {
                        // (byAuthMode , byEncrAlgr)组合对应的加密方式
                        int encry = UIUtils.getEncry4Sc(out.stuWlanDev[i].byAuthMode, out.stuWlanDev[i].byEncrAlgr);
                        String ssidName = new String(out.stuWlanDev[i].szSSID).trim();
                        LogUtil.debugLog("DeviceAddModel", "ssid :" + ssidName + " byAuthMode : " + out.stuWlanDev[i].byAuthMode + " byEncrAlgr : " + out.stuWlanDev[i].byEncrAlgr + " encry : " + encry);
                        if (!TextUtils.isEmpty(ssidName)) {
                            WlanInfo wlanInfo = new WlanInfo();
                            // 设置质量 [-100, 0]
                            wlanInfo.setWlanQuality(out.stuWlanDev[i].nRSSIQuality + 100);
                            wlanInfo.setWlanSSID(ssidName);
                            wlanInfo.setWlanEncry(encry);
                            wlanInfo.setWlanAuthMode(out.stuWlanDev[i].byAuthMode);
                            wlanInfo.setWlanEncrAlgr(out.stuWlanDev[i].byEncrAlgr);
                            wlanInfos.add(wlanInfo);
                        }
                    }
                    handler.obtainMessage(1, wlanInfos).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        };
    }

    /**
     * Reads the device's wireless list with GetDevConfig command 88 over an existing login. Each
     * non-blank SSID becomes a WlanInfo whose encryption comes from WifiUtil.getEncryV2 and whose
     * quality is the RSSI shifted by 100. It sends message 1 with the list, or message 2 if the
     * read fails.
     */
    private void secondScan(long loginHandle, BaseHandler handler) {

        // 获取无线列表信息
        SDKDEV_WLAN_DEVICE_LIST_EX wlanDevInfo = new SDKDEV_WLAN_DEVICE_LIST_EX();
        boolean retConfig = INetSDK.GetDevConfig(loginHandle, 88, 0, new Object[]{wlanDevInfo}, new Integer(-1), 20000);
        if (retConfig) {
            byte bWlanDevCount = wlanDevInfo.bWlanDevCount;
            List<WlanInfo> wlanInfos = new ArrayList<>();
            for (int i = 0; i < bWlanDevCount; i++) {
                int encry = mWifiUtil.getEncryV2(wlanDevInfo.lstWlanDev[i].byAuthMode, wlanDevInfo.lstWlanDev[i].byEncrAlgr);
                LogUtil.debugLog("DeviceAddModel",
                        "byAuthMode : " + wlanDevInfo.lstWlanDev[i].byAuthMode + " byEncrAlgr : " + wlanDevInfo.lstWlanDev[i].byEncrAlgr + " encry : " + encry);
                String ssidName = new String(wlanDevInfo.lstWlanDev[i].szSSID).trim();
                if (!TextUtils.isEmpty(ssidName)) {
                    WlanInfo wlanInfo = new WlanInfo();
                    // 设置质量 [-100, 0]
                    wlanInfo.setWlanQuality(wlanDevInfo.lstWlanDev[i].nRSSIQuality + 100);
                    wlanInfo.setWlanSSID(ssidName);
                    wlanInfo.setWlanEncry(encry);
                    wlanInfo.setWlanAuthMode(wlanDevInfo.lstWlanDev[i].byAuthMode);
                    wlanInfo.setWlanEncrAlgr(wlanDevInfo.lstWlanDev[i].byEncrAlgr);
                    wlanInfos.add(wlanInfo);
                }
            }
            // 成功
            handler.obtainMessage(1, wlanInfos).sendToTarget();
        } else {
            handler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Finds the device's interface named wlan0, if any, then queries the access points it sees
     * with QueryDevInfo command 25. It sends message 1 with the WlanInfo list or message 2.
     */
    private void thirdScan(long loginHandle, Handler handler) {
        // Room for 64 interface records. Each is built in advance so the SDK fills existing
        // objects.
        SDKDEV_NETINTERFACE_INFO[] netInfo = new SDKDEV_NETINTERFACE_INFO[64];
        for (int i = 0; i < 64; i++) {
            netInfo[i] = new SDKDEV_NETINTERFACE_INFO();
        }
        Integer nNetRet = new Integer(0);

        boolean flag = false;
        // Command 69 lists the interfaces. Only the first nNetRet records are read.
        flag = INetSDK.QueryDevStateEx(loginHandle, 69, netInfo, 5000, nNetRet);
        if (flag) {
            // 仅当找到wlan0网卡时使用该网卡名
            flag = false;
            for (int j = 0; j < nNetRet.intValue(); j++) {
                String name = new String(netInfo[j].szName).trim();
                LogUtil.debugLog("DeviceAddModel", "name:" + name);
                if ("wlan0".equalsIgnoreCase(name)) {
                    flag = true;
                    break;
                }
            }

        }


        NET_IN_WLAN_ACCESSPOINT inInfo = new NET_IN_WLAN_ACCESSPOINT();
        String szSSID = "";
        System.arraycopy(szSSID.getBytes(), 0, inInfo.szSSID,
                0, szSSID.getBytes().length);
        // When no wlan0 interface is found, or the interface query fails, the name is left empty.
        String name = flag ? "wlan0" : "";
        System.arraycopy(name.getBytes(), 0, inInfo.szName, 0, name.getBytes().length);

        NET_OUT_WLAN_ACCESSPOINT outInfo = new NET_OUT_WLAN_ACCESSPOINT();

        boolean retCode = INetSDK.QueryDevInfo(loginHandle,
                25, inInfo, outInfo, null, 20000);
        if (retCode) {
            int nCount = outInfo.nCount;
            List<WlanInfo> wlanInfos = new ArrayList<>();
            for (int i = 0; i < nCount; i++) {
                int encry = mWifiUtil.getEncry(outInfo.stuInfo[i].nAuthMode,
                        outInfo.stuInfo[i].nEncrAlgr);
                String ssidName = new String(outInfo.stuInfo[i].szSSID).trim();
                LogUtil.debugLog(TAG, "ssidName : " + ssidName + " nAuthMode : " + outInfo.stuInfo[i].nAuthMode + " nEncrAlgr : " + outInfo.stuInfo[i].nEncrAlgr + " encry : " + encry);
                if (!TextUtils.isEmpty(ssidName)) {
                    WlanInfo wlanInfo = new WlanInfo();
                    // Unlike the other scans, nStrength is stored unchanged, without the +100
                    // shift.
                    wlanInfo.setWlanQuality(outInfo.stuInfo[i].nStrength);
                    wlanInfo.setWlanSSID(ssidName);
                    wlanInfo.setWlanEncry(encry);
                    wlanInfo.setWlanAuthMode(outInfo.stuInfo[i].nAuthMode);
                    wlanInfo.setWlanEncrAlgr(outInfo.stuInfo[i].nEncrAlgr);
                    wlanInfos.add(wlanInfo);
                }
            }
            // 成功
            handler.obtainMessage(1, wlanInfos).sendToTarget();
        } else {
            // 失败
            handler.obtainMessage(2).sendToTarget();
        }

    }

    /**
     * Logs in to deviceIp and reads its "WLan" config. It overwrites the first WLAN entry with the
     * chosen SSID, password, encryption and DNS servers, packs the config into a 1 MiB text buffer
     * and writes it back. Message 1 carries true only if the read, pack and write all succeed.
     */
    public void connectWifi(final String deviceIp, final String devPwd,
                            final WlanInfo wlanInfo, final BaseHandler handler) {

        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                CFG_NETAPP_WLAN netAppWLan = new CFG_NETAPP_WLAN();
                long loginHandle = loginWithHighLevelSecurity(deviceIp, devPwd);
                long loginHandle1 = loginHandle;
                if (DeviceAddUtil.getNewDevConfig(loginHandle1, -1, "WLan", 1048576, netAppWLan, null)) {
                    // 设置配置信息
                    netAppWLan.stuWlanInfo[0].szSSID = new byte[36];
                    netAppWLan.stuWlanInfo[0].szKeys[0] = new byte[32];
                    System.arraycopy(wlanInfo.getWlanSSID().getBytes(), 0,
                            netAppWLan.stuWlanInfo[0].szSSID, 0, wlanInfo.getWlanSSID().getBytes().length);
                    System.arraycopy(wlanInfo.getWlanPassword().getBytes(), 0,
                            netAppWLan.stuWlanInfo[0].szKeys[0], 0, wlanInfo.getWlanPassword().getBytes().length);
                    netAppWLan.stuWlanInfo[0].nEncryption = wlanInfo.getWlanEncry();
                    netAppWLan.stuWlanInfo[0].bEnable = true;
                    netAppWLan.stuWlanInfo[0].bConnectEnable = true;
                    netAppWLan.stuWlanInfo[0].nKeyID = 0;
                    netAppWLan.stuWlanInfo[0].bKeyFlag = false;
                    netAppWLan.stuWlanInfo[0].bLinkEnable = false;

                    // 日志打印设备WLan配置中的设备信息【网络名称】
                    for (int index = 0; index < netAppWLan.stuWlanInfo.length; index++) {
                        LogUtil.debugLog(TAG, "szWlanName : " + new String(netAppWLan.stuWlanInfo[index].szWlanName).trim());
                    }

                    // 第一个DNS服务器的地址
                    netAppWLan.stuWlanInfo[0].stuNetwork.szDnsServers[0] = new byte[ 40 ];
                    // 第二个DNS服务器的地址
                    netAppWLan.stuWlanInfo[0].stuNetwork.szDnsServers[1] = new byte[ 40 ];
                    System.arraycopy(new String("8.8.8.8").getBytes(), 0, netAppWLan.stuWlanInfo[0].stuNetwork.szDnsServers[0], 0,
                            new String("8.8.8.8").getBytes().length);
                    System.arraycopy(new String("8.8.4.4").getBytes(), 0, netAppWLan.stuWlanInfo[0].stuNetwork.szDnsServers[1], 0,
                            new String("8.8.4.4").getBytes().length);

                    Integer rBytes = new Integer(0);
                    Integer error = new Integer(0);
                    // 1048576 = 1024 * 1024 characters, the same size passed to getNewDevConfig
                    // above.
                    int strBufLen = 1048576;
                    char[] szBuffer = new char[strBufLen];
                    for (int i = 0; i < szBuffer.length; i++) {
                        szBuffer[i] = 0;
                    }

                    // Converts the edited struct to the text form that SetNewDevConfig takes. A
                    // failure sends false.
                    boolean packFlag = INetSDK.PacketData("WLan", netAppWLan, szBuffer, strBufLen);
                    if (!packFlag) {
                        handler.obtainMessage(1, false).sendToTarget();
                        return;
                    }

                    // 设置配置
                    boolean ret = INetSDK.SetNewDevConfig(loginHandle1, "WLan", -1, szBuffer, strBufLen, rBytes, error, 10000);

                    if (!ret) {
                        handler.obtainMessage(1, false).sendToTarget();
                        return;
                    }

                    handler.obtainMessage(1, true).sendToTarget();
                    return;

                }
                handler.obtainMessage(1, false).sendToTarget();

            }
        };

    }

    /**
     * Logs in as DEFAULT_USER_NAME on port 37777 and returns the SDK login handle. Callers treat 0
     * as a failed login. The IP and password bytes must fit their fixed SDK buffers.
     */
    public long loginWithHighLevelSecurity(String deviceIp, String password) {
        //高安全级别登陆实体
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY stuInParam = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        System.arraycopy(deviceIp.getBytes(), 0, stuInParam.szIP, 0, deviceIp.getBytes().length);
        stuInParam.nPort = 37777;
        System.arraycopy(DEFAULT_USER_NAME.getBytes(), 0, stuInParam.szUserName, 0, DEFAULT_USER_NAME.getBytes().length);
        System.arraycopy(password.getBytes(), 0, stuInParam.szPassword, 0, password.getBytes().length);
        stuInParam.emSpecCap = 0;

        //输出结构体
        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY stuOutParam = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
        return INetSDK.LoginWithHighLevelSecurity(stuInParam, stuOutParam);
    }

    @Override
    public boolean connectHotWifi(String deviceHotSpotName, String devicePassword) {
        mIsBinding = false;
        mWifiUtil.openWifi();

        // 已经链接到设备热点
        if (isConnectedDevHot(deviceHotSpotName)) {
            LogUtil.errorLog(TAG, "已连接设备热点success");
            // Only here does the method bind the network. After a fresh connect the caller must
            // handle binding.
            dispatchHotConnected(deviceHotSpotName);
            return true;
        }
        // 缓存数据
        CacheInfo cacheInfo = CacheInfo.newInstance();
        DeviceAddInfo deviceAddInfo = cacheInfo.getDeviceAddInfoCache();
        deviceAddInfo.setSsid(deviceHotSpotName);

        // 保存已经连接的Wifi信息（作用：退出配网时需要重连之前的Wifi）
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        if (null != wifiInfo) {
            WifiConfiguration config = mWifiUtil.isExists(wifiInfo.getSSID());
            if (config != null && wifiInfo.getSSID() != deviceHotSpotName) {
                LogUtil.errorLog(TAG, "保存上一个Wi-Fi=" + config.SSID);
                // The saved SSID is what dispatchConnectResult reconnects to when pairing ends.
                cacheInfo.updatePreviousWifiSsid(config.SSID);
            }
        }

        boolean connectResult = true;
        // 不支持SC方式且无密码时直接连接设备热点
        if (!DeviceAddUtil.isSupportAddBySc(deviceAddInfo) && devicePassword.isEmpty()) {
            connectResult = mWifiUtil.connectWifi(deviceHotSpotName, "");
        } else {
            // 使用带密码的连接方式
            mWifiUtil.openWifi();
            mWifiUtil.disconnectCurrentWifi(deviceHotSpotName);
            mWifiUtil.startScan();
            // The cipher type is read right after startScan and before the 3 s wait.
            WifiUtil.WifiCipherType type = mWifiUtil.getCipherType(deviceHotSpotName);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            connectResult = mWifiUtil.connectWifiEx(deviceHotSpotName, devicePassword, type);
            LogUtil.errorLog(TAG, "connectResult=" + connectResult);

        }
        return connectResult;
    }


    @Override
    public void configDevWifi(String devPwd, WlanInfo wlanInfo, BaseHandler handler) {
        LogUtil.errorLog("configDevWifi", "start");
        String ip = mWifiUtil.getGatewayIp();
        connectWifi(ip, devPwd, wlanInfo, handler);
    }

    @Override
    public void configDevWifi4Sc(final String devIp, final String wifiPwd, final WlanInfo wlanInfo, final BaseHandler handler) {
        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                NET_IN_SET_DEV_WIFI in = new NET_IN_SET_DEV_WIFI();
                NET_OUT_SET_DEV_WIFI out = new NET_OUT_SET_DEV_WIFI();
                if (devIp != null) {
                    System.arraycopy(devIp.getBytes(), 0, in.szDevIP, 0, devIp.getBytes().length);
                }
                in.nPort = 37777;

                String szSSID = wlanInfo.getWlanSSID();
                System.arraycopy(szSSID.getBytes(), 0, in.szSSID, 0, szSSID.getBytes().length);

                // 加密方式
                int iEncry = wlanInfo.getWlanEncry();

                in.nEncryption = iEncry;
                LogUtil.debugLog("DeviceAddModel", "nEncryption : " + in.nEncryption);
                byte[] pwd = wifiPwd.getBytes();

                // 加密方式为4到12时，密码写入WPA密钥缓冲区
                if (iEncry >= 4 && iEncry <= 12) {
                    System.arraycopy(pwd, 0, in.szWPAKeys, 0, pwd.length);
                } else {
                    // 用下面的缓冲区
                    System.arraycopy(pwd, 0, in.szKeys[0], 0, pwd.length);
                }
                in.nConnectedFlag = 1;
                boolean isSuc = INetSDK.SetDevWifiInfo(in, out, 20000);
                if (isSuc) {
                    handler.obtainMessage(1, true).sendToTarget();
                } else {
                    handler.obtainMessage(1, false).sendToTarget();
                }
            }
        };
    }

    @Override
    public String getCurrentWifiSsid() {
        mWifiUtil.openWifi();
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        String ssid = null;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID().replaceAll("\"", "");
        }
        return ssid;
    }


    /**
     * 分发后续Wifi热点连接状态触发
     */
    private void dispatchHotConnected(String deviceHotSpotName) {
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        if (null == wifiInfo) return;

        // 判断当前Wifi状态是否为预期的Wifi热点
        if (isConnectedDevHot(deviceHotSpotName) && !mIsBinding) {
            mIsBinding = true;
            DeviceAddUtil.bindNetwork(mContext, new DeviceAddUtil.BindNetworkListener() {
                @Override
                public void onBindWifiListener() {
                    mIsBinding = false;
                    System.out.println("23168  Wi-Fi链路关闭");
                }
            });
        }
    }

    /**
     * @return 是否已经连接到设备发布的WiFi热点（判断当前连接的SSID和传递设备SSID是否一致）
     */
    private boolean isConnectedDevHot(String deviceSSID) {
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        LogUtil.debugLog(TAG, " " +
                (wifiInfo == null ? "wifiInfo == null" : wifiInfo.getSupplicantState()));
        if (wifiInfo == null ||
                (SupplicantState.ASSOCIATED != wifiInfo.getSupplicantState()
                        && SupplicantState.COMPLETED != wifiInfo.getSupplicantState())) {
            return false;
        }

        // 判断当前连接的SSID和传递设备SSID是否一致
        if (deviceSSID == null) {
            // A null name is replaced by "TE3-DC0E" before comparing.
            deviceSSID = "TE3-DC0E";
        }
        deviceSSID = "\"" + deviceSSID + "\"";
        LogUtil.debugLog(TAG, deviceSSID + " " + wifiInfo.getSSID() + " " + wifiInfo.getSSID().equals(deviceSSID));
        return wifiInfo.getSSID().equals(deviceSSID);
    }


    /**
     * Passed to INetSDK.Init as the disconnect callback. It only logs the device IP.
     */
    public class DeviceDisConnect implements CB_fDisConnect {

        @Override
        public void invoke(long loginHandle, String pchDVRIP, int nDVRPort) {
            LogUtil.debugLog(TAG, "Device " + pchDVRIP + " is disConnected !");
        }

    }

    /**
     * Reconnect callback that only logs the device IP.
     */
    public class DeviceReConnect implements CB_fHaveReConnect {

        @Override
        public void invoke(long loginHandle, String pchDVRIP, int nDVRPort) {
            LogUtil.debugLog(TAG, "Device " + pchDVRIP + " is reconnect !");
        }

    }

    /**
     * Sends configManager.setConfig for "LLDPGlobal" with Enable true through the web-transmit
     * channel. It returns the reply decoded from a 1024-byte buffer. The call's boolean result is
     * not checked, so the text is whatever the buffer holds afterwards.
     */
    public String setWebConfigLLDP(long loginHandle) {
        // 设置body对象
        Map<String, Object> body = new HashMap<>();
        body.put("method", "configManager.setConfig");


        Map<String, Object> params = new HashMap<>();
        Map<String, Object> table = new HashMap<>();
        table.put("Enable", true);
        params.put("name", "LLDPGlobal");
        params.put("table", table);

        body.put("params", params);

        // JSONObject turns the nested maps into nested JSON objects. Key order follows the
        // HashMaps, not the put order.
        JSONObject jsonObject = new JSONObject(body);
        Log.d(TAG, "setWebConfigLLDP str: " + jsonObject.toString());
        // 发送请求并获取结果
        final int outLen = 1024;
        byte[] outByte = new byte[outLen];

        INetSDK.TransmitInfoForWeb(loginHandle,
                jsonObject.toString().getBytes(), outByte, 10000);

        return ToolKits.ByteArrayToString(outByte);

    }

    /**
     * Reads the "Network" config with a 2 MiB buffer (2 * 1024 * 1024 = 2097152), turns DHCP on
     * for each of the nInterfaceNum interfaces and writes the config back. Results are only
     * logged.
     */
    public void netWorkConfig(long loginHandle) {
        CFG_NETWORK_INFO cfgNet = new CFG_NETWORK_INFO();
        if (ToolKits.GetDevConfig("Network", cfgNet, loginHandle, 0, 2 * 1024 * 1024)) {
            ToolKits.writeLog("网卡数量 : " + cfgNet.nInterfaceNum);

            for (int i = 0; i < cfgNet.nInterfaceNum; i++) {
                ToolKits.writeLog("是否开启DHCP :" + cfgNet.stuInterfaces[i].bDhcpEnable);
                //开启DHCP
                cfgNet.stuInterfaces[i].bDhcpEnable = true;
            }
            if (ToolKits.SetDevConfig("Network", cfgNet, loginHandle, 0, 2 * 1024 * 1024)) {
                ToolKits.writeLog("Set Succed!");
            }
        }
    }

    @Override
    public void modifyDeviceIp(String ip, String subMask, String gateWay, String devPwd, BaseHandler handler) {
        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {

                LogUtil.debugLog(TAG, "modifyDeviceIp ip:" + ip);
                if (TextUtils.isEmpty(ip) || devNetInfoCache == null) {
                    handler.obtainMessage(2).sendToTarget();
                    return;
                }

                NET_IN_MODIFY_IP inModifyIp = new NET_IN_MODIFY_IP();
                // This is a plain field assignment, so every edit below also changes
                // devNetInfoCache. Later reads of the cache, such as setDHPC, see the new IP,
                // gateway and mask.
                inModifyIp.stuDevNetInfo.stuDevInfo = devNetInfoCache;
                // Each buffer is zero-filled, then the string is copied over its start. Its length
                // must not exceed the buffer, or arraycopy throws.
                Arrays.fill(inModifyIp.stuDevNetInfo.stuDevInfo.szIP, (byte) 0);
                Arrays.fill(inModifyIp.stuDevNetInfo.stuDevInfo.szGateway, (byte) 0);
                Arrays.fill(inModifyIp.stuDevNetInfo.stuDevInfo.szSubmask, (byte) 0);
                Arrays.fill(inModifyIp.stuDevNetInfo.stuDevInfo.szNewPassWord, (byte) 0);
                System.arraycopy(ip.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szIP, 0, ip.getBytes().length);
                System.arraycopy(gateWay.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szGateway, 0, gateWay.getBytes().length);
                System.arraycopy(subMask.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szSubmask, 0, subMask.getBytes().length);

                System.arraycopy(DEFAULT_USER_NAME.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szNewUserName, 0, DEFAULT_USER_NAME.getBytes().length);
                System.arraycopy(devPwd.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szNewPassWord, 0, devPwd.getBytes().length);
                // DHCP is switched off so the given IP is used as a static address.
                inModifyIp.stuDevNetInfo.stuDevInfo.bDhcpEn = false;
                inModifyIp.stuDevNetInfo.stuDevInfo.bNewUserName = true;
                inModifyIp.stuDevNetInfo.stuDevInfo.bNewWordLen = true;


                //返回结构体初始化
                NET_OUT_MODIFY_IP outModifyIp = new NET_OUT_MODIFY_IP();

                boolean ret = INetSDK.ModifyDeviceEx(inModifyIp, outModifyIp, 10000);
                // The error code is only logged, and the message carries just the boolean.
                int lastErrId = INetSDK.GetLastError();
                lastErrId = lastErrId & 0x7fffffff;
                LogUtil.debugLog(TAG, "modifyDeviceIp:error:" + lastErrId);

                LogUtil.debugLog(TAG, "modifyDeviceIp ret:" + ret);

                handler.obtainMessage(1, ret).sendToTarget();
            }
        };
    }

    @Override
    public void setEnableLLDPAndLorreno(String deviceIp, int devPort, String devPwd, String rsServerId, BaseHandler handler) {
        //全局lldp
        long loginHandle = loginWithHighLevelSecurity(deviceIp, devPwd);
        if (loginHandle != 0) {
            String lldpResult = setWebConfigLLDP(loginHandle);

            String lorrenoResult = getDeviceLorrenoConfig(loginHandle);
            // An empty reply means the read failed or threw, and the write is skipped.
            if (!lorrenoResult.isEmpty()) {
                String result = setDeviceEnableLorreno(lorrenoResult, loginHandle, rsServerId);
                if (!result.isEmpty() && !lldpResult.isEmpty()) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
            } else {
                handler.obtainMessage(2).sendToTarget();
            }
        } else {
            handler.obtainMessage(2).sendToTarget();
        }
    }


    /**
     * Parses the VSP_PaaS getConfig reply and takes params.table. It sets Enable to 1 and
     * RsServerIP to the given value, then sends the table back with configManager.setConfig. A
     * reply with no params or table throws JSONException and returns "", as does an exception from
     * the send.
     */
    private String setDeviceEnableLorreno(String paramConfig, long loginHandle, String sessions) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramConfig);
            jsonObject = jsonObject.getJSONObject("params").getJSONObject("table");
            jsonObject.put("Enable", 1);
            jsonObject.put("RsServerIP", sessions);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // 设置body对象
        Map<String, Object> body = new HashMap<>();
        body.put("method", "configManager.setConfig");


        Map<String, Object> params = new HashMap<>();
        params.put("name", "VSP_PaaS");

        // The JSONObject is stored as-is inside the map and written as a nested object.
        params.put("table", jsonObject);

        body.put("params", params);

        JSONObject jsonObject2 = new JSONObject(body);
        // 发送请求并获取结果
        final int outLen = 1024;
        byte[] outByte = new byte[outLen];

        try {
            INetSDK.TransmitInfoForWeb(loginHandle,
                    jsonObject2.toString().getBytes(), outByte, 10000);
        } catch (Exception e) {
            return "";
        }
        return ToolKits.ByteArrayToString(outByte);

    }

    /**
     * Sends configManager.getConfig for "VSP_PaaS" and returns the reply decoded from a 2048-byte
     * buffer, or "" if the send throws.
     */
    private String getDeviceLorrenoConfig(long loginHandle) {

        // 设置body对象
        Map<String, Object> body = new HashMap<>();
        body.put("method", "configManager.getConfig");

        Map<String, Object> params = new HashMap<>();
        params.put("name", "VSP_PaaS");

        body.put("params", params);

        JSONObject jsonObject = new JSONObject(body);
        // 发送请求并获取结果
        final int outLen = 1024 * 2;
        byte[] outByte = new byte[outLen];

        try {
            INetSDK.TransmitInfoForWeb(loginHandle,
                    jsonObject.toString().getBytes(), outByte, 10000);
        } catch (Exception e) {
            return "";
        }
        return ToolKits.ByteArrayToString(outByte);

    }

    /**
     * Turns on DHCP for the searched device through ModifyDeviceEx, using the admin name and
     * devPwd as credentials. Because stuDevInfo is the cached object itself, this writes
     * "Multicast" into devNetInfoCache.verifyData. devNetInfoCache must be non-null, which
     * initDevAccount has already checked. The result is only logged.
     */
    private void setDHPC(String devPwd) {
        LogUtil.debugLog(TAG, "setDHPC:szGateway:" + ToolKits.ByteArrayToString(devNetInfoCache.szGateway));
        LogUtil.debugLog(TAG, "setDHPC:verifyData:" + ToolKits.ByteArrayToString(devNetInfoCache.verifyData));
        LogUtil.debugLog(TAG, "setDHPC:szIP:" + ToolKits.ByteArrayToString(devNetInfoCache.szIP));
        NET_IN_MODIFY_IP inModifyIp = new NET_IN_MODIFY_IP();
        inModifyIp.stuDevNetInfo.stuDevInfo = devNetInfoCache;
        byte[] field = "Multicast".getBytes();
        // verifyData is zeroed first so no old bytes follow the shorter new value.
        Arrays.fill(inModifyIp.stuDevNetInfo.stuDevInfo.verifyData, (byte) 0);
        System.arraycopy("Multicast".getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.verifyData, 0, field.length);

        System.arraycopy(DEFAULT_USER_NAME.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szUserName, 0, DEFAULT_USER_NAME.getBytes().length);
        System.arraycopy(devPwd.getBytes(), 0, inModifyIp.stuDevNetInfo.stuDevInfo.szPassWord, 0, devPwd.getBytes().length);
        inModifyIp.stuDevNetInfo.stuDevInfo.bDhcpEn = true;
        LogUtil.debugLog(TAG, "setDHPC:verifyData111:" + ToolKits.ByteArrayToString(inModifyIp.stuDevNetInfo.stuDevInfo.verifyData));

        //返回结构体初始化
        NET_OUT_MODIFY_IP outModifyIp = new NET_OUT_MODIFY_IP();

        boolean ret = INetSDK.ModifyDeviceEx(inModifyIp, outModifyIp, 10000);
        int lastErrId = INetSDK.GetLastError();
        lastErrId = lastErrId & 0x7fffffff;
        LogUtil.debugLog(TAG, ToolKits.getLastError());
        LogUtil.debugLog(TAG, "setDHPC:error:" + lastErrId);

        LogUtil.debugLog(TAG, "setDHPC ret:" + ret);


    }

    /**
     * 获取设备启动值
     */

    @Override
    public void getBootParameter(final String deviceIp, final String password, final List<String> supportSearchDevicesName, final BaseHandler handler) {


        new BaseRunnable(handler) {
            @Override
            public void doBusiness() throws BusinessException {

                String ip = deviceIp.trim();
                LogUtil.debugLog(TAG, "getBootParameter deviceIp:" + ip);
                long loginHandle = loginWithHighLevelSecurity(ip, password);
                if (loginHandle != 0) {

                    Map<String, Object> body = new HashMap<>();
                    body.put("method", "magicBox.getBootParameter");


                    Map<String, Object> params = new HashMap<>();
                    // JSONObject turns the list into a JSON array of names.
                    params.put("names", supportSearchDevicesName);

                    body.put("params", params);

                    JSONObject jsonObject = new JSONObject(body);
                    Log.d(TAG, "getBootParameter str: " + jsonObject.toString());
                    // 发送请求并获取结果
                    final int outLen = 1024;
                    byte[] outByte = new byte[outLen];

                    // The reply buffer holds 1024 bytes, and whatever it holds is decoded and
                    // logged.
                    boolean getParams = INetSDK.TransmitInfoForWeb(loginHandle,
                            jsonObject.toString().getBytes(), outByte, 10000);
                    LogUtil.errorLog(TAG, "getBootParameter getParams == " + getParams);
                    String outByteString = ToolKits.ByteArrayToString(outByte);
                    LogUtil.errorLog(TAG, "getBootParameter outByte == " + outByteString);
                    if (getParams) {
                        handler.obtainMessage(0, outByteString).sendToTarget();
                    } else {
                        handler.obtainMessage(-2, "未获取到启动值").sendToTarget();
                    }
                } else {
                    LogUtil.errorLog(TAG, "getBootParameter loginHandle == 0");
                    handler.obtainMessage(-1, "登陆失败").sendToTarget();
                }

            }
        };
    }

    /**
     * 恢复手机Wifi环境：清除网络绑定并断开设备热点
     */

    @Override
    public void resumePhoneWifi() {

        DeviceAddUtil.clearNetWork(mContext);

        // 恢复成功断开连接设备热点
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();

        // Quotes are added because WifiInfo.getSSID() returns the SSID in quotes.
        String deviceSSID = "\"" + CacheInfo.newInstance().getDeviceAddInfoCache().getSsid() + "\"";

        if (null != wifiInfo && wifiInfo.getSSID().equals(deviceSSID)) {
            WifiConfiguration config = mWifiUtil.isExists(wifiInfo.getSSID());
            // Both caches are cleared only when the hotspot has a saved config and was
            // disconnected.
            if (config != null) {
                mWifiUtil.disconnectSoftWifi(config.networkId);
                //清空缓存
                CacheInfo.newInstance().updatePreviousWifiSsid("");
                CacheInfo.newInstance().getDeviceAddInfoCache().setSsid("");
            }

        }

    }

}
