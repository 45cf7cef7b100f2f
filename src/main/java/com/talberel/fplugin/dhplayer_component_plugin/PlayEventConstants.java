/*
 * Holds string names for player events: the onPlayListener callback and the event names for play
 * status, playback time, total recording time and bitrate changes.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

public class PlayEventConstants {
    /**
     * Flutter上报播放器状态回调方法
     */
    public static final String MEDIA_PLAY_EVENT_CALLBACK = "onPlayListener";

    public static class PlayEventName{
        /**
         * 播放状态
         */
        public static final String PLAY_STATUS = "onPlayStatus";

        public static final String PLAY_TIME = "onPlayTime";// 回放时间点信息

        public static final String FILE_TIME  = "onFileTime";// 录像总时间

        public static final String SHOW_BITRATE = "onShowBitrate"; //码流变换时通知

    }
}
