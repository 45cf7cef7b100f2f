/*
 * Sends requests through the SDK's static request call and turns every failed outcome into a
 * BusinessException carrying a local error code. One shared instance, built lazily by instance(),
 * serves all callers, and request and requestWithTimeOut differ only in the timeout they hand to
 * requestOnce. requestOnce checks connectivity first, then sends and logs, then passes the
 * response to filtration, which returns only when the HTTP status is 200 and the API return code
 * is 1000 or 0. Every other outcome throws: no connectivity gives 12, the listed socket, host and
 * TLS failures give 11, an unparsable return code gives 22030, mapped server codes give their
 * local numbers, and anything else gives 1. The nested constant classes hold the HTTP statuses and
 * server return codes that the mapping compares against.
 */
package com.talberel.businesslogic.civil;

import android.content.Context;

import com.android.business.exception.BusinessException;
import com.talberel.businesslogic.base.EnvironmentConfig;
import com.example.dhcommonlib.log.LogHelper;
import com.example.dhcommonlib.util.NetWorkHelper;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.Client;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Requests go out through the static LCOpenSDK_Api.request call rather than through an instance
 * method. Callers reach the class through instance(), because the constructor is private.
 */
public class CivilClientLorreNo extends Client {

    /**
     * Declared volatile so that a thread seeing a non-null value in the unlocked check in
     * instance() also sees a fully constructed object.
     */
    private static volatile CivilClientLorreNo civilClientLorreNo = null;
    /**
     * username and psw are only read in requestOnce's log line, where psw is printed as asterisks,
     * or as null when it is unset.
     */
    private String username = null;
    private String psw = null;

    /**
     * 超时时间
     */
    private final int TIME_OUT = 30 * 1000;

    /**
     * 私有构造函数
     */
    private CivilClientLorreNo() {

    }

    /**
     * 返回实例
     */
    public static CivilClientLorreNo instance() {
        // The first check runs without the lock, so once the instance exists no caller has to
        // synchronize.
        if (civilClientLorreNo == null) {
            synchronized (CivilClient.class) {
                // The second check, made under the lock taken at 48, stops two threads that both
                // passed the first check from each building an instance.
                if (civilClientLorreNo == null) {
                    civilClientLorreNo = new CivilClientLorreNo();
                }
            }
        }
        return civilClientLorreNo;
    }

