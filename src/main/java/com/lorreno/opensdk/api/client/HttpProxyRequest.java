/*
 * Wraps one native HTTP(S) connection from the LCOpenApiClient library. The constructor splits the
 * host string into host and port. createConnection() opens a native handle kept in mHandle,
 * request() sends one call through that handle and returns a filled HttpProxyResponse, and close()
 * destroys the handle. The expected order is construct, createConnection, any number of requests,
 * then close. A zero handle means no open connection, and request() and close() both check for it.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.BaseLogger;

public class HttpProxyRequest {
    private static final String TAG = "LCOpenApiClient_HttpProxyRequest";
    private long mHandle = 0L;
    private int m_iHttps;
    private String m_strHost;
    private int m_iPort;

    static {
        // A load failure is only logged, so the class still initialises and the error shows up
        // only when a native method is first called.
        try {
            System.loadLibrary("LCOpenApiClient");
            BaseLogger.d(TAG + " LCOpenApiClient 加载成功");
        } catch (Throwable throwable) {
            BaseLogger.e(TAG + " LCOpenApiClient 库加载异常 " + throwable.toString());
        }
    }

    private static native long createConnection(String host, int port, int isHttps);

    /**
     * Returns a success flag and writes its results into the response object passed in.
     */
    private static native boolean request(long handle, String path, String method,
                                          String type, String headers, String data,
                                          boolean isHttp, HttpProxyResponse response, int timeout, int isKeepAlive);

    private static native void destroy(long handle);

    public static native void setLogLevel(int i);

    public static native void setUrlPrefix(String s);

    public HttpProxyRequest(String host, int https) {
        m_iHttps = https;
        int port;
        // Splits at the first colon. For example, "api.example.com:8443" gives host
        // "api.example.com" and port 8443. Without a colon the port is 443 when https is above 0
        // and 80 otherwise. A non-numeric port throws NumberFormatException.
        if (host.contains(":")) {
            m_strHost = host.substring(0, host.indexOf(":"));
            port = Integer.parseInt(host.substring(host.indexOf(":") + 1, host.length()));
        } else {
            m_strHost = host;
            port = https > 0 ? 443 : 80;
        }
        m_iPort = port;
    }

    public void close() {
        String TAG = "LCOpenApiClient_HttpProxyRequestrequest call ";
        BaseLogger.d(TAG + " closed function " + '\n');
        if (0L != mHandle) {
            destroy(mHandle);
            // Resetting to zero means a second close only logs an error instead of destroying the
            // same handle again.
            mHandle = 0L;
        } else {
            BaseLogger.e("LCOpenApiClient_HttpProxyRequestrequest mHandle already closed" + '\n');
        }
    }

    public boolean createConnection() {
        String TAG = "LCOpenApiClient_HttpProxyRequest HttpProxyRequest createConnection";
        BaseLogger.d(TAG + " host[" + m_strHost + "],port[" + m_iPort + "],https[" + m_iHttps + "]" + '\n');

        this.mHandle = createConnection(m_strHost, m_iPort, m_iHttps);
        BaseLogger.d(TAG + " handle[" + mHandle + "]");
        // Success means the native side returned a non-zero handle.
        return mHandle != 0L;
    }

    public HttpProxyResponse request(String strUri, String method,
                                     String contentType, String sHeadInfo,
                                     String sPostData, boolean bAutoClose,
                                     int iTimeout, int isKeepAlive) {
        String TAG = "LCOpenApiClient_HttpProxyRequestrequest ";
        BaseLogger.d("LCOpenApiClient_HttpProxyRequest url : " + strUri + '\n'
                + " method : " + method + '\n'
                + " contentType : " + contentType + '\n'
                + "  headers " + sHeadInfo + '\n'
                + " body :　" + sPostData + '\n'
                + " iTimeout " + iTimeout + '\n'
                + " mHandle :" + this.mHandle + '\n'
                + " isKeepAlive :" + isKeepAlive);

        // Returns null both when no connection is open and when the native call reports failure,
        // so callers must check for null. bAutoClose is passed as the native isHttp argument.
        if (0L == this.mHandle) {
            BaseLogger.e(TAG + "mHandle is null" + '\n');
        } else {
            HttpProxyResponse resp = new HttpProxyResponse();
            boolean isSuccess = request(this.mHandle, strUri, method, contentType, sHeadInfo, sPostData, bAutoClose, resp, iTimeout, isKeepAlive);
            if (isSuccess) {
                BaseLogger.d(TAG + "resp : " + '[' + resp.toString() + ']' + '\n');
                return resp;
            } else {
                BaseLogger.e(TAG + "failed,url" + '[' + strUri + ']' + '\n');
            }
        }
        return null;
    }
}
