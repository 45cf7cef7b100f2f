/*
 * Holds process-wide client settings in static fields that any caller can set and read, with
 * defaults put in place when the class loads. Setters overwrite values and getters return them
 * unchanged; nothing here checks or transforms them except init(). init() gets the application
 * Context through reflection and derives two values: clientVersion from the device model and OS
 * release, and clientSafeCode from the package name joined to the hex SHA-1 of the first signing
 * certificate. getContext() returns null until init() succeeds, and clientSafeCode holds the
 * derived code only after a successful init() unless setClientSafeCode() overwrites it later.
 */
package com.lorreno.opensdk.api.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and
 * every caller in the process shares one set of values.
 */
public abstract class ClientEnvironment {

    private static String authorization;
    /**
     * Placeholder address used until setClientMac supplies a real one.
     */
    private static String clientMac;
    private static String appVersion;
    private static String clientSafeCode;
    private static String clientUaInfo;
    private static String prefixUri;
    private static String appSecret;
    private static String appId;
    private static String clientType;
    private static String clientVersion;
    private static String appSource;
    /**
     * CA switch, defaulting to 1; set together with sCaPath by setCaInfo and read back by
     * getCaSwitch.
     */
    private static int iSwitch;
    private static String sCaPath;
    private static String proxyHost;
    /**
     * The four proxy fields and context get no value in the static block, so their getters return
     * null until a setter or init() runs.
     */
    private static Integer proxyPort;
    private static String proxyUser;
    private static String proxyPassword;
    private static Context context;
    private static String apiVersion;
    private static String sdkVersion;
    /**
     * Filled from the third argument of setLCVersion and returned by getSysVersion, not by a
     * getter named after it.
     */
    private static String proVersion;
    private static String terminalCompanyId;
    private static String cosAuth;
    private static String cosSignKey;
    private static String cosReqVer;
    private static String phoneId;
    private static String dclouPwd;
    private static String dcloudUser;
    private static String openUserId;
    private static String dolynkDeviceId;
    private static String dolynkToken;

