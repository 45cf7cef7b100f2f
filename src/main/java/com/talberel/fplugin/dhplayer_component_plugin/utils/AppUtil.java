/*
 * Returns the given context's package name, nothing more.
 */
package com.talberel.fplugin.dhplayer_component_plugin.utils;

import android.content.Context;

public class AppUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