    /**
     * 结果过滤器
     */
    private void filtration(BaseResponse response) throws BusinessException {
        // errorCode starts at 1, so any server code or HTTP status without its own case reaches
        // the final throw as 1.
        int errorCode = 1;
        if (response == null) {
            // A null response arrives here when requestOnce got a null request, or when the SDK
            // call threw something other than an IOException.
            throw new BusinessException(1, "error response");
        } else {
            // Only a 200 status has its API return code inspected. Any other status is classified
            // by the HTTP switch below, and the body's return code is ignored.
            if (response.getCode() == HttpCode.SC_OK) {
                int apiRetCode;
                try {
                    // getApiRetCode yields text. Null or non-numeric text makes parseInt throw
                    // NumberFormatException, which becomes code 22030 with the server description.
                    apiRetCode = Integer.parseInt(response.getApiRetCode());
                } catch (NumberFormatException e) {
                    throw new BusinessException(22030, response.getDesc());
                }

                // Worked example: apiRetCode "1301" (DEVICE_NOT_EXIST) becomes 3001, while
                // apiRetCode "3001" (START_PANOSCAN_TOO_MUCH) becomes 3013. Server numbers and
                // local numbers overlap, so a value must be read as one or the other depending on
                // which side of this switch it sits.
                switch (apiRetCode) {
                    case RestErrorCode.SUCCESS:
                    // A return code of 0 is accepted as success, the same as 1000, and is the only
                    // path besides SUCCESS that leaves filtration without throwing.
                    case 0:
                        return;
                    // A server-reported timeout maps to 11, the same code requestOnce assigns to
                    // socket and timeout exceptions, so callers see one code for both.
                    case RestErrorCode.REQUEST_TIME_OUT:
                        errorCode = 11;
                        break;
                    case RestErrorCode.USER_LOGINNAME_EXIST:
                        errorCode = 2001;
                        break;
                    case RestErrorCode.USER_PHONE_EXIST:
                        errorCode = 2002;
                        break;
                    case RestErrorCode.USER_PASSWORD_ERROR:
                        errorCode = 2010;
                        break;
                    case RestErrorCode.USER_NOT_EXIST:
                        errorCode = 2018;
                        break;
                    case RestErrorCode.UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME:
                        errorCode = 2023;
                        break;
                    case RestErrorCode.ADD_DEVICE_RC_CODE_ERROR:
                        errorCode = 3018;
                        break;
                    case RestErrorCode.START_PANOSCAN_TOO_MUCH:
                        errorCode = 3013;
                        break;
                    case RestErrorCode.SHARE_VIDEO_LIMIT:
                        errorCode = 5003;
                        break;
                    case RestErrorCode.DEVICE_NOT_EXIST:
                        errorCode = 3001;
                        break;
                    case RestErrorCode.DEVICE_OFFLINE:
                        errorCode = 3009;
                        break;

                    case RestErrorCode.DEVICE_REGCODE_ERROR:
                        errorCode = 3002;
                        break;

                    case RestErrorCode.DEVICE_ADDBYYOURSELF:
                        errorCode = 3003;
                        break;
                    case RestErrorCode.DEVICE_PROJECT_NOT_MATCH:
                        errorCode = 3004;
                        break;
                    case RestErrorCode.DEVICE_NOT_ADDED:
                        errorCode = 3005;
                        break;
                    case RestErrorCode.DEVICE_ADDBYOTHER:
                        errorCode = 3006;
                        break;
                    case RestErrorCode.BUILD_DEVICE_SHARE_INFO_ERROR:
                        errorCode = 3007;
                        break;
                    case RestErrorCode.UPDATE_CHANNEL_FAIL:
                        errorCode = 3008;
                        break;
                    case RestErrorCode.SHARE_USER_NOT_EXIST:
                        errorCode = 3012;
                        break;
                    case RestErrorCode.DEVICE_GETPUBLICLIVE_INVALID:
                        errorCode = 3015;
                        break;
                    case RestErrorCode.DEVICE_SHARE_MORE_THAN_LIMIT:
                        errorCode = 3017;
                        break;
                    case RestErrorCode.SNAPKEY_TIMES_OVER_LIMIT:
                        errorCode = 3035;
                        break;
                    case RestErrorCode.AP_DEVICE_OFFLINE:
                        errorCode = 8003;
                        break;
                    case RestErrorCode.INVALID_ACCOUNT:
                        errorCode = 2021;
                        break;
                    case RestErrorCode.SEND_VALIDATION_OVER_TEN_TIMES:
                        errorCode = 2019;
                        break;
                    case RestErrorCode.GET_VALIDCODE_TOO_MANY:
                        errorCode = 2011;
                        break;
                    case RestErrorCode.THIRD_ACCOUNT_VALID_FAILED:
                        errorCode = 2006;
                        break;
                    case RestErrorCode.SAVE_HEAD_PIC_FAILED:
                        errorCode = 2005;
                        break;
                    case RestErrorCode.THIRD_ACCOUNT_BIND_OTHERS:
                        errorCode = 2007;
                        break;
                    case RestErrorCode.THIRD_ACCOUNT_NOT_BIND:
                        errorCode = 2009;
                        break;
                    case RestErrorCode.USER_FREEZE:
                        errorCode = 2008;
                        break;
                    case RestErrorCode.USER_SINGLE_SIGN_ERROR:
                        errorCode = 2027;
                        break;
                    case RestErrorCode.LIVE_ACTIVITY_NOT_EXIST:
                        errorCode = 10002;
                        break;
                    case RestErrorCode.LIVE_ACTIVITY_SOURCE_NOT_EXIST:
                        errorCode = 10006;
                        break;
                    case RestErrorCode.REQUEST_FREQUENCY_LIMIT_OF_IP:
                        errorCode = 2029;
                        break;
                    case RestErrorCode.REQUEST_FREQUENCY_LIMIT_OF_USER:
                        errorCode = 2030;
                        break;
                    case RestErrorCode.PAGE_SIZE_TOO_BIG:
                        errorCode = 4001;
                        break;
                    // THIRD_TOKEN_INVALID has the value 2004, the same number that
                    // VALID_CODE_SEND_FAILED maps to, but here it maps to 13.
                    case RestErrorCode.THIRD_TOKEN_INVALID:
                        errorCode = 13;
                        break;
                    case RestErrorCode.DEVICE_ALREADY_DELETED:
                        errorCode = 3028;
                        break;
                    case RestErrorCode.VALID_CODE_ERROR:
                        errorCode = 2003;
                        break;

                    case RestErrorCode.VALID_CODE_SEND_FAILED:
                        errorCode = 2004;
                        break;

                    case RestErrorCode.VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT:
                        errorCode = 2024;
                        break;

                    case RestErrorCode.VALID_CODE_EXPIRED:
                        errorCode = 2025;
                        break;

                    case RestErrorCode.CLOUD_STORAGE_RECORD_NOT_FOUND:
                        errorCode = 5001;
                        break;
                    case RestErrorCode.AP_LINKAGE_DEVICE_LIMIT:
                        errorCode = 3025;
                        break;
                    case RestErrorCode.DEVICE_LINKAGE_AP_LIMIT:
                        errorCode = 3026;
                        break;
                    case RestErrorCode.DEVICE_NOT_SUPPORT:
                        errorCode = 3014;
                        break;

                    case RestErrorCode.DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID:
                        errorCode = 3027;
                        break;

                    case RestErrorCode.ADD_DEVICE_BIND_MROE_THAN_TEN:
                        errorCode = 3031;
                        break;
                    case RestErrorCode.ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE:
                        errorCode = 3032;
                        break;
                    case RestErrorCode.ADD_DEVICE_SN_CODE_CONFLICT:
                        errorCode = 3019;
                        break;
                    case RestErrorCode.DEVICE_PANORAMA_KEY_ERROR:
                        errorCode = 3020;
                        break;
                    case RestErrorCode.DEVICE_RTSP_AUTH_FAILED:
                        errorCode = 3036;
                        break;
                    case RestErrorCode.CLOUD_STORAGE_NO_DEFALT:
                        errorCode = 3029;
                        break;
                    // Both this case and DEVICE_PANORAMA_KEY_ERROR above produce 3020, so a caller
                    // holding 3020 cannot tell which server code came back.
                    case RestErrorCode.CLOUD_STORAGE_CARD_NOT_EXIST:
                        errorCode = 3020;
                        break;
                    case RestErrorCode.CLOUD_STORAGE_CARD_CHARGE_ALREADY:
                        errorCode = 3021;
                        break;
                    case RestErrorCode.CLOUD_STORAGE_CARD_EXPIRED:
                        errorCode = 3022;
                        break;
                    case RestErrorCode.IP_LOCKED:
                        errorCode = 2026;
                        break;
                    case RestErrorCode.ADD_DEVICE_IP_ERROR:
                        errorCode = 3030;
                        break;
                    case RestErrorCode.FRIEND_NOT_FOUND:
                        errorCode = 9001;
                        break;
                    case RestErrorCode.MY_FRIEND_EXCEED_ALLOW:
                        errorCode = 9002;
                        break;
                    case RestErrorCode.OTHER_FRIEND_EXCEED_ALLOW:
                        errorCode = 9003;
                        break;
                    case RestErrorCode.SAVE_FRIEND_FAIL:
                        errorCode = 9004;
                        break;
                    case RestErrorCode.FRIEND_ALREADY_ADDED:
                        errorCode = 9005;
                        break;
                    case RestErrorCode.FRIEND_HAS_NO_BOX:
                        errorCode = 9006;
                        break;
                    case RestErrorCode.ADDFRIEND_REQUEST_HAD_HANDLE:
                        errorCode = 9007;
                        break;
                    case RestErrorCode.ADDFRIEND_REQUEST_NOT_EXIST:
                        errorCode = 9008;
                        break;
                    case RestErrorCode.ADDFRIEND_REQUEST_INVALIDATE_ADD:
                        errorCode = 9009;
                        break;
                    case RestErrorCode.ADDFRIEND_REQUEST_INVALIDATE_REFUSE:
                        errorCode = 9010;
                        break;
                    //token失效
                    case RestErrorCode.INVALID_ACCESSTOCKEN:
                    case RestErrorCode.USER_IN_BOUND_BY_THE_OTHER:
                    case RestErrorCode.UNKOWN_USERNAME:
                    case RestErrorCode.UNKNOWN_ERROR:
                        //默认为其他错误
                    default:
                        ;
                }
            } else {
                // Each listed HTTP status maps to one of 2 through 8. For example, 401 gives 3,
                // while a status with no case, such as 302, keeps the initial 1.
                switch (response.getCode()) {
                    case HttpCode.Bad_Request:
                        errorCode = 2;
                        break;
                    case HttpCode.Unauthorized:
                        errorCode = 3;
                        break;
                    case HttpCode.Forbidden:
                        errorCode = 4;
                        break;
                    case HttpCode.Not_Found:
                        errorCode = 5;
                        break;
                    case HttpCode.Precondition_Failed:
                        errorCode = 6;
                        break;
                    case HttpCode.Internal_Server_Error:
                        errorCode = 7;
                        break;
                    case HttpCode.Service_Unavailable:
                        // There is no break after this assignment, but the following default only
                        // breaks, so 503 still ends as 8.
                        errorCode = 8;
                    default:
                        break;
                }
            }
            // Every path that did not return earlier reaches this throw. The message is always the
            // server's description, whichever code was chosen.
            throw new BusinessException(errorCode, response.getDesc());
        }
    }

