/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, keeping the ciphertext as
 * unwrapped Base64 text. Both directions rebuild the key from the same constant on every call, so
 * text written by encryptDES reads back through decryptDES.
 */
package com.brilevia.batteryleasing.utils.sp;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * SPUtils 保存用户信息时用的 DES 加解密，密文以 Base64 文本保存
 */
public class DESUtils {

    private static final String KEY = "super_go";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密，null 返回 null（写入时即删除该项），"" 返回 ""
     */
    public static String encryptDES(String data) {
        if (data == null) {
            return null;
        }
        if (data.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            // The string is encoded as UTF-8 before encryption and decoded as UTF-8 after
            // decryption, so non-ASCII values round-trip.
            byte[] bytes = cipher.doFinal(data.getBytes(UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // An encryption failure is raised as an unchecked exception, while a decryption
            // failure below is swallowed.
            throw new IllegalStateException("DES encrypt failed", e);
        }
    }

    /**
     * 解密，空文本（未保存过）返回 null，调用处以 null 判断未保存；不是本类加密的文本返回 ""
     */
    public static String decryptDES(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or a padding mismatch, maps to "". That keeps it
            // distinct from the null that means nothing was stored.
            return "";
        }
    }

    private static SecretKey getKey() throws Exception {
        // DESKeySpec takes the first 8 bytes of the key bytes as the DES key.
        DESKeySpec spec = new DESKeySpec(KEY.getBytes(UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(spec);
    }
}
