/*
 * Connects a React Native JS component to an RCTDateSeekBar: it creates the bar, forwards the
 * bar's touch events to JS as onRCTTimeShaftView, and applies the recordData, curValue, zeroTime,
 * range and timeShaftStyle props. It also runs commands sent by ordinal id. The manager keeps the
 * last recordData and the last range so that zeroTime can apply the slices again and skip moving
 * the start date while a valid range is stored. Commands and touch-event names are published to JS
 * through the commands map and the Cmds view constant.
 */
package com.talberel.dateseek;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.talberel.dateseek.bean.TimeSlice;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = DateSeekBarViewManager.REACT_NAME)
public class DateSeekBarViewManager extends ViewGroupManager<RCTDateSeekBar> {
  /**
   * The name under which this manager and its view are registered with React.
   */
  protected static final String REACT_NAME = "RCTTimeShaftView";

  /**
   * Holds only the most recently created view; each new instance replaces it.
   */
  private RCTDateSeekBar mDateSeekBar;
  /**
   * These fields are kept on the manager rather than on a view, so every view created by this
   * manager instance shares them.
   */
  public ReadableArray mRecordData = null;
  public int start = 0;
  public int end = 0;

  @Override
  public String getName() {
    return REACT_NAME;
  }

  @Override
  protected RCTDateSeekBar createViewInstance(final ThemedReactContext reactContext) {
    final RCTDateSeekBar view = mDateSeekBar = new RCTDateSeekBar(reactContext);
    // The bar's touch events go out through the sink of its own DispatchEventManager: here to JS
    // as onRCTTimeShaftView of that view.
    view.getDispatchEventManager().setEventSink(new EventChannel.EventSink() {
      @Override
      public void success(Object event) {
        // The event map must carry the event name as a String and dateTime as an Integer, because
        // both values are cast directly.
        Map<String, Object> map = (Map<String, Object>) event;
        WritableMap data = Arguments.createMap();
        data.putString(DispatchEventManager.COMMON_EVENT_NAME_KEY, (String) map.get(DispatchEventManager.COMMON_EVENT_NAME_KEY));
        data.putInt("dateTime", (Integer) map.get("dateTime"));
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onRCTTimeShaftView", data);
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
      }

      @Override
      public void endOfStream() {
      }
    });
    return mDateSeekBar;
  }

