/*
 * Turns player callbacks into React Native events for a player view. Each send method posts work
 * to the UI thread, builds a WritableMap tagged with the "eventName" key, and passes it to
 * dispatchEvent, which wraps it in a ReactPlayEvent addressed to the view's id and queues it on
 * the UIManagerModule event dispatcher. Play status, bitrate, time and file time all share the
 * "onPlayListener" event type and are told apart only by their eventName entry. Snapshot, window,
 * PTZ, talk, lifecycle and user-note events each use their own event type. Enum arguments are sent
 * as ordinals, so reordering those enums changes the numbers the JS side receives.
 */
package com.talberel.playerlib;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.PtzOperation;
import com.android.dahua.dhplaycomponent.common.TalkResultType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class DispatchEventManager {
  private static DispatchEventManager instance;

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards.
   */
  public static DispatchEventManager getInstance(){
    if(instance==null){
      instance = new DispatchEventManager();
    }
    return instance;
  }

  private DispatchEventManager(){

  }

  public void sendPlayStatusEvent(RCTDHPlayer view, int winIndex, PlayStatusType type) {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, PlayEventConstants.OnPlayKey.PLAY_STATUS);
        map.putInt("winIndex", winIndex);
        // Sends the position of the PlayStatusType constant, so its first constant arrives as 0.
        map.putInt("status", type.ordinal());
        dispatchEvent(view, PlayEventConstants.MEDIA_PLAY_EVENT_CALLBACK, map);
      }
    });
  }

  public void sendShowBitrateEvent(RCTDHPlayer view, int winIndex, float bitrate) {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, PlayEventConstants.OnPlayKey.SHOW_BITRATE);
        map.putInt("winIndex", winIndex);
        // WritableMap has no float setter, so the bitrate is widened to double.
        map.putDouble("bitrate", bitrate);
        dispatchEvent(view, PlayEventConstants.MEDIA_PLAY_EVENT_CALLBACK, map);
      }
    });
  }

  public void sendPlayTimeEvent(RCTDHPlayer view, int winIndex, long time) {
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, PlayEventConstants.OnPlayKey.PLAY_TIME);
        map.putInt("winIndex", winIndex);
        // Narrowing to int keeps only the low 32 bits, so a time above 2147483647 arrives wrapped
        // and wrong.
        map.putInt("time", (int) time);
        dispatchEvent(view, PlayEventConstants.MEDIA_PLAY_EVENT_CALLBACK, map);
      }
    });
  }

  /**
   * Uses its own event type with the fixed name "snapState". The path and capture type are passed
   * through unchanged.
   */
  public void sendSnapEvent(RCTDHPlayer view,final String path, final int type){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, "snapState");
        map.putString("filePath", path);
        map.putInt("mediaCaptureType", type);
        dispatchEvent(view,"onClickSnapViewListener",map);
      }
    });
  }

  public void sendFileTimeEvent(RCTDHPlayer view,int winIndex,long startTime,long endTime){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap Map = Arguments.createMap();
        Map.putString(COMMON_EVENT_NAME_KEY, PlayEventConstants.OnPlayKey.FILE_TIME);
        Map.putInt("winIndex", winIndex);
        // Both bounds are narrowed from long to int the same way as in sendPlayTimeEvent, so
        // values past the int range wrap.
        Map.putInt("startTime", (int)startTime);
        Map.putInt("endTime", (int)endTime);
        dispatchEvent(view, PlayEventConstants.MEDIA_PLAY_EVENT_CALLBACK, Map);
      }
    });
  }

  public void sendWinOperationEvent(RCTDHPlayer view,final String eventName, final WritableMap writableMap){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A map supplied by the caller is reused and written to later on the UI thread, so the
        // caller should not touch it after this call. Any eventName already in it is overwritten.
        // A null map yields an event that carries only the name.
        WritableMap map = (writableMap!=null)?writableMap:Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, eventName);
        dispatchEvent(view, "onWinOpListener", map);
      }
    });
  }

  public void sendPtzControlEvent(RCTDHPlayer view,final int winIndex, final PtzOperation oprType, final boolean isLongPress){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY,"onPtzControl");
        map.putInt("winIndex",winIndex);
        // Sends the PtzOperation constant's position, together with the window index and a flag
        // for long presses.
        map.putInt("ptzOptType",oprType.ordinal());
        map.putBoolean("isLongPress",isLongPress);
        dispatchEvent(view, "onPTZListener", map);
      }
    });
  }

  public void sendTalkResultEvent(RCTDHPlayer view, final int winIndex, final TalkResultType resultType){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY,"onTalkResult");
        map.putInt("winIndex",winIndex);
        map.putInt("talkResult",resultType.ordinal());
        dispatchEvent(view, "onTalkListener", map);
      }
    });
  }

  /**
   * Host lifecycle and user-note events carry only the name the caller supplies, under separate
   * event types.
   */
  public void sendHostStateEvent(RCTDHPlayer view, final String eventName){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, eventName);
        dispatchEvent(view, "onLifecycleListener", map);
      }
    });
  }

  public void sendUserNoteEvent(RCTDHPlayer view, final String eventName){
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WritableMap map = Arguments.createMap();
        map.putString(COMMON_EVENT_NAME_KEY, eventName);
        dispatchEvent(view, "onUserNoteListener", map);
      }
    });
  }

  /**
   * This key is shared by every event map, including the window maps filled by
   * OperationListenerWrapper.
   */
  public static final String COMMON_EVENT_NAME_KEY = "eventName";

  /**
   * Callers here invoke it from the UI thread. The view's context must be a ReactContext, or the
   * cast throws ClassCastException. The view id routes the event to that view, where it arrives
   * under eventType with the map as payload.
   */
  public void dispatchEvent(RCTDHPlayer player, String eventType, WritableMap map) {
    ReactContext reactContext = (ReactContext) player.getContext();
    int viewId = player.getId();
    reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
        .dispatchEvent(new ReactPlayEvent(viewId, eventType, map));
  }

  /**
   * Inner event type whose name and payload are fixed at construction and handed to the emitter
   * unchanged.
   */
  class ReactPlayEvent extends Event<ReactPlayEvent> {
    String eventName;
    WritableMap eventData;

    public ReactPlayEvent(int viewTag, String eventName, WritableMap eventData) {
      super(viewTag);
      this.eventName = eventName;
      this.eventData = eventData;
    }

    @Override
    public String getEventName() {
      return eventName;
    }

    public WritableMap getEventData() {
      return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
      rctEventEmitter.receiveEvent(getViewTag(), getEventName(), getEventData());
    }

    @Override
    public boolean canCoalesce() {
      return false;
    }
  }
}
