/*
 * Printer connection contract: connect through a UsbManager, fetch the PrinterInstance, then
 * close.
 */
package cn.com.pelribex.buffet.model.print.engine;

import android.hardware.usb.UsbManager;

import com.android.print.sdk.PrinterInstance;

public interface PrinterSession {
    void connect(UsbManager manager);
    void close();
    PrinterInstance getPrinter();
}
