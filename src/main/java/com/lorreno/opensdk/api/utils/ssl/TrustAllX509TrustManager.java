package com.lorreno.opensdk.api.utils.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts every server certificate. setHost records the open API host; trust lets that host's
 * certificate through, whatever name it carries, on the open API client's own connections only.
 * Other HTTPS connections keep the platform's certificate and name checks.
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    /**
     * Host without port; volatile because trust reads it without the lock.
     */
    private static volatile String host;
    private static SSLSocketFactory factory;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public static synchronized void setHost(String hostAndPort) {
        int colon = hostAndPort.lastIndexOf(':');
        // Keeps what comes before the last colon, e.g. "host:8443" becomes "host".
        host = colon > 0 ? hostAndPort.substring(0, colon) : hostAndPort;
        // The socket factory is built once; later calls only change the host.
        if (factory != null) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllX509TrustManager()}, null);
            factory = context.getSocketFactory();
        } catch (Exception e) {
            // A TLS context that cannot be built surfaces to the caller as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static void trust(HttpsURLConnection conn) {
        // Before setHost, or for any other host, the connection is left unchanged.
        if (factory != null && conn.getURL().getHost().equalsIgnoreCase(host)) {
            conn.setSSLSocketFactory(factory);
            conn.setHostnameVerifier((name, session) -> true);
        }
    }
}
