package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.BaseLogger;

import org.json.JSONObject;

/**
 * The reply of one open API call: the HTTP code, message and body, and from the body's envelope
 * {"id", "result": {"code", "msg", "data"}} the API's return code ("0" or "1000" is success), its
 * message as the description, and the data, handed to parseData.
 */
public abstract class BaseResponse {
    private int code;
    private String desc;
    private String body;
    /**
     * Starts empty rather than null, so getApiRetCode never returns null, even before parse runs
     * or when it fails.
     */
    private String apiRetCode = "";

    public abstract void parseData(JSONObject json);

    /** @return false when the body is no envelope of the request with this id */
    public boolean parse(String apiId) {
        try {
            JSONObject json = new JSONObject(body);
            if (!json.optString("id").equals(apiId)) {
                BaseLogger.e("BaseResponse id " + json.optString("id") + " for request " + apiId);
                return false;
            }
            JSONObject result = json.getJSONObject("result");
            apiRetCode = result.getString("code");
            // Keeps the description already set, such as the HTTP message, when the envelope has
            // no msg.
            desc = result.optString("msg", desc);
            JSONObject data = result.optJSONObject("data");
            // With no data object, parseData is not called, yet parse still returns true.
            if (data != null) {
                parseData(data);
            }
            return true;
        } catch (Exception e) {
            BaseLogger.e("BaseResponse parse " + e);
            return false;
        }
    }

    public String getApiRetCode() {
        return apiRetCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
