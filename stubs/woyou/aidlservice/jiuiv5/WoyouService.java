// Stand-in for Sunmi's inner printer service (package woyou.aidlservice.jiuiv5, action
// woyou.aidlservice.jiuiv5.IWoyouService), which is a host program and not part of the app: it appends what it
// is asked to print, as text, to files/woyou_printer.txt and reports each command done to the callback.
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class WoyouService extends Service {

    public static final String OUTPUT_FILE = "woyou_printer.txt";

    private final IWoyouService.Stub binder = new IWoyouService.Stub() {
        // Alignment and font size only report success to the callback. They change nothing in the
        // text written to the output file, whereas the real service applies them to the printout.
        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void setFontSize(float fontSize, ICallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            record(text);
            done(callback);
        }

        @Override
        public void lineWrap(int lines, ICallback callback) throws RemoteException {
            for (int i = 0; i < lines; i++) {
                record("\n");
            }
            done(callback);
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException {
            // A QR code is written as a text marker holding its data. It is not rendered, and
            // moduleSize and errorLevel are ignored.
            record("[QR:" + data + "]\n");
            done(callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static void done(ICallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    private void record(String text) {
        synchronized (WoyouService.class) {
            try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), OUTPUT_FILE), true)) {
                out.write(text.getBytes(Charset.forName("UTF-8")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
