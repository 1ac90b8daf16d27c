package cn.com.pelribex.buffet.model.log;

/**
 * Trace lines of lifecycle events, written to the app log under the tag "Trace".
 */
public class Tracer {
    private static final Tracer INSTANCE = new Tracer();

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        AppLog.logWithTag("Trace", message);
    }
}
