/*
 * Common checked base for OnlineServerException and the NormalExceptions types; it keeps only a
 * message.
 */
package cn.com.pelribex.buffet.model.http.exceptions;

public class StopRetryException extends Exception {
    public StopRetryException(String message) {
        super(message);
    }
}
