/*
 * Provides AES-CBC encryption and decryption of hex strings, MD5 digests of files as hex or
 * Base64, and HMAC-SHA1 signatures as Base64. Decryption runs getAesDecrypt → getAesDecryptBase →
 * hexStringToBytes → aesDecrypt, turning hex ciphertext back into a string. aesEncrypt returns raw
 * bytes, which byteToHexString can turn into hex.
 */
package com.example.dhcommonlib.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Endecrypt {
	public static byte[] aesEncrypt(String password, String iv)
			throws Exception {
		// One string supplies both the key and the IV, so its bytes must number exactly 16. A 24-
		// or 32-byte value would fit an AES key but not the 16-byte CBC IV.
		SecretKeySpec keySpec = new SecretKeySpec(iv.getBytes(), "AES");// 创建AES的Key生产者

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
		// 初始化加密器
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
		// getBytes here and new String on decryption both use the platform default charset.
		byte[] encnum = cipher.doFinal(password.getBytes());

		return encnum;
	}

	// 获取解密数据
	public static String getAesDecrypt(String password) throws Exception {
		try {
			// Any failure, such as input that is not hex ciphertext, returns the input unchanged,
			// so a value that was never encrypted passes through as it is.
			return Endecrypt.getAesDecryptBase(password, "1234567890123456");
		} catch (Exception e) {
			return password;
		}
	}

	public static String getAesDecryptBase(String password, String iv)
			throws Exception {
		byte[] cipherData = hexStringToBytes(password);
		byte[] responseData = aesDecrypt(cipherData, iv);
		String result = new String(responseData);
		return result;
	}

	// 解码
	public static byte[] aesDecrypt(byte[] password, String iv)
			throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
		SecretKeySpec skeySpec = new SecretKeySpec(iv.getBytes(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));// 初始化
		return cipher.doFinal(password);
	}

	/**
     * Convert hex string to byte[]
     * 
     * @param hexString
     *            the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lower-case hex through. Halving the length drops the last character of
        // an odd-length string. Example: "1a" → "1A" → (1 << 4) | 10 = 0x1A.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     * 
     * @param c
     *            char
     * @return byte
     */
    private static byte charToByte(char c) {
        // The position in the digit table is the nibble value; a non-hex character is not rejected
        // and yields -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
	
	/** 
	* 将二进制转换成16进制 
	* @param buf 
	* @return 
	*/   
    public static String byteToHexString(byte buf[]) {
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < buf.length; i++) {
            // Pads one-digit values so each byte gives exactly two lower-case digits: 0x0A → "0a",
            // -1 → "ff".
            if (Integer.toHexString(0xFF & buf[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & buf[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & buf[i]));
        }
        return md5StrBuff.toString();
    }
	/** 
	* 计算文件的MD5校验和 
	* @param pathName 
	* @return Base64编码的MD5值 
	*/  
	public static String getFileCheckSum(String pathName){
		FileInputStream fis = null;
		int buffer_size = 2024;
		String checksum = null;
		// Any failure, for example a missing file, leaves checksum null, and that is what the
		// caller receives.
		try {  
			 
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");    
			fis = new FileInputStream(pathName);
			byte[] buffer = new byte[buffer_size];
			int len = 0;
			// Only the len bytes actually read are hashed, so a short final chunk is handled
			// correctly.
			while ((len = fis.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, len);
			}

			byte[] bytes = messageDigest.digest();
			// The 16 digest bytes become 24 Base64 characters, and Base64.DEFAULT adds a trailing
			// newline.
			checksum = Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return checksum;
	}
	
	/** 
	* 计算文件的MD5值 
	* @param pathName 
	* @return 十六进制的MD5值 
	*/  
	public static String getFileMD5(String pathName) {
		String md5 = null;
		FileInputStream fis = null;
		int buffer_size = 2024;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(pathName);
			byte[] buffer = new byte[buffer_size];
			int len = 0;
			while ((len = fis.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, len);
			}

			byte[] bytes = messageDigest.digest();
			// 16 digest bytes give a 32-character lower-case hex string; any failure returns null.
			md5 = byteToHexString(bytes);

		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return md5;
	}
	

    public static String hmacSHA1Base64(String encryptText, String encryptKey) {  
        String HMACALGO = "HmacSHA1";  
        // The key spec is built outside the try, so an exception thrown there reaches the caller
        // instead of returning "".
        SecretKeySpec signingKey = new SecretKeySpec(encryptKey.getBytes(),HMACALGO);  
        try {  
            Mac mac = Mac.getInstance(HMACALGO);  
            mac.init(signingKey);  
            byte[] rawHmac = mac.doFinal(encryptText.getBytes());  
            // Base64.DEFAULT output ends with a newline.
            return Base64.encodeToString(rawHmac, Base64.DEFAULT);         
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
          
        // Reached only when the MAC step fails; an empty string, not null, signals that.
        return "";  
    }
}
