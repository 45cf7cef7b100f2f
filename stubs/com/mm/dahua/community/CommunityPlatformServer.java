// Stand-in for the community platform's HTTP API (dsc-community, not reachable here) that the SIP
// screen's data provider (com.mm.dahua.sipoverseamodule.BusDataProviderHelper) calls. Listens on
// 127.0.0.1 (setting community.server.port / COMMUNITY_SERVER_PORT; 0 or unset takes a free port);
// the app reaches it through the "host" of its extend data. Serves:
//   POST /dsc-community/cs/community/getChannelInfo  {"callNum", "communityCode"?, "deviceId"?}
//        -> {"success":true,"code":"0","data":[the channel of each device of devices.json with
//           that call number (and community and device code, when given)]}
// A request without a Bearer token gets 401; other paths 404.
// Run: java -cp <class path> com.mm.dahua.community.CommunityPlatformServer
package com.mm.dahua.community;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CommunityPlatformServer {
    public static final String CHANNEL_INFO_PATH = "/dsc-community/cs/community/getChannelInfo";
    private static final String[] CHANNEL_KEYS = {"accessSource", "deviceCode", "deviceName", "deviceCategory",
            "deviceType", "channelId", "chennelName", "unitSeq", "channelSeq"};

    private final HttpServer server;

    public CommunityPlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!CHANNEL_INFO_PATH.equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "{\"success\":false,\"code\":\"404\",\"errMsg\":\"not found\"}");
            return;
        }
        if (auth == null || !auth.startsWith("Bearer ") || auth.equals("Bearer null") || auth.length() == 7) {
            send(ex, 401, "{\"success\":false,\"code\":\"401\",\"errMsg\":\"unauthorized\"}");
            return;
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String callNum = request.has("callNum") ? request.get("callNum").getAsString() : "";
        JsonArray data = new JsonArray();
        for (JsonElement element : CommunityData.devices()) {
            JsonObject device = element.getAsJsonObject();
            if (!device.get("callNum").getAsString().equals(callNum)
                    || request.has("communityCode") && !request.get("communityCode").equals(device.get("communityCode"))
                    || request.has("deviceId") && !request.get("deviceId").equals(device.get("deviceCode"))) {
                continue;
            }
            JsonObject channel = new JsonObject();
            for (String key : CHANNEL_KEYS) {
                channel.add(key, device.get(key));
            }
            data.add(channel);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("code", "0");
        reply.add("data", data);
        send(ex, 200, reply.toString());
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("community.server.port", System.getenv("COMMUNITY_SERVER_PORT"));
        CommunityPlatformServer server = new CommunityPlatformServer(port == null ? 0 : Integer.parseInt(port));
        System.out.println("Community platform API on http://127.0.0.1:" + server.getPort() + "/");
        Thread.currentThread().join();
    }
}
