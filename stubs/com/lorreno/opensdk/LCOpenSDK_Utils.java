// Stand-in for the vendor's renderer SDK (native, not served): its settings and its picture
// decryption. A device's picture is AES (ECB, PKCS#5) with the first 16 bytes of the MD5 of the
// device's key; decryption tries the device key, then the user key.
package com.lorreno.opensdk;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LCOpenSDK_Utils {
    private static int playSdkLogLevel;
    private static int mobileLogLevel;
    private static boolean saveStream;
    private static String streamSaveDirectory = "";
    private static String mobileLogFile;

    public static void setPlaysdkLogLevel(int level) {
        playSdkLogLevel = level;
    }

    public static void setMobileLogLevel(int level, String tag) {
        mobileLogLevel = level;
    }

    public static void setMobileLogFile(String path, int maxSize, int count) {
        mobileLogFile = path;
    }

    public static void setSaveStreamFlag(boolean enable) {
        saveStream = enable;
    }

    public static void setSaveStreamPath(String path) {
        streamSaveDirectory = path;
    }

    public static String getStreamSaveDirectory() {
        return saveStream ? streamSaveDirectory : "";
    }

    /** The text with the values of the given JSON keys masked. */
    public static String removeSensitiveOfString(String text, String[] keys) {
        if (text == null) {
            return null;
        }
        String masked = text;
        for (String key : keys) {
            masked = masked.replaceAll("(\"" + key + "\"\\s*:\\s*\")[^\"]*(\")", "$1***$2");
        }
        return masked;
    }

    /** @return 0 when decrypted into outData (outLen[0] bytes), -1 when neither key fits */
    public static int decryptPic(byte[] inData, int inLen, String deviceKey, String userKey, String productId,
                                 String playToken, byte[] outData, int[] outLen) {
        for (String key : new String[]{deviceKey, userKey}) {
            if (key == null || key.isEmpty()) {
                continue;
            }
            try {
                byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(inData, 0, inLen);
                if (plain.length > outLen[0]) {
                    return -1;
                }
                System.arraycopy(plain, 0, outData, 0, plain.length);
                outLen[0] = plain.length;
                return 0;
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /** The device side of decryptPic: what an encrypting device sends. */
    public static byte[] encryptPic(byte[] picture, String deviceKey) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, deviceKey).doFinal(picture);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }
}
