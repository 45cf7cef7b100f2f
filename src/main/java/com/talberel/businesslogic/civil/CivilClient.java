/*
 * Wraps the base HTTP client as a process-wide singleton that sends requests and turns every
 * failure into a BusinessException carrying an app-level error code. A caller gets the instance,
 * sets the host once through init, then calls request or requestWithTimeOut. Both go through
 * requestOnce, which checks connectivity, sends the request, logs it, and hands the response to
 * filtration. filtration returns only on a success code; otherwise it maps the HTTP status or the
 * server's return code to an app code and throws. The singleton's username and psw fields are read
 * only for logging.
 */
package com.talberel.businesslogic.civil;

import android.content.Context;

import com.android.business.exception.BusinessException;
import com.talberel.businesslogic.base.EnvironmentConfig;
import com.example.dhcommonlib.log.LogHelper;
import com.example.dhcommonlib.util.NetWorkHelper;
import com.telberen.client.TelberenClient;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Inherits setHost and the timed request(request, timeOut) from the base client, and adds the
 * connectivity check, logging and error mapping around the call.
 */
public class CivilClient extends TelberenClient{

    /**
     * Return codes the server places in the response body, read through getApiRetCode. filtration
     * switches on these values and maps each one it lists to a different app error code, so a new
     * server code needs both a constant here and a case there.
     */
    public class RestErrorCode{
        public static final int SUCCESS =  1000;
        public static final int UNKNOWN_ERROR =  1001;
        public static final int REQUEST_TIME_OUT =  1002;
        public static final int INVALID_ACCESSTOCKEN =  2000;
        public static final int UNKOWN_USERNAME =  2001;
        public static final int USER_LOGINNAME_EXIST =  1100;
        public static final int USER_PHONE_EXIST =  1101;
        public static final int VALID_CODE_ERROR =  1102;
        public static final int VALID_CODE_SEND_FAILED =  1103;
        public static final int SAVE_HEAD_PIC_FAILED =  1104;
        public static final int THIRD_ACCOUNT_VALID_FAILED =  1105;
        public static final int THIRD_ACCOUNT_BIND_OTHERS =  1106;
        public static final int USER_FREEZE =  1107;
        public static final int THIRD_ACCOUNT_NOT_BIND =  1108;
        public static final int USER_PASSWORD_ERROR =  1109;
        public static final int GET_VALIDCODE_TOO_MANY =  1110;
        public static final int USER_NOT_EXIST =  1111;
        public static final int USER_SINGLE_SIGN_ERROR =  1112;
        public static final int SEND_VALIDATION_OVER_TEN_TIMES =  1115;
        public static final int USER_IN_BOUND_BY_THE_OTHER =  1116;
        public static final int UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME =  1128;
        public static final int INVALID_ACCOUNT=1125;
        public static final int THIRD_TOKEN_INVALID = 2004;
        public static final int PAGE_SIZE_TOO_BIG=1200;
        public static final int DEVICE_NOT_EXIST=1301;
        public static final int DEVICE_REGCODE_ERROR=1302;
        public static final int DEVICE_ADDBYYOURSELF=1303;
        public static final int DEVICE_PROJECT_NOT_MATCH=1304;
        public static final int DEVICE_NOT_ADDED=1305;
        public static final int DEVICE_ADDBYOTHER=1306;
        public static final int BUILD_DEVICE_SHARE_INFO_ERROR=1307;
        public static final int UPDATE_CHANNEL_FAIL=1308;
        public static final int DEVICE_OFFLINE=1309;
        public static final int SHARE_USER_NOT_EXIST=1310;
        public static final int DEVICE_NOT_SUPPORT=1311;
        public static final int DEVICE_GETPUBLICLIVE_INVALID=1312;
        public static final int DEVICE_SHARE_MORE_THAN_LIMIT=1313;
        public static final int ADD_DEVICE_SN_CODE_CONFLICT=1314;
        public static final int ADD_DEVICE_RC_CODE_ERROR=1315;
        public static final int AP_LINKAGE_DEVICE_LIMIT=1316;
        public static final int DEVICE_LINKAGE_AP_LIMIT=1317;
        public static final int DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID=1318;
        public static final int AP_DEVICE_OFFLINE=1321;
        public static final int DEVICE_ALREADY_DELETED=1320;
        public static final int ADD_DEVICE_BIND_MROE_THAN_TEN =1324;
        public static final int ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE =1325;
        public static final int ADD_DEVICE_IP_ERROR =1326;
        public static final int DEVICE_PANORAMA_KEY_ERROR =1327;
        public static final int LIVE_ACTIVITY_SOURCE_NOT_EXIST=1502;
        public static final int LIVE_ACTIVITY_NOT_EXIST=1504;
        public static final int FRIEND_NOT_FOUND = 1701;
        public static final int MY_FRIEND_EXCEED_ALLOW = 1702;
        public static final int OTHER_FRIEND_EXCEED_ALLOW = 1703;
        public static final int SAVE_FRIEND_FAIL = 1704;
        public static final int FRIEND_ALREADY_ADDED = 1705;
        public static final int FRIEND_HAS_NO_BOX=1706;
        public static final int START_PANOSCAN_TOO_MUCH = 3001;
        public static final int ADDFRIEND_REQUEST_HAD_HANDLE                         =1709;
        public static final int ADDFRIEND_REQUEST_NOT_EXIST                        =1710;
        public static final int ADDFRIEND_REQUEST_INVALIDATE_ADD           =1711;
        public static final int ADDFRIEND_REQUEST_INVALIDATE_REFUSE           =1712;
        public static final int CLOUD_STORAGE_CARD_NOT_EXIST                        =1601;
        public static final int CLOUD_STORAGE_CARD_CHARGE_ALREADY                        =1602;
        public static final int CLOUD_STORAGE_CARD_EXPIRED                        =1603;
        public static final int CLOUD_STORAGE_NO_DEFALT =1605;
        public static final int VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT =1150;
        public static final int VALID_CODE_EXPIRED =1151;
        public static final int CLOUD_STORAGE_RECORD_NOT_FOUND=1621;
        public static final int SHARE_VIDEO_LIMIT=1622;
        public static final int SNAPKEY_TIMES_OVER_LIMIT=5001;
        public static final int IP_LOCKED = 9000;
        public static final int REQUEST_FREQUENCY_LIMIT_OF_IP = 9025;
        public static final int REQUEST_FREQUENCY_LIMIT_OF_USER = 9026;
        public static final int DEVICE_RTSP_AUTH_FAILED = 9050;
    }

