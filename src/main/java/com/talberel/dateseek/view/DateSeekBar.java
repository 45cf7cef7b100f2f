package com.talberel.dateseek.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talberel.dateseek.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A time shaft: a time scale across the day from the start (zero) date. The current value stands
 * under a fixed cursor in the middle; the scale and the recorded spans (clip rects) scroll under
 * it. Values are seconds from the start date. The range runs to the end date (at most a day; a
 * day when no later end is set) and bounds a drag. A drag moves the value, a two-finger pinch
 * changes the scale (1 shows the whole day across the view, up to 480 times). Orientation 0 runs
 * the time along x, 1 along y.
 */
public class DateSeekBar extends View {

    public static final int SEEK_TYPE_DRAG = 0;
    public static final int SEEK_TYPE_ZOOM = 1;

    /**
     * At MAX_SCALE the view spans 86400 / 480 = 180 seconds.
     */
    private static final float MIN_SCALE = 1;
    private static final float MAX_SCALE = 480;
    private static final long DAY_SECONDS = 24 * 3600;
    /** Tick steps in seconds; the first wide enough for its label is drawn. */
    private static final int[] STEPS = {60, 300, 600, 1800, 3600, 7200, 14400, 21600};

    /** A recorded span, in seconds from the start date. */
    public static class ClipRect {
        public long start;
        public long end;

        public ClipRect(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    public interface OnDateSeekBarChangeListener {
        /** While dragging: progress as a fraction of the range, progressTime in seconds. */
        void onProgressChanged(DateSeekBar seekBar, float progress, float progressTime, int seekType);

        /** A drag or pinch begins: the first finger's position when it went down and now. */
        void onStartTrackingTouch(DateSeekBar seekBar, float startX, float curX, int seekType);

        /** A drag ends at progress seconds. */
        void onStopTrackingTouch(DateSeekBar seekBar, long progress, int seekType);

        /** A pinch ends at stopScale. */
        void onStopZoom(DateSeekBar seekBar, float stopScale, int seekType);

        /** While dragging: the time under the cursor as HH:mm:ss, and newTime in seconds. */
        void onChangeTime(DateSeekBar seekBar, String time, float newTime, int seekType);
    }

    /**
     * Until set, the zero is the time the view was made; it must not be null.
     */
    private Date startDate = new Date();
    /**
     * null, or an end not after the start, gives a whole day.
     */
    private Date endDate;
    private List<ClipRect> clipRects = new ArrayList<>();
    private float scale = MIN_SCALE;
    /**
     * Seconds from the start date under the cursor; a drag keeps it within 0..total().
     */
    private float progress;
    private int orientation;
    private boolean hideDateTime;

    private int dateTextColor;
    private int dateTextSize = 14;
    private int scaleTextColor;
    private int scaleTextSize = 12;
    private int fillBgColor;
    private int backGroundColor;
    private int backGroundMarginColor;
    private int fillGroundMarginColor;
    private int fillColor;
    private final int cursorColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDateSeekBarChangeListener listener;

    private final int touchSlop;
    private float downPos;
    private float lastPos;
    private boolean dragging;
    private boolean zooming;
    /**
     * Set once a pinch ends, so the finger left neither drags nor starts a new pinch until all are
     * up.
     */
    private boolean pinched;
    private float zoomStartSpan;
    private float zoomStartScale;

    public DateSeekBar(Context context) {
        this(context, null);
    }

    public DateSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        backGroundColor = context.getColor(R.color.timeshaft_background);
        backGroundMarginColor = context.getColor(R.color.timeshaft_margin);
        // Both margins start in one colour; their setters part them.
        fillGroundMarginColor = backGroundMarginColor;
        fillBgColor = context.getColor(R.color.timeshaft_track);
        fillColor = context.getColor(R.color.timeshaft_record);
        dateTextColor = context.getColor(R.color.timeshaft_text);
        scaleTextColor = dateTextColor;
        cursorColor = context.getColor(R.color.timeshaft_cursor);
    }

