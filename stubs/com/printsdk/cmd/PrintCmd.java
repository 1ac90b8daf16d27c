// Stand-in for the unserved vendor USB thermal-printer SDK (com.printsdk.cmd.PrintCmd): builds the ESC/POS
// bytes its method names say (text in GBK), the DLE EOT status requests, and reads their status bytes back
// into the codes the app shows (0 ready, 1 offline, 2 unknown reply, 3 cover open, 4 cutter, 5 overheat,
// 6 black mark, 7 paper out, 8 paper near end).
package com.printsdk.cmd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintCmd {

    private static final Charset GBK = Charset.forName("GBK");

    public static byte[] SetBold(int bold) {
        return new byte[]{0x1B, 0x45, (byte) bold};
    }

    public static byte[] SetAlignment(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** GS ! with width and height magnification 0-7. */
    public static byte[] SetSizetext(int width, int height) {
        return new byte[]{0x1D, 0x21, (byte) (((width & 7) << 4) | (height & 7))};
    }

    /** ESC !: font B for asciiType 1, double height, double width, underline. */
    public static byte[] SetSizechar(int height, int width, int underline, int asciiType) {
        int n = (asciiType & 1) | (height > 0 ? 0x10 : 0) | (width > 0 ? 0x20 : 0) | (underline > 0 ? 0x80 : 0);
        return new byte[]{0x1B, 0x21, (byte) n};
    }

    /** FS !: double width, double height, underline for Chinese characters (FS ! has no font choice). */
    public static byte[] SetSizechinese(int height, int width, int underline, int chineseType) {
        int n = (width > 0 ? 0x04 : 0) | (height > 0 ? 0x08 : 0) | (underline > 0 ? 0x80 : 0);
        return new byte[]{0x1C, 0x21, (byte) n};
    }

    /** ESC @: resets the printer's settings. */
    public static byte[] SetClean() {
        return new byte[]{0x1B, 0x40};
    }

    /** The text in GBK, followed by a line feed when feedMode is 0. */
    public static byte[] PrintString(String text, int feedMode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = (text == null ? "" : text).getBytes(GBK);
        out.write(bytes, 0, bytes.length);
        if (feedMode == 0) {
            out.write(0x0A);
        }
        return out.toByteArray();
    }

    public static byte[] PrintFeedline(int lines) {
        return new byte[]{0x1B, 0x64, (byte) lines};
    }

    /** GS V: 0 full cut, 1 partial cut. */
    public static byte[] PrintCutpaper(int mode) {
        return new byte[]{0x1D, 0x56, (byte) mode};
    }

    /** QR code (GS ( k, model 2) with a left margin in dots, module size 1-16 and error level 0-3 (L, M, Q, H). */
    public static byte[] PrintQrcode(String data, int leftMargin, int moduleSize, int errorLevel) {
        byte[] bytes = data.getBytes(GBK);
        int len = bytes.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, 0x1D, 0x4C, leftMargin & 0xFF, (leftMargin >> 8) & 0xFF);
        write(out, 0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00);
        write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, Math.max(1, Math.min(16, moduleSize)));
        write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x30 + Math.max(0, Math.min(3, errorLevel)));
        write(out, 0x1D, 0x28, 0x6B, len & 0xFF, (len >> 8) & 0xFF, 0x31, 0x50, 0x30);
        out.write(bytes, 0, bytes.length);
        write(out, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30);
        write(out, 0x1D, 0x4C, 0x00, 0x00);
        return out.toByteArray();
    }

    /**
     * 1D barcode (GS k, format 2). codeType 0-7 selects UPC-A, UPC-E, EAN13, EAN8, CODE39, ITF, CODABAR,
     * CODE93; any other value CODE128 (code set B).
     */
    public static byte[] Print1Dbar(int width, int height, int hriFont, int hriPosition, int codeType, String data) {
        int m = codeType >= 0 && codeType < 8 ? 65 + codeType : 73;
        String content = m == 73 && !data.startsWith("{") ? "{B" + data : data;
        byte[] bytes = content.getBytes(GBK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, 0x1D, 0x77, Math.max(2, Math.min(6, width)));
        write(out, 0x1D, 0x68, Math.max(1, Math.min(255, height)));
        write(out, 0x1D, 0x66, hriFont & 1);
        write(out, 0x1D, 0x48, hriPosition & 3);
        write(out, 0x1D, 0x6B, m, bytes.length);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    /** Raster image (GS v 0) of ARGB pixels: a pixel prints when it is opaque and darker than mid grey. */
    public static byte[] PrintDiskImagefile(int[] pixels, int width, int height) {
        int rowBytes = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, 0x1D, 0x76, 0x30, 0x00, rowBytes & 0xFF, (rowBytes >> 8) & 0xFF, height & 0xFF, (height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < rowBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isDark(pixels[y * width + x])) {
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    public static byte[] GetStatus1() {
        return status(1);
    }

    public static byte[] GetStatus2() {
        return status(2);
    }

    public static byte[] GetStatus3() {
        return status(3);
    }

    public static byte[] GetStatus4() {
        return status(4);
    }

    public static byte[] GetStatus5() {
        return status(5);
    }

    /** Printer status: bit 3 offline. */
    public static int CheckStatus1(byte status) {
        return !valid(status) ? 2 : (status & 0x08) != 0 ? 1 : 0;
    }

    /** Offline cause: bit 2 cover open. */
    public static int CheckStatus2(byte status) {
        return !valid(status) ? 2 : (status & 0x04) != 0 ? 3 : 0;
    }

    /** Error cause: bit 3 cutter error, bit 6 head overheated. */
    public static int CheckStatus3(byte status) {
        return !valid(status) ? 2 : (status & 0x08) != 0 ? 4 : (status & 0x40) != 0 ? 5 : 0;
    }

    /** Paper sensor: bits 5-6 paper end, bits 2-3 paper near end. */
    public static int CheckStatus4(byte status) {
        return !valid(status) ? 2 : (status & 0x60) != 0 ? 7 : (status & 0x0C) != 0 ? 8 : 0;
    }

    /** Black mark: bit 2 mark not found. */
    public static int CheckStatus5(byte status) {
        return !valid(status) ? 2 : (status & 0x04) != 0 ? 6 : 0;
    }

    private static byte[] status(int n) {
        return new byte[]{0x10, 0x04, (byte) n};
    }

    /** A status byte has bits 1 and 4 set and bits 0 and 7 clear. */
    private static boolean valid(byte status) {
        return (status & 0x93) == 0x12;
    }

    private static boolean isDark(int argb) {
        int alpha = argb >>> 24;
        int grey = (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000;
        return alpha >= 128 && grey < 128;
    }

    private static void write(ByteArrayOutputStream out, int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
    }
}
