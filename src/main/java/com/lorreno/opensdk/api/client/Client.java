/*
 * Sends BaseRequest objects over HTTP or HTTPS and turns the replies into BaseResponse objects of
 * the request's own type. A single-attempt method asks the request to build itself with the shared
 * count as id, connects to host plus the request URI, adds headers, writes the body for POST, and
 * copies the status, message and body into the response. The public wrappers send once more when a
 * 200 reply fails to parse. host, protoType and, for the proxy path, port must be set first,
 * because every attempt derives its URL from them.
 */
package com.lorreno.opensdk.api.client;

import android.text.TextUtils;

import com.lorreno.opensdk.api.utils.BaseLogger;
import com.lorreno.opensdk.api.utils.Utils;
import com.lorreno.opensdk.api.utils.ssl.TrustAllX509TrustManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Client {
    /**
     * Shared by all instances. Its current value is passed to build as the request id, and it
     * changes only through addCount.
     */
    private static int count = 0;
    /**
     * Left uninitialised, so it is 0, which matches the default protoType for plain HTTP.
     */
    public static int PROTO_HTTP;
    public static int PROTO_HTTPS = 1;
    private String host;
    private int port;
    // 0 http, 1 https
    private int protoType = 0;

    static {
        // The setting is static, so it applies to every HttpURLConnection in the process, not only
        // to the ones opened here.
        HttpURLConnection.setFollowRedirects(true);
    }

    /**
     * Synchronized on the class so that concurrent increments are not lost; the request methods
     * read count without taking the lock.
     */
    public static synchronized void addCount() {
        count++;
    }

    /**
     * Scans for quotes instead of parsing JSON. For {"token":"abc"} the key starts at 1, the next
     * quote after the key is at 9 and the following one at 13, so the result is abc. It returns
     * null for a null body, a missing key or an unquoted value, and a key like cloudToken never
     * matches because the search includes the leading quote.
     */
    private String parseTokenFormReqBody(String reqBody) {
        if (reqBody == null) {
            return null;
        }
        int index1, index2;
        index1 = reqBody.indexOf("\"token\"");
        if (index1 < 0 || index1 >= reqBody.length()) {
            return null;
        }

        index1 = reqBody.indexOf("\"", index1 + "\"token\"".length());
        if (index1 < 0 || index1 >= reqBody.length()) {
            return null;
        }

        index2 = reqBody.indexOf("\"", index1 + 1);
        if (index2 < 0 || index2 >= reqBody.length()) {
            return null;
        }

        return reqBody.substring(index1 + 1, index2);
    }

    /**
     * Makes a single attempt through HttpProxyRequest using host and port instead of an
     * HttpURLConnection. It returns null when build fails, when the proxy connection cannot be
     * created, or when no response comes back.
     */
    private BaseResponse requestOnceEx(BaseRequest req, int reTryCount) throws Exception {
        if (!req.build(count)) {
            BaseLogger.e("request building fail.");
            return null;
        }

        BaseLogger.i("HTTPRequest : " + req.getClass().getSimpleName());

        HttpProxyRequest proxyRequest = new HttpProxyRequest(host, getPort());
        String strUrl;
        // PROTO_HTTP is 0, so only protoType 0 gives http; any other value, not just 1, selects
        // https.
        if (PROTO_HTTP == protoType) {
            strUrl = "http://" + host + req.getUri();
        } else {
            strUrl = "https://" + host + req.getUri();
        }

        if (!proxyRequest.createConnection()) {
            return null;
        }

        /** 2、生成http请求 */
        BaseLogger.d("dinglx HTTPRequest : before strUrl[" + strUrl + "]");
        // Requests of class ControlMovePTZ go to /controlMovePTZ instead of the shared /pass path.
        // The match is on the simple class name, so renaming that class turns this off.
        if (req.getClass().getSimpleName().equals("ControlMovePTZ")) {
            strUrl = strUrl.replace("/pass", "/controlMovePTZ");
        }
        BaseLogger.d("dinglx HTTPRequest : after strUrl[" + strUrl + "]");

        HttpProxyRequest.setUrlPrefix(ClientEnvironment.getPrefixUri());

        // Any method other than POST is sent as GET, and the request's keep-alive setting is
        // passed through unchanged.
        HttpProxyResponse response = proxyRequest.request(strUrl,
                req.getMethod().equals("POST") ? "POST" : "GET", req.getContentType(), req.getHeadvalue(),
                req.getBody(), false, reTryCount, req.getKeepAlive());

        if (response == null) {
            return null;
        }

        BaseResponse result = req.createResponse();
        result.setCode(response.getRespCode());
        result.setDesc(response.getRespMsg());
        result.setBody(response.getBody());

        return result;
    }

    /**
     * Follows the same steps as requestOnce and also fills writeReq_elapsedTime[0] with the
     * measured milliseconds, so callers must pass an array with at least one element.
     */
    private BaseResponse requestOnce_cost(final BaseRequest req, long[] costMills, long[] writeReq_elapsedTime, int reTryCount)
            throws Exception {
        HttpURLConnection conn = null;

        // 1、检查请求数据包装
        if (!req.build(count)) {
            BaseLogger.e("request building fail.");
            return null;
        }

        BaseLogger.i("HTTPRequest : " + req.getClass().getSimpleName());

        /** 2、生成http请求 */
        URL url = null;
        try {
            // A host ending in :443 forces HTTPS even when protoType is HTTP. host may carry its
            // own port because it is pasted directly into the URL.
            if (host.endsWith(":443") || protoType == PROTO_HTTPS) {
                String strUrl = "https://" + host + req.getUri();
                url = new URL(strUrl);
                conn = (HttpsURLConnection) url.openConnection();
                TrustAllX509TrustManager.trust((HttpsURLConnection) conn);
            } else {
                String strUrl = "http://" + host + req.getUri();
                url = new URL(strUrl);
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", req.getContentType());
            // Each connection serves one exchange and is disconnected in finally, so nothing is
            // reused between calls.
            conn.setRequestProperty("Connection", "close");

            // cos扫描服务需要增加的两个http头
            if (!TextUtils.isEmpty(ClientEnvironment.getCosAuth())) {
                conn.setRequestProperty("CosAuth", ClientEnvironment.getCosAuth());
            }

            if (!TextUtils.isEmpty(ClientEnvironment.getCosReqVer())) {
                conn.setRequestProperty("cos-request-version",
                        ClientEnvironment.getCosReqVer());
            }

            // 请求体中的token作为Authorization头
            String bearer = parseTokenFormReqBody(req.getBody());
            // Here any token value found in the body becomes the Authorization header, whereas
            // requestOnce sends it only when it contains Bearer.
            if (bearer != null) {
                conn.setRequestProperty("Authorization", bearer);
            }

            // 自定义设置超时
            if (reTryCount > 0) {
                conn.setConnectTimeout(reTryCount);
                conn.setReadTimeout(reTryCount);
            }

            // Every header, including the ones setHeadvalue adds using this digest, has to be set
            // before getOutputStream or connect, because HttpURLConnection rejects header changes
            // once it is connected.
            String mds = Utils.base64Md5(req.getBody());
            conn.setRequestProperty("Content-MD5", mds);
            req.setHeadvalue(conn, ClientEnvironment.getDcloudUser(), ClientEnvironment.getDclouPwd(), ClientEnvironment.getClientUaInfo(), mds);

            /** 【3、发送http请求】 */
            long time_write_req;
            if (req.getMethod().equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The clock starts before getOutputStream, so the measured span covers connecting,
                // writing the body and waiting for the response headers.
                time_write_req = System.currentTimeMillis();
                OutputStream out = conn.getOutputStream();
                byte[] outbytes = req.getBody().getBytes("UTF-8");
                out.write(outbytes);
                out.flush();
                out.close();
            } else {
                conn.setRequestMethod("GET");

                time_write_req = System.currentTimeMillis();
                conn.connect();
            }

            /** 【4、获取http响应】 */
            InputStream in = conn.getInputStream();
            // getInputStream throws for error statuses such as 404 or 500, so those cases go to
            // the catch block and are rethrown instead of producing a result.
            writeReq_elapsedTime[0] = System.currentTimeMillis() - time_write_req;

            StringBuilder resultBuff = new StringBuilder();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    resultBuff.append(line);
                }
                reader.close();
            }
            in.close();

            BaseResponse result = req.createResponse();
            result.setCode(conn.getResponseCode());
            result.setDesc(conn.getResponseMessage());
            result.setBody(resultBuff.toString());

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Makes a single direct attempt. request uses it for every attempt, and requestEx and
     * request_cost use it for their retry. It returns null only when build fails; network errors
     * are printed and rethrown, and the connection is disconnected in every case.
     */
    private BaseResponse requestOnce(final BaseRequest req, int reTryCount)
            throws Exception {
        HttpURLConnection conn = null;

        // 1、检查请求数据包装
        if (!req.build(count)) {
            BaseLogger.e("Client request building fail.");
            return null;
        }

        BaseLogger.i("Client HTTPRequest : " + req.getClass().getSimpleName());
        BaseLogger.d("Client requestOnce method:" + req.getMethod() + ",uri:" + req.getUri() + ",body:" + req.getBody());

        /** 2、生成http请求 */
        URL url = null;
        try {
            if (host.endsWith(":443") || protoType == PROTO_HTTPS) {
                String strUrl = "https://" + host + req.getUri();
                url = new URL(strUrl);
                conn = (HttpsURLConnection) url.openConnection();
                TrustAllX509TrustManager.trust((HttpsURLConnection) conn);
            } else {
                String strUrl = "http://" + host + req.getUri();
                url = new URL(strUrl);
                conn = (HttpURLConnection) url.openConnection();
            }

            BaseLogger.d("Client requestOnce url:" + url.toString());

            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", req.getContentType());
            conn.setRequestProperty("Connection", "close");

            // cos扫描服务需要增加的两个http头
            if (!TextUtils.isEmpty(ClientEnvironment.getCosAuth())) {
                conn.setRequestProperty("CosAuth", ClientEnvironment.getCosAuth());
            }

            if (!TextUtils.isEmpty(ClientEnvironment.getCosReqVer())) {
                conn.setRequestProperty("cos-request-version",
                        ClientEnvironment.getCosReqVer());
            }

            // 请求体中的Bearer token作为Authorization头
            String bearer = parseTokenFormReqBody(req.getBody());
            // Only a token containing Bearer becomes the Authorization header; any other token
            // stays in the body only.
            if (bearer != null && bearer.contains("Bearer")) {
                conn.setRequestProperty("Authorization", bearer);
            }

            // 自定义设置超时
            if (reTryCount > 0) {
                // reTryCount serves as the timeout in milliseconds for both connecting and each
                // read. A value of zero or below keeps the connection defaults.
                conn.setConnectTimeout(reTryCount);
                conn.setReadTimeout(reTryCount);
            }

            String mds = Utils.base64Md5(req.getBody());
            conn.setRequestProperty("Content-MD5", mds);
            req.setHeadvalue(conn, ClientEnvironment.getDcloudUser(), ClientEnvironment.getDclouPwd(), ClientEnvironment.getClientUaInfo(), mds);

            /** 【3、发送http请求】 */
            if (req.getMethod().equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                byte[] outbytes = req.getBody().getBytes("UTF-8");
                out.write(outbytes);
                out.flush();
                out.close();
            } else {
                // There is no explicit connect here, because the getResponseCode call below opens
                // the connection and sends the GET.
                conn.setRequestMethod("GET");
            }

            /** 【4、获取http响应】 */
            InputStream in = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            // Using the error stream for non-200 statuses avoids an exception, but the body is
            // read only for 200. Any other code yields a result with the status, the message and
            // an empty body, and the error stream may be null, which is why the close is guarded.
            StringBuilder resultBuff = new StringBuilder();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    resultBuff.append(line);
                }
                reader.close();
            }
            if (in != null) in.close();

            BaseLogger.d("Client requestOnce response code:" + conn.getResponseCode() + ",msg:" + conn.getResponseMessage() + ",body:" + resultBuff.toString());

            BaseResponse result = req.createResponse();
            result.setCode(conn.getResponseCode());
            result.setDesc(conn.getResponseMessage());
            result.setBody(resultBuff.toString());

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getProtoType() {
        return protoType;
    }

    /**
     * reTryCount>0(单位ms)时,超时时间为reTryCount;否则超时按底层默认值。解析失败时最多重试一次
     */
    public <T extends BaseResponse> T request(final BaseRequest request, int reTryCount)
            throws Exception {
        BaseResponse result = requestOnce(request, reTryCount);
        if (result != null) {
            BaseLogger.i("HTTPResponse: " + result.getCode() + " " + result.getDesc());

            // r allows one retry. The first parse failure takes r from 1 to 0 and sends again, and
            // the second failure finds r at 0 and stops. At most two requests are made, and the
            // last result is returned even if it never parsed.
            int r = 1;
            if (result.getCode() == 200) {
                while (!result.parse(request.getApiId())) {
                    if (r-- == 0) {
                        break;
                    }
                    result = requestOnce(request, reTryCount);
                }
            }
        }

        // Unchecked cast, so the caller's T must match what the request's createResponse returns,
        // or a ClassCastException appears at the call site.
        return (T) result;
    }

    /**
     * reTryCount>0(单位ms)时,超时时间为reTryCount;否则超时按底层默认值
     */
    public <T> T request(final Object clsData, int reTryCount)
            throws Exception {
        // Maps a RequestData instance back to its request class. The binary name of a nested class
        // such as GetDeviceAlarmParam$RequestData ends in $RequestData, and cutting those 12
        // characters leaves the outer class name.
        String cls = clsData.getClass().getName();
        if (!cls.endsWith("$RequestData")) {
            return null;
        }

        BaseResponse resp;
        // 去掉"$RequestData"后缀得到外部请求类名
        String cls2 = cls.substring(0, cls.length() - 12);
        // Requires the outer class to have a public no-argument constructor and a public data
        // field, and its Response to have a public data field; otherwise reflection throws here or
        // further down.
        BaseRequest request = (BaseRequest) Class.forName(cls2).newInstance();
        request.getClass().getField("data").set(request, clsData);

        resp = request(request, reTryCount);

        // Returns the parsed data only for HTTP 200 with api code 1000 or 0; every other outcome,
        // including a null response, gives null.
        if (resp != null && resp.getCode() == 200
                && (resp.getApiRetCode().equals("1000") || resp.getApiRetCode().equals("0"))) {
            return (T) resp.getClass().getField("data").get(resp);
        } else {
            return null;
        }
    }

    /**
     * The first attempt takes the proxy path through requestOnceEx, while a retry after a failed
     * parse is sent by requestOnce over a direct connection.
     */
    public <T extends BaseResponse> T requestEx(final BaseRequest request, int reTryCount)
            throws Exception {
        BaseResponse result = requestOnceEx(request, reTryCount);
        if (result != null) {
            BaseLogger.i("HTTPResponse: " + result.getCode() + " " + result.getDesc());

            int r = 1;
            if (result.getCode() == 200) {
                while (!result.parse(request.getApiId())) {
                    if (r-- == 0) {
                        break;
                    }
                    result = requestOnce(request, reTryCount);
                }
            }
        }

        return (T) result;
    }

    /**
     * Uses the same retry rule as request, but only the first attempt is timed, because the retry
     * goes through requestOnce.
     */
    public <T extends BaseResponse> T request_cost(final BaseRequest request, long[] costMill
            , long[] writeReq_elapsedTime, int reTryCount)
            throws Exception {
        BaseResponse result = requestOnce_cost(request, costMill, writeReq_elapsedTime, reTryCount);
        if (result != null) {
            BaseLogger.i("HTTPResponse: " + result.getCode() + " " + result.getDesc());

            int r = 1;
            if (result.getCode() == 200) {
                while (!result.parse(request.getApiId())) {
                    if (r-- == 0) {
                        break;
                    }
                    result = requestOnce(request, reTryCount);
                }
            }
        }

        return (T) result;
    }

    /**
     * Sets both host and scheme and registers the host with TrustAllX509TrustManager, whereas
     * setMediaHost changes only the host and keeps the current protoType.
     */
    public void setHost(String host, int protoType) {
        this.host = host;
        this.protoType = protoType;
        TrustAllX509TrustManager.setHost(host);
    }

    public void setMediaHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtoType(int protoType) {
        this.protoType = protoType;
    }
}
