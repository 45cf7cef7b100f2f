/*
 * Sends a device id and reads back its online state as a string. The request JSON comes from Gson
 * serializing data; the reply's data object is mapped onto ResponseData by Gson.
 */
package com.telberen.client.api.device.lorreno;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeviceOnline extends CivilApiRequest {
    public static class RequestData {
        public String deviceId;
    }

    /**
     * Fill deviceId before sending; Gson omits a null field by default, so the body would be {}.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildCivilApi("device.lorreno.DeviceOnline", new Gson().toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        /** "1" online, "0" offline */
        public String onLine;
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            try {
                // Parse failures leave data null.
                data = new Gson().fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
}
