/*
 * Subclasses fill their data and call buildApi from build(id). Until a build succeeds, uri and
 * body stay empty, and method and contentType are fixed with no setters. setHeadvalue writes
 * headers onto a connection and keeps the same lines as text.
 */
package com.lorreno.opensdk.api.client;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * One open API call. build() fills the uri (prefix + API name) and the body, the envelope
 * {"id", "system": {"ver", "appId", "clientType", "clientSafeCode", "time"}, "params": {...}}
 * whose params are the bean's data fields.
 */
public abstract class BaseRequest {
    private String uri = "";
    private String method = "POST";
    private String contentType = "application/json; charset=utf-8";
    private String headvalue = "";
    private String body = "";
    /**
     * Nothing in this class sets keepAlive, so getKeepAlive returns 0.
     */
    private int keepAlive;
    private String apiId = "";

    public abstract boolean build(int id);

    public abstract BaseResponse createResponse();

    protected boolean buildApi(String apiName, JSONObject params, int id, String flag) {
        // A null params returns false before any field changes.
        if (params == null) {
            return false;
        }
        try {
            JSONObject system = new JSONObject();
            system.put("ver", "1.0");
            system.put("appId", ClientEnvironment.getAppId());
            system.put("clientType", ClientEnvironment.getClientType());
            system.put("clientSafeCode", ClientEnvironment.getClientSafeCode());
            // Integer division drops the milliseconds, so 12999 ms gives 12 s.
            system.put("time", System.currentTimeMillis() / 1000);
            JSONObject envelope = new JSONObject();
            // apiId changes before the puts, so a JSONException afterwards leaves the new id while
            // uri and body keep their old values.
            apiId = String.valueOf(id);
            envelope.put("id", apiId);
            envelope.put("system", system);
            envelope.put("params", params);
            // The API name is appended straight to the prefix, so any separating slash has to be
            // in the prefix.
            uri = ClientEnvironment.getPrefixUri() + apiName;
            body = envelope.toString();
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public String getHeadvalue() {
        return headvalue;
    }

    public String getBody() {
        return body;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public String getApiId() {
        return apiId;
    }

    /** Sets the optional headers that have a value and keeps them as text for the native path. */
    public void setHeadvalue(HttpURLConnection conn, String dcloudUser, String dcloudPwd, String uaInfo, String contentMd5) {
        // Content-MD5 is only written into the text, never onto conn, and always comes first in
        // it.
        StringBuilder head = new StringBuilder("Content-MD5: " + contentMd5);
        String[][] headers = {{"User-Agent", uaInfo}, {"dcloud-user", dcloudUser}, {"dcloud-pwd", dcloudPwd}};
        for (String[] header : headers) {
            if (!TextUtils.isEmpty(header[1])) {
                conn.setRequestProperty(header[0], header[1]);
                // Lines are joined by CRLF, e.g. "Content-MD5: x\r\nUser-Agent: y" when only
                // uaInfo is non-empty.
                head.append("\r\n").append(header[0]).append(": ").append(header[1]);
            }
        }
        headvalue = head.toString();
    }
}
