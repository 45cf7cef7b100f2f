/*
 * Touch events build Stroke objects appended to mStrokes; undo and redo move the last stroke
 * between mStrokes and mUndone, and a new touch-down empties mUndone. onDraw and getCanvasSnapshot
 * both paint through drawContent, background then strokes in drawing order. Each access to the
 * stroke lists, current stroke and background holds the view's monitor, so a worker-thread
 * snapshot sees a whole set of strokes.
 */
package com.project.sketchpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing view: finger strokes in the stroke colour (one for all sketchpads) and the width of the
 * stroke type, over a background bitmap, with undo and redo. The snapshot and background calls may
 * come from worker threads.
 */
public class SketchpadView extends View {
    public static final int STROKE_PEN = 12;
    public static final int STROKE_BRUSH = 13;
    public static final int STROKE_FINE = 2;

    /**
     * Static, so a colour set for one view applies to the next stroke begun in every sketchpad;
     * strokes already drawn keep their own paint's colour.
     */
    private static int sStrokeColor = Color.BLACK;

    /**
     * Drawn in order, so a later stroke covers an earlier one; the last entry is what undo
     * removes.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final List<Stroke> mUndone = new ArrayList<>();
    private Bitmap mBkBitmap;
    private int mStrokeType = STROKE_PEN;
    private Stroke mCurrent;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public SketchpadView(Context context) {
        super(context);
    }

    public static void setStrokeColor(int color) {
        sStrokeColor = color;
    }

    public void setStrokeType(int type) {
        mStrokeType = type;
    }

    /** Width in dp: 4 for the pen, 12 for the brush, 1 for the fine line. */
    private float strokeWidth() {
        // Unknown type codes fall to the pen's 4 dp; the brush on a density-2.0 screen gives 12 ×
        // 2 = 24 px.
        int dp = mStrokeType == STROKE_BRUSH ? 12 : mStrokeType == STROKE_FINE ? 1 : 4;
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        synchronized (this) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCurrent = new Stroke();
                    mCurrent.paint.setStyle(Paint.Style.STROKE);
                    mCurrent.paint.setStrokeCap(Paint.Cap.ROUND);
                    mCurrent.paint.setStrokeJoin(Paint.Join.ROUND);
                    mCurrent.paint.setColor(sStrokeColor);
                    mCurrent.paint.setStrokeWidth(strokeWidth());
                    mCurrent.path.moveTo(x, y);
                    mStrokes.add(mCurrent);
                    mUndone.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // A move or up with no open stroke, as after a cancel or clearAllStrokes
                    // mid-gesture, is ignored.
                    if (mCurrent != null) {
                        mCurrent.path.lineTo(x, y);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mCurrent = null;
                    }
                    break;
                default:
                    // Cancel and other actions close the stroke but keep what was drawn of it.
                    mCurrent = null;
            }
        }
        invalidate();
        return true;
    }

    public synchronized void undo() {
        if (!mStrokes.isEmpty()) {
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
            // postInvalidate works from any thread, unlike invalidate in onTouchEvent, which runs
            // on the UI thread.
            postInvalidate();
        }
    }

    public synchronized void redo() {
        if (!mUndone.isEmpty()) {
            mStrokes.add(mUndone.remove(mUndone.size() - 1));
            postInvalidate();
        }
    }

    public synchronized boolean canUndo() {
        return !mStrokes.isEmpty();
    }

    public synchronized void clearAllStrokes() {
        mStrokes.clear();
        mUndone.clear();
        mCurrent = null;
        postInvalidate();
    }

    /** Strokes and background. */
    public synchronized void clearAll() {
        clearAllStrokes();
        // No extra redraw is needed: the one clearAllStrokes posted runs onDraw only after this
        // monitor is released, so it sees the background gone.
        mBkBitmap = null;
    }

    public synchronized void setBkBitmap(Bitmap bitmap) {
        mBkBitmap = bitmap;
        postInvalidate();
    }

    /** A saved snapshot as the background: the strokes are in it now. */
    public synchronized void setBkBitmap6(Bitmap bitmap) {
        // Strokes go first, so they are not drawn again over the snapshot that already holds them.
        clearAllStrokes();
        setBkBitmap(bitmap);
    }

    /** The canvas as drawn, on white. */
    public synchronized Bitmap getCanvasSnapshot() {
        // Throws IllegalArgumentException before layout, when the width or height is still 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawContent(canvas);
        return bitmap;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (mBkBitmap != null) {
            canvas.drawBitmap(mBkBitmap, 0, 0, null);
        }
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
