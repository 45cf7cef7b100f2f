/*
 * Stores a normal and a focus colour and paints a view's background with one of them. setColor
 * resolves both with one fallback, and the single setters change a colour only when given a valid
 * literal. Both stay gray until set.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A normal and a focus colour of a view's background. Each is given as a colour resource (name
 * or id) or as a literal such as "#RRGGBB".
 */
public class ControlColor {
    private int normalColor = Color.GRAY;
    private int focusColor = Color.GRAY;

    public void setColor(Context context, String normal, String focus, int defColor) {
        normalColor = resolve(context, normal, defColor);
        focusColor = resolve(context, focus, defColor);
    }

    public void setNormalColor(String color) {
        if (isColorValue(color)) {
            normalColor = getColorValue(color);
        }
    }

    public void setFocusColor(String color) {
        if (isColorValue(color)) {
            focusColor = getColorValue(color);
        }
    }

    public void setNormalBackground(View view) {
        view.setBackgroundColor(normalColor);
    }

    public void setFocusBackground(View view) {
        view.setBackgroundColor(focusColor);
    }

    public static boolean isColorValue(String value) {
        // Only text starting with "#" counts, so a name that Color.parseColor knows, such as
        // "red", gives false. "#GG0000" passes the prefix but makes parseColor throw, so it also
        // gives false.
        if (value == null || !value.startsWith("#")) {
            return false;
        }
        try {
            Color.parseColor(value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Throws IllegalArgumentException on malformed text, so callers check isColorValue first.
     */
    public static int getColorValue(String value) {
        return Color.parseColor(value);
    }

    private static int resolve(Context context, String value, int defColor) {
        if (isColorValue(value)) {
            return getColorValue(value);
        }
        // Anything that is not a literal is looked up as a resource; an id of 0 or a failing
        // lookup returns defColor.
        int id = CommonUtils.getResourceID(value, context);
        if (id != 0) {
            try {
                return context.getResources().getColor(id, context.getTheme());
            } catch (Exception e) {
                return defColor;
            }
        }
        return defColor;
    }
}
