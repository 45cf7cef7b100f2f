/*
 * Turns each Flutter method-channel call into work on the player's play manager. receiveCommand
 * maps the method name to an EnumPlayCommand and reads the window index from the first argument.
 * It then calls the play manager directly, or first builds a camera or talk object through the
 * helpers. addRTCamera builds live cameras and addPBCamera builds playback cameras, choosing an
 * ICC, HTTP, RTSP or generic variant from the access source and the comma-separated channel
 * ability list, and can decrypt a playInfo payload keyed by the device id. addPBCamera keeps its
 * last map, times, tokens and camera type in fields, so a later SEEK on an HTTP playback can
 * rebuild that camera with a new start time; such a seek depends on an earlier playback add.
 * Commands that answer do so through sendRespResult.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import android.text.TextUtils;
import android.util.Log;

import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.HttpTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.LCOpenTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTSPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.HttpTalkParam;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.LCOpenTalkParam;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RTSPTalkParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ICCPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ICCPbCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.DPSRecordFile;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;
import com.android.dahua.dhplaycomponent.camera.inner.M3uExtInfo;
import com.android.dahua.dhplaycomponent.common.OpenUserInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.talberel.fplugin.dhplayer_component_plugin.utils.ConvertUtil;
import com.google.gson.Gson;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.lorreno.opensdk.LCOpenSDK_RestApiParameter;
import com.lorreno.opensdk.api.RestApiConfig;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared between commands: recording and capture timestamps, and the last playback
 * arguments that a later seek reuses. The player is passed in on every call rather than stored.
 */
public class ReceiveCommandWrapper {


    private static  final boolean LC_SEEK_By_File =true;

    /**
     * Return code from the play-manager calls that counts as success. Commands that reply with a
     * boolean compare against it, so any other value, negative or positive, replies false.
     */
    public static final int ERR_OK = 0;

    /**
     * Built in START_RECORD from the record file name by replacing its extension with jpg, and
     * handed to the capture view when STOP_RECORD succeeds.
     */
    public String recordImagePath = "";  // 录屏保存图片地址

    /**
     * Milliseconds at which the current recording started successfully. 0 means no successful
     * start, and STOP_RECORD opens the capture view only when this is above 0.
     */
    public long startRecordTime = 0;

    /**
     * Milliseconds of the last snapshot that succeeded with notification. SNAP_SHOT takes a new
     * snapshot only when at least 1000 ms have passed since then.
     */
    public long startCaptureTime = 0;

    /**
     * Passed as the close flag to stop, stopAll, pause and removeStop. It starts false, and no
     * command in this class assigns it.
     */
    private boolean closeByUser = false;

    /**
     * Playback window, in the units of the recordFile startTime and endTime values, recorded when
     * a playback camera is added without a seek. lastEndTime is also written by the playback
     * camera helpers and gives the end time when a seek rebuilds an HTTP playback camera.
     */
    private int  lastStartTime;
    private int lastEndTime;
    /**
     * Channel used for HTTP playback. It starts at 0 and keeps the previous value when the
     * argument map has no channelNo.
     */
    private int lastHttpPBChannelId = 0;

    private String lastStreamInfo; // 记录下这次的streaminfo
    /**
     * Source type from the decrypted playInfo. It is reset to null on each non-ICC playback add
     * and passed to the playback camera helpers.
     */
    private String lastSourceType;
    /**
     * Playback camera type chosen on the last addPBCamera that had a map. SEEK reads it to choose
     * between rebuilding the camera and calling seekByTime.
     */
    private CameraType lastPBCameraType;
    /**
     * Device id of the last playback add. It is also the key for decrypting that add's playInfo.
     */
    private String lastPBDeviceId;
    /**
     * Access source of the last playback add. "10" selects ICC, and "0" is checked for cloud
     * recordings and, in getHttpPBCamera, for TCM encryption.
     */
    private String lastPBAccessSource;
    private String lastPBToken;
    /**
     * Argument map of the last playback add. It is reused when SEEK calls addPBCamera with a null
     * map.
     */
    private Map<String, Object> lastPBMapArgs;

    /**
     * 指令接受处理
     */

