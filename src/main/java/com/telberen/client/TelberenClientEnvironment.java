package com.telberen.client;

/**
 * Process-wide settings of the civil server client, in the form of the open API's
 * ClientEnvironment: the user's access token and id, sent with every request.
 */
public abstract class TelberenClientEnvironment {
    /**
     * Empty means unset, and the client then sends no accessToken or userId header. Static, so one
     * user per process.
     */
    private static String appToken = "";
    private static String userId = "";

    public static String getAppToken() {
        return appToken;
    }

    public static void setAppToken(String token) {
        appToken = token;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