    /**
     * 发送http请求
     */
    public <T extends BaseResponse> T request(BaseRequest request)
            throws BusinessException {
        // Uses the fixed TIME_OUT of 30 * 1000, which is 30000, passed unchanged to the SDK call.
        return requestOnce(request, TIME_OUT);
    }

    /**
     * Same path as request, but the caller's timeout value goes to the SDK call as given.
     */
    public <T extends BaseResponse> T requestWithTimeOut(BaseRequest request, int timeOut)
            throws BusinessException {
        return requestOnce(request, timeOut);
    }

    /**
     * Order matters here: connectivity check, send, log, then filtration. The result is returned
     * only if filtration does not throw, so a non-null return always carries HTTP 200 and return
     * code 1000 or 0.
     */
    private <T extends BaseResponse> T requestOnce(BaseRequest request,
                                                   int timeout) throws BusinessException {
        // Runs before anything else, so an offline device fails with 12 without calling the SDK,
        // even when request is null.
        checkNetWorkConnect();
        BaseResponse response = null;
        // A null request skips sending entirely. response stays null, and filtration then throws
        // code 1.
        if (null != request) {
            try {
                LogHelper.d("TelberenResponse", "TelberenResponse REQUEST =" + request.getClass().getSimpleName());
                LogHelper.d("TelberenResponse", "requestOnce: username = " + username + "; passwordMd5 = " + (psw == null ? null : "******"));
                response = LCOpenSDK_Api.request(request, timeout);
                // Logged only after the call returns, so when the SDK throws, the content type,
                // body, method and URI of that request are not written.
                LogHelper.d("TelberenResponse", "TelberenResponse REQUEST ContentType=" + request.getContentType()
                        + " body= " + request.getBody() + "-----Method=" + request.getMethod() + "-----Uri=" + request.getUri());
            } catch (IOException e1) {
                // The listed exception types have errorCode overwritten with 11. Any other
                // IOException is rethrown with whatever code the wrapping constructor set.
                BusinessException exception = new BusinessException(e1);
                if (e1 instanceof ConnectTimeoutException
                        || e1 instanceof SocketTimeoutException
                        || e1 instanceof UnknownHostException
                        || e1 instanceof UnknownServiceException
                        || e1 instanceof SSLException
                        || e1 instanceof SocketException) {
                    exception.errorCode = 11;
                }
                throw exception;
            } catch (Exception e2) {

            }
        }
        // response is also null here when the SDK threw a non-IOException, because that catch
        // block does nothing with it. filtration then turns the null into code 1.
        if (null != response) {
            LogHelper.d("TelberenResponse", "TelberenResponse RESPONSE NAME=" + response.getClass().getName()
                    + "-----body=" + response.getBody()
                    + "-----code=" + response.getCode()
                    + "-----desc=" + response.getDesc());
        }
        //过滤错误码
        filtration(response);
        // The cast is unchecked. If T does not match the response class the SDK actually returned,
        // the ClassCastException appears at the caller's assignment, not here.
        return (T) response;
    }


