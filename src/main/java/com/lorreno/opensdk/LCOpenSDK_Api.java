package com.lorreno.opensdk;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.Client;
import com.lorreno.opensdk.api.client.ClientEnvironment;

/**
 * The open API front: one client for the process, its host set by the app. The setting
 * lcopen.hosts (system property, or the environment's LCOPEN_HOSTS), "name[:port]=host:port,...",
 * points a host the app names at another address; a host on port 443 stays on HTTPS there.
 */
public class LCOpenSDK_Api {
    /**
     * One static client, so setHost changes the host for every request in the process.
     */
    private static final Client client = new Client();

    public static <T extends BaseResponse> T request(BaseRequest req, int timeout) throws Exception {
        return client.request(req, timeout);
    }

    public static void setHost(String host) {
        setHost(host, Client.PROTO_HTTP);
    }

    public static void setHost(String host, int protoType) {
        String mapped = mapped(host);
        // Switches to HTTPS only when the host was remapped and the host given named port 443.
        if (!mapped.equals(host) && host.endsWith(":443")) {
            protoType = Client.PROTO_HTTPS;
        }
        client.setHost(mapped, protoType);
    }

    public static void setClientSafeCode(String clientSafeCode) {
        ClientEnvironment.setClientSafeCode(clientSafeCode);
    }

    private static String mapped(String host) {
        // The system property wins over the environment variable.
        String hosts = System.getProperty("lcopen.hosts", System.getenv("LCOPEN_HOSTS"));
        if (hosts == null || host == null) {
            return host;
        }
        // The host without its port: "api:443" gives "api".
        String name = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        String byName = null;
        for (String entry : hosts.split(",")) {
            String[] pair = entry.trim().split("=", 2);
            // An exact "name:port" entry returns at once; a bare-name entry is kept, the last one
            // found wins, and split's limit of 2 keeps any "=" in the target.
            if (pair.length == 2 && pair[0].equals(host)) {
                return pair[1];
            }
            if (pair.length == 2 && pair[0].equals(name)) {
                byName = pair[1];
            }
        }
        return byName != null ? byName : host;
    }
}
