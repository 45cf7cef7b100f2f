/*
 * Static helpers for the play window component. They encode and decode combined window indexes for
 * sub-windows, add a sub-window suffix to file paths, and turn player error codes into
 * PlayStatusType values. The encoder produces (winIndex + 1) * 1000 + 1, and the decoders undo it
 * with /1000 - 1 and %1000. Both status methods choose a protocol-specific converter, one by
 * camera class and one by a name string, and apply the same override order.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudBasePBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FinanceCloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ICCPbCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.FinanceCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.playManagerInner.DssUtil;
import com.android.dahua.dhplaycomponent.playManagerInner.HlsUtil;
import com.android.dahua.dhplaycomponent.playManagerInner.HttpUtil;
import com.android.dahua.dhplaycomponent.playManagerInner.RtspUtil;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;

import java.io.File;

/**
 * @Description: 播放工具类
 */

public class PlayerUtil {
    /**
     * Static, so one value is shared by every window in the process and is reached only through
     * the accessors at the bottom.
     */
    private static boolean GlobalKeepFrame;

    //播放失败或断开的超时错误
    public static final int CODE_PLAYER_TIMEOUT = 91000;

    // WinIndex  拆分成 父Index 、 SubIndex 、InnerSubIndex ---start----
    private static final int INDEX_BASE = 1000;
    public static final int PARENT_SUB_INDEX = 0;
    public static final int FIRST_SUB_INDEX = 1;
    public static final  int MAX_WINDOW_COUNT = 2;

    /**
     * True for any value other than 0, negative values included.
     */
    public static boolean isChildWindow(int winIndex) {
        return winIndex != PARENT_SUB_INDEX;
    }

    /**
     * Values above 1000 count as combined indexes; 1000 itself does not, which matches the check
     * in getWinIndexByInnerSubIndex.
     */
    public static boolean isInnerSubIndex(int infos) {
        return infos > 1000;
    }

    /**
     * Only whether subIndex is zero matters: (2, 0) returns 2 unchanged, while (2, 1) or (2, 5)
     * both return 3001.
     */
    public static int getInnerSubIndexBySubIndex(int winIndex, int subIndex) {
        int innerSubIndex = winIndex;
        if (subIndex != PlayerUtil.PARENT_SUB_INDEX) {
            innerSubIndex = PlayerUtil.getInnerSubIndexByWinIndex(winIndex);
        }
        return innerSubIndex;
    }

    //窗口序号转化为唯一通道序号
    public static int getInnerSubIndexByWinIndex(int winIndex) {
        // Always encodes sub index 1: winIndex 3 gives (3 + 1) * 1000 + 1 = 4001. The +1 on
        // winIndex lifts window 0 to 1001, so for any winIndex of 0 or more isInnerSubIndex
        // recognizes the result.
        if (winIndex > 1000) throw new RuntimeException("winIndex>1000,is may be subIndex,Please check!");
        return (winIndex + 1) * INDEX_BASE + 1;
    }

    public static int getWinIndexByInnerSubIndex(int innerSubIndex) {
        if (innerSubIndex <= 1000)
            throw new RuntimeException("innerSubIndex<=1000,is may be winIndex,Please check!");
        // Integer division drops the sub-index digits: 4001 / 1000 - 1 = 3.
        return innerSubIndex / INDEX_BASE - 1;
    }

    /**
     * Takes the low three digits of a combined index, so 4001 gives 1; a plain window index gives
     * PARENT_SUB_INDEX.
     */
    public static int getSubIndexByWinIndex(int winIndex) {
        if (winIndex > INDEX_BASE) {
            return winIndex % INDEX_BASE;
        } else {
            return PARENT_SUB_INDEX;
        }
    }

