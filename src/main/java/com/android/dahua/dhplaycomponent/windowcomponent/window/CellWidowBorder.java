/*
 * Strokes a rectangle around its own bounds, starting with the given colour and a width from
 * CommonUtils.dip2px(context, 1); each setter repaints at once.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.android.dahua.dhplaycomponent.windowcomponent.utils.CommonUtils;

/**
 * The frame drawn around the selected cell; the page window lays it over that cell.
 */
public class CellWidowBorder extends View {
    private final Paint mPaint = new Paint();

    public CellWidowBorder(Context context, int color) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(CommonUtils.dip2px(context, 1));
    }

    public void setColorID(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        mPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the width to stay
        // inside the view: with a 4 px stroke the edges lie at 2 and at width or height minus 2.
        float half = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }
}