    /**
     * Throws code 12 only when a context is set and NetWorkHelper reports no connection. When
     * EnvironmentConfig.mContext is null, the check is skipped and the request proceeds.
     */
    private void checkNetWorkConnect() throws BusinessException {
        Context mContext = EnvironmentConfig.mContext;
        if (mContext != null && !NetWorkHelper.isConnected(mContext)) {
            BusinessException exception = new BusinessException(new Exception());
            exception.errorCode = 12;
            throw exception;
        }
    }

    /**
     * 错误代码配置
     */
    public final class HttpCode {
        /**
         * 响应成功
         */
        public static final int SC_OK = 200;
        /**
         * 请求存在语义问题
         */
        public static final int Bad_Request = 400;
        /**
         * 未授权访问
         */
        public static final int Unauthorized = 401;
        /**
         * 服务器已接受请求，但是不执行
         */
        public static final int Forbidden = 403;
        /**
         * 服务器找不到所请求的资源
         */
        public static final int Not_Found = 404;
        /**
         * 服务器不满足请求条件
         */
        public static final int Precondition_Failed = 412;
        /**
         * 服务器遇到不可预知的问题，无法继续执行请求
         */
        public static final int Internal_Server_Error = 500;
        /**
         * 服务器临时维护或者过载，无法处理请求
         */
        public static final int Service_Unavailable = 503;
    }

