/*
 * Runs LCOpenSDK_Api requests against a local OpenApiServer, started once and shared by every test
 * in the class. One test maps the SDK's fixed HTTPS host to the server's HTTPS port through the
 * lcopen.hosts property while setHost runs, then checks a successful envelope. The other sets a
 * plain host:port and checks that an error envelope keeps its code and message with no data.
 */
package com.lorreno.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorreno.openapi.OpenApiServer;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.UpgradeProcessDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The open API client against the cloud stand-in: hosts, schemes and the envelope. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiClientTest {
    /**
     * Static, so one server serves all tests; it is started on the first setUp and is not stopped
     * here.
     */
    private static OpenApiServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = OpenApiServer.start();
        }
    }

    @Test
    public void fixedHostIsPointedAtTheStandInBySettingAndStaysOnHttps() throws Exception {
        // Set only around setHost, which is where the mapping must take effect; the request
        // afterwards still goes to the local HTTPS port.
        System.setProperty("lcopen.hosts", "openapi.lorreno.cn=localhost:" + server.httpsPort());
        try {
            LCOpenSDK_Api.setHost("openapi.lorreno.cn:443");
        } finally {
            System.clearProperty("lcopen.hosts");
        }
        UpgradeProcessDevice request = new UpgradeProcessDevice();
        request.data.token = "At_00001demo";
        request.data.deviceId = "5J07B2DPAZ6F391";
        UpgradeProcessDevice.Response response = LCOpenSDK_Api.request(request, 30000);
        assertEquals("0", response.getApiRetCode());
        // percent and status arrive as strings in the response data.
        assertEquals("42", response.data.percent);
        assertEquals("upgrading", response.data.status);
    }

    @Test
    public void plainHostGoesOverHttpAndApiErrorKeepsCodeAndMessage() throws Exception {
        // A host with no scheme and a port other than 443 is called over HTTP.
        LCOpenSDK_Api.setHost("localhost:" + server.httpPort());
        QueryLocalRecords request = new QueryLocalRecords();
        request.data.token = "At_00001demo";
        request.data.deviceId = "5J07B2DPAZ6F392";
        request.data.channelId = "0";
        request.data.queryRange = "1-30";
        QueryLocalRecords.Response response = LCOpenSDK_Api.request(request, 30000);
        // The HTTP status is 200 even though the API result is an error: code 1309 and its
        // description are kept, and data stays null.
        assertEquals(200, response.getCode());
        assertEquals("1309", response.getApiRetCode());
        assertEquals("device offline", response.getDesc());
        assertNull(response.data);
    }
}
