// Stand-in for the unserved vendor USB thermal-printer SDK (com.printsdk.usbsdk.UsbDriver): there is no USB
// printer, so this one always reports a printer attached and ready and appends every byte it is sent to
// files/usb_printer.bin in the app's storage, where a print can be read back. Status requests (DLE EOT n)
// are answered like a printer would; setting paperOut makes it report an empty paper roll.
package com.printsdk.usbsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UsbDriver {

    public static final String OUTPUT_FILE = "usb_printer.bin";

    /** When true, status replies report the paper roll as empty. */
    public static volatile boolean paperOut;

    private final File output;

    public UsbDriver(UsbManager usbManager, Context context) {
        output = new File(context.getFilesDir(), OUTPUT_FILE);
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
    }

    public boolean usbAttached(Intent intent) {
        return true;
    }

    public boolean usbAttached(UsbDevice device) {
        return true;
    }

    public boolean openUsbDevice(UsbDevice device) {
        return true;
    }

    public void closeUsbDevice() {
    }

    public void closeUsbDevice(UsbDevice device) {
    }

    public boolean isConnected() {
        return true;
    }

    /**
     * Answers a DLE EOT n status request with one status byte (fixed bits 0x12; for n = 2 bit 5 and for n = 4
     * bits 5-6 mean paper end). Returns the number of bytes put in buf, 0 for any other request.
     */
    public int read(byte[] buf, byte[] cmd, UsbDevice device) {
        if (cmd == null || cmd.length != 3 || cmd[0] != 0x10 || cmd[1] != 0x04 || buf.length == 0) {
            return 0;
        }
        int status = 0x12;
        if (paperOut && cmd[2] == 2) {
            status |= 0x20;
        } else if (paperOut && cmd[2] == 4) {
            status |= 0x60;
        }
        buf[0] = (byte) status;
        return 1;
    }

    public int write(byte[] data) {
        if (data == null) {
            return 0;
        }
        synchronized (UsbDriver.class) {
            try (FileOutputStream out = new FileOutputStream(output, true)) {
                out.write(data);
                return data.length;
            } catch (IOException e) {
                return -1;
            }
        }
    }
}
