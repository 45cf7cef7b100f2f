/*
 * Builds the civil-API request that binds a device. The caller fills the public data fields before
 * build() runs, because serialization happens only there. build() turns RequestData into JSON with
 * Gson and passes it to buildCivilApi under the method name device.lorreno.BindDevice.
 * createResponse() supplies the Response whose parseData maps the reply onto an empty
 * ResponseData.
 */
package com.talberel.businesslogic.deviceservice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class BindDeviceLocal extends CivilApiRequest {
    /**
     * String fields left unset stay null, and Gson leaves null fields out of the JSON by default;
     * type is an int, so it is always sent, as 0 when unset.
     */
    public static class RequestData {
        public String deviceId;
        public String code;
        public String storeId;
        public String devPassword;
        public int type;
    }

    public RequestData data;

    public BindDeviceLocal() {
        data = new RequestData();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        String postData = gson.toJson(data);
        return buildCivilApi("device.lorreno.BindDevice", postData);
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A malformed reply is only logged, and data then stays null, so callers must
                // null-check it.
                data = gson.fromJson(jsonData.toString(), BindDeviceLocal.ResponseData.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
}
