/*
 * Pairs each player, PTZ, window-control and talk-result value with a stable string key and an int
 * taken from the matching play-component enum. The view manager walks these enums and exports
 * key-to-value maps to JavaScript, so scripts compare against the same ints the component reports.
 * Each int is the ordinal of the library enum constant, so it follows that library's declaration
 * order, not the order declared here. PlayRespKey only supplies field-name strings.
 */
package com.talberel.playerlib;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;

public class Constants {
    //播放返回类型
    public static class PlayRespKey {
        /**
         * Field names for play response data; any reader must use these exact spellings.
         */
        public static final String TAG_KEY = "tag";
        public static final String CMD_KEY = "cmd";
        public static final String IS_PLAYING = "isPlaying";
        public static final String IS_AUDIO_OPENED = "isAudioOpened";
        public static final String IS_TALKING = "isTalking";
        public static final String IS_PTZ_OPENED = "isPtzOpened";
        public static final String IS_PAUSE = "isPause";
        public static final String IS_RECORDING = "isRecording";
        public static final String RESULT = "result";
        public static final String WIN_INDEX = "winIndex";
    }

    //播放状态
    public enum PlayState {
        /**
         * Each value is computed when the enum is first loaded, as the position of the named
         * constant in PlayStatusType, not this constant's own ordinal; if PlayStatusType were
         * reordered, the exported numbers would shift with it.
         */
        eStreamStartRequest(PlayStateKey.STREAM_START_REQUEST, PlayStatusType.eStreamStartRequest.ordinal()),
        eStreamPlayed(PlayStateKey.STREAM_PLAYED, PlayStatusType.eStreamPlayed.ordinal()),
        ePlayFirstFrame(PlayStateKey.PLAY_FIRST_FRAME, PlayStatusType.ePlayFirstFrame.ordinal()),
        ePlayEnd(PlayStateKey.PLAY_END, PlayStatusType.ePlayEnd.ordinal()),
        /**
         * The constant here is spelled eNetworkaAbort while the library constant is eNetworkAbort;
         * only the key "networkAbort" and the int reach JavaScript, so the spelling of this name
         * does not matter to scripts.
         */
        eNetworkaAbort(PlayStateKey.NETWORK_ABORT, PlayStatusType.eNetworkAbort.ordinal()),
        ePlayFailed(PlayStateKey.PLAY_FAILED, PlayStatusType.ePlayFailed.ordinal()),
        eBadFile(PlayStateKey.BAD_FILE, PlayStatusType.eBadFile.ordinal()),
        eSeekFailed(PlayStateKey.SEEK_FAILED, PlayStatusType.eSeekFailed.ordinal()),
        eSeekSuccess(PlayStateKey.SEEK_SUCCESS, PlayStatusType.eSeekSuccess.ordinal()),
        eSeekCrossBorder(PlayStateKey.SEEK_CROSS_BORDER, PlayStatusType.eSeekCrossBorder.ordinal()),
        eStatusUnknow(PlayStateKey.STATUS_UNKNOW, PlayStatusType.eStatusUnknown.ordinal()),
        eStatusTimeOut(PlayStateKey.STATUS_TIMEOUT, PlayStatusType.eStatusTimeOut.ordinal());

        /**
         * Assigned only in the constructor and never changed afterwards, so each constant's key
         * and value pair is fixed.
         */
        private String key;
        private int value;

        PlayState(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        /**
         * Holding the key strings in a nested class lets the enum constants above refer to them in
         * their constructor arguments.
         */
        public static class PlayStateKey {
            public static final String STREAM_START_REQUEST = "streamStartRequest";
            public static final String STREAM_PLAYED = "streamPlayed";
            public static final String PLAY_FIRST_FRAME = "playFirstFrame";
            public static final String PLAY_END = "playEnd";
            public static final String NETWORK_ABORT = "networkAbort";
            public static final String PLAY_FAILED = "playFailed";
            public static final String BAD_FILE = "badFile";
            public static final String SEEK_FAILED = "seekFailed";
            public static final String SEEK_SUCCESS = "seekSuccess";
            public static final String SEEK_CROSS_BORDER = "seekCrossBorder";
            public static final String STATUS_UNKNOW = "statusUnknow";
            public static final String STATUS_TIMEOUT = "statusTimeOut";
        }
    }

