/*
 * Builds an OkHttpClient whose TLS setup adds a certificate bundled in the app assets as a trust
 * anchor, while still falling back to the system trust store. getSslContextByCustomTrustManager
 * lazily creates one shared SSLContext. As a side effect it fills the static customCa and
 * trustManager fields, so initCustomOkHttpClient must call it before passing trustManager to
 * OkHttp. The hostname verifier adds an extra acceptance path for hosts containing HOST_NAME,
 * using isIssuedByCustomCa to check the peer chain against customCa. isServerTrusted is written by
 * the trust manager during each handshake and is only read for logging.
 */
package com.calvolor.hxcloud.httpsNetWork;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 创建自定义OkHttpClient。
 */
public class NetworkingModuleCreateUtil {
    /**
     * Matched as a substring, so any host whose name contains it anywhere, such as a subdomain,
     * takes the custom verification branch below.
     */
    public static final String HOST_NAME = "push-service.example";
    /**
     * Asset file name of the X.509 certificate that is loaded once and used as the extra trust
     * anchor.
     */
    public static final String KEY_CER_CLIENT_PATH = "dhyunrui.cer";
    /**
     * Built on first use and then shared by every client; while it is null, each call to
     * getSslContextByCustomTrustManager tries to build it again.
     */
    private static SSLContext sslContext;
    /**
     * Set while the SSLContext is built and null until then, in which case isIssuedByCustomCa
     * rejects every session.
     */
    private static Certificate customCa;
    /**
     * Assigned inside sslContext.init, so it holds a value only after
     * getSslContextByCustomTrustManager has got that far.
     */
    private static X509TrustManager trustManager;
    /**
     * Static and shared across all connections; it is overwritten for each certificate during
     * every server check, so it reflects the last certificate examined in the most recent
     * handshake.
     */
    public static boolean isServerTrusted = false;

