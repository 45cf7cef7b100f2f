package com.talberel.add_device_plugin.util;

import java.nio.charset.StandardCharsets;

public class StringUtility {
    /** The text of a fixed-size SDK field: the bytes up to the first 0, trimmed; "" for null. */
    public static String byteArray2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int n = 0;
        // Stops at the first 0 byte, or at the end when the field has none.
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n, StandardCharsets.UTF_8).trim();
    }
}
