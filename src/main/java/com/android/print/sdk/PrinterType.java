package com.android.print.sdk;

/**
 * Printer models with the width, in dots, that a canvas is drawn at for them.
 */
public enum PrinterType {
    T9(576);

    final int paperWidth;

    PrinterType(int paperWidth) {
        this.paperWidth = paperWidth;
    }
}
