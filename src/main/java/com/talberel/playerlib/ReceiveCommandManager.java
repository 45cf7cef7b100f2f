/*
 * Translates numbered commands from the React Native layer into calls on a player view's play
 * manager, and reports results back to JavaScript. receiveCommand maps the command id to an
 * EnumPlayCommand and reads positional arguments from the ReadableArray, where the window index is
 * usually at position 0. It then calls the matching play manager method. Query commands and some
 * actions fill a response map built by getCmdRespMap, tagged with the command and view id, and
 * emit it as a "Player_Resp" device event through sendCmdRespEvent. Recording and snapshot
 * commands share a start time and thumbnail path kept on the single shared instance.
 */
package com.talberel.playerlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.dahua.dhplaycomponent.audiotalk.param.LCOpenTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.LCOpenTalkParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.talberel.playerlib.utils.ConvertUtil;
import com.talberel.playerlib.utils.PlayUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Responses are fire-and-forget events rather than return values, so JS has to match each one to
 * its request by the cmd and tag fields.
 */
public class ReceiveCommandManager {

    private static ReceiveCommandManager instance;
    /**
     * Thumbnail path derived at START_RECORD and read again at STOP_RECORD to open the capture
     * view; it keeps the last recording's value until the next START_RECORD.
     */
    public String RECORD_IMAGE_PATH = "";
    /**
     * Wall-clock milliseconds when recording started successfully, or when a snapshot with
     * isCapture succeeded; 0 means not set. STOP_RECORD uses it for the duration and SNAP_SHOT for
     * its one-second gap, so both commands share one clock.
     */
    public long startRecordTime = 0;
    public long startCaptureTime = 0;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * the fields above are shared by every player view passed to receiveCommand.
     */
    public static ReceiveCommandManager getInstance() {
        if (instance == null) {
            instance = new ReceiveCommandManager();
        }
        return instance;
    }

    private ReceiveCommandManager() {
    }

