/*
 * Runs a two-way audio talk session with a device by managing an AudioTalker and passing its
 * events on to an LCOpenSDK_TalkerListener. playTalk, playTalkWithJsonString and stopTalk only
 * queue RunnableRest tasks under the "Talk" tag. Those tasks create, start, stop and destroy the
 * shared mAudioTalker, so the direct control methods return a failure value until a start task has
 * created it. playTalk builds a TalkerParam from device lookups and a derived key, while
 * playTalkWithJsonString sends the caller's JSON through BusinessManager.prepare. The inner
 * TalkerListener relays callbacks, and for some P2P errors it stops the talk and queues
 * RePlayTalkWithMTSRunnable to prepare the saved input again.
 */
package com.lorreno.opensdk;

import android.text.TextUtils;

import com.lorreno.common.business.BusinessManager;
import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.talk.AudioTalker;
import com.lorreno.common.talk.TalkerParam;
import com.lorreno.opensdk.api.RestApiConfig;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.RunnableRest;
import com.lorreno.opensdk.media.VideoPlayParameter;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对讲接口定义
 **/
public class LCOpenSDK_Talk {

    static {
        // Runs once, when the class is first loaded and before any instance exists.
        Loader.init();
    }

    /**
     * Retries a talk after an error by preparing mBackupInJsonString again with its own
     * BusinessManager, leaving mBusiness untouched. It depends on playTalkWithJsonString having
     * stored that input first.
     */
    class RePlayTalkWithMTSRunnable extends RunnableRest {
        @Override
        public void run(long index) {
            Logger.d(TAG, "RePlayTalkWithMTSRunnable.");

            RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();

            // This manager lives only for one prepare call: it is initialised with the current
            // REST config and then uninitialised and destroyed, both on success and on a JSON
            // error.
            BusinessManager busiManagerMTS = new BusinessManager();
            busiManagerMTS.createBusiness("");
            busiManagerMTS.initRestApi(config);
            String preparedMTS = "";

            try {
                JSONObject mtsjs = new JSONObject(mBackupInJsonString);
                String className = mtsjs.getString("className");
                String strExtInfo = "";
                String strURL = "";


                // Picks key names inside the sub-object named by className. For example,
                // "HttpTalk" leads to mtsjs["HttpTalk"]["httpURL"] = "" and
                // mtsjs["HttpTalk"]["httpExtInfo"]["isForceMts"] = true. For any other class name
                // both key names stay empty strings.
                if (className.equals("RTSPTalk")) {
                    strExtInfo = "rtspExtInfo";
                    strURL = "rtspURL";
                } else if (className.equals("HttpTalk")) {
                    strExtInfo = "httpExtInfo";
                    strURL = "httpURL";
                } else {
                    strExtInfo = "";
                    strURL = "";
                }

                mtsjs.getJSONObject(className).put(strURL,"");
                mtsjs.getJSONObject(className).getJSONObject(strExtInfo).put("isForceMts", true);
                preparedMTS = busiManagerMTS.prepare(mtsjs.toString());
                // The retry's prepared result replaces the backup, so a later isReplayWithMts
                // check reads this attempt's className and isP2pUrl.
                mBackupPreparedString = preparedMTS;

                busiManagerMTS.uninitRestApi();
                busiManagerMTS.destroyObject();

            } catch (JSONException e) {
                busiManagerMTS.uninitRestApi();
                busiManagerMTS.destroyObject();
                e.printStackTrace();
            }

            // mAudioTalker is null here if the stop task queued before this retry has already run;
            // otherwise the existing object is reused.
            if (mAudioTalker == null) {
                mAudioTalker = new AudioTalker();
            }

            try {
                JSONObject startParam = new JSONObject(preparedMTS);

                String resultCode = startParam.getString("code");

                // Only code "0" starts the talker. It uses the same fixed audio settings as
                // playTalkWithJsonString: sample rate 8000, depth 16, encode type 14, pack type 0.
                // Any other code is reported with the integer parsed from the prepared "type"
                // field.
                if (resultCode.equals("0")) {
                    startParam.put("sampleRate", 8000);
                    startParam.put("sampleDepth", 16);
                    startParam.put("encodeType", 14);
                    startParam.put("packType", 0);
                    startParam.put("streamSaveDirectory", LCOpenSDK_Utils.getStreamSaveDirectory());
                    mAudioTalker.create(startParam.toString());

                    mAudioTalker.setListener(new TalkerListener());
                    mAudioTalker.startTalk();
                } else {
                    mListener.onTalkResult(startParam.getString("code"), Integer.parseInt(startParam.getString("type")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is reported as "-1" with type 99, but only when a listener is
                // set.
                if (mListener != null) {
                    mListener.onTalkResult("-1", 99);
                }
            }
        }

    }

    // talk instance
    private AudioTalker mAudioTalker = null;

    // business
    private BusinessManager mBusiness = new BusinessManager();

    // 回调接口
    private LCOpenSDK_TalkerListener mListener;

    /**
     * Set by playTalk after a successful device lookup. Cleared when stopTalk runs, when the
     * Easy4ip path finishes, or when onTalkPlayReady fires.
     */
    private VideoPlayParameter mVideoPlayParameter = null;

    /**
     * Last JSON passed to playTalkWithJsonString, kept so RePlayTalkWithMTSRunnable can rebuild
     * the request from it.
     */
    private String mBackupInJsonString = "";
    /**
     * Last prepared result from either start path. isReplayWithMts reads className and isP2pUrl
     * from it; if it cannot be parsed, no retry happens.
     */
    private String mBackupPreparedString = "";

    // requestid
    private String mRequestId = "";

    /**
     * Log tag for this class; the TalkerListener's onRealAudioInfo logs under its own tag.
     */
    private final String TAG = "LCOpenSDK_Talk";

    /**
     * The business object is created once per instance; playTalkWithJsonString initialises its
     * REST config on each call.
     */
    public LCOpenSDK_Talk() {
        mBusiness.createBusiness("");
    }

    /**
     * Needs a talker created by a start task; returns false before that or after stopTalk has run.
     */
    public boolean chooseAudioChannel(int channelID, boolean bmult) {
        Logger.d(TAG, "chooseAudioChannel channelId:" + channelID + ", flag:" + bmult);
        if (mAudioTalker == null) {
            Logger.e(TAG, "mAudioTalker is null");
            return false;
        }

        return mAudioTalker.chooseAudioChannel(channelID, bmult);
    }

    /**
     * Returns -1 when no talker exists, otherwise the talker's channel count.
     */
    public int getAudioChannelNum() {
        Logger.d(TAG, "getAudioChannelNum");
        if (mAudioTalker == null) {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }

        return mAudioTalker.getAudioChannelNum();
    }

    public LCOpenSDK_TalkerListener getListener() {
        return mListener;
    }

    /**
     * Returns 0 when no talker exists.
     */
    public long getRecvAudioCallBack() {
        Logger.d(TAG, "getRecvAudioCallBack ");
        if (mAudioTalker != null) {
            return mAudioTalker.getRecvAudioCallBack();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return 0;
        }
    }

    /**
     * Without a talker the data is dropped after an error log; otherwise size is passed along with
     * the buffer unchanged.
     */
    public void inputData(byte[] data, int size) {
        Logger.d(TAG, "inputData, len:" + size);
        if (mAudioTalker == null) {
            Logger.e(TAG, "mAudioTalker is null");
            return;
        }

        mAudioTalker.inputData(data, size);
    }

    /**
    *	检查optionHandle是否操作成功.
    *	@param [in|out] optionHandle (获取视频参数的optionHandle).
    *	@return true(操作成功),false(操作失败)
    */
    public boolean isOptHandleOK(String optionHandle) {
        // Returns false when no talker exists.
        Logger.d(TAG, "isOptHandleOK handleKey:" + optionHandle);
        if (mAudioTalker != null) {
            return mAudioTalker.isOptHandleOK(optionHandle);
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return false;
        }
    }

    /**
     * Without a talker only an error is logged and the flag is lost, so call this after a start
     * task has run.
     */
    public void manualEnableSendMuteFrame(boolean b) {
        Logger.d(TAG, "manualEnableSendMuteFrame isMute:" + b);
        if (mAudioTalker == null) {
            Logger.e(TAG, "manualEnableSendMuteFrame is null");
            return;
        }
        mAudioTalker.manualEnableSendMuteFrame(b);
    }



    /**
     * Returns -1 when no talker exists.
     */
    public int playSound() {
        Logger.d(TAG, "playSound...");
        if (mAudioTalker != null) {
            return mAudioTalker.playSound();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    /**
    *	启动对讲(内部实现简化接口调用，推荐使用).
    *	@param token   : 通过凭证获取接口获取到的token值
    *	@param deviceId: 设备序列号
    */
    public void playTalk(final String token, final String deviceId) {
        // The device ID doubles as encryptKey. So on platform 2, or on platforms 3 and 4 with
        // encrypt mode 1, the talk key is derived from the MD5 of the device ID.
        playTalk(token,deviceId,deviceId);
    }

    /**
     * 启动对讲(内部实现简化接口调用，推荐使用，使用"对讲加密"能力时，使用该接口).
     * @param token         : 通过凭证获取接口获取到的token值
     * @param deviceId      设备序列号
     * @param encryptKey    对讲加密key,加密数据开关关闭，激活码和升级码开关开启，使用设备激活码；
     *                      加密数据开关开启，激活码和升级码开关关闭，使用设备升级码；
     *                      加密数据开关开启，激活码和升级码开关开启，使用设备签名码；
     *                      加密数据开关关闭，激活码和升级码开关关闭，使用设备激活码；
     *                      设备激活码即为 E编界面 设备的编号
     */
    public void playTalk(final String token, final String deviceId,final String encryptKey) {
        // Returns at once; the lookup and start run on a queued task, and every outcome reaches
        // the caller only through mListener.
        Logger.d(TAG, "playTalk...");

        RunnableRest runnableRest = new RunnableRest() {
            @Override
            public void run(long index) {
                // Locks on the class object, so start tasks from any LCOpenSDK_Talk instance run
                // one at a time.
                synchronized (LCOpenSDK_Talk.class) {
                    mVideoPlayParameter = null;
                    // A new talker is created before the device lookup, so the control methods
                    // find an object even when the lookup later fails.
                    mAudioTalker = new AudioTalker();

                    Device device = getDeviceStatus(token, deviceId);

                    // Checked after each network step, so a task that getBreakPoint flags for this
                    // index ends without calling the listener.
                    if (getBreakPoint(index))
                        return;

                    // Any code other than "0" is reported with type 99, and no parameters are
                    // built.
                    if (!mErrorCode.equals("0")) {
                        mListener.onTalkResult(mErrorCode, 99);
                        return;
                    }

                    mVideoPlayParameter = new VideoPlayParameter().setToken(token).setDeviceID(deviceId).setEncryptKey(encryptKey).setPlatForm(device.getPlatForm());

                    Logger.d(TAG, "device.ability: " + device.getAbility());

                    // talkMode starts from the device's encrypt type. It is forced to 4 only when
                    // getEncrtptDetail returns 1, which is asked only for devices whose ability
                    // string contains "AH" while isAhReplay is false.
                    int talkMode = device.getEncryptType();
                    int enableMetadataServer = -1;
                    if (device.getAbility().contains("AH") && !mVideoPlayParameter.isAhReplay()) {
                        Logger.d(TAG, "===== mVideoParameter.isAhReplay() = " + mVideoPlayParameter.isAhReplay());
                        enableMetadataServer = getEncrtptDetail(token, deviceId, "0");
                    }
                    Logger.d(TAG, "===== outside mVideoParameter.isAhReplay() = " + mVideoPlayParameter.isAhReplay());

                    if (enableMetadataServer == 1) {
                        talkMode = 4;
                    }

                    // Easy4ip devices skip the URL lookup and use the handle from getNetsdk with
                    // the device login name and password. A handle of 0 is reported as "-1"/99.
                    // This branch clears mVideoPlayParameter and returns whatever the outcome.
                    if (device.isEasy4ipDevice()) {
                        getEasy4ipP2PPlayAddress(token, deviceId, device);
                        long sn = getNetsdk(mVideoPlayParameter.getToken(), mVideoPlayParameter.getDeviceID(), 0);
                        if (sn == 0) {
                            mListener.onTalkResult("-1", 99);
                        } else {
                            TalkerParam talkerParam = new TalkerParam(mVideoPlayParameter.getToken(), sn, deviceId, device.getDevLoginName(), device.getDevLoginPassword(), false, 0, true);
                            talkerParam.setSampleDepth(16);
                            talkerParam.setPackType(0);
                            talkerParam.setEncodeType(14);
                            try {
                                mAudioTalker.create(talkerParam.toEscapedJsonString());
                                mAudioTalker.setListener(new TalkerListener());

                                // start talk
                                if (mAudioTalker.startTalk() != 0) {
                                    mListener.onTalkResult("-1", 99);
                                }
                            } catch (Exception ex) {
                                Logger.e(TAG, ex.toString());
                                mListener.onTalkResult("-1", 99);
                            }
                        }

                        mVideoPlayParameter = null;
                        return;
                    }

                    // The path becomes "/talk/encrypt" for any nonzero talkMode; for example,
                    // talkMode 4 gives "/talk/encrypt". A null result from getPlayAddress is
                    // reported with mErrorCode and type 99.
                    String url = "/talk";

                    if (talkMode != 0) {
                        url += "/encrypt";
                    }

                    url = getPlayAddress(url, token, deviceId, enableMetadataServer == 1);


                    if (getBreakPoint(index))
                        return;

                    if (url != null) {

                        String talkKey = "";

                        // The talk key depends on the platform. On 2, the lowercase MD5 of
                        // encryptKey goes through Encrypter.computeSecretKey. On 3 or 4, the key
                        // is the device ID, or the lowercase MD5 itself when encrypt mode is 1.
                        // Any other platform keeps an empty key.
                        if (device.getPlatForm() == 2)
                        {
                            try {
                                String MD5Key = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());

                                Encrypter encrypter = new Encrypter();
                                int mode = 0;
                                encrypter.initEncrypter(mode);
                                byte[] secretKey = new byte[1024];
                                int[] realKeyLen = new int[1];
                                // realKeyLen[0] passes the buffer capacity of 1024 in and the real
                                // key length back out; only that many bytes become talkKey.
                                realKeyLen[0] = 1024;

                                if (!encrypter.computeSecretKey(MD5Key, secretKey, realKeyLen)) {
                                    Logger.e("key", "computeSecretKey failed");
                                    // On failure the task ends here without calling the listener.
                                    return;
                                }
                                encrypter.destroyEncrypter();

                                byte[] reskey = new byte[realKeyLen[0]];
                                System.arraycopy(secretKey, 0, reskey, 0, realKeyLen[0]);
                                talkKey = new String(reskey);
                            } catch (NoSuchAlgorithmException e) {
                                // If MD5 is unavailable, talkKey stays "" and the talk still
                                // starts.
                                e.printStackTrace();
                            }
                        }
                        else if (device.getPlatForm() ==4 || device.getPlatForm() == 3 ) {
                            //加密模式不为1时，使用设备序列号
                            if(device.getEncryptMode() != 1){
                                talkKey = deviceId;
                            }
                            //加密数据开关开启，激活码和升级码开关关闭，进入此分支
                            else {
                                try {
                                    String MD5Key = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                                    talkKey = MD5Key;
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                        // Uses the same fixed audio settings as the Easy4ip path: depth 16, pack
                        // type 0, encode type 14.
                        TalkerParam talkerParam = new TalkerParam(mVideoPlayParameter.getToken(), url, deviceId,talkMode,talkKey);
                        talkerParam.setSampleDepth(16);
                        talkerParam.setPackType(0);
                        talkerParam.setEncodeType(14);

                        try {
                            mAudioTalker.create(talkerParam.toEscapedJsonString());
                            mAudioTalker.setListener(new TalkerListener());

                            // start talk
                            if (mAudioTalker.startTalk() != 0) {
                                mListener.onTalkResult("-1", 99);
                            }
                        } catch (Exception ex) {
                            Logger.e(TAG, ex.toString());
                            mListener.onTalkResult("-1", 99);
                        }
                    } else {
                        mListener.onTalkResult(mErrorCode, 99);
                    }
                }
            }

        };

        // Queued under "Talk" with the value 1, the same value the MTS retry uses; stopTalk uses
        // 2.
        RunnableRest.addTask(runnableRest, "Talk", 1, 0);
    }

    public int playTalkWithJsonString(final String jsonString) {
        // The request ID is parsed before the start log is built, so the log carries this call's
        // requestId.
        parseRequestIdFromJsonString(jsonString);

        logHelperForTalkStart();

        // The "psk" and "pwd" values are removed from the logged copy only; the original string is
        // what gets prepared.
        Logger.d(TAG, "playTalkWithJsonString: " + LCOpenSDK_Utils.removeSensitiveOfString(jsonString, new String[]{"psk", "pwd"}));

        RunnableRest runnableRest = new RunnableRest() {
            @Override
            public void run(long index) {
                // The raw input is saved before prepare so an MTS retry can rebuild it even if
                // this attempt fails.
                mBackupInJsonString = jsonString;

                // 将app的配置内容，配置进SDK
                RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();

                mBusiness.initRestApi(config);

                String strPrepared = mBusiness.prepare(jsonString);
                mBackupPreparedString  = strPrepared;

                // Passes the P2P and MTS progress markers from the prepared result to the listener
                // before the talk starts.
                logHelperForP2POrMts(strPrepared);

                // The new talker is created before the code check, so the control methods find an
                // object even when prepare returns an error.
                mAudioTalker = new AudioTalker();

                try {
                    JSONObject startParam = new JSONObject(strPrepared);

                    String resultCode = startParam.getString("code");
                    if (resultCode.equals("0")) {
                        startParam.put("sampleRate", 8000);
                        startParam.put("sampleDepth", 16);
                        startParam.put("encodeType", 14);
                        startParam.put("packType", 0);
                        startParam.put("streamSaveDirectory", LCOpenSDK_Utils.getStreamSaveDirectory());
                        mAudioTalker.create(startParam.toString());

                        mAudioTalker.setListener(new TalkerListener());
                        int startTalkResult = mAudioTalker.startTalk();
                        if (0 == startTalkResult) {
                            // Only a "DirectTalk" start gets a direct result from this method: "0"
                            // with type 3 on success, "-1" with type 3 on failure. Other classes
                            // report through TalkerListener.
                            if (TextUtils.equals(startParam.getString("className"), "DirectTalk")) {
                                mListener.onTalkResult("0", 3);
                            }
                        } else {
                            if (TextUtils.equals(startParam.getString("className"), "DirectTalk")) {
                                mListener.onTalkResult("-1", 3);
                            }
                        }
                    } else {
                        // 接口返回错误
                        mListener.onTalkResult(startParam.getString("code"), Integer.parseInt(startParam.getString("type")));
                    }
                } catch (JSONException e) {
                    // A malformed prepared result is only printed; the listener hears nothing.
                    e.printStackTrace();
                }
            }

        };

        RunnableRest.addTask(runnableRest, "Talk", 1, 0);

        // Always 0; it does not report whether the queued start succeeded.
        return 0;
    }

    public void setListener(LCOpenSDK_TalkerListener listener) {
        // Set this before starting, because the start log, the progress relays and the result
        // reports all read mListener when they run.
        mListener = listener;
    }

    /**
     * Returns false when no talker exists.
     */
    public boolean setSEnhanceMode(int mode) {
        Logger.d(TAG, "setSEnhanceMode mode:" + mode);
        if (mAudioTalker == null) {
            Logger.e(TAG, "mAudioTalker is null");
            return false;
        }

        return mAudioTalker.setSEnhanceMode(mode);
    }

    /**
     * Returns false when no talker exists.
     */
    public boolean setVolume(int iVolume) {
        Logger.d(TAG, "setVolume, iVolume:" + iVolume);
        if (mAudioTalker == null) {
            Logger.e(TAG, "setVolume is null");
            return false;
        }

        return mAudioTalker.setVolume(iVolume);
    }

    /**
     * Returns -1 when no talker exists.
     */
    public int startSampleAudio() {
        Logger.d(TAG, "startSampleAudio...");
        if (mAudioTalker != null) {
            return mAudioTalker.startSampleAudio();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    /**
     * Returns -1 when no talker exists.
     */
    public int stopSampleAudio() {
        Logger.d(TAG, "stopSampleAudio...");
        if (mAudioTalker != null) {
            return mAudioTalker.stopSampleAudio();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    /**
     * Returns -1 when no talker exists.
     */
    public int stopSound() {
        Logger.d(TAG, "stopSound...");
        if (mAudioTalker != null) {
            return mAudioTalker.stopSound();
        } else {
            Logger.e(TAG, "mAudioTalker is null");
            return -1;
        }
    }

    public void stopTalk() {
        // The stop log is sent right away; the actual stop runs later on the queued task.
        logHelperForTalkStop();

        Logger.d(TAG, "stopTalk...");

        RunnableRest runnableRest = new RunnableRest() {
            @Override
            public void run(long index) {
                // Clears the parameters, then stops, destroys and drops the talker, so every
                // control method fails until the next start.
                mVideoPlayParameter = null;

                if (mAudioTalker != null) {
                    mAudioTalker.stopTalk();
                    mAudioTalker.destroy();
                    mAudioTalker = null;
                } else {
                    Logger.e(TAG, "mAudioTalker is null");
                }
            }
        };

        RunnableRest.addTask(runnableRest, "Talk", 2, 0);
    }

    /**
     * Returns true only when the last prepared result has isP2pUrl true in its className
     * sub-object, type is 0 or 5, and the code is a listed P2P, timeout, internal, network or
     * login error. For example, "408000" with type 0 gives true, while "401000" gives false. A
     * parse error leaves isP2pUrl false, which makes the result false.
     */
    private boolean isReplayWithMts(String code, int type) {
        Logger.d(TAG, "isReplayWithMts code: "+code+", type:"+type);

        boolean bRet = false;

        Logger.d(TAG, "isRePlayWithMts,mBackupPreparedString:[" + mBackupPreparedString + "]");

        boolean isP2pUrl = false;
        try {
            JSONObject startParam = new JSONObject(mBackupPreparedString);
            String classname = startParam.getString("className");
            isP2pUrl = startParam.getJSONObject(classname).getBoolean("isP2pUrl");
        } catch (JSONException e) {
            Logger.e(TAG, "mBackupPreparedString is invalid!");
            e.printStackTrace();
        }

        Logger.d(TAG, "isReplayWithMts isP2pUrl:" + isP2pUrl + ".");
        if (!(isP2pUrl && (type == 0 || type == 5))) {
            Logger.d(TAG, "isReplayWithMts == false.");
            bRet = false;
        } else {
            // Codes "3" and "401000" count as authentication failures and are never retried; any
            // code not listed also gives false.
            if (code.equals("99") || code.equals("1") || code.equals("5000") || // P2P错误
                    code.equals("503007") || code.equals("408000") // 超时错误
                    || code.equals("500000") || // 内部错误
                    code.equals("504000")|| code.equals("503000") || // 网络错误
                    code.equals("403000")) { // 登录错误

                bRet = true;
                Logger.d(TAG, "isRePlayWithMts == true.Switch MTS。\r\n");
            } else if (code.equals("3") || code.equals("401000")) {
                // Auth failed, skip.
                bRet = false;
                Logger.d(TAG, "isRePlayWithMts is Auth failed, so return false.");
            } else {
                bRet = false;
                Logger.d(TAG, "isRePlayWithMTS is finish.return false.");
            }
        }

        return bRet;
    }

    /**
     * Reached only from onTalkResult for type 3 errors. mRequestId and code are appended as they
     * are, without quoting, into a hand-built string sent through onProgressStatus.
     */
    private void logHelperForNetSDKFailed(String code) {
        if (mListener == null) {
            Logger.d(TAG, "logHelperForNetSDKFailed: mListener is null.");
            return;
        }

        final long millis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"type\":\"LCOpenSDKNetSDKFailed\"");
        builder.append(",");
        builder.append("\"log\":");
        builder.append("\"");
        builder.append("{");
        builder.append("\"requestid\":");
        builder.append(mRequestId);
        builder.append(",");
        builder.append("\"time\":");
        builder.append(millis);
        builder.append(",");
        builder.append("\"code\":");
        builder.append(code);
        builder.append("}");
        String strResult = builder.toString();
        mListener.onProgressStatus(strResult);
    }

    /**
     * Forwards six optional progress markers in fixed order: P2P begin, OK and fail, then MTS
     * begin, OK and fail. Nothing is sent for a null or empty prepared string or when no listener
     * is set.
     */
    private void logHelperForP2POrMts(String strPrepared) {
        if (strPrepared == null || strPrepared.isEmpty()) {
            return;
        }

        if (mListener == null) {
            Logger.d(TAG, "logHelperForP2POrMts: mListener is null.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(strPrepared);

            final String strGetP2PBegin = jsonObject.optString("LCOpenSDKGetP2PPortBegin");
            if (strGetP2PBegin != null) {
                mListener.onProgressStatus(strGetP2PBegin);
            }

            final String strGetP2POK = jsonObject.optString("LCOpenSDKGetP2PPortOK");
            if (strGetP2POK != null) {
                mListener.onProgressStatus(strGetP2POK);
            }

            final String strGetP2PFail = jsonObject.optString("LCOpenSDKGetP2PPortFail");
            if (strGetP2PFail != null) {
                mListener.onProgressStatus(strGetP2PFail);
            }

            final String strGetMtsBegin = jsonObject.optString("LCOpenSDKGetMtsUrlBegin");
            if (strGetMtsBegin != null) {
                mListener.onProgressStatus(strGetMtsBegin);
            }

            final String strGetMtsOK = jsonObject.optString("LCOpenSDKGetMtsUrlOK");
            if (strGetMtsOK != null) {
                mListener.onProgressStatus(strGetMtsOK);
            }

            final String strGetMtsFail = jsonObject.optString("LCOpenSDKGetMtsUrlFail");
            if (strGetMtsFail != null) {
                mListener.onProgressStatus(strGetMtsFail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent from onTalkPlayReady, after the listener's own ready callback.
     */
    private void logHelperForTalkBegin() {
        if (mListener == null) {
            Logger.d(TAG, "logHelperForTalkBegin: mListener is null.");
            return;
        }

        final long millis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"type\":\"LCOpenSDKTalkBegin\"");
        builder.append(",");
        builder.append("\"log\":");
        builder.append("\"");
        builder.append("{");
        builder.append("\"requestid\":");
        builder.append(mRequestId);
        builder.append(",");
        builder.append("\"time\":");
        builder.append(millis);
        builder.append("}");
        String strResult = builder.toString();
        mListener.onProgressStatus(strResult);
    }

    /**
     * Sent only from playTalkWithJsonString, before its task is queued; playTalk does not send it.
     */
    private void logHelperForTalkStart() {
        if (mListener == null) {
            Logger.d(TAG, "logHelperForTalkStart: mListener is null.");
            return;
        }

        final long millis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"type\":\"LCOpenSDKTalkStart\"");
        builder.append(",");
        builder.append("\"log\":");
        builder.append("\"");
        builder.append("{");
        builder.append("\"requestid\":");
        builder.append(mRequestId);
        builder.append(",");
        builder.append("\"time\":");
        builder.append(millis);
        builder.append("}");
        String strResult = builder.toString();
        mListener.onProgressStatus(strResult);
    }

    /**
     * Sent by every stopTalk call, including the one started by an MTS retry.
     */
    private void logHelperForTalkStop() {
        if (mListener == null) {
            Logger.d(TAG, "logHelperForTalkStop: mListener is null.");
            return;
        }

        final long millis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"type\":\"LCOpenSDKTalkStop\"");
        builder.append(",");
        builder.append("\"log\":");
        builder.append("\"");
        builder.append("{");
        builder.append("\"requestid\":");
        builder.append(mRequestId);
        builder.append(",");
        builder.append("\"time\":");
        builder.append(millis);
        builder.append("}");
        String strResult = builder.toString();
        mListener.onProgressStatus(strResult);
    }

    /**
     * Reads requestId from the sub-object named by className; for example,
     * {"className":"RTSPTalk","RTSPTalk":{"requestId":"r1"}} gives "r1". A missing requestId gives
     * "", and a JSON error keeps the earlier value.
     */
    private void parseRequestIdFromJsonString(String jsonString) {
        if (jsonString == null || jsonString.isEmpty())
            return;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonMethod = jsonObject.getJSONObject(jsonObject.optString("className"));
            mRequestId = jsonMethod.optString("requestId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes AudioTalker callbacks to mListener; each callback forwards only when a listener is
     * set and logs an error otherwise.
     */
    private class TalkerListener implements com.lorreno.common.talk.TalkerListener {
        @Override
        public void onAudioReceive(byte[] data, int offset, int len, int nSplit, int flag) {
            if (mListener != null) {
                mListener.onAudioReceive(data, offset, len, nSplit, flag);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }

        @Override
        public void onAudioRecord(byte[] data, int offset, int len, int nSplit, int flag) {
            if (mListener != null) {
                mListener.onAudioRecord(data, offset, len, nSplit, flag);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }

        @Override
        public void onConnectInfoConfig(String ipAddr, int port, int type, String sessionId) {

            // Stores the connection details with mRequestId in the LoginManager singleton;
            // mListener is not called.
            LoginManager.getInstance().setSessionInfo(port, ipAddr, type, mRequestId, sessionId);

        }

        @Override
        public void onProgressStatus(String status) {
            if (mListener != null) {
                mListener.onProgressStatus(status);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }

        @Override
        public boolean onRealAudioInfo(int realSampleRate, int realSampleDepth) {

            // Returns the listener's answer; with no listener it returns false.
            if (mListener != null) {
                boolean ret = mListener.onRealAudioInfo(realSampleRate, realSampleDepth);
                Logger.d("LCOpenSDK_TalkerListener",
                        "onRealAudioInfo " + "realSampleRate=" + realSampleRate + " realSampleDepth="
                                + realSampleDepth + " ret=" + ret);
                return ret;
            } else {
                Logger.e(TAG, "mListener is null");
                Logger.d("LCOpenSDK_TalkerListener",
                        "onRealAudioInfo " + "realSampleRate=" + realSampleRate + " realSampleDepth="
                                + realSampleDepth + " ret=false \n");
                return false;
            }

        }

        @Override
        public void onStreamLogInfo(String capture) {
            if (mListener != null) {
                mListener.onStreamLogInfo(capture);
            } else {
                Logger.e(TAG, "mListener is null");
            }
        }

        @Override
        public void onTalkPlayReady() {
            // The session is ready, so the start parameters are cleared before notifying the
            // listener and sending the TalkBegin log.
            mVideoPlayParameter = null;

            if (mListener != null)
                mListener.onTalkPlayReady();

            logHelperForTalkBegin();
        }

        @Override
        public void onTalkResult(String errorCode, int type) {
            Logger.d(TAG, "onTalkResult error:" + errorCode + ", type:" + type);


            // In the retry case the listener does not hear this error. A stop task is queued
            // first, then the MTS retry, both under "Talk". Otherwise the error is forwarded, and
            // type 3 also sends the NetSDK failure log.
            if (isReplayWithMts(errorCode, type)) {
                stopTalk();

                RePlayTalkWithMTSRunnable runnable = new RePlayTalkWithMTSRunnable();
                RunnableRest.addTask(runnable, "Talk", 1, 0);
            } else {
                if (mListener != null) {
                    mListener.onTalkResult(errorCode, type);
                }

                // 上报NetSDK失败日志
                if (3 == type) {
                    logHelperForNetSDKFailed(errorCode);
                }
            }
        }
    }
}