    /**
     * Like getWinIndexByInnerSubIndex, but a value that is not combined comes back unchanged
     * instead of throwing: 4001 gives 3, and 3 gives 3.
     */
    public static int getParentIndexByWinIndex(int winIndex) {
        if (winIndex > INDEX_BASE) {
            return winIndex / INDEX_BASE - 1;
        } else {
            return winIndex;
        }
    }

    //end 拆分 Index

    public static boolean isAllDigits(String input) {
        // The whole string must be an optional leading minus followed by digits, so "+5" and "1.0"
        // return false, and a null input throws NullPointerException.
        return input.matches("-?\\d+");
    }

    private static String getFileNameByPath(String path) {
        // Returns the text after the last '/', or the whole path when it has no '/'.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    private static String getFileDirByPath(String path) {
        // A path without '/' makes lastIndexOf return -1, and substring then throws.
        return path.substring(0, path.lastIndexOf("/"));
    }

    //在文件名后追加子窗口序号
    public static String getNewFileNameBySubIndex(int index, String sourceFile) {
        // Index 1 and "/data/rec/a.mp4" give "/data/rec/a_1.mp4". The path needs a '/' and the
        // file name a '.', or substring throws. Only the last dot counts, so "a.b.mp4" becomes
        // "a.b_1.mp4".
        String fileDir = getFileDirByPath(sourceFile);
        String fileName = getFileNameByPath(sourceFile);

        String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        String fileBaseName = fileName.substring(0, fileName.lastIndexOf("."));

        fileBaseName = fileBaseName + "_" + index;
        return fileDir + File.separator + fileBaseName + "." + fileExtension;
    }

