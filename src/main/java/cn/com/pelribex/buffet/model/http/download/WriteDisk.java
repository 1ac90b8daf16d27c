/*
 * Copies an HTTP response body to a file in 4096-byte chunks and reports success as a boolean
 * instead of throwing.
 */
package cn.com.pelribex.buffet.model.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public final class WriteDisk {
    private WriteDisk() {
    }

    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        File file = new File(path);
        byte[] fileReader = new byte[4096];
        InputStream inputStream=null;
        OutputStream outputStream=null;
        try {
            inputStream = body.byteStream();
            // FileOutputStream truncates an existing file. A missing parent directory throws
            // FileNotFoundException, which the catch turns into false.
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(fileReader);
                // read returns -1 only at the end of the stream; any other count says how much of
                // the buffer to write.
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Both streams are closed whether or not the copy succeeded.
            CloseUtils.closed(inputStream);
            CloseUtils.closed(outputStream);
        }
        return false;
    }
}
