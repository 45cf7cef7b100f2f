/*
 * Mirrors the player library's PlayStatusType as a local enum. convert2TransPlayStatus maps each
 * listed library status to the local constant with the matching meaning. eStatusIgnore has no
 * library counterpart in the switch, and it is the result for any status the switch does not list.
 */
package com.talberel.fplugin.dhplayer_component_plugin.been;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

public enum TransPlayStatus {

    /**
     * 未知
     */
    eStatusUnknown,

    /**
     * 播放成功
     */
    ePlayFirstFrame,

    ePlayEnd,

    /**
     * 网络中断
     */
    eNetworkaAbort,

    /**
     * 播放失败
     */
    ePlayFailed,

    /**
     * 媒体文件有错
     */
    eBadFile,

    /**
     * 跳转失败
     */
    eSeekFailed,

    /**
     * 跳转成功
     */
    eSeekSuccess,

    /**
     * 搜索越界
     */
    eSeekCrossBorder,

    /**
     * 播放结束
     */
    ePlayOver,

    /**
     * 播放无权限
     */
    ePlayNoPermission,

    /**
     * 保留
     */
    eStatusIgnore;


    /**
     * A null argument throws NullPointerException at the switch, because switching on an enum
     * reads its ordinal. Starting from eStatusIgnore means a PlayStatusType value without a case
     * here comes back as eStatusIgnore instead of failing.
     */
    public static TransPlayStatus convert2TransPlayStatus(PlayStatusType sourceStatus) {
        TransPlayStatus playStatus = TransPlayStatus.eStatusIgnore;
        switch (sourceStatus) {
            case eStatusUnknown:
                playStatus = TransPlayStatus.eStatusUnknown;
                break;
            case ePlayFirstFrame:
                playStatus = TransPlayStatus.ePlayFirstFrame;
                break;
            case ePlayEnd:
                playStatus = TransPlayStatus.ePlayEnd;
                break;
            // This is the only case whose names differ: the library constant is eNetworkAbort, and
            // the local constant is eNetworkaAbort.
            case eNetworkAbort:
                playStatus = TransPlayStatus.eNetworkaAbort;
                break;
            case ePlayFailed:
                playStatus = TransPlayStatus.ePlayFailed;
                break;
            case eBadFile:
                playStatus = TransPlayStatus.eBadFile;
                break;
            case eSeekFailed:
                playStatus = TransPlayStatus.eSeekFailed;
                break;
            case eSeekSuccess:
                playStatus = TransPlayStatus.eSeekSuccess;
                break;
            case eSeekCrossBorder:
                playStatus = TransPlayStatus.eSeekCrossBorder;
                break;
            case ePlayOver:
                playStatus = TransPlayStatus.ePlayOver;
                break;
            case ePlayNoPermission:
                playStatus = TransPlayStatus.ePlayNoPermission;
                break;
            default:
                break;
        }
        return playStatus;
    }
}
