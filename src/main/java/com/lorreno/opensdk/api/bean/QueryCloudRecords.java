/*
 * Lists the cloud records of one channel between beginTime and endTime. build puts data into the
 * envelope, and parseData turns the reply into a ResponseData whose records list holds
 * RecordsElement items.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCloudRecords extends BaseRequest {
    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pass", Utils.toJSONByBean(this.data), id, "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * data stays null until parseData runs.
         */
        public ResponseData data;

        public void parseData(JSONObject json) {
            this.data = Utils.toBeanByJSON(json, ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * A new ResponseData starts with an empty list rather than null.
         */
        public List<RecordsElement> records = new ArrayList<RecordsElement>();

        public static class RecordsElement {
            public String recordId = "";
            public String deviceId = "";
            public String channelId = "";
            public String beginTime = "";
            public String endTime = "";
            /**
             * size is text here, while the local record's fileLength is a long.
             */
            public String size = "";
            public String thumbUrl = "";
            public int encryptMode;
        }
    }

    public static class RequestData {
        public final String method = "queryCloudRecords";
        public String deviceId = "";
        public String channelId = "";
        /**
         * The time bounds are strings and are passed on as given.
         */
        public String beginTime = "";
        public String endTime = "";
        public String token = "";
        public String queryRange = "";
    }
}
