/*
 * Wraps a DateSeekBar and a time label in an inflated layout, and converts between absolute
 * epoch-second timestamps from the caller and second offsets from a start date that the bar draws
 * against. Setters forward styling to the bar or label, and setShaftStyle turns a nested map of
 * colors and fonts into those setters. setClipRects turns time slices into offset rectangles and
 * picks a zoom once. Touch callbacks record position and scale, block setProgress during a drag,
 * and push pan, pinch and in-progress events carrying an absolute time through this view's own
 * DispatchEventManager; mStartDate and the bar's start date must stay equal for offsets to line
 * up.
 */
package com.talberel.dateseek;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberel.dateseek.bean.TimeSlice;
import com.talberel.dateseek.view.DateSeekBar;
import com.talberel.fluttertimeshaftplugin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RCTDateSeekBar extends RelativeLayout {

    private TextView tvTime;
    private DateSeekBar dateSeekBar;
    private Date mStartDate;



    /**
     * Becomes true after the first non-empty setClipRects call picks a zoom, so later slice
     * updates keep whatever zoom the user has since set.
     */
    private boolean isInitScale = false;

    private float mCurScale = 1;
    /**
     * Position in seconds from mStartDate, not an absolute time; getCurTime adds the start back.
     */
    private float mCurPostion = 0;

    /**
     * True from the start of a touch until pan or pinch end, so setProgress cannot move the bar
     * under the user's finger.
     */
    private boolean mIsSeekbarTouching = false;

    private DispatchEventManager mDispatchEventManager;


    public RCTDateSeekBar(Context context) {
        super(context);
        init(context);
    }

    public RCTDateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RCTDateSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Zeroes hours, minutes and seconds of now (milliseconds are kept but vanish in the later
     * division by 1000) to start at local midnight today, then resets zoom to 1.
     */
    public void initDateSeekBar(){
        Date date = new Date(System.currentTimeMillis());
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        dateSeekBar.setStartDate(date);
        mStartDate = (Date)date.clone();
        setScale(1);
    }

    public int getCurTime(){
        // Example: a start of 1,700,000,000 s with position 3600.7 gives 1,700,003,600; a zero or
        // negative position clamps to the start itself.
        int curTime = (int)(mStartDate.getTime()/1000);
        int intPos = (int)mCurPostion;
        curTime += intPos <=0 ? 0 : intPos;
        return curTime;
    }


    /**
     * Same conversion, but for an offset reported by the bar during movement instead of the stored
     * position.
     */
    public int getCurTime(int curValue){
        int curTime = (int)(mStartDate.getTime()/1000);
        int intPos = (int)curValue;
        curTime += intPos <=0 ? 0 : intPos;
        return curTime;
    }


    private void init(Context context) {

        // Each bar has its own event manager, so its events reach the sink of this view only.
        this.mDispatchEventManager = new DispatchEventManager();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.play_back_ver_control_timeline_layout, this);

        tvTime = (TextView) view.findViewById(R.id.play_back_ver_control_time);
        dateSeekBar = (DateSeekBar) view.findViewById(R.id.play_back_time_date_ver_seekbar);
        dateSeekBar.setOnSeekBarChangeListener(mOnDateSeekBarChangeListener);


        // Must run after dateSeekBar is looked up, since it writes the start date into it; it also
        // sets mStartDate before any getCurTime or setProgress call can read it.
        initDateSeekBar();

    }


    /**
     * Callers attach a sink through this manager; until they do, every event from this view is
     * dropped.
     */
    public DispatchEventManager getDispatchEventManager() {
        return mDispatchEventManager;
    }

    public void setDateTextColor(int color){
        dateSeekBar.setDateTextColor(color);
    }

    public  void setDateTextSize(float size){
        dateSeekBar.setDateTextSize((int)size);
    }


    /**
     * Also recolors the bar's date text, so in setShaftStyle a "time" color overrides an earlier
     * "date" color on the bar.
     */
    public void setTimeTextColor(int color) {
        tvTime.setTextColor(color);
        dateSeekBar.setDateTextColor(color);
    }

    /**
     * Also resizes the bar's date text, so a "timeFont" applied after "dateFont" wins on the bar.
     */
    public void setTimeTextSize(float size) {
        tvTime.setTextSize(size);
        dateSeekBar.setDateTextSize((int)size);
    }


    public void setScaleTextColor(int color) {
        dateSeekBar.setScaleTextColrt(color);
    }

    public void setScaleTextSize(float size) {
        dateSeekBar.setScaleTextSize((int)size);
    }

    public void setFillBgColor(int color){
        dateSeekBar.setFillBgColor(color);
    }

    public void setBackGroundColor(int color){
        dateSeekBar.setBackGroundColor(color);
    }

    public void setBackGroundMarginColor(int color){
        dateSeekBar.setBackGroundMarginColor(color);
    }

    public void setFillGroundMarginColor(int color){
        dateSeekBar.setFillGroundMarginColor(color);
    }

    //设置非选中状态的填充色
    public void setFillColor(int color){
        dateSeekBar.setFillColor(color);
    }



    /**
     * A null or empty list installs a single zero-length rect at offset 0 and resets zoom to 1,
     * without touching isInitScale.
     */
    public void setClipRects(List<TimeSlice> timeSlices) {
        if (timeSlices == null || timeSlices.size() == 0) {
            List<DateSeekBar.ClipRect> clipRects = new ArrayList<>();
            clipRects.add(new DateSeekBar.ClipRect(0L, 0L));
            dateSeekBar.setClipRects(clipRects);
            setScale(1);
            return;
        }

        List<DateSeekBar.ClipRect> clipRects = new ArrayList<>();
        for (int i = 0; i < timeSlices.size(); i++) {
            TimeSlice slice = timeSlices.get(i);
            // Slice times are absolute epoch seconds; subtracting the start gives drawable
            // offsets, e.g. start 1,700,000,000 and slice 1,700,003,600 to 1,700,007,200 becomes
            // 3600 to 7200.
            clipRects.add(new DateSeekBar.ClipRect(slice.getStartTime() - mStartDate.getTime() / 1000, slice.getEndTime() - mStartDate.getTime() / 1000));
        }
        dateSeekBar.setClipRects(clipRects);

        //find the real scale  86400
        float scale = (86400.0f / (clipRects.get(clipRects.size() - 1).end - clipRects.get(0).start));

        // The zoom is held between 1 and 480; 480 matches a span of 180 seconds.
        if (scale < 1) {
            scale = 1;
        }
        if (scale > 480) {
            scale = 480;
        }
        // Only the first non-empty call changes zoom; with 10 or more slices the whole day is
        // shown instead of the fitted span.
        if (!isInitScale) {
            //if piece is less, set auto scale or hide pieces
            if (clipRects.size() < 10) {
                setScale(scale);
            } else {
                setScale(1);
            }
            isInitScale = true;
        }

    }


    public void setProgress(int progress) {
        if (!mIsSeekbarTouching) {
            // Turns an absolute time into an offset, e.g. 1,700,000,900 with a start of
            // 1,700,000,000 gives 900.
            mCurPostion = (int)(progress - mStartDate.getTime() / 1000);
            dateSeekBar.setProgress(mCurPostion);
        }
    }



    /**
     * set StartDate by timestamp
     */
    public void setStartDate(int startDate) {
        // Multiplies by 1000L so the millisecond value is computed in long and does not overflow
        // int. mCurPostion is left as is, so the stored offset now counts from the new start.
        Date date = new Date(startDate * 1000L);
        dateSeekBar.setStartDate(date);
        mStartDate = (Date) date.clone();
    }

    /**
     * update style of time shaft
     */
    public void setShaftStyle(Map data) {
        // Keys that are absent leave that style unchanged; colors must be Strings that
        // parseJSColor accepts, and fonts must unbox as Integer or the cast throws.
        if (data == null) {
            return;
        }

        String jsColor;
        int intVal;

        //更新 时间轴日期与时间文本
        if (data.containsKey("date")) {
            Map map = (Map) data.get("date");
            if (map.containsKey("dateColor")) {
                jsColor = (String) map.get("dateColor");
                setDateTextColor(parseJSColor(jsColor));
            }

            if (map.containsKey("dateFont")) {
                // Sets the label size and the bar's date size in both calls, so the date font
                // resizes tvTime as well.
                intVal = (int) map.get("dateFont");
                setDateTextSize(intVal);
                setTimeTextSize(intVal);
            }
        }
        if (data.containsKey("time")) {
            Map map = (Map) data.get("time");
            if (map.containsKey("timeColor")) {
                jsColor = (String) map.get("timeColor");
                setTimeTextColor(parseJSColor(jsColor));
            }
            if (map.containsKey("timeFont")) {
                intVal = (int) map.get("timeFont");
                setTimeTextSize(intVal);
            }
        }


        //更新 时间轴刻度文本与背景色
        if (data.containsKey("scale")) {
            Map map = (Map) data.get("scale");
            if (map.containsKey("scaleColor")) {
                jsColor = (String) map.get("scaleColor");
                setScaleTextColor(parseJSColor(jsColor));
            }
            if (map.containsKey("scaleFont")) {
                intVal = (int) map.get("scaleFont");
                setScaleTextSize(14);
            }
            // The scale background color goes to all four bar backgrounds; a "background" key
            // handled below sets the same four and wins because it runs later.
            if (map.containsKey("scaleBKColor")) {
                jsColor = (String) map.get("scaleBKColor");
                setFillBgColor(parseJSColor(jsColor));
                setBackGroundColor(parseJSColor(jsColor));
                setBackGroundMarginColor(parseJSColor(jsColor));
                setFillGroundMarginColor(parseJSColor(jsColor));
            }
        }

        //更新 background

        if (data.containsKey("background")) {
            jsColor = (String) data.get("background");
            setFillBgColor(parseJSColor(jsColor));
            setBackGroundColor(parseJSColor(jsColor));
            setBackGroundMarginColor(parseJSColor(jsColor));
            setFillGroundMarginColor(parseJSColor(jsColor));
        }

        //更新默认片段颜色
        if (data.containsKey("defaultSegColor")) {
            jsColor = (String) data.get("defaultSegColor");
            setFillColor(parseJSColor(jsColor));
        }

        //更新设备方向
        if(data.containsKey("isPortrait")){
            // true hides the time label and selects bar orientation 0; false shows it and selects
            // 1.
            boolean isPortrait = (boolean) data.get("isPortrait");
            setOrientation(isPortrait);
        }
    }


    /**
     * Same midnight start as initDateSeekBar, but without resetting zoom.
     */
    public void setStartDate() {
        Date date = new Date(System.currentTimeMillis());
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        dateSeekBar.setStartDate(date);
        mStartDate = (Date)date.clone();
    }


    public void setEndDate(int endDate) {
        Date date = new Date(endDate * 1000L);
        dateSeekBar.setEndDate(date);
    }

    public void setScale(float scale) {
        dateSeekBar.setScale(scale);
    }

    public void autoZoom(){
        dateSeekBar.autoZoom();
    }





    public void setEndDate() {
        Date date = new Date(System.currentTimeMillis());
        // Hour 24 rolls the Date over to the next day's midnight, so with the no-argument
        // setStartDate the range covers exactly one day.
        date.setHours(24);
        date.setMinutes(0);
        date.setSeconds(0);
        dateSeekBar.setEndDate(date);
    }

    public void setOrientation(boolean isVer){

        //隐藏显示与设置轨道方向按此先后顺序调用

        if(isVer){
            //横屏
            tvTime.setVisibility(View.GONE);
            dateSeekBar.hideDateTime(true);
            dateSeekBar.setOrientation(0);
        }else{
            //竖屏
            tvTime.setVisibility(View.VISIBLE);
            dateSeekBar.hideDateTime(false);
            dateSeekBar.setOrientation(1);
        }
    }
    /**
     * 将JS传过来的带透明度的16进制字符串转换为Java识别的值
     */
    private int parseJSColor(final String jsColor) {
        // Converts "#RRGGBB" by adding a full alpha byte, and "#RRGGBBAA" by moving the trailing
        // alpha byte to the top to form Android ARGB. Example: "#11223380" parses to 0x11223380;
        // (0x80<<24) | (0x11223300>>8) gives 0x80112233, which the int cast turns negative as
        // Android expects. Other lengths or a missing '#' throw.
        if (jsColor.charAt(0) == '#') {
            long color = Long.parseLong(jsColor.substring(1), 16);
            if (jsColor.length() == 7) {
                color |= 0x00000000ff000000;
            }
            else if (jsColor.length() != 9) {
                throw new IllegalArgumentException("Unknown color");
            } else {
                //颜色值和透明度互换
                color = ((color & 0xff) << 24) | ((color & 0xffffff00) >> 8);
            }
            return (int) color;
        }
        throw new IllegalArgumentException("Unknown color");
    }




    DateSeekBar.OnDateSeekBarChangeListener mOnDateSeekBarChangeListener = new DateSeekBar.OnDateSeekBarChangeListener() {

        // Intermediate progress is not used; position is taken only at pan end and through
        // onChangeTime.
        @Override
        public void onProgressChanged(DateSeekBar seekBar, float progress, float progressTime, int seekType) {
        }


        @Override
        public void onStartTrackingTouch(DateSeekBar seekBar, float startX, float curX, int seekType) {
            mIsSeekbarTouching = true;

        }

        @Override
        public void onStopTrackingTouch(DateSeekBar seekBar, long progress, int seekType) {
            // Stores the offset the bar reports so that getCurTime can rebuild an absolute time
            // for the event.
            mCurPostion = progress;
            mIsSeekbarTouching = false;
            Log.e("30847onStopTracking:", progress + "");
            mDispatchEventManager.sendTouchEvent(EventConstants.ON_PAN_DID_END,getCurTime());

        }

        @Override
        public void onStopZoom(DateSeekBar seekBar, float stopScale, int seekTYpe) {
            Log.e("30847onStopZoom:", stopScale + "");
            // Pinch end also clears the touch flag and reports the stored position, which a zoom
            // does not change here.
            mCurScale = stopScale;
            mIsSeekbarTouching = false;
            mDispatchEventManager.sendTouchEvent(EventConstants.ON_PINCH_DID_END,getCurTime());
        }


        @Override
        public void onChangeTime(DateSeekBar seekBar, String time, float newTime, int seekType) {
            Log.e("30847onChangeTime:", newTime + "");
            // The live offset is converted without being stored, so mCurPostion and setProgress
            // blocking change only at pan or pinch end.
            mDispatchEventManager.sendTouchEvent(EventConstants.ON_ACTION_ING,getCurTime((int)newTime));

        }
    };



}
