/*
 * Wraps one AES Cipher and a Base32 codec keyed from a Base32-encoded secret. encrypt turns text
 * into Base32 ciphertext, and decrypt reverses that back into a UTF-8 string.
 */
package cn.com.pelribex.buffet.model.http.crm6;

import org.apache.commons.codec.binary.Base32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类说明：简单的基于字符串加密/解密的对象
 */
public class SimpleStringCypher {
    private String               secret;
    private SecretKey            key;
    private Cipher               cipher;
    private byte[]               linebreak = new byte[0]; // 不需要换行符
    private Base32             coder;// 编码类；

    // 构造函数
    public SimpleStringCypher(String secret) {
        try {
            // true selects the base32hex alphabet in Commons Codec; with the empty separator no
            // line breaks go into the encoded output.
            coder = new Base32(32, linebreak, true);
            byte[] enkey = coder.decode(secret);
            // The decoded bytes must be a valid AES key size (16, 24 or 32 bytes), or Cipher.init
            // fails with InvalidKeyException when encrypting or decrypting.
            key = new SecretKeySpec(enkey, "AES");
            cipher = Cipher.getInstance("AES");
        } catch (Throwable e) {
            // Any failure above becomes IllegalArgumentException, so a bad secret surfaces as soon
            // as the object is constructed.
            throw new IllegalArgumentException("Cannot initialise cipher from secret", e);
        }
    }

    // 加密
    public synchronized String encrypt(String input) throws Exception {
        // Both methods re-init the one shared cipher, which is why they are synchronized: an
        // interleaved call could otherwise switch its mode mid-operation.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] resultByte = cipher.doFinal(input.getBytes());
        return new String(coder.encode(resultByte));
    }

    // 解密
    public synchronized String decrypt(String input) throws Exception {
        byte[] strByte = coder.decode(input.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] resultByte = cipher.doFinal(strByte);
        return new String(resultByte, "UTF-8");
    }

}
