/*
 * Queries records for one device and channel between beginTime and endTime by sending the
 * queryLocalRecordsByUtcTime operation over the generic "pass" api with flag "F". The reply
 * becomes a list of RecordsElement plus a sessionId. Client.request(Object) finds this class by
 * stripping the $RequestData suffix from the nested class name, sets data by reflection and then
 * reads Response.data, so these names and public fields must stay as they are.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryLocalRecordsByUtcTime extends BaseRequest {
    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pass",
                Utils.toJSONByBean(this.data), id, "F");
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

    @SuppressWarnings("all")
    public static class ResponseData {
        public List<RecordsElement> records = new ArrayList<RecordsElement>();
        public String sessionId = "";

        public static class RecordsElement {
            public String fileName = "";
            public String type = "";
            public long fileLength;
            public String beginTime = "";
            public String endTime = "";
            public String recordId = "";
            public String channelID = "";
        }
    }

    public static class RequestData {
        /**
         * Final, so every instance sends the same operation name, while buildApi receives only
         * "pass" as the api name.
         */
        public final String method = "queryLocalRecordsByUtcTime";
        public String beginTime = "";
        public String endTime = "";
        public String token = "";
        public String type = "";
        public String deviceId = "";
        public String channelId = "";
        public String start = "";
        public String limit = "";
    }
}
