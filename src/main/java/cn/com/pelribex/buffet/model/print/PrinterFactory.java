/*
 * Picks one PrintDriver implementation from PrinterHelper device checks. The checks run in a fixed
 * order, so a device that matches several checks gets the first matching driver. When no device
 * check matches, a stored flag selects SecondaryPrintEngine, and otherwise UsbPrintEngine is used.
 * UsbPrintEngine is also what the FounPad branch returns.
 */
package cn.com.pelribex.buffet.model.print;

import cn.com.pelribex.buffet.model.print.engine.SecondaryPrintEngine;
import cn.com.pelribex.buffet.model.print.engine.UsbPrintEngine;
import cn.com.pelribex.buffet.model.print.image.StatusPrinter;
import cn.com.pelribex.buffet.model.print.sunmi.SunmiPrinter;
import cn.com.pelribex.buffet.model.print.woyou.WoyouPrinter;

public class PrinterFactory {

    public static PrintDriver createPrinter() {
        if (PrinterHelper.isJksjDevice()) {
            return new StatusPrinter();
        } else if (PrinterHelper.isFounPad()) {
            return new UsbPrintEngine();
        } else if (PrinterHelper.isK2()) {
            return new SunmiPrinter();
        } else if (PrinterHelper.isP2() || PrinterHelper.isV2()) {
            return new WoyouPrinter();
        } else if (PrinterHelper.hasStoredFlag()) {
            return new SecondaryPrintEngine();
        } else {
            return new UsbPrintEngine();
        }
    }
}
