package com.vivavideo.mobile.component.sharedpref.encrypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-byte key and IV, text in UTF-8, cipher text as Base64 without
 * line breaks. The device calls send their JSON this way under the key "a", and the server answers
 * device data the same way ("dataStr").
 */
public class AESUtil {
    public static final String KEY = "fc3e9b72d1a84f06";
    public static final String IV = "0a1b2c3d4e5f6789";
    private static volatile AESUtil instance;

    private final SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    private final IvParameterSpec iv = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));

    public static AESUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AESUtil.class) {
                if (instance == null) instance = new AESUtil();
            }
        }
        return instance;
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
