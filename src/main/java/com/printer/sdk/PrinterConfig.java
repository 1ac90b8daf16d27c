package com.printer.sdk;

public class PrinterConfig {

    /** Printable width of the paper, in dots. */
    public static int paperWidth = 576;

    /** Where an image row is placed: at the left edge, centred, at the right edge, or at the given margin. */
    public enum Alignment {
        START, CENTER, END, NONE
    }
}
