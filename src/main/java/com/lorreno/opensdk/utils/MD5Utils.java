/*
 * Turns text into a hex MD5 digest of its UTF-8 bytes, for comparing or sending as a fixed-length
 * string.
 */
package com.lorreno.opensdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /** The MD5 of the UTF-8 text as 32 upper-case hex digits. */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            // %02X widens a negative byte by adding 256, so each of the 16 bytes gives exactly two
            // digits, e.g. -1 gives FF and 10 gives 0A.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
