/*
 * Lists the player commands, each paired with a string name. getCommandById maps an integer to the
 * constant whose ordinal equals it. As a result, the number a caller sends is the constant's
 * position in declaration order, and inserting or reordering constants changes the meaning of
 * every later number. Ids with no matching constant, such as negative ones or ones past the end,
 * resolve to UNKNOWN.
 */
package com.talberel.playerlib;

/**
 * 播放相关的消息指令
 */

public enum EnumPlayCommand {
  /**
   * 初始化播放器
   */
  INIT("init"),
  /**
   * 反初始化
   */
  UNINIT("uninit"),
  /**
   * 设置工具栏显示与隐藏
   */
  SET_ALL_TOOLBAR("setAllToolBar"),

  /**
   * 更新播放器
   */
  UPDATE_CAMERA("updateCamera"),
  /**
   * 播放实况
   */
  PLAY_REAL("playRtspReal"),

  /**
   * 停止播放实况
   */
  STOP_REAL("stopRtspReal"),

  /**
   * 播放录像
   */
  PLAY_BACK("playRtspBack"),

  /**
   * 停止播放回放
   */
  STOP_BACK("stopRtspBack"),

  /**
   * 播放单个视频
   */
  PLAY_SINGLE("playSingle"),

  /**
   * 批量播放视频
   */
  PLAY_BATCH("playBatch"),

  /**
   * 播放当前Page
   */
  PLAY_CURPAGE("playCurPage"),

  /**
   * 播放选中窗口
   */
  PLAY("play"),

  /**
   * 停止播放选中窗口
   */
  STOP("stop"),

  /**
   * 停止播放全部
   */
  STOP_ALL("stopAll"),

  /**
   * 对选中窗口重新播放
   */
  REPLAY("replay"),

  /**
   * 恢复播放选中窗口
   */
  RESUME("resume"),

  /**
   * 暂停选中窗口
   */
  PAUSE("pause"),

  /**
   * 移除选中窗口
   */
  REMOVE("remove"),

  /**
   * 移除所有窗口
   */
  REMOVE_ALL("removeAll"),

  /**
   * 设置选中窗口回放速度
   */
  SET_PLAY_SPEED("setPlaySpeed"),

  /**
   * 获取选中窗口回放速度
   */
  GET_PLAY_SPEED("getPlaySpeed"),
  /**
   * 重置电子显示比例
   */
  RESET_EZOOM_SCALE("resetEZoomScale"),

  /**
   * 设置窗口进度条时间
   */
  SEEK("seek"),

  /**
   * 开启音频
   */
  OPEN_AUDIO("openAudio"),

  /**
   * 关闭音频
   */
  CLOSE_AUDIO("closeAudio"),

  /**
   * 开启对讲
   */
  START_CHANNEL_TALK("startChannelTalk"),

  /**
   * 开始语音对讲
   */
  START_TALK("startTalk"),

  /**
   * 停止语音对讲
   */
  STOP_TALK("stopTalk"),

  /**
   * 设置主机相关参数
   */
  SET_HOST("setHost"),

  /**
   * 获取录像/抓拍文件的目录
   */
  GET_MEDIA_FOLDER("getMediaFolder"),

  /**
   * 开启本地录像
   */
  START_RECORD("startRecord"),

  /**
   * 停止本地录像
   */
  STOP_RECORD("stopRecord"),

  /**
   * 本地抓拍
   */
  SNAP_SHOT("snapShot"),

  /**
   * 最大化播放窗口
   */
  MAXIMIZE_WINDOW("maximizeWindow"),

  /**
   * 恢复播放窗口
   */
  RESUME_WINDOW("resumeWindow"),

  /**
   * 判断当前播放窗口是否最大化
   */
  IS_WINDOW_MAX("isWindowMax"),

  /**
   * 开启云台控制
   */
  SET_ENABLE_PTZ("setEnablePtz"),

  /**
   * 开启电子放大
   */
  SET_ENABLE_EZOOM("setEnableEZoom"),

  /**
   * 查询是否开启ptz控制
   */
  IS_OPEN_PTZ("isPtzOpened"),

  /**
   * 查询是否打开音频
   */
  IS_OPEN_AUDIO("isAudioOpened"),

  /**
   * 查询是否在录制
   */
  IS_RECORDING("isRecording"),

  /**
   * 查询是否在讲话
   */
  IS_TALKING("isTalking"),

  /**
   * 查询选中窗口是否在播放
   */
  IS_PLAYING("isPlaying"),

  /**
   * 查询选中窗口是否暂停
   */
  IS_PAUSE("isPause"),

  /**
   * 获取选中窗口位置
   */
  GET_SELECTED_WINDOW_INDEX("getSelectedWindowIndex"),

  /**
   * 获取每页窗口数量
   */
  GET_PAGE_CELL_NUMBER("getPageCellNumber"),

  /**
   * 获取当前页索引
   */
  GET_CURRENT_PAGE("getCurrentPage"),

  /**
   * 获取页数
   */
  GET_PAGE_COUNT("getPageCount"),

  /**
   * 获取点击的窗口位置
   */
  GET_WININDEX_BY_POSITION("getWinIndexByPosition"),

  /**
   * 获取通道号
   */
  GET_CAMERA_BY_INDEX("getCamera"),

  /**
   * Fallback for getCommandById. It sits last, so it shifts no other ordinal.
   */
  UNKNOWN("unknow");
  /**
   * Set once by the constructor. getCommandById ignores it and matches by ordinal only.
   */
  private String name;

  EnumPlayCommand(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Scans values() linearly, which builds a fresh array on each call. For example, id 2 skips INIT
   * (0) and UNINIT (1) and returns SET_ALL_TOOLBAR.
   */
  public static EnumPlayCommand getCommandById(int id) {
    for (EnumPlayCommand c : EnumPlayCommand.values()) {
      if (c.ordinal() == id) {
        return c;
      }
    }
    // Reached when no ordinal matched.
    return EnumPlayCommand.UNKNOWN;
  }
}
