/*
 * Static RSA helpers built on the JCA: key pair generation, SHA256withRSA signing and
 * verification, and encryption or decryption with either key under RSA/ECB/PKCS1PADDING. Keys
 * arrive as Base64 strings that Base64Utils decodes into X.509 specs for public keys and PKCS#8
 * specs for private keys; one overload instead builds the public key from a modulus and exponent.
 * Each cipher method splits its input into fixed-size pieces and concatenates the per-piece
 * doFinal results, because one RSA operation handles one block. genKeyPair's map feeds
 * getPublicKey and getPrivateKey, which return the Base64 encodings the other methods accept.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加密，解密，验签相关工具
 * 公钥加密 & 私钥解密,私钥签名 & 公钥验签
 *
 */
public class RSAUtils {

    /**
     * 加密算法名称
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * RSA 加密，解密解密字符串最大长度限制
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * 128 bytes is the ciphertext block of a 1024-bit key, and 117 is that minus the 11 bytes of
     * PKCS#1 v1.5 padding; both limits fit only 1024-bit keys such as those genKeyPair makes.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 加密，解密算法/加密模式/填充方式
     */
    public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1PADDING";

    /**
     * RSA 密钥
     */
    public static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOSPtAb+I1qFyYJupADUyVvcGLFM12FK1OnJPzOgthkejVao+olC6U5ORWxEFe5+BjFQx62LZ6YIpMSlDljr/CepQFQymCjvA7HTN8H6tDokJPkQET9iEpoKQmcs0zGsV/kJ87RXBw8dJnpI3f0HEWxHq2fjo1gCKJ/US7eeTUEwIDAQAB";

