/*
 * Finds, opens and watches a USB receipt printer through UsbDriver and reports its status. The
 * constructor registers a receiver for attach, detach and a custom permission action;
 * handleUsbIntent opens matching devices on attach or granted permission and drops them on detach,
 * while checkConnection scans the devices already present when the driver reports no connection. A
 * device counts as a printer when it has one of three product IDs under one vendor ID; the first
 * product ID fills printerDevice and the other two fill secondPrinterDevice. Each successful open
 * also sets activeDevice, which getPrinterStatus queries, and close shuts the driver.
 */
package cn.com.pelribex.buffet.model.print.image;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import cn.com.pelribex.buffet.model.log.AppLog;

import com.printsdk.cmd.PrintCmd;
import com.printsdk.usbsdk.UsbDriver;

import java.util.Iterator;

public class UsbPrinter {
    public static int	paperWidth		= 576;
    private UsbDriver usbDriver;
    private UsbDevice printerDevice;
    private UsbDevice secondPrinterDevice;
    /**
     * Device opened most recently by any of the three open paths; getPrinterStatus reads from it
     * and returns -1 while it is null.
     */
    private UsbDevice activeDevice;
    private UsbManager usbManager;
    private UsbReceiver usbReceiver;

    /**
     * The PendingIntent broadcasts the custom permission action and the filter listens for the
     * same string, so the permission result returns to UsbReceiver. usbDriver is created before
     * the receiver is registered because handleUsbIntent uses it.
     */
    public UsbPrinter(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        usbDriver = new UsbDriver(usbManager, context);
        PendingIntent permissionIntent = PendingIntent.getBroadcast(
                context, 0, new Intent("com.usb.sample.USB_PERMISSION"), 0);
        usbDriver.setPermissionIntent(permissionIntent);
        logMessage("setPermissionIntent");
        usbReceiver = new UsbReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.usb.sample.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbReceiver, filter);
    }

    public void close() {
        if (usbDriver != null) {
            usbDriver.closeUsbDevice();
        }
    }

    /**
     * Any exception from handling, for example when an intent carries no device extra, is caught
     * and printed so it does not escape onReceive.
     */
    class UsbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleUsbIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On attach, usbAttached must succeed before the ID check, and only a device with one of the
     * three accepted product IDs and the matching vendor ID is opened.
     */
    private void handleUsbIntent(Intent intent) {
        String action = intent.getAction();
        logMessage("onReceive action=" + action);
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            boolean blnRtn = usbDriver.usbAttached(intent);
            if (blnRtn) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                logMessage("mUsbDriver.usbAttached device.getProductId()="+device.getProductId() );
                if ((device.getProductId() == 0x2013 && device.getVendorId() == 0x0519)
                        || (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519)
                        || (device.getProductId() == 0x2017 && device.getVendorId() == 0x0519)) {
                    blnRtn = usbDriver.openUsbDevice(device);
                    logMessage("openUsbDevice " + blnRtn);
                    if (blnRtn) {
                        // Product 0x2013 goes to printerDevice and the other two accepted IDs to
                        // secondPrinterDevice; whichever opened last becomes activeDevice.
                        if (device.getProductId()== 0x2013) {
                            printerDevice=device;
                            activeDevice = printerDevice;
                        } else {
                            secondPrinterDevice=device;
                            activeDevice = secondPrinterDevice;
                        }
                    }
                }
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            logMessage("ACTION_USB_DEVICE_DETACHED device.getProductId()=" + device.getProductId());
            if ((device.getProductId() == 0x2013 && device.getVendorId() == 0x0519)
                    || (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519)
                    || (device.getProductId() == 0x2017 && device.getVendorId() == 0x0519)) {
                // Closes only the detached device and clears its slot using the same product ID
                // rule.
                usbDriver.closeUsbDevice(device);
                if (device.getProductId() == 0x2013) {
                    printerDevice=null;
                } else {
                    secondPrinterDevice=null;
                }
            }


        } else if ("com.usb.sample.USB_PERMISSION".equals(action)) {
            // When permission is granted the device goes through the same ID check and open as on
            // attach; a denial is only logged.
            synchronized (this) {
                UsbDevice device = intent
                        .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    logMessage("EXTRA_PERMISSION_GRANTED device.getProductId()="+device.getProductId());

                    if ((device.getProductId() == 0x2013 && device.getVendorId() == 0x0519)
                            || (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519)
                            || (device.getProductId() == 0x2017 && device.getVendorId() == 0x0519)) {
                        boolean blnRtn = usbDriver.openUsbDevice(device);
                        if (blnRtn) {
                            if (device.getProductId() == 0x2013) {
                                printerDevice=device;
                                activeDevice = printerDevice;
                            } else {
                                secondPrinterDevice=device;
                                activeDevice = secondPrinterDevice;
                            }
                        }
                    }
                } else {
                    logMessage("permission denied");
                }
            }
        }
    }

    private void logMessage(String message) {
        AppLog.logWithTag("MsPrinter", message);
    }

    /**
     * Returns true at once if the driver is already connected; otherwise it walks the manager's
     * device list, and the result is whether the first matching device passed usbAttached and
     * opened. Any exception is logged and yields false.
     */
    public boolean checkConnection() {
        logMessage("printConnStatus start ");

        boolean result = false;
        try {
            logMessage("mUsbDriver.isConnected "+usbDriver.isConnected());

            if (!usbDriver.isConnected()) {

                Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
                while (iterator.hasNext()) {
                    UsbDevice device = iterator.next();
                    logMessage("device.getProductId()= " + device.getProductId());
                    if ((device.getProductId() == 0x2013 && device.getVendorId() == 0x0519)
                            || (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519)
                            || (device.getProductId() == 0x2017 && device.getVendorId() == 0x0519)) {

                        boolean blnRtn = this.usbDriver.usbAttached(device);
                        logMessage("blnRtn= " + blnRtn);
                        if (blnRtn) {
                            result = this.usbDriver.openUsbDevice(device);
                            logMessage("openUsbDevice blnRtn= " + result);
                            if (result) {
                                if (device.getProductId() == 0x2013) {
                                    printerDevice=device;
                                    activeDevice = printerDevice;
                                    logMessage("mUsbDev = mUsbDev1");
                                } else {
                                    secondPrinterDevice=device;
                                    activeDevice = secondPrinterDevice;
                                    logMessage("mUsbDev = mUsbDev2");

                                }
                            }
                        }
                        // only the first matching printer is tried
                        break;
                    }
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            logMessage("printConnStatus Exception " + e.getMessage());
        }
        return result;
    }

    public UsbDriver getUsbDriver() {
        return usbDriver;
    }




    /**
     * Sends five status queries in order, each one-byte reply decoded by its CheckStatus, and
     * returns the first non-zero code, so 0 means all five passed. A read returning 0 or less
     * keeps ret at its previous value: -1 for the first query, 0 for later ones, so a failed later
     * read counts as passing.
     */
    public int getPrinterStatus() {
        int err = -1;
        if (null == activeDevice) {
            return err;
        }
        int ret = -1;
        byte[] status = new byte[1];
        byte[] rec = PrintCmd.GetStatus1();
        if (usbDriver.read(status, rec,activeDevice) > 0) {
            ret = PrintCmd.CheckStatus1(status[0]);
        }
        if (ret != 0) {
            return ret;
        }

        status = new byte[1];
        rec = PrintCmd.GetStatus2();
        if (usbDriver.read(status, rec,this.activeDevice) > 0) {
            ret = PrintCmd.CheckStatus2(status[0]);
        }
        if (ret != 0) {
            return ret;
        }
        status = new byte[1];
        rec = PrintCmd.GetStatus3();
        if (usbDriver.read(status, rec, this.activeDevice) > 0) {
            ret = PrintCmd.CheckStatus3(status[0]);
        }
        if (ret != 0) {
            return ret;
        }
        status = new byte[1];
        rec = PrintCmd.GetStatus4();
        if (usbDriver.read(status, rec, this.activeDevice) > 0) {
            ret = PrintCmd.CheckStatus4(status[0]);
        }
        if (ret != 0) {
            return ret;
        }
        status = new byte[1];
        rec = PrintCmd.GetStatus5();
        if (usbDriver.read(status, rec, this.activeDevice) > 0) {
            ret = PrintCmd.CheckStatus5(status[0]);
        }
        return ret;
    }
}