    // winIndex 播放失败结果码转为状态码
    public static PlayStatusType getPlayStatusByResult(WindowChannelInfo windowChannelInfo, int streamType, int errorCode) {
        // eStatusUnknown is also the result for camera classes that none of the checks below
        // match.
        PlayStatusType status = PlayStatusType.eStatusUnknown;
        if (windowChannelInfo == null || windowChannelInfo.getCameraParam() == null) {
            return status;
        }
        if (errorCode == CODE_PLAYER_TIMEOUT) { //播放超时
            return PlayStatusType.eStatusTimeOut;
        }
        // The checks run in sequence and later ones overwrite earlier results. The Hls rule for
        // stream type 1, then the CommunityCloudRTCamera rule, and last stream type 99 take
        // precedence over earlier choices. Stream type 99 forces ePlayFailed for any camera.
        if (windowChannelInfo.getCameraParam() instanceof RTSPRTCamera || windowChannelInfo.getCameraParam() instanceof RTSPPBCamera) {
            status = RtspUtil.changePlayStatus(errorCode);
        }
        if (windowChannelInfo.getCameraParam() instanceof HttpRTCamera || windowChannelInfo.getCameraParam() instanceof HttpPBCamera) {
            if (streamType == 5) { //走http
                status = HttpUtil.changePlayStatus(errorCode);
            } else { //走rtsp
                status = RtspUtil.changePlayStatus(errorCode);
            }
        }
        // Because this is an else-if chain, at most one of the LC, DSS-group and Hls branches
        // runs.
        if (windowChannelInfo.getCameraParam() instanceof LCRTCamera) {
            if (streamType == 5) { //走http
                status = HttpUtil.changePlayStatus(errorCode);
            } else { //走rtsp
                status = RtspUtil.changePlayStatus(errorCode);
            }
        } else if (windowChannelInfo.getCameraParam() instanceof ICCRTCamera ||
                windowChannelInfo.getCameraParam() instanceof ICCPbCamera ||
                windowChannelInfo.getCameraParam() instanceof DPSRTCamera ||
                windowChannelInfo.getCameraParam() instanceof DPSPBCamera ||
                windowChannelInfo.getCameraParam() instanceof CloudBaseRTCamera ||
                windowChannelInfo.getCameraParam() instanceof CloudBasePBCamera ||
                windowChannelInfo.getCameraParam() instanceof FinanceCloudRTCamera ||
                windowChannelInfo.getCameraParam() instanceof FinanceCloudPBCamera
                ) {
            status = DssUtil.changePlayStatus(errorCode);
        } else if (windowChannelInfo.getCameraParam() instanceof CloudRTCamera || windowChannelInfo.getCameraParam() instanceof CloudPBCamera) {
            status = HlsUtil.changePlayStatus(errorCode);
        }
        if ((windowChannelInfo.getCameraParam() instanceof LCPBCamera || windowChannelInfo.getCameraParam() instanceof CloudPBCamera) && streamType == 1) {
            status = HlsUtil.changePlayStatus(errorCode);
        }
        if (windowChannelInfo.getCameraParam() instanceof CommunityCloudRTCamera) {
            status = RtspUtil.changePlayStatus(errorCode);
        }
        if (streamType == 99) {
            status = PlayStatusType.ePlayFailed;
        }
        return status;

    }
    public static PlayStatusType getPlayStatusByCameraInfo(String cameraInfo, int streamType, int errorCode) {
        // Same decision order as getPlayStatusByResult, but matched by substrings of the name
        // string, with Express names where the other method checks ICC classes. Order matters
        // here: "CommunityCloudRTCamera" also contains "CloudRTCamera" and first takes the Hls
        // branch, which the later Community check overwrites. "FinanceCloudRTCamera" reaches the
        // DSS branch before the Cloud branch.
        PlayStatusType status = PlayStatusType.eStatusUnknown;
        if (cameraInfo == null ) {
            return status;
        }
        if (errorCode == CODE_PLAYER_TIMEOUT) { //播放超时
            return PlayStatusType.eStatusTimeOut;
        }
        if (cameraInfo.contains("RTSPRTCamera") || cameraInfo.contains("RTSPPBCamera")) {
            status = RtspUtil.changePlayStatus(errorCode);
        }
        if (cameraInfo.contains("HttpRTCamera") || cameraInfo.contains("HttpPBCamera")) {
            if (streamType == 5) { //走http
                status = HttpUtil.changePlayStatus(errorCode);
            } else { //走rtsp
                status = RtspUtil.changePlayStatus(errorCode);
            }
        }
        if (cameraInfo.contains("LCRTCamera")) {
            if (streamType == 5) { //走http
                status = HttpUtil.changePlayStatus(errorCode);
            } else { //走rtsp
                status = RtspUtil.changePlayStatus(errorCode);
            }
        } else if (cameraInfo.contains("ExpressRTCamera") || cameraInfo.contains("ExpressPbCamera")
                || cameraInfo.contains("DPSRTCamera") || cameraInfo.contains("DPSPBCamera") ||
                cameraInfo.contains("CloudBaseRTCamera") || cameraInfo.contains("CloudBasePBCamera")
                || cameraInfo.contains("FinanceCloudRTCamera") || cameraInfo.contains("FinanceCloudPBCamera")) {
            status = DssUtil.changePlayStatus(errorCode);
        } else if (cameraInfo.contains("CloudRTCamera") || cameraInfo.contains("CloudPBCamera")) {
            status = HlsUtil.changePlayStatus(errorCode);
        }
        if ((cameraInfo.contains("LCPBCamera") || cameraInfo.contains("CloudPBCamera")) && streamType == 1) {
            status = HlsUtil.changePlayStatus(errorCode);
        }
        if (cameraInfo.contains("CommunityCloudRTCamera")) {
            status = RtspUtil.changePlayStatus(errorCode);
        }
        if (streamType == 99) {
            status = PlayStatusType.ePlayFailed;
        }
        return status;
    }
    public static void setGlobalKeepFrame(boolean bKeepFrame) {
        // No other helper in this class reads the flag; it is only returned by getGlobalKeepFrame.
        GlobalKeepFrame = bKeepFrame;
    }

    public static boolean getGlobalKeepFrame() {
        return GlobalKeepFrame;
    }

}
