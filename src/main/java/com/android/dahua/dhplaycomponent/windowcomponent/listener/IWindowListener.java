/*
 * Declares the callbacks a window component raises toward its owner, most of them keyed by the
 * cell window index. They cover two-finger and PTZ zoom, translation, long press, fling and
 * slipping gestures, page changes, surface creation and change, and playback and stream status.
 * The interface extends the inner media-play and operation listener interfaces, so an implementer
 * must supply their methods as well.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.listener;

import android.view.MotionEvent;

import com.android.dahua.dhplaycomponent.playManagerInner.IMediaPlayListenerInner;
import com.android.dahua.dhplaycomponent.playManagerInner.IOperationListenerInner;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.Direction;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.EventType;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ZoomType;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.Time;
import com.android.dahua.dhplaycomponent.windowcomponent.window.CellWindow;

public interface IWindowListener extends IMediaPlayListenerInner, IOperationListenerInner {
    /**
     * 双指缩放
     */
    void onEZooming(int index, float zoom);

    /**
     * ptz缩放
     */
    void onPTZZooming(int index, float zoom);

    /**
     * PTZ zoom has its own begin and end pair below, whose end, unlike onEZoomEnd, also reports a
     * ZoomType.
     */
    void onEZoomBegin(int index);

    /**
     * 双指缩放结束
     */
    void onEZoomEnd(int index);

    void onPTZZoomBegin(int index);

    void onPTZZoomEnd(int index, ZoomType zoomType);

    /**
     * 平移事件
     */
    void onTranslate(int index, float xPos, float yPos);

    /**
     * Of the four long-press callbacks, only onWindowLongPressed omits the Direction; all four
     * return a boolean.
     */
    boolean onWindowLongPressBegin(int index, Direction direction);

    boolean onWindowLongPressed(int index);

    boolean onWindowLongPressing(int index, Direction direction);

    boolean onWindowLongPressEnd(int index, Direction direction);

    /**
     * 平移事件开始
     */
    boolean onTranslateBegin(int index);

    /**
     * 平移事件结束
     */
    boolean onTranslateEnd(int index);

    /**
     * 划屏滑动事件
     */

    boolean onDirectionEvent(Direction type);

    /**
     * Carries a generic event as an EventType with a free-form key and value string.
     */
    boolean onEvent(EventType eventType, String key, String value);

    void onSlippingBegin(Direction type);

    void onSlippingEnd(Direction type);

    /**
     * 划屏移动事件
     *
     * @param firstEvent 按下位置
     * @param lastEvent  移动位置
     * @param xVelocity  x轴方向速率
     * @param yVelocity  y轴方向速率
     * @param type       移动方向
     */
    boolean onFlingMoveing(int index, MotionEvent firstEvent, MotionEvent lastEvent,
                           float xVelocity, float yVelocity, Direction type);

    /**
     * 镜头等比缩放结束
     *
     * @param fishType 缩放方式
     */
    void onFishEyeZoomEnd(int index, ZoomType fishType);

    /**
     * Takes no index, unlike most callbacks here.
     */
    void onBeforePageChange();

    /**
     * 无更多页情况回调
     *
     * @param isFromFling 是否是划屏
     */
    void onNoMorePage(boolean isFromFling);

    /**
     * surfaceview 被创建时回调，此时才真正的可以播放视频了
     */
    void onSurfaceCreated(CellWindow cellWindow, int index);

    void onWindowUnSelected(int index);
    /**
     * 画面尺寸发生改变
     */
    void onSurfaceChanged(CellWindow cellWindow, int index);

    void onBadFile(int index);

    void onFrameLost(int index);

    void onNetworkDisconnected(int index);

    void onPlayFinished(int index);

    void onPlayReady(int index);

    void onPlayerCreateFinish(int index);

    /**
     * A playback result arrives as both a string and an integer code.
     */
    void onPlayerResult(int index, String strResult, int intResult);

    /**
     * Time comes as a Time object with an int progress; onPlayerTimeAndStamp below gives it as a
     * string plus a long stamp instead.
     */
    void onPlayerTime(int index, Time time, int progress);

    void onPlayerTimeAndStamp(int index, String time, long timeStamp, long usageText);

    void onRecordStop(int index, int usageTest);

    void onStreamPlayed(int index);

    void onStreamStartRequest(int index);

    /**
     * Overload of onStreamStartRequest that also passes a groupId; implementers must provide both.
     */
    void onStreamStartRequest(int index, int groupId);

    void onStreamTypeChange(int index, int oldStreamType, int newStreamType, int groupId);

    void resetStreamStartRequest(int index);

}
