/*
 * Robolectric tests of the business-layer proxies. Each call posts its outcome as a Message to a
 * BusinessHandler, which copies it into results, and next() waits for that copy by idling the main
 * looper. Requests go to an OpenApiServer started once and kept in a static field, set as the LC
 * host in setUp. Tests that need other answers start their own HttpServer through serve and point
 * the host at it; tearDown stops that server. Success arrives as what 1 with the result in obj;
 * failure arrives as what 2 with the client's error code in arg1 and the text in obj.
 */
package com.talberel.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;

import com.android.business.exception.BusinessException;
import com.lorreno.openapi.OpenApiServer;
import com.sun.net.httpserver.HttpServer;
import com.talberel.businesslogic.base.Business;
import com.talberel.businesslogic.base.BusinessHandler;
import com.talberel.businesslogic.base.EnvironmentConfig;
import com.talberel.businesslogic.civil.CivilClientLorreNo;
import com.talberel.businesslogic.deviceservice.ControlMovePTZ;
import com.talberel.businesslogic.deviceservice.DeviceServiceProxy;
import com.talberel.businesslogic.records.QueryRecordsProxy;
import com.talberel.entitydefine.CloudRecordInfo;
import com.talberel.entitydefine.LocalRecordInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The business layer's proxies as the RN device tools module calls them, against the open API
 * stand-in: results and failures reach the caller's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessProxyTest {
    private static final String TOKEN = "At_00001demo";
    private static final String DEVICE = "5J07B2DPAZ6F391";
    /**
     * Static so every test in the class shares one server; setUp starts it only the first time.
     */
    private static OpenApiServer server;
    private final BlockingQueue<Message> results = new LinkedBlockingQueue<>();
    /**
     * This handler is made on the test thread, unlike the one in controlMovePtzReachesTheStandIn,
     * which is made on a thread without a looper.
     */
    private final BusinessHandler handler = newHandler();
    /** A server of the test's own, for replies the stand-in never gives: what it got, by path. */
    private HttpServer local;
    /**
     * Each request's body, followed by its accessToken and userId headers, keyed by request path.
     * The map is concurrent because the server's handler thread writes it while the test thread
     * reads.
     */
    private final Map<String, String> got = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = OpenApiServer.start();
        }
        // The environment host is port 1 of the local address; the LC host set on the next line is
        // the one pointing at the open API server.
        Business.getInstance().build(new EnvironmentConfig.Builder()
                .setContext(RuntimeEnvironment.getApplication()).setHost("http://127.0.0.1:1/").build());
        // setLCHost takes host:port with no scheme.
        Business.getInstance().setLCHost("localhost:" + server.httpPort());
    }

    @After
    public void tearDown() {
        if (local != null) {
            local.stop(0);
        }
    }

    private BusinessHandler newHandler() {
        return new BusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // A copy is queued because the Looper recycles the original Message once
                // handleBusiness returns.
                results.add(Message.obtain(msg));
            }
        };
    }

    private Message next() throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all,
        // because results can be posted from another thread after the call returns.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Message msg = results.poll();
        if (msg == null) {
            fail("no message");
        }
        return msg;
    }

    /** Answers each request with the status and body for its path ("pass" echoes the request id). */
    private int serve(int status, String civilData) throws Exception {
        // Port 0 lets the system choose a free port, which serve returns at the end.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            got.put(path, body + " accessToken=" + exchange.getRequestHeaders().getFirst("accessToken")
                    + " userId=" + exchange.getRequestHeaders().getFirst("userId"));
            String reply;
            try {
                // Answers to /openapi/ paths echo the request's JSON id with code 0; other paths
                // get code 0 with civilData as their data. A body with no JSON id makes the reply
                // empty.
                reply = path.startsWith("/openapi/")
                        ? "{\"id\":\"" + new JSONObject(body).getString("id") + "\",\"result\":{\"code\":\"0\",\"data\":{}}}"
                        : "{\"result\":{\"code\":\"0\",\"msg\":\"ok\",\"data\":" + civilData + "}}";
            } catch (Exception e) {
                reply = "";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The status is sent exactly as given, 500 included. HttpServer needs the headers sent
            // before the body stream is written.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        local.start();
        return local.getAddress().getPort();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordQueriesAndBitmapsHandTheStandInsRecordsToTheHandler() throws Exception {
        QueryRecordsProxy proxy = QueryRecordsProxy.getInstance();
        // Asks for page 1-30 of May's local records for channel 0; the server holds three.
        proxy.asynQueryLocalRecords(DEVICE, "0", "2024-05-01 00:00:00", "2024-05-31 23:59:59", TOKEN, "1-30", handler);
        Message msg = next();
        assertEquals(1, msg.what);
        List<LocalRecordInfo> local = (List<LocalRecordInfo>) msg.obj;
        assertEquals(3, local.size());
        LocalRecordInfo first = local.get(0);
        assertEquals("L-391-0-1", first.getRecordId());
        assertEquals(DEVICE, first.getDeviceId());
        assertEquals("0", first.getChannelId());
        assertEquals("2024-05-03 08:00:00", first.getBeginTime());
        assertEquals("2024-05-03 08:15:00", first.getEndTime());
        assertEquals(62914560, first.getFileLength());
        assertEquals("All", first.getType());

        proxy.asynQueryCloudRecords(DEVICE, "0", "2024-05-01 00:00:00", "2024-05-31 23:59:59", TOKEN, "1-100", handler);
        msg = next();
        assertEquals(1, msg.what);
        List<CloudRecordInfo> cloud = (List<CloudRecordInfo>) msg.obj;
        assertEquals(2, cloud.size());
        CloudRecordInfo record = cloud.get(0);
        assertEquals("C-391-0-1", record.getRecordId());
        assertEquals(DEVICE, record.getDeviceId());
        assertEquals("0", record.getChannelId());
        assertEquals("2024-05-03 08:02:41", record.getEndTime());
        assertEquals("2097152", record.getSize());
        assertEquals(1, record.getEncryptMode());
        assertTrue(record.getThumbUrl().contains("drs_record"));

        // a page past the last record: no records is message 2 without a result
        proxy.asynQueryLocalRecords(DEVICE, "0", "2024-05-01 00:00:00", "2024-05-31 23:59:59", TOKEN, "31-60", handler);
        msg = next();
        assertEquals(2, msg.what);
        assertNull(msg.obj);

        proxy.asynQueryLocalRecordBitmap(DEVICE, "0", TOKEN, 2024, 5, handler);
        // The bitmap holds one digit per day of May, 31 in all. A 1 marks a day with records: here
        // day 3, the day of the first local record, and day 17.
        assertEquals("0010000000000000100000000000000", next().obj);
        proxy.asynQueryCloudRecordBitmap(DEVICE, "0", TOKEN, 2024, 5, handler);
        // For cloud records the marked days are 3 and 21.
        assertEquals("0010000000000000000010000000000", next().obj);
    }

    @Test
    public void controlMovePtzReachesTheStandIn() throws Exception {
        // made on a thread without a looper, as the React Native modules thread makes it
        BusinessHandler[] made = new BusinessHandler[1];
        Thread modules = new Thread(() -> made[0] = newHandler());
        modules.start();
        // join makes sure the handler exists before the proxy is called.
        modules.join();
        DeviceServiceProxy.getInstance().asyncControlMovePTZ(DEVICE, "0", "up", TOKEN, 500, made[0]);
        Message msg = next();
        assertEquals(1, msg.what);
        assertEquals(true, msg.obj);
        // received() lists each request the server got as the method and its arguments joined by
        // spaces.
        assertTrue(server.received().contains("controlMovePTZ " + DEVICE + " 0 up 500"));
    }

    @Test
    public void failuresReachTheHandlerAsTheClientsCodes() throws Exception {
        DeviceServiceProxy proxy = DeviceServiceProxy.getInstance();
        // an API error of the server: 1309 device offline
        proxy.asyncControlMovePTZ("5J07B2DPAZ6F392", "0", "up", TOKEN, 500, handler);
        // The client turns the server's 1309 into 3009 in arg1 and passes the server's text on in
        // obj.
        Message msg = next();
        assertEquals(2, msg.what);
        assertEquals(3009, msg.arg1);
        assertEquals("device offline", msg.obj);

        // an HTTP error status
        Business.getInstance().setLCHost("127.0.0.1:" + serve(500, "{}"));
        proxy.asyncControlMovePTZ(DEVICE, "0", "up", TOKEN, 500, handler);
        msg = next();
        assertEquals(2, msg.what);
        assertEquals(7, msg.arg1);

        // no network: refused before sending
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the proxy fails with code 12 without reaching any server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        proxy.asyncControlMovePTZ(DEVICE, "0", "up", TOKEN, 500, handler);
        assertEquals(12, next().arg1);
    }

    @Test
    public void aServerThatDoesNotAnswerIsATimeout() throws Exception {
        // Connections to this socket complete through its backlog, but nothing reads or answers.
        // The 300 ms limit of requestWithTimeOut must therefore end in BusinessException code 11.
        try (ServerSocket silent = new ServerSocket(0)) {
            Business.getInstance().setLCHost("127.0.0.1:" + silent.getLocalPort());
            ControlMovePTZ request = new ControlMovePTZ();
            request.data.token = TOKEN;
            request.data.deviceId = DEVICE;
            CivilClientLorreNo.instance().requestWithTimeOut(request, 300);
            fail("no timeout");
        } catch (BusinessException e) {
            assertEquals(11, e.errorCode);
        }
    }

    @Test
    public void businessSettingsReachTheClients() throws Exception {
        // The host and the LC host below both point at this one server, so both the civil path and
        // /openapi/pass are recorded in got; the data onLine "1" comes out as true.
        int port = serve(200, "{\"onLine\":\"1\"}");
        Business business = Business.getInstance();
        business.setHost("http://127.0.0.1:" + port + "/");
        business.setAppToken("user-token-1");
        business.setUserId("42");
        business.setLCHost("127.0.0.1:" + port);
        business.setClientSafeCode("safe-code-1");
        assertEquals("http://127.0.0.1:" + port + "/", business.getEnvironmentConfig().getHost());

        DeviceServiceProxy.getInstance().asynCheckDeviceOnline("SN-1", handler);
        assertEquals(true, next().obj);
        // The app token and the user id travel as the accessToken and userId headers.
        assertEquals("{\"deviceId\":\"SN-1\"} accessToken=user-token-1 userId=42", got.get("/device/lorreno/deviceOnline"));

        DeviceServiceProxy.getInstance().asyncControlMovePTZ(DEVICE, "0", "up", TOKEN, 500, handler);
        assertEquals(1, next().what);
        // The text before " accessToken=" is the request JSON, whose system object carries the
        // client safe code.
        assertEquals("safe-code-1", new JSONObject(got.get("/openapi/pass").split(" accessToken=")[0])
                .getJSONObject("system").getString("clientSafeCode"));
    }
}
