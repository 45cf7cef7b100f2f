package com.android.dahua.dhplaycomponent.windowcomponent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * Helpers of the window component: XML attributes read by bare name, dp to pixels, bitmaps by
 * resource id or by PNG name.
 */
public class CommonUtils {

    /**
     * The value of the attribute of that name (any namespace), or null. A resource reference comes
     * back as its id in digits, which Resources.getIdentifier takes as it is.
     */
    public static String getAttrValue(AttributeSet attrs, String name) {
        if (attrs == null || name == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // The match is on the bare name, so the same name in any namespace matches, and the
            // first one in order wins.
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                // A reference gives its id in digits; a plain value comes back as written.
                return resId != 0 ? String.valueOf(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public static int dip2px(Context context, float dp) {
        // The + 0.5 rounds to the nearest pixel. Example: 1 dp at density 1.5 gives 1.5 + 0.5 = 2
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The id of a resource named "type/name" (or given in digits), 0 when there is none. */
    public static int getResourceID(String name, Context context) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // With a null type the name must carry it, as "drawable/icon"; an unknown name gives 0.
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }

    /** The file name of a PNG image named by an attribute: "name" becomes "name.png". */
    public static String checkAtrriValueByPNG(String value) {
        // The check ignores case, so "a.PNG" is left alone; null and empty pass through unchanged.
        if (value == null || value.isEmpty() || value.toLowerCase().endsWith(".png")) {
            return value;
        }
        return value + ".png";
    }

    /** The bitmap of a drawable resource; null for 0 or a resource that is not a bitmap. */
    public static Bitmap loadBitmap(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The bitmap of a PNG file in the assets; null when there is none. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        // try-with-resources closes the stream on every path; any failure, such as a missing file,
        // gives null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
