/*
 * Draws the rectangle of a sit-position drag as a red outline. setPointStart fixes one corner and
 * setPointRect the opposite one, and clearDate removes the rectangle. The start must be set before
 * the rectangle, since the rectangle is built from the stored start point. The view starts
 * invisible and this class never makes it visible.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws the rectangle dragged for "sit position" (3D positioning): from the point where the
 * finger went down to where it is now, in cell coordinates.
 */
public class CellWindowSitPositionCoordiater extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStartX;
    private float mStartY;
    /**
     * Null means there is nothing to draw.
     */
    private RectF mRect;

    public CellWindowSitPositionCoordiater(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(CommonUtils.dip2px(context, 1));
        // Starts hidden; making it visible is up to the caller.
        setVisibility(INVISIBLE);
    }

    public void setPointStart(float x, float y) {
        mStartX = x;
        mStartY = y;
        // A new start drops the old rectangle, so nothing shows until the first setPointRect.
        mRect = null;
        invalidate();
    }

    public void setPointRect(float x, float y) {
        // Ordered so a drag in any direction gives a valid rectangle. For example, start (100, 80)
        // and point (40, 120) give left 40, top 80, right 100, bottom 120.
        mRect = new RectF(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
        invalidate();
    }

    public void clearDate() {
        // Keeps the start point, so a later setPointRect still measures from it.
        mRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first setPointRect or after a clear.
        if (mRect != null) {
            canvas.drawRect(mRect, mPaint);
        }
    }
}
