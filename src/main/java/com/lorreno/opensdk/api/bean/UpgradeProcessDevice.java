/*
 * Asks upgradeProcessDevice about one device by token and deviceId, with no channel. After
 * parseData, Response.data holds status, version and percent, all as strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class UpgradeProcessDevice extends BaseRequest {
    public RequestData data = new RequestData();

    public boolean build(int id) {
        // Returns false when the data serialises to null.
        return buildApi("pass", Utils.toJSONByBean(this.data), id, "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Null until parseData runs.
         */
        public ResponseData data;

        public void parseData(JSONObject json) {
            this.data = Utils.toBeanByJSON(json, ResponseData.class);
        }
    }

    public static class ResponseData {
        public String status = "";
        public String version = "";
        /**
         * percent is text, so a caller must parse it before doing arithmetic.
         */
        public String percent = "";
    }

    public static class RequestData {
        public final String method = "upgradeProcessDevice";
        public String token = "";
        public String deviceId = "";
    }
}