    /**
     * Names for the HTTP statuses that filtration handles; filtration's switch matches the same
     * numbers as literals rather than through these constants.
     */
    public final class HttpCode {
        public static final int SC_OK 					= 200;
        public static final int Bad_Request			    = 400;
        public static final int Unauthorized 		    = 401;
        public static final int Forbidden 	     	= 403;
        public static final int Not_Found 				= 404;
        public static final int Precondition_Failed 	= 412;
        public static final int Internal_Server_Error   = 500;
        public static final int Service_Unavailable 	= 503;
    }

    /**
     * Default timeout that request passes to the base client; requestWithTimeOut lets a caller
     * pass another value.
     */
    private final int TIME_OUT = 30000;
    /**
     * Only read by the request log line, where psw is shown as "***" whenever it is non-null.
     */
    private String username = null;
    private String psw = null;

    /**
     * Private so that instance() is the only way to obtain a client.
     */
    private CivilClient () {

    }

    /**
     * Forwards the host to the base client's setHost; nothing else in this class sets it, so a
     * caller sets it on the singleton before sending requests.
     */
    public void init(String host) {
        setHost(host);
    }
    
    /**
     * volatile so that a thread reading the field outside the lock in instance() sees a fully
     * constructed object.
     */
    private static volatile CivilClient civilClient = null;
    
    /**
     * Double-checked locking: the first null check avoids taking the lock once the instance
     * exists, and the second, made under the class lock, stops two threads that both saw null from
     * each creating a client.
     */
    public static CivilClient instance() {
    	if (civilClient == null) {
    		synchronized (CivilClient.class) {
    			if (civilClient == null) {
    				civilClient = new CivilClient();
    			}
    		}
    	}
    	
    	return civilClient;
    }

