/*
 * Sends the queryCloudRecordByToken operation through the generic "pass" api with flag "F", so the
 * operation name travels in RequestData.method rather than in the api name. parseData maps the
 * reply onto ResponseData, and the public data fields let Client.request(Object) fill the request
 * and read the result by reflection.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class QueryCloudRecordByToken extends BaseRequest {
    public RequestData data = new RequestData();

    public boolean build(int Id) {
        return buildApi("pass", Utils.toJSONByBean(this.data), Id,
                "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            this.data = Utils.toBeanByJSON(json,
                    ResponseData.class);
        }
    }

    public static class ResponseData {
        public String size = "";
        public String thumbUrl = "";
        public String recordId = "";
        public String region = "";
        public String recordPath = "";
        public String recordRegionId = "";
        public String localEndTime = "";
        public String localBeginTime = "";
        public int encryptMode;
    }

    public static class RequestData {
        public final String method = "queryCloudRecordByToken";
        public String cloudToken = "";
        /**
         * Client copies the value of the exact quoted key "token" into an Authorization header
         * when the serialized body contains one, so this field can match but cloudToken cannot.
         */
        public String token = "";
        public String deviceId = "";
    }
}
