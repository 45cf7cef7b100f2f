package com.talberel.add_device_plugin.util;

public class UIUtils {
    /** The encryption code of a network a device reported without log-in (see WifiUtil.getEncry). */
    public static int getEncry4Sc(byte authMode, byte encrAlgr) {
        // Bytes widen with their sign, so a negative auth mode gives 12.
        return WifiUtil.getEncry(authMode, encrAlgr);
    }
}
