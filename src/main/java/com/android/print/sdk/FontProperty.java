package com.android.print.sdk;

import android.graphics.Typeface;

/**
 * Text style for CanvasPrint: size in pixels; a null typeface keeps the default one.
 */
public class FontProperty {
    boolean bold;
    boolean italic;
    boolean underline;
    boolean strikeThrough;
    int size = 24;
    Typeface typeface;

    public void setFont(boolean bold, boolean italic, boolean underline, boolean strikeThrough, int size,
                        Typeface typeface) {
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeThrough = strikeThrough;
        this.size = size;
        this.typeface = typeface;
    }
}
