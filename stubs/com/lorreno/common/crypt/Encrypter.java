// Stand-in for the vendor SDK's native key derivation: the talk key is the SHA-256 of the given
// key string.
package com.lorreno.common.crypt;

import java.security.MessageDigest;

public class Encrypter {
    private boolean initialized;

    public void initEncrypter(int mode) {
        initialized = true;
    }

    /** @return false when not initialized or the buffer is too small; else the key and its length */
    public boolean computeSecretKey(String key, byte[] secretKey, int[] keyLen) {
        if (!initialized || key == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            if (digest.length > keyLen[0] || digest.length > secretKey.length) {
                return false;
            }
            System.arraycopy(digest, 0, secretKey, 0, digest.length);
            keyLen[0] = digest.length;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void destroyEncrypter() {
        initialized = false;
    }
}
