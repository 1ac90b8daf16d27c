package cn.com.pelribex.buffet.model.print.engine;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.printsdk.usbsdk.UsbDriver;

/**
 * Opens the USB printer through the USB driver and hands out a PrinterInstance writing to it. Reports to the
 * handler: 101 connected, 102 no printer, 103 closed.
 */
public class UsbPrinterSession implements PrinterSession {
    private final Context context;
    private final Handler handler;
    private UsbDriver driver;
    private UsbDevice device;
    private PrinterInstance printer;

    public UsbPrinterSession(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Tries the attached USB devices in turn until one opens, unless the driver is connected already.
     */
    @Override
    public void connect(UsbManager manager) {
        if (driver == null) {
            driver = new UsbDriver(manager, context);
        }
        if (!driver.isConnected()) {
            for (UsbDevice candidate : manager.getDeviceList().values()) {
                if (driver.usbAttached(candidate) && driver.openUsbDevice(candidate)) {
                    device = candidate;
                    break;
                }
            }
        }
        if (driver.isConnected()) {
            printer = new PrinterInstance(new PrinterInstance.Connection() {
                @Override
                public void write(byte[] data) {
                    driver.write(data);
                }

                @Override
                public int read(byte[] buffer, byte[] request) {
                    return driver.read(buffer, request, device);
                }
            });
            handler.sendEmptyMessage(101);
        } else {
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void close() {
        if (driver != null) {
            driver.closeUsbDevice();
        }
        handler.sendEmptyMessage(103);
    }

    @Override
    public PrinterInstance getPrinter() {
        return printer;
    }
}
