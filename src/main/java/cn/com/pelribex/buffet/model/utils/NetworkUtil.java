package cn.com.pelribex.buffet.model.utils;

import java.io.IOException;

public class NetworkUtil {

    /**
     * True for failures of the connection itself (timeouts, refused connections, unknown hosts,
     * broken streams), which are all IOExceptions. Server answers and parse errors are not.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
