/*
 * MEDIA_PLAY_EVENT_CALLBACK is the event type shared by the four play events. OnPlayKey holds the
 * eventName values DispatchEventManager uses to tell those events apart. EnumPlayEvent wraps the
 * same strings and returns them from toString.
 */
package com.talberel.playerlib;

/**
 * 播放相关事件的key,key-value值
 */

public class PlayEventConstants {

  public static final String MEDIA_PLAY_EVENT_CALLBACK = "onPlayListener";
  public static class OnPlayKey{

    public static final String PLAY_STATUS = "onPlayStatus";
    public static final String SHOW_BITRATE = "onShowBitrate";
    public static final String PLAY_TIME = "onPlayTime";
    public static final String FILE_TIME = "onFileTime";
  }

  public enum EnumPlayEvent {
    /** 播放状态 */
    EVENT_PLAY_STATUS(OnPlayKey.PLAY_STATUS),
    /** 视频码流 */
    EVENT_PLAY_BITRATE(OnPlayKey.SHOW_BITRATE),
    /** 播放时间 */
    EVENT_PLAY_TIME(OnPlayKey.PLAY_TIME),
    /** 录像文件时间 */
    EVENT_FILE_TIME(OnPlayKey.FILE_TIME);

    private String name;

    EnumPlayEvent(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
