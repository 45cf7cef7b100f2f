/*
 * Exposes a React Native native module that lets JavaScript add a network device from the phone.
 * It can search the LAN for a device by serial number, set up that device's account, join the
 * device's Wi-Fi hotspot, and read or set the Wi-Fi the device should use through that hotspot; it
 * can also run a sound-based smart config. searchUninitDevice stores the matched device in
 * mDeviceNetInfoEx, and initDevice depends on it, so a search must resolve first. The hotspot
 * methods send requests to the gateway IP of the current network. lDevSearchHandle holds the
 * active LAN search so that each stop path can end it. Results return through promises, or through
 * "search_device" events for the open-ended search.
 */
package com.talberel.rnadddevice;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.talberel.add_device_plugin.base.BusinessHandler;
import com.talberel.add_device_plugin.base.Global;
import com.talberel.add_device_plugin.repository.DeviceConfigImpl;
import com.talberel.add_device_plugin.util.DeviceAddUtil;
import com.talberel.add_device_plugin.bean.DeviceAddInfo;
import com.talberel.rnadddevice.model.DeviceAddModel;
import com.talberel.add_device_plugin.bean.WlanInfo;
import com.talberel.rnadddevice.module.DeviceSearchModule;
import com.talberel.rnadddevice.util.DHMusicPlayer;
import com.talberel.add_device_plugin.util.LogUtil;
import com.talberel.add_device_plugin.util.WifiUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorreno.common.configwifi.LCSmartConfig;

import java.io.File;
import java.util.List;

