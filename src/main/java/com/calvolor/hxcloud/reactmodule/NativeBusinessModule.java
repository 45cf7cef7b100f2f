/*
 * Bridges JavaScript to native app services through a React Native module registered as
 * "NativeBusiness". JavaScript reads the command names from the "Commands" constant and passes one
 * to addEvent with a parameter map and a promise. The chosen command then acts in one of three
 * ways. It may store tokens, host, realm or notification settings in PreferencesHelper and the
 * Business singleton. It may call the P2P functions of LCOpenSDK_LoginManager, or it may post work
 * to the UI thread to request runtime permissions through PermissionUtil. For permission requests,
 * a group name is turned into a permission array and a description string by two parallel lookups,
 * and the listener settles the promise. Separate callback-style methods clear Fresco's image
 * caches and report the size of its disk cache.
 */
package com.calvolor.hxcloud.reactmodule;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.talberel.businesslogic.base.Business;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.lorreno.opensdk.LCOpenSDK_LoginManager;
import com.calvolor.hxcloud.MainApplication;
import com.calvolor.hxcloud.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class NativeBusinessModule extends ReactContextBaseJavaModule {

    /**
     * Holds the React application context, so string resources can be read even when no activity
     * is current; preference writes use the current activity instead.
     */
    public Context mContext;

    /**
     * Permission group names accepted under the "permission" key of REQUEST_PERMISSIONS.
     * getRequestPermissions and getRequestPermissionsStr switch on these exact lowercase strings,
     * and any other value yields null from both.
     */
    public static final String CALENDAR = "calendar";
    public static final String CAMERA = "camera";
    public static final String CONTACTS = "contacts";
    public static final String LOCATION = "location";
    public static final String MICROPHONE = "microphone";
    public static final String PHONE = "phone";
    public static final String SENSORS = "sensors";
    public static final String SMS = "sms";
    public static final String STORAGE = "storage";

    /**
     * Command names handled by addEvent. Each value is also its own key in the "Commands" map
     * built by getConstants, so adding a command needs a constant, a case in addEvent and an entry
     * there.
     */
    public static final String JUMP_TO_ADD_DEVICE_MODULE = "jumpToDeviceModule";
    public static final String UPDATE_USER_AUTH_INFO= "updateUserAuthInfo";
    public static final String UPDATE_HOST_INFO = "updateHostInfo";
    public static final String P2P_INIT_SERVER = "p2pInitServer";
    public static final String P2P_ADD_DEVICE = "p2pAddDevice";
    public static final String P2P_GET_P2PPORT = "p2pGetP2pPort";
    public static final String SET_ENABLE_NOTIFICATION="setEnableRemoteNotifications";
    public static final String REQUEST_PERMISSIONS = "requestPermissions";
    public static final String SET_LECHANAGE_CONFIG = "setLorrenoConfig";





    public NativeBusinessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    /**
     * Dispatches one command by name; an unknown name matches no case and does nothing. Only the
     * P2P_INIT_SERVER, P2P_GET_P2PPORT and REQUEST_PERMISSIONS paths settle the promise, and the
     * other commands return without answering it.
     */
    @ReactMethod
    public void addEvent(String name, final ReadableMap params , final Promise promise) {
        switch (name){
            case JUMP_TO_ADD_DEVICE_MODULE:
                // The store id is saved only when an activity is current. At the same time, the
                // saved device type is reset to an empty string before the add-device screen is
                // opened.
                if(params.hasKey("storeId")) {
                    if(getCurrentActivity() != null) {
                        PreferencesHelper.getInstance(getCurrentActivity()).set("ADD_DEVICE_DEVICE_TYPE", "");
                        PreferencesHelper.getInstance(getCurrentActivity()).set("store_id", params.getString("storeId"));
                    }
                }

                // Requesting permissions and starting an activity are done on the UI thread. The
                // current activity is fetched again inside the posted task because it is read
                // later than the check above.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Opens the add-device screen by implicit intent action with
                                // request code 1, and only once camera permission is granted.
                                // Denial and the settings outcome open nothing.
                                Intent intent = new Intent("com.talberel.intent.action.ADD_DEVICE_E");
                                if (getCurrentActivity() != null)
                                    getCurrentActivity().startActivityForResult(intent, 1);
                            }

                            @Override
                            public void onPermissionDenied() {
                            }

                            @Override
                            public void onPermissionSetting(boolean allGranted) {

                            }
                        });
                        // The camera group is the only permission requested before adding a
                        // device.
                        List<String> permissionList = new ArrayList<>();
                        permissionList.addAll(Arrays.asList(PermissionConstant.CAMERA));

                        if (getCurrentActivity() != null)
                        permissionUtil.requestPermissions(getCurrentActivity(), permissionList.toArray(new String[permissionList.size()]));
                    }
                });

                break;
            case UPDATE_USER_AUTH_INFO:
                // Each key is optional and applied on its own. For example, params holding only
                // "userId": 42 set the Business user id to "42" and leave both tokens untouched.
                // userId is read as an int and stored as a string.
                if(params != null ){
                    boolean userToken = false;
                    boolean lechanageToken = false;
                    if(params.hasKey("accessToken")) {
                        userToken = true;
                    }
                    if(params.hasKey("accesslechangeToken")) {
                        lechanageToken = true;
                    }
                    if(userToken) {
                        Business.getInstance().setAppToken(params.getString("accessToken"));
                    }
                    // The second token is kept only in preferences and is dropped when no activity
                    // is current. The app token goes to the Business singleton regardless of that.
                    if (lechanageToken && getCurrentActivity() != null) {
                        PreferencesHelper.getInstance(getCurrentActivity()).set("accesslechangeToken", params.getString("accesslechangeToken"));
                    }
                    if(params.hasKey("userId")){
                        Business.getInstance().setUserId(String.valueOf(params.getInt("userId")));
                    }
                }
                break;
            case UPDATE_HOST_INFO:
                if(params != null ){
                    String host = null;
                    if(params.hasKey("host")) {
                        host = params.getString("host");
                    }
                    // A trailing slash is added when absent, so "srv" becomes "srv/" while "srv/"
                    // is kept unchanged. A missing "host" key changes nothing.
                    if(host != null) {
                        if (!host.endsWith("/"))
                            host = host + "/";
                        if (getCurrentActivity() != null) {
                            PreferencesHelper.getInstance(getCurrentActivity()).set("HOST_NAME", host);
                        }
                        // The Business host is updated even when no activity is available to
                        // persist it in preferences.
                        Business.getInstance().setHost(host);
                    }
                }
                break;
            case P2P_INIT_SERVER:
                initP2pSvrWithHost(params,promise);
                break;
            case P2P_ADD_DEVICE:
                addDevices(params,promise);
                break;
            case P2P_GET_P2PPORT:
                getP2pPort(params,promise);
                break;
            case SET_ENABLE_NOTIFICATION:
                if(null != params){
                    // A missing "enable" key counts as enabled. The flag is stored under
                    // MainApplication.NOTIFICATION_ENABLE only when an activity is current, and
                    // null params store nothing.
                    boolean enable=true;
                    if(params.hasKey("enable")){
                        enable = params.getBoolean("enable");
                    }
                    if (getCurrentActivity() != null){
                        PreferencesHelper.getInstance(getCurrentActivity()).set(MainApplication.NOTIFICATION_ENABLE,enable);
                    }
                }
                break;
            case REQUEST_PERMISSIONS:
                if(params != null ) {
                    // The permission request is posted to the UI thread, so addEvent returns
                    // before any answer. The promise is settled later by the listener built in
                    // requestAllPermissions.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String permission = "";
                            boolean hasPermission = params.hasKey("permission");
                            Log.e("30847permission", "permission");
                            if(hasPermission) {
                                permission = params.getString("permission");
                                Log.e("30847permission:", permission);
                            }
                            String alertDes = "";
                            if(params.hasKey("alertDes")) {
                                alertDes = params.getString("alertDes");
                                Log.e("30847alertDes:", alertDes);
                            }
                            // An empty or missing "permission" key matches no case, so
                            // getRequestPermissions returns null and requestAllPermissions rejects
                            // the promise. A non-empty alertDes replaces the built-in
                            // text for the group.
                            requestAllPermissions(getRequestPermissions(permission),alertDes.length() > 0 ? alertDes : getRequestPermissionsStr(permission),promise);
                        }
                    });
                }
                break;
            case SET_LECHANAGE_CONFIG:
                if (null != params) {
                    // Both keys are optional: "androidCode" goes to setClientSafeCode and
                    // "realmName" to setLCHost. Missing keys leave the current Business values as
                    // they are.
                    String realmName= "";
                    String clientSafeCode= "";

                    boolean saveRealmName=false;
                    boolean hasClientSafeCode=false;
                    if(params.hasKey("androidCode")){
                        hasClientSafeCode=true;
                        clientSafeCode = params.getString("androidCode");
                    }
                    if (params.hasKey("realmName")) {
                        saveRealmName = true;
                        realmName = params.getString("realmName");
                    }
                    if(hasClientSafeCode){
                        Business.getInstance().setClientSafeCode(clientSafeCode);
                    }
                    // Any colon counts as an existing port. "realm" becomes "realm:443", while
                    // "realm:8443" is passed through unchanged.
                    if(saveRealmName){
                        // default to the HTTPS port when none is given
                        if(realmName.indexOf(":") == -1){
                             Business.getInstance().setLCHost(realmName+":443");
                        }else{
                            Business.getInstance().setLCHost(realmName);
                        }
                    }
                }
                break;
        }

    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Exposes a "Commands" map whose keys and values are the same command names, so JavaScript
        // can pass them to addEvent without repeating the literals.
        Map<String, Object> constents = new HashMap<String, Object>();

        final Map<String, String> callbacks = new HashMap<String, String>();
        callbacks.put(JUMP_TO_ADD_DEVICE_MODULE, JUMP_TO_ADD_DEVICE_MODULE);
        callbacks.put(UPDATE_USER_AUTH_INFO, UPDATE_USER_AUTH_INFO);
        callbacks.put(UPDATE_HOST_INFO, UPDATE_HOST_INFO);
        callbacks.put(P2P_INIT_SERVER, P2P_INIT_SERVER);
        callbacks.put(P2P_ADD_DEVICE, P2P_ADD_DEVICE);
        callbacks.put(P2P_GET_P2PPORT, P2P_GET_P2PPORT);
        callbacks.put(SET_ENABLE_NOTIFICATION,SET_ENABLE_NOTIFICATION);
        callbacks.put(REQUEST_PERMISSIONS,REQUEST_PERMISSIONS);
        callbacks.put(SET_LECHANAGE_CONFIG,SET_LECHANAGE_CONFIG);
        constents.put("Commands",callbacks);
        return constents;
    }

    /**
     * Clears Fresco's memory caches, then its disk caches, then all caches together. An exception
     * anywhere in that sequence is reported through errorCallBack with a fixed string.
     */
    @ReactMethod
    public void clearImgCache(Callback successCallBack, Callback errorCallBack){
        try {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
            imagePipeline.clearDiskCaches();
            imagePipeline.clearCaches();
            successCallBack.invoke("删除成功");
        } catch (Exception e) {
            errorCallBack.invoke("删除失败");
        }

    }

    /**
     * Trims Fresco's main disk cache to its minimum before reading the size. The reported value is
     * therefore the size after trimming, sent as a decimal string.
     */
    @ReactMethod
    public  void  getImgCache(Callback successCallBack, Callback errorCallBack){
        try{
            Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
            successCallBack.invoke(Fresco.getImagePipelineFactory().getMainFileCache().getSize()+"");
        }catch (Exception e){
            e.printStackTrace();
            errorCallBack.invoke("获取失败");
        }
    }

    /**
     * Invokes successCallBack with the same fixed string used by clearImgCache, without reading
     * any notification setting.
     */
    @ReactMethod
    public void areNotificationsEnabled(Callback successCallBack, Callback errorCallBack){
        try{
            successCallBack.invoke("删除成功");
        }catch (Exception e){
            errorCallBack.invoke("删除失败");
        }
    }
    /**
     * JavaScript reaches this module under this name.
     */
    @Override
    public String getName() {
        return "NativeBusiness";
    }
    /**
     * p2p
     */
    private  void  initP2pSvrWithHost(ReadableMap map, Promise promise){
        // Missing keys default to an empty host, user and password, port 0 and relay off. An SDK
        // result of 0 resolves the promise with null, and any other value rejects it with an empty
        // code.
        if(null != map){
            String host = "";
            if (map.hasKey("svrHost"))
                host = map.getString("svrHost");
            int port = 0;
            if (map.hasKey("svrPort"))
                port = map.getInt("svrPort");
            String user = "";
            if (map.hasKey("userName"))
                user = map.getString("userName");
            String pwd = "";
            if (map.hasKey("passWord"))
                pwd = map.getString("passWord");
            boolean isRelay = false;
            if (map.hasKey("isRelay"))
                isRelay = map.getBoolean("isRelay");

            int ret = LCOpenSDK_LoginManager.getInstance().initP2pSvrWithHost(host, port, user, pwd, isRelay);
            if(ret != 0){
                promise.reject("");
            }
            else{
                promise.resolve(null);
            }
        }
    }
    private  void addDevices(ReadableMap map, Promise promise){
        if(null != map){
            String token="";
            if (map.hasKey("token"))
                token = map.getString("token");
            String devicesJsonStr = "";
            if (map.hasKey("devicesJsonStr"))
                devicesJsonStr = map.getArray("devicesJsonStr").toString();
        }
    }
    private void getP2pPort(ReadableMap map, Promise promise){
        // Passes the device JSON string and timeout (defaults: empty and 0) to getP2PPort and
        // resolves with whatever string comes back. No path rejects the promise.
        if(null != map){
            String str = "";
            if (map.hasKey("deviceJsonStr"))
                str = map.getString("deviceJsonStr");
            int time = 0;
            if (map.hasKey("timeout"))
                time = map.getInt("timeout");

            String ret = LCOpenSDK_LoginManager.getInstance().getP2PPort(str, time);
            promise.resolve(ret);
        }
    }


    /**
     * Null means the permission name was not recognised, and the promise is rejected. The listener
     * resolves the promise when the permissions are granted and rejects it otherwise.
     */
    private void requestAllPermissions(String[] permissionList, String desc,final Promise promise) {
        if(permissionList == null ){
            promise.reject("");
            return;
        }
        // Each of the three listener callbacks settles the promise. onPermissionSetting follows
        // its allGranted flag, resolving when true and rejecting when false.
        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                Log.e("30847", "onPermissionGranted");
                promise.resolve(null);
            }

            @Override
            public void onPermissionDenied() {
                Log.e("30847", "onPermissionDenied");
                promise.reject("");
            }

            @Override
            public void onPermissionSetting(boolean allGranted) {
                Log.e("30847", "onPermissionSetting");
                if (allGranted) {
                    promise.resolve(null);
                } else {
                    promise.reject("");
                }
            }
        });

        List<String> permissionList2 = new ArrayList<>();
        permissionList2.addAll(Arrays.asList(permissionList));
        permissionUtil.checkAndRequestPermissions(getCurrentActivity(),mContext.getResources().getString(R.string.retail_app_name),permissionList2.toArray(new String[permissionList2.size()]),desc);
    }
    /**
     * Maps a group name to its PermissionConstant array, for example "camera" to
     * PermissionConstant.CAMERA. Matching is exact and case-sensitive, so "Camera" or "" yields
     * null, which requestAllPermissions turns into a rejection.
     */
    private String[] getRequestPermissions(String permission){

        String [] permissions = null;
        switch (permission){
            case CALENDAR:
                permissions = PermissionConstant.CALENDAR;
                break;
            case CAMERA:
                permissions = PermissionConstant.CAMERA;
                break;
            case CONTACTS:
                permissions = PermissionConstant.CONTACTS;
                break;
            case LOCATION:
                permissions = PermissionConstant.LOCATION;
                break;
            case MICROPHONE:
                permissions = PermissionConstant.MICROPHONE;
                break;
            case PHONE:
                permissions = PermissionConstant.PHONE;
                break;
            case SENSORS:
                permissions = PermissionConstant.SENSORS;
                break;
            case SMS:
                permissions = PermissionConstant.SMS;
                break;
            case STORAGE:
                permissions = PermissionConstant.STORAGE;
                break;

        }
        return permissions;
    }

    /**
     * Uses the same keys as getRequestPermissions but returns the matching description from string
     * resources. An unknown name gives null here only when the permission array is also null, so
     * requestAllPermissions rejects before that description would be used.
     */
    private String  getRequestPermissionsStr(String permission){
        String permissions = null;
        switch (permission){
            case CALENDAR:
                permissions = mContext.getResources().getString(R.string.permissions_calendar);
                break;
            case CAMERA:
                permissions = mContext.getResources().getString(R.string.permissions_camera);
                break;
            case CONTACTS:
                permissions =  mContext.getResources().getString(R.string.permissions_contact);
                break;
            case LOCATION:
                permissions = mContext.getResources().getString(R.string.permissions_loaction);
                break;
            case MICROPHONE:
                permissions = mContext.getResources().getString(R.string.permissions_microphone);
                break;
            case PHONE:
                permissions = mContext.getResources().getString(R.string.permissions_phone);
                break;
            case SENSORS:
                permissions =  mContext.getResources().getString(R.string.permissions_sensors);
                break;
            case SMS:
                permissions =  mContext.getResources().getString(R.string.permissions_sms);
                break;
            case STORAGE:
                permissions =  mContext.getResources().getString(R.string.permissions_storage);
                break;

        }
        return permissions;
    }

}
