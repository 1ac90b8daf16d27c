// Stand-in for the unserved vendor sign jar (com.lib.sign.core): MD5 signature of data with a key.
package com.lib.sign.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Signer {

    /**
     * Upper-case hex MD5 of data followed by key (UTF-8).
     */
    public static String sign(String key, String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
