/*
 * Sends a device id and reads back the device's fields and its channel list. build() serializes
 * data to JSON with Gson and hands it, with the call name, to buildCivilApi. After an HTTP 200
 * reply, TelberenResponse.parse passes the envelope's data object to parseData, which maps it onto
 * ResponseData by field name, channels included.
 */
package com.telberen.client.api.device.lorreno;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceInfo extends CivilApiRequest {
    public static class RequestData {
        public String deviceId;
    }

    /**
     * Set deviceId before sending; build() reads this object at the moment it runs.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildCivilApi("device.lorreno.BindDeviceInfo", new Gson().toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String ability;
        public String baseline;
        public String brand;
        public boolean canBeUpgrade;
        public String deviceCatalog;
        public String deviceId;
        public String deviceModel;
        public String name;
        /** 0 offline, 1 online, 2 upgrading */
        public int status;
        public String version;

        public static class ChannelsElement {
            /** 0 off, 1 on, 2 unknown */
            public int alarmStatus;
            public int channelId;
            public String channelName;
            public boolean channelOnline;
            public String channelPicUrl;
            /** cloud storage: -1 none, 0 failed, 1 in use, 2 stopped */
            public int csStatus;
            /** shared to this user */
            public boolean shareStatus;
        }

        /**
         * An absent channels key leaves this empty list, since Gson builds ResponseData through
         * its no-argument constructor.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            try {
                // On a JsonParseException data stays null, yet parse() still sets apiRetSuccess,
                // so a null data can come with getApiRetSuccess() true; data is also null when the
                // envelope has no data object.
                data = new Gson().fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }
}