    /**
     * Server return codes that filtration matches after parsing getApiRetCode. Every constant used
     * as a case label there must differ from every other label, including the literal 0, or the
     * switch will not compile.
     */
    public class RestErrorCode {
        /**
         * 成功
         */
        public static final int SUCCESS = 1000;
        /**
         * 超时
         */
        public static final int REQUEST_TIME_OUT = 1002;


        // 通用错误码
        /**
         * 未知错误
         */
        public static final int UNKNOWN_ERROR = 1001;
        /**
         * 用户已经存在
         */
        public static final int USER_LOGINNAME_EXIST = 1100;
        /**
         * 同一天内登录密码错误次数超过限制
         */
        public static final int USER_PASSWORD_ERROR = 1109;
        /**
         * 账号不存在;
         */
        public static final int UNKOWN_USERNAME = 2001;
        /**
         * 手机号码已注册
         */
        public static final int USER_PHONE_EXIST = 1101;
        /**
         * 验证码不正确
         */
        public static final int VALID_CODE_ERROR = 1102;

        /**
         * 验证码发送失败
         */
        public static final int VALID_CODE_SEND_FAILED = 1103;

        /**
         * 验证码错误,并且错误次数达到限制
         */
        public static final int VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT = 1150;

        /**
         * 验证码过期
         */
        public static final int VALID_CODE_EXPIRED = 1151;


