/*
 * Converts between strings and RSA ciphertext using keys given as Base64 text: private keys as
 * PKCS#8 bytes, public keys as X.509 bytes. Each of the four static methods decodes its key,
 * builds a cipher with PKCS#1 padding, and runs the input through it in chunks, one doFinal per
 * chunk, collecting the output in a byte buffer. Encryption turns plaintext bytes into Base64
 * ciphertext, and decryption Base64-decodes the ciphertext and rebuilds a string. Nothing is kept
 * between calls, and every method prints the stack trace and returns null on any exception.
 */
package cn.elrizo.reactnativersautil;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncryptUtils {


    /**
     * 使用私钥解密
     *
     * @param encryptedData 密文
     * @param privateKeyStr 私钥
     */
    public static String decryptByPrivateKey(String encryptedData, String privateKeyStr) {
        // Opens what encryptByPublicKey produced: the key text is Base64-decoded and parsed as
        // PKCS#8, and the ciphertext is Base64-decoded before the block loop. Any failure, from a
        // malformed key to a block of the wrong size, lands in the catch and yields null.
        try {

            byte[] keyBytes = new BASE64Decoder().decodeBuffer(privateKeyStr);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance(PADDING);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encryptedDatas = new BASE64Decoder().decodeBuffer(encryptedData);
            int inputLen = encryptedDatas.length;
            int offSet = 0;
            byte[] bytes = null;
            int j = 0;
            ByteArrayOutputStream dout = new ByteArrayOutputStream();
            // The block size is the modulus length in bytes, rounded up: a 1024-bit key gives
            // (1024 + 7) / 8 = 128, a 2048-bit key gives 256, and a 1023-bit modulus still gives
            // 128.
            int maxDecryptBlock = (privateKey.getModulus().bitLength() + 7) / 8;
            // Ciphertext is decrypted in key-sized blocks, one cipher block per doFinal, so its
            // length should be a multiple of the key size; for a 1024-bit key, 256 bytes give two
            // blocks.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > maxDecryptBlock) {
                    bytes = cipher.doFinal(encryptedDatas, offSet, maxDecryptBlock);
                } else {
                    bytes = cipher.doFinal(encryptedDatas, offSet, inputLen - offSet);
                }
                dout.write(bytes, 0, bytes.length);
                j++;
                // The offset is recomputed from the block count rather than accumulated, so the
                // last short block still ends the loop: with a 1024-bit key, 300 bytes give
                // offsets 0, 128, 256, then 384 ends it.
                offSet = j * maxDecryptBlock;
            }
            dout.close();
            // The joined plaintext is read as UTF-8; empty ciphertext never enters the loop and
            // yields an empty string.
            return new String(dout.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 使用 私钥 进行加密
    public static String encryptByPrivateKey(String encryptedData, String privateKeyStr) {
        // Same chunked flow as encryptByPublicKey but keyed with the PKCS#8 private key, so its
        // output is meant to be opened with decryptByPublicKey.
        try {

            byte[] keyBytes = new BASE64Decoder().decodeBuffer(privateKeyStr);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance(PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);

            byte[] encryptedDatas = encryptedData.getBytes();
            // 对数据分段加密
            int inputLen = encryptedDatas.length;
            int offSet = 0;
            byte[] bytes = null;
            int j = 0;
            ByteArrayOutputStream dout = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    bytes = cipher.doFinal(encryptedDatas, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    bytes = cipher.doFinal(encryptedDatas, offSet, inputLen - offSet);
                }
                dout.write(bytes, 0, bytes.length);
                j++;
                offSet = j * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedDataInBytes = dout.toByteArray();
            dout.close();

            // The encoder may break long output into lines; removing the newlines keeps the Base64
            // on a single line.
            return new BASE64Encoder().encode(encryptedDataInBytes).replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用公钥加密
     *
     * @param encryptedData 明文
     * @param publicKeyStr  公钥
     */
    public static String encryptByPublicKey(String encryptedData, String publicKeyStr) {
        // The plaintext is split into chunks of at most MAX_ENCRYPT_BLOCK bytes, each encrypted on
        // its own, and the resulting cipher blocks are joined before Base64 encoding. Empty
        // plaintext skips the loop and gives an empty string.
        try {

            byte[] keyBytes = new BASE64Decoder().decodeBuffer(publicKeyStr);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance(PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // The plaintext bytes come from the platform default charset.
            byte[] encryptedDatas = encryptedData.getBytes();
            // 对数据分段加密
            int inputLen = encryptedDatas.length;
            int offSet = 0;
            byte[] bytes = null;
            int j = 0;
            ByteArrayOutputStream dout = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                // The 117-byte chunk is 128 bytes of a 1024-bit key minus the 11 bytes PKCS#1 v1.5
                // padding needs. For example, 300 bytes give chunks of 117, 117 and 66 at offsets
                // 0, 117 and 234. Each becomes a 128-byte block, so the result is 384 bytes, or
                // 512 Base64 characters.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    bytes = cipher.doFinal(encryptedDatas, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    bytes = cipher.doFinal(encryptedDatas, offSet, inputLen - offSet);
                }
                dout.write(bytes, 0, bytes.length);
                j++;
                offSet = j * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedDataInBytes = dout.toByteArray();
            dout.close();

            return new BASE64Encoder().encode(encryptedDataInBytes).replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /***
     * 使用公钥进行解密
     * @param encryptedData 密文
     * @param publicKeyStr  公钥
     */
    public static String decryptByPublicKey(String encryptedData, String publicKeyStr) {

        // Opens what encryptByPrivateKey produced: the key is parsed as X.509, and the ciphertext
        // is cut into blocks as long as the modulus, in the same way as decryptByPrivateKey.
        try {
            byte[] keyBytes = new BASE64Decoder().decodeBuffer(publicKeyStr);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance(PADDING);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] encryptedDatas = new BASE64Decoder().decodeBuffer(encryptedData);
            int inputLen = encryptedDatas.length;
            int offSet = 0;
            byte[] bytes = null;
            int j = 0;
            ByteArrayOutputStream dout = new ByteArrayOutputStream();
            int maxDecryptBlock = (publicKey.getModulus().bitLength() + 7) / 8;
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > maxDecryptBlock) {
                    bytes = cipher.doFinal(encryptedDatas, offSet, maxDecryptBlock);
                } else {
                    bytes = cipher.doFinal(encryptedDatas, offSet, inputLen - offSet);
                }
                dout.write(bytes, 0, bytes.length);
                j++;
                offSet = j * maxDecryptBlock;
            }
            dout.close();

            // Unlike decryptByPrivateKey, the bytes become a string through the platform default
            // charset.
            return new String(dout.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加密的填充方式
     */
    private static final String PADDING = "RSA/NONE/PKCS1Padding";
    /**
     * 算法
     */
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * 解密运算的数据量必须等于密钥的长度
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 加密运算的数据量必须小于等于密钥长度减去填充长度
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
}
