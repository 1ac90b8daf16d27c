/*
 * Renders a receipt into one bitmap. init makes a white canvas one pixel high at the printer's dot
 * width. Images are appended at imageBottom, and text is drawn at the caller's positions.
 * ensureHeight swaps in a taller copy whenever something would fall below the bitmap. init must
 * run before any draw call, since these read the bitmap's width.
 */
package com.android.print.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws images and text onto a white bitmap as wide as the printer's paper. Images are stacked from the top;
 * text goes where it is asked to (y is the baseline). The bitmap grows downwards as needed.
 */
public class CanvasPrint {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Top edge for the next image; drawing text never moves it, so an image can cover text drawn
     * further down.
     */
    private int imageBottom;

    public void init(PrinterType type) {
        // Clearing the old bitmap forces ensureHeight to build a fresh one at the new width.
        bitmap = null;
        imageBottom = 0;
        paint.setColor(Color.BLACK);
        paint.setTextSize(24);
        ensureHeight(type.paperWidth, 1);
    }

    public void setFontProperty(FontProperty font) {
        paint.setFakeBoldText(font.bold);
        paint.setTextSkewX(font.italic ? -0.25f : 0);
        paint.setUnderlineText(font.underline);
        paint.setStrikeThruText(font.strikeThrough);
        paint.setTextSize(font.size);
        if (font.typeface != null) {
            paint.setTypeface(font.typeface);
        }
    }

    public void drawImage(Bitmap image) {
        ensureHeight(bitmap.getWidth(), imageBottom + image.getHeight());
        canvas.drawBitmap(image, 0, imageBottom, null);
        imageBottom += image.getHeight();
    }

    public void drawText(int x, int y, String text) {
        // Needed height is the baseline plus the descent rounded up, e.g. y 100 with descent 5.3
        // needs 106 rows; the ascent above y is not checked.
        ensureHeight(bitmap.getWidth(), y + (int) Math.ceil(paint.descent()));
        canvas.drawText(text, x, y, paint);
    }

    public Bitmap getCanvasImage() {
        return bitmap;
    }

    private void ensureHeight(int width, int height) {
        if (bitmap != null && bitmap.getHeight() >= height) {
            return;
        }
        // The copy is exactly the requested height, so every taller request copies the whole image
        // again.
        Bitmap grown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas grownCanvas = new Canvas(grown);
        grownCanvas.drawColor(Color.WHITE);
        if (bitmap != null) {
            grownCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        bitmap = grown;
        canvas = grownCanvas;
    }
}
