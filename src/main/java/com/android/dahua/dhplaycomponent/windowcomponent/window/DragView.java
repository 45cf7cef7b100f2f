/*
 * A FrameLayout the user can drag inside its parent, which can snap to parent edges when released.
 * Touches reach doTouch from dispatchTouchEvent, so dragging still works when children handle the
 * touch; if targetView is set, only gestures that start inside it drag. ACTION_DOWN captures the
 * parent's size and window location, ACTION_MOVE shifts the view by the finger delta clamped to
 * the parent, and ACTION_UP after a real drag animates toward the position getEdgePosition picks
 * from customAttachDirect. updateXY positions the view from code after queued UI work, and
 * lastX/lastY hold the latest target position. The border width drives the padding, the rounded
 * background and a rounded clip for children.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.android.dhplayersdk.R;

/**
 * 可拖拽支持的 view
 */
public class DragView extends FrameLayout {

    /**
     * Duration in milliseconds of the snap animation in goEdge.
     */
    public final static int DELAY_MILLIS_GO_EDGE = 100;

    private final String TAG ="DragView";

    /**
     * Becomes true once the current gesture has moved 2 px or more; it is reset on each
     * ACTION_DOWN, and onTouchEvent uses it to swallow the gesture.
     */
    protected boolean isDrag = false;

    /**
     * Raw coordinates of the previous accepted event, used to compute the delta of each move.
     */
    protected float mLastRawX;
    protected float mLastRawY;
    /**
     * Parent size and window location captured at ACTION_DOWN; they bound the moves and serve as
     * the reference for edge snapping.
     */
    protected int mRootMeasuredWidth = 0;
    protected int mRootMeasuredHeight = 0;
    protected int mRootTopY = 0;



    protected int mRootLeftX = 0;
    /**
     * Switch set by enableDrag; when it is false, doTouch returns before handling any event.
     */
    protected boolean customIsDrag;
    protected AttachDirect customAttachDirect = AttachDirect.normal;

    /**
     * False for a gesture that started outside targetView, which then skips doTouch until the next
     * ACTION_DOWN.
     */
    protected boolean touchIsTargetView = true;
    protected View targetView;



    /**
     * Last target position, recorded by getEdgePosition or updateXY when their flag asks for it;
     * -1 until then.
     */
    protected float lastX = -1;
    protected float lastY = -1;

    private boolean isContainChildPlaySrc = true;
    private boolean isSplitMode = false;


    private boolean isAnim = false;

    public boolean isContainChildPlaySrc() {
        return isContainChildPlaySrc;
    }

    public void setContainChildPlaySrc(boolean containChildPlaySrc) {
        isContainChildPlaySrc = containChildPlaySrc;
    }

    public boolean isSplitMode() {
        return isSplitMode;
    }