    //云台操作
    public enum PtzOpType {
        /**
         * Same pattern as PlayState: a string key for scripts plus the ordinal of the matching
         * PtzOperation constant.
         */
        up(PtzOpTypeKey.UP, PtzOperation.up.ordinal()),
        down(PtzOpTypeKey.DOWN, PtzOperation.down.ordinal()),
        left(PtzOpTypeKey.LEFT, PtzOperation.left.ordinal()),
        right(PtzOpTypeKey.RIGHT, PtzOperation.right.ordinal()),
        leftUp(PtzOpTypeKey.LEFTUP, PtzOperation.leftUp.ordinal()),
        rightUp(PtzOpTypeKey.RIGHTUP, PtzOperation.rightUp.ordinal()),
        leftDown(PtzOpTypeKey.LEFTDOWN, PtzOperation.leftDown.ordinal()),
        rightDown(PtzOpTypeKey.RIGHTDOWN, PtzOperation.rightDown.ordinal()),
        zoomin(PtzOpTypeKey.ZOOMIN, PtzOperation.zoomin.ordinal()),
        zoomout(PtzOpTypeKey.ZOOMOUT, PtzOperation.zoomout.ordinal()),
        stop(PtzOpTypeKey.STOP, PtzOperation.stop.ordinal()),
        deFault(PtzOpTypeKey.DEFAULT, PtzOperation.deFault.ordinal());
        private String key;
        private int value;

        PtzOpType(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        public static class PtzOpTypeKey {
            public static final String UP = "up";
            public static final String DOWN = "down";
            public static final String LEFT = "left";
            public static final String RIGHT = "right";
            public static final String LEFTUP = "leftUp";
            public static final String RIGHTUP = "rightUp";
            public static final String LEFTDOWN = "leftDown";
            public static final String RIGHTDOWN = "rightDown";
            /**
             * The exported key is "zoomIn", capitalized unlike the constant name zoomin; scripts
             * look up the key, not the enum name.
             */
            public static final String ZOOMIN = "zoomIn";
            public static final String ZOOMOUT = "zoomOut";
            public static final String STOP = "stop";
            /**
             * The key keeps the mixed case "deFault" that the enum constant also uses.
             */
            public static final String DEFAULT = "deFault";

        }
    }

    //窗口control类型
    public enum WinControlType {
        /**
         * Values come from ControlType ordinals; refresh is paired with Control_Reflash while
         * scripts see the key "refresh".
         */
        open(WinControlTypeKey.OPEN, ControlType.Control_Open.ordinal()),
        refresh(WinControlTypeKey.REFRESH, ControlType.Control_Reflash.ordinal()),
        replay(WinControlTypeKey.REPLAY, ControlType.Control_Replay.ordinal());
        private String key;
        private int value;

        WinControlType(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        public static class WinControlTypeKey {
            public static final String OPEN = "open";
            public static final String REFRESH = "refresh";
            public static final String REPLAY = "replay";
        }
    }

    //语音对讲返回相应类型
    public enum TalkResType {
        /**
         * The int is the position of the matching TalkResultType constant; unknown is paired with
         * eTalkUnknow but exported under the key "talkUnknown".
         */
        success(TalkResultKey.TALK_SUCCESS, TalkResultType.eTalkSuccess.ordinal()),
        failed(TalkResultKey.TALK_FAILED, TalkResultType.eTalkFailed.ordinal()),
        unknown(TalkResultKey.TALK_UNKNOWN, TalkResultType.eTalkUnknow.ordinal()),
        /**
         * The trailing comma before the semicolon is allowed in enum constant lists; the semicolon
         * is required because fields and methods follow.
         */
        ;
        private String key;
        private int value;

        TalkResType(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        /**
         * These strings become the key names of the TalkResultType map that the view manager
         * exports.
         */
        public static class TalkResultKey {
            public static final String TALK_SUCCESS = "talkSuccess";
            public static final String TALK_FAILED = "talkFailed";
            public static final String TALK_UNKNOWN = "talkUnknown";
        }
    }
}
