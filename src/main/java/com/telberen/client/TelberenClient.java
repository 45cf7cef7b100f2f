package com.telberen.client;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends TelberenRequests to the civil server, in the form of the open API's Client: the URL is the
 * host (a base URL ending in "/", "http://" assumed when it names no scheme) plus the request's
 * uri; the access token and user id of TelberenClientEnvironment go along as the headers
 * "accessToken" and "userId".
 */
public class TelberenClient {
    private String host;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * timeOut > 0 (ms) sets the connect and read timeouts. Returns null when the request does not
     * build; a reply of another HTTP code than 200 comes back with that code and no envelope.
     */
    public <T extends TelberenResponse> T request(TelberenRequest req, int timeOut) throws IOException {
        if (!req.build()) {
            return null;
        }
        String base = host.contains("://") ? host : "http://" + host;
        HttpURLConnection conn = (HttpURLConnection) new URL(base + req.getUri()).openConnection();
        try {
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", req.getContentType());
            // Asks the server to close the connection after the reply, instead of keeping it alive
            // for reuse.
            conn.setRequestProperty("Connection", "close");
            if (!TextUtils.isEmpty(TelberenClientEnvironment.getAppToken())) {
                conn.setRequestProperty("accessToken", TelberenClientEnvironment.getAppToken());
            }
            if (!TextUtils.isEmpty(TelberenClientEnvironment.getUserId())) {
                conn.setRequestProperty("userId", TelberenClientEnvironment.getUserId());
            }
            if (timeOut > 0) {
                conn.setConnectTimeout(timeOut);
                conn.setReadTimeout(timeOut);
            }
            // This must come before getOutputStream and getResponseCode, because both open the
            // connection.
            conn.setRequestMethod(req.getMethod().name());
            if (req.getMethod() == TelberenRequest.Method.POST) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(req.getBody().getBytes("UTF-8"));
                out.close();
            }

            TelberenResponse result = req.createResponse();
            result.setCode(conn.getResponseCode());
            result.setDesc(conn.getResponseMessage());
            StringBuilder body = new StringBuilder();
            // Non-200 replies are read from the error stream, which can be null when there is no
            // body.
            InputStream in = result.getCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                // readLine drops the line breaks, so a multi-line body arrives joined into one
                // line.
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
            }
            result.setBody(body.toString());
            // Only a 200 reply is parsed; otherwise the envelope fields keep their defaults and
            // getApiRetSuccess is false.
            if (result.getCode() == HttpURLConnection.HTTP_OK) {
                result.parse();
            }
            // Unchecked cast: T must match the type that createResponse builds.
            return (T) result;
        } finally {
            // Runs on every path, including exceptions from the streams.
            conn.disconnect();
        }
    }
}
