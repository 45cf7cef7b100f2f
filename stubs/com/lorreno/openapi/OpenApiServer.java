// Stand-in for the Lorreno cloud open API (the vendor's server, not reachable here). Listens on
// 127.0.0.1 over HTTPS (setting openapi.port / OPENAPI_PORT) and HTTP (openapi.http.port /
// OPENAPI_HTTP_PORT); 0 or unset takes a free port. Answers POST /openapi/<method> (and
// /openapi/pass with the method in the params) from openapi.json beside this file: the tokens
// (each with the devices its user has added) and the devices with their channels and records.
// The body is the client's envelope {"id", "system", "params"}; the reply is
// {"id", "result": {"code", "msg", "data"}}, code "0" on success, else the codes the client maps:
// 2000 bad token, 1301 unknown device or channel, 1305 device not added by this user, 1309
// device offline (all but cloud queries need the device). PTZ moves are kept and printed.
// The HTTPS certificate is self-signed, made by the JDK's keytool at start.
package com.lorreno.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OpenApiServer {
    private static final String PREFIX = "/openapi/";
    private static final List<String> METHODS = Arrays.asList("queryLocalRecords", "queryCloudRecords",
            "queryLocalRecordBitmap", "queryCloudRecordBitmap", "controlMovePTZ", "controlPTZ",
            "frameReverseStatus", "modifyFrameReverseStatus", "upgradeProcessDevice", "unBindDeviceInfo");
    private static final List<String> CLOUD_SIDE = Arrays.asList("queryCloudRecords", "queryCloudRecordBitmap",
            "unBindDeviceInfo");

    private final JSONObject data;
    private final HttpsServer https;
    private final HttpServer http;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private OpenApiServer(int httpsPort, int httpPort) throws Exception {
        try (InputStream in = OpenApiServer.class.getResourceAsStream("openapi.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext(PREFIX, this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "openapi");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
    }

    /** Starts on the ports of the settings. */
    public static OpenApiServer start() throws Exception {
        return new OpenApiServer(setting("openapi.port", "OPENAPI_PORT"), setting("openapi.http.port", "OPENAPI_HTTP_PORT"));
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** The PTZ commands received, oldest first: "<method> <deviceId> <channelId> <operation> <duration>[ h z v]". */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        OpenApiServer server = start();
        System.out.println("openapi https 127.0.0.1:" + server.httpsPort() + " http 127.0.0.1:" + server.httpPort());
        new CountDownLatch(1).await();
    }

    private static int setting(String property, String env) {
        String value = System.getProperty(property, System.getenv(env));
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static SSLContext sslContext() throws Exception {
        File dir = Files.createTempDirectory("openapi").toFile();
        File store = new File(dir, "openapi.p12");
        char[] pass = "openapi".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "openapi", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "openapi", "-keypass", "openapi").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, pass);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject params = request.getJSONObject("params");
            String api = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String method = api.equals("pass") ? params.optString("method") : api;
            if (!exchange.getRequestMethod().equals("POST") || !METHODS.contains(method)) {
                status = 404;
                reply = "";
            } else {
                JSONObject envelope = new JSONObject();
                envelope.put("id", request.opt("id"));
                synchronized (this) {
                    envelope.put("result", answer(method, params));
                }
                reply = envelope.toString();
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = String.valueOf(e.getMessage());
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String method, JSONObject p) throws JSONException {
        JSONArray ownDevices = data.getJSONObject("tokens").optJSONArray(p.optString("token"));
        if (ownDevices == null) {
            return result("2000", "invalid token", null);
        }
        String deviceId = p.optString("deviceId");
        JSONObject device = find(data.getJSONArray("devices"), "deviceId", deviceId);
        if (device == null) {
            return result("1301", "device not exist", null);
        }
        if (method.equals("unBindDeviceInfo")) {
            return result("0", "ok", new JSONObject().put("ability", device.optString("ability"))
                    .put("wifiConfigMode", device.optString("wifiConfigMode")));
        }
        if (!ownDevices.toString().contains(JSONObject.quote(deviceId))) {
            return result("1305", "device not added", null);
        }
        if (!CLOUD_SIDE.contains(method) && !device.optBoolean("online")) {
            return result("1309", "device offline", null);
        }
        if (method.equals("upgradeProcessDevice")) {
            return result("0", "ok", device.getJSONObject("upgrade"));
        }
        JSONObject channel = find(device.getJSONArray("channels"), "channelId", p.optString("channelId"));
        if (channel == null) {
            return result("1301", "channel not exist", null);
        }
        JSONObject out = new JSONObject();
        switch (method) {
            case "queryLocalRecords":
            case "queryCloudRecords":
                boolean cloud = method.equals("queryCloudRecords");
                out.put("records", records(channel.getJSONArray(cloud ? "cloudRecords" : "localRecords"),
                        p.optString("beginTime"), p.optString("endTime"), p.optString("queryRange"),
                        cloud ? deviceId : null, channel.getString("channelId")));
                break;
            case "queryLocalRecordBitmap":
            case "queryCloudRecordBitmap":
                out.put("bitmap", bitmap(channel.getJSONArray(method.contains("Cloud") ? "cloudRecords" : "localRecords"),
                        p.getInt("year"), p.getInt("month")));
                break;
            case "controlMovePTZ":
            case "controlPTZ":
                String move = method + " " + deviceId + " " + channel.getString("channelId") + " "
                        + p.optString("operation") + " " + p.optString("duration")
                        + (method.equals("controlPTZ") ? " " + p.optDouble("h") + " " + p.optDouble("z") + " " + p.optDouble("v") : "");
                received.add(move);
                System.out.println("openapi received " + move);
                break;
            case "frameReverseStatus":
                out.put("direction", channel.optString("direction", "normal"));
                break;
            case "modifyFrameReverseStatus":
                channel.put("direction", p.getString("direction"));
                break;
        }
        return result("0", "ok", out);
    }

    private static JSONObject result(String code, String msg, JSONObject data) throws JSONException {
        JSONObject result = new JSONObject().put("code", code).put("msg", msg);
        return data == null ? result : result.put("data", data);
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The records that overlap [begin, end] ("yyyy-MM-dd HH:mm:ss"), by begin time, cut to the 1-based range "from-to". */
    private static JSONArray records(JSONArray all, String begin, String end, String range, String deviceId, String channelId)
            throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("endTime").compareTo(begin) >= 0 && record.getString("beginTime").compareTo(end) <= 0) {
                hits.add(record);
            }
        }
        hits.sort((a, b) -> a.optString("beginTime").compareTo(b.optString("beginTime")));
        String[] fromTo = range.split("-");
        int from = Integer.parseInt(fromTo[0].trim());
        int to = Math.min(Integer.parseInt(fromTo[1].trim()), hits.size());
        JSONArray page = new JSONArray();
        for (int i = from - 1; i < to; i++) {
            JSONObject record = new JSONObject(hits.get(i).toString());
            if (deviceId != null) {
                record.put("deviceId", deviceId).put("channelId", channelId);
            } else {
                record.put("channelID", channelId);
            }
            page.put(record);
        }
        return page;
    }

    /** One character a day of the month: '1' when a record begins that day, else '0'. */
    private static String bitmap(JSONArray all, int year, int month) throws JSONException {
        char[] days = new char[YearMonth.of(year, month).lengthOfMonth()];
        Arrays.fill(days, '0');
        String prefix = String.format("%04d-%02d-", year, month);
        for (int i = 0; i < all.length(); i++) {
            String begin = all.getJSONObject(i).getString("beginTime");
            if (begin.startsWith(prefix)) {
                days[Integer.parseInt(begin.substring(8, 10)) - 1] = '1';
            }
        }
        return new String(days);
    }
}
