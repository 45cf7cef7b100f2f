/*
 * Each send method builds a fresh HashMap keyed by winIndex plus values of its own, then hands it
 * to dispatchEvent. That method writes the event name into the same map and passes it to whichever
 * sink setEventSink last stored. Enum values travel as ordinals, so the receiving side must decode
 * them by declaration order.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.talberel.fplugin.dhplayer_component_plugin.utils.UIUtil;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the player's events to the view's event channel, each a map with its "eventName", on the
 * main thread. Events are dropped while nothing listens. Names and keys as the RN twin
 * (com.talberel.playerlib.DispatchEventManager).
 */
public class DispatchEventWrapper {

    public static final String COMMON_EVENT_NAME_KEY = "eventName";

    /**
     * Replaced or cleared only through setEventSink; it stays null until the channel gets a
     * listener.
     */
    private EventChannel.EventSink mEventSink = null;

    public void setEventSink(EventChannel.EventSink eventSink) {
        mEventSink = eventSink;
    }

    public void sendPlayStatusEvent(int winIndex, PlayStatusType type) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        // An ordinal, so reordering PlayStatusType's constants changes the numbers the listener
        // sees.
        map.put("status", type.ordinal());
        dispatchEvent(PlayEventConstants.PlayEventName.PLAY_STATUS, map);
    }

    public void sendPlayTimeEvent(int winIndex, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        map.put("time", time);
        dispatchEvent(PlayEventConstants.PlayEventName.PLAY_TIME, map);
    }

    public void sendFileTimeEvent(int winIndex, long startTime, long endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        dispatchEvent(PlayEventConstants.PlayEventName.FILE_TIME, map);
    }

    public void sendShowBitrateEvent(int winIndex, int bitrate) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        map.put("bitrate", bitrate);
        dispatchEvent(PlayEventConstants.PlayEventName.SHOW_BITRATE, map);
    }

    /** A tap on the thumbnail of a snapshot (type 2) or record (type 1). */
    public void sendSnapEvent(int winIndex, String filePath, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        map.put("filePath", filePath);
        map.put("mediaCaptureType", type);
        dispatchEvent(SnapEventConstants.OnSnapKey.SNAP_STATE, map);
    }

    public void sendPtzControlEvent(int winIndex, PtzOperation operation, boolean isStop, boolean isLongPress) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        // Also an ordinal: adding or reordering PtzOperation constants shifts every later value.
        map.put("ptzOptType", operation.ordinal());
        map.put("isLongPress", isLongPress);
        dispatchEvent(PtzEventConstants.PtzEventName.PTZ_CONTROL, map);
    }

    public void sendTalkResultEvent(int winIndex, TalkResultType resultType) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        // The talk result likewise goes as its ordinal, tied to TalkResultType's declaration
        // order.
        map.put("talkResult", resultType.ordinal());
        dispatchEvent(TalkEventConstants.TalkEventName.TALK_RESULT, map);
    }

    public void sendRemoveWindowEvent(int winIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        sendWinOperationEvent(WinOpEventConstants.WinOpEventName.WINDOW_REMOVE, map);
    }

    public void sendSitPositionStart(int winIndex, float x, float y) {
        sendWinOperationEvent(WinOpEventConstants.WinOpEventName.SIT_POSITION_START, position(winIndex, x, y));
    }

    public void sendSitPositionStop(int winIndex, float x, float y) {
        sendWinOperationEvent(WinOpEventConstants.WinOpEventName.SIT_POSITION_STOP, position(winIndex, x, y));
    }

    /**
     * A null info becomes an empty HashMap, so dispatchEvent always has a map to add the event
     * name to.
     */
    public void sendWinOperationEvent(String eventName, Map<String, Object> info) {
        // A non-null info map is sent as it is and gets written to, so an immutable map throws
        // when the event name is put.
        dispatchEvent(eventName, info != null ? info : new HashMap<>());
    }

    /**
     * Shared by the start and stop position events so both send the same winIndex, x and y keys.
     */
    private static Map<String, Object> position(int winIndex, float x, float y) {
        Map<String, Object> map = new HashMap<>();
        map.put("winIndex", winIndex);
        map.put("x", x);
        map.put("y", y);
        return map;
    }

    private void dispatchEvent(String eventName, Map<String, Object> eventData) {
        // Copied to a local so the posted task sends to the sink present at call time, even if
        // setEventSink changes it before the task runs on the main thread.
        final EventChannel.EventSink eventSink = mEventSink;
        if (eventSink == null) {
            return;
        }
        // This overwrites any "eventName" key the caller already put in the map.
        eventData.put(COMMON_EVENT_NAME_KEY, eventName);
        // On the main thread success runs at once; from other threads it is queued on the main
        // looper, which keeps events in posting order.
        UIUtil.runOnUIThread(() -> eventSink.success(eventData));
    }
}