        /**
         * 用户头像保存失败
         */
        public static final int SAVE_HEAD_PIC_FAILED = 1104;
        /*
         * 第三方账号验证失败
         */
        public static final int THIRD_ACCOUNT_VALID_FAILED = 1105;
        /**
         * 第三方Account被其他绑定
         */
        public static final int THIRD_ACCOUNT_BIND_OTHERS = 1106;
        /**
         * 3rdAccount未绑定
         */
        public static final int THIRD_ACCOUNT_NOT_BIND = 1108;
        /**
         * 用户被冻结
         */
        public static final int USER_FREEZE = 1107;
        /**
         * 用户不存在
         */
        public static final int USER_NOT_EXIST = 1111;

        /**
         * 解绑定的时候绑定的第三方与请求的不一致
         */
        public static final int UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME = 1128;
        /**
         * 单点登录失败
         */
        public static final int USER_SINGLE_SIGN_ERROR = 1112;

        /**
         * 获取验证码的时候 调用的过于频繁
         */
        public static final int GET_VALIDCODE_TOO_MANY = 1110;
        /**
         * 发送短信次数过于频繁
         */
        public static final int SEND_VALIDATION_OVER_TEN_TIMES = 1115;
        /**
         * 用户在其他设备登录
         */
        public static final int USER_IN_BOUND_BY_THE_OTHER = 1116;


        /**
         * 直播活动不存在
         */
        public static final int LIVE_ACTIVITY_NOT_EXIST = 1504;

        /**
         * 直播资源不存在
         */
        public static final int LIVE_ACTIVITY_SOURCE_NOT_EXIST = 1502;

        /**
         * 访问者IP地址短时间大量访问账号已被锁定
         */
        public static final int IP_LOCKED = 9000;

        /**
         * 同一用户请求频率超限
         */
        public static final int REQUEST_FREQUENCY_LIMIT_OF_USER = 9026;

        /**
         * 同一个IP调用该接口的次数超过限制
         */
        public static final int REQUEST_FREQUENCY_LIMIT_OF_IP = 9025;

        /**
         * pageSize过大
         */
        public static final int PAGE_SIZE_TOO_BIG = 1200;

        /*
        向平台认证，accesstocken失败
     */
        public static final int INVALID_ACCESSTOCKEN = 2000;

        /*
        自有账户不存在，或者与自有账户未关联
     */
        public static final int INVALID_ACCOUNT = 1125;

        /**
         * 第三方token无效
         */
        public static final int THIRD_TOKEN_INVALID = 2004;

        /**
         * Has its own case in filtration and maps to local code 3001.
         */
        public static final int DEVICE_NOT_EXIST = 1301;
        /**
         * 验证码错误
         */
        public static final int DEVICE_REGCODE_ERROR = 1302;
        /**
         * 该用户已经绑定了设备
         */
        public static final int DEVICE_ADDBYYOURSELF = 1303;
        /**
         * 项目名称不匹配
         */
        public static final int DEVICE_PROJECT_NOT_MATCH = 1304;
        /**
         * 用户没有添加设备
         */
        public static final int DEVICE_NOT_ADDED = 1305;
        /**
         * 该用户已经有设备
         */
        public static final int DEVICE_ADDBYOTHER = 1306;
        /**
         * 生成设备主从分享信息错误
         */
        public static final int BUILD_DEVICE_SHARE_INFO_ERROR = 1307;
        /**
         * 更新设备通道信息失败
         */
        public static final int UPDATE_CHANNEL_FAIL = 1308;

