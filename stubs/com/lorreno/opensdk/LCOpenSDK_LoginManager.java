// Stand-in for the vendor's P2P login (com.lorreno.opensdk.LCOpenSDK_LoginManager, native, not
// served). initP2pSvrWithHost logs in to the P2P server: a TCP connection to it must open.
// getP2PPort opens the P2P tunnel to a device: a port on 127.0.0.1 whose connections are forwarded
// to the device's address. The device JSON of this stand-in: {"sn", "ip" (127.0.0.1 if absent),
// "port"}.
package com.lorreno.opensdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class LCOpenSDK_LoginManager {
    private static final LCOpenSDK_LoginManager INSTANCE = new LCOpenSDK_LoginManager();
    private final Map<String, ServerSocket> tunnels = new HashMap<>();
    private String server;

    public static LCOpenSDK_LoginManager getInstance() {
        return INSTANCE;
    }

    /** @return 0 when logged in; -1 for a missing host, port or user; -2 when the server is unreachable */
    public synchronized int initP2pSvrWithHost(String host, int port, String user, String pwd, boolean isRelay) {
        if (host == null || host.isEmpty() || port <= 0 || port > 65535 || user == null || user.isEmpty()) {
            return -1;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
        } catch (IOException e) {
            return -2;
        }
        server = host + ":" + port;
        return 0;
    }

    /** @return the local port of the device's tunnel, or "" when not logged in or the JSON names no device */
    public synchronized String getP2PPort(String deviceJson, int timeout) {
        if (server == null) {
            return "";
        }
        try {
            JSONObject device = new JSONObject(deviceJson);
            String ip = device.optString("ip", "127.0.0.1");
            int port = device.getInt("port");
            String key = device.getString("sn") + "@" + ip + ":" + port;
            ServerSocket tunnel = tunnels.get(key);
            if (tunnel == null) {
                tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                tunnels.put(key, tunnel);
                ServerSocket entrance = tunnel;
                daemon(() -> forward(entrance, new InetSocketAddress(ip, port), timeout));
            }
            return String.valueOf(tunnel.getLocalPort());
        } catch (JSONException | IOException e) {
            return "";
        }
    }

    private static void forward(ServerSocket entrance, InetSocketAddress device, int timeout) {
        while (!entrance.isClosed()) {
            try {
                Socket client = entrance.accept();
                Socket target = new Socket();
                try {
                    target.connect(device, Math.max(timeout, 0));
                } catch (IOException e) {
                    client.close();
                    continue;
                }
                daemon(() -> pipe(client, target));
                daemon(() -> pipe(target, client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Copies one direction; the sockets close once both directions have ended. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
            if (from.isOutputShutdown()) {
                from.close();
                to.close();
            }
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "p2p-tunnel");
        thread.setDaemon(true);
        thread.start();
    }
}
