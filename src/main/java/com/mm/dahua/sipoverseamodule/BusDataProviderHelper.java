/*
 * Supplies the SIP intercom module with business data over HTTP: it looks up the device and
 * channel behind a call number, asks the server to open a door, posts a visitor authorisation, and
 * builds the camera object used to play the caller's video. Each request reads host, user id and
 * token from the map returned by the module's getBusExtendData. A "fromAddr" entry stored through
 * putExtendAttr replaces the community code when present. The device found by
 * onGetDevInfoByCallNumber is kept in a field, and the two channel getters answer from it, so they
 * return null until a lookup has succeeded. All network calls go through requestMethod, which
 * returns the response body or an empty string.
 */
package com.mm.dahua.sipoverseamodule;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.dahua.SipModuleInterface;
import com.mm.dahua.sipbaseadaptermodule.bean.ChannelBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusDataProviderHelper implements IBusDataProvider {

    /**
     * Module singleton taken in the constructor; each method calls getBusExtendData on it again
     * rather than caching host, user id or token.
     */
    private SipModuleInterface sipModuleInterface;
    /**
     * Last device found by getDeviceInfo; overwritten on each successful lookup and not reset on a
     * failed one, so the channel getters keep answering with the previous device.
     */
    private DeviceCallNumberBean deviceCallNumberBean;
    /**
     * Attributes set by the caller through putExtendAttr; the only key read inside this class is
     * "fromAddr", used as a community code that overrides the one in the bus data.
     */
    private Map<String, Object> mExtendAttrMap;

    //定义从接口获取数据Id的方法标识
    //获取设备号码的接口
    private static final String URI_GETCHANNELINFO = "dsc-community/cs/community/getChannelInfo";
    //开门接口
    private static final String URI_OPENDOOR = "/dsc-owner/v1.0/owner/opendoor";
    /**
     * These paths have no leading slash and are appended directly to host, so host must end with
     * "/" for the resulting URL to be well formed.
     */
    private static final String URI_CLOUD_OPENDOOR = "dsc-owner/accessControl/openDoor";
    private static final String URI_AUTHORIZE = "dsc-mas/v1.0/down/sync";

    /**
     * Passed to requestMethod as its requestId, which becomes the HTTP verb; the other constants
     * feed its fixed headers.
     */
    public static final String HTTP_POST = "POST";
    public static final String HTTP_GET = "GET";
    public static final String ACCEPT_LANGUAGE_ZHCN = "zh-CN";
    public static final String CHARSET_UTF_8 = "utf-8";
    public static final String CONTENT_TYPE_JSON = "application/json";
    /**
     * Sent as the clientType header by getRequestHeaders.
     */
    public static final String CLIENT_TYPE_APP = "1";

    /**
     * 连接超时时间
     */
    private static final int TIMEOUT_CONNECTION = 5000; // 5s

    /**
     * Takes the module singleton up front and starts with an empty attribute map, so putExtendAttr
     * and getExtendAttr never meet a null map.
     */
    public BusDataProviderHelper() {
        sipModuleInterface = SipOverseaModuleImp.getInstance();
        mExtendAttrMap = new HashMap<>();
    }

    /**
     * Builds the per-user headers that requestMethod adds after its fixed JSON headers; the token
     * gets a "Bearer " prefix, so a null token is sent as "Bearer null".
     */
    private Map<String, String> getRequestHeaders(String token, String userId) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("clientType", CLIENT_TYPE_APP);
        requestHeaders.put("Authorization", "Bearer " + token);
        requestHeaders.put("userId", userId);
        return requestHeaders;
    }

    /**
     * Sends the open-door request as a GET on a new thread, so the method returns at once and the
     * listener is later called from that background thread with the server's success flag, or with
     * false when the reply is empty or not JSON.
     */
    @Override
    public void onDoorOpen(final int accessSource, final String deviceId, final int channelId, final OnDoorResultListener mOnDoorResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extendInfo = sipModuleInterface.getBusExtendData();
                String communityCode = (String) extendInfo.get("communityCode");
                String personFileId = (String) extendInfo.get("personFileId");
                String companyId = (String) extendInfo.get("companyId");
                // A stored "fromAddr" replaces the bus data community code, both in the
                // communityCode parameter and in the deviceId prefix below.
                if (null != mExtendAttrMap && mExtendAttrMap.containsKey("fromAddr")) {
                    communityCode = (String) mExtendAttrMap.get("fromAddr");
                }
                String host = (String) extendInfo.get("host");
                String userid = (String) extendInfo.get("userId");
                String token = (String) extendInfo.get("token");
                StringBuilder sb = new StringBuilder();
                sb.append(host)
                        .append(URI_CLOUD_OPENDOOR)
                        .append("?");
                sb.append("communityCode=")
                        .append(communityCode)
                        .append("&");
                sb.append("accessSource=")
                        .append(accessSource)
                        .append("&");
                sb.append("type=")
                        .append("'remote'")
                        .append("&");
                // For access source 1 the device id is prefixed with the community code: community
                // "C1" and device "D7" give deviceId=C1-D7, while any other source sends "D7"
                // alone. Values are appended without URL encoding.
                sb.append("deviceId=")
                        .append(accessSource == 1 ? communityCode + "-" + deviceId : deviceId)
                        .append("&");
                sb.append("channelId=")
                        .append(channelId)
                        .append("&");
                sb.append("companyId=")
                        .append(companyId);
                // userType=1 and personFileId are added only when the bus data carries a
                // personFileId; otherwise the query ends at companyId.
                if (null != personFileId) {
                    sb.append("&");
                    sb.append("userType=")
                            .append("1")
                            .append("&");
                    sb.append("personFileId=")
                            .append(personFileId);
                }
                Map<String, String> headers = getRequestHeaders(token, userid);
                // GET with a null body, so requestMethod sets no Content-Length and writes nothing
                // to the connection.
                String responsStr = requestMethod(HTTP_GET, sb.toString(), headers, null);
                try {
                    // An empty string from a failed request makes the JSONObject constructor
                    // throw, which lands in the catch and reports false to the listener.
                    JSONObject jsonObject = new JSONObject(responsStr);
                    // optBoolean gives false when "success" is missing or cannot be read as a
                    // boolean, so any reply without that flag counts as a failure.
                    boolean success = jsonObject.optBoolean("success");
                    if (null != mOnDoorResultListener) {
                        mOnDoorResultListener.onDoorResult(success, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != mOnDoorResultListener) {
                        mOnDoorResultListener.onDoorResult(false, "");
                    }
                }
            }
        }).start();

    }

    /**
     * Posts a visitor authorisation record for the device on a new thread and reports the server's
     * success flag to the listener from that thread, or false when the reply cannot be parsed.
     */
    @Override
    public void onAuth(final String deviceCode, final OnAuthResultListener mOnAuthResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson;
                    Map<String, Object> extendInfo = sipModuleInterface.getBusExtendData();
                    String host = (String) extendInfo.get("host");
                    String userid = (String) extendInfo.get("userId");
                    String token = (String) extendInfo.get("token");
                    Map<String, String> headers = getRequestHeaders(token, userid);

                    requestJson = new JSONObject();
                    JSONObject paramsInfo = new JSONObject();
                    String phone = (String) extendInfo.get("phone");
                    String communityCode = (String) extendInfo.get("communityCode");
                    paramsInfo.put("deviceCode", deviceCode);
                    paramsInfo.put("authType", 3);
                    paramsInfo.put("anthResult", 0);
                    // phone, and communityCode below, are left out entirely when null or empty
                    // rather than sent as empty values.
                    if (!TextUtils.isEmpty(phone)) {
                        paramsInfo.put("phone", phone);
                    }
                    requestJson.put("params", paramsInfo);
                    // The method name and optional communityCode sit beside the "params" object,
                    // for example
                    // {"params":{"deviceCode":"D7","authType":3,"anthResult":0},"method":"mas.visitor.authFlag"}.
                    requestJson.put("method", "mas.visitor.authFlag");
                    if (!TextUtils.isEmpty(communityCode)) {
                        requestJson.put("communityCode", communityCode);
                    }

                    String reqStr = requestJson.toString();
                    Log.i("getDeviceInfo>>req", reqStr);
                    String url = host + URI_AUTHORIZE;
                    String responsStr = requestMethod(HTTP_POST, url, headers, reqStr);
                    Log.i("getDeviceInfo>>resp", responsStr);

                    JSONObject jsonObject = new JSONObject(responsStr);
                    boolean success = jsonObject.optBoolean("success");
                    if (null != mOnAuthResultListener) {
                        mOnAuthResultListener.onAuthResult(success, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != mOnAuthResultListener) {
                        mOnAuthResultListener.onAuthResult(false, "");
                    }
                }
            }
        }).start();
    }

    /**
     * Chooses the player by access source: 0 builds an LCRTCamera from the lcToken in bus data,
     * and any other value builds a CommunityCloudRTCamera aimed at the host from bus data.
     */
    @Override
    public Camera onGetPlayVideoCamera(DeviceCallNumberBean deviceCallNumberBean) {
        Camera mCamera = null;
        if (deviceCallNumberBean.getAccessSource() == 0) {
            String token = (String) sipModuleInterface.getBusExtendData().get("lcToken");
            LCRTCameraParam param = new LCRTCameraParam();
            param.setToken(token);
            param.setDeviceID(deviceCallNumberBean.getDeviceCode());
            param.setEncryptKey(deviceCallNumberBean.getDeviceCode());
            // The channel code must be a decimal integer string, or NumberFormatException escapes
            // this method; the device code serves as both device id and encrypt key.
            param.setChannelID(Integer.parseInt(deviceCallNumberBean.getChannelCode()));
            param.setBateMode(1);
            mCamera = new LCRTCamera(param);
        } else { // 云对讲接口
            Map<String, Object> extendInfo = sipModuleInterface.getBusExtendData();
            String host = (String) extendInfo.get("host");
            String userid = (String) extendInfo.get("userId");
            String token = (String) extendInfo.get("token");
            String communityCode = (String) extendInfo.get("communityCode");
            // Same override as in onDoorOpen: a stored "fromAddr" wins over the bus data community
            // code.
            if (!TextUtils.isEmpty(getCCloudCommunityCode())) {
                communityCode = getCCloudCommunityCode();
            }
            Uri uri = Uri.parse(host);
            CommunityCloudRTCameraParam param = new CommunityCloudRTCameraParam();
            param.setChannelId(deviceCallNumberBean.getChannelCode());
            // userId must parse as an int, because the cloud camera takes a numeric client id.
            param.setClientId(Integer.parseInt(userid));
            param.setClientType(1);
            param.setCommunityCode(communityCode);
            param.setConnType(0);
            param.setDeviceType(2);
            param.setDpRestToken("Bearer " + token);
            param.setIsP2P(0);
            // Scheme, host name and port are split out of host; a host with scheme https and port
            // 8443 gives HTTPS on and port 8443, while a host with no explicit port makes
            // Uri.getPort return -1.
            param.setIsUseHttps(isHttps(uri.getScheme()) ? 1 : 0);
            param.setServer_ip(uri.getHost());
            param.setServer_port(uri.getPort());
            param.setStreamType(2);
            // Offset of the default time zone from UTC at the current moment in milliseconds,
            // daylight saving included; a zone at UTC+8 gives 28800000.
            param.setTimeOffset(TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()));
            param.setUserAgent("Client/2.0 HSWX");
            param.setVersion("1.0");
            mCamera = new CommunityCloudRTCamera(param);
        }
        return mCamera;
    }

    /**
     * startsWith rather than equals, so any scheme beginning with "https" counts; a null scheme,
     * as for a host written without one, counts as plain HTTP.
     */
    private boolean isHttps(String scheme) {
        return (scheme != null) && scheme.startsWith("https");
    }

    @Override
    public void putExtendAttr(String key, Object obj) {
        mExtendAttrMap.put(key, obj);
    }

    @Override
    public Object getExtendAttr(String key) {
        return mExtendAttrMap.get(key);
    }

    /**
     * Returns the stored "fromAddr" attribute, or null when it was never set; a non-String stored
     * under that key makes the cast throw ClassCastException.
     */
    private String getCCloudCommunityCode() {
        if (null != mExtendAttrMap && mExtendAttrMap.containsKey("fromAddr")) {
            String communityCode = (String) mExtendAttrMap.get("fromAddr");
            return communityCode;
        }
        return null;
    }

    /**
     * The first argument is sent as the call number and the second as deviceId; the community code
     * comes from the stored "fromAddr". The HTTP request runs on the calling thread and blocks it
     * until it finishes.
     */
    @Override
    public DeviceCallNumberBean onGetDevInfoByCallNumber(String param, String param1) {
        return getDeviceInfo(param, getCCloudCommunityCode(), param1);
    }

    /**
     * Posts communityCode, callNum and deviceId to the channel-info path and maps the first
     * non-null object in the reply's "data" array to a bean, which is also stored for the channel
     * getters. Returns null for an empty call number, a reply without a usable entry, or a reply
     * that is not JSON.
     */
    private DeviceCallNumberBean getDeviceInfo(final String deviceCodeOrCLoudID, final String type, final String uid) {
        if (TextUtils.isEmpty(deviceCodeOrCLoudID)) {
            return null;
        }

        try {
            Map<String, Object> extendInfo = sipModuleInterface.getBusExtendData();
            String host = (String) extendInfo.get("host");
            String userid = (String) extendInfo.get("userId");
            String token = (String) extendInfo.get("token");
            Map<String, String> headers = getRequestHeaders(token, userid);

            JSONObject requestJson = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                requestJson.put("communityCode", type);
            }
            requestJson.put("callNum", deviceCodeOrCLoudID);
            if (!TextUtils.isEmpty(uid)) {
                requestJson.put("deviceId", uid);
            }
            String reqStr = requestJson.toString();
            Log.i("getDeviceInfo>>req", reqStr);
            String url = host + URI_GETCHANNELINFO;
            String responsStr = requestMethod(HTTP_POST, url, headers, reqStr);
            Log.i("getDeviceInfo>>resp", responsStr);
            JSONObject jsonObject = new JSONObject(responsStr);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject deviceInfo = jsonArray.optJSONObject(i);
                    if (deviceInfo != null) {
                        // The opt getters fill missing fields with 0 or an empty string instead of
                        // failing; the channel code is read from "channelId" and the channel name
                        // from "chennelName".
                        int accessSource = deviceInfo.optInt("accessSource");
                        String deviceCode = deviceInfo.optString("deviceCode");
                        String deviceName = deviceInfo.optString("deviceName");
                        String deviceCategory = deviceInfo.optString("deviceCategory");
                        String deviceType = deviceInfo.optString("deviceType");
                        String channelCode = deviceInfo.optString("channelId");
                        String channelName = deviceInfo.optString("chennelName");
                        int unitSeq = deviceInfo.optInt("unitSeq");
                        int channelSeq = deviceInfo.optInt("channelSeq");

                        DeviceCallNumberBean bean = new DeviceCallNumberBean();
                        bean.setAccessSource(accessSource);
                        bean.setChannelCode(channelCode);
                        bean.setDeviceCode(deviceCode);
                        bean.setDeviceName(deviceName);
                        bean.setDeviceType(deviceType);
                        bean.setDeviceCategory(deviceCategory);
                        bean.setUnitSeq(unitSeq);
                        bean.setChannelSeq(channelSeq);
                        bean.setChannelName(channelName);
                        // Remembered so onGetVideoChannelByDeviceId and onGetDoorChannelByDeviceId
                        // can answer without another request.
                        deviceCallNumberBean = bean;

                        return bean;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The device id argument is not consulted; the result is the channel of the last device found
     * by getDeviceInfo, or null if none has been found yet.
     */
    @Override
    public ChannelBean onGetVideoChannelByDeviceId(String s) {
        if (deviceCallNumberBean != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(deviceCallNumberBean.getChannelCode());
            channelBean.setChannelName(deviceCallNumberBean.getChannelName());
            return channelBean;
        }
        return null;
    }

    /**
     * Same result as the video getter: both build a ChannelBean from the one stored device.
     */
    @Override
    public ChannelBean onGetDoorChannelByDeviceId(String s) {
        if (deviceCallNumberBean != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(deviceCallNumberBean.getChannelCode());
            channelBean.setChannelName(deviceCallNumberBean.getChannelName());
            return channelBean;
        }
        return null;
    }

    /**
     * Sends one HTTP request and returns the body as text, each line followed by "\n". Each
     * failure, including a status of 300 or more, is printed and yields an empty string; a 2xx
     * status other than 200 also yields an empty string, because only a 200 body is read. Callers
     * see failure as an empty result, not as an exception.
     */
    public String requestMethod(String requestId, String requestUrl, Map<String, String> requestHeader, String requestParams) {
        // Only a non-empty body enables output and adds a Content-Length header; GET callers pass
        // null.
        boolean isHaveParams = (requestParams != null && requestParams.length() > 0) ? true : false;
        StringBuffer responseData = new StringBuffer();
        URL url = null;
        URLConnection con = null;
        OutputStream output = null;
        OutputStreamWriter writer = null;
        HttpURLConnection httpCon = null;
        InputStream input = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferedReader = null;
        try {
            url = new URL(requestUrl);
            con = url.openConnection();
            httpCon = (HttpURLConnection) con;

            /* 设置请求Method及相关参数 */
            if (isHaveParams) {
                /* 有请求体时允许输出并设置长度 */
                httpCon.setDoOutput(true);
                httpCon.setRequestProperty("Content-Length", String.valueOf(requestParams.length()));
            }
            httpCon.setDoInput(true);
            // The same 5 second limit applies to connecting and to each read.
            httpCon.setConnectTimeout(TIMEOUT_CONNECTION);
            httpCon.setReadTimeout(TIMEOUT_CONNECTION);
            httpCon.setUseCaches(false);

            /* 设置HTTP请求的一些基本信息 */
            httpCon.setRequestProperty("Accept-Charset", CHARSET_UTF_8);
            httpCon.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
            httpCon.setRequestProperty("Accept", CONTENT_TYPE_JSON);
            httpCon.setRequestProperty("Accept-Language", ACCEPT_LANGUAGE_ZHCN);

            /* 设置请求头 */
            if (null != requestHeader && requestHeader.size() > 0) {
                Iterator it = requestHeader.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                    con.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // The method and all headers have to be set before connect, because HttpURLConnection
            // rejects request property changes once connected.
            httpCon.setRequestMethod(requestId);
            httpCon.connect();

            if (isHaveParams) {
                /* 写入HTTP请求的消息体 */
                output = httpCon.getOutputStream();
                // The writer uses the platform default charset.
                writer = new OutputStreamWriter(output);
                writer.write(requestParams);
                writer.flush();
            }

            // getResponseCode completes the exchange and reads the status; the exception thrown
            // here is caught below, so the method still returns an empty string.
            if (httpCon.getResponseCode() >= 300) {
                throw new Exception("HTTP Request is not success, Response code is " + httpCon.getResponseCode());
            }

            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                /* 读取HTTP Response消息体 */
                input = httpCon.getInputStream();
                inputReader = new InputStreamReader(input);
                bufferedReader = new BufferedReader(inputReader);
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    responseData.append(temp).append("\n");
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try block so that one failing close does not stop
            // the others from closing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return responseData.toString();
    }

    /**
     * 将Map内的参数，转换为String类型的请求参数
     *
     * @param parameters Map类型的参数
     */
    private String convertStringParamter(Map parameters) {
        // Joins entries as key=value pairs separated by "&" in the map's iteration order; {a="1",
        // b=null} gives "a=1&b=", and a null map gives "". Keys and values are cast to String and
        // are not URL encoded.
        StringBuffer parametersData = new StringBuffer();
        if (parameters != null) {
            Iterator iterator = parameters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = null;
                if (parameters.get(key) != null) {
                    value = (String) parameters.get(key);
                } else {
                    value = "";
                }
                parametersData.append(key).append("=").append(value);
                if (iterator.hasNext()) {
                    parametersData.append("&");
                }
            }
        }
        return parametersData.toString();
    }

}
