package com.android.print.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * An ESC/POS barcode. type is the GS k symbology (65 UPC-A ... 73 CODE128) or 102 for a QR code. For a 1D
 * code the parameters are module width (GS w), height in dots (GS h) and the position of the human-readable
 * text (GS H: 0 none, 1 above, 2 below, 3 both); for a QR code (ESC Z) they are the symbol version (0 = auto),
 * the error correction level ('L', 'M', 'Q' or 'H') and the module size.
 */
public class Barcode {
    static final byte QRCODE = 102;
    static final byte CODE128 = 73;

    private final byte type;
    private final int param1;
    private final int param2;
    private final int param3;
    private final String content;

    public Barcode(byte type, int param1, int param2, int param3, String content) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.content = content;
    }

    byte[] getBarcodeData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (type == QRCODE) {
            byte[] data = content.getBytes(Charset.forName("GBK"));
            write(out, 0x1B, 0x5A, param1, param2, param3, data.length & 0xFF, (data.length >> 8) & 0xFF);
            out.write(data, 0, data.length);
        } else {
            String text = type == CODE128 && !content.startsWith("{") ? "{B" + content : content;
            byte[] data = text.getBytes(Charset.forName("US-ASCII"));
            write(out, 0x1D, 0x77, param1, 0x1D, 0x68, param2, 0x1D, 0x48, param3, 0x1D, 0x6B, type, data.length);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }
}
