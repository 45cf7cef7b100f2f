/*
 * Shows a normal image at rest and a focus image while a finger is down or moving on it, each
 * taken from a drawable resource ID or a Bitmap. Images come from the normal_src and focus_src
 * attributes when inflated from XML, or from the setters. A nonzero ID wins over the Bitmap, and
 * when one state has neither, the other state's image is shown instead; bFocus records which state
 * was last applied.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class UCImageView extends ImageView {

    /**
     * A value of 0 means no resource, and the matching Bitmap field is used instead.
     */
    int nNormalSrcID = 0;
    int nFocusSrcID = 0;
    Bitmap btNoramlSrc = null;
    Bitmap btFocusSrc = null;
    boolean bTouchEnable = true;
    boolean bFocus = false;
    Context mContext;

    /**
     * This constructor reads no attributes, so nothing is shown until a setter runs.
     */
    public UCImageView(Context context) {
        super(context, null, 0);
        mContext = context;
    }

    public UCImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        setAtrributes(attrs);
    }

    public UCImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setAtrributes(attrs);
        setWillNotDraw(false);
    }

    public boolean isFocus() {
        return bFocus;
    }

    /**
     * For each attribute a nonzero resource ID is kept; otherwise the value goes through
     * CommonUtils.checkAtrriValueByPNG and is loaded as a Bitmap. The normal image is applied at
     * the end.
     */
    private void setAtrributes(AttributeSet attrs) {
        String strValue = CommonUtils.getAttrValue(attrs, "normal_src");
        nNormalSrcID = CommonUtils.getResourceID(strValue, mContext);
        if (nNormalSrcID == 0) {
            String strNoramlValue = CommonUtils.checkAtrriValueByPNG(strValue);
            btNoramlSrc = CommonUtils.loadBitmap(mContext, strNoramlValue);
        }

        strValue = CommonUtils.getAttrValue(attrs, "focus_src");
        nFocusSrcID = CommonUtils.getResourceID(strValue, mContext);
        if (nFocusSrcID == 0) {
            String strFocusValue = CommonUtils.checkAtrriValueByPNG(strValue);
            btFocusSrc = CommonUtils.loadBitmap(mContext, strFocusValue);
        }

        doNormalImage();
    }

    /**
     * 设置普通状态图片
     */
    private void doNormalImage() {
        // Fallback order is normal ID, normal Bitmap, focus ID, focus Bitmap; if all are empty the
        // current drawable is left as it is.
        if (0 != nNormalSrcID)
            this.setImageResource(nNormalSrcID);
        else if (null != btNoramlSrc)
            this.setImageBitmap(btNoramlSrc);
        else if (0 != nFocusSrcID)
            this.setImageResource(nFocusSrcID);
        else if (null != btFocusSrc)
            this.setImageBitmap(btFocusSrc);

        bFocus = false;
    }

    /**
     * 设置焦点状态图片
     */
    private void doFocusImage() {
        if (0 != nFocusSrcID)
            this.setImageResource(nFocusSrcID);
        else if (null != btFocusSrc)
            this.setImageBitmap(btFocusSrc);
        else if (0 != nNormalSrcID)
            this.setImageResource(nNormalSrcID);
        else if (null != btNoramlSrc)
            this.setImageBitmap(btNoramlSrc);

        bFocus = true;
    }

    public void setFocusState() {
        doFocusImage();
    }

    public void setNormalState() {
        doNormalImage();
    }

    /**
     * 设置普通状态图片
     *
     * @param nID 图片ID
     */
    public void setNormalSrc(int nID) {
        // Clearing the Bitmap makes the ID the only normal source, so passing 0 makes the normal
        // state fall back to the focus image.
        nNormalSrcID = nID;
        btNoramlSrc = null;
        doNormalImage();
    }

    /**
     * 设置普通状态图片
     *
     * @param bitmap 图片
     */
    public void setNormalSrc(Bitmap bitmap) {
        nNormalSrcID = 0;
        btNoramlSrc = bitmap;
        doNormalImage();
    }

    /**
     * 设置是否响应触屏消息
     *
     * @param bEnable
     */
    public void setTouchEnable(boolean bEnable) {
        bTouchEnable = bEnable;
    }

    /**
     * 设置获得焦点时的图片
     *
     * @param nID
     */
    public void setFocusSrc(int nID) {
        // Refreshes through doNormalImage, which shows the normal image and clears bFocus.
        nFocusSrcID = nID;
        btFocusSrc = null;
        doNormalImage();
    }

    /**
     * 设置获得焦点时的图片
     *
     * @param bitmap
     */
    public void setFocusSrc(Bitmap bitmap) {
        // Unlike the ID overload, this does not refresh the view; the new image appears on the
        // next switch to the focus state.
        btFocusSrc = bitmap;
        nFocusSrcID = 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the event is left unconsumed and the image is not changed.
        if (false == bTouchEnable)
            return false;

        // DOWN and MOVE show the focus image; any other action, such as UP or CANCEL, restores the
        // normal one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doFocusImage();
                break;
            case MotionEvent.ACTION_MOVE:
                doFocusImage();
                break;
            default:
                doNormalImage();
                break;
        }
        postInvalidate();
        super.onTouchEvent(event);

        // Returning true consumes the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }
}