    public static OkHttpClient initCustomOkHttpClient(Context context,
                                                      OkHttpClient.Builder client) {
        // If building the SSLContext failed, getSslContextByCustomTrustManager returns null and
        // this call throws a NullPointerException. The trust manager goes with the factory: OkHttp
        // cannot read it out of the factory on every platform.
        client.sslSocketFactory(getSslContextByCustomTrustManager(context).getSocketFactory(), trustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        Log.e("30847 hostname:", hostname);
                        Log.e("30847 isServerTrusted:", isServerTrusted + "");
                        // An empty or null hostname is rejected.
                        if (TextUtils.isEmpty(hostname)) {
                            return false;
                        } else if (hostname.contains(HOST_NAME)) {
                            // For matching hosts the session must still be valid, and either the
                            // platform's usual hostname check passes or the peer chain leads to
                            // the bundled certificate; for example, a certificate whose names do
                            // not cover the host is still accepted if isIssuedByCustomCa finds it
                            // was signed by customCa.
                            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                            return session.isValid()
                                    && (hv.verify(hostname, session) || isIssuedByCustomCa(session));
                        } else {
                            // Other hosts get only the platform default hostname check.
                            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                            return hv.verify(hostname, session);
                        }
                    }
                });
        return client.build();
    }

    /**
     * 使用自定义 TrustManager 。
     */
    public static SSLContext getSslContextByCustomTrustManager(Context context) {
        if (sslContext == null) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // The asset is parsed as a single certificate, and the stream is closed in the
                // finally block even when parsing throws.
                InputStream caInput = new BufferedInputStream(context.getResources().getAssets().open(KEY_CER_CLIENT_PATH));
                Certificate ca;
                try {
                    ca = certificateFactory.generateCertificate(caInput);
                } finally {
                    caInput.close();
                }
                // 以内置证书为信任锚的TrustManager，以及系统默认的TrustManager
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded before entries can be set; loading with null creates
                // an empty store that then holds only the bundled certificate under the alias
                // "ca".
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                customCa = ca;
                // One trust manager is anchored only on the bundled certificate and one on the
                // system store (null key store); checkServerTrusted below combines them.
                final X509TrustManager caTrustManager = getX509TrustManager(keyStore);
                final X509TrustManager defaultTrustManager = getX509TrustManager(null);
                // 创建SSLContext
                sslContext = SSLContext.getInstance("TLS");
                // 用亲自生成的TrustManager覆盖创建SSLContext
                sslContext.init(null, new X509TrustManager[]{trustManager = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                        Log.d("HttpClientSslHelper", "checkClientTrusted --> authType = " + s);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                        Log.d("HttpClientSslHelper", "checkServerTrusted --> authType = " + s);
                        // Each certificate's validity dates are checked first, so an expired or
                        // not-yet-valid certificate throws and fails the handshake before any
                        // anchor check; a failed signature test against the bundled key only
                        // updates isServerTrusted and does not reject on its own.
                        for (X509Certificate cert : x509Certificates) {
                            cert.checkValidity();
                            try {
                                cert.verify(ca.getPublicKey());
                                isServerTrusted = true;
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                                isServerTrusted = false;
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                                isServerTrusted = false;
                            } catch (NoSuchProviderException e) {
                                e.printStackTrace();
                                isServerTrusted = false;
                            } catch (SignatureException e) {
                                e.printStackTrace();
                                isServerTrusted = false;
                            }
                        }
                        // 证书链须由内置证书或系统信任的CA签发，否则抛出异常
                        try {
                            // The chain is first checked against the bundled anchor; only if that
                            // rejects it is the system store consulted, and a rejection there
                            // propagates and aborts the handshake.
                            caTrustManager.checkServerTrusted(x509Certificates, s);
                        } catch (CertificateException e) {
                            defaultTrustManager.checkServerTrusted(x509Certificates, s);
                        }
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, new SecureRandom());
            } catch (Exception e) {
                // Any failure while building is only logged, and the method then returns whatever
                // sslContext holds, which is null if the failure came before the context was
                // created.
                e.printStackTrace();
            }
        }
        return sslContext;
    }

    /**
     * 判断会话的证书链是否由内置证书签发。
     */
    private static boolean isIssuedByCustomCa(SSLSession session) {
        Certificate ca = customCa;
        // customCa is filled only by getSslContextByCustomTrustManager; before that, no chain is
        // accepted.
        if (ca == null) {
            return false;
        }
        try {
            // Accepts when a certificate in the peer chain either is the bundled one or is
            // signed by its key, and every certificate before it is signed by the one after it.
            Certificate[] chain = session.getPeerCertificates();
            // Example with chain [leaf, intermediate, root] where the intermediate is signed by
            // the bundled key: at index 0 the leaf neither equals the bundled certificate nor is
            // signed by it, but it verifies against the intermediate's key; at index 1 the
            // intermediate verifies against the bundled key, so the result is true.
            for (int i = 0; i < chain.length; i++) {
                Certificate cert = chain[i];
                if (cert.equals(ca)) {
                    return true;
                }
                try {
                    cert.verify(ca.getPublicKey());
                    return true;
                } catch (GeneralSecurityException e) {
                    // 非内置证书签发，继续检查下一个证书
                }
                // Reaching the last certificate without a match means the chain never led to the
                // bundled certificate.
                if (i + 1 >= chain.length) {
                    return false;
                }
                try {
                    cert.verify(chain[i + 1].getPublicKey());
                } catch (GeneralSecurityException e) {
                    return false;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            // A session without authenticated peer certificates is rejected.
            return false;
        }
        // Only reached when the peer chain is empty.
        return false;
    }

    /**
     * 获取指定证书库的X509TrustManager，证书库为null时使用系统默认证书库。
     */
    private static X509TrustManager getX509TrustManager(KeyStore keyStore) throws GeneralSecurityException {
        // Uses the platform's default algorithm; a null key store makes the factory use the
        // system's installed CA certificates.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // A checked exception, which the caller's catch-all turns into a logged failure.
        throw new KeyStoreException("No X509TrustManager");
    }
}
