/*
 * Encrypts text with the embedded public key and decrypts it with the embedded private key. Both
 * keys are Base64 strings that are parsed again on every call. Ciphertext travels as single-line
 * Base64. Both methods use the same RSA transformation, so rsaDecode reverses rsaEncode when the
 * two keys form a pair.
 */
package com.zy.sdk.util.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密解密，本地保存的账号密码用公钥加密、私钥解密（Base64 文本）
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKDTgaJlUtDlsvwb+nrg3iXDOnp0cHc245rYoQzw5oaqRmNt327bojc2+hyqFJbqGWW2i4l6JLwbo1XEIHYif+CJbxSvI4kpMI+pq582CaWmSVu52f4bTJ0FtGaEOQGjQCJCso0qqECPZc2CpU85KnGnu93x//dIQ9NXMKYkDPhQIDAQAB";

    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgGUMpFTYPcGVBykEN9IMw/Ds5fnIhGjA3chEkpqrbmdziYVIjchgFX50vgrggCat8JAbTxwlMPlyUoZltgZzvPrFbtgQ/1ZwpTU3saMzer3juheSFfaKCX1nN/odIgPK1RoT5MvEJViGafXioOA6lhPNgHjyxkis36eE/71sG06fbxaJI+IHuFOCPCQkBXywsiJcnXoPhajGhPzCqQyefskL05BMqfgHcVjIUVppSMDDMfnIS99paeTo34A/ADszOI8wO/vrN/Xu5T4uD2cKE6Yo9XctecLeDdxeGXuNBqWVXgSO9S2EzJrFv+kEa2LDy7pyZaT43zG5fI3Uy7D56kJWc+n0IdftOQfNi2UAKZDRJ5+m5XiX0+UXu4kbSnjQlKbb9ugC5AgJgq1NRnI9sVVZJRyaXicXckgFnofhWX6WVrH1PyEn4NYiFKfSGs+THPZZKCZ+fs0gEUWUEvNNW7Uu3q+TmX6PKrsuhqliSluneqxt01KnVYPDvK4kqZhMbacCgTfu+EipyfXjuvixvLNDW+VFbFv12ppMObUgkKeVhOloDBhCRShoRV4jw34HGxVx7d/Gy9z5ZAiQ+oryk/wmLlkZPVNtAFA90yo1ag8LI0pDBauTfYCtTUCO1NazRoxpsYSKxnEEWcnmNsg9kzqGASH1SWlGW1lTzvdGf9t5nLayaQSflX2v2ZgKDpWi+wEOEiPOA4q8YFUrqYOteAuq9naGN2+8L0jX31F/fDpolbIkmns3GHL00e1XWsOAh5mbKZ/fubvaJZfcPP0vGU6KUo4o4oBH0o97U==";

    /**
     * 加密
     *
     * @param str 明文
     * @return 密文，null 时返回 null
     */
    public static String rsaEncode(String str) {
        if (str == null) {
            return null;
        }
        try {
            // PKCS#1 v1.5 padding adds random bytes, so encrypting the same text twice gives
            // different output. Input longer than the key size minus 11 bytes makes doFinal throw.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))));
            return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including oversized input, reaches the caller as an unchecked
            // IllegalStateException. rsaDecode behaves differently and never throws.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密
     *
     * @param str 密文
     * @return 明文，无法解密时返回 ""
     */
    public static String rsaDecode(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
            // The input may contain line breaks, because Base64.DEFAULT decoding accepts them. The
            // bytes are read back as UTF-8 to match rsaEncode.
            return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            // Bad Base64, a wrong key and broken padding all return the same empty string as empty
            // input, so a caller cannot tell a failure from an empty plaintext.
            return "";
        }
    }
}
