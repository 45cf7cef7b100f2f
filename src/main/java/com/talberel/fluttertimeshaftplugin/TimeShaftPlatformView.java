/*
 * Hosts a date seek bar as a Flutter platform view and drives it through two channels per view.
 * Dart method calls are mapped through EnumCommands and applied to the seek bar, answered with
 * success, a current-time value or notImplemented. Listening on the event channel sets the sink on
 * the seek bar's DispatchEventManager; cancelling and dispose clear it. On construction the axis
 * gets today's local span in seconds, and a panRange JSON string in the creation params replaces
 * it through setRange. The string helpers parse record slices, ranges and style JSON with Gson
 * before applying them.
 */
package com.talberel.fluttertimeshaftplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talberel.dateseek.DispatchEventManager;
import com.talberel.dateseek.EnumCommands;
import com.talberel.dateseek.RCTDateSeekBar;
import com.talberel.dateseek.bean.ShaftStyle;
import com.talberel.dateseek.bean.TimeSlice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TimeShaftPlatformView implements PlatformView, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    private RCTDateSeekBar mDateSeekBar;
    private MethodChannel channel;
    private EventChannel eventChannel;

    /**
     * Taken from the seek bar after setup; onListen, onCancel and dispose set or clear its event
     * sink.
     */
    private DispatchEventManager mDispatchEventManager;

    TimeShaftPlatformView(Context context, BinaryMessenger messenger, int id, Map<String, Object> params) {
        // The view id keeps each instance's channels apart: for id 3 the Dart side must use
        // fluttertimeshaftplugin/timeshaft3 for methods and fluttertimeshaftplugin/timeshaft/e_3
        // for events.
        channel = new MethodChannel(messenger, "fluttertimeshaftplugin/timeshaft" + id);
        eventChannel = new EventChannel(messenger, "fluttertimeshaftplugin/timeshaft/e_" + id);
        eventChannel.setStreamHandler(this);
        channel.setMethodCallHandler(this);

        mDateSeekBar = new RCTDateSeekBar(context);
        initParams(mDateSeekBar, params);
        mDispatchEventManager = mDateSeekBar.getDispatchEventManager();
    }

    private void initParams(RCTDateSeekBar seekBar, Map<String, Object> params) {
        // Orientation is set to true before any range is applied; setShaftStyle with a style
        // string sets it again from isPortrait.
        seekBar.setOrientation(true);
        //初始化坐标轴范围
        initDefaultRange(seekBar);

        if (null != params) {
            // The default range is applied first, so it stays in place when panRange is missing or
            // is not a String; a string is handed to setRange, which ignores an empty one.
            Object range = params.get("panRange");
            if (range != null && range instanceof String) {
                setRange(seekBar, (String) range);
            }
        }
    }

    private void initDefaultRange(RCTDateSeekBar seekBar) {
        // Both ends are local-time epoch milliseconds cut to whole seconds by integer division, so
        // the span runs from midnight to 23:59:59; on a 24-hour day end minus start is 86399. The
        // int cast keeps seconds only while they fit in a signed 32-bit int.
        int start = (int) (getDailyStartTime(System.currentTimeMillis()) / 1000);
        int end = (int) (getDailyEndTime(System.currentTimeMillis()) / 1000);
        TimeSlice range = new TimeSlice(start, end);
        // Serializing the slice makes setRange apply it the same way it applies a panRange string,
        // including its end > start check.
        setRange(seekBar, new Gson().toJson(range));
    }

    /**
     * 获取从1970年1月1日起，指定天时间的毫秒数中最小时间的毫秒数，也就是0点0分0秒0毫秒
     * 获取时，获取了当前系统的时区，并根据时区对时间进行了时差弥补，最终返回毫秒数
     *
     * @param time
     * @return
     */
    private long getDailyStartTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 获取从1970年1月1日起，指定天时间的毫秒数中最大时间的毫秒数，也就是23点59分59秒999毫秒
     * 获取时，获取了当前系统的时区，并根据时区对时间进行了时差弥补，最终返回毫秒数
     *
     * @param time
     * @return
     */
    private long getDailyEndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    @Override
    public View getView() {
        return mDateSeekBar;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // getCommandByName is assumed never to return null. A null here would make the switch
        // throw NullPointerException. Commands with no case are answered with notImplemented on
        // result.
        EnumCommands command = EnumCommands.getCommandByName(call.method);
        switch (command) {
            case CMD_SET_DATE_ARRAY: {
                setRecordDatas(mDateSeekBar, (String) call.arguments);
                result.success(null);
                break;
            }

            case CMD_SET_CUR_VALUE: {
                // The argument is unboxed as Integer, so Dart must send an int that the standard
                // codec encodes in 32 bits; unlike setCurValue, zero and negative values are
                // passed on too.
                mDateSeekBar.setProgress((Integer) call.arguments);
                result.success(null);
                break;
            }

            case CMD_GET_CUR_VALUE: {
                // Multiplying by 1.0 makes the reply a double, so the Dart side receives a double
                // and not an int.
                result.success(mDateSeekBar.getCurTime() * 1.0);
                break;
            }

            case CMD_SET_ZERO_TIME: {
                mDateSeekBar.setStartDate((Integer) call.arguments);
                result.success(null);
                break;
            }

            case CMD_SET_TIME_SHAFT_STYLE: {
                // The style arrives as a map and goes to the seek bar as it is; the JSON-string
                // setShaftStyle below is not used on this path.
                mDateSeekBar.setShaftStyle((Map<String, Object>) call.arguments);
                result.success(null);
                break;
            }

            default: {
                result.notImplemented();
                break;
            }
        }
    }

    @Override
    public void dispose() {
        // Removing both handlers and the sink stops method calls and events from reaching this
        // view once it is disposed.
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        mDispatchEventManager.setEventSink(null);
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {

    }

    @Override
    public void onFlutterViewDetached() {

    }

    @Override
    public void onInputConnectionLocked() {

    }

    @Override
    public void onInputConnectionUnlocked() {

    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // The event sink is stored in this view's seek bar, so each time-shaft view sends its
        // events to its own listener.
        mDispatchEventManager.setEventSink(events);
    }

    @Override
    public void onCancel(Object arguments) {
        mDispatchEventManager.setEventSink(null);
    }

    public void setRecordDatas(RCTDateSeekBar seekBar, String recordData) {
        // The anonymous TypeToken subclass keeps the generic List<TimeSlice> type, which Gson
        // needs to build TimeSlice elements.
        Type type = new TypeToken<List<TimeSlice>>() {
        }.getType();
        List<TimeSlice> clipRects = new Gson().fromJson(recordData, type);
        seekBar.setClipRects(clipRects);
    }

    public void setCurValue(RCTDateSeekBar seekBar, int seconds) {
        // Zero and negative seconds are ignored and leave the progress unchanged.
        if (seconds > 0) {
            seekBar.setProgress(seconds);
        }
    }

    public void setZeroTime(RCTDateSeekBar seekBar, String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }

        TimeSlice timeSlice = new Gson().fromJson(time, TimeSlice.class);

        // The slice is applied only when its end is not after its start: the start becomes the
        // start date and setEndDate runs with no argument. A slice with end > start changes
        // nothing.
        if (timeSlice.getEndTime() <= timeSlice.getStartTime()) {
            seekBar.setStartDate(timeSlice.getStartTime());
            seekBar.setEndDate();
        }
    }

    public void setRange(RCTDateSeekBar seekBar, String range) {
        if(TextUtils.isEmpty(range)){
            return;
        }

        TimeSlice timeSlice = new Gson().fromJson(range, TimeSlice.class);
        int start = timeSlice.getStartTime();
        int end = timeSlice.getEndTime();
        // Only a strictly increasing pair is applied; start 100 with end 50, or two equal values,
        // fall back to the no-argument setStartDate and setEndDate.
        if (end > start) {
            seekBar.setStartDate(start);
            seekBar.setEndDate(end);
        } else {
            seekBar.setStartDate();
            seekBar.setEndDate();
        }
    }

    /**
     * 设置所有样式风格
     *
     * @param style 样式参数的格式必须如下示例所示：
     *              {"dateColor":"#ffffffff","dateFontSize":40,"timeColor":"#ffffffff",
     *              "timeFontSize":20,"scaleColor":"#fff5c865","scaleFontSize":24,
     *              "backgroundColor":"#8429a7ba","defaultSegColor":"#8429a7bb"}
     */
    public void setShaftStyle(RCTDateSeekBar seekBar, String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
        ShaftStyle shaftStyle = new Gson().fromJson(style, ShaftStyle.class);

        //日期文字颜色
        String dateColor = shaftStyle.getDateColor();
        if (!TextUtils.isEmpty(dateColor)) {
            seekBar.setDateTextColor(parseJSColor(dateColor));
        }

        //日期字体大小
        int dateFontSize = shaftStyle.getDateFontSize();
        // Gson leaves an absent numeric key at 0, so a size is applied only when positive; in the
        // same way null or empty colours are skipped and keep the current colour.
        if (dateFontSize > 0) {
            seekBar.setDateTextSize(dateFontSize);
        }

        //时间文字颜色
        String timeColor = shaftStyle.getTimeColor();
        if (!TextUtils.isEmpty(timeColor)) {
            seekBar.setTimeTextColor(parseJSColor(timeColor));
        }

        //时间字体大小
        int timeFontSize = shaftStyle.getTimeFontSize();
        if (timeFontSize > 0) {
            seekBar.setTimeTextSize(timeFontSize);
        }

        //精度文字颜色
        String scaleColor = shaftStyle.getScaleColor();
        if (!TextUtils.isEmpty(scaleColor)) {
            seekBar.setScaleTextColor(parseJSColor(scaleColor));
        }

        //精度字体大小
        int scaleFontSize = shaftStyle.getScaleFontSize();
        if (scaleFontSize > 0) {
            seekBar.setScaleTextSize(scaleFontSize);
        }

        //背景颜色填充颜色
        String backgroundColor = shaftStyle.getBackgroundColor();
        if (!TextUtils.isEmpty(backgroundColor)) {
            // One parsed value feeds all four background setters, so the fill, the background and
            // both margin areas get this colour.
            seekBar.setFillBgColor(parseJSColor(backgroundColor));
            //背景颜色填充颜色
            seekBar.setBackGroundColor(parseJSColor(backgroundColor));
            //背景颜色填充margin区域颜色
            seekBar.setBackGroundMarginColor(parseJSColor(backgroundColor));
            //背景颜色填充margin颜色
            seekBar.setFillGroundMarginColor(parseJSColor(backgroundColor));
        }

        //有录像填充颜色
        String defaultSegColor = shaftStyle.getDefaultSegColor();
        if (!TextUtils.isEmpty(defaultSegColor)) {
            seekBar.setFillColor(parseJSColor(defaultSegColor));
        }

        //横竖屏幕
        boolean portrait = shaftStyle.isPortrait();
        // A style without an isPortrait key, like the example above, deserializes as false and
        // still sets the orientation.
        seekBar.setOrientation(portrait);

    }

    /**
     * 解析 #RRGGBB 或 #RRGGBBAA 格式的颜色为 ARGB 整数
     */
    private int parseJSColor(String color) {
        if (color.charAt(0) != '#') {
            throw new IllegalArgumentException("Unknown color");
        }
        // The hex digits after '#' are parsed into a long, so 6 or 8 digits fit with no sign
        // trouble; a non-hex character throws NumberFormatException.
        long value = Long.parseLong(color.substring(1), 16);
        long argb;
        if (color.length() == 7) {
            argb = 0xFF000000L | value;
        } else if (color.length() == 9) {
            // 末尾的透明度移到最高字节
            argb = ((value & 0xFFL) << 24) | ((value & ~0xFFL) >> 8);
        } else {
            throw new IllegalArgumentException("Unknown color");
        }
        return (int) argb;
    }
}
