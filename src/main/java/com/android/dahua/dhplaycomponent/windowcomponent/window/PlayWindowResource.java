/*
 * Collects the look of a play window from its view's XML attributes and serves it to the window
 * through IResource getters and setters. The constructor runs a series of tryRead methods. Each
 * one looks up named attributes through CommonUtils.getAttrValue and turns the strings into
 * resource ids, pixel or sp values, colors or flags. Many settings keep two fields, a resource id
 * and a literal: getters read the resource when the id is nonzero and return the literal
 * otherwise. Images are handed out by numeric control codes that getResourceID(int) and
 * setControlImage share. The delete and indicator views are inflated lazily and cached under the
 * object's lock.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.windowcomponent.listener.IResource;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.CommonUtils;
import com.android.dahua.dhplaycomponent.windowcomponent.utils.ControlColor;
import com.android.dhplayersdk.R;

import java.util.HashMap;
import java.util.Map;

public class PlayWindowResource implements IResource {
    Context mContext = null;

    /**
     * Paired fields follow one rule: an mID field holds a resource id found by name, and when it
     * is 0 the literal field beside it is used instead, which the getters apply through
     * getInteger, getColor and getTextSize.
     */
    int mIDTextColor = 0;
    int mTextColor = Color.BLACK;//黑色
    int  mIDTextSize = 0;
    float  mTextSize = 8;//8sp

    int  mIDToolbarHeight =  0;
    int  mToolbarHeight =  22;  //dp

    int  mIDBtnMarginRight =  0;
    int  mBtnMarginRight =  0;   //dp

    int  mIDTextMarginLeft =  0;
    int  mTextMarginLeft =  0;   //dp

    int  mIDBtnGap =  0;
    int  mBtnGap =  0;   //dp

    /**
     * Resource ids for control images, 0 when the attribute is missing or names no resource;
     * getResourceID(int) maps control codes onto them.
     */
    int  mReflash_Image;
    int  mOpen_Image;
    int  mReplay_Image;
    int  mProgress_View;
    int  mCloud_InImage;
    int  mCloud_OutImage;
    int  mCloud_LeftImage;
    int  mCloud_LeftUpImage;
    int  mCloud_LeftDownImage;
    int  mCloud_RightImage;
    int  mCloud_RightUpImage;
    int  mCloud_RightDownImage;
    int  mCloud_UpImage;
    int  mCloud_DownImage;

    int  mCloud_LeftSideImage;
    int  mCloud_RightSideImage;
    int  mCloud_TopSideImage;
    int  mCloud_BottomSideImage;

    int  mIDCellBorderColor;
    int  mCellBorderColor;

    /**
     * Raw value of Win_MoveFlag, returned unchanged by getWindowMoveFlag; 0 when the attribute is
     * absent.
     */
    int  mMovePolicy = 0;
    boolean mToolbarOnTop = false;
    boolean isToolbarMarquee = false;
    int  mIDTextString;

    ControlColor mSurfaceColor = new ControlColor();
    ControlColor mToolbarColor = new ControlColor();
    ControlColor mPlayWinColor = new ControlColor();

    /**
     * Holds the six DH_ImageBtn keys read at construction, each mapped to a resource id or 0, plus
     * any key added through setToolbarImage; getBtnImageID unboxes entries directly, so those six
     * keys must stay present.
     */
    Map<String, Integer> mBtnimage; //  <name, resid>

    /**
     * 0.0 when Open_Image_Scaling is missing or not a number, else the parsed value, e.g. "1.5"
     * gives 1.5.
     */
    double mOpen_Image_Scaling;

    String mHelpStrRes = "";

    /**
     * Default layouts for the delete and indicator views, replaced by the play_com_style
     * attributes in the constructor or by setDeleteView and setIndicatorView.
     */
    int mDeleteViewRes = R.layout.play_com_default_delete_view;
    int mIndicatorViewRes = R.layout.play_com_default_indicator_view;

    /**
     * Cached inflations of the two layouts above; null until first requested and reset to null
     * whenever the layout id changes.
     */
    private View mDeleteView, mIndicatorView;

    /**
     * Bitmaps set at run time, used by the refresh, open and replay controls only when no resource
     * id was configured for them.
     */
    Bitmap mOpenBitmap;
    Bitmap mRefreshBitmap;
    Bitmap mReplayBitmap;

    PlayWindowResource(Context ctx, AttributeSet attrs)
    {
        // mContext must be set before any tryRead call, because getResourceID and the unit
        // conversions resolve through it rather than through the ctx argument.
        mContext = ctx;
        // The map must exist before tryReadToolbarImageProperty fills it.
        mBtnimage = new HashMap<String, Integer>();

        //dhImageBtnPlugIn
        this.tryReadControlImageProperty(ctx, attrs);

        //progress view
        this.tryReadProgressViewProperty(ctx, attrs);

        //cloud control image
        this.tryReadCloudImageProperty(ctx, attrs);

        this.tryReadWinColorProperty(ctx, attrs);
        //dhImageBtn1 ~ dhImageBtn3
        this.tryReadToolbarImageProperty(ctx, attrs);
        //dhToolbarText
        this.tryReadToolbarTextProperty(ctx, attrs);
        //window policy
        this.tryReadWindowPolicyProperty(ctx, attrs);

        tryReadCenterViewPolicyProperty(ctx, attrs);
        this.tryReadWindowPolicyProperty(ctx, attrs);

        //删除view图标
        TypedArray a= mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.play_com_style, 0, 0);
        // -1 marks an absent attribute, so the default layout is kept.
        int deleteRes = a.getResourceId(R.styleable.play_com_style_delete_view, -1);
        if (deleteRes != -1) {
            mDeleteViewRes = deleteRes;
        }

        //indicator view
        int indicatorRes = a.getResourceId(R.styleable.play_com_style_indicator_view, -1);
        if (indicatorRes != -1) {
            mIndicatorViewRes = indicatorRes;
        }

        // The TypedArray goes back to the pool once both ids are copied out and must not be read
        // after this.
        a.recycle();
    }

    //读取窗口背景
    public void tryReadWinColorProperty(Context ctx, AttributeSet attrs)
    {
        // Each ControlColor gets a normal and a focus attribute string plus a fallback color; the
        // play window passes the same attribute twice, so its normal and focus colors come from
        // one value.
        mSurfaceColor.setColor(ctx, CommonUtils.getAttrValue(attrs, "Normal_SurfaceBG"), CommonUtils.getAttrValue(attrs, "Focus_SurfaceBG"), Color.GRAY);
        //工具栏背景
        mToolbarColor.setColor(ctx, CommonUtils.getAttrValue(attrs, "Normal_ToolbarBG"), CommonUtils.getAttrValue(attrs, "Focus_ToolbarBG"), Color.GRAY);
        //playwnd 播放窗口背景
        mPlayWinColor.setColor(ctx, CommonUtils.getAttrValue(attrs, "PlayWinBG"), CommonUtils.getAttrValue(attrs, "PlayWinBG"), Color.LTGRAY);

        // CellBorderColor may name a color resource or hold a color string; the resource wins,
        // otherwise the string is parsed with a blue default, so a missing attribute gives
        // rgb(0x38,0x95,0xfd).
        String strTemp = CommonUtils.getAttrValue(attrs, "CellBorderColor");
        mIDCellBorderColor = getResourceID(strTemp, ctx);
        if (mIDCellBorderColor == 0) {
            int defColor = Color.rgb(0x38,0x95,0xfd);
            mCellBorderColor = getColorByString(strTemp, defColor);
        }

    }

    //get res from string
    public  int getResourceID(String resStr, Context ctx) {
        // Null means the attribute is absent and maps to 0, the sentinel used by every mID field
        // and control image.
        if (resStr == null) {
            return 0;
        }
        // Resolves against mContext's package, not ctx; with no default type the string must carry
        // its own type, such as "drawable/name", and getIdentifier returns 0 when nothing matches.
        return mContext.getResources().getIdentifier(resStr, null, mContext.getPackageName());
    }

    //true or 1 return true, other return false
    public boolean getResourceValue(String val, Context ctx) {
        // A case-insensitive "true", or any integer of 1 or more, is true; e.g. "TRUE" and "3"
        // give true, while "0", "-1", "yes" and null give false.
        if (val == null) {
            return false;
        }

        if (val.compareToIgnoreCase("true") == 0) {
            return true;
        }

        try {
            int i = Integer.parseInt(val);
            if (i >= 1) {
                return true;
            }
        } catch(NumberFormatException e) {
            return false;
        }

        return false;
    }

    /**
     * Unset images stay 0, which the image setters treat as no resource, letting the run-time
     * bitmaps apply for refresh, open and replay.
     */
    public void tryReadControlImageProperty(Context ctx, AttributeSet attrs) {
        mReflash_Image = getResourceID(CommonUtils.getAttrValue(attrs, "Reflash_Image"), ctx);
        mOpen_Image = getResourceID(CommonUtils.getAttrValue(attrs, "Open_Image"), ctx);
        String temp = CommonUtils.getAttrValue(attrs, "Open_Image_Scaling");
        if (temp == null) {
            mOpen_Image_Scaling = 0.0;
        } else {
            try {
                mOpen_Image_Scaling = Double.parseDouble(temp);
            } catch(Exception e) {
                mOpen_Image_Scaling = 0.0;
            }
        }
        mReplay_Image = getResourceID(CommonUtils.getAttrValue(attrs, "Replay_Image"), ctx);
    }

    public void tryReadProgressViewProperty(Context ctx, AttributeSet attrs) {
        // The layout id read here is inflated anew by getProgressView on each call.
        mProgress_View = getResourceID(CommonUtils.getAttrValue(attrs, "Progress_View"), ctx);
    }

    public void tryReadCloudImageProperty(Context ctx, AttributeSet attrs) {
        // Each cloud image is a resource id or 0; getResourceID(int) exposes them as codes 7 to 16
        // and 18 to 21.
        mCloud_LeftImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_LeftImage"), ctx);
        mCloud_LeftUpImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_LeftUpImage"), ctx);
        mCloud_LeftDownImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_LeftDownImage"), ctx);

        mCloud_RightImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_RightImage"), ctx);
        mCloud_RightUpImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_RightUpImage"), ctx);
        mCloud_RightDownImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_RightDownImage"), ctx);

        mCloud_UpImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_UpImage"), ctx);
        mCloud_DownImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_DownImage"), ctx);

        mCloud_InImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_InImage"), ctx);
        mCloud_OutImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_OutImage"), ctx);

        mCloud_LeftSideImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_LeftSideImage"), ctx);
        mCloud_RightSideImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_RightSideImage"), ctx);
        mCloud_TopSideImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_TopSideImage"), ctx);
        mCloud_BottomSideImage = getResourceID(CommonUtils.getAttrValue(attrs, "Cloud_BottomSideImage"), ctx);
    }

    public void tryReadWindowPolicyProperty(Context ctx, AttributeSet attrs)
    {
        // Win_MoveFlag goes through getIntByString, so "1" gives 1 and "2.9" is truncated to 2; a
        // missing or unparsable value gives 0.
        String strPolicy = CommonUtils.getAttrValue(attrs, "Win_MoveFlag");
        mMovePolicy = getIntByString(strPolicy, 0);

        String strPos=CommonUtils.getAttrValue(attrs, "Win_ToolbarPos");
        // Only "top", in any letter case, sets the flag; any other value or a missing attribute
        // leaves it false.
        if (strPos != null && strPos.compareToIgnoreCase("top") == 0) {
            mToolbarOnTop = true;
        } else {
            mToolbarOnTop = false;
        }
    }

    public void tryReadCenterViewPolicyProperty(Context ctx, AttributeSet attrs) {
    }

    //获取移动开关
    @Override
    public int getWindowMoveFlag()
    {
        return mMovePolicy;
    }

    //工具放置到上方
    @Override
    public boolean getToolbarPosFlag()
    {
        return mToolbarOnTop;
    }

    public void tryReadToolbarImageProperty(Context ctx, AttributeSet attrs)
    {
        // The normal and focus image of each of the three toolbar buttons; a missing attribute
        // still stores 0 under its key, so later lookups never unbox null.
        mBtnimage.put("DH_ImageBtn1_Normal", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn1_Normal"), ctx));
        mBtnimage.put("DH_ImageBtn1_Focus", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn1_Focus"), ctx));
        mBtnimage.put("DH_ImageBtn2_Normal", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn2_Normal"), ctx));
        mBtnimage.put("DH_ImageBtn2_Focus", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn2_Focus"), ctx));
        mBtnimage.put("DH_ImageBtn3_Normal", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn3_Normal"), ctx));
        mBtnimage.put("DH_ImageBtn3_Focus", getResourceID(CommonUtils.getAttrValue(attrs, "DH_ImageBtn3_Focus"), ctx));

        //图标右边偏移
        String strTemp = CommonUtils.getAttrValue(attrs, "DH_ImageBtn_PaddingRight");
        // The right margin may be a resource id, read later as an integer resource, or a literal
        // such as "4dp", converted to pixels by getIntByString.
        mIDBtnMarginRight = getResourceID(strTemp, ctx);
        if (mIDBtnMarginRight == 0) {
            mBtnMarginRight = getIntByString(strTemp, 0);
        }

        //图标间距
        strTemp = CommonUtils.getAttrValue(attrs, "DH_ImageBtn_Gap");
        // Same resource-or-literal rule as the margin above; a missing gap is 0.
        mIDBtnGap = getResourceID(strTemp, ctx);
        if (mIDBtnGap == 0) {
            mBtnGap = getIntByString(strTemp, 0);
        }
    }

    public void setToolbarImage(String key, int resId)
    {
        // A key other than the six defaults can later be chosen by passing it as objName to
        // getToolbarImageID; an existing key is overwritten.
        mBtnimage.put(key, resId);
    }

    //image button padding right
    @Override
    public int getImageBtnPaddingRight()
    {
        // Integer resource when an id was found, otherwise the literal margin.
        return getInteger(mIDBtnMarginRight, mBtnMarginRight);
    }

    @Override
    public int getTextPaddingLeft()
    {
        return getInteger(mIDTextMarginLeft, mTextMarginLeft);
    }

    @Override
    public int getImageBtnGap()
    {
        return getInteger(mIDBtnGap, mBtnGap);
    }

    public void tryReadToolbarTextProperty(Context ctx, AttributeSet attrs)
    {
        // Kept as a resource id only; no literal text is stored as a fallback.
        mIDTextString = getResourceID(CommonUtils.getAttrValue(attrs, "DH_Text"), ctx);

        //颜色
        String strTemp = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextColor");
        // A color resource wins; otherwise the string is parsed as a color, black when missing or
        // unparsable.
        mIDTextColor = getResourceID(strTemp, ctx);
        if (mIDTextColor == 0) {
            mTextColor = getColorByString(strTemp, Color.BLACK);
        }

        //toolbar高度
        strTemp = CommonUtils.getAttrValue(attrs, "DH_Toolbar_Height");
        // A literal height goes through getIntByString, so "22" stays 22 while "22dp" becomes
        // pixels; a missing value keeps 22.
        mIDToolbarHeight = getResourceID(strTemp, ctx);
        if (mIDToolbarHeight == 0) {
            int temp = getIntByString(strTemp, 22);
            mToolbarHeight = temp;
        }

        //文字大小
        strTemp = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextSize");
        mIDTextSize = getResourceID(strTemp, ctx);
        if (mIDTextSize == 0) {
            // getFloatByString strips an sp suffix and returns the number, so "12sp" and "12" both
            // give 12, while dp and dip come back in pixels and are scaled back below.
            float temp = getFloatByString(strTemp, 8);
            if (strTemp != null && (strTemp.indexOf("dp") != -1 || strTemp.indexOf("dip") != -1)) {
                // dp and dip literals come back in pixels; keep the size in sp.
                temp = temp / mContext.getResources().getDisplayMetrics().scaledDensity;
            }
            mTextSize = temp;
        }

        //文本滚动开关
        strTemp = CommonUtils.getAttrValue(attrs, "DH_Toolbar_TextMarquee");
        // Marquee stays on unless the value parses to 0 or less; a missing or unparsable attribute
        // yields the default 1, so only values like "0" turn it off.
        int bEnable = getIntByString(strTemp, 1);
        if (bEnable > 0) {
            isToolbarMarquee = true;
        } else {
            isToolbarMarquee = false;
        }

        //文字左边偏移
        strTemp = CommonUtils.getAttrValue(attrs, "DH_Text_PaddingLeft");
        mIDTextMarginLeft = getResourceID(strTemp, ctx);
        if (mIDTextMarginLeft == 0) {
            mTextMarginLeft = getIntByString(strTemp, 0);
        }
    }

    /**
     * objName, when given and present in the map, overrides the numbered button and ignores
     * bNormal; otherwise bNormal picks the normal or focus key.
     */
    private int getBtnImageID(String objName, boolean bNormal, String id1, String id2) {
        if (objName != null && mBtnimage.containsKey(objName)) {
            return mBtnimage.get(objName);
        }

        if (bNormal) {
            return mBtnimage.get(id1);
        } else {
            return mBtnimage.get(id2);
        }
    }

    //获取工具栏button
    @Override
    public int getToolbarImageID(int num, String objName, boolean bNormal)
    {
        // num is 0-based: 0 to 2 select buttons 1 to 3, and anything else returns 0.
        if (num == 0) {
            return getBtnImageID(objName, bNormal, "DH_ImageBtn1_Normal", "DH_ImageBtn1_Focus");
        } else if (num == 1) {
            return getBtnImageID(objName, bNormal, "DH_ImageBtn2_Normal", "DH_ImageBtn2_Focus");
        } else if (num == 2) {
            return getBtnImageID(objName, bNormal, "DH_ImageBtn3_Normal", "DH_ImageBtn3_Focus");
        } else {
            return 0;
        }
    }

    @Override
    public int getResourceID(int eControl) {
        // Codes without a case, such as 5, 6 and 17, fall through with 0, the same value as an
        // unset image.
        int resourceId = 0;
        switch(eControl) {
            case 1:
                resourceId = mReflash_Image;
                break;
            case 2:
                resourceId = mOpen_Image;
                break;
            case 3:
                resourceId = mReplay_Image;
                break;
            case 4:
                resourceId = mProgress_View;
                break;
            case 7:
                resourceId = mCloud_InImage;
                break;
            case 8:
                resourceId = mCloud_OutImage;
                break;
            case 9:
                resourceId = mCloud_LeftImage;
                break;
            case 10:
                resourceId = mCloud_LeftUpImage;
                break;
            case 11:
                resourceId = mCloud_LeftDownImage;
                break;
            case 12:
                resourceId = mCloud_RightImage;
                break;
            case 13:
                resourceId = mCloud_RightUpImage;
                break;
            case 14:
                resourceId = mCloud_RightDownImage;
                break;
            case 15:
                resourceId = mCloud_UpImage;
                break;
            case 16:
                resourceId = mCloud_DownImage;
                break;

            case 18:
                resourceId = mCloud_LeftSideImage;
                break;
            case 19:
                resourceId = mCloud_RightSideImage;
                break;
            case 20:
                resourceId = mCloud_TopSideImage;
                break;
            case 21:
                resourceId = mCloud_BottomSideImage;
                break;
            case 22:
                // Unlike the images, codes 22 and 23 return layout ids, which default to the
                // built-in layouts instead of 0.
                resourceId = mDeleteViewRes;
                break;
            case 23:
                resourceId = mIndicatorViewRes;
                break;
        }

        return resourceId;
    }

    protected void setToolbarHeight(int h)
    {
        // Clearing the id makes getToolbarHeight return h instead of a resource value.
        mIDToolbarHeight = 0;   //清除ID
        mToolbarHeight = h;
    }

    @Override
    public int getToolbarHeight()
    {
        return getInteger(mIDToolbarHeight, mToolbarHeight);
    }

    @Override
    public void setControlImage(int eControl, View view) {
        // Codes 1 to 3 may fall back to a bitmap, the cloud codes only apply a resource, and codes
        // such as 4, 22 and 23 have no case and leave the view untouched.
        switch(eControl) {
            case 1:
                setReflashImage(view);
                break;
            case 2:
                setOpenImage(view);
                break;
            case 3:
                setReplayImage(view);
                break;
            case 7:
                setInImage(view);
                break;
            case 8:
                setOutImage(view);
                break;
            case 9:
                setLeftImage(view);
                break;
            case 10:
                setLeftUpImage(view);
                break;
            case 11:
                setLeftDownImage(view);
                break;
            case 12:
                setRightImage(view);
                break;
            case 13:
                setRightUpImage(view);
                break;
            case 14:
                setRightDownImage(view);
                break;
            case 15:
                setUpImage(view);
                break;
            case 16:
                setDownImage(view);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                setSideImage(view, eControl);
                break;
        }
    }

    private int getInteger(int id, int defVal) {
        // 0 means no resource was found, so the literal is returned; a nonzero id must name an
        // integer resource.
        if (id == 0) return defVal;

        return mContext.getResources().getInteger(id);
    }

    private int getColor(int id, int defVal) {
        if (id == 0) return defVal;

        return mContext.getResources().getColor(id);
    }

    private float getTextSize(int id, float defVal) {
        if (id == 0) return defVal;

        // Returns the resource dimension converted to sp, while the literal is already in sp.
        return mContext.getResources().getDimension(id) / mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void setToolbarProperty(TextView textView)
    {
        // TextView.setTextSize(float) takes sp, which is why both the literal and the resource
        // size are kept in sp.
        textView.setTextSize(getTextSize(mIDTextSize, mTextSize));
        textView.setTextColor(getColor(mIDTextColor, mTextColor));
    }

    @Override
    public void setSurfaceNormalBackground(View view)
    {
        mSurfaceColor.setNormalBackground(view);
    }

    @Override
    public void setSurfaceFocusBackground(View view)
    {
        mSurfaceColor.setFocusBackground(view);
    }

    @Override
    public void setToolbarFocusBackground(View view)
    {
        mToolbarColor.setFocusBackground(view);
    }

    @Override
    public void setToolbarNormalBackground(View view)
    {
        mToolbarColor.setNormalBackground(view);
    }

    @Override
    public void setPlayWinBackground(View view)
    {
        // Only the normal color is applied here; the play window has no focus variant.
        mPlayWinColor.setNormalBackground(view);
    }

    private void setReflashImage(View view)
    {
        // A configured resource takes priority over a run-time bitmap; with neither, the view
        // keeps its current background, and a new BitmapDrawable is created on every call.
        if (getResourceID(1) != 0) {
            view.setBackgroundResource(getResourceID(1));
        } else if (null != mRefreshBitmap){
            view.setBackground(new BitmapDrawable(mContext.getResources(), mRefreshBitmap));
        }
    }

    private void setReplayImage(View view) {
        if (getResourceID(3) != 0) {
            view.setBackgroundResource(getResourceID(3));
        } else if (null != mReplayBitmap){
            view.setBackground(new BitmapDrawable(mContext.getResources(), mReplayBitmap));
        }
    }

    private void setOpenImage(View view) {
        Log.i("lbf", "setOpenImage");
        // Same order as the refresh image: resource first, then the bitmap from
        // setOpenImage(Bitmap).
        if (getResourceID(2) != 0) {
            Log.i("lbf", "setOpenImage use res");
            view.setBackgroundResource(getResourceID(2));
        } else if (null != mOpenBitmap) {
            Log.i("lbf", "setOpenImage use bitmap");
            view.setBackground(new BitmapDrawable(mContext.getResources(), mOpenBitmap));
        }
    }

    private void setInImage(View view) {
        // Cloud images have no bitmap fallback; with id 0 the view's background is left as it is.
        if (getResourceID(7) != 0) {
            view.setBackgroundResource(getResourceID(7));
        }
    }

    private void setOutImage(View view) {
        if (getResourceID(8) != 0) {
            view.setBackgroundResource(getResourceID(8));
        }
    }

    private void setLeftImage(View view) {
        if (getResourceID(9) != 0) {
            view.setBackgroundResource(getResourceID(9));
        }
    }

    private void setSideImage(View view, int eControl) {
        // Shared by codes 18 to 21, whose ids come from the same getResourceID(int) lookup.
        if (getResourceID(eControl) != 0) {
            view.setBackgroundResource(getResourceID(eControl));
        }
    }

    private void setLeftUpImage(View view) {
        if (getResourceID(10) != 0) {
            view.setBackgroundResource(getResourceID(10));
        }
    }

    private void setLeftDownImage(View view) {
        if (getResourceID(11) != 0) {
            view.setBackgroundResource(getResourceID(11));
        }
    }

    private void setRightImage(View view) {
        if (getResourceID(12) != 0) {
            view.setBackgroundResource(getResourceID(12));
        }
    }

    private void setRightUpImage(View view) {
        if (getResourceID(13) != 0) {
            view.setBackgroundResource(getResourceID(13));
        }
    }

    private void setRightDownImage(View view) {
        if (getResourceID(14) != 0) {
            view.setBackgroundResource(getResourceID(14));
        }
    }

    private void setUpImage(View view) {
        if (getResourceID(15) != 0) {
            view.setBackgroundResource(getResourceID(15));
        }
    }

    private void setDownImage(View view) {
        if (getResourceID(16) != 0) {
            view.setBackgroundResource(getResourceID(16));
        }
    }

    //尝试需要支持px,dip,sp
    protected float getFloatByString(String pStr, float defVal) {
        // Returns defVal for null; dip and dp values are converted to pixels and returned at once,
        // sp is only stripped, and a plain number is parsed as is, e.g. "12sp" gives 12.0 and
        // "abc" gives defVal.
        float v = defVal;
        String temp = pStr;
        if (pStr == null) {
            return v;
        }

        if (pStr.indexOf("dip") != -1) {
            temp = pStr.replace("dip", "");
            v = CommonUtils.dip2px(mContext,Float.valueOf(temp));
            return v;
        }

        if (pStr.indexOf("dp") != -1) {
            temp = pStr.replace("dp", "");
            v = CommonUtils.dp2px(mContext,Float.valueOf(temp));
            return v;
        }

        if (pStr.indexOf("sp") != -1) {
            temp = pStr.replace("sp", "");
        }

        try {
            v = Float.valueOf(temp);
            return v;
        } catch(NumberFormatException e) {
            return defVal;
        }
    }

    //integer
    protected int getIntByString(String pStr, int defVal) {
        // Like getFloatByString but yields an int: "3dp" gives pixels from dp2px, while an sp
        // suffix is not stripped, so "12sp" fails to parse and returns defVal.
        int v = defVal;
        String temp = null;
        if (pStr == null) {
            return v;
        }

        if (pStr.indexOf("dip") != -1) {
            temp = pStr.replace("dip", "");
            v = CommonUtils.dip2px(mContext, Float.valueOf(temp));
            return v;
        }

        if (pStr.indexOf("dp") != -1) {
            temp = pStr.replace("dp", "");
            v = CommonUtils.dp2px(mContext, Float.valueOf(temp));
            return v;
        }

        try {
            // Parsing through Float lets decimal strings pass, and the cast truncates toward zero,
            // e.g. "7.8" gives 7.
            v = (int) Float.valueOf(pStr).floatValue();
            return v;
        } catch(NumberFormatException e) {
            return defVal;
        }
    }

    protected int getColorByString(String pColor, int defColor) {
        // Only strings ControlColor accepts as colors are converted; null or anything else falls
        // back to defColor.
        if (ControlColor.isColorValue(pColor)) {
            return ControlColor.getColorValue(pColor);
        }

        return defColor;
    }

    @Override
    public boolean isToolbarTextMarquee()
    {
        return isToolbarMarquee;
    }

    @Override
    public double getOpenImageScaling() {
        return mOpen_Image_Scaling;
    }

    @Override
    public int getCellBorderColor() {
        // A literal or default color was stored when no resource id was found; otherwise the color
        // resource is read on each call.
        if (mIDCellBorderColor == 0) {
            return mCellBorderColor;
        }

        return getColor(mIDCellBorderColor, 0);
    }

    @Override
    public View getProgressView() {
        // Inflates a new view with no parent on every call, so each caller gets its own; null when
        // no Progress_View layout was configured.
        int resId = getResourceID(4);
        if (resId != 0) {
            LayoutInflater inflate = LayoutInflater.from(mContext);
            return inflate.inflate(resId, null);
        }

        return null;
    }

    @Override
    public synchronized View getDeleteView() {
        // Inflated once and then reused; synchronized with setDeleteView so a reset cannot
        // interleave with the lazy inflation.
        if (mDeleteView == null) {
            int resId = getResourceID(22);
            // A layout id of 0, set through setDeleteView, leaves the cache null, so null is
            // returned.
            if (resId != 0) {
                LayoutInflater inflate = LayoutInflater.from(mContext);
                mDeleteView = inflate.inflate(resId, null);
            }
        }

        return mDeleteView;
    }

    public synchronized void setDeleteView(int res_id) {
        // Dropping the cached view makes the next getDeleteView inflate the new layout; a view
        // already handed out keeps its old layout.
        mDeleteViewRes = res_id;
        mDeleteView = null;
    }

    public synchronized void setIndicatorView(int res_id) {
        // Same reset as setDeleteView, so the next getIndicatorView inflates the new layout.
        mIndicatorViewRes = res_id;
        mIndicatorView = null;
    }

    @Override
    public synchronized View getIndicatorView()  {
        // Same lazy, cached inflation as the delete view, guarded by the same lock.
        if (mIndicatorView == null) {
            int resId = getResourceID(23);
            if (resId != 0) {
                LayoutInflater inflate = LayoutInflater.from(mContext);
                mIndicatorView = inflate.inflate(resId, null);
            }
        }

        return mIndicatorView;
    }

    public void setOpenImage(Bitmap bitmap) {
        // Used only when Open_Image names no resource, and only on the next setControlImage call
        // for code 2.
        mOpenBitmap = bitmap;
    }

    public void setRefreshImage(Bitmap bitmap) {
        mRefreshBitmap = bitmap;
    }

    public void setReplayImage(Bitmap bitmap) {
        mReplayBitmap = bitmap;
    }

    //修改背景色属性
    public void setSurfaceBGColor(String clrNormal, String clrFocus) {
        // Changes only the surface colors; toolbar and play window colors stay as read from the
        // attributes.
        if (mSurfaceColor != null) {
            mSurfaceColor.setNormalColor(clrNormal);
            mSurfaceColor.setFocusColor(clrFocus);
        }
    }

    public void setHelpStrRes(String resInfo)
    {
        // Stored as given and returned unchanged by getHelpStrRes; it starts as an empty string.
        mHelpStrRes = resInfo;
    }

    @Override
    public String getHelpStrRes()
    {
        return mHelpStrRes;
    }
}
