/*
 * Draws a supplied bitmap onto a PrintCanvas set to the T9 printer model, writes an order number
 * beside it as a column of short styled text lines, and sends the rendered canvas bytes to the
 * printer as a gray image. getGroupStr supplies the lines, which are drawn 30 units apart.
 */
package com.android.print.sdk.util;

import android.graphics.Bitmap;

import com.android.print.sdk.PrinterInstance;
import com.printer.sdk.PrintCanvas;
import com.printer.sdk.PrintConfig;
import com.printer.sdk.TextStyle;

import java.util.ArrayList;

public class ImageAndCanvasUtils {



    public static void printCustomImage2(PrinterInstance ins, Bitmap bitmap, String orderNumber) {
        PrintCanvas canvas = new PrintCanvas();
        canvas.setPrinterModel(PrintConfig.PrinterModel.T9);
        canvas.drawImage(bitmap);
        TextStyle style = new TextStyle();
        style.setStyle(true, false, false, false, 28, null);
        canvas.setTextStyle(style);
        // The text column starts 135 units right of the page's horizontal middle, leaving the
        // bitmap the left part of the canvas.
        int startX = PrintConfig.pageWidth/2+50+ 85;
        int startY = 50+30;
        // the text is drawn in lines of five characters each
        ArrayList<String> list = getGroupStr(orderNumber, 5);
        for (String s : list) {
            canvas.drawText(startX, startY, s);
            startY += 30;
        }
        byte[] bytes = canvas.toByteArray();
        ins.printColorImg2Gray(bytes, 0, false, false);
    }

    /**
     * Cuts str into chunks of groupCount characters, keeping a shorter final chunk: "ABCDEFGHIJKL"
     * with 5 gives "ABCDE", "FGHIJ", "KL". An empty string gives an empty list, so no text is
     * drawn.
     */
    private static ArrayList<String> getGroupStr(String str, int groupCount) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int x = 0; x < str.length(); x++) {
            String c = "" + str.charAt(x);
            stringList.add(c);
        }
        ArrayList<String> stringList2 = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < stringList.size(); x++) {
            if (x % groupCount == groupCount - 1) {
                builder.append(stringList.get(x));
                stringList2.add(builder.toString());
                builder = new StringBuilder();
            } else {
                builder.append(stringList.get(x));
            }
            // When the length is an exact multiple of groupCount, the builder was just flushed and
            // is empty here, so no empty chunk is added.
            if (x == stringList.size() - 1 && builder.length() > 0) {
                stringList2.add(builder.toString());
            }
        }
        return stringList2;
    }
}
