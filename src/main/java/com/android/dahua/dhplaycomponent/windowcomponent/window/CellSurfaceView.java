/*
 * Wraps one LCOpenSDK_PlayWindow video surface in a FrameLayout cell of a CellPlayWindow. The
 * constructor creates the play window with this cell and its index, forwards SurfaceHolder
 * lifecycle callbacks to the parent and leaves the cell stopped. playVideo and stopVideo toggle
 * mPlaying and the surface background's alpha, while showBackGround applies the parent's focus or
 * normal background and hides the surface when nothing plays and mHasCamera is false. After
 * setStreamSize, onMeasure sizes the centred surface to the stream's aspect ratio; before a size
 * is known, or after stopVideo resets it, the surface fills the cell.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorreno.opensdk.LCOpenSDK_PlayWindow;

public class CellSurfaceView extends FrameLayout {

    private final CellPlayWindow mParent;
    private final Context mContext;

    /**
     * mPlaying and mHasCamera together decide visibility when idle: the surface is hidden only
     * when both are false.
     */
    boolean mPlaying;
    boolean mHasCamera = false;
    /**
     * Backup slot written by saveHasCamera and read back by restoreHasCamera.
     */
    boolean mSaveHasCamera;
    private LCOpenSDK_PlayWindow mLCPlayWindow;
    private final int mIndex;
    private SurfaceView mSurfaceView;

    boolean mCellFocus = false;

    /**
     * -1 marks an unknown stream size, for which onMeasure makes the surface fill the cell.
     */
    private int mStreamWidth = -1;
    private int mStreamHeight = -1;
    /**
     * Only setStreamSize writes this, so once set, ratio fitting stays on for this cell.
     */
    private boolean mMatchStreamRatio = false;
    /**
     * Sizes from the specs passed to measureChildWithMargins, captured during super.onMeasure and
     * read right after in onMeasure.
     */
    private int mParentWidth;
    private int mParentHeight;



    public CellSurfaceView(Context context, CellPlayWindow parent, int index) {
        super(context);

        mContext = context;
        mParent = parent;
        mIndex = index;

        initCellSurfaceView();
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public LCOpenSDK_PlayWindow getLCPlayWindow() {
        return mLCPlayWindow;
    }

    protected void showBackGround() {
        if (mCellFocus) {
            mParent.getCusResource().setSurfaceFocusBackground(this);
        } else {
            mParent.getCusResource().setSurfaceNormalBackground(this);
        }

        // INVISIBLE rather than GONE keeps the surface in layout, so the cell's measured size does
        // not change.
        if (!mPlaying) {
            if ((mSurfaceView != null) && (mHasCamera == false)) {
                mSurfaceView.setVisibility(SurfaceView.INVISIBLE);
            }
        }
    }

    /**
     * -1 raises the surface above the window and the media overlay; any other format puts it back
     * beneath so other views can draw over it.
     */
    public void setFormat(int resourceId) {
        if (mSurfaceView != null) {
            if (resourceId != -1) {
                mSurfaceView.getHolder().setFormat(resourceId);
                mSurfaceView.setZOrderOnTop(false);
                mSurfaceView.setZOrderMediaOverlay(false);
            } else {
                mSurfaceView.getHolder().setFormat(resourceId);
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
            }
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (mSurfaceView != null) {
            mSurfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void playVideo() {
        mSurfaceView.setVisibility(SurfaceView.VISIBLE);
        // A transparent background lets the video frames show through; stopVideo restores full
        // opacity.
        if (mSurfaceView.getBackground() != null) {
            mSurfaceView.getBackground().setAlpha(0);
        }
        mPlaying = true;
    }

    public void stopVideo() {
        mPlaying = false;

        if (mSurfaceView != null) {
            if (mSurfaceView.getBackground() != null) {
                mSurfaceView.getBackground().setAlpha(255);
            }
        }
        showBackGround();
        // Resetting the stream size makes the next measure fill the cell until setStreamSize is
        // called again.
        mStreamWidth = -1;
        mStreamHeight = -1;
    }

    public void setHasCamera(boolean set) {
        mHasCamera = set;
    }

    public void saveHasCamera() {
        mSaveHasCamera = mHasCamera;
    }

    public void restoreHasCamera() {
        mHasCamera = mSaveHasCamera;
    }

    public void showFocus() {
        mCellFocus = true;
        showBackGround();
    }

    public void lostFocus() {
        mCellFocus = false;
        showBackGround();
    }

    protected void showCellWindow() {
        if (mPlaying) {
            mSurfaceView.setVisibility(SurfaceView.VISIBLE);
            if (mSurfaceView.getBackground() != null) {
                mSurfaceView.getBackground().setAlpha(0);
            }
        } else if (mHasCamera == false) {
            mSurfaceView.setVisibility(SurfaceView.INVISIBLE);
        }
    }

    /**
     * GONE removes the surface from layout, unlike the INVISIBLE used when the cell is idle.
     */
    protected void hidePlayWindow() {
        mSurfaceView.setVisibility(SurfaceView.GONE);
    }

    public void initCellSurfaceView() {
        mLCPlayWindow = new LCOpenSDK_PlayWindow();
        // The SDK builds its surface against this FrameLayout; the view taken back is cast to
        // SurfaceView, which the rest of the class relies on.
        mLCPlayWindow.initPlayWindow(mContext, this, mIndex);
        mSurfaceView = (SurfaceView) mLCPlayWindow.getWindowView();
        ViewGroup.LayoutParams layoutParmas = mSurfaceView.getLayoutParams();
        // Centring the surface makes the ratio fitting in onMeasure leave equal bars on both
        // sides.
        if (layoutParmas instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParmas).gravity = Gravity.CENTER;
        }

        // Must follow the assignment of mSurfaceView, since stopVideo and showBackGround touch it;
        // it puts the cell in the stopped state and applies its background.
        stopVideo();
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.setFormat(PixelFormat.OPAQUE);
        holder.setSizeFromLayout();
        // Each lifecycle event goes straight to the parent together with this cell's holder.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mParent.onSurfaceCreated(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                mParent.onSurfaceChanged(surfaceHolder, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                mParent.onSurfaceDestroyed(surfaceHolder);
            }
        });
        mPlaying = false;
    }

    public int getStreamWidth() {
        return mStreamWidth;
    }

    public int getStreamHeight() {
        return mStreamHeight;
    }

    public boolean isMatchStreamRatio() {
        return mMatchStreamRatio;
    }

    public void setStreamSize(int width, int height) {
        mStreamWidth = width;
        mStreamHeight = height;
        mMatchStreamRatio = true;
        // Posting requestLayout runs it on the view's UI thread, so this can be called from
        // whichever thread reports the stream size.
        post(this::requestLayout);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                           int heightUsed) {
        // FrameLayout.onMeasure calls this for each child that is not GONE, so these fields hold
        // the cell size that onMeasure uses next.
        mParentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);
        mParentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Remeasures only the surface after the normal pass, replacing the size FrameLayout gave
        // it.
        if (mMatchStreamRatio) {
            if (mStreamWidth != -1 && mStreamHeight != -1) {
                int width = mParentWidth;
                int height = mParentHeight;
                float ratio = mStreamWidth * 1.0f / mStreamHeight;
                // A stream wider than the cell fills the width and shrinks the height; otherwise
                // it fills the height and shrinks the width. E.g. cell 1080x1920 with a 1920x1080
                // stream: ratio 1.78 > 0.56, so height = (int)(1080 / 1.78) = 607 and the surface
                // is 1080x607. Cell 1920x1080 with a 640x480 stream: 1.33 < 1.78, so width = 1080
                // * 1.33 = 1440.
                if (ratio > width * 1.0f / height) {
                    height = (int) (width / ratio);
                    if (height != mParentHeight) {
                        width = mParentWidth;
                    }
                } else {
                    width = (int) (height * ratio);
                    if (width != mParentWidth) {
                        height = mParentHeight;
                    }
                }
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                mSurfaceView.measure(newWidthMeasureSpec, newHeightMeasureSpec);
            } else {
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mParentWidth, MeasureSpec.EXACTLY);
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mParentHeight, MeasureSpec.EXACTLY);
                mSurfaceView.measure(newWidthMeasureSpec, newHeightMeasureSpec);
            }
        }
    }

}
