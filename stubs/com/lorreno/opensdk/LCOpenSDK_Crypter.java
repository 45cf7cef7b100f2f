// Stand-in for the vendor renderer SDK's crypter (native, not served): decrypts the play info the
// cloud hands out for a device, Base64 text of the same AES scheme as a device's picture
// (LCOpenSDK_Utils.decryptPic: the MD5 of the key), trying the device key, then the product key.
package com.lorreno.opensdk;

import java.util.Base64;

public class LCOpenSDK_Crypter {
    /** @return 0 with the plain text in outData (outLen[0] bytes); -1 and outLen[0] = 0 when no key fits */
    public static int decryptIOTPlayInfo(String input, String deviceKey, String productKey, byte[] outData, int[] outLen) {
        byte[] cipher;
        try {
            cipher = Base64.getDecoder().decode(input.trim());
        } catch (IllegalArgumentException e) {
            outLen[0] = 0;
            return -1;
        }
        outLen[0] = outData.length;
        int ret = LCOpenSDK_Utils.decryptPic(cipher, cipher.length, deviceKey, productKey, null, null, outData, outLen);
        if (ret != 0) {
            outLen[0] = 0;
        }
        return ret;
    }
}