  /**
   * recordData from JS: [{startTime, endTime}] in epoch seconds, the JSON of TimeSlice.
   */
  private static List<TimeSlice> toTimeSlices(@Nullable ReadableArray array) {
    // A null array comes back as null rather than an empty list, and callers pass it to
    // setClipRects unchanged.
    if (array == null) {
      return null;
    }
    List<TimeSlice> slices = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      ReadableMap slice = array.getMap(i);
      slices.add(new TimeSlice(slice.getInt("startTime"), slice.getInt("endTime")));
    }
    return slices;
  }

  @Override
  public void onDropViewInstance(RCTDateSeekBar view) {
    super.onDropViewInstance(view);
  }

  @Nullable
  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
    builder.put("onRCTTimeShaftView", MapBuilder.of("registrationName", "onRCTTimeShaftView"));
    return builder.build();
  }

  @Nullable
  @Override
  public Map<String, Integer> getCommandsMap() {
    MapBuilder.Builder<String, Integer> builder = MapBuilder.builder();
    EnumCommands[] enumCommands = EnumCommands.values();
    for (EnumCommands enumCommand : enumCommands) {
      // Command ids are the enum ordinals, and receiveCommand turns them back with getCommandById,
      // so reordering EnumCommands changes the ids that JS reads from this map.
      builder.put(enumCommand.getName(), enumCommand.ordinal());
    }
    return builder.build();
  }

  @Nullable
  @Override
  public Map<String, Object> getExportedViewConstants() {
    MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
    MapBuilder.Builder<String, Object> cmdsBuilder = MapBuilder.builder();
    CmdsEventConstants.EnumTouchEvent[] enumTouchEvents = CmdsEventConstants.EnumTouchEvent.values();
    for (CmdsEventConstants.EnumTouchEvent enumTouchEvent : enumTouchEvents) {
      // Each touch-event name maps to itself, so JS can compare the event names it receives
      // against Cmds entries.
      cmdsBuilder.put(enumTouchEvent.toString(), enumTouchEvent.toString());
    }
    builder.put("Cmds", cmdsBuilder.build());
    return builder.build();
  }

  @Override
  public void receiveCommand(final RCTDateSeekBar root, final int commandId, @Nullable final ReadableArray args) {
    super.receiveCommand(root, commandId, args);
    getCmdRespMap(commandId, root.getId());
    EnumCommands cmd = EnumCommands.getCommandById(commandId);
    switch (cmd) {
      case CMD_SET_DATE_ARRAY: {
        // args[0] holds the slice array in the same shape as the recordData prop.
        ReadableArray rectArray = args.getArray(0);
        root.setClipRects(toTimeSlices(rectArray));
        break;
      }
      case CMD_SET_CUR_VALUE: {
        int value = args.getInt(0);
        root.setProgress(value);
        break;
      }
      case CMD_SET_ZERO_TIME: {
        int value = args.getInt(0);
        root.setStartDate(value);
        break;
      }
      default:
        break;
    }
  }

  public static WritableMap getCmdRespMap(int cmd, int tag) {
    WritableMap map = Arguments.createMap();
    map.putInt("cmd", cmd);
    map.putInt("tag", tag);
    map.putInt("result", 0);
    return map;
  }

  @ReactProp(name = "recordData")
  public void setDataWithArray(RCTDateSeekBar view, @Nullable ReadableArray recordData) {
    mRecordData = recordData;
    view.setClipRects(toTimeSlices(recordData));
  }

  @ReactProp(name = "curValue")
  public void setCurValue(RCTDateSeekBar view, @Nullable int curValue) {
    // A value of zero or below is ignored, so curValue 0 leaves the current progress unchanged.
    if (curValue > 0) {
      view.setProgress(curValue);
    }

  }

  @ReactProp(name = "zeroTime")
  public void setZeroTime(RCTDateSeekBar view, @Nullable int curValue) {
    // The no-argument setEndDate runs on every zeroTime update, even when zeroTime is 0.
    view.setEndDate();
    if (curValue > 0) {
      // The start date comes from zeroTime only when no usable range is stored; with the initial
      // 0/0, or with range [100, 50], end <= start holds and zeroTime wins.
      if (end <= start) {
        view.setStartDate(curValue);
      }
      // The stored recordData is converted again and reapplied after the start-date step.
      view.setClipRects(toTimeSlices(mRecordData));
    }
  }

  @ReactProp(name = "range")
  public void setRange(RCTDateSeekBar view, @Nullable ReadableArray curValue) {
    // range is read as [start, end] and stored even when invalid, because setZeroTime checks these
    // fields.
    start = curValue.getInt(0);
    end = curValue.getInt(1);

    // Both dates are applied only for a forward range; for example, [50, 100] sets both, but [100,
    // 100] sets neither.
    if (end > start) {
      view.setStartDate(start);
      view.setEndDate(end);
    }
  }


  @ReactProp(name = "timeShaftStyle")
  public void setShaftStyle(RCTDateSeekBar view, @Nullable ReadableMap styleObj) {
    if (styleObj == null) {
      return;
    }

    if (styleObj.hasKey("date") && !styleObj.isNull("date")) {
      ReadableMap dateObj = styleObj.getMap("date");
      if (dateObj.hasKey("dateColor")) {
        view.setDateTextColor(parseJSColor(dateObj.getString("dateColor")));
      }

      if (dateObj.hasKey("dateFont")) {
        // Font sizes arrive as integers and become floats, and dateFont also sets the time text
        // size, so a timeFont in the same style object overrides it afterwards.
        float size = dateObj.getInt("dateFont");
        view.setDateTextSize(size);
        view.setTimeTextSize(size);
      }
    }
    if (styleObj.hasKey("time") && !styleObj.isNull("time")) {
      ReadableMap dateObj = styleObj.getMap("time");
      if (dateObj.hasKey("timeColor")) {
        view.setTimeTextColor(parseJSColor(dateObj.getString("timeColor")));
      }
      if (dateObj.hasKey("timeFont")) {
        float size = dateObj.getInt("timeFont");
        view.setTimeTextSize(size);
      }
    }

    if (styleObj.hasKey("scale") && !styleObj.isNull("scale")) {
      ReadableMap dateObj = styleObj.getMap("scale");
      if (dateObj.hasKey("scaleColor")) {
        view.setScaleTextColor(parseJSColor(dateObj.getString("scaleColor")));
      }
      if (dateObj.hasKey("scaleFont")) {
        // the given font size is read but a fixed size is applied
        dateObj.getInt("scaleFont");

        view.setScaleTextSize(14);
      }
    }
    // One background color is applied to the fill, the background and both margin colors.
    if (styleObj.hasKey("background")) {
      String background = styleObj.getString("background");
      view.setFillBgColor(parseJSColor(background));
      view.setBackGroundColor(parseJSColor(background));
      view.setBackGroundMarginColor(parseJSColor(background));
      view.setFillGroundMarginColor(parseJSColor(background));

    }
    // defaultSegColor sets the fill color, while background sets the fill background color.
    if (styleObj.hasKey("defaultSegColor")) {
      String background = styleObj.getString("defaultSegColor");
      view.setFillColor(parseJSColor(background));
    }
    if (styleObj.hasKey("isPortrait")) {
      boolean isPortrait = styleObj.getBoolean("isPortrait");
      view.setOrientation(isPortrait);
    }
  }

  // converts "#RRGGBB" or "#RRGGBBAA" into an ARGB color int
  private int parseJSColor(final String color) {
    // Only strings starting with '#' are accepted, and non-hex digits make parseLong throw
    // NumberFormatException.
    if (color.charAt(0) == '#') {
      long l = Long.parseLong(color.substring(1), 16);

      if (color.length() == 7) {
        // Six hex digits get full alpha; for example, "#112233" becomes 0xFF112233.
        l |= 0x00000000ff000000;
      } else if (color.length() != 9) {
        throw new IllegalArgumentException("Unknown color");
      } else {
        // Moves the trailing alpha byte to the front; for example, "#11223344" gives 0x44000000 |
        // 0x00112233 = 0x44112233.
        l = (l & 0xff) << 24 | (l & 0xffffff00) >> 8;
      }

      return (int) l;
    }

    throw new IllegalArgumentException("Unknown color");
  }
}