    public void setSplitMode(boolean splitMode) {
        isSplitMode = splitMode;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    /**
     * Selects the snap rule in getEdgePosition: normal keeps the drop position,
     * left/top/right/bottom pin one axis, and leftAndRight/topAndBottom choose the side nearer to
     * the view's center.
     */
    public enum AttachDirect {
        normal, left, top, right, bottom, leftAndRight, topAndBottom
    }


    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Dragging is on by default; being clickable makes this view receive the whole gesture from
     * down to up, even with no click listener.
     */
    private void initView() {
        customIsDrag = true;
        setClickable(true);
    }


    long lastTime = 0;
    int borderWidth = 0;

    /**
     * The border is padding of equal width on all sides over the background. mutate() gives this
     * view its own drawable state, so the color and radius set here do not affect other users of
     * the resource; the cast requires that resource to be a GradientDrawable. The corner radius is
     * three times the border width.
     */
    public void setBorderWidth(int borderWidth,int backgroundColor) {
        this.borderWidth = borderWidth;
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        setBackground(getResources().getDrawable(R.drawable.play_com_button_bg_normal).mutate());
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        gradientDrawable.setCornerRadius(this.borderWidth * 3);
        gradientDrawable.setColor(backgroundColor);
    }




    private void log(String msg) {
        DHPlayerLog.info(TAG, msg);
    }


    protected void doTouch(MotionEvent ev) {
        log("-----------------------------------");
        log("doTouch() called with: ev = [" + ev + "]");
        if (!customIsDrag) return;
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastRawX = rawX;
                mLastRawY = rawY;
                ViewGroup parent = (ViewGroup) getParent();
                if (parent == null) break;
               int[] location = new int[2];
                parent.getLocationInWindow(location);
                mRootMeasuredWidth = parent.getMeasuredWidth();
                mRootMeasuredHeight = parent.getMeasuredHeight();
                mRootTopY = location[1];
                mRootLeftX = location[0];
                break;
            case MotionEvent.ACTION_MOVE:
                // A move whose raw point falls outside the parent bounds captured at ACTION_DOWN
                // is dropped without updating mLastRawX/Y, so the next accepted move carries the
                // whole accumulated delta.
                if (rawX < 0 || rawX > mRootMeasuredWidth + mRootLeftX || rawY < mRootTopY || rawY > mRootMeasuredHeight + mRootTopY)break;
                float dx = rawX - mLastRawX;
                float dy = rawY - mLastRawY;
                if (!isDrag) {
                    // A drag starts once a single step covers 2 px or more; after that it stays
                    // true for the rest of the gesture.
                    if (Math.sqrt(dx * dx + dy * dy) < 2) {
                        isDrag = false;
                    } else {
                        isDrag = true;
                    }
                }
                if (customIsDrag) {
                    // The view stays fully inside the parent. Example: parent 1000 px wide, view
                    // 300 px at x 650, dx 100 gives 750, which is clamped to 700.
                    float x = getX() + dx;
                    float y = getY() + dy;
                    float mainRootMaxX = mRootMeasuredWidth - getWidth();
                    float mainRootMaxY = mRootMeasuredHeight - getHeight();
                    if (x < 0) {
                        x = 0;
                    } else if (x > mainRootMaxX) {
                        x = mainRootMaxX;
                    }
                    if (y < 0) {
                        y = 0;
                    } else if (y > mainRootMaxY) {
                        y = mainRootMaxY;
                    }
                    setX(x);
                    setY(y);
                }
                mLastRawX = rawX;
                mLastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    // Only a real drag snaps; a tap leaves the view where it is.
                    goEdge(getEdgePosition(true));
                }
                break;
        }
    }

    public void setCustomAttachDirect(AttachDirect customAttachDirect) {
        this.customAttachDirect = customAttachDirect;
    }

    public void enableDrag(boolean isDrag) {
        customIsDrag = isDrag;
    }

    /**
     * Example for leftAndRight, with parent width 1000 and view width 300: at x 150 the center is
     * 300, at most 500, so x becomes 0; at x 400 the center is 550, so x becomes 700. getWidth() /
     * 2 uses integer division.
     */
    private float[] getEdgePosition(boolean isCaculateTarget) {
        float x = getX();
        float y = getY();
        // For left, top, right and bottom the other axis keeps its current value; -1 is returned
        // only for an unknown mode.
        float option = -1;
        int rootWidth = mRootMeasuredWidth / 2;
        int rootHeight = mRootMeasuredHeight / 2;
        if (customAttachDirect == AttachDirect.left) {
            x = 0;
        } else if (customAttachDirect == AttachDirect.top) {
            y = 0;
        } else if (customAttachDirect == AttachDirect.right) {
            x = mRootMeasuredWidth - getWidth();
        } else if (customAttachDirect == AttachDirect.bottom) {
            y = mRootMeasuredHeight - getHeight();
        } else if (customAttachDirect == AttachDirect.leftAndRight) {
            if (x + getWidth() / 2 <= rootWidth) {
                x = 0;
            } else {
                x = mRootMeasuredWidth - getWidth();
            }
        } else if (customAttachDirect == AttachDirect.topAndBottom) {
            if (y + getHeight() / 2 <= rootHeight) {
                y = 0;
            } else {
                y = mRootMeasuredHeight - getHeight();
            }
        } else if (customAttachDirect == AttachDirect.normal){
            
        } else {
            x = option;
            y = option;
        }
        if(isCaculateTarget){
            lastX = x;
            lastY = y;
            DHPlayerLog.debug("getEdgePosition lastX="+lastX+" lastY="+lastY);
        }
        return new float[]{x, y};
    }

    /**
     * Runs a linear 0-to-1 ValueAnimator for DELAY_MILLIS_GO_EDGE ms and interpolates x and y from
     * the current position to xy on each frame. The listener receives the fixed start and end
     * positions, not the position of that frame.
     */
    private void goEdge(float[] xy) {
        if (xy == null&&xy.length<2) return;
        float endX = xy[0];
        float endY = xy[1];
        float startX = getX();
        float startY = getY();
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0F, 1F);
        objectAnimator.setDuration(DELAY_MILLIS_GO_EDGE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float x = (endX - startX) * value + startX;
            float y = (endY - startY) * value + startY;
            setX(x);
            setY(y);
            if(onDragChangeListener!=null){
                onDragChangeListener.change(endX,endY,startX,startY);
            }
        });
        objectAnimator.start();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        log("onFinishInflate() called");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        log("dispatchTouchEvent() called with: event = [" + ev + "]");
        // Each new gesture starts out eligible; it is excluded below only when targetView exists
        // and the down point lies outside it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) touchIsTargetView = true;
        if (targetView != null && ev.getAction() == MotionEvent.ACTION_DOWN) { // 通过 targetView 控制 Drag
            Rect rect = new Rect();
            targetView.getHitRect(rect);
            // The hit rectangle is in the coordinates of targetView's parent, while ev.getX/getY
            // are relative to this view.
            if (!rect.contains((int)ev.getX(),(int)ev.getY())) {
                touchIsTargetView = false;
            }
        }
        if (touchIsTargetView) {
            doTouch(ev);
        }
        // doTouch only observes the event; normal dispatch to the children continues in every
        // case.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent() called with: ev = [" + event + "]");
        log("onTouchEvent() called with: isDrag = [" + isDrag + "]");
        // Consuming the events of a drag keeps this clickable layout from treating the release as
        // a click.
        if (isDrag) {
            return true;
        }
        return super.onTouchEvent(event);
    }



    /**
     * Posted to the message queue, so it runs on the UI thread after work already queued and reads
     * the parent's measured size at that point. Clamping uses the layout params size, not the
     * measured size. It is skipped while isAnim is set, when the parent is unmeasured, or unless
     * the params size is smaller than the parent on both axes. lastX/lastY get the requested
     * values: with parent 1000x600 and params 300x200, a request of (800, -10) places the view at
     * (700, 0) but stores 800 and -10.
     */
    public void updateXY(final float x, final float y,boolean isCaculateTarget) {
        post(new Runnable() {
            @Override
            public void run() {
                lastTime =System.currentTimeMillis();
                DHPlayerLog.debug("DragView updateXY x="+x+",y="+y+" "+isCaculateTarget);
                ViewGroup parent = (ViewGroup) getParent();
                if (parent == null) return;
                mRootMeasuredWidth = parent.getMeasuredWidth();
                mRootMeasuredHeight = parent.getMeasuredHeight();
                float newX = x;
                float newY = y;
                android.widget.FrameLayout.LayoutParams layoutParams =
                        (LayoutParams) getLayoutParams();
                if (mRootMeasuredWidth != 0 && mRootMeasuredHeight != 0){
                    float mainRootMaxX = mRootMeasuredWidth - layoutParams.width;
                    float mainRootMaxY = mRootMeasuredHeight -layoutParams.height;
                    if(!isAnim) {
                        if(mainRootMaxX>0&&mainRootMaxY>0) {
                            if (newX < 0) {
                                newX = 0;
                            } else if (newX > mainRootMaxX) {
                                newX = mainRootMaxX;
                            }
                            if (newY < 0) {
                                newY = 0;
                            } else if (newY > mainRootMaxY) {
                                newY = mainRootMaxY;
                            }
                        }
                    }
                }
                setX(newX);
                setY(newY);
                if(isCaculateTarget){
                    lastX = x;
                    lastY = y;
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Children are clipped to a rounded rectangle with radius six times the border width, so
        // content inside the padding follows the rounded background.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), borderWidth * 6, borderWidth * 6, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
    private OnDragChangeListener onDragChangeListener;

    public OnDragChangeListener getOnDragChangeListener() {
        return onDragChangeListener;
    }

    public void setOnDragChangeListener(OnDragChangeListener onDragChangeListener) {
        this.onDragChangeListener = onDragChangeListener;
    }

    /**
     * Called on each frame of the snap animation with its fixed end and start positions.
     */
    interface OnDragChangeListener{
        void change( float endX, float endY, float startX, float startY);
    }

}
