package com.lorreno.opensdk.api.utils.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts every server certificate. setHost installs it for HTTPS connections and lets the
 * certificate of the open API host through whatever name it carries; other hosts keep the
 * default name check.
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    private static volatile String host;
    private static HostnameVerifier defaultVerifier;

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
        host = colon > 0 ? hostAndPort.substring(0, colon) : hostAndPort;
        if (defaultVerifier != null) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllX509TrustManager()}, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier((name, session) ->
                    name.equalsIgnoreCase(host) || defaultVerifier.verify(name, session));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
