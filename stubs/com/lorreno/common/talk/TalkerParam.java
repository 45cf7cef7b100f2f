// Stand-in for the vendor talk engine's request of a device talk (native): the JSON the engine
// is created with.
package com.lorreno.common.talk;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkerParam {
    private final JSONObject json = new JSONObject();

    /** A talk through a logged-in netsdk handle. */
    public TalkerParam(String token, long loginHandle, String deviceId, String userName, String password,
                       boolean isEncrypt, int channel, boolean isNetSdk) {
        put("className", "NetSdkTalk");
        put("token", token);
        put("loginHandle", loginHandle);
        put("deviceID", deviceId);
        put("userName", userName);
        put("pwd", password);
        put("isEncrypt", isEncrypt);
        put("channelID", channel);
    }

    /** A talk with the device at url. */
    public TalkerParam(String token, String url, String deviceId, int talkMode, String talkKey) {
        put("className", "RTSPTalk");
        put("token", token);
        put("rtspURL", url);
        put("deviceID", deviceId);
        put("talkMode", talkMode);
        put("psk", talkKey);
    }

    public void setSampleDepth(int sampleDepth) {
        put("sampleDepth", sampleDepth);
    }

    public void setPackType(int packType) {
        put("packType", packType);
    }

    public void setEncodeType(int encodeType) {
        put("encodeType", encodeType);
    }

    public String toEscapedJsonString() {
        return json.toString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
