// Stand-in for the driver of the USB member-card reader (an M1/NFC card reader on USB): there is no reader here.
// Any attached USB device plays the reader. A card is laid on it with layCard(cardNo) and taken off with
// takeCard(); while it lies there, findCard() reports it, and reading sector 0 with the card's key (FF x 6)
// gives the card number as ASCII, padded with zero bytes.
package com.cardreader.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UsbCardReaderDriver {

    private static final byte[] CARD_KEY = {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
    };

    private static volatile String card;

    private final UsbDeviceConnection connection;

    public UsbCardReaderDriver(UsbDeviceConnection connection) {
        this.connection = connection;
    }

    /** Lays a card with this number on the reader. */
    public static void layCard(String cardNo) {
        card = cardNo;
    }

    /** Takes the card off the reader. */
    public static void takeCard() {
        card = null;
    }

    public static boolean isReader(UsbDevice device) {
        return true;
    }

    public boolean findCard() {
        return card != null;
    }

    /**
     * Returns length bytes of the sector, or null when no card lies on the reader or the key does not open the
     * sector.
     */
    public byte[] readSector(int sector, int keyType, byte[] key, int length) {
        String cardNo = card;
        if (cardNo == null || !Arrays.equals(key, CARD_KEY)) {
            return null;
        }
        byte[] data = new byte[length];
        if (sector == 0) {
            byte[] number = cardNo.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(number, 0, data, 0, Math.min(number.length, length));
        }
        return data;
    }

    public void close() {
        connection.close();
    }
}
