/*
 * Engine built on StatusPrinter that passes each hook to ReceiptPrinter, along with the USB driver
 * from the connection: disconnect sends printTestReceipt, reset sends printWelcome, ticket tasks
 * are ReceiptPrinter bill printers, and only recharge jobs run when the status changes.
 */
package cn.com.pelribex.buffet.model.print.engine;

import android.content.Context;

import cn.com.pelribex.buffet.model.print.PrintJob;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.image.StatusPrinter;

public class SecondaryPrintEngine extends StatusPrinter {

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Marked true right after the base setup, without waiting for a connection.
        pollingStarted = true;
    }

    @Override
    public void disconnect() {
        ReceiptPrinter.printTestReceipt(connection.getUsbDriver());
    }

    @Override
    public void reset() {
        ReceiptPrinter.printWelcome(connection.getUsbDriver());
    }

    @Override
    public TicketPrintTask createTicketTask() {
        return ReceiptPrinter.newBillPrinter().withDriver(connection.getUsbDriver());
    }

    @Override
    public void onStatusChanged(final PrintJob printJob) {
        // Only ReceiptPrinter.RechargePrinter instances run; other jobs are ignored.
        if (printJob instanceof ReceiptPrinter.RechargePrinter) {
            ((ReceiptPrinter.RechargePrinter) printJob).withDriver(connection.getUsbDriver()).execute();
        }
    }
}
