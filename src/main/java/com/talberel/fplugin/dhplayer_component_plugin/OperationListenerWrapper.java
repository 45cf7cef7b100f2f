/*
 * Turns window-component operation callbacks into named events for Flutter. Each override builds a
 * new map keyed by its parameter names and passes it, with an event name, to the
 * DispatchEventWrapper given at construction. Every callback uses that wrapper, so it must not be
 * null.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import com.android.dahua.dhplaycomponent.IOperationListener;
import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;

import java.util.HashMap;
import java.util.Map;

public class OperationListenerWrapper extends IOperationListener{
    private DispatchEventWrapper mDispatchEventWrapper;
    public  OperationListenerWrapper(DispatchEventWrapper dispatchEventWrapper){
        mDispatchEventWrapper = dispatchEventWrapper;
    }
    @Override
    public void onWindowSelected(int winIndex){
        Map<String, Object> winOperationInfo = new HashMap<>();
        winOperationInfo.put("winIndex", winIndex);
        // The event names repeat the callback names, except for the three sit-position callbacks
        // further down.
        mDispatchEventWrapper.sendWinOperationEvent("onWindowSelected", winOperationInfo);
    }

    @Override
    public void onPageChange(int newPage, int prePage, int type) {
        // type is forwarded as the raw int the component passes, while onControlClick converts an
        // enum.
        Map<String, Object> pageChangeInfo = new HashMap<>();
        pageChangeInfo.put("newPage", newPage);
        pageChangeInfo.put("prePage", prePage);
        pageChangeInfo.put("type", type);
        mDispatchEventWrapper.sendWinOperationEvent("onPageChange", pageChangeInfo);
    }

    @Override
    public void onSplitNumber(int curCellNumber, int curPage, int preCellNumber, int prePage) {
        Map<String, Object> onSplitNumberInfo = new HashMap<>();
        // The current and previous cell count and page go into one map, so a listener gets both
        // layouts from a single event.
        onSplitNumberInfo.put("curCellNumber", curCellNumber);
        onSplitNumberInfo.put("curPage", curPage);
        onSplitNumberInfo.put("preCellNumber", preCellNumber);
        onSplitNumberInfo.put("prePage", prePage);
        mDispatchEventWrapper.sendWinOperationEvent("onSplitNumber", onSplitNumberInfo);
    }

    @Override
    public void onControlClick(int winIndex, ControlType type) {
        Map<String, Object> onControlClickInfo = new HashMap<>();
        onControlClickInfo.put("winIndex", winIndex);
        // The enum is sent as its ordinal, so Dart sees an int that follows ControlType's
        // declaration order, for example 0 for its first constant.
        onControlClickInfo.put("type", type.ordinal());
        mDispatchEventWrapper.sendWinOperationEvent("onControlClick", onControlClickInfo);
    }

    @Override
    public void onSelectWinIndexChange(int newWinIndex, int oldWinIndex) {
        Map<String, Object> onSelectWinIndexChangeInfo = new HashMap<>();
        // Both the new and the old index go into one map, so one event carries both ends of the
        // change.
        onSelectWinIndexChangeInfo.put("newWinIndex", newWinIndex);
        onSelectWinIndexChangeInfo.put("oldWinIndex", oldWinIndex);
        mDispatchEventWrapper.sendWinOperationEvent("onSelectWinIndexChange", onSelectWinIndexChangeInfo);
    }

    @Override
    public boolean onWindowDBClick(int winIndex, int type) {
        Map<String, Object> onWindowDBClickInfo = new HashMap<>();
        onWindowDBClickInfo.put("winIndex", winIndex);
        onWindowDBClickInfo.put("type", type);
        mDispatchEventWrapper.sendWinOperationEvent("onWindowDBClick", onWindowDBClickInfo);
        // false is returned whatever the event carries; nothing from the Dart side feeds into it.
        return false;
    }

    @Override
    public void onMoveWindowBegin(int winIndex) {
        Map<String, Object> onMoveWindowBeginInfo = new HashMap<>();
        onMoveWindowBeginInfo.put("winIndex", winIndex);
        mDispatchEventWrapper.sendWinOperationEvent("onMoveWindowBegin", onMoveWindowBeginInfo);
    }

    @Override
    public void onMovingWindow(int winIndex, float x, float y) {
        Map<String, Object> onMovingWindowInfo = new HashMap<>();
        onMovingWindowInfo.put("winIndex", winIndex);
        onMovingWindowInfo.put("x", x);
        onMovingWindowInfo.put("y", y);
        mDispatchEventWrapper.sendWinOperationEvent("onMovingWindow", onMovingWindowInfo);
    }

    @Override
    public boolean onMoveWindowEnd(int winIndex, float x, float y) {
        Map<String, Object> onMoveWindowEndInfo = new HashMap<>();
        onMoveWindowEndInfo.put("winIndex", winIndex);
        onMoveWindowEndInfo.put("x", x);
        onMoveWindowEndInfo.put("y", y);
        mDispatchEventWrapper.sendWinOperationEvent("onMoveWindowEnd", onMoveWindowEndInfo);
        // As with onWindowDBClick, the result is false for every call.
        return false;
    }

    @Override
    public void onStartSitPosition(int winIndex, float x, float y) {
        Map<String, Object> onStartSitPositionInfo = new HashMap<>();
        onStartSitPositionInfo.put("winIndex", winIndex);
        onStartSitPositionInfo.put("x", x);
        onStartSitPositionInfo.put("y", y);
        // The sit-position events are sent as sitPositionStart, sitPositionDoing and
        // sitPositionStop rather than under the callback names, so Dart listeners must use these
        // strings.
        mDispatchEventWrapper.sendWinOperationEvent("sitPositionStart", onStartSitPositionInfo);
    }

    @Override
    public void onDoingSitPosition(int winIndex, float x, float y) {
        Map<String, Object> onDoingSitPositionInfo = new HashMap<>();
        onDoingSitPositionInfo.put("winIndex", winIndex);
        onDoingSitPositionInfo.put("x", x);
        onDoingSitPositionInfo.put("y", y);
        mDispatchEventWrapper.sendWinOperationEvent("sitPositionDoing", onDoingSitPositionInfo);
    }

    @Override
    public void onStopSitPosition(int winIndex, float x, float y) {
        Map<String, Object> onStopSitPositionInfo = new HashMap<>();
        onStopSitPositionInfo.put("winIndex", winIndex);
        onStopSitPositionInfo.put("x", x);
        onStopSitPositionInfo.put("y", y);
        mDispatchEventWrapper.sendWinOperationEvent("sitPositionStop", onStopSitPositionInfo);
    }
}
