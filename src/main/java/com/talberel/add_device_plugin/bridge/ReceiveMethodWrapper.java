/*
 * Routes Flutter MethodChannel calls to the device-configuration singleton and answers each one
 * through its MethodChannel.Result. receiveMethod turns the method name into an EnumMethod and
 * reads arguments from the call's Map. It then either replies at once or passes a BaseHandler
 * whose handleBusiness sends the reply later, mostly treating msg.what == 1 as success. The stored
 * activity context must be set before the calls that use it: the SSID permission request and
 * opening EmptyActivity. Two helpers parse the device's boot-parameter reply and the Wi-Fi
 * description JSON sent from Dart.
 */
package com.talberel.add_device_plugin.bridge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.velvara.permission.PermissionUtil;
import com.talberel.add_device_plugin.activity.EmptyActivity;
import com.talberel.add_device_plugin.base.BaseHandler;
import com.talberel.add_device_plugin.bean.DeviceSearchInfo;
import com.talberel.add_device_plugin.bean.WlanInfo;
import com.talberel.add_device_plugin.repository.DeviceConfigImpl;
import com.talberel.add_device_plugin.repository.IDeviceConfig;
import com.talberel.add_device_plugin.util.ConvertUtil;
import com.talberel.add_device_plugin.util.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveMethodWrapper {

    private static final String TAG = "ContentValues";

    /**
     * Shared singleton, so search and config state started by one call is the same object later
     * calls such as stopSearchDevices act on.
     */
    private IDeviceConfig deviceConfig = DeviceConfigImpl.getInstance();

    /**
     * Used for the location permission prompt and for starting EmptyActivity; it stays null until
     * setActivityContext is called.
     */
    private Context mActivityContext;

    public void setActivityContext(Context mActivityContext) {
        this.mActivityContext = mActivityContext;
    }

    /**
     * Returns true when the name is one this class accepts, even if the reply is sent later by a
     * handler. It returns false only for unkown, which is what any unrecognised name becomes, so
     * the caller can deal with it. Arguments are cast to a raw Map, so values such as "devSn" must
     * arrive as map entries from Dart.
     */
    public boolean receiveMethod( MethodCall call, final MethodChannel.Result result) {
        final String strAction = call.method;
        Map params = (Map)call.arguments;
        Map obj = new HashMap<>();
        boolean flag = true;
        EnumMethod method = EnumMethod.getMethodByName(strAction);
        switch (method) {
            // init and unInit only forward to the singleton and send nothing through result.
            case init:

                deviceConfig.init();
                break;
            case unInit:

                deviceConfig.unInit();
                break;
            case openLog:

                break;
                case closeLog:

                    break;
                case getCurrentWifiSsid:

                // Without a context no permission request can be made, so the call returns true at
                // once.
                if(mActivityContext == null){
                    return true;
                }
                // The SSID is read only after ACCESS_FINE_LOCATION is granted; a denial replies
                // with error code 1001 from ResultError.
                PermissionUtil permissionUtil = new PermissionUtil(
                        new PermissionUtil.OnPermissionRequestListener() {
                            @Override
                            public void onPermissionGranted() {

                                String ssid = deviceConfig.getCurrentWifiSsid();
                                //返回到Flutter
                                result.success(ssid);
                            }

                            @Override
                            public void onPermissionDenied() {
                                result.error(
                                        ResultError.LOCATION_PERMISSION_DENIED,
                                        "Location permission denied",
                                        null
                                );
                            }

                            @Override
                            public void onPermissionSetting(boolean allPermissionOk) {

                            }
                        }
                );
                permissionUtil.requestPermissions(mActivityContext, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION});
                break;
            case startSmartConfig:
                LogUtil.debugLog("startSmartConfig", "startSmartConfig start");
                // The keys are read as devSn, ssid, ssidPwd, but the singleton takes them as ssid,
                // password, serial.
                String devSn = (String) params.get("devSn");
                String ssidForSetting = (String) params.get("ssid");
                String ssidPwd = (String) params.get("ssidPwd");
                deviceConfig.startSmartConfig(ssidForSetting, ssidPwd, devSn);
                LogUtil.debugLog("startSmartConfig", "startSmartConfig stop");
                break;
            case stopSmartConfig:
                deviceConfig.stopSmartConfig();
                break;
            case startSearchDeviceById:
                String deviceId = (String) params.get("deviceId");
                // For what 1, a DeviceSearchInfo is replied as a JSON object string; a null info
                // or any other what replies null.
                deviceConfig.startSearchDeviceById( deviceId,new BaseHandler() {

                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                DeviceSearchInfo deviceSearchInfo = (DeviceSearchInfo) msg.obj;
                                if (deviceSearchInfo == null){
                                    result.success(null);
                                    return;
                                }
                                // Wrapping the converted map in JSONObject means Dart receives a
                                // string, not a map.
                                Map resultMap = ConvertUtil.convertSearchInfo2ResultMap(deviceSearchInfo);
                                JSONObject jsonObject1 = new JSONObject(resultMap);
                                String jsonResult = jsonObject1.toString();
                                LogUtil.debugLog("startSearchDeviceById", jsonResult);
                                result.success(jsonResult);
                                break;
                            default:
                                result.success(null);
                                break;
                        }
                    }
                });

                break;
            case startSearchDevices:
                // Unlike the by-id search, empty or failed results here reply an empty string
                // rather than null.
                BaseHandler handler = new BaseHandler() {

                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                HashMap<String, DeviceSearchInfo> deviceObj = (HashMap<String, DeviceSearchInfo>) msg.obj;
                                if (deviceObj == null || deviceObj.size() == 0) {
                                    LogUtil.debugLog("startSearchDevices", "deviceObj == null or deviceObj.size() == 0");
                                    result.success("");
                                    return;
                                }
                                //查找到后就停止搜索
                                deviceConfig.stopSearchDevices();
                                // The search is stopped as soon as a non-empty map arrives, before
                                // the map is converted and sent as a JSON array string.
                                List<Map<String, Object>> mapList = ConvertUtil.convertSearchInfos2ResultList(deviceObj);
                                JSONArray jsonArray = new JSONArray(mapList);
                                String jsonString = jsonArray.toString();
                                result.success(jsonString);
                                break;
                            default:
                                result.success("");
                                break;
                        }
                    }
                };
                deviceConfig.startSearchDevices(handler);
                break;
            case stopSearchDevices:
                deviceConfig.stopSearchDevices();
                break;
            case initDevAccount:
                String devSn1 = (String) params.get("devSn");
                String devPwd = (String) params.get("devPwd");
                // For what 1, msg.obj must hold a Boolean, which is replied as is; any other what
                // replies false.
                deviceConfig.initDevAccount(devSn1, devPwd, new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                boolean isSuccess = (boolean) msg.obj;
                                result.success(isSuccess);
                                break;
                            default:
                                result.success(false);
                                break;
                        }
                    }
                });
                break;

            // Same arguments and reply rules as initDevAccount; only the singleton method differs.
            case initDevAccountByIp:
                String devSnForIp = (String) params.get("devSn");
                String devPwdForIp = (String) params.get("devPwd");
                deviceConfig.initDevAccountByIp(devSnForIp, devPwdForIp, new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                boolean isSuccess = (boolean) msg.obj;
                                result.success(isSuccess);
                                break;
                            default:
                                result.success(false);
                                break;
                        }
                    }
                });
                break;

            case getDevAroundWifi:
                String devPwd1 = (String) params.get("devPwd");

                // A non-empty Wi-Fi list stops the device search and is replied as a JSON array
                // string; every other outcome replies null.
                deviceConfig.getDevAroundWifi(devPwd1, new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                List<WlanInfo> wlanInfos = (List<WlanInfo>) msg.obj;
                                // A missing or empty list replies null, as the default case does.
                                if (wlanInfos == null || wlanInfos.size() == 0) {
                                    result.success(null);
                                    return;
                                }
                                for (int i = 0; i < wlanInfos.size(); i++) {
                                }

                                //查找到后就停止搜索
                                deviceConfig.stopSearchDevices();
                                List<Map<String, Object>> mapList = ConvertUtil.convertWlanInfos2ResultList(wlanInfos);
                                JSONArray jsonArray = new JSONArray(mapList);
                                String jsonString = jsonArray.toString();
                                result.success(jsonString);
                                break;
                            default:
                                result.success(null);
                                break;
                        }
                    }
                });
                break;
                case getDevAroundWifi4Sc:
                // devPwd1 was declared in the previous case, and switch cases share one scope, so
                // it is reused here to hold the "ip" argument.
                devPwd1 = (String) params.get("ip");


                // Replies by the same rules as getDevAroundWifi, including stopping the device
                // search on a non-empty list.
                deviceConfig.getSoftApWifiList4Sc(devPwd1, new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                List<WlanInfo> wlanInfos = (List<WlanInfo>) msg.obj;
                                // As above, a missing or empty list replies null.
                                if (wlanInfos == null || wlanInfos.size() == 0) {
                                    result.success(null);
                                    return;
                                }
                                for (int i = 0; i < wlanInfos.size(); i++) {
                                }

                                //查找到后就停止搜索
                                deviceConfig.stopSearchDevices();
                                List<Map<String, Object>> mapList = ConvertUtil.convertWlanInfos2ResultList(wlanInfos);
                                JSONArray jsonArray = new JSONArray(mapList);
                                String jsonString = jsonArray.toString();
                                result.success(jsonString);
                                break;
                            default:
                                result.success(null);
                                break;
                        }
                    }
                });
                break;

            case connectHotWifi:
                //"connectHotWifi"
                String ssid5 = (String) params.get("ssid");
                String password = (String) params.get("password");

                // Synchronous: the boolean from connectHotWifi is replied at once through
                // sendRespResult.
                boolean isConnect = deviceConfig.connectHotWifi(ssid5, password);
                sendRespResult(result, isConnect);
                break;

            case configDevWifi:
                //"configDevWifi"
                String devPwd5 = (String) params.get("devPwd");
                LogUtil.debugLog(TAG, "configDevWifi devPwd: " + devPwd5);
                String wlanInfo = (String) params.get("wlanInfo");

                // getWLanInfo turns the wlanInfo JSON string into a WlanInfo before the call; bad
                // JSON leaves that object only partly filled.
                deviceConfig.configDevWifi(
                        devPwd5,
                        getWLanInfo(wlanInfo),
                        new BaseHandler() {
                            @Override
                            public void handleBusiness(Message msg) {
                                switch (msg.what) {
                                    case 1:
                                        boolean isSuccess = (boolean) msg.obj;
                                        result.success(isSuccess);
                                        // dispatchConnectResult runs only after a what 1 reply has
                                        // been sent; any other what replies false and skips it.
                                        deviceConfig.dispatchConnectResult();
                                        break;
                                    default:
                                        result.success(false);
                                        break;
                                }
                            }
                        });
                break;
            case configDevWifi4Sc:
                //"configDevWifi4Sc"
                 devPwd5 = (String) params.get("devPwd");
                LogUtil.debugLog(TAG, "configDevWifi devPwd: " + devPwd5);
                wlanInfo = (String) params.get("wlanInfo");

                deviceConfig.configDevWifi4Sc(
                        (String) params.get("ip"),
                        devPwd5,
                        getWLanInfo(wlanInfo),
                        new BaseHandler() {
                            @Override
                            public void handleBusiness(Message msg) {
                                switch (msg.what) {
                                    case 1:
                                        boolean isSuccess = (boolean) msg.obj;
                                        result.success(isSuccess);
                                        deviceConfig.dispatchConnectResult();
                                        break;
                                    default:
                                        result.success(false);
                                        break;
                                }
                            }
                        });
                break;

            case desDevPassword:
                devPwd5 = (String) params.get("devPwd");

                // desDevPassword is synchronous, and its String result is replied directly.
                String str = deviceConfig.desDevPassword(devPwd5);
                result.success(str);
                break;

            case startEmptyActivity:
                 //打开空界面
                Intent intent = new Intent();
                // mActivityContext must have been set before this call. The null reply is sent
                // right after startActivity, without waiting for the new screen.
                intent.setClass(mActivityContext, EmptyActivity.class);
                mActivityContext.startActivity(intent);
                result.success(null);
                break;
            case modifyDeviceIp:
                LogUtil.debugLog(TAG, "modifyDeviceIp");
                String ip = (String) params.get("ip");
                String subMask = (String) params.get("subMask");
                String gateway = (String) params.get("gateway");
                String devPwd6 = (String) params.get("devPwd");
                // For what 1, the Boolean in msg.obj is replied; any other what replies false.
                deviceConfig.modifyDeviceIp(ip, subMask, gateway, devPwd6, new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                boolean isSuccess = (boolean) msg.obj;
                                result.success(isSuccess);
                                break;
                            default:
                                result.success(false);
                                break;
                        }
                    }
                });

                break;

            case setEnableLLDPAndLorreno:
                //开启LLDP AND enableLorreno
                String ip2 = (String) params.get("ip");
                // port must arrive from Dart as an integer because of the Integer cast; a missing
                // key passes null on.
                Integer port = (Integer) params.get("port");
                String devPwd4 = (String) params.get("devPwd");
                String rsServerIp = (String) params.get("rsServerIp");
                deviceConfig.setEnableLLDPAndLorreno(ip2, port, devPwd4, rsServerIp,new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 1:
                                // Any what 1 counts as success, whatever msg.obj holds.
                                result.success(true);
                                break;
                            default:
                                result.success(false);
                                break;
                        }
                    }
                });
                break;

                case getBootParameter:
                //获取启动参数
                String ip3 = (String) params.get("ip");
                String devPwd3 = (String) params.get("devPwd");
                List names = (List) params.get("params");
                // This handler uses its own codes. 0 is success and replies the table parsed by
                // getParams as a Map. -1 and -2 reply errors carrying that code. Any other what
                // sends no reply.
                deviceConfig.getBootParameter(ip3,devPwd3,names,new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        switch (msg.what) {
                            case 0:
                                String response = (String) msg.obj;
                                Map map = getParams(response);
                                result.success(map);
                                break; //请求成功
                            case -1:
                                result.error("-1","","");
                                break;
                            case -2:
                                result.error("-2","","");
                                break;
                            default:
                                break;
                        }
                    }
                });

                break;
                case resumePhoneWifi:
                // resumePhoneWifi is called synchronously and the reply is always true.
                deviceConfig.resumePhoneWifi();
                result.success(true);
                break;
            // These names are accepted, so flag stays true, but no work is done and nothing is
            // replied here.
            case bindDevice: //直连加设备
            case bindDeviceInfo://wifi加设备
            case unbindDevice://解绑在线设备
            case unBindDeviceInfo://解绑离线设备
            case modifyDeviceName://修改设备名称
            case checkDeviceBindOrNot://检查设备绑定信息
            case checkDeviceOnline:
                    break;
            default:
                // Reached only for unkown, which getMethodByName returns for any unrecognised
                // name.
                flag = false;//返回到上层
                break;
        }
        return flag;
    }
    /**
     * Sends any object as a success reply; connectHotWifi passes its boolean through here.
     */
    private void sendRespResult(MethodChannel.Result result, Object json){
        result.success(json);
    }

    /**
     * Error codes sent as the first argument of result.error.
     */
    public static class ResultError{
        public static final String LOCATION_PERMISSION_DENIED = "1001";
    }
    /**
     * 将返回的字符串解析转换成map
     */
    Map getParams(String response){
        // Expects a reply shaped like {"params":{"table":{...}}} and copies each table entry
        // unchanged. For example, {"params":{"table":{"mode":1,"name":"a"}}} gives {mode=1,
        // name=a}. On a JSONException, such as a missing "params" key, the map holds only the
        // entries copied before it, which may be none.
        Map map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(response);  // 创造json对象
            JSONObject result = (JSONObject) json.get("params"); // json中取params对象

            JSONObject listdata = (JSONObject) result.get("table"); // 从params中取出table对象

            Iterator<String> it = listdata.keys(); //取得table中所有的键值
            while (it.hasNext()) {    // 遍历所有的key值
                String key = it.next(); // 取出对应key
                Object value = listdata.get(key);  // 根据key取出数据

                map.put(key, value);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The map is logged in both cases, so an empty result after a parse failure also shows
        // here.
        LogUtil.errorLog(TAG, "getBootParameter map == " + map.toString());
        return map;
    }
    /**
     * Reads ssid, quality, encry, authMode, encrAlgr, password and bssid in that order. A
     * JSONException on any key stops parsing, so fields read before it keep their values and the
     * rest stay as a new WlanInfo has them. For example, a missing "encry" leaves only SSID and
     * quality set. The returned object is never null.
     */
    WlanInfo getWLanInfo(String wlanInfoString) {
        WlanInfo wlanInfo = new WlanInfo();
        //"wlanInfo" : { "ssid": "ssid", "quality":3, "encry":1, "authMode":2, "encrAlgr":1,"password":"password","bssid":"bssid"}
        try {
            JSONObject jsonObject = new JSONObject(wlanInfoString);
            wlanInfo.setWlanSSID(jsonObject.getString("ssid"));
            wlanInfo.setWlanQuality(jsonObject.getInt("quality"));
            wlanInfo.setWlanEncry(jsonObject.getInt("encry"));
            wlanInfo.setWlanAuthMode(jsonObject.getInt("authMode"));
            wlanInfo.setWlanEncrAlgr(jsonObject.getInt("encrAlgr"));
            wlanInfo.setWlanPassword(jsonObject.getString("password"));
            wlanInfo.setWlanBSSID(jsonObject.getString("bssid"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return wlanInfo;
    }
}
