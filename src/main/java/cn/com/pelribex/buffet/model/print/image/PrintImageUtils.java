/*
 * Prepares bitmaps for a receipt printer: scaling an image down, centring it on a paper-wide
 * canvas, writing a code beside it, dithering it to black and white, or drawing a CODE_128
 * barcode. toPrinterBytes then turns a finished bitmap into the bytes that PrintCmd produces. All
 * methods are static and keep no state of their own; the widths come from UsbPrinter.paperWidth
 * and PrinterConstants.paperWidth.
 */
package cn.com.pelribex.buffet.model.print.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.print.sdk.CanvasPrint;
import com.android.print.sdk.FontProperty;
import com.android.print.sdk.PrinterConstants;
import com.android.print.sdk.PrinterType;
import com.android.print.sdk.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.printsdk.cmd.PrintCmd;

import java.util.ArrayList;

/**
 * 图片打印工具类。
 *
 */
public class PrintImageUtils {

    /**
     * 宽度超过 w 时缩放到 w
     * @param src
     */
    public static Bitmap scaleToWidth(Bitmap src, int w) {
        Bitmap newBmp;
        // Images no wider than w are returned as the same instance, so Utils.zoomImage only ever
        // shrinks.
        if (src.getWidth() > w) {
            newBmp = Utils.zoomImage(src, w);
        } else {
            newBmp = src;
        }
        return newBmp;
    }

