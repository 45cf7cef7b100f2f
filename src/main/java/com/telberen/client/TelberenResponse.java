package com.telberen.client;

import org.json.JSONObject;

/**
 * The reply of one civil server call: the HTTP code, message and body, and from the body's envelope
 * {"result": {"code", "msg", "data"}} (the open API's, see BaseResponse) the server's return code
 * ("", "0" or "1000" is success), its message, and the data, handed to parseData.
 */
public abstract class TelberenResponse {
    private int code;
    private String desc;
    private String body;
    private boolean apiRetSuccess;
    private String apiRetCode = "";
    private String apiRetDesc = "";

    public abstract void parseData(JSONObject json);

    /** @return whether the body held the envelope */
    public boolean parse() {
        try {
            // Any failure, a missing "result" or an exception from parseData included, marks the
            // response unsuccessful.
            JSONObject result = new JSONObject(body).getJSONObject("result");
            apiRetCode = result.optString("code");
            apiRetDesc = result.optString("msg");
            // When data is missing or not an object, parseData is skipped and the subclass's data
            // stays null.
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
            // Success means the envelope parsed, not that the server's code reports success; check
            // getApiRetCode for that.
            apiRetSuccess = true;
        } catch (Exception e) {
            apiRetSuccess = false;
        }
        return apiRetSuccess;
    }

    /** Whether the call came back with HTTP 200 and an envelope. */
    public boolean getApiRetSuccess() {
        return apiRetSuccess;
    }

    public String getApiRetCode() {
        return apiRetCode;
    }

    public String getApiRetDesc() {
        return apiRetDesc;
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
