package com.printer.sdk;

import android.graphics.Typeface;

import com.android.print.sdk.FontProperty;

/**
 * Text style for PrintCanvas: size in pixels; a null typeface keeps the default one.
 */
public class TextStyle extends FontProperty {

    public void setStyle(boolean bold, boolean italic, boolean underline, boolean strikeThrough, int size,
                         Typeface typeface) {
        setFont(bold, italic, underline, strikeThrough, size, typeface);
    }
}