    /**
     * 将原图拷贝到纸张标准宽度
     * @param src
     */
    public static Bitmap padToPaperWidth(Bitmap src) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap newBmp = Bitmap.createBitmap(UsbPrinter.paperWidth, src.getHeight(), config);
        Canvas canvas = new Canvas(newBmp);
        // The margin is computed in int before becoming float, so half a pixel is lost: a 301-wide
        // image on a 384-wide paper gives x = 41. A source wider than the paper gets a negative x
        // and loses both edges.
        float x = (UsbPrinter.paperWidth - src.getWidth()) / 2;
        canvas.drawBitmap(src, x, 0, null);
        canvas.save();
        canvas.restore();
        return newBmp;
    }

    /**
     * 图片加文字
     *
     * @param bitmap
     */
    public static Bitmap drawImageWithText(Bitmap bitmap, String code) {
        final int line_char_count = 5, text_size = 28, line_height = text_size + 2;
        CanvasPrint canvasPrint = new CanvasPrint();
        canvasPrint.init(PrinterType.T9);
        canvasPrint.drawImage(bitmap);

        FontProperty bigFontProperty = new FontProperty();
        bigFontProperty.setFont(true, false, false, false, text_size, null);
        canvasPrint.setFontProperty(bigFontProperty);

        // Text starts 135 pixels right of the paper centre at y = 80, and each line sits 30 pixels
        // lower: for code "ABCDEFG", "ABCDE" is at y = 80 and "FG" at y = 110.
        int textX = PrinterConstants.paperWidth / 2 + 135;
        int textY = 80;
        for (String str : splitLines(code, line_char_count)) {
            canvasPrint.drawText(textX, textY, str);
            textY += line_height;
        }

        return canvasPrint.getCanvasImage();
    }

    /**
     * Cuts the string into chunks of sepCount chars, with the remainder last. An empty string
     * gives an empty list. When the length is an exact multiple, the closing check also adds an
     * empty string: "ABCDE" with 5 gives ["ABCDE", ""].
     */
    private static ArrayList<String> splitLines(String string, int sepCount) {
        ArrayList<String> strList = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            strList.add(string.charAt(i) + "");
        }

        ArrayList<String> retList = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strList.size(); i++) {
            if (i % sepCount == sepCount - 1) {
                sb.append(strList.get(i));
                retList.add(sb.toString());
                sb = new StringBuilder();
            } else {
                sb.append(strList.get(i));
            }

            if (i == strList.size() - 1) {
                retList.add(sb.toString());
            }
        }

        return retList;
    }

    /**
     * 转换为打印机图片
     *
     * @param bitmap
     */
    public static byte[] toPrinterBytes(Bitmap bitmap) {
        // Pixels are read row-major as packed ARGB ints, the layout that PrintDiskImagefile
        // receives with the width and height.
        int nWidth = bitmap.getWidth();
        int nHeight = bitmap.getHeight();
        int[] pixels = new int[nWidth * nHeight];
        bitmap.getPixels(pixels, 0, nWidth, 0, 0, nWidth, nHeight);
        return PrintCmd.PrintDiskImagefile(pixels, nWidth, nHeight);
    }

    /**
     * Thresholds at 128 and passes each pixel's error to unvisited neighbours in one pass, left to
     * right and top to bottom, into a new RGB_565 bitmap of black and white pixels. Only the
     * lowest byte of each pixel, the blue channel, serves as the grey level.
     */
    public static Bitmap ditherToBinary(Bitmap srcBitmap) {
        //先将位图像素放入数组
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int[] pixArray = new int[width * height];
        srcBitmap.getPixels(pixArray, 0, width, 0, 0, width, height);
        int[] grayPixArray = new int[pixArray.length];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grayValue = pixArray[width * i + j];

                //取最低 8 位作为灰度值
                grayPixArray[i * width + j] = grayValue & 0xff;
            }
        }
        //图像进行“floyd-steinberg”误差扩散
        int oldPixel, newPixel, quantError;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                oldPixel = grayPixArray[i * width + j];
                // Accumulated values can leave 0–255. For example, 100 turns black with error 100,
                // adding 37 right and below and 25 diagonally. 200 turns white with error −55,
                // adding −20 and −13, since Java division truncates toward zero.
                if (oldPixel >= 128) {
                    newPixel = 0xFFFFFFFF;//白色
                    quantError = oldPixel - 255;
                } else {
                    newPixel = 0xFF000000; //黑色
                    quantError = oldPixel - 0;
                }
                pixArray[i * width + j] = newPixel;
                // The last column passes only 3/8 down and the last row only 1/4 right. The
                // bottom-right pixel passes nothing, so no index leaves the array.
                if (j < width - 1 && i < height - 1) {

                    grayPixArray[i * width + j + 1] += 3 * quantError / 8;
                    grayPixArray[(i + 1) * width + j] += 3 * quantError / 8;
                    grayPixArray[(i + 1) * width + j + 1] += quantError / 4;

                } else if (j == width - 1 && i < height - 1) {

                    grayPixArray[(i + 1) * width + j] += 3 * quantError / 8;

                } else if (j < width - 1 && i == height - 1) {

                    grayPixArray[i * width + j + 1] += quantError / 4;
                }
            }
        }

        //生成转换后二值图像
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        //填充二值像素
        mBitmap.setPixels(pixArray, 0, width, 0, 0, width, height);

        return mBitmap;
    }


    /**
     * 生成条形码
     *
     * @param barcode 条码的内容
     * @return bitmap
     */
    public static Bitmap createBarcode(String barcode) throws WriterException {
        //条码编码
        BitMatrix bitMatrix = new MultiFormatWriter().encode(barcode, BarcodeFormat.CODE_128, 500, 200);
        //获取条码的宽高
        int bitwidth = bitMatrix.getWidth();
        // 500×200 is only the size asked of encode; the bitmap takes the returned matrix's size. A
        // WriterException from encode propagates.
        int bitheight = bitMatrix.getHeight();
        // The new int array is all zero, so unset modules stay transparent in the ARGB_8888 bitmap
        // and set ones become opaque black.
        int[] pixels = new int[bitwidth * bitheight];
        //按照条码的实际像素，将条码图片的点转换为bitmap位图的点
        for (int y = 0; y < bitheight; y++) {
            for (int x = 0; x < bitwidth; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * bitwidth + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitwidth, bitheight,
                Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, bitwidth, 0, 0, bitwidth, bitheight);

        return bitmap;
    }
}