public class RNReactNativeAdddeviceModule extends ReactContextBaseJavaModule {
    /**
     * Kept so that methods and callbacks can reach the JS event emitter and pass the context to
     * the DeviceAddUtil helpers.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Wraps the SDK device search; startSearchDevices returns the handle stored in
     * lDevSearchHandle, and dispatchConnectResult stops it.
     */
    private DeviceSearchModule mDeviceSearchModule;
    /**
     * Written by the searchUninitDevice callback when the serial number matches and the device
     * uses IPv4, then read by initDevice for its MAC and reset options; while it is null,
     * initDevice rejects.
     */
    DEVICE_NET_INFO_EX mDeviceNetInfoEx;
    private boolean mIsNotNeedLogin = false;
    /**
     * Storage root on external storage; startSmartConfig builds its audio folder as this root plus
     * dirFolder[5], which is "cache".
     */
    private static String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + "cloud" + File.separator;
    private static String dirFolder[] = {"snapshot", "video", "mp4", "thumb", "facedetection", "cache", "temp"};
     /**
      * Zero means no search is running; every stop path calls StopSearchDevices only when this is
      * non-zero and then sets it back to zero.
      */
     public long lDevSearchHandle = 0;
    /**
     * The three constants are compared with the low two bits of byInitStatus; a value of 3 matches
     * none of them.
     */
    private final int DEVICE_UNABLE_INIT = 0; // 不能初始化
    private final int DEVICE_NOT_INIT = 1; // 未初始化
    private final int DEVICE_INITED = 2; // 已初始化
    /**
     * Shared between the retry thread in searchUninitDevice and stopSearchDevice; clearing it ends
     * the loop at its next check.
     */
    private boolean isSearch = true;
    private int searchTime = 0;
    public RNReactNativeAdddeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The global context and the device config are set up before any helper is built, and
        // onCatalystInstanceDestroy undoes the config init.
        Global.initContext(reactContext.getApplicationContext());
        DeviceConfigImpl.getInstance().init();
        this.reactContext = reactContext;
        mDeviceSearchModule = new DeviceSearchModule(reactContext);
        // Two separate WifiUtil instances: mWifiUtil manages the phone's own connection, and
        // mDHWifiUtil supplies the gateway IP and the scan result.
        mWifiUtil = new WifiUtil(reactContext);
        mDHWifiUtil = new WifiUtil(reactContext);
    }

    @Override
    public String getName() {
        return "RNReactNativeAdddevice";
    }



    // 搜索指定序列号的设备，最多重试6次，每次间隔10秒
    @ReactMethod
    public void searchUninitDevice(final String sn, final Promise promise) {

        // The serial number goes into the shared device-info cache before the search begins.
        DeviceAddModel.newInstance().getDeviceInfoCache().setDeviceSn(sn);
        // Both counters are reset so that a call after an earlier search or stop starts with a
        // fresh six-round budget.
        searchTime = 0;
        isSearch = true;
        // Runs on its own thread because each round sleeps for 10 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs at most 6 rounds of 10 seconds each, about 60 seconds; if the
                // device never answers, the promise is rejected.
                while (isSearch && searchTime<6) {

                    // A search still open from the previous round or call is stopped before a new
                    // one starts, so only one handle is kept.
                    if (lDevSearchHandle != 0) {
                        Log.e("30847", "StartSearchDevices: stop");
                        INetSDK.StopSearchDevices(lDevSearchHandle);
                        lDevSearchHandle = 0;
                    }

                    Log.e("30847", "StartSearchDevices: start");
                    lDevSearchHandle = mDeviceSearchModule.startSearchDevices(new CB_fSearchDevicesCB() {
                        public void invoke(DEVICE_NET_INFO_EX pItemEx) {
                            if (pItemEx == null) {
                                Log.e("30847", "StartSearchDevices: null");
                                return;
                            }

                            // The serial bytes are turned into a String and trimmed, then compared
                            // with the requested sn exactly.
                            String strSN = new String(pItemEx.szSerialNo).trim();
                            Log.e("30847", "StartSearchDevices:" +strSN);
                            if (pItemEx != null && strSN.equals(sn)) {
                                if (pItemEx.iIPVersion == 4) {
                                    Log.e("30847", "StartSearchDevices success:" +strSN);
                                    mDeviceNetInfoEx = pItemEx;
                                    // Only the low two bits give the init state; for example,
                                    // byInitStatus 0x09 gives 0x09 & 0x03 = 1, which means not
                                    // initialized.
                                    int initStatus = mDeviceNetInfoEx.byInitStatus & 0x03;
                                    WritableMap writableMap = new WritableNativeMap();
                                    Log.e("30847", "StartSearchDevices initStatus:" +initStatus);
                                    if (initStatus == DEVICE_UNABLE_INIT) {
                                        //不能进行初始化：跳过非本地网段设备
                                        writableMap.putBoolean("hasInited", true);
                                    } else if (initStatus == DEVICE_NOT_INIT) {
                                        //设备未初始化  hasInited false
                                        writableMap.putBoolean("hasInited", false);
                                    } else if (initStatus == DEVICE_INITED) {
                                        //设备已初始化  hasInited true
                                        writableMap.putBoolean("hasInited", true);
                                    }
                                    // Clearing isSearch ends the loop after the current sleep, and
                                    // resetting searchTime to 0 keeps the post-loop check from
                                    // rejecting a promise that has already resolved.
                                    isSearch = false;
                                    searchTime = 0;
                                    promise.resolve(writableMap);
                                }
                            }
                        }
                    });
                    searchTime ++;
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The rejection fires only when the loop ran out of rounds. It does not fire when
                // a match or stopSearchDevice reset the count.
                if (searchTime >= 6) {
                    promise.reject("-1", "device not found");
                }
            }
        }).start();

    }

    @ReactMethod
    public void initDevice(final String sn,final String pwd, final Promise promise) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread because InitDevAccount blocks for up to its 5000 ms
                // timeout.
                String devicePassword = pwd;
                // The password is cached before the device check, so it is stored even when the
                // call then rejects.
                DeviceAddModel.newInstance().getDeviceInfoCache().setDevicePwd(devicePassword);
                NET_IN_INIT_DEVICE_ACCOUNT inParam = new NET_IN_INIT_DEVICE_ACCOUNT();
                if (mDeviceNetInfoEx == null) {
                    promise.reject("-1", "device not found");
                    return;
                }
                // The whole MAC array of the found device is copied, which identifies the target
                // device for the account init.
                System.arraycopy(mDeviceNetInfoEx.szMac, 0, inParam.szMac, 0, mDeviceNetInfoEx.szMac.length);
                // The user name is always the fixed string "admin".
                System.arraycopy("admin".getBytes(), 0, inParam.szUserName, 0, "admin".getBytes().length);
                // The copy length comes from the password bytes, so a password longer than szPwd
                // is rejected before the copy.
                if (devicePassword.getBytes().length > inParam.szPwd.length) {
                    promise.reject("-1", "password too long");
                    return;
                }
                System.arraycopy(devicePassword.getBytes(), 0, inParam.szPwd, 0, devicePassword.getBytes().length);

                // Bit 1 of byPwdResetWay set fills the phone field; otherwise bit 0 set fills the
                // mail field; for example 0x02 takes the phone branch.
                if (((mDeviceNetInfoEx.byPwdResetWay >> 1) & 0x1) == 1) {
                    //绑定手机 bind cellphone
                    System.arraycopy("13000000000".getBytes(), 0, inParam.szCellPhone, 0, "13000000000".getBytes().length);
                } else if ((mDeviceNetInfoEx.byPwdResetWay & 0x1) == 1) {
                    //绑定邮箱 bind mail
                    System.arraycopy("13000000000".getBytes(), 0, inParam.szMail, 0, "13000000000".getBytes().length);
                }
                // The reset-way bits of the device are passed through unchanged, matching the
                // contact field filled above.
                inParam.byPwdResetWay = mDeviceNetInfoEx.byPwdResetWay;

                NET_OUT_INIT_DEVICE_ACCOUNT init = new NET_OUT_INIT_DEVICE_ACCOUNT();
                // The blocking SDK call has a 5000 ms timeout; its boolean result is resolved as
                // is, so a failed init resolves false rather than rejecting.
                boolean isOK = INetSDK.InitDevAccount(inParam, init, 5000, null);
                Log.e("30847", "initDevice:" +isOK);
                promise.resolve(isOK);
            }
        }).start();
    }

    @ReactMethod
    public void connectDeviceHotWifi(String ssid,String pwd,Promise promise){
        // Runs on the calling thread and may block for about 3 seconds inside connectHotWifi
        // before resolving.
        boolean isConnect = connectHotWifi(ssid,pwd);
        promise.resolve(isConnect);
        LogUtil.debugLog("30847 Wifi","连接热点success"+isConnect);
    }

    WlanInfo mCurWlanInfo;
    boolean mBinding;
    WifiUtil mWifiUtil;
    boolean mConnectResult;
    DHMusicPlayer mDHMusicPlayer;
    WifiUtil mDHWifiUtil;
    /**
     * Replaced by each connectHotWifi call; isConnectedDevHot compares the current SSID with this
     * value.
     */
    private String mApHotSsid = "TE3-DC0E";

    public boolean connectHotWifi(String ssid,String pwd){
        // The target SSID is stored first so that the isConnectedDevHot check below compares
        // against the new hotspot.
        mApHotSsid = ssid;
        mConnectResult = false;
        // Resetting mBinding lets dispatchHotConnected bind the network once for this connection
        // attempt.
        mBinding = false;
        mWifiUtil.openWifi();
        // If the phone is already on the hotspot, the network is bound and the method returns true
        // without reconnecting.
        boolean isConnected = isConnectedDevHot();
        if (isConnected) {
            LogUtil.errorLog("30847 Wifi", "连接热点success");
            dispatchHotConnected();
            return true;
        }

        DeviceAddInfo mDeviceAddInfo = DeviceAddModel.newInstance().getDeviceInfoCache();
        mDeviceAddInfo.setSsid(ssid);
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        if (wifiInfo != null) {
            // If the phone's current network has a saved configuration, its SSID goes into the
            // device-info cache before the phone leaves that network.
            WifiConfiguration oldConfig = mWifiUtil.isExists(wifiInfo.getSSID());
            if (oldConfig != null) {
                // save previous wifi config
                mDeviceAddInfo.setPreviousSsid(oldConfig.SSID);
            }
        }
        // Devices that support this add path get a disconnect, a scan, a cipher lookup and a 3
        // second wait before connecting with pwd; any other device connects with an empty
        // password, and pwd is ignored.
        if (DeviceAddUtil.isSupportAddBySc(mDeviceAddInfo)) {
            mWifiUtil.openWifi();
            // must disconnect current wifi
            mWifiUtil.disconnectCurrentWifi(ssid);
            mWifiUtil.startScan();
            // The cipher type is read right after the scan starts, before the 3 second pause.
            WifiUtil.WifiCipherType type = mWifiUtil.getCipherType(ssid);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mConnectResult = mWifiUtil.connectWifiEx(ssid, pwd, type);

        } else {
            mConnectResult = mWifiUtil.connectWifi(ssid, "");
        }

        LogUtil.debugLog("30847sconnectDeviceHotWifi", "start"+mConnectResult);
        return mConnectResult;
    }



    @ReactMethod
    public void getCurrentWifiSSId(Promise promise){
        // Wi-Fi is switched on first so that the current connection info can be read.
        mWifiUtil.openWifi();
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        // When there is no current Wi-Fi info, the promise is rejected.
        if(wifiInfo!=null){
            WifiConfiguration oldConfig = mWifiUtil.isExists(wifiInfo.getSSID());
            if (oldConfig != null) {
                WritableMap writableMap = new WritableNativeMap();
                // A saved configuration stores its SSID in double quotes, which are stripped here;
                // the fallback branch returns getSSID() without stripping.
                writableMap.putString("SSID",oldConfig.SSID.replaceAll("\"",""));
                promise.resolve(writableMap);
            }else{
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("SSID",wifiInfo.getSSID());
                promise.resolve(writableMap);
            }
        }else{
            promise.reject("-1", "wifi not connected");
        }
    }

    @ReactMethod
    public void clearWifi(String sn){
        // Leaves the device network and returns to the previously used Wi-Fi; the sn argument is
        // not used.
        DeviceAddUtil.clearNetWork(reactContext);
        DeviceAddUtil.connectPreviousWifi(reactContext);
    }

    //已连设备热点绑定网络
    public void dispatchHotConnected() {
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        if (wifiInfo == null) {
            return;
        }
        boolean isConnected = isConnectedDevHot();
        // mBinding makes the bind run once per connectHotWifi call, even if this method is reached
        // again.
        if (isConnected && !mBinding) {
            mBinding = true;
            DeviceAddUtil.bindNetwork(reactContext,new DeviceAddUtil.BindNetworkListener(){
                public void onBindWifiListener(){

                }
            });
        }
    }

    //判断是否连接设备热点
    @ReactMethod
    public boolean isConnectedDevHot() {
        WifiInfo wifiInfo = mWifiUtil.getCurrentWifiInfo();
        LogUtil.debugLog("bzisConnectedDevHot"," "+(wifiInfo==null?"wifiInfo == null":wifiInfo.getSupplicantState()));
        // Only the ASSOCIATED and COMPLETED supplicant states count as connected; any other state,
        // or no WifiInfo, returns false.
        if(wifiInfo != null && (SupplicantState.ASSOCIATED == wifiInfo.getSupplicantState()
                || SupplicantState.COMPLETED == wifiInfo.getSupplicantState())) {
            // WifiInfo.getSSID() returns a UTF-8 SSID wrapped in double quotes, so the stored name
            // is quoted to match; for example, TE3-DC0E is compared as "TE3-DC0E" with the quotes.
            String mApSSID = "\"" + mApHotSsid + "\"";
            LogUtil.debugLog("bzisConnectedDevHot",mApSSID+" "+wifiInfo.getSSID()+" "+wifiInfo.getSSID().equals(mApSSID));
            return wifiInfo.getSSID().equals(mApSSID);
        }
        return false;
    }

    @ReactMethod
    public void getWifiList(final String sn,final Promise promise){
        Log.e("30847", "getWifiList start");
        try {
            // Blocks the calling thread for 2 seconds before it reads the gateway IP.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The gateway of the current network is used as the address of the device for the soft-AP
        // request.
        String ip = mDHWifiUtil.getGatewayIp();

        Log.e("30847", "getWifiList start" + ip);
        DeviceAddModel.newInstance().getDeviceInfoCache().getDevicePwd();

        BusinessHandler handler = new BusinessHandler() {
            public void handleBusiness(Message msg) {
                WritableNativeArray writableArray = new WritableNativeArray();
                // what 1 carries the list of networks. Code 3 and every other code resolve an
                // empty array, so JS never gets a rejection from this method.
                if (msg.what == 1) {
                    List<WlanInfo> wifiList = (List<WlanInfo>) msg.obj;
                    for(int i = 0;i<wifiList.size();i++){
                        WritableMap writableMap = new WritableNativeMap();
                        WlanInfo wlanInfo = wifiList.get(i);
                        Log.e("30847", "getWifiList:"+wlanInfo.getWlanSSID());
                        writableMap.putString("SSID",wlanInfo.getWlanSSID());
                        writableMap.putInt("quality",wlanInfo.getWlanQuality());
                        writableMap.putInt("encry",wlanInfo.getWlanEncry());
                        writableMap.putInt("authMode",wlanInfo.getWlanAuthMode());
                        writableMap.putInt("encrAlgr",wlanInfo.getWlanEncry());
                        writableMap.putString("password",wlanInfo.getWlanPassword());
                        writableMap.putString("BSSID",wlanInfo.getWlanBSSID());
                        writableArray.pushMap(writableMap);
                    }
                    promise.resolve(writableArray);
                } else if (msg.what == 3) {
                    promise.resolve(writableArray);
                } else {
                    promise.resolve(writableArray);
                }
            }
        };
        DeviceAddModel.newInstance().getSoftApWifiList(ip, sn, handler);
    }

    @ReactMethod
    public void setDeviceWifiConfig(ReadableMap readableMap,String ssid,final Promise promise){
        LogUtil.errorLog("30847startConnectWifi", "start");
        // The request goes to the gateway IP of the current network, as in getWifiList.
        String ip = mDHWifiUtil.getGatewayIp();
        if(readableMap==null){
            promise.resolve(false);
            return;
        }
        // Each map key is optional; a missing key leaves that field of the new WlanInfo at its
        // default. The ssid argument is passed to connectWifi separately from the map's SSID.
        mCurWlanInfo = new WlanInfo();

        if(readableMap.hasKey("SSID")){
            mCurWlanInfo.setWlanSSID(readableMap.getString("SSID"));
        }
        if(readableMap.hasKey("authMode")){
            mCurWlanInfo.setWlanAuthMode(readableMap.getInt("authMode"));
        }
        if(readableMap.hasKey("encry")){
            mCurWlanInfo.setWlanEncry(readableMap.getInt("encry"));
        }

        if(readableMap.hasKey("quality")){
            mCurWlanInfo.setWlanQuality(readableMap.getInt("quality"));
        }
        if(readableMap.hasKey("encrAlgr")){
            mCurWlanInfo.setWlanEncrAlgr(readableMap.getInt("encrAlgr"));
        }

        if(readableMap.hasKey("password")){
            String password = readableMap.getString("password");
            mCurWlanInfo.setWlanPassword(password);
        }
        BusinessHandler handler = new BusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // On what 1, the boolean in msg.obj is resolved before dispatchConnectResult drops
                // the device network; any other code rejects.
                if (msg.what == 1) {
                    boolean result = (boolean) msg.obj;
                    promise.resolve(result);
                    dispatchConnectResult(msg);
                    LogUtil.errorLog("30847startConnectWifi", "success"+result);
                } else {
                    promise.reject("设置设备Wi-Fi密码失败");
                    LogUtil.errorLog("30847startConnectWifi", "fail");
                }
            }
        };
        DeviceAddModel.newInstance().connectWifi(ip,ssid,mCurWlanInfo,mCurWlanInfo.getWlanPassword(),handler);
    }

    /**
     * Runs after the device has received its Wi-Fi settings. The phone leaves the device network,
     * returns to the previous Wi-Fi, and ends both the wrapped search and any raw SDK search
     * handle.
     */
    private void dispatchConnectResult(Message msg) {
        DeviceAddUtil.clearNetWork(reactContext);
        DeviceAddUtil.connectPreviousWifi(reactContext);
        mDeviceSearchModule.stopSearchDevices();
        if (lDevSearchHandle != 0) {
            INetSDK.StopSearchDevices(lDevSearchHandle);
            lDevSearchHandle = 0;
        }
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Pairs with the init call in the constructor when the React instance is torn down.
        DeviceConfigImpl.getInstance().unInit();
    }


    // 设备密码验证：0 成功，-2147483544 以错误码 "5" 拒绝，其余以 "-1" 拒绝
    @ReactMethod
    public void isDevPasswordCorrect(String password, final Promise promise){
        // The login is sent to the gateway IP of the current network, so the phone is expected to
        // be on the device hotspot.
        String ip = mDHWifiUtil.getGatewayIp();

        Log.e("30847", "isDevPasswordCorrect");
        BusinessHandler handler = new BusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // Only what 1 carries an int result in msg.obj; any other code rejects with a
                // message only.
                if (msg.what == 1) {
                    int result = (int) msg.obj;
                    Log.e("30847", "isDevPasswordCorrect:" +result);
                    if(result ==0) {
                        promise.resolve(true);
                    }else {
                        if(result == -2147483544){
                            promise.reject("5","");
                        }else{
                            promise.reject("-1","");
                        }
                    }

                } else {
                    promise.reject("出错了");
                }
            }
        };
        DeviceAddModel.newInstance().deviceIPLogin(ip, password, handler);
    }


    @ReactMethod
    public void startSmartConfig(String ssid,String pwd,String token){
        // The capabilities string of the scan result goes to the smart config, or an empty string
        // when there is no result.
        ScanResult scanResult = mDHWifiUtil.getScanResult();
        String cap = "";
        if (scanResult != null && scanResult.capabilities != null) {
            cap = scanResult.capabilities;
        }
        String path = ALBUM_PATH + dirFolder[5] + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            // If the cache folder cannot be created, the method returns without starting the
            // config and without any notice to JS.
            if (!file.mkdirs()) {
                return;
            }
        }
        File voiceFile = new File(file, VOICE_CONFIG_FILE_NAME);
        // An old audio file is deleted first, so a file that exists after startConfig is a new
        // one.
        if (voiceFile.exists()) {
            voiceFile.delete();
        }
        LCSmartConfig.startConfig(ssid, pwd, token, cap, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, voiceFile.getAbsolutePath(), true, 11000, 1);
        // Playback starts only if startConfig wrote the audio file at the given path.
        if (voiceFile.exists() && !TextUtils.isEmpty(voiceFile.getAbsolutePath())) {

            mDHMusicPlayer = new DHMusicPlayer(reactContext, false, voiceFile.getAbsolutePath());
            if (mDHMusicPlayer != null) {
                mDHMusicPlayer.playRing(true);
            }
        }
    }

    @ReactMethod
    public void stopSmartConfig(){
        // The config stops before the player, and the player is stopped and released when one
        // exists.
        LCSmartConfig.stopConfig();
        if(mDHMusicPlayer!=null){
            mDHMusicPlayer.stopRing();
            mDHMusicPlayer.release();
        }

    }

    @ReactMethod
    public void stopAudio(){
        // Stops the sound but does not release the player, unlike stopSmartConfig.
        if(mDHMusicPlayer!=null){
            mDHMusicPlayer.stopRing();
        }
    }


    private static final String VOICE_CONFIG_FILE_NAME = "Audiopair.wav";

    @ReactMethod
    public void stopSearchDevice(){
        // Clearing isSearch and searchTime ends the searchUninitDevice loop at its next check
        // without a rejection.
        isSearch = false;
        searchTime = 0;
        if (lDevSearchHandle != 0) {
            Log.e("30847", "StartSearchDevices: stop");
            INetSDK.StopSearchDevices(lDevSearchHandle);
            lDevSearchHandle = 0;
        }
    }


   @ReactMethod
    public void startSearchDevice() {
        Log.e("30847", "StartSearchDevices: start");
        // Unlike searchUninitDevice, this search has no serial filter and no promise; every
        // non-null device found becomes a "search_device" event.
        lDevSearchHandle = mDeviceSearchModule.startSearchDevices(new CB_fSearchDevicesCB() {
            public void invoke(DEVICE_NET_INFO_EX pItemEx) {
                if (pItemEx == null) {
                    Log.e("30847", "StartSearchDevices: null");
                    return;
                }
                String strSN;
                strSN = new String(pItemEx.szSerialNo).trim();
                String strDeviceName = new String(pItemEx.szDetailType).trim();
                String strDevice = new String(pItemEx.szDeviceType).trim();

                String strIpv4 = new String(pItemEx.szIP).trim();

                // The low two bits give hasInited, and bits 2 and 3 give enablePubNet. For
                // example, byInitStatus 0x09 gives initStatus 1, so hasInited is false, and (0x09
                // >> 2) & 0x03 = 2, so enablePubNet is true.
                int initStatus = pItemEx.byInitStatus & 0x03;
                boolean hasInited = false;
                if (initStatus == DEVICE_UNABLE_INIT) {
                    //不能进行初始化：跳过非本地网段设备
                } else if (initStatus == DEVICE_NOT_INIT) {
                    //设备未初始化
                } else if (initStatus == DEVICE_INITED) {
                    //设备已初始化
                    hasInited = true;
                }
                boolean enableP2p = false;
                if (((pItemEx.byInitStatus >> 2) & 0x03) == 0x02) {
                    //设备启动公有协议
                    enableP2p = true;
                }

                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("sn",strSN);
                writableMap.putString("deviceType",strDeviceName);
                writableMap.putString("deviceMode",strDevice);
                writableMap.putString("ip",strIpv4);
                writableMap.putBoolean("hasInited",hasInited);
                writableMap.putBoolean("enablePubNet",enableP2p);
                Log.e("30847", "StartSearchDevices:" +strSN);
                sendEvent(writableMap);
            }
        });
    }

    private void sendEvent(WritableMap writableMap) {
        // Sends the map to JS listeners that subscribed to "search_device" through the device
        // event emitter.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("search_device", writableMap);
    }

}
