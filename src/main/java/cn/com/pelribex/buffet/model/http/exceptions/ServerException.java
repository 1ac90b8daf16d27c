package cn.com.pelribex.buffet.model.http.exceptions;

/**
 * The POS server answered with a failed result; carries its message and error code.
 */
public class ServerException extends Exception {
    private final int errorCode;

    public ServerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
