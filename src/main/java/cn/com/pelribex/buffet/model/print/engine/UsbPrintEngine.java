/*
 * Drives a USB receipt printer through a PrinterSession and reports results to the PrintDriver
 * callback. initialize creates a UsbPrinterSession wired to messageHandler; connect calls
 * session.connect on a new thread, and the session's messages come back to the handler, where 101
 * starts checkPrinterStatus on another thread. That check is the only place printer is assigned,
 * so ticket tasks, barcodes, disconnect and recharge printing need a prior successful connect,
 * while reset alone checks for null. The expected order is initialize, connect, wait for
 * onPrintSuccess, then print.
 */
package cn.com.pelribex.buffet.model.print.engine;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintJob;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterInstance;

public class UsbPrintEngine extends PrintDriver {

    private PrinterSession printerSession;
    private UsbManager usbManager;
    private PrinterInstance printer;

    /**
     * Built without a Looper argument, the Handler binds to the looper of the thread that
     * constructs the engine, so handleMessage runs on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.logError("TzhEngine handleMessage " + msg.what);
            // 101: connected, 103: ignored, anything else: connection failed
            switch (msg.what) {
                case 101:
                    AppLog.logWithTag("print", "Connect.SUCCESS");
                    LogUtil.logError("Connect.SUCCESS ");
                    // Status is checked only after a successful connect, and the result is
                    // reported through the callback.
                    checkPrinterStatus();
                    break;
                case 103:
                    break;
                default:
                    callback.onPrintError(PrintStatus.PrintErrorCode.ERROR,"打印机连接失败");
                    break;
            }
        }
    };

    @Override
    public void initialize(Context context) {
        printerSession = new UsbPrinterSession(context, messageHandler);
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    @Override
    public void connect() {
        AppLog.logWithTag("print", "connectPrinter");
        new Thread() {
            @Override
            public void run() {
                printerSession.connect(usbManager);
            }
        }.start();

    }

    /**
     * Runs on a new thread, so callback methods are called off the handler's thread. State 0
     * reports success, 1 a paper error and 2 an open-cover error; any other state reports nothing,
     * leaving the caller without a result.
     */
    private void checkPrinterStatus() {
        new Thread() {
            @Override
            public void run() {
                printer = printerSession.getPrinter();
                int state = printer.getCurrentStatus();//获取状态
                AppLog.logWithTag("print", "async status=" + state);
                LogUtil.logError("TzhEngine status " + state);
                switch (state) {
                    case 0:
                        callback.onPrintSuccess();
                        break;
                    case 1:
                        callback.onPrintError(PrintStatus.PrintErrorCode.LACK_PAPER, "打印机缺纸");
                        break;
                    case 2:
                        callback.onPrintError(PrintStatus.PrintErrorCode.UNFOLD,"打印机未关盖");
                        break;
                    default:
                        break;
                }
            }
        }.start();
    }

    @Override
    public void disconnect() {
        // Calls PrintTemplates.initPrinter, which runs init and prints the sample ticket.
        PrintTemplates.initPrinter(printer, false);
    }

    @Override
    public void reset() {
        if (printer != null) {
            PrintTemplates.printWelcome(printer, false);
        }
    }

    @Override
    public TicketPrintTask createTicketTask() {
        return PrintTemplates.createBillPrinter().setPrinter(printer);
    }

    @Override
    public void checkPaper(){
        // Only closes the session, and only if initialize has created one.
        if (printerSession != null) {
            printerSession.close();
        }
    }

    /**
     * Builds a type 102 barcode with the given size and text position; PrintTemplates.printBarcode
     * cuts the paper right after printing it.
     */
    public void printBarcode(int width,int height,int textPos,String msg){
        Barcode code = new Barcode((byte) 102,width,height,textPos,msg);
        PrintTemplates.printBarcode(printer, code);
    }

    @Override
    public void onStatusChanged(PrintJob printJob) {
        // Only recharge jobs are printed; each one is handed the current printer before execute.
        if (printJob instanceof PrintTemplates.RechargePrinter) {
            ((PrintTemplates.RechargePrinter) printJob).setPrinter(printer).execute();
        }
    }
}
