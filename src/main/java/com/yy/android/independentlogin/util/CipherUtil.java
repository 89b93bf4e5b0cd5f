/*
 * Symmetric helpers. encrypt and decrypt share one key derivation, so decrypt(encrypt(t, k), k)
 * returns t. sign yields a 40-character hex HMAC over the UTF-8 bytes of its data.
 */
package com.yy.android.independentlogin.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Session data between the SDK and the login service: AES (ECB, PKCS5 padding) keyed by the MD5 of
 * the key text, carried as Base64; signatures are HMAC-SHA1 in hex. A wrong key makes decrypt throw.
 */
public final class CipherUtil {

    private static SecretKeySpec aesKey(String key) throws Exception {
        // MD5 yields 16 bytes, so key text of any length becomes an AES-128 key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    public static String encrypt(String plainText, String key) throws Exception {
        // With PKCS5 padding the UTF-8 input is padded to the next multiple of 16, and a full
        // block is added when it is already aligned. For example, 20 bytes become 32 and 16 bytes
        // become 32, before Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
    }

    public static String sign(String data, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Unlike the AES key, the HMAC key is the secret's raw UTF-8 bytes without hashing.
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        return CryptoUtil.toHex(mac.doFinal(data.getBytes("UTF-8")));
    }
}
