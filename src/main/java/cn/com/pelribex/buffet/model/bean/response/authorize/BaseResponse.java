package cn.com.pelribex.buffet.model.bean.response.authorize;

/**
 * Envelope of the licence server's answers; code is numeric text.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
