/*
 * Converts between String and byte[] with UTF-8, returning null for null input in both directions.
 * The public methods fix the charset and pass it to the private overloads.
 */
package com.bellanor.lib.codec.binary;

import org.apache.commons.codec.Charsets;

import java.nio.charset.Charset;

public class StringBytes {
    private static byte[] getBytes(String string, Charset charset) {
        if (string == null) {
            return null;
        }
        return string.getBytes(charset);
    }

    public static byte[] getBytes(String string) {
        return getBytes(string, Charsets.UTF_8);
    }

    private static String newString(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    public static String newString(byte[] bytes) {
        return newString(bytes, Charsets.UTF_8);
    }
}
