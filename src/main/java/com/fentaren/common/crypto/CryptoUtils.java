/*
 * Keeps the server's RSA public key as Base64 text in private SharedPreferences. loadPublicKey()
 * turns that text back into a PublicKey, and encrypt() uses the key with PKCS#1 padding, returning
 * single-line Base64. A caller reads getPublicKeyString(), passes it to loadPublicKey(), then
 * encrypts.
 */
package com.fentaren.common.crypto;

import android.content.SharedPreferences;
import android.content.Context;
import android.util.Base64;

import com.fentaren.common.BaseApplication;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密: 敏感字段(密码、证件号等)用服务器下发的公钥(startupConfig 的 customSecret.rtnPub)加密后以Base64发送
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final String PREFS = "crypto_config";

    private static final String KEY_PUBLIC_KEY = "rsa_public_key";

    /**
     * Looked up through the application context on every call, so the static methods need no
     * Context argument.
     */
    private static SharedPreferences preferences() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 保存服务器下发的公钥(X.509 编码的Base64文本)
     */
    public static void setPublicKey(String publicKey) {
        // apply() writes to disk asynchronously, but getPublicKeyString() sees the new value at
        // once.
        preferences().edit().putString(KEY_PUBLIC_KEY, publicKey).apply();
    }

    public static String getPublicKeyString() {
        // Null until setPublicKey has stored a key.
        return preferences().getString(KEY_PUBLIC_KEY, null);
    }

    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * 用公钥加密, 返回Base64文本
     */
    public static String encrypt(PublicKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // RSA encrypts one block per call. With a 2048-bit key the output is 256 bytes and the
        // input can be at most 245 bytes, because of 11 bytes of padding. Longer data makes
        // doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