    // Returns on success; otherwise throws with the server code mapped to a business error code (1 when unmapped).
    private void filtration(TelberenResponse response) throws BusinessException{
        // A missing response, for example when requestOnce was given a null request, fails with
        // code 1 before any field is read.
        if(null == response){
            throw new BusinessException(1,"error response");
        }
        // Starts at 1 so that any status or return code not listed below is thrown as code 1.
        int errorCode = 1;
        // When the API call did not succeed, only the HTTP status is used; for example a 404
        // becomes code 5 and a status such as 502 stays at 1.
        if(!response.getApiRetSuccess()){
            // map the HTTP status to an error code
            switch (response.getCode()){
                case 404:
                    errorCode = 5;
                    break;
                case 401:
                    errorCode = 3;
                    break;
                case 403:
                    errorCode = 4;
                    break;
                case 500:
                    errorCode = 7;
                    break;
                case 503:
                    errorCode = 8;
                    break;
                case 412:
                    errorCode = 6;
                    break;
                case 400:
                    errorCode = 2;
                    break;
                default:
                    break;
            }
        }else{
            // When the call succeeded, the outcome comes from the return code string in the body.
            String errCodeStr = response.getApiRetCode();
            int retCode = 0;
            try {
                // An empty string counts as 0, which the switch treats as success.
                retCode = errCodeStr.length() == 0 ? 0 : Integer.parseInt(errCodeStr);
            } catch (NumberFormatException e) {
                // A return code that is not a number is reported as 22030 with the server's
                // description.
                throw new BusinessException(22030, response.getApiRetDesc());
            }
            // Maps a server return code to an app code; for example "1309" parses to
            // DEVICE_OFFLINE and leads to a BusinessException with code 3009 and the server's
            // description.
            switch (retCode){
                // Both 0 (including an empty code) and SUCCESS (1000) are the only values that let
                // filtration return normally.
                case 0:
                case RestErrorCode.SUCCESS:
                    return;
                // A return code of 1 is thrown right away as 22030, like a code that cannot be
                // parsed.
                case 1:
                    throw new BusinessException(22030, response.getApiRetDesc());
                // Gets the same code, 11, that requestOnce uses for network-level IO failures.
                case RestErrorCode.REQUEST_TIME_OUT:
                    errorCode = 11;
                    break;
                case RestErrorCode.DEVICE_NOT_EXIST:
                    errorCode       =   3001;
                    break;
                case RestErrorCode.DEVICE_REGCODE_ERROR:
                    errorCode       =   3002;
                    break;
                case RestErrorCode.DEVICE_ADDBYYOURSELF:
                    errorCode       =   3003;
                    break;
                case RestErrorCode.DEVICE_PROJECT_NOT_MATCH:
                    errorCode       =   3004;
                    break;
                case RestErrorCode.DEVICE_NOT_ADDED:
                    errorCode       =   3005;
                    break;
                case RestErrorCode.DEVICE_ADDBYOTHER:
                    errorCode       =   3006;
                    break;
                case RestErrorCode.BUILD_DEVICE_SHARE_INFO_ERROR:
                    errorCode       =   3007;
                    break;
                case RestErrorCode.UPDATE_CHANNEL_FAIL:
                    errorCode       =   3008;
                    break;
                case RestErrorCode.DEVICE_OFFLINE:
                    errorCode       =   3009;
                    break;
                case RestErrorCode.START_PANOSCAN_TOO_MUCH:
                    errorCode = 3013;
                    break;
                case RestErrorCode.SHARE_USER_NOT_EXIST:
                    errorCode = 3012;
                    break;
                case RestErrorCode.DEVICE_NOT_SUPPORT:
                    errorCode = 3014;
                    break;
               case RestErrorCode.DEVICE_GETPUBLICLIVE_INVALID:
                    errorCode = 3015;
                    break;
                case RestErrorCode.DEVICE_SHARE_MORE_THAN_LIMIT:
                    errorCode = 3017;
                    break;
                case RestErrorCode.ADD_DEVICE_BIND_MROE_THAN_TEN:
                    errorCode = 3031;
                    break;
                case RestErrorCode.ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE:
                    errorCode = 3032;
                    break;
                case RestErrorCode.ADD_DEVICE_IP_ERROR:
                    errorCode = 3030;
                    break;
                case RestErrorCode.ADD_DEVICE_RC_CODE_ERROR:
                    errorCode = 3018;
                    break;
                case RestErrorCode.ADD_DEVICE_SN_CODE_CONFLICT:
                    errorCode = 3019;
                    break;
                case RestErrorCode.DEVICE_PANORAMA_KEY_ERROR:
                    errorCode = 3020;
                    break;
                case RestErrorCode.DEVICE_LINKAGE_AP_LIMIT:
                    errorCode = 3026;
                    break;
                case RestErrorCode.AP_LINKAGE_DEVICE_LIMIT:
                    errorCode = 3025;
                    break;
                case RestErrorCode.DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID:
                    errorCode = 3027;
                    break;
                case RestErrorCode.LIVE_ACTIVITY_SOURCE_NOT_EXIST:
                    errorCode = 10006;
                    break;
                case RestErrorCode.LIVE_ACTIVITY_NOT_EXIST:
                    errorCode = 10002;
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
                case RestErrorCode.SAVE_HEAD_PIC_FAILED:
                    errorCode = 2005;
                    break;
                case RestErrorCode.THIRD_ACCOUNT_VALID_FAILED:
                    errorCode = 2006;
                    break;
                case RestErrorCode.THIRD_ACCOUNT_BIND_OTHERS:
                    errorCode = 2007;
                    break;
                case RestErrorCode.UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME:
                    errorCode = 2023;
                    break;
                case RestErrorCode.USER_FREEZE:
                    errorCode = 2008;
                    break;
                case RestErrorCode.THIRD_ACCOUNT_NOT_BIND:
                    errorCode = 2009;
                    break;
                case RestErrorCode.USER_PHONE_EXIST:
                    errorCode = 2002;
                    break;
                case RestErrorCode.USER_LOGINNAME_EXIST:
                    errorCode = 2001;
                    break;
                case RestErrorCode.VALID_CODE_ERROR:
                    errorCode = 2003;
                    break;
                case RestErrorCode.VALID_CODE_SEND_FAILED:
                    errorCode = 2004;
                    break;
                case RestErrorCode.USER_NOT_EXIST:
                    errorCode = 2018;
                    break;
                case RestErrorCode.USER_PASSWORD_ERROR:
                    errorCode = 2010;
                    break;
                case RestErrorCode.GET_VALIDCODE_TOO_MANY:
                    errorCode = 2011;
                    break;
                case RestErrorCode.USER_SINGLE_SIGN_ERROR:
                    errorCode = 2027;
                    break;
                case RestErrorCode.INVALID_ACCOUNT:
                    errorCode = 2021;
                    break;
                // Server code 2004 maps to the low app code 13, not to a 2000-range code.
                case RestErrorCode.THIRD_TOKEN_INVALID:
                    errorCode = 13;
                    break;
                case RestErrorCode.SEND_VALIDATION_OVER_TEN_TIMES:
                    errorCode = 2019;
                    break;
                case RestErrorCode.PAGE_SIZE_TOO_BIG:
                    errorCode = 4001;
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
                // Card-not-found maps to 3020, the same value DEVICE_PANORAMA_KEY_ERROR maps to
                // above.
                case RestErrorCode.CLOUD_STORAGE_CARD_NOT_EXIST:
                    errorCode = 3020;
                    break;
                case RestErrorCode.CLOUD_STORAGE_CARD_CHARGE_ALREADY:
                    errorCode = 3021;
                    break;
                case RestErrorCode.CLOUD_STORAGE_CARD_EXPIRED:
                    errorCode = 3022;
                    break;
                case RestErrorCode.CLOUD_STORAGE_NO_DEFALT:
                    errorCode = 3029;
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
                case RestErrorCode.SHARE_VIDEO_LIMIT:
                    errorCode = 5003;
                    break;
                case RestErrorCode.AP_DEVICE_OFFLINE:
                    errorCode = 8003;
                    break;
                case RestErrorCode.DEVICE_ALREADY_DELETED:
                    errorCode = 3028;
                    break;
                case RestErrorCode.SNAPKEY_TIMES_OVER_LIMIT:
                    errorCode = 3035;
                    break;
                case RestErrorCode.DEVICE_RTSP_AUTH_FAILED:
                    errorCode = 3036;
                    break;
                case RestErrorCode.IP_LOCKED:
                	errorCode = 2026;
                	break;
                case RestErrorCode.REQUEST_FREQUENCY_LIMIT_OF_IP:
                	errorCode = 2029;
                	break;
                case RestErrorCode.REQUEST_FREQUENCY_LIMIT_OF_USER:
                	errorCode = 2030;
                	break;
                // Unlisted return codes keep errorCode at 1.
                default:
                    break;
            }
        }
        // Reached for every case that did not return, so a failing HTTP status or any non-success
        // return code always ends in an exception carrying the server's description.
        throw new BusinessException(errorCode, response.getApiRetDesc());
    }