    public void receiveCommand(RCTDHPlayer mPlayer, MethodCall methodCall, MethodChannel.Result result) {


        String methodName = methodCall.method;
        // The channel arguments must be a list, and its first element usually carries the window
        // index. Any other argument type fails this cast with a ClassCastException.
        ArrayList<Object> args = (ArrayList<Object>) methodCall.arguments;
        // Only GET_CAMERA_BY_INDEX fills this map. That command sends it empty when the window has
        // no channel info.
        Map<String, Object> responseMap = new HashMap<>();

        // getName is called on the looked-up command straight away, so the lookup must return a
        // non-null value for every method name the channel can send.
        EnumPlayCommand commandType = EnumPlayCommand.getCommandByName(methodName);
        // Computed once for all commands. Commands whose first argument is not an Integer, such as
        // SET_CAN_REMOVE_CAMERA or GET_WININDEX_BY_POSITION, get 0 here and read their own
        // argument instead.
        int winIndex = getWinIndex(args);
        Logger.d("commandName", commandType.getName());

        switch (commandType) {
            case INIT:
                // 初始化
               String openSDK_host = (String) args.get(0);
               // args[0] is the SDK host and args[1] the client safe code. The REST endpoint below
               // is then set to a fixed host, port 443 and a fixed path prefix, whatever the
               // arguments are.
               String clientSafeCode = (String) args.get(1);
                LCOpenSDK_Api.setHost(openSDK_host,1);
                Log.e("playerTag","0");
                LCOpenSDK_Api.setClientSafeCode(clientSafeCode);
                RestApiConfig config = new RestApiConfig();
                config.setLcopen_host("openapi.lorreno.cn");
                config.setLcopen_port(443);
                config.setLcopen_prefix("/openapi/");
                LCOpenSDK_RestApiParameter.setConfig(config);
                break;
            case ADD_CAMERA:
                if (args instanceof ArrayList) {
                    // args[1] is the camera map. Its className decides the path: a name containing
                    // RTCamera goes to addRTCamera, one containing PBCamera goes to addPBCamera
                    // with seek -1 (no seek), and any other class uses the generic converter.
                    HashMap<String,Object> recMap = (HashMap<String,Object>) args.get(1);
                    String cameraClassName = (String) recMap.get("className");
                    if (cameraClassName.contains("RTCamera")) {
                        // 实时播放
                        addRTCamera(mPlayer, recMap, winIndex);
                    } else if (cameraClassName.contains("PBCamera")) {
                        // 回放
                        addPBCamera(mPlayer, recMap, winIndex,-1);
                    } else {
                        if (args instanceof ArrayList) {

                            HashMap<String,Object> temp = (HashMap<String,Object>) args.get(1);
                            // Generic path. The map is converted into a camera and added to the
                            // window. The same map is then stored as extra info before the tag
                            // view is refreshed, in the same order addRTCamera uses.
                            Camera camera = ConvertUtil.convertJSEntry2Camera(temp);
                            mPlayer.getPlayManager().addCamera(winIndex, camera);
                            mPlayer.addCameraExInfo(winIndex,temp);
                            mPlayer.refreshTagView(true);

                        }
                    }

                }
                break;

            case PLAY:
                // Reads the index again through getWinIndex, which gives the same value as
                // winIndex. The reply is true only when play returns ERR_OK.
                int retValue = mPlayer.getPlayManager().play(getWinIndex(args));
                sendRespResult(result,(retValue==ERR_OK?true:false));
                break;

            case PLAY_BATCH:
                // args[1] is a list of camera maps. An empty or null conversion skips both the add
                // and the page play.
                List<Camera> camerasList = ConvertUtil.convertJSEntry2Cameras((List<Object>)args.get(1));
                if (camerasList!=null && camerasList.size()>0) {
                    mPlayer.getPlayManager().addCameras(camerasList);
                    mPlayer.getPlayManager().playCurPage();
                }
                break;

            case STOP:
                // Stops only the given window. The reply is true when stop returns ERR_OK.
                int ret = mPlayer.getPlayManager().stop(winIndex, closeByUser);
                sendRespResult(result,(ret==ERR_OK?true:false));
                break;

            case STOP_ALL:
                mPlayer.getPlayManager().stopAll(false, closeByUser);
                break;
            case RESUME:
                mPlayer.getPlayManager().resume(winIndex);
                break;

            case PAUSE:
                mPlayer.getPlayManager().pause(winIndex, closeByUser);
                break;
            case REMOVE:
                mPlayer.getPlayManager().removeStop(winIndex, closeByUser);
                break;

            case REMOVE_ALL:
                mPlayer.getPlayManager().removeAll(false);
                break;

            case SET_PLAY_SPEED:
                // args[1] must arrive as a Double, which is how the standard codec delivers a Dart
                // double. An int value would fail this cast. The value is narrowed to float, so
                // 1.5 becomes 1.5f.
                double speed = (Double)args.get(1);
                mPlayer.getPlayManager().setPlaySpeed(winIndex, (float) speed);
                break;
            case GET_PLAY_SPEED:
                sendRespResult(result, mPlayer.getPlayManager().getPlaySpeed(winIndex));
                break;

            case SEEK:
                //seek
                if (args instanceof ArrayList) {
                    // On an HTTP playback the camera is rebuilt from the stored playback map with
                    // seektime as its start, keeping lastEndTime as its end, and then played. For
                    // example, seeking to 1000 after an add that spanned 100 to 400 plays 1000 to
                    // 400. Every other camera type seeks in place. A seektime of 0 or less on HTTP
                    // recomputes the window from the stored map instead.
                    int seektime = (Integer) args.get(1);
                    if (CameraType.http == lastPBCameraType) {
                        addPBCamera(mPlayer, null, winIndex, seektime);
                    } else {
                        mPlayer.getPlayManager().seekByTime(winIndex, seektime);
                    }

                }
                break;

            case OPEN_AUDIO:
                mPlayer.getPlayManager().openAudio(winIndex);
                break;

            case CLOSE_AUDIO:
                mPlayer.getPlayManager().closeAudio(winIndex);
                break;

            case START_TALK_CAMERA:
                HashMap<String,Object> argsStartTalkHashMap = (HashMap<String,Object>)args.get(1);
                // args[1] describes the talk and is converted by ConvertUtil. The reply is true
                // when startTalk returns ERR_OK.
                AudioBaseTalk talk = ConvertUtil.convertJSEntry2Talk(argsStartTalkHashMap);
                int startTalkValue = mPlayer.getPlayManager().startTalk(winIndex, talk);
                sendRespResult(result,startTalkValue == ERR_OK);
                break;

            case START_TALK:
                // The talk parameters come from the camera in the selected window, but startTalk
                // below runs on winIndex from args[0]. With no channel info, or a camera that is
                // not an HTTP, RTSP or LC live camera, the reply is false and no talk starts.
                WindowChannelInfo talkChannelInfo = mPlayer.getPlayManager().getWindowChannelInfo(mPlayer.getPlayManager().getSelectedWindowIndex());
                if (talkChannelInfo == null) {
                    sendRespResult(result, false);
                    break;
                }
                Camera cameraParam = talkChannelInfo.getCameraParam();
                AudioBaseTalk audioBaseTalk = null;
                if (cameraParam instanceof HttpRTCamera){
                    // 实时对讲
                    HttpRTCamera httpRTCamera = (HttpRTCamera)cameraParam;
                    // HTTP live camera. Device, talk type, channel, token, stream info and source
                    // type come from its HTTP ext info. A channel ability containing TSV1, TSV2 or
                    // TSVS gives an HTTP talk. Otherwise an RTSP talk is built, reusing the
                    // camera's encrypt type and login.
                    HttpRTCameraParam tempHttpParam = ((HttpRTCamera) cameraParam).getCameraParam();
                    String deviceId = tempHttpParam.getHttpExtInfo().getDeviceSN();
                    String talkType = tempHttpParam.getHttpExtInfo().getDeviceType();
                    int currentChannel = tempHttpParam.getHttpExtInfo().getChannelId();
                    String currentToken = tempHttpParam.getHttpExtInfo().getOpenUserInfo().getToken();
                    String currentStreamInfo = tempHttpParam.getHttpExtInfo().getStreamInfoJson();
                    String sourceType = tempHttpParam.getHttpExtInfo().getOpenUserInfo().getSourceType();
                    int encryptType = tempHttpParam.getEncryptType();
                    if (isSupportHttpTalk(httpRTCamera.getChannelAbility())) {
                        audioBaseTalk = getHttpTalk(deviceId,currentToken,talkType,currentChannel,currentStreamInfo,sourceType);
                    } else {
                        audioBaseTalk = getRTSPTalk(deviceId,currentToken,talkType,currentChannel,encryptType,currentStreamInfo,sourceType,tempHttpParam.getUsername(),tempHttpParam.getPassword());
                    }

                }else if (cameraParam instanceof RTSPRTCamera) {
                    // rtsp 的cameraParam
                    RTSPRTCamera rtspRTCamrea = (RTSPRTCamera)cameraParam;
                    // Same choice as the HTTP case, but the fields are read from the RTSP ext info
                    // and the login from the camera's user name and password.
                    RTSPRTCameraParam tempRtspParam = ((RTSPRTCamera) cameraParam).getCameraParam();
                    String deviceId = tempRtspParam.getRtspExtInfo().getDeviceSN();
                    String talkType = tempRtspParam.getRtspExtInfo().getDeviceType();
                    int currentChannel = tempRtspParam.getRtspExtInfo().getChannelId();
                    String currentToken = tempRtspParam.getRtspExtInfo().getOpenUserInfo().getToken();
                    int encryptType = tempRtspParam.getEncryptType();
                    String currentStreamInfo = tempRtspParam.getRtspExtInfo().getStreamInfoJson();
                    String sourceType = tempRtspParam.getRtspExtInfo().getOpenUserInfo().getSourceType();
                    if (isSupportHttpTalk(rtspRTCamrea.getChannelAbility())) {
                        audioBaseTalk = getHttpTalk(deviceId,currentToken,talkType,currentChannel,currentStreamInfo,sourceType);
                    } else {
                        audioBaseTalk = getRTSPTalk(deviceId,currentToken,talkType,currentChannel,encryptType,currentStreamInfo,sourceType,tempRtspParam.getUserName(),tempRtspParam.getPwd());
                    }

                }else if (cameraParam instanceof LCRTCamera) {
                    // For an LC camera the talk channel comes from args[1], not from the camera.
                    // The device id, token and encrypt key are copied from the camera param.
                    int currentChannel = (int)args.get(1);

                    LCOpenTalkParam lcOpenTalkParam = new LCOpenTalkParam();

                    LCRTCamera lcrtCamera = (LCRTCamera)cameraParam;
                    LCRTCameraParam lcrtCameraParam = lcrtCamera.getCameraParam();
                    lcOpenTalkParam.setDeviceID(lcrtCameraParam.getDeviceID());
                    lcOpenTalkParam.setToken(lcrtCameraParam.getToken());
                    lcOpenTalkParam.setEncryptKey(lcrtCameraParam.getEncryptKey());
                    lcOpenTalkParam.setChannelID(currentChannel);

                    audioBaseTalk = new LCOpenTalk(lcOpenTalkParam);

                    Log.i("TAG", "startTalkIndex:" + winIndex + ", thread-name:" + Thread.currentThread().getName());
                } else {
                    sendRespResult(result, false);
                    break;
                }
                int startTalkRet = mPlayer.getPlayManager().startTalk(winIndex, audioBaseTalk);
                sendRespResult(result,startTalkRet == ERR_OK);
                break;

            case STOP_TALK:
                sendRespResult(result,mPlayer.getPlayManager().stopTalk(winIndex)==ERR_OK);
                break;

            case START_RECORD:
                // Reset first, so that an empty name or a failed start leaves 0 and STOP_RECORD
                // then skips the capture view.
                startRecordTime = 0;
                int nSaveCallBackEnable = (int)args.get(1);
                String fileName = (String)args.get(2);
                // An empty or null file name replies "" and returns without recording.
                if (TextUtils.isEmpty(fileName)) {
                    sendRespResult(result, "");
                    return;
                } else {
                    // The image path replaces the last dot-separated part. "/sd/clip.mp4" splits
                    // to [..., "mp4"], the head is "/sd/clip." and the image is "/sd/clip.jpg". A
                    // name with no dot, such as "clip", gives just "jpg". A name made only of
                    // dots, such as "...", splits to an empty array and replies "".
                    String[] tmp = fileName.split("\\.");
                    if(tmp == null || tmp.length == 0) {
                        sendRespResult(result, "");
                        return;
                    }
                    String filetype = tmp[tmp.length-1];
                    String fileHeadPath = fileName.substring(0, fileName.length() - filetype.length());
                    recordImagePath = fileHeadPath + "jpg";
                }
                Log.e("playerTag","1");
                // The video path and the image path are passed together. On success the start time
                // is stamped and the reply is the image path; otherwise the reply is "".
                int startRecordAndCaptureVal = mPlayer.getPlayManager().startRecord(winIndex, new String[]{fileName, recordImagePath}, 1, 0, 0);
                if (startRecordAndCaptureVal == ERR_OK){
                    startRecordTime = System.currentTimeMillis();
                }
                sendRespResult(result, startRecordAndCaptureVal == ERR_OK ? recordImagePath : "");

                break;

            case STOP_RECORD:
                // Only a successful stop after a successful start opens the capture view, with the
                // elapsed time in whole seconds. A start at 10,000 ms and a stop at 13,500 ms give
                // 3.
                if (mPlayer.getPlayManager().stopRecord(winIndex) == ERR_OK) {
                    // 录像成功后，回调回显
                    if (startRecordTime > 0) {
                        long durationCapture = (System.currentTimeMillis() - startRecordTime) / 1000;
                        mPlayer.initCaptureView(winIndex, recordImagePath, 1, durationCapture);
                    }

                }
                break;

            case SNAP_SHOT:
                // 截屏
                String filename = (String)args.get(1);
                // args[1] is the target file path, args[2] whether to show the snapshot
                // automatically, and args[3] whether to notify.
                boolean isAutoShow = (boolean)args.get(2);
                boolean isNeedNotify = (boolean)args.get(3);
                // 1000ms间隔
                long currentTime = System.currentTimeMillis();
                // Throttle. If the last notified capture was at 5,000 ms, a call at 5,600 ms skips
                // the snapshot and a call at 6,000 ms takes it. Only notified successes move
                // startCaptureTime, so snapshots without notification do not throttle each other.
                // Both branches reply with the requested file name.
                if (startCaptureTime + 1000 <= currentTime) {
                    int captureRet = mPlayer.getPlayManager().snapShot(winIndex, filename, isAutoShow);
                    if (captureRet == ERR_OK && isNeedNotify) {
                        startCaptureTime = System.currentTimeMillis();
                        mPlayer.initCaptureView(winIndex, filename, 2, 0);
                    }
                    sendRespResult(result, filename);
                } else {
                    sendRespResult(result, filename);
                }

                break;

            case MAXIMIZE_WINDOW:
                mPlayer.getPlayManager().maximizeWindow(winIndex);
                break;

            case RESUME_WINDOW:
                mPlayer.getPlayManager().resumeWindow(winIndex);
                break;

            case IS_WINDOW_MAX:
                sendRespResult(result, mPlayer.getPlayManager().isWindowMax());
                break;

            case SET_ENABLE_PTZ:
                // args[1] must be a Boolean. The reply is true when the play manager returns
                // ERR_OK.
                sendRespResult(result,mPlayer.getPlayManager().setEnablePtz(winIndex,(Boolean) args.get(1) )==ERR_OK);
                break;

            case SET_ENABLE_EZOOM:
                // 数字放大操作
                sendRespResult(result, mPlayer.getPlayManager().setEnableElectronZoom(winIndex, (boolean)args.get(1))==ERR_OK);
                break;

            case IS_OPEN_PTZ:
                sendRespResult(result, mPlayer.getPlayManager().isOpenPtz(winIndex));
                break;

            case IS_OPEN_AUDIO:
                sendRespResult(result, mPlayer.getPlayManager().isOpenAudio(winIndex));
                break;

            case IS_RECORDING:
                Log.e("playerTag","2");
                sendRespResult(result, mPlayer.getPlayManager().isRecording(winIndex,0));
                break;

            case IS_TALKING:
                sendRespResult(result, mPlayer.getPlayManager().isTalking(winIndex));
                break;
            case IS_PLAYING:
                sendRespResult(result, mPlayer.getPlayManager().isPlaying(winIndex));
                break;

            case IS_PAUSE:
                sendRespResult(result, mPlayer.getPlayManager().isPause(getWinIndex(args)));
                break;

            case GET_SELECTED_WINDOW_INDEX:
                sendRespResult(result, mPlayer.getPlayManager().getSelectedWindowIndex());
                break;

            case GET_PAGE_CELL_NUMBER:
                sendRespResult(result, mPlayer.getPlayManager().getPageCellNumber());
                break;

            case GET_CURRENT_PAGE:
                sendRespResult(result, mPlayer.getPlayManager().getCurrentPage());
                break;

            case GET_PAGE_COUNT:
                sendRespResult(result, mPlayer.getPlayManager().getPageCount());
                break;

            case GET_WININDEX_BY_POSITION:
                // Here args[0] is a position, not a window index, and is passed on unchanged.
                sendRespResult(result,mPlayer.getPlayManager().getWinIndexByPosition((int)args.get(0)));
                break;

            case GET_CAMERA_BY_INDEX:
                // rtCameraParam   ->  camera -> js cameraEntity
                WindowChannelInfo windowChannelInfo = mPlayer.getPlayManager().getWindowChannelInfo(winIndex);
                if (windowChannelInfo != null) {
                    responseMap.put("camera", ConvertUtil.convert2JSEntity(windowChannelInfo.getCameraParam()));
                }
                sendRespResult(result, responseMap);
                break;

            case SET_SPLIT:
                // With two arguments, args[1] is passed first and args[0] second. With one
                // argument, 16 is passed first and args[0] second. Both values must be Integers.
                if (args.size() == 2) {
                    mPlayer.getPlayManager().setSplitMode((int) args.get(1), (int) args.get(0));
                } else {
                    mPlayer.getPlayManager().setSplitMode(16, (int) args.get(0));
                }

                break;

            case SHOW_PLAY_STOP:
                // Puts the window into the failed-play display state, whatever it is currently
                // showing.
                mPlayer.getPlayManager().showPlayStop(winIndex, PlayStatusType.ePlayFailed);

                break;

            case IS_CAN_REMOVE_CAMERA:
                sendRespResult(result, mPlayer.isNeedRemoveCameraByTrash());
                break;

            case SET_CAN_REMOVE_CAMERA:
                if (args instanceof ArrayList) {
                    // For this command args[0] is the flag itself, not a window index, so
                    // getWinIndex gave 0 for it.
                    boolean removeCameraValue = (Boolean)args.get(0);
                    mPlayer.setNeedRemoveCameraByTrash(removeCameraValue);
                }
                break;

            case SET_ENABLE_SITPOSTION:

                sendRespResult(result, mPlayer.getPlayManager().setEnableSitPosition(winIndex, (Boolean)args.get(1))==ERR_OK);

                break;
            case IS_OPEN_SITPOSITION:
                sendRespResult(result, mPlayer.getPlayManager().isOpenSitPosition(winIndex));
                break;

            case SET_FREEZEMODE:
                // args[0] is the flag. The reply is always true because the call returns nothing
                // to check.
                mPlayer.getPlayManager().setFreezeMode((boolean)args.get(0));
                sendRespResult(result, true);
                break;

            case GET_USER_TOKEN:
                // args[1] is the encrypted play info and args[2] its key. The reply is the
                // decrypted userToken, or "" on any failure.
                sendRespResult(result, getUserToken((String)args.get(1), (String)args.get(2)));
                break;

            case GET_DEVICE_SOURCE_TYPE:
                // Same arguments as GET_USER_TOKEN. The reply falls back to "lc" when the payload
                // cannot be read.
                sendRespResult(result, getDeviceSourceType((String)args.get(1), (String)args.get(2)));
                break;

            default:
                break;

        }
    }