    /**
     * args is nullable, yet every case except PLAY_CURPAGE, STOP_ALL, REMOVE_ALL, IS_WINDOW_MAX,
     * GET_SELECTED_WINDOW_INDEX, GET_PAGE_CELL_NUMBER, GET_CURRENT_PAGE and GET_PAGE_COUNT reads
     * from it. Those other commands need a non-null array. The response map is built up front for
     * every command but only sent by the cases that call sendCmdRespEvent.
     */
    public void receiveCommand(RCTDHPlayer playerView, int commandId, @Nullable ReadableArray args) {
        WritableMap cmdRespMap = getCmdRespMap(commandId, playerView.getId());
        switch (EnumPlayCommand.getCommandById(commandId)) {
            case PLAY_REAL:
            case PLAY_BACK:
                int winIndex = args.getInt(0);
                ReadableMap cameraExMap = args.getMap(1);
                // Expected args: [winIndex, camera map]. A null conversion result skips the whole
                // block, so nothing is added and no event or error is sent.
                Camera camera = ConvertUtil.convertJSEntry2Camera(cameraExMap);
                if (camera != null) {
                    playerView.getPlayManager().addCamera(winIndex, camera);
                    // A playback camera is added but only started when its record file list is
                    // present; a live camera always starts right away.
                    if (camera instanceof LCPBCamera) { // 录像回放
                        if (((LCPBCamera) camera).getCameraParam().getRecordFilelist() != null) {
                            playerView.getPlayManager().play(winIndex);
                        }
                    } else {// 实时预览
                        playerView.getPlayManager().play(winIndex);
                    }
                    // These settings apply whether or not playback started: electronic zoom on for
                    // this window, long-click and cell dragging off, and video stretched to fill
                    // the cell.
                    playerView.getPlayManager().setEnableElectronZoom(winIndex, true);
                    playerView.addCameraExInfo(winIndex, cameraExMap);
                    playerView.getPlayWindow().setLongClickEnable(false);
                    playerView.getPlayWindow().setCellMoveFlag(false);
                    playerView.getPlayManager().setVideoFitXY(true);
                    playerView.requestLayout();
                }
                break;
            case PLAY_BATCH:
                // Expected args: [array of camera maps]. Cameras are added in bulk and only the
                // current page is played; a null or empty list leaves the manager untouched.
                List<Camera> cameras = ConvertUtil.convertJSEntry2Cameras(args.getArray(0));
                if (cameras != null && cameras.size() > 0) {
                    playerView.getPlayManager().addCameras(cameras);
                    playerView.getPlayManager().playCurPage();
                }
                break;
            case PLAY_CURPAGE:
                playerView.getPlayManager().playCurPage();
                break;
            case PLAY:
                playerView.getPlayManager().play(args.getInt(0));
                break;
            case UPDATE_CAMERA:
                // Replaces the camera at a window without playing it, unlike PLAY_REAL and
                // PLAY_BACK, which also start and configure the window.
                winIndex = args.getInt(0);
                cameraExMap = args.getMap(1);
                camera = ConvertUtil.convertJSEntry2Camera(cameraExMap);
                if (camera != null) {
                    playerView.getPlayManager().addCamera(winIndex, camera);
                }
                break;
            case STOP_REAL:
            case STOP_BACK:
            case STOP:
                playerView.getPlayManager().stop(args.getInt(0), false);
                break;
            case STOP_ALL:
                playerView.getPlayManager().stopAll(true, false);
                break;
            case REPLAY:
                playerView.getPlayManager().play(args.getInt(0));
                break;
            case RESUME:
                playerView.getPlayManager().resume(args.getInt(0));
                break;
            case PAUSE:
                playerView.getPlayManager().pause(args.getInt(0), false);
                break;
            case REMOVE:
                playerView.getPlayManager().removeStop(args.getInt(0), false);
                break;
            case REMOVE_ALL:
                playerView.getPlayManager().removeAll(true);
                break;
            case SET_PLAY_SPEED:
                // Expected args: [winIndex, speed]. The view's speed field is set before the call,
                // so it holds the requested value even when setPlaySpeed fails; only a success
                // sends an event, echoing the speed back.
                playerView.speed = (float) args.getDouble(1);
                if (playerView.getPlayManager().setPlaySpeed(args.getInt(0), (float) args.getDouble(1)) == ERR_OK) {
                    cmdRespMap.putDouble("speed", (float) args.getDouble(1));
                    sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                }
                break;
            case GET_PLAY_SPEED:
                float speed = playerView.getPlayManager().getPlaySpeed(args.getInt(0));
                cmdRespMap.putDouble("speed", speed);
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case SEEK:
                winIndex = args.getInt(0);
                int seekTime = args.getInt(1);
                playerView.getPlayManager().seekByTime(winIndex, seekTime, true);
                playerView.requestLayout();
                break;
            case OPEN_AUDIO:
                winIndex = args.getInt(0);
                // Audio focus is requested only once the window's audio actually opened, while
                // CLOSE_AUDIO abandons focus after closing without checking any result.
                if (playerView.getPlayManager().openAudio(winIndex) == ERR_OK) { // success
                    playerView.requestAudioFocus();
                }
                break;
            case CLOSE_AUDIO:
                winIndex = args.getInt(0);
                playerView.getPlayManager().closeAudio(winIndex);
                playerView.abandonAudioFocus();
                break;
            case START_TALK:
            case START_CHANNEL_TALK: // 开启对话，包括通道对话
                // Expected args: [winIndex, talk map]. Missing keys fall back to an empty deviceID
                // and token and to channelID -1; START_TALK and START_CHANNEL_TALK build the same
                // parameters, differing only by whatever channelID the map supplies.
                LCOpenTalkParam param = new LCOpenTalkParam();
                ReadableMap talkExMap = args.getMap(1);
                String deviceID = "";
                int channelID = -1;
                if (talkExMap.hasKey("deviceID")) {
                    deviceID = talkExMap.getString("deviceID");
                }
                String token = "";
                if (talkExMap.hasKey("token")) {
                    token = talkExMap.getString("token");
                }
                if (talkExMap.hasKey("channelID")) {
                    channelID = talkExMap.getInt("channelID");
                }
                param.setDeviceID(deviceID);
                param.setToken(token);
                // The encrypt key is set to the device ID, not to a separate value from the map.
                param.setEncryptKey(deviceID);
                param.setChannelID(channelID);
                LCOpenTalk openTalk = new LCOpenTalk(param);
                int startTalkWinIndex = args.getInt(0);
                Log.i("TAG", "startTalkIndex:" + startTalkWinIndex + ", thread-name:" + Thread.currentThread().getName());
                playerView.getPlayManager().startTalk(startTalkWinIndex, openTalk);
                break;
            case STOP_TALK:
                winIndex = args.getInt(0);
                playerView.getPlayManager().stopTalk(winIndex);
                // Audio focus is abandoned after stopping the talk without checking any result
                // from stopTalk.
                playerView.abandonAudioFocus();
                break;
            case SET_HOST:
                // Expected args: string, int, string, forwarded unchanged; GET_MEDIA_FOLDER reads
                // the same three values plus the view's context and returns the folder in the
                // response.
                PlayUtil.setHost(args.getString(0), args.getInt(1), args.getString(2));
                break;
            case GET_MEDIA_FOLDER:
                String mediaFolder = PlayUtil.getMediaFolder(playerView.getContext(), args.getString(0), args.getInt(1), args.getString(2));
                cmdRespMap.putString("mediaFolder", mediaFolder);
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case START_RECORD:
                // Reset first so that a failed start leaves startRecordTime at 0, which makes a
                // later STOP_RECORD skip the capture view.
                startRecordTime = 0;
                String videoPath = args.getString(1);
                String endStr = ".mp4";
                // The thumbnail path is the video path with its last ".mp4" and everything after
                // it replaced by ".jpg", e.g. "/data/rec/cam1.mp4" becomes "/data/rec/cam1.jpg".
                // If the path has no ".mp4", lastIndexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                String[] filePaths = new String[]{videoPath, videoPath.substring(0, videoPath.lastIndexOf(endStr)) + PHOTO_SUFFIX};
                RECORD_IMAGE_PATH = filePaths[1];
                int recordRet = playerView.getPlayManager().startRecord(args.getInt(0), filePaths, 1, 0, 0); // 1:generate thumbnail
                // On success the start time is recorded; on failure the returned code replaces
                // result 0. Both paths still send the event carrying the two file paths.
                if (recordRet == ERR_OK) {
                    startRecordTime = System.currentTimeMillis();
                } else {
                    cmdRespMap.putInt("result", recordRet);
                }
                cmdRespMap.putString("videoPath", filePaths[0]);
                cmdRespMap.putString("imagePath", filePaths[1]);
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case STOP_RECORD:
                winIndex = args.getInt(0);
                if (playerView.getPlayManager().stopRecord(winIndex) == ERR_OK) {
                    // Duration in whole seconds, truncated: a start at 10,000 ms and a stop at
                    // 75,500 ms gives 65,500 / 1000 = 65. The capture view then gets the
                    // recording's thumbnail path with type 1.
                    long curTime = System.currentTimeMillis();
                    if (startRecordTime > 0) {
                        long diff = (curTime - startRecordTime) / 1000;
                        playerView.initCaptureView(RECORD_IMAGE_PATH, 1, diff);
                    }
                }
                break;
            case SNAP_SHOT:
                String fileName = args.getString(1);
                boolean genThumbnail = args.getBoolean(2);
                boolean isCapture = args.getBoolean(3);
                long curTime = System.currentTimeMillis();
                // Expected args: [winIndex, fileName, genThumbnail, isCapture]. A snapshot is
                // taken only when at least 1000 ms have passed since startRecordTime; e.g. a start
                // at 5,000 ms blocks snapshots until 6,000 ms. Inside that window nothing is
                // captured and no event is sent, which also holds off snapshots for a second after
                // START_RECORD succeeds.
                if (startRecordTime + 1000 <= curTime) {
                    if (playerView.getPlayManager().snapShot(args.getInt(0), fileName, genThumbnail) == ERR_OK) {
                        // A capturing snapshot moves startRecordTime to now, so another snapshot
                        // within one second is skipped. It also opens the capture view with type 2
                        // and zero duration.
                        if (isCapture) {
                            startRecordTime = System.currentTimeMillis();
                            playerView.initCaptureView(fileName, 2, 0);
                        }
                    }
                    // The file name is sent back even when snapShot failed, since result stays 0
                    // and this step sits outside the success check.
                    cmdRespMap.putString("data", fileName);
                    sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                }
                break;
            case MAXIMIZE_WINDOW:
                // On SDK levels below Android M the command does nothing; return ends the method
                // just as break would, since nothing follows the switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    playerView.getPlayManager().maximizeWindow(args.getInt(0));
                return;
            case RESUME_WINDOW:
                playerView.getPlayManager().resumeWindow(args.getInt(0));
                break;
            case IS_WINDOW_MAX:
                cmdRespMap.putBoolean("isWindowMax", playerView.getPlayManager().isWindowMax());
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                return;
            case SET_ENABLE_PTZ:
                winIndex = args.getInt(0);
                boolean enablePtz = args.getBoolean(1);
                playerView.getPlayManager().setEnablePtz(winIndex, enablePtz);
                break;
            case SET_ENABLE_EZOOM:
                winIndex = args.getInt(0);
                boolean enableEZoom = args.getBoolean(1);
                playerView.getPlayManager().setEnableElectronZoom(winIndex, enableEZoom);
                break;
            case IS_OPEN_PTZ:
                winIndex = args.getInt(0);
                cmdRespMap.putBoolean("isPtzOpened", playerView.getPlayManager().isOpenPtz(winIndex));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case IS_OPEN_AUDIO:
                winIndex = args.getInt(0);
                cmdRespMap.putBoolean("isAudioOpened", playerView.getPlayManager().isOpenAudio(winIndex));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case IS_RECORDING:
                winIndex = args.getInt(0);
                cmdRespMap.putBoolean("isRecording", playerView.getPlayManager().isRecording(winIndex, 0));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case IS_TALKING:
                winIndex = args.getInt(0);
                cmdRespMap.putBoolean("isTalking", playerView.getPlayManager().isTalking(winIndex));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case IS_PLAYING:
                winIndex = args.getInt(0);
                cmdRespMap.putBoolean("isPlaying", playerView.getPlayManager().isPlaying(winIndex));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case IS_PAUSE:
                cmdRespMap.putBoolean("isPause", playerView.getPlayManager().isPause(args.getInt(0)));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_SELECTED_WINDOW_INDEX:
                cmdRespMap.putInt("winIndex", playerView.getPlayManager().getSelectedWindowIndex());
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_PAGE_CELL_NUMBER:
                cmdRespMap.putInt("cellNum", playerView.getPlayManager().getPageCellNumber());
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_CURRENT_PAGE:
                cmdRespMap.putInt("curPage", playerView.getPlayManager().getCurrentPage());
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_PAGE_COUNT:
                cmdRespMap.putInt("pageCount", playerView.getPlayManager().getPageCount());
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_WININDEX_BY_POSITION:
                cmdRespMap.putInt("winIndex", playerView.getPlayManager().getWinIndexByPosition(args.getInt(0)));
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
            case GET_CAMERA_BY_INDEX:
                args.getInt(0);
                cmdRespMap.putMap("camera", null);
                sendCmdRespEvent(playerView.getContext(), cmdRespMap);
                break;
        }
    }

    /**
     * The tag is the view id, so JS can tell which player a response belongs to. result starts
     * at 0 here; START_RECORD replaces it with the returned code when starting fails, and other
     * failures show up only as a missing event or as data.
     */
    private WritableMap getCmdRespMap(int cmd, int tag) {
        WritableMap map = Arguments.createMap();
        map.putInt("cmd", cmd);
        map.putInt("tag", tag);
        map.putInt("result", 0); // 0:表示接口调用成功
        return map;
    }

    /**
     * Emits map as a "Player_Resp" event to JS listeners. When the view's context is not a
     * ReactContext, the response is dropped silently.
     */
    private void sendCmdRespEvent(Context context, WritableMap map) {
        if (!(context instanceof ReactContext)) {
            return;
        }
        ((ReactContext) context).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("Player_Resp", map);

    }


    /**
     * Success code compared against the int results of play manager calls such as openAudio,
     * setPlaySpeed, startRecord, stopRecord and snapShot.
     */
    public final static int ERR_OK = 0;
    /**
     * Suffix for the thumbnail path that START_RECORD derives from the video path.
     */
    public final static String PHOTO_SUFFIX =  ".jpg";
    public final static String VIDEO_MP4 =  ".mp4";
}
