package com.android.print.sdk;

public class PrinterConstants {

    /** Printable width of the 80 mm paper, in dots. */
    public static int paperWidth = 576;
}
