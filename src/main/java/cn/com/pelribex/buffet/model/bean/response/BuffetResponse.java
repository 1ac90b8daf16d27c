package cn.com.pelribex.buffet.model.bean.response;

/**
 * Envelope of every buffet server answer: result 1 is success, otherwise errorCode and msg tell
 * why; data is the payload.
 */
public class BuffetResponse<T> {
    private int result;
    private int errorCode;
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