        /**
         * 设备不在线
         */
        public static final int DEVICE_OFFLINE = 1309;
        /**
         * 分享用户不存在
         */
        public static final int SHARE_USER_NOT_EXIST = 1310;
        /**
         * 设备不支持该功能
         */
        public static final int DEVICE_NOT_SUPPORT = 1311;
        /**
         * 公共直播信息无效
         */
        public static final int DEVICE_GETPUBLICLIVE_INVALID = 1312;
        /**
         * 设备分享数量超过限制
         */
        public static final int DEVICE_SHARE_MORE_THAN_LIMIT = 1313;
        /**
         * 设备 SN码 冲突
         */
        public static final int ADD_DEVICE_SN_CODE_CONFLICT = 1314;
        /*
        * 验证码错误
        */
        public static final int ADD_DEVICE_RC_CODE_ERROR = 1315;
        /*
      * 设备连接设备数量超过限制
      */
        public static final int AP_LINKAGE_DEVICE_LIMIT = 1316;
        /*
      * 设备联动分享设备数量超限
      */
        public static final int DEVICE_LINKAGE_AP_LIMIT = 1317;
        /*
      * 公共直播有效截止时间已失效
      */
        public static final int DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID = 1318;

        /*
      * 设备已删除
      */
        public static final int DEVICE_ALREADY_DELETED = 1320;
        /**
         * AP设备不在线
         */
        public static final int AP_DEVICE_OFFLINE = 1321;

        /*
      * 组件下注册的设备超过上限
      */
        public static final int ADD_DEVICE_BIND_MROE_THAN_TEN = 1324;

        /*
      * 重复申请设备超过上限
      */
        public static final int ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE = 1325;

        /*
        * 全景设备的key错误
         */
        public static final int DEVICE_PANORAMA_KEY_ERROR = 1327;
        /*
        * 通过ip添加设备的设备数目已经超出限制
         */
        public static final int ADD_DEVICE_IP_ERROR = 1326;

        /*
        *没有云配额信息，无法使用云存储功能
         */
        public static final int CLOUD_STORAGE_NO_DEFALT = 1605;

        /**
         * 启动全景扫描次数过多
         */
        public static final int START_PANOSCAN_TOO_MUCH = 3001;
        /**
         * 云存储卡不存在
         */
        public static final int CLOUD_STORAGE_CARD_NOT_EXIST = 1601;
        /**
         * 云代金券已经充值过
         */
        public static final int CLOUD_STORAGE_CARD_CHARGE_ALREADY = 1602;

        /**
         * 云代金券已经过期
         */
        public static final int CLOUD_STORAGE_CARD_EXPIRED = 1603;

        /**
         * 找不到云端录像
         */
        public static final int CLOUD_STORAGE_RECORD_NOT_FOUND = 1621;

        /**
         * 视频分享次数超过限制
         */
        public static final int SHARE_VIDEO_LIMIT = 1622;

        /**
         * 截图过多，尝试更换通道
         */
        public static final int SNAPKEY_TIMES_OVER_LIMIT = 5001;

        /**
         * Has its own case in filtration and maps to local code 3036.
         */
        public static final int DEVICE_RTSP_AUTH_FAILED = 9050;

        /**
         * These three request-state codes, 1710, 1711 and 1712, map to local codes 9008, 9009 and
         * 9010 respectively.
         */
        public static final int ADDFRIEND_REQUEST_NOT_EXIST = 1710;
        public static final int ADDFRIEND_REQUEST_INVALIDATE_ADD = 1711;
        public static final int ADDFRIEND_REQUEST_INVALIDATE_REFUSE = 1712;


        /**
         * 好友未找到
         */
        public static final int FRIEND_NOT_FOUND = 1701;
        /**
         * 我的好友数目已经超出限制
         */
        public static final int MY_FRIEND_EXCEED_ALLOW = 1702;
        /**
         * 对方的好友数目已经超出限制
         */
        public static final int OTHER_FRIEND_EXCEED_ALLOW = 1703;

        /**
         * 保存好友不成功
         */
        public static final int SAVE_FRIEND_FAIL = 1704;
        /**
         * 对方已经是好友
         */
        public static final int FRIEND_ALREADY_ADDED = 1705;
        /**
         * 好友未绑定盒子
         */
        public static final int FRIEND_HAS_NO_BOX = 1706;
        /**
         * 添加好友请求已处理
         */
        public static final int ADDFRIEND_REQUEST_HAD_HANDLE = 1709;
    }

}
