package cn.com.pelribex.buffet.model.http.rsa;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the payment gateway's bodies: getAesStr encrypts a request, getStr decrypts a reply
 * (and the gateway side does the reverse). The key is the AppID that RsaLogInterceptor sends,
 * RSA-encrypted, in the tcslKey header as "AppID_timestamp"; its 24 characters are the AES-192 key.
 */
public class AESUtils {
    private static final String APP_ID = "ezBGRjFDNDU3LUZCMUMtNA==";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Plain text to Base64 cipher text.
     */
    public static String getAesStr(String plain) throws Exception {
        return Base64Utils.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8)));
    }

    /**
     * Base64 cipher text back to plain text.
     */
    public static String getStr(String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64Utils.decode(encrypted.trim())), UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(APP_ID.getBytes(UTF_8), "AES"));
        return cipher;
    }
}