    static {
        authorization = "";
        clientMac = "ff:ff:ff:ff:ff:ff";
        appVersion = "";
        clientSafeCode = "";
        clientUaInfo = "";
        prefixUri = "/openapi/";
        appSecret = "";
        appId = "";
        // This class offers no setter for clientType, so getClientType returns "0" unless
        // something outside these methods changes it.
        clientType = "0";
        clientVersion = "";
        appSource = "";
        iSwitch = 1;
        sCaPath = "";
        apiVersion = "";
        sdkVersion = "";
        proVersion = "";
        terminalCompanyId = "";
        cosAuth = "";
        cosSignKey = "";
        cosReqVer = "";
        phoneId = "";
        dclouPwd = "";
        dcloudUser = "";
        openUserId = "";
        dolynkDeviceId = "";
        dolynkToken = "";
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppSource() {
        return appSource;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAuthorization() {
        return authorization;
    }

    public static String getCaPath() {
        return sCaPath;
    }

    public static int getCaSwitch() {
        return iSwitch;
    }

    public static String getClientMac() {
        return clientMac;
    }

    public static String getClientSafeCode() {
        return clientSafeCode;
    }

    public static String getClientType() {
        return clientType;
    }

    public static String getClientUaInfo() {
        return clientUaInfo;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static Context getContext() {
        return context;
    }

    public static String getCosAuth() {
        return cosAuth;
    }

    public static String getCosReqVer() {
        return cosReqVer;
    }

    public static String getCosSignKey() {
        return cosSignKey;
    }

    public static String getDclouPwd() {
        return dclouPwd;
    }

    public static String getDcloudUser() {
        return dcloudUser;
    }

    public static String getDolynkDeviceId() {
        return dolynkDeviceId;
    }

    public static String getDolynkToken() {
        return dolynkToken;
    }

    public static String getOpenUserId() {
        return openUserId;
    }

    public static String getPhoneId() {
        return phoneId;
    }

    public static String getPrefixUri() {
        return prefixUri;
    }

    public static String getProxyPassword() {
        return proxyPassword;
    }

    public static Integer getProxyPort() {
        return proxyPort;
    }

    public static String getProxyUser() {
        return proxyUser;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getSysVersion() {
        return proVersion;
    }

    public static String getTerminalCompanyId() {
        return terminalCompanyId;
    }

    public static String getproxyHost() {
        return proxyHost;
    }

    /**
     * Must run before getContext is used, since it is the only place context is assigned. Any
     * exception is only printed, and fields assigned before the failing step keep their new
     * values.
     */
    public static void init() {
        try {
            // currentApplication is static, so it is invoked with a null receiver and returns the
            // running Application; this lets init() work without a Context from the caller.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            context = (Context) currentApplication.invoke(null, (Object[]) null);

            // For example, model "X1" with release "13" gives "X1-13".
            clientVersion = Build.MODEL + '-' + Build.VERSION.RELEASE;
            // For now clientSafeCode holds only the package name, which serves as the lookup key
            // below and later as the prefix of the final code.
            clientSafeCode = context.getPackageName();

            PackageInfo info = context.getPackageManager().getPackageInfo(
                    clientSafeCode, PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Only the first signature is hashed, giving 20 bytes. If the array is empty, the
            // index error is caught and clientSafeCode stays the plain package name.
            byte[] byteSign = MessageDigest.getInstance("SHA1").digest(signs[0].toByteArray());
            char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            StringBuilder sb = new StringBuilder(byteSign.length * 2);
            for (int i = 0; i < byteSign.length; ++i) {
                // Masking with 0xF0 before the shift keeps negative bytes from sign-extending. For
                // example, byte 0xA3 (-93) gives high nibble 10 ('A') and low nibble 3 ('3'), so
                // the full digest becomes 40 uppercase hex characters.
                int byteValue = (byteSign[i] & 0xF0) >> 4;
                sb.append(HEX_DIGITS[byteValue]);
                byteValue = byteSign[i] & 0x0F;
                sb.append(HEX_DIGITS[byteValue]);
            }
            // The package name and hex digest are joined with no separator and then URL-encoded as
            // UTF-8. Letters, digits and '.' pass through unchanged, so "com.example.app" plus
            // "A3…" stays "com.example.appA3…".
            clientSafeCode = URLEncoder.encode(clientSafeCode + sb, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAppSource(String source) {
        appSource = source;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAuthorization(String auth) {
        authorization = auth;
    }

    /**
     * The switch and CA path are always replaced together.
     */
    public static void setCaInfo(int iSwitch, String sCaPath) {
        ClientEnvironment.iSwitch = iSwitch;
        ClientEnvironment.sCaPath = sCaPath;
    }

    public static void setClientMac(String mac) {
        clientMac = mac;
    }

    public static void setClientSafeCode(String code) {
        clientSafeCode = code;
    }

    public static void setClientUaInfo(String info) {
        clientUaInfo = info;
    }

    public static void setCosAuth(String cosAuth) {
        ClientEnvironment.cosAuth = cosAuth;
    }

    public static void setCosReqVer(String cosReqVer) {
        ClientEnvironment.cosReqVer = cosReqVer;
    }

    public static void setCosSignKey(String cosSignKey) {
        ClientEnvironment.cosSignKey = cosSignKey;
    }

    public static void setDclouPwd(String dclouPwd) {
        ClientEnvironment.dclouPwd = dclouPwd;
    }

    public static void setDcloudUser(String dcloudUser) {
        ClientEnvironment.dcloudUser = dcloudUser;
    }

    public static void setDolynkDeviceId(String dolynkDeviceId) {
        ClientEnvironment.dolynkDeviceId = dolynkDeviceId;
    }

    public static void setDolynkToken(String dolynkToken) {
        ClientEnvironment.dolynkToken = dolynkToken;
    }

    /**
     * Sets all three versions in one call; the third is read back through getSysVersion.
     */
    public static void setLCVersion(String api, String sdk, String pro) {
        apiVersion = api;
        sdkVersion = sdk;
        proVersion = pro;
    }

    public static void setOpenUserId(String openUserId) {
        ClientEnvironment.openUserId = openUserId;
    }

    public static void setPhoneId(String phoneId) {
        ClientEnvironment.phoneId = phoneId;
    }

    public static void setPrefixUri(String prefix) {
        prefixUri = prefix;
    }

    /**
     * Replaces all four proxy values at once; the single-field setters below change one at a time.
     */
    public static void setProxy(String proxyHost, Integer proxyport, String proxyUser, String proxyPassword) {
        ClientEnvironment.proxyHost = proxyHost;
        ClientEnvironment.proxyPort = proxyport;
        ClientEnvironment.proxyUser = proxyUser;
        ClientEnvironment.proxyPassword = proxyPassword;
    }

    public static void setProxyPassword(String proxyPassword) {
        ClientEnvironment.proxyPassword = proxyPassword;
    }

    public static void setProxyPort(Integer proxyport) {
        ClientEnvironment.proxyPort = proxyport;
    }

    public static void setProxyUser(String proxyUser) {
        ClientEnvironment.proxyUser = proxyUser;
    }

    /**
     * The key is stored as appId and returned by getAppId.
     */
    public static void setSystem(String appKey, String appSecret) {
        ClientEnvironment.appId = appKey;
        ClientEnvironment.appSecret = appSecret;
    }

    public static void setTerminalCompanyId(String terminalCompanyId) {
        ClientEnvironment.terminalCompanyId = terminalCompanyId;
    }

    public static void setproxyHost(String proxyHost) {
        ClientEnvironment.proxyHost = proxyHost;
    }
}
