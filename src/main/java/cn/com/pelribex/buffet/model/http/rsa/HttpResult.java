package cn.com.pelribex.buffet.model.http.rsa;

/**
 * Envelope of the payment gateway's replies: returnCode 1 is success with data, any other code
 * comes with errorCode and errorText.
 */
public class HttpResult<T> {
    private int returnCode;
    private int errorCode;
    private String errorText;
    private T data;

    public int getReturnCode() {
        return returnCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public T getData() {
        return data;
    }
}