    /**
     * Reads the window index from the first argument. For example, [3, {...}] gives 3, while
     * [true] or an empty list gives 0. A Long or Double first element also gives 0, because only
     * Integer is accepted.
     */
    private int getWinIndex(ArrayList<Object> args) {
        int windowIndex = 0;
        if (args != null && args.size() > 0) {
            Object object = args.get(0);
            if (object != null && object instanceof Integer) {
                windowIndex = (int) object;
            }
        }

        return windowIndex;
    }

    /**
     * Every reply goes through success. No command here reports an error through the channel;
     * failures come back as false, "" or an empty map.
     */
    private void sendRespResult(MethodChannel.Result result, Object data) {

        result.success(data);

    }

    /**
     * Decrypts the input with playInfoKey passed as both key arguments, into a buffer as long as
     * the input string. It then reads outLength[0] bytes as text in the platform default charset.
     * The result is null when that text is not a JSON object, after logging the parse message.
     */
    private JSONObject decryptTPlayInfo(String input,String playInfoKey) {
        byte [] output = new byte[input.length()];
        int[] outLength = new int[1];
        LCOpenSDK_Crypter.decryptIOTPlayInfo(input,playInfoKey,playInfoKey,output,outLength);
        String playInfo = new String(output, 0, outLength[0]);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(playInfo);
        } catch (Exception e) {
            Log.e("decryptTPlayInfo", e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Same decryption as decryptTPlayInfo, written out again here. A decryption problem, text that
     * is not JSON, or a missing userToken key logs the problem and returns "".
     */
    private String getUserToken(String input, String playInfoKey) {
        byte [] output = new byte[input.length()];
        int[] outLength = new int[1];
        LCOpenSDK_Crypter.decryptIOTPlayInfo(input,playInfoKey,playInfoKey,output,outLength);
        String playInfo = new String(output, 0, outLength[0]);
        String userToken = "";
        try {
            JSONObject jsonObject = new JSONObject(playInfo);
            userToken = jsonObject.getString("userToken");
        } catch (Exception e) {
            Log.e("decryptIOTPlayInfo", e.getLocalizedMessage());
        }
        return userToken;
    }

    /**
     * Same decryption again. It falls back to "lc" when the payload does not parse or has no
     * sourceType, and logs the value it returns.
     */
    private String getDeviceSourceType(String input, String playInfoKey) {
        byte [] output = new byte[input.length()];
        int[] outLength = new int[1];
        LCOpenSDK_Crypter.decryptIOTPlayInfo(input, playInfoKey, playInfoKey, output, outLength);
        String playInfo = new String(output, 0, outLength[0]);
        String sourceType = "lc";
        try {
            JSONObject jsonObject = new JSONObject(playInfo);
            sourceType = jsonObject.getString("sourceType");
        } catch (Exception e) {
            Log.e("decryptIOTPlayInfo", e.getLocalizedMessage());
        }
        Log.e("sourceType", sourceType);
        return sourceType;
    }


    // 实时播放
    public void addRTCamera(RCTDHPlayer mPlayer, Map<String,Object> rtCameraParam , int selectPositon) {
        // Builds a live camera from the map and adds it to window selectPositon. accessSource must
        // be present, because equals is called on it below and a null value throws
        // NullPointerException.
        String deviceID = (String) rtCameraParam.get("deviceId");
        String token = (String) rtCameraParam.get("accessToken");
        String accessSource = (String) rtCameraParam.get("accessSource");
        String channelAbility = (String) rtCameraParam.get("channelAbility");
        Log.e("android --- addRTCamera", accessSource);
        Log.e("android --- addRTCamera", String.valueOf(accessSource == "10"));
        Camera camera = null;
        // 0 lc, 9 rtsp, 2, http,  10 ,icc
        if (accessSource.equals("10")) {
            Log.e("android --- ICCRTCamera", "");
            // ICC branch. The camera id and server IP come from the map. The device id becomes the
            // psk, and the token is used as both the REST token and the bearer authorization.
            ICCRTCameraParam cameraParam = new ICCRTCameraParam();
            cameraParam.setCameraID((String) rtCameraParam.get("iccCameraID"));
            cameraParam.setEncrypt(false);
            cameraParam.setPsk(deviceID);
            cameraParam.setDpRestToken(token);
            cameraParam.setAuthorization("bearer " + token);
            cameraParam.setServerIP((String) rtCameraParam.get("serverIP"));

            // serverPort arrives as a string. A missing, empty or non-numeric value keeps 443:
            // "8443" gives 8443, while "abc" logs the parse error and stays 443.
            String serverPort = (String) rtCameraParam.get("serverPort");
            int port = 443;
            cameraParam.setUri("/evo-apigw/admin/API/MTS/Video/");
            if (serverPort != null && !serverPort.isEmpty()){
                try {
                    port = Integer.parseInt(serverPort);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            cameraParam.setServerPort(port);
            cameraParam.setStreamType(1);
            cameraParam.setUseHttps(1);
            cameraParam.setLocation("");
            Log.e("android --- ICCRTCamera", "111");
            camera = new ICCRTCamera(cameraParam);
            Log.e("android --- ICCRTCamera", "222");
        } else {
            // Sources other than ICC default to RTSP and switch to HTTP when the ability list
            // contains RTSV1, RTSV2 or TSVS. For example, "RTSV1,TCM" picks HTTP.
            CameraType cameraType = CameraType.rtsp;
            if(isSupportHttpPlay(channelAbility)){
                cameraType = CameraType.http;
            }

            boolean isNVR = false;
            // isNVR and channelNo are optional. When present they must be a Boolean and an Integer
            // for the casts to succeed; otherwise they default to false and 0.
            if (rtCameraParam.containsKey("isNVR") && rtCameraParam.get("isNVR") != null) {
                isNVR = (boolean) rtCameraParam.get("isNVR");
            }

            int channelNo = 0;
            if (rtCameraParam.containsKey("channelNo") && rtCameraParam.get("channelNo") != null) {
                channelNo = (int) rtCameraParam.get("channelNo");
            }
            String playInfo = (String) rtCameraParam.get("playInfo");
            String devLoginName = null;
            String devLoginPassword = null;
            String streamInfo = null;
            String sourceType = null;
            // With playInfo, the fields are read from the JSON decrypted with the device id as
            // key, in the order shown. A missing key throws, so every field after it stays null.
            // Without playInfo, only the login comes from the map, and stream info and source type
            // stay null.
            if (!TextUtils.isEmpty(playInfo)) {
                JSONObject playInfoObject = decryptTPlayInfo(playInfo, deviceID);
                if (playInfoObject != null) {
                    try {
                        streamInfo = playInfoObject.getString("streamInfo");
                        sourceType = playInfoObject.getString("sourceType");
                        devLoginName = playInfoObject.getString("devLoginName");
                        devLoginPassword = playInfoObject.getString("devLoginPassword");
                    } catch (JSONException e) {
                        Log.e("playInfoObject", e.getLocalizedMessage());
                    }
                }
            } else {
                devLoginName = (String) rtCameraParam.get("devLoginName");
                devLoginPassword = (String) rtCameraParam.get("devLoginPassword");
            }
            if (CameraType.http == cameraType) {
                camera = getHttpRTCamera(deviceID, token, isNVR, channelNo, streamInfo, sourceType, channelAbility, devLoginName, devLoginPassword);
            } else {
                camera = getRTSPRTCamera(deviceID, token, isNVR, channelNo, streamInfo, sourceType, channelAbility, devLoginName, devLoginPassword);
            }
        }
        Log.e("android --- ICCRTCamera", "333");
        // Shared by both branches. The camera is added first, then the raw map is stored as extra
        // info for the same window, then the tag view is refreshed.
        mPlayer.getPlayManager().addCamera(selectPositon, camera);
        mPlayer.addCameraExInfo(selectPositon,rtCameraParam);
        mPlayer.refreshTagView(true);
        Log.e("android --- ICCRTCamera", "444");
    }

    /**
     *  回放
     */
    private void addPBCamera(RCTDHPlayer mPlayer, Map<String, Object> rtCameraParamMap, int selectPositon, int seekTime) {
        // Builds a playback camera for window selectPositon. A seekTime above 0 keeps the stored
        // end time and uses the seek as the start. A null map falls back to the stored map from
        // the last add.
        String devUserName = null;
        String devPassword = null;
        String channelAbility = "";
        boolean isCloud = false;

        // A non-null map replaces the stored one. A null map, which is what SEEK passes, reuses
        // the map from the last add, so its fields are read again below.
        if (rtCameraParamMap != null) {
            lastPBMapArgs = rtCameraParamMap;
        } else {
            rtCameraParamMap = lastPBMapArgs;
        }

        if (rtCameraParamMap != null) {
            lastPBDeviceId = (String) rtCameraParamMap.get("deviceId");
            lastPBToken = (String) rtCameraParamMap.get("accessToken");
            lastPBAccessSource = (String) rtCameraParamMap.get("accessSource");

            // Access source "10" takes the ICC path without reading channelAbility or playInfo.
            // lastStreamInfo and lastSourceType therefore keep whatever an earlier add left in
            // them.
            if ("10".equals(lastPBAccessSource)) {
                lastPBCameraType = CameraType.icc;
            } else {
                channelAbility = (String) rtCameraParamMap.get("channelAbility");
                lastPBCameraType = CameraType.rtsp;
                // PBSV1 or PBSV2 in the ability list selects HTTP playback; otherwise playback
                // uses RTSP.
                if (isSupportHttpPBStream(channelAbility)) {
                    lastPBCameraType = CameraType.http;
                }

                if (rtCameraParamMap.containsKey("isCloud")) {
                    // When present, isCloud must be a Boolean. It only changes the outcome
                    // together with access source "0" and a camera type that is not HTTP.
                    isCloud = (boolean) rtCameraParamMap.get("isCloud");
                }

                String playInfo = (String) rtCameraParamMap.get("playInfo");
                // If playInfo is present, the stream info and device login come only from the
                // decrypted payload, keyed by the device id. If it is absent, the login comes from
                // the plain map fields and the camera has no stream info or source type.
                lastStreamInfo = null;
                lastSourceType = null;
                if (!TextUtils.isEmpty(playInfo)) {
                    JSONObject playInfoObject = decryptTPlayInfo(playInfo, lastPBDeviceId);
                    if (playInfoObject != null) {
                        try {
                            lastStreamInfo = playInfoObject.getString("streamInfo");
                            lastSourceType = playInfoObject.getString("sourceType");
                            devUserName = playInfoObject.getString("devLoginName");
                            devPassword = playInfoObject.getString("devLoginPassword");
                        } catch (JSONException e) {
                            Log.e("playInfoObject", e.getLocalizedMessage());
                        }
                    }
                } else {
                    devUserName = (String) rtCameraParamMap.get("devLoginName");
                    devPassword = (String) rtCameraParamMap.get("devLoginPassword");
                }
            }
        }

        int startTime = 0;
        int endTime = 0;
        // Seek path: the start is the seek time and the end is the stored lastEndTime, and neither
        // stored field is rewritten here. Otherwise the window runs from the first file's
        // startTime to the last file's endTime; files 100–200 and 300–400 give 100 to 400.
        if (seekTime > 0) {
            startTime = seekTime;
            endTime = lastEndTime;
        } else {
            // This path reads the map directly, so a stored or passed map must exist by now.
            ArrayList<Map<String, Object>> recordfileList = (ArrayList<Map<String, Object>>) rtCameraParamMap.get("recordFile");
            if (recordfileList != null && !recordfileList.isEmpty()) {
                Map<String, Object> firstFileInfo = recordfileList.get(0);
                Map<String, Object> lastFileInfo = recordfileList.get(recordfileList.size() - 1);
                startTime = (int) firstFileInfo.get("startTime");
                endTime = (int) lastFileInfo.get("endTime");
            } else {
                // Without record files, beginTime and endTime come from the map. A missing endTime
                // equals the start, and a missing beginTime leaves 0.
                if (rtCameraParamMap.containsKey("beginTime")) {
                    startTime = (int) rtCameraParamMap.get("beginTime");
                }
                if (rtCameraParamMap.containsKey("endTime")) {
                    endTime = (int) rtCameraParamMap.get("endTime");
                } else {
                    endTime = startTime;
                }
            }
            lastStartTime = startTime;
            lastEndTime = endTime;
        }

        Camera pbCamera = null;
        if (CameraType.http == lastPBCameraType) {
            // HTTP playback takes its channel from channelNo when present, and otherwise keeps the
            // last HTTP playback channel.
            if (rtCameraParamMap != null && rtCameraParamMap.containsKey("channelNo")) {
                lastHttpPBChannelId = (int) rtCameraParamMap.get("channelNo");
            }
            pbCamera = getHttpPBCamera(startTime, endTime, lastPBDeviceId, lastPBToken, lastHttpPBChannelId, lastStreamInfo, lastSourceType, channelAbility, devUserName, devPassword);
        } else if (CameraType.icc == lastPBCameraType) {
            // ICC playback takes the computed window and reads the record files, server IP, server
            // port and camera id fresh from the map.
            ArrayList<Map<String, Object>> recordfileList = (ArrayList<Map<String, Object>>) rtCameraParamMap.get("recordFile");
            String serverPort = (String) rtCameraParamMap.get("serverPort");
            String serverIP = (String) rtCameraParamMap.get("serverIP");
            String iccCameraID = (String) rtCameraParamMap.get("iccCameraID");
            pbCamera = getICCPBCamera(startTime, endTime, recordfileList, lastPBDeviceId, lastPBToken, serverIP, serverPort, iccCameraID);
        } else if ("0".equals(lastPBAccessSource) && isCloud) {
            // Cloud recordings from access source "0" are converted by ConvertUtil from the whole
            // map rather than built here.
            pbCamera = ConvertUtil.convertJSEntry2Camera(rtCameraParamMap);
        } else {
            ArrayList<Map<String, Object>> recordfileList = (ArrayList<Map<String, Object>>) rtCameraParamMap.get("recordFile");
            // The remaining cases play the record files as a list of segments through the
            // list-based getRTSPPBCamera, not by time window.
            pbCamera = getRTSPPBCamera(recordfileList, lastPBDeviceId, lastPBToken, lastStreamInfo, lastSourceType, channelAbility,devUserName, devPassword);
        }

        // Unlike addRTCamera, this does not store the map as extra info for the window.
        mPlayer.getPlayManager().addCamera(selectPositon, pbCamera);
        mPlayer.refreshTagView(true);

        if (CameraType.http == lastPBCameraType) {
            // Only an HTTP seek starts playback here. A fresh add, or any non-HTTP camera, is not
            // played by this method.
            if (seekTime > 0) {
                mPlayer.getPlayManager().play(selectPositon);
            }
        }
    }

    /**
     * Maps "2" to HTTP, "9" to RTSP, and any other value, including null, to LC.
     */
    @Deprecated
    private CameraType getCameraType(String accessSource) {
        if ("2".equals(accessSource)) {
            return CameraType.http;
        } else if ("9".equals(accessSource)) {
            return CameraType.rtsp;
        } else {
            return CameraType.lc;
        }
    }

    /**
     * Starts unencrypted, with a connection timeout of 20, the device id as psk, main stream type
     * 0 and device type "device". The channel ability is kept on the camera so that START_TALK can
     * later choose a talk type.
     */
    private HttpRTCamera getHttpRTCamera(String deviceId, String token, boolean isNVR, int channelNo, String streamInfo, String sourceType, String channelAbility, String devLoginName, String devLoginPassword) {
        HttpRTCameraParam httpRTCameraParam = new HttpRTCameraParam();
        httpRTCameraParam.setEncrypt(false);
        httpRTCameraParam.setEncryptType(0);
        httpRTCameraParam.setIsAuth(0);
        httpRTCameraParam.setSharedLinkMode(0);
        httpRTCameraParam.setTls(false);
        httpRTCameraParam.setConnTimeout(20);
        httpRTCameraParam.setNationalStandard(true);
        httpRTCameraParam.setPsk(deviceId);

        HttpExtInfo httpExtInfo = new HttpExtInfo();
        httpExtInfo.setDeviceSN(deviceId);
        httpExtInfo.setChannelId(channelNo);
        httpExtInfo.setStreamType(0);
        httpExtInfo.setIsForceMts(false);
        httpExtInfo.setUseRep(false);
        httpExtInfo.setSubType(0);
        httpExtInfo.setDeviceType("device");
        httpExtInfo.setTalkType("talk");
        httpExtInfo.setStreamInfoJson(streamInfo);
        httpExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口

        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        httpExtInfo.setOpenUserInfo(openUserInfo);

        httpRTCameraParam.setHttpExtInfo(httpExtInfo);

        HttpRTCamera httpRTCamera = new HttpRTCamera(httpRTCameraParam);
        httpRTCamera.setChannelAbility(channelAbility);

        if (!TextUtils.isEmpty(streamInfo)){
            // The encrypt value is compared by its string form. Gson reads an untyped JSON number
            // as a Double, whose string is "3.0", so only the JSON string "3" together with a
            // non-empty login switches to encryption type 3. A missing encrypt key throws
            // NullPointerException, and stream info that is not JSON throws from Gson.
            Map<String, Object> map = new Gson().fromJson(streamInfo, Map.class);
            Object encryptStrObject = map.get("encrypt");
            String encryptStr = Objects.requireNonNull(encryptStrObject).toString();
            if ("3".equals(encryptStr)
                    && devLoginName != null && !devLoginName.isEmpty()
                    && devLoginPassword != null && !devLoginPassword.isEmpty()) {
                httpRTCameraParam.setEncrypt(true);
                httpRTCameraParam.setUsername(devLoginName);
                httpRTCameraParam.setPassword(devLoginPassword);
                httpRTCameraParam.setEncryptType(3);
            }
        }

        return httpRTCamera;
    }

    private HttpPBCamera getHttpPBCamera(int startTime, int endTime,
                                         String deviceId, String token,
                                         int channelNo, String streamInfo, String sourceType,
                                         String channelAbility, String devLoginName, String devLoginPassword) {
        // The end time is set both as the needed end time and on the ext info. It is also saved
        // into lastEndTime, so a later seek rebuilds with the same end.
        HttpPBCameraParam pbCameraParam = new HttpPBCameraParam();
        pbCameraParam.setEncrypt(false);
        pbCameraParam.setEncryptType(0);
        pbCameraParam.setConnTimeout(20);
        pbCameraParam.setNeedEndTime(endTime);

        HttpExtInfo httpExtInfo = new HttpExtInfo();
        httpExtInfo.setDeviceSN(deviceId);
        httpExtInfo.setChannelId(channelNo);
        httpExtInfo.setStreamType(0);
        httpExtInfo.setBeginTime(startTime);
        httpExtInfo.setEndTime(endTime);
        httpExtInfo.setStreamInfoJson(streamInfo);
        httpExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口
        lastEndTime = endTime;

        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        httpExtInfo.setOpenUserInfo(openUserInfo);
        pbCameraParam.setHttpExtInfo(httpExtInfo);

        if (!TextUtils.isEmpty(streamInfo)){
            // streamInfo包含用户登录信息，存在加密方式，取加密方式来设置加密参数
            Map<String, Object> map = new Gson().fromJson(streamInfo, Map.class);
            Object encryptStrObject = map.get("encrypt");
            String encryptStr = Objects.requireNonNull(encryptStrObject).toString();
            if ("3".equals(encryptStr)
                    && devLoginName != null && !devLoginName.isEmpty()
                    && devLoginPassword != null && !devLoginPassword.isEmpty()) {
                pbCameraParam.setEncrypt(true);
                pbCameraParam.setUserName(devLoginName);
                pbCameraParam.setPwd(devLoginPassword);
                pbCameraParam.setEncryptType(3);
            }
        } else {
            // Without stream info, a channel with the TCM ability from access source "0" still
            // gets encryption type 3 with the login exactly as passed. The access source is read
            // from the field that addPBCamera sets, not from a parameter.
            if (isSupportTCM(channelAbility) && "0".equals(lastPBAccessSource)) {
                pbCameraParam.setEncrypt(true);
                pbCameraParam.setUserName(devLoginName);
                pbCameraParam.setPwd(devLoginPassword);
                pbCameraParam.setEncryptType(3);
            }
        }

        return new HttpPBCamera(pbCameraParam);
    }

    private RTSPPBCamera getRTSPPBCamera(int startTime, int endTime,
                                        String deviceId, String token,
                                        String streamInfo, String sourceType,
                                        String channelAbility, String devLoginName, String devLoginPassword) {
        // Time-based RTSP playback. An endTime of 0 or less falls back to lastEndTime, and a
        // positive one replaces it; endTime 0 after an earlier 400 uses 400.
        RTSPPBCameraParam rtspPBCameraParam = new RTSPPBCameraParam();
        rtspPBCameraParam.setEncrypt(false);
        rtspPBCameraParam.setEncryptType(0);
        rtspPBCameraParam.setTls(false);
        rtspPBCameraParam.setConnTimeout(20);
        rtspPBCameraParam.setPlayBackByTime(true); // 按时间的回放方式，需要设置为true

        RtspExtInfo rtspExtInfo = new RtspExtInfo();
        rtspExtInfo.setDeviceSN(deviceId);
        rtspExtInfo.setBeginTime(startTime);
        rtspExtInfo.setStreamInfoJson(streamInfo);
        rtspExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口
        if (endTime > 0) {
            rtspExtInfo.setEndTime(endTime);
            lastEndTime = endTime;
        } else {
            rtspExtInfo.setEndTime(lastEndTime);
        }

        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        rtspExtInfo.setOpenUserInfo(openUserInfo);
        rtspPBCameraParam.setRtspExtInfo(rtspExtInfo);

        if (!TextUtils.isEmpty(streamInfo)){
            // streamInfo包含用户登录信息，存在加密方式，取加密方式来设置加密参数
            Map<String, Object> map = new Gson().fromJson(streamInfo, Map.class);
            // Same encrypt rule as the other helpers, including the exception when the encrypt key
            // is missing.
            Object encryptStrObject = map.get("encrypt");
            String encryptStr = Objects.requireNonNull(encryptStrObject).toString();
            if ("3".equals(encryptStr)
                    && devLoginName != null && !devLoginName.isEmpty()
                    && devLoginPassword != null && !devLoginPassword.isEmpty()) {
                rtspPBCameraParam.setEncrypt(true);
                rtspPBCameraParam.setUserName(devLoginName);
                rtspPBCameraParam.setPwd(devLoginPassword);
                rtspPBCameraParam.setEncryptType(3);
            }
        }

        return new RTSPPBCamera(rtspPBCameraParam);
    }


    private CloudPBCamera getCloudPBCamera(String deviceId, String token, Map<String, Object> rtCameraParamMap) {
        // Builds a cloud playback camera with fixed encryption type 1 and the device id as psk.
        // The start time comes from beginTime and is overwritten by the first record file's
        // startTime when present. Only the first file supplies the record id and record type.
        CloudPBCameraParam pbCameraParam = new CloudPBCameraParam();
        pbCameraParam.setEncrypt(true);
        pbCameraParam.setEncryptType(1);
        pbCameraParam.setPsk(deviceId);
        pbCameraParam.setConnTimeout(2);
        pbCameraParam.setSpeed(1);
        if (rtCameraParamMap.containsKey("beginTime")) {
            pbCameraParam.setStartTime((int) rtCameraParamMap.get("beginTime"));
        }
        pbCameraParam.setTimeout(20000);
        pbCameraParam.setIProtoType(0);

        if (rtCameraParamMap.containsKey("fileIndex")) {
            pbCameraParam.setFileIndex((int) rtCameraParamMap.get("fileIndex"));
        }
        M3uExtInfo m3uExtInfo = new M3uExtInfo();
        m3uExtInfo.setDeviceSN(deviceId);
        if (rtCameraParamMap.containsKey("channelNo")) {
            m3uExtInfo.setChannelId((int) rtCameraParamMap.get("channelNo"));
        }
        if (rtCameraParamMap.containsKey("recordFile")) {
            ArrayList<Map<String, Object>> recordfileList = (ArrayList<Map<String, Object>>) rtCameraParamMap.get("recordFile");
            if (recordfileList != null && recordfileList.size() > 0) {
                // 取第一个录像文件
                Map<String, Object> weakMap = recordfileList.get(0);
                if (weakMap.containsKey("startTime")) {
                    pbCameraParam.setStartTime((int) weakMap.get("startTime"));
                }
                if (weakMap.containsKey("recordId")) {
                    m3uExtInfo.setRecordId((String) weakMap.get("recordId"));
                }
                if (weakMap.containsKey("recordType")) {
                    m3uExtInfo.setRecordType((int) weakMap.get("recordType"));
                }
            }
        }
        if (rtCameraParamMap.containsKey("regionId")) {
            m3uExtInfo.setRegion((String) rtCameraParamMap.get("regionId"));
        }
        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        m3uExtInfo.setOpenUserInfo(openUserInfo);

        pbCameraParam.setM3uExtInfo(m3uExtInfo);


        return new CloudPBCamera(pbCameraParam);
    }





    private RTSPPBCamera getRTSPPBCamera(ArrayList<Map<String, Object>> recordfileList,
                                        String deviceId, String token,
                                        String streamInfo, String sourceType,
                                        String channelAbility, String devLoginName, String devLoginPassword) {
        // Segment playback at speed 1. Each record map becomes a RecordFileInfo in list order. The
        // list is attached only when it is non-empty, and the first file's name, taken from
        // recordId, becomes the ext info file id.
        RTSPPBCameraParam rtspPBCameraParam = new RTSPPBCameraParam();
        rtspPBCameraParam.setEncrypt(false);
        rtspPBCameraParam.setEncryptType(0);
        rtspPBCameraParam.setTls(false);
        rtspPBCameraParam.setConnTimeout(20);
        rtspPBCameraParam.setPlayBackByTime(false); // 按片段回放
        rtspPBCameraParam.setSpeed(1);

        List<RecordFileInfo> fileInfoArr = new ArrayList<>();
        if (recordfileList != null && !recordfileList.isEmpty()) {
            for (int i = 0; i < recordfileList.size(); i++) {
                fileInfoArr.add(getRecordFileInfo(recordfileList, i));
            }
            rtspPBCameraParam.recordFileList = fileInfoArr;
        }

        RtspExtInfo rtspExtInfo = new RtspExtInfo();
        rtspExtInfo.setDeviceSN(deviceId);

        if (!fileInfoArr.isEmpty()){
            rtspExtInfo.setFileId(fileInfoArr.get(0).fileName);
        }
        rtspExtInfo.setStreamInfoJson(streamInfo);
        rtspExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口

        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        rtspExtInfo.setOpenUserInfo(openUserInfo);
        rtspPBCameraParam.setRtspExtInfo(rtspExtInfo);

        if (!TextUtils.isEmpty(streamInfo)){
            Map<String, Object> map = new Gson().fromJson(streamInfo, Map.class);
            Object encryptStrObject = map.get("encrypt");
            String encryptStr = Objects.requireNonNull(encryptStrObject).toString();
            if ("3".equals(encryptStr)
                    && devLoginName != null && !devLoginName.isEmpty()
                    && devLoginPassword != null && !devLoginPassword.isEmpty()) {
                rtspPBCameraParam.setEncrypt(true);
                rtspPBCameraParam.setUserName(devLoginName);
                rtspPBCameraParam.setPwd(devLoginPassword);
                rtspPBCameraParam.setEncryptType(3);
            }
        }

        return new RTSPPBCamera(rtspPBCameraParam);
    }

    private ICCPbCamera getICCPBCamera(int startTime, int endTime,
                                        ArrayList<Map<String, Object>> recordfileList,
                                        String deviceId, String token,
                                        String serverIP, String serverPort, String iccCameraID) {
        // The start time is set as both the begin time and the needed begin time of the ICC
        // request, and the token as both the REST token and the bearer header. Port parsing
        // matches the ICC branch of addRTCamera and defaults to 443.
        ICCPBCameraParam iccPBCameraParam = new ICCPBCameraParam();
        iccPBCameraParam.setCameraID(iccCameraID);
        iccPBCameraParam.setStreamType(1);
        iccPBCameraParam.setUseHttps(1);
        iccPBCameraParam.setBackPlay(false);
        iccPBCameraParam.setLocation("");
        iccPBCameraParam.setBeginTime(startTime);
        iccPBCameraParam.setEndTime(endTime);
        iccPBCameraParam.setNeedBeginTime(startTime);
        iccPBCameraParam.setPlayBackByTime(true);
        iccPBCameraParam.setEncrypt(false);
        iccPBCameraParam.setPsk(deviceId);
        iccPBCameraParam.setDpRestToken(token);
        iccPBCameraParam.setAuthorization("bearer " + token);
        iccPBCameraParam.setServerIP(serverIP);
        iccPBCameraParam.setUri("/evo-apigw/admin/API/SS/Playback/");
        int port = 443;
        if (serverPort != null && !serverPort.isEmpty()) {
            try {
                port = Integer.parseInt(serverPort);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        iccPBCameraParam.setServerPort(port);

        return new ICCPbCamera(iccPBCameraParam);
    }

    /**
     * Copies one record map into a RecordFileInfo. Missing keys leave the RecordFileInfo defaults,
     * except recordType, which falls back to 1000. Time values must be Integers for the casts to
     * succeed.
     */
    private static RecordFileInfo getRecordFileInfo(ArrayList<Map<String, Object>> recordfileList, int i) {
        RecordFileInfo fileInfo = new RecordFileInfo();
        Map<String, Object> weakMap = recordfileList.get(i);
        if (weakMap.containsKey("startTime")) {
            fileInfo.setBeginTime((int) weakMap.get("startTime"));
        }
        if (weakMap.containsKey("endTime")) {
            fileInfo.setEndTime((int) weakMap.get("endTime"));
        }
        if (weakMap.containsKey("recordId")) {
            fileInfo.setFileName((String) weakMap.get("recordId"));
        }
        if (weakMap.containsKey("recordType")) {
            fileInfo.setRecordType((int) weakMap.get("recordType"));
        } else {
            fileInfo.setRecordType(1000);
        }
        return fileInfo;
    }

    /**
     * 获取设备文件信息
     */
    private static DPSRecordFile getDPRecordFileInfo(ArrayList<Map<String, Object>> recordfileList, int i) {
        // Works like getRecordFileInfo, but for DPS files. recordSourceICC sets the record source,
        // ssId and diskId are copied, and the mere presence of fileHander sets the handler to 0
        // whatever its value is.
        DPSRecordFile fileInfo = new DPSRecordFile();
        Map<String, Object> weakMap = recordfileList.get(i);
        if (weakMap.containsKey("startTime")) {
            fileInfo.setBeginTime((int) weakMap.get("startTime"));
        }
        if (weakMap.containsKey("endTime")) {
            fileInfo.setEndTime((int) weakMap.get("endTime"));
        }
        if (weakMap.containsKey("recordId")) {
            fileInfo.setFileName((String) weakMap.get("recordId"));
        }
        if (weakMap.containsKey("recordSourceICC")) {
            fileInfo.setRecordSource((int) weakMap.get("recordSourceICC"));
        }
        if (weakMap.containsKey("fileHander")) {
            fileInfo.setFileHandler(0L);
        }

        if (weakMap.containsKey("ssId")) {
            fileInfo.setSsId((String) weakMap.get("ssId"));
        }
        if (weakMap.containsKey("diskId")) {
            fileInfo.setDiskId((String) weakMap.get("diskId"));
        }
        return fileInfo;
    }

    /**
     * Splits on commas and matches whole tokens exactly. "RTSV1,TCM" gives true, while "TCM2" or "
     * TCM" with a leading space give false, and null or empty gives false.
     */
    public boolean isSupportTCM(String channelAbility) {
        if (channelAbility == null || channelAbility.isEmpty()) {
            return false;
        }
        List<String> channelAbilityList = Arrays.asList(channelAbility.split(","));
        return channelAbilityList.contains("TCM");
    }

    /**
     *  对讲
     */
    private HttpTalk getHttpTalk(String deviceId, String token, String devType, int channelNo,String streamInfo,String sourceType) {
        // Audio is fixed at 8000 Hz with 16-bit samples, encode type 14 and pack type 0. Unlike
        // the camera helpers, this sets no encryption from the stream info and stays at type 0.
        HttpTalkParam httpTalkParam = new HttpTalkParam();
        httpTalkParam.setEncryptType(0);

        httpTalkParam.setIsAuth(0);
        httpTalkParam.setSharedLinkMode(0);
        httpTalkParam.setTls(false);
        httpTalkParam.setSampleRate(8000);
        httpTalkParam.setSampleDepth(16);
        httpTalkParam.setEncodeType(14);
        httpTalkParam.setPackType(0);

        HttpExtInfo httpExtInfo = new HttpExtInfo();
        httpExtInfo.setDeviceSN(deviceId);
        httpExtInfo.setChannelId(channelNo);
        httpExtInfo.setStreamType(0);
        httpExtInfo.setIsForceMts(false);
        httpExtInfo.setUseRep(false);
        httpExtInfo.setSubType(0);
        httpExtInfo.setDeviceType(devType);
        httpExtInfo.setStreamInfoJson(streamInfo);
        httpExtInfo.setTalkType("talk");
        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        httpExtInfo.setOpenUserInfo(openUserInfo);
        httpExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口


        httpTalkParam.setHttpExtInfo(httpExtInfo);

        return new HttpTalk(httpTalkParam);
    }

    private RTSPRTCamera getRTSPRTCamera(String deviceId, String token, boolean isNVR, int channelNo, String streamInfo, String sourceType,
                                         String channelAbility, String devLoginName, String devLoginPassword) {
        // An NVR gets encryption type 1 and device type "channel"; a single device gets type 0 and
        // "device". Type 3 from the stream info check below overrides either.
        RTSPRTCameraParam rtspRTCameraParam = new RTSPRTCameraParam();
        rtspRTCameraParam.setEncrypt(false);

        rtspRTCameraParam.setEncryptType(isNVR ? 1 : 0);

        rtspRTCameraParam.setDeviceId(deviceId);
        rtspRTCameraParam.setStreamType(0);
        rtspRTCameraParam.setTls(false);
        rtspRTCameraParam.setConnTimeout(20);
        rtspRTCameraParam.setPsk(deviceId);

        RtspExtInfo rtspExtInfo = new RtspExtInfo();
        rtspExtInfo.setDeviceSN(deviceId);

        rtspExtInfo.setDeviceType(isNVR ? "channel" : "device");
        rtspExtInfo.setTalkType("talk");

        rtspExtInfo.setChannelId(channelNo);
        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        rtspExtInfo.setOpenUserInfo(openUserInfo);
        rtspExtInfo.setStreamInfoJson(streamInfo);
        rtspExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口

        rtspRTCameraParam.setRtspExtInfo(rtspExtInfo);

        RTSPRTCamera rtspRTCamera = new RTSPRTCamera(rtspRTCameraParam);
        rtspRTCamera.setChannelAbility(channelAbility);

        if (!TextUtils.isEmpty(streamInfo)){
            // Same encrypt rule as getHttpRTCamera. A matching "3" replaces the NVR type 1 set
            // above.
            Map<String, Object> map = new Gson().fromJson(streamInfo, Map.class);
            Object encryptStrObject = map.get("encrypt");
            String encryptStr = Objects.requireNonNull(encryptStrObject).toString();
            if ("3".equals(encryptStr)
                    && devLoginName != null && !devLoginName.isEmpty()
                    && devLoginPassword != null && !devLoginPassword.isEmpty()) {
                rtspRTCameraParam.setEncrypt(true);
                rtspRTCameraParam.setUserName(devLoginName);
                rtspRTCameraParam.setPwd(devLoginPassword);
                rtspRTCameraParam.setEncryptType(3);
            }
        }

        return rtspRTCamera;
    }

    private RTSPTalk getRTSPTalk(String deviceId, String token, String devType, int channelNo, int encryptType, String streamInfo, String sourceType, String devLoginName, String devLoginPassword) {
        // The encrypt type and login are taken straight from the live camera that START_TALK read,
        // so the talk on an encrypted stream uses the same type and credentials. No audio format
        // is set here, unlike getHttpTalk.
        RTSPTalkParam rtspTalkParam = new RTSPTalkParam();

        rtspTalkParam.setEncryptType(encryptType);

        rtspTalkParam.setPsk(deviceId);
        rtspTalkParam.setUserName(devLoginName);
        rtspTalkParam.setPwd(devLoginPassword);

        RtspExtInfo httpExtInfo = new RtspExtInfo();
        httpExtInfo.setDeviceSN(deviceId);
        httpExtInfo.setChannelId(channelNo);
        httpExtInfo.setStreamType(0);

        httpExtInfo.setUseRep(false);
        httpExtInfo.setDeviceType(devType);
        httpExtInfo.setTalkType("talk");

        httpExtInfo.setStreamInfoJson(streamInfo);

        OpenUserInfo openUserInfo = new OpenUserInfo();
        openUserInfo.setToken(token);
        openUserInfo.setSourceType(sourceType);
        httpExtInfo.setOpenUserInfo(openUserInfo);
        httpExtInfo.setOpt(!TextUtils.isEmpty(streamInfo)); // streamInfo不空，就走dps接口
        rtspTalkParam.setRtspExtInfo(httpExtInfo);

        return new RTSPTalk(rtspTalkParam);
    }


    /**
     * Whole-token match on RTSV1, RTSV2 or TSVS. An empty or null ability string gives false, and
     * so does a token with surrounding spaces.
     */
    private boolean isSupportHttpPlay(String channelAblity) {
        if (!TextUtils.isEmpty(channelAblity)) {
            String[] channelAbilityStrs = channelAblity.split(",");
            for (String tempStr : channelAbilityStrs) {
                if (tempStr.equals("RTSV1") || tempStr.equals("RTSV2") || tempStr.equals("TSVS")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whole-token match on PBSV1 or PBSV2, used only to pick HTTP playback in addPBCamera. Empty
     * or null gives false.
     */
    private boolean isSupportHttpPBStream(String channelAblity) {
        if (!TextUtils.isEmpty(channelAblity)) {
            String[] channelAbilityStrs = channelAblity.split(",");
            for (String tempStr : channelAbilityStrs) {
                if (tempStr.equals("PBSV1") || tempStr.equals("PBSV2")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Whole-token match on TSV1, TSV2 or TSVS. TSVS is also accepted by isSupportHttpPlay, so a
     * channel listing it both plays and talks over HTTP.
     */
    private boolean isSupportHttpTalk(String channelAblity) {

        if (!TextUtils.isEmpty(channelAblity)) {
            String[] channelAbilityStrs = channelAblity.split(",");
            for (String tempStr : channelAbilityStrs) {
                if (tempStr.equals("TSV1") || tempStr.equals("TSV2") || tempStr.equals("TSVS")) {
                    return true;
                }
            }
        }

        return false;
    }

}