    /**
     * 签名默认摘要算法
     */
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * 加密/解密key
     */
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    /**
     * These two strings are only map keys naming the entries in genKeyPair's result, not key
     * material.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";

    /**
     * RSA算法，创建密钥对
     *
     * @return Map 保存公钥和私钥
     * @description RSA算法，创建密钥对
     */
    public static Map<String, Key> genKeyPair() {
        // 创建 KeyPairGenerator 对象,指定RSA加密方式
        KeyPairGenerator generator;
        try {
            // A failing getInstance means the platform lacks RSA; it is rethrown unchecked so
            // callers need no catch.
            generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // 初始化密钥对生成器，密钥大小为1024位
        generator.initialize(1024);
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = generator.generateKeyPair();
        // 得到公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // 得到私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // 创建一个Map用于保存创建的密钥对
        Map<String, Key> keyPairMap = new HashMap<String, Key>(2);
        // 将公钥存入Map中
        keyPairMap.put(PUBLIC_KEY, publicKey);
        // 将私钥存入Map中
        keyPairMap.put(PRIVATE_KEY, privateKey);
        // The map holds exactly the public and private entries; read them through getPublicKey and
        // getPrivateKey.
        return keyPairMap;
    }

    /**
     * RSA签名
     *
     * @param data       待签名数据
     * @param privateKey 私钥
     * @return String 签名
     * @description RSA签名
     */
    public static String sign(byte[] data, String privateKey) throws Exception {

        // 解密由Base64编码的私钥
        byte[] keyBytes = Base64Utils.decode(privateKey);
        // 构造PKCS8EncodedKeySpec对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // 指定加密算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 生成私钥
        PrivateKey priKey = factory.generatePrivate(pkcs8KeySpec);

        // 生成签名
        String sign = null;
        // 实例化Signature对象
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // 初始化Signature对象
        signature.initSign(priKey);
        // 更新签名数据
        signature.update(data);
        // 生成签名
        byte[] signed = signature.sign();
        // 对散列码进行Base64编码
        sign = Base64Utils.encode(signed);
        // privateKey must be Base64 of a PKCS#8 encoding, such as getPrivateKey returns, or
        // generatePrivate throws. The result is the Base64 of the raw signature, 128 bytes for a
        // 1024-bit key.
        return sign;
    }

    /**
     * RSA验签
     *
     * @param source    待验签数据
     * @param publicKey 公钥
     * @param sign      签名
     * @return true--》通过  false--》未通过
     * @description RSA验签
     */
    public static boolean verify(byte[] source, String publicKey, String sign) throws Exception {

        // 解密由Base64编码的公钥
        byte[] keyBytes = Base64Utils.decode(publicKey);
        // 构造X509EncodedKeySpec对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // 指定加密算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 获取公钥匙对象
        PublicKey pubKey = factory.generatePublic(keySpec);
        // 实例化Signature
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // 初始化Signature
        signature.initVerify(pubKey);
        // 更新待验签数据
        signature.update(source);
        // 解码由Base64编码的签名
        byte[] hexBytes = Base64Utils.decode(sign);
        // 验证签失败返回false
        return signature.verify(hexBytes);
    }

    /**
     * 私钥解密
     *
     * @param encData    待解密数据
     * @param privateKey 私钥
     * @return byte[] 解密数据
     * @description 私钥解密
     */
    public static byte[] decryptByPrivateKey(byte[] encData, String privateKey) throws Exception {
        // 解密由base64编码的私钥
        byte[] keyBytes = Base64Utils.decode(privateKey);
        // 构造PKCS8EncodedKeySpec对象,创建私钥对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // 指定加密算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 取私钥匙对象
        PrivateKey privateKey2 = factory.generatePrivate(pkcs8KeySpec);
        // 对数据解密
        Cipher cip = Cipher.getInstance(CIPHER_ALGORITHM);
        // Decrypts data produced by encryptByPublicKey with the matching key; the private key
        // arrives as Base64 PKCS#8.
        cip.init(Cipher.DECRYPT_MODE, privateKey2);
        //数据长度
        int key_len = encData.length;
        //如果密文长度大于模长则要分组解密
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] cache;
        // i counts 128-byte pieces and the loop runs while bytes remain, the last piece taking
        // what is left: a 384-byte input decrypts as three 128-byte pieces, and an empty array
        // returns empty without calling doFinal.
        int i = 0;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 对数据分段解密
            while (key_len - i * MAX_DECRYPT_BLOCK > 0) {
                if (key_len - i * MAX_DECRYPT_BLOCK > MAX_DECRYPT_BLOCK) {
                    // Each doFinal on the same Cipher completes one block and resets it for the
                    // next piece.
                    cache = cip.doFinal(encData, i * MAX_DECRYPT_BLOCK, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cip.doFinal(encData, i * MAX_DECRYPT_BLOCK, key_len - i * MAX_DECRYPT_BLOCK);
                }
                // Decrypted pieces vary in length, up to 117 bytes each, and are appended in input
                // order.
                byteArrayOutputStream.write(cache, 0, cache.length);
                i++;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            // The finally runs after toByteArray has built the return value; closing a
            // ByteArrayOutputStream releases nothing.
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 公钥解密
     *
     * @param encData   待解密数据
     * @param publicKey 公钥
     * @return byte[] 解密数据
     * @description 公钥解密
     */
    public static byte[] decryptByPublicKey(byte[] encData, String publicKey) throws Exception {
        // 对公钥解密
        byte[] keyBytes = Base64Utils.decode(publicKey);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        // 指定公钥算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 生成公钥
        PublicKey publicKey2 = factory.generatePublic(x509KeySpec);
        // 获取数据解密对象
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // 初始化为解密模式
        cipher.init(Cipher.DECRYPT_MODE, publicKey2);
        //数据长度
        int key_len = encData.length;
        //如果密文长度大于模长则要分组解密
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Same piecewise loop as decryptByPrivateKey, for data encrypted with the matching private
        // key by encryptByPrivateKey; publicKey is Base64 X.509.
        byte[] cache;
        int i = 0;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 对数据分段解密
            while (key_len - i * MAX_DECRYPT_BLOCK > 0) {
                if (key_len - i * MAX_DECRYPT_BLOCK > MAX_DECRYPT_BLOCK) {
                    cache = cipher.doFinal(encData, i * MAX_DECRYPT_BLOCK, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(encData, i * MAX_DECRYPT_BLOCK, key_len - i * MAX_DECRYPT_BLOCK);
                }
                byteArrayOutputStream.write(cache, 0, cache.length);
                i++;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 公钥加密
     *
     * @param plainData 待加密数据
     * @param publicKey 公钥
     * @return byte[] 加密数据
     * @description 公钥加密
     */
    public static byte[] encryptByPublicKey(byte[] plainData, String publicKey)
            throws Exception {
        // 对公钥解密
        byte[] keyBytes = Base64Utils.decode(publicKey);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        // 指定公钥算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 生成公钥
        PublicKey publicKey2 = factory.generatePublic(x509KeySpec);
        // 数据加密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // publicKey must be Base64 of an X.509 encoding, such as getPublicKey returns.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);
        //数据长度
        int key_len = plainData.length;
        //如果明文长度大于分组长度则要分组加密
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] cache;
        // Plaintext is cut into 117-byte pieces, each becoming a 128-byte block: 300 bytes split
        // as 117, 117 and 66 and produce 384 bytes, so output length is 128 times the piece count.
        int i = 0;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 对数据分段加密
            while (key_len - i * MAX_ENCRYPT_BLOCK > 0) {
                if (key_len - i * MAX_ENCRYPT_BLOCK > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, key_len - i * MAX_ENCRYPT_BLOCK);
                }
                byteArrayOutputStream.write(cache, 0, cache.length);
                i++;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 私钥加密
     *
     * @param plainData  待加密数据
     * @param privateKey 私钥
     * @return byte[] 加密数据
     * @description 私钥加密
     */
    public static byte[] encryptByPrivateKey(byte[] plainData, String privateKey)
            throws Exception {
        // 对密钥解密
        byte[] keyBytes = Base64Utils.decode(privateKey);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // 生成密钥
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 生成私钥
        PrivateKey privateKey2 = factory.generatePrivate(pkcs8KeySpec);
        // 数据加密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // Encrypting with the private key pairs with decryptByPublicKey; the chunking matches
        // encryptByPublicKey.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey2);
        //数据长度
        int key_len = plainData.length;
        //如果明文长度大于分组长度则要分组加密
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] cache;
        int i = 0;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 对数据分段加密
            while (key_len - i * MAX_ENCRYPT_BLOCK > 0) {
                if (key_len - i * MAX_ENCRYPT_BLOCK > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, key_len - i * MAX_ENCRYPT_BLOCK);
                }
                byteArrayOutputStream.write(cache, 0, cache.length);
                i++;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 公钥加密
     *
     * @param plainData 待加密数据
     * @param modulus   模数
     * @param exponent  指数
     * @return byte[] 加密数据
     * @description 公钥加密
     */
    public static byte[] encryptByPublicKey(byte[] plainData,
                                            BigInteger modulus, BigInteger exponent) throws Exception {
        // 生成公钥
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
        // 指定公钥算法
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        // 生成公钥
        PublicKey publicKey2 = factory.generatePublic(publicKeySpec);
        // 数据加密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // The public key is built from a raw modulus and exponent instead of an encoded string;
        // the modulus must be 1024 bits for the 117-byte pieces below to fit.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2);
        // 取得加密数据
        // 数据长度
        int key_len = plainData.length;
        //如果明文长度大于分组长度则要分组加密
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] cache;
        int i = 0;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 对数据分段加密
            while (key_len - i * MAX_ENCRYPT_BLOCK > 0) {
                if (key_len - i * MAX_ENCRYPT_BLOCK > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(plainData, i * MAX_ENCRYPT_BLOCK, key_len - i * MAX_ENCRYPT_BLOCK);
                }
                byteArrayOutputStream.write(cache, 0, cache.length);
                i++;
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 密钥转换
     *
     * @param map 保存密钥对的map
     * @return string 密钥信息
     * @description 密钥转换
     */
    public static String getPrivateKey(Map<String, Key> map) {
        // map must come from genKeyPair; without the entry key is null and getEncoded throws
        // NullPointerException.
        Key key = map.get(PRIVATE_KEY);
        return Base64Utils.encode(key.getEncoded());
    }

    public static String getPublicKey(Map<String, Key> map) {
        Key key = map.get(PUBLIC_KEY);
        // Prints the encoded key's byte length to standard output before encoding.
        System.out.println("转换前长度"+key.getEncoded().length);
        return Base64Utils.encode(key.getEncoded());
    }

    /**
     * 转换为16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串，数组为空时返回null
     */
    public static String bytesToHexString(byte[] bytes) {

        StringBuilder stringBuilder = new StringBuilder("");

        // Null or empty input returns null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++) {

            // Masking with 0xFF maps a signed byte to 0–255, so -1 gives ff rather than ffffffff.
            int v = bytes[i] & 0xFF;
            String hexStr = Integer.toHexString(v);
            // Single-digit values get a leading zero, and each byte becomes a $-prefixed pair plus
            // a comma, so {5, -1} yields "$05,$ff," with the trailing comma.
            if (hexStr.length() < 2) {
                stringBuilder.append("$0" + hexStr+",");
            } else {
                stringBuilder.append("$" + hexStr+",");
            }

        }

        return stringBuilder.toString();
    }

    /**
     * Generates a fresh 1024-bit pair and prints only its Base64 public key; the private half is
     * discarded.
     */
    public static void main(String[] args) throws Exception {
        Map<String, Key> map = RSAUtils.genKeyPair();
        String publicKey = RSAUtils.getPublicKey(map);
        System.out.println(publicKey);
    }
}
