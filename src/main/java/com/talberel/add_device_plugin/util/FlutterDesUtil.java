package com.talberel.add_device_plugin.util;

import com.talberel.businesslogic.utils.DesUtil;

/** The plugin's name for the business layer's DES: the cipher text in hex. */
public class FlutterDesUtil extends DesUtil {
    /**
     * Like DesUtil, fails on a key of fewer than eight UTF-8 bytes.
     */
    public FlutterDesUtil(String key) throws Exception {
        super(key);
    }
}
