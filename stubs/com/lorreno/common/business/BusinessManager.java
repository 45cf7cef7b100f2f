// Stand-in for the vendor SDK's native business layer: prepare turns a talk request into the
// parameters the talk engine starts with. The request names its class and holds a node of that
// name; the node must give the address to talk with (a URL or a server IP). The prepared JSON is
// the request with "code":"0" and the address kind (isP2pUrl false: this stand-in hands out direct
// addresses only). A request without its node answers code -1, type 99; one without an address
// answers 404000 (not found) with the request's result type (0 RTSP, 5 HTTP).
package com.lorreno.common.business;

import com.lorreno.opensdk.api.RestApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessManager {
    private boolean created;
    private RestApiConfig config;

    public void createBusiness(String param) {
        created = true;
    }

    public void initRestApi(RestApiConfig config) {
        this.config = config;
    }

    public void uninitRestApi() {
        config = null;
    }

    public void destroyObject() {
        created = false;
    }

    public String prepare(String json) {
        try {
            JSONObject request = new JSONObject(json);
            String className = request.optString("className");
            JSONObject node = request.optJSONObject(className);
            if (!created || node == null) {
                return new JSONObject().put("code", "-1").put("type", "99").toString();
            }
            if (addressOf(node).isEmpty()) {
                return new JSONObject().put("code", "404000")
                        .put("type", String.valueOf(resultType(className))).toString();
            }
            node.put("isP2pUrl", false);
            return request.put("code", "0").toString();
        } catch (JSONException e) {
            return "{\"code\":\"-1\",\"type\":\"99\"}";
        }
    }

    /** The address of a talk node: its URL, or its server IP. */
    public static String addressOf(JSONObject node) {
        for (String key : new String[]{"rtspURL", "httpURL", "serverIp", "server_ip"}) {
            String value = node.optString(key);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** The result type a talk of this class reports: 0 RTSP, 5 HTTP, 1 the platforms' own. */
    public static int resultType(String className) {
        if ("RTSPTalk".equals(className)) {
            return 0;
        }
        return "HttpTalk".equals(className) ? 5 : 1;
    }
}
