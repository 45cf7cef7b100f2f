// Stand-in for the vendor SDK's login manager (native): keeps the connection of each talk or play
// request by its request id.
package com.lorreno.common.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setSessionInfo(int port, String ipAddr, int type, String requestId, String sessionId) {
        sessions.put(String.valueOf(requestId), ipAddr + ":" + port + "/" + type + "/" + sessionId);
    }
}
