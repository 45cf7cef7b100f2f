/*
 * Draws a cell's fish-eye coordinate data as a green outline over the video. setCoordinateData
 * stores the data and asks for a redraw, and onDraw joins the points in list order. reInit clears
 * the data, which leaves the view blank.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.WinCoordinateInfo;

import java.util.List;

/**
 * Draws a cell's fish-eye coordinate data (points joined in order) over its video.
 */
public class CellWidowFishEyeCoordiater extends View {
    /**
     * Stroke-only, anti-aliased paint; only lines are drawn, never fills.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WinCoordinateInfo mInfo;

    public CellWidowFishEyeCoordiater(Context context) {
        super(context);
        // Fills the whole cell so point coordinates match cell pixels.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GREEN);
        // dip2px rounds to the nearest pixel; at density 2.75 this gives 3.25, which becomes 3 px.
        mPaint.setStrokeWidth(CommonUtils.dip2px(context, 1));
    }

    public void setCoordinateData(WinCoordinateInfo info) {
        // Keeps the caller's object, so later changes to its points show on the next redraw.
        mInfo = info;
        invalidate();
    }

    public void reInit() {
        // Null data makes onDraw return early, so nothing is drawn.
        setCoordinateData(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PointF> points = mInfo == null ? null : mInfo.getPoints();
        // A single point or an empty list draws nothing, since a path needs at least one segment.
        if (points == null || points.size() < 2) {
            return;
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        if (mInfo.isClosed()) {
            // Closing adds a segment from the last point back to the first.
            path.close();
        }
        canvas.drawPath(path, mPaint);
    }
}
