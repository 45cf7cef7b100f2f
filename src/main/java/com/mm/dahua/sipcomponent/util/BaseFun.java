package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class BaseFun {
    /** The telephony service, or null where there is none or it may not be read. */
    public static TelephonyManager SafeGetTelephonyManager(Context context) {
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
