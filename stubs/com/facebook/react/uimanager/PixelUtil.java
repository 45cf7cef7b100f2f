// Stand-in for React Native (its runtime needs a JavaScript engine): JavaScript's dp to pixels.
package com.facebook.react.uimanager;

import android.content.res.Resources;

public class PixelUtil {
    public static float toPixelFromDIP(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toPixelFromDIP(double value) {
        return toPixelFromDIP((float) value);
    }
}