    /**
     * Sends with the default TIME_OUT; the result type is inferred at the call site, and a wrong
     * type there fails as a ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends TelberenResponse> T request(TelberenRequest request) throws BusinessException {
        return requestOnce(request,TIME_OUT);
    }
    /**
     * Same path as request, but with a timeout the caller chooses for this one call.
     */
    public <T extends TelberenResponse> T requestWithTimeOut(TelberenRequest request,int timeOut) throws BusinessException {
        return requestOnce(request,timeOut);
    }
    @SuppressWarnings("unchecked")
    private <T extends TelberenResponse> T requestOnce(TelberenRequest request, int timeOut) throws BusinessException {
        // Stays null when the request is null, and filtration then throws code 1.
        TelberenResponse response = null;
        //check network
        checkNetWorkConnect();

        // The connectivity check runs before this test, so a null request still fails with code 12
        // when the device is offline.
        if (request != null) {
            try {
            	// One tag is used for both the request and the response log lines so they can be
            	// filtered together.
            	String tag = "TelberenResponse";
                LogHelper.d(tag, tag + " REQUEST =" + request.getClass().getSimpleName());
                LogHelper.d(tag, "requestOnce: username = " + username + "; passwordMd5 = " + (psw == null ? "null" : "***"));
                
                // Blocks until the base client returns or throws; the request's content type,
                // body, method and URI are logged only after this returns.
                response = super.request(request, timeOut);
                
                LogHelper.d(tag, tag + " REQUEST ContentType=" + request.getContentType() + " body= " + request.getBody() + 
                		"-----Method=" + request.getMethod() + "-----Uri=" + request.getUri());
            } catch (IOException e) {
                // Wraps the IO failure; the cause stays attached for callers that inspect it.
                BusinessException exception = new BusinessException(e);
                // Connect and socket timeouts, DNS failures, unknown services, TLS errors and
                // socket errors are all treated as a request timeout (11); other IOExceptions keep
                // whatever code the wrapping constructor sets.
                if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException || e instanceof UnknownHostException
                		|| e instanceof UnknownServiceException || e instanceof SSLException || e instanceof SocketException) {
                    exception.errorCode = 11;
                }
                throw exception;
            }
        }

        // Logs the response class, body, code and description before filtration decides whether it
        // counts as a failure.
        if (null != response) {
        	LogHelper.d("TelberenResponse", "TelberenResponse RESPONSE NAME=" + 
        			response.getClass().getName() + "-----body=" + response.getBody() + "-----code=" + response.getCode() + "-----desc=" + response.getDesc());
        }

        // Throws for every non-success outcome, so the cast below runs only on a response that
        // passed.
        filtration(response);

        // The cast is unchecked; T is whatever type the caller assigns the result to.
        return (T) response;
    }

    /**
     * Fails fast with code 12 when the device reports no network, before any request is built or
     * sent.
     */
    private void checkNetWorkConnect() throws BusinessException {
        Context context = EnvironmentConfig.mContext;
        // When no context has been stored in EnvironmentConfig, the check is skipped and the
        // request goes ahead.
        if (null!=context && !NetWorkHelper.isConnected(context)){
            // Built around a blank Exception only so there is a cause to wrap; the meaningful part
            // is errorCode 12, set on the next line.
            BusinessException newe = new BusinessException(new Exception());
            newe.errorCode = 12;
            throw newe;
        }
    }
}
