/*
 * Checked exception that ResponseFlatResult emits for the authorization-check result codes,
 * carrying the server's message; the constructors only forward to Exception.
 */
package cn.com.pelribex.buffet.model.http.authorize.exception;

/**
 * description: 校验异常
 */
public class ValidationInvalidException extends Exception {
    public ValidationInvalidException() {
        super();
    }

    public ValidationInvalidException(String detailMessage) {
        super(detailMessage);
    }

    public ValidationInvalidException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
