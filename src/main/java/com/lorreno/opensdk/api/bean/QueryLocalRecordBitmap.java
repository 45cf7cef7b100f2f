/*
 * Asks queryLocalRecordBitmap about one channel for a year and month; after parseData runs, the
 * reply's bitmap string is in Response.data.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class QueryLocalRecordBitmap extends BaseRequest {
    public RequestData data = new RequestData();

    public boolean build(int id) {
        return buildApi("pass", Utils.toJSONByBean(this.data), id, "F");
    }

    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            // Replaces data as a whole, so a Response reused for a second reply loses the first.
            this.data = Utils.toBeanByJSON(json, ResponseData.class);
        }
    }

    public static class ResponseData {
        public String bitmap = "";
    }

    public static class RequestData {
        public final String method = "queryLocalRecordBitmap";
        public String deviceId = "";
        public String channelId = "";
        public String token = "";
        /**
         * Left at 0 unless set, unlike the string fields, which start empty.
         */
        public int year;
        public int month;
    }
}
