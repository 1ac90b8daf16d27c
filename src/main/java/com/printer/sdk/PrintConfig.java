package com.printer.sdk;

public class PrintConfig {

    /** Width of the page a PrintCanvas draws, in dots. */
    public static int pageWidth = 576;

    public enum PrinterModel {
        T9
    }
}
