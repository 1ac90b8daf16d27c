package cn.com.pelribex.buffet.model.readcard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.cardreader.usb.UsbCardReaderDriver;

import java.nio.charset.StandardCharsets;

/**
 * The member-card reader on USB. start looks the reader up through UsbManager and then polls it;
 * each card laid on it is read once and published with its number. Without a reader, or without
 * the permission to use it, -2 is published (permission is asked for, so a new reader built after
 * the user allowed it can open the device).
 */
public class UsbNfcCardReader extends AbstractNfcReader {
    private static final String ACTION_USB_PERMISSION = "cn.com.pelribex.buffet.USB_CARD_PERMISSION";
    private static final long POLL_INTERVAL_MILLIS = 300;

    private final UsbManager usbManager;
    private UsbCardReaderDriver driver;
    private volatile Thread pollThread;

    public UsbNfcCardReader(Context ctx) {
        super(ctx);
        usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
    }

    public void start() {
        restart();
    }

    /**
     * Stops polling and closes the device. A paused reader is not started again.
     */
    public void pause() {
        stop();
    }

    public boolean isPaused() {
        return !active;
    }

    public void release() {
        stop();
    }

    @Override
    protected void startDetection() {
        active = true;
        UsbDevice device = findReader();
        if (device == null) {
            publish(CardReadResult.error(-2, "no card reader"));
            return;
        }
        if (!usbManager.hasPermission(device)) {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
            publish(CardReadResult.error(-2, "no permission for the card reader"));
            return;
        }
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            publish(CardReadResult.error(-2, "card reader cannot be opened"));
            return;
        }
        driver = new UsbCardReaderDriver(connection);
        Thread thread = new Thread(this::poll, "UsbNfcCardReader");
        pollThread = thread;
        thread.start();
    }

    private UsbDevice findReader() {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (UsbCardReaderDriver.isReader(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * A card is read when it is laid on the reader, and again only after it was taken off.
     */
    private void poll() {
        while (active && pollThread == Thread.currentThread()) {
            UsbCardReaderDriver current = driver;
            if (current == null) {
                return;
            }
            if (current.findCard()) {
                if (!cardFound) {
                    cardFound = true;
                    readCard();
                }
            } else {
                cardFound = false;
            }
            try {
                Thread.sleep(POLL_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    protected void readData() {
        UsbCardReaderDriver current = driver;
        byte[] data = current == null ? null : current.readSector(sector, keyType, key, readLength);
        if (data == null) {
            publish(CardReadResult.error(-3));
            return;
        }
        String cardNo = new String(data, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
        publish(CardReadResult.success(cardNo));
    }

    @Override
    protected void releaseDevice() {
        if (driver != null) {
            driver.close();
            driver = null;
        }
    }
}