    public void setOnSeekBarChangeListener(OnDateSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setStartDate(Date date) {
        startDate = date;
        invalidate();
    }

    public void setEndDate(Date date) {
        endDate = date;
        invalidate();
    }

    public void setClipRects(List<ClipRect> clipRects) {
        // Kept, not copied: later edits to the list show on the next draw. It must not be null.
        this.clipRects = clipRects;
        invalidate();
    }

    public void setScale(float scale) {
        // Any input ends in 1..480.
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    public void setProgress(float progress) {
        // Not clamped, unlike a drag, so the cursor can stand outside the range.
        this.progress = progress;
        invalidate();
    }

    /** Zooms so that the recorded spans fill the view. */
    public void autoZoom() {
        if (!clipRects.isEmpty()) {
            // The first start and the last end, so the list must be in time order. Example: 3600
            // to 10800 gives 86400 / 7200 = 12; spans under 180 s hold at 480. Only the scale
            // changes.
            long span = clipRects.get(clipRects.size() - 1).end - clipRects.get(0).start;
            if (span > 0) {
                setScale((float) DAY_SECONDS / span);
            }
        }
    }

    public void hideDateTime(boolean hide) {
        hideDateTime = hide;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setDateTextColor(int color) {
        dateTextColor = color;
        invalidate();
    }

    public void setDateTextSize(int size) {
        dateTextSize = size;
        invalidate();
    }

    public void setScaleTextColrt(int color) {
        scaleTextColor = color;
        invalidate();
    }

    public void setScaleTextSize(int size) {
        scaleTextSize = size;
        invalidate();
    }

    /** The record track within the range. */
    public void setFillBgColor(int color) {
        fillBgColor = color;
        invalidate();
    }

    /** The scale's background within the range. */
    public void setBackGroundColor(int color) {
        backGroundColor = color;
        invalidate();
    }

    /** The scale's background outside the range. */
    public void setBackGroundMarginColor(int color) {
        backGroundMarginColor = color;
        invalidate();
    }

    /** The record track outside the range. */
    public void setFillGroundMarginColor(int color) {
        fillGroundMarginColor = color;
        invalidate();
    }

    /** The recorded spans. */
    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    /** Seconds from the start date to the end date, at most a day. */
    private long total() {
        if (endDate != null && endDate.after(startDate)) {
            // Whole seconds. Example: an end 2 h after the start gives 7200.
            return Math.min(DAY_SECONDS, (endDate.getTime() - startDate.getTime()) / 1000);
        }
        return DAY_SECONDS;
    }

    private int length() {
        return orientation == 0 ? getWidth() : getHeight();
    }

    private int cross() {
        return orientation == 0 ? getHeight() : getWidth();
    }

    private float pxPerSecond() {
        // At scale 1 a day fills the view: 1080 px gives 0.0125 px per second.
        return length() * scale / DAY_SECONDS;
    }

    private float posOf(float seconds) {
        // The value sits at the middle. Example: 1000 px, scale 1, progress 0: second 43200 is at
        // 500 + 500 = 1000.
        return length() / 2f + (seconds - progress) * pxPerSecond();
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private String format(String pattern, float seconds) {
        // Formats in the phone's time zone and locale; fractions of a second are dropped.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(startDate.getTime() + (long) seconds * 1000));
    }

    /** A rectangle from a0 to a1 along the time axis and b0 to b1 across it. */
    private void fill(Canvas canvas, float a0, float a1, float b0, float b1, int color) {
        // An empty or reversed span draws nothing.
        if (a1 <= a0) {
            return;
        }
        paint.setColor(color);
        if (orientation == 0) {
            canvas.drawRect(a0, b0, a1, b1, paint);
        } else {
            canvas.drawRect(b0, a0, b1, a1, paint);
        }
    }

    private void line(Canvas canvas, float a, float b0, float b1) {
        if (orientation == 0) {
            canvas.drawLine(a, b0, a, b1, paint);
        } else {
            canvas.drawLine(b0, a, b1, a, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int len = length();
        int cross = cross();
        // With zero length pxPerSecond is 0 and the first-tick sum would divide by it.
        if (len == 0) {
            return;
        }
        long total = total();
        float start = posOf(0);
        float end = posOf(total);
        // The scale takes the first 55% across, the record track the rest.
        float track = cross * 0.55f;

        paint.setStyle(Paint.Style.FILL);
        // Margins fill the whole length first; the range paints over them, and the spans over
        // that.
        fill(canvas, 0, len, 0, track, backGroundMarginColor);
        fill(canvas, start, end, 0, track, backGroundColor);
        fill(canvas, 0, len, track, cross, fillGroundMarginColor);
        fill(canvas, start, end, track, cross, fillBgColor);
        for (ClipRect rect : clipRects) {
            fill(canvas, posOf(rect.start), posOf(rect.end), track, cross, fillColor);
        }

        // the scale: a tick and its HH:mm label at each step from the zero time
        paint.setColor(scaleTextColor);
        paint.setTextSize(sp(scaleTextSize));
        paint.setTextAlign(orientation == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
        // The largest step is kept when none is wide enough.
        int step = STEPS[STEPS.length - 1];
        for (int s : STEPS) {
            // A gap must be 1.5 labels wide. Example: 1080 px at scale 1 with a 60 px label needs
            // 90 px, so 7200 s (90 px) is chosen.
            if (s * pxPerSecond() >= paint.measureText("00:00") * 1.5f) {
                step = s;
                break;
            }
        }
        float tick = cross * 0.2f;
        // The first multiple of step at or after the near edge, not before 0. Example: scale 10,
        // 1080 px, progress 5000, step 1800: 5000 - 540 / 0.125 = 680, giving 1800.
        long first = Math.max(0, (long) Math.ceil((progress - len / 2f / pxPerSecond()) / step) * step);
        // Stops at the range's end or past the far edge.
        for (long s = first; s <= total && posOf(s) <= len; s += step) {
            float a = posOf(s);
            line(canvas, a, 0, tick);
            if (orientation == 0) {
                canvas.drawText(format("HH:mm", s), a, tick + paint.getTextSize(), paint);
            } else {
                // Beside the tick, a third of the text size down, so the label sits about centred
                // on it.
                canvas.drawText(format("HH:mm", s), tick + 4, a + paint.getTextSize() / 3, paint);
            }
        }

        // the current value
        paint.setColor(cursorColor);
        line(canvas, len / 2f, 0, cross);
        if (!hideDateTime) {
            paint.setColor(dateTextColor);
            paint.setTextSize(sp(dateTextSize));
            String text = format("yyyy-MM-dd HH:mm:ss", progress);
            if (orientation == 0) {
                canvas.drawText(text, len / 2f, paint.getTextSize(), paint);
            } else {
                canvas.drawText(text, tick + 4, len / 2f - 4, paint);
            }
        }
    }

    private float axis(MotionEvent event, int index) {
        return orientation == 0 ? event.getX(index) : event.getY(index);
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = lastPos = axis(event, 0);
                dragging = zooming = pinched = false;
                // Returning true keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, once per gesture; a running drag ends
                // first and reports its value.
                if (event.getPointerCount() == 2 && !zooming && !pinched) {
                    if (dragging) {
                        stopDrag();
                    }
                    zooming = true;
                    zoomStartSpan = span(event);
                    zoomStartScale = scale;
                    if (listener != null) {
                        listener.onStartTrackingTouch(this, downPos, axis(event, 0), SEEK_TYPE_ZOOM);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // A zero start span would divide by zero. Example: fingers moving from 200 to
                    // 400 px apart at scale 2 give scale 4.
                    if (event.getPointerCount() >= 2 && zoomStartSpan > 0) {
                        setScale(zoomStartScale * span(event) / zoomStartSpan);
                    }
                } else if (!pinched) {
                    drag(axis(event, 0));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (zooming) {
                    stopZoom();
                    // The rest of the gesture neither drags nor pinches, so the value doesn't jump
                    // under the last finger.
                    pinched = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel ends like an up, so a started drag or pinch always gets its stop call.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                }
                if (zooming) {
                    stopZoom();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float pos) {
        if (!dragging) {
            // Moves within the touch slop leave the value alone.
            if (Math.abs(pos - downPos) <= touchSlop) {
                return;
            }
            dragging = true;
            // Keeps a scrolling parent from taking over once the drag starts.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.onStartTrackingTouch(this, downPos, pos, SEEK_TYPE_DRAG);
            }
        }
        // the scale follows the finger, so a drag towards the end goes back in time
        progress = Math.max(0, Math.min(total(), progress - (pos - lastPos) / pxPerSecond()));
        // Each move adds only its own distance, clamped to 0..total(). Example: at 0.0125 px per
        // second a 108 px move is 8640 s.
        lastPos = pos;
        invalidate();
        if (listener != null) {
            // The fraction runs 0 to 1.
            listener.onProgressChanged(this, progress / total(), progress, SEEK_TYPE_DRAG);
            listener.onChangeTime(this, format("HH:mm:ss", progress), progress, SEEK_TYPE_DRAG);
        }
    }

    private void stopDrag() {
        dragging = false;
        if (listener != null) {
            // Whole seconds: the fraction is cut.
            listener.onStopTrackingTouch(this, (long) progress, SEEK_TYPE_DRAG);
        }
    }

    private void stopZoom() {
        zooming = false;
        if (listener != null) {
            listener.onStopZoom(this, scale, SEEK_TYPE_ZOOM);
        }
    }
}
