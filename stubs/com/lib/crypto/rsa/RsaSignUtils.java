// Stand-in for the unserved vendor crypto jar (com.lib.crypto.rsa): RSA signing with java.security.
package com.lib.crypto.rsa;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSignUtils {

    /**
     * SHA1withRSA signature of data's UTF-8 bytes, Base64. The key is a Base64 PKCS#8 RSA private
     * key; any other key (a public key among them) cannot sign and throws.
     */
    public static String sign(String key, String data) throws Exception {
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privateKey);
        signature.update(data.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
