/*
 * LinearLayout base that stores a window index and a privacy-visible flag, set and read through
 * plain accessors.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.android.dahua.dhplaycomponent.CellWindowMode;

public class CustomBaseView extends LinearLayout {

    private int winIndex;
    private boolean isPrivacyVisible;

    public CustomBaseView(Context context) {
        super(context);
    }

    public void setIndex(int index){
        winIndex = index;
    }
    public int getIndex(){
        return winIndex;
    }

    public void setPrivacyVisible(boolean visible){
        isPrivacyVisible = visible;
    }

    public boolean isPrivacyVisible(){
        return isPrivacyVisible;
    }

    /**
     * Defaults for subclasses: not forced to the foreground, and scaling reports true without
     * touching any child.
     */
    public boolean forceForeground(){return false;}

    public boolean doScaleChildView(CellWindowMode cellWindowMode,
                                    float scale, float lastScale) {
        return true;
    }
}
