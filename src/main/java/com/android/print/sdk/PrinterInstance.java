package com.android.print.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.printer.sdk.PrinterConfig;
import com.printer.sdk.image.ImageUtils;

import java.nio.charset.Charset;

/**
 * An ESC/POS printer on an open connection: every command is sent as bytes through it, text in GBK.
 */
public class PrinterInstance {

    /**
     * The link to the printer: write sends bytes, read sends a request and puts the reply in buffer,
     * returning the number of bytes read.
     */
    public interface Connection {
        void write(byte[] data);

        int read(byte[] buffer, byte[] request);
    }

    /** setPrinter command: print and feed value lines. */
    private static final int COMMAND_FEED_LINES = 1;
    /** setPrinter command: alignment, value 0 left, 1 centre, 2 right. */
    private static final int COMMAND_ALIGN = 13;

    private final Connection connection;

    public PrinterInstance(Connection connection) {
        this.connection = connection;
    }

    /** Resets the printer's settings (ESC @). */
    public void init() {
        send(0x1B, 0x40);
    }

    /**
     * Character magnification (0-7 extra times, width and height), bold (0 off, 1 on) and underline
     * (0 off, 1 thin, 2 thick).
     */
    public void setFont(int width, int height, int bold, int underline) {
        send(0x1D, 0x21, ((width & 7) << 4) | (height & 7), 0x1B, 0x45, bold & 1, 0x1B, 0x2D, Math.max(0, Math.min(2, underline)));
    }

    public void setPrinter(int command, int value) {
        switch (command) {
            case COMMAND_FEED_LINES:
                send(0x1B, 0x64, value);
                break;
            case COMMAND_ALIGN:
                send(0x1B, 0x61, value);
                break;
            default:
                break;
        }
    }

    public void printText(String text) {
        connection.write(text.getBytes(Charset.forName("GBK")));
    }

    public void printTable(Table table) {
        printText(table.getTableText() + "\n");
    }

    public void printBarCode(Barcode barcode) {
        connection.write(barcode.getBarcodeData());
    }

    /**
     * Prints a colour image dithered to black and white, left dots from the left edge or centred on the
     * paper, run-length compressed when compress is set.
     */
    public void printColorImg2Gray(Bitmap bitmap, int left, boolean center, boolean compress) {
        PrinterConfig.Alignment align = center ? PrinterConfig.Alignment.CENTER : PrinterConfig.Alignment.NONE;
        connection.write(ImageUtils.bitmapToDitheredBytes(bitmap, align, left, compress));
    }

    /** The same for an encoded image (PNG, JPEG...). */
    public void printColorImg2Gray(byte[] image, int left, boolean center, boolean compress) {
        printColorImg2Gray(BitmapFactory.decodeByteArray(image, 0, image.length), left, center, compress);
    }

    /** Feeds the paper to the cutter and cuts it partially (GS V 66 0). */
    public void cutPaper() {
        send(0x1D, 0x56, 0x42, 0x00);
    }

    /**
     * 0 ready, 1 out of paper, 2 cover open, -1 no answer (read from DLE EOT 4 and DLE EOT 2).
     */
    public int getCurrentStatus() {
        byte[] reply = new byte[1];
        if (connection.read(reply, new byte[]{0x10, 0x04, 0x04}) <= 0) {
            return -1;
        }
        if ((reply[0] & 0x60) != 0) {
            return 1;
        }
        if (connection.read(reply, new byte[]{0x10, 0x04, 0x02}) <= 0) {
            return -1;
        }
        return (reply[0] & 0x04) != 0 ? 2 : 0;
    }

    private void send(int... command) {
        byte[] bytes = new byte[command.length];
        for (int i = 0; i < command.length; i++) {
            bytes[i] = (byte) command[i];
        }
        connection.write(bytes);
    }
}
