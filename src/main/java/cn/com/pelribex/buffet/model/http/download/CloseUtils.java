/*
 * Null-tolerant close helper: a null argument is ignored, and an IOException from close is
 * printed, not rethrown, so a caller in a finally block keeps its original exception.
 */
package cn.com.pelribex.buffet.model.http.download;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks without throwing.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closed(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
