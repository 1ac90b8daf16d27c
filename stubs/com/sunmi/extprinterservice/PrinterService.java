// Stand-in for Sunmi's external printer service (package com.sunmi.extprinterservice, action
// com.sunmi.extprinterservice.PrinterService), which is a host program and not part of the app: it reports the
// printer ready (status 0) and appends what it is asked to print, as text, to files/sunmi_ext_printer.txt.
package com.sunmi.extprinterservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class PrinterService extends Service {

    public static final String OUTPUT_FILE = "sunmi_ext_printer.txt";

    private final ExtPrinterService.Stub binder = new ExtPrinterService.Stub() {
        @Override
        public int getPrinterStatus() {
            return 0;
        }

        @Override
        public void printerInit() {
        }

        @Override
        public void setAlignMode(int align) {
        }

        @Override
        public void setFontZoom(int horizontal, int vertical) {
        }

        @Override
        public void printText(String text) {
            record(text);
        }

        @Override
        public void lineWrap(int lines) {
            for (int i = 0; i < lines; i++) {
                record("\n");
            }
        }

        @Override
        public void pixelWrap(int pixels) {
        }

        @Override
        public void printQrCode(String code, int moduleSize, int errorLevel) {
            record("[QR:" + code + "]\n");
        }

        @Override
        public void cutPaper(int mode, int distance) {
            record("[CUT]\n");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void record(String text) {
        synchronized (PrinterService.class) {
            try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), OUTPUT_FILE), true)) {
                out.write(text.getBytes(Charset.forName("UTF-8")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
