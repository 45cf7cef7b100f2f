/*
 * Maps player command names sent over the method channel to constants, each holding its wire
 * string. getCommandByName compares that string exactly, and getCommandById compares the
 * declaration ordinal. Both scan all values in order and fall back to UNKNOWN when nothing
 * matches.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

/**
 * 播放控制指令
 */
public enum EnumPlayCommand {
    INIT("init"), //初始化播放器
    UNINIT("uninit"), //销毁播放
    ADD_CAMERA("addCamera"), //添加单设备
    ADD_CAMERAS("addCameras"), //添加多设备
    PLAY_SINGLE("playSingle"), //播放单路
    PLAY_BATCH("playBatch"), //播放多路
    PLAY("play"), //启动播放
    STOP("stop"), //停止播放
    STOP_ALL("stopAll"), //停止所有播放
    RESUME("resume"), //恢复播放
    PAUSE("pause"), //暂停播放
    REMOVE("remove"), //移除播放
    REMOVE_ALL("removeAll"), //移除所有播放
    SET_PLAY_SPEED("setPlaySpeed"),//设置播放倍率
    GET_PLAY_SPEED("getPlaySpeed"),//获取播放倍率
    SEEK("seek"), //seek回放图像
    OPEN_AUDIO("openAudio"), //开启音频
    CLOSE_AUDIO("closeAudio"), //关闭音频
    START_TALK("startTalk"), //开启对讲
    START_TALK_CAMERA("startTalkCamera"), //开启设备对讲
    STOP_TALK("stopTalk"), //停止对讲
    START_RECORD("startRecord"), //开始设备视频本地录像
    STOP_RECORD("stopRecord"), //停止设备视频本地录像
    SNAP_SHOT("snapShot"), //拍摄快照
    MAXIMIZE_WINDOW("maximizeWindow"), //最大化窗口
    RESUME_WINDOW("resumeWindow"), //恢复窗口
    IS_WINDOW_MAX("isWindowMax"), //是否已最大化窗口
    SET_ENABLE_PTZ("setEnablePtz"), //设置允许PTZ控制
    SET_ENABLE_EZOOM("setEnableEZoom"),//设置支持电子放大
    IS_OPEN_PTZ("isPtzOpened"), //是否已启动PTZ
    IS_OPEN_AUDIO("isAudioOpened"), //是否已启动音频
    IS_RECORDING("isRecording"), //是否正在录像
    IS_TALKING("isTalking"), //获取设备对讲是否处于开启状态
    IS_PLAYING("isPlaying"),//判断是否正在播放
    IS_PAUSE("isPaused"),//是否处于暂停播放状态
    GET_SELECTED_WINDOW_INDEX("getSelectedWindowIndex"), //获取当前选中窗口
    GET_PAGE_CELL_NUMBER("getPageCellNumber"), //获取当前每页窗格个数
    GET_CURRENT_PAGE("getCurrentPage"), //获取当前页
    GET_PAGE_COUNT("getPageCount"), //获取总页数
    GET_WININDEX_BY_POSITION("getWinIndexByPosition"),//根据位置获取所处的窗口
    GET_CAMERA_BY_INDEX("getCamera"),//根据窗口号获取摄像机
    SET_SPLIT("setSplit"), //设置分屏布局
    REMOVE_LISTENERS("removeListeners"), //移除监听
    SHOW_PLAY_STOP("showPlayStop"), //是否显示播放、暂停按钮
    SET_CAN_REMOVE_CAMERA("setCanRemoveCameraByTrash"), //设置是否可用垃圾桶移除摄像机
    IS_CAN_REMOVE_CAMERA("canRemoveCameraByTrash"), //查询是否可用垃圾桶移除摄像机
    SET_ENABLE_SITPOSTION("setEnableSitPostion"), //设置是否开启四方位控制
    IS_OPEN_SITPOSITION("isOpenSitPosition"), //判断是否开启四方位控制
    SET_FREEZEMODE("setFreezeMode"), //切换画面复用模式
    GET_USER_TOKEN("getUserToken"), //获取UserToken
    GET_DEVICE_SOURCE_TYPE("getDeviceSourceType"), //获取资源类型
    /**
     * UNKNOWN is both the fallback and a real match, for the name unknown or for id 51, its
     * ordinal among the 52 constants.
     */
    UNKNOWN("unknown");  //未定义命令

    /**
     * The wire string that getCommandByName compares; it often differs from the constant name, as
     * with IS_OPEN_PTZ and isPtzOpened.
     */
    private String name;

    EnumPlayCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Ids are declaration positions, so INIT is 0 and ADD_CAMERA is 2, and inserting or reordering
     * constants changes the id of every later command; negative or too-large ids give UNKNOWN.
     */
    public static EnumPlayCommand getCommandById(int id) {
        for (EnumPlayCommand command : values()) {
            if (command.ordinal() == id) {
                return command;
            }
        }

        return EnumPlayCommand.UNKNOWN;
    }

    public static EnumPlayCommand getCommandByName(String methodCall) {
        for (EnumPlayCommand command : values()) {
            // Because the call is made on the constant's own name, a null method name matches
            // nothing and yields UNKNOWN; matching is case-sensitive.
            if (command.getName().equals(methodCall)) {
                return command;
            }
        }

        return EnumPlayCommand.UNKNOWN;
    }
}
