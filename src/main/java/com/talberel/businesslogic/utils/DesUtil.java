package com.talberel.businesslogic.utils;

import com.example.dhcommonlib.util.Endecrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the key given, the first eight bytes of its UTF-8 form; encrypt
 * gives the cipher text as lower-case hex. Used for the device codes and passwords sent to the
 * server.
 */
public class DesUtil {
    private final Cipher encryptCipher;

    public DesUtil(String key) throws Exception {
        // Only the first eight key bytes count; fewer throw.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
    }

    public String encrypt(String text) throws Exception {
        // Padding fills whole 8-byte blocks: 5 bytes of text give 16 hex digits, 8 give 32.
        return Endecrypt.byteToHexString(encryptCipher.doFinal(text.getBytes("UTF-8")));
    }
}
