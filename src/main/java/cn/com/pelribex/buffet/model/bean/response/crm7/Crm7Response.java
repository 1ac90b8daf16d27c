/*
 * Generic envelope whose payload type T is chosen by the caller; unlike the other replies it has
 * setters, so it can be built as well as read.
 */
package cn.com.pelribex.buffet.model.bean.response.crm7;

/**
 * Envelope of the crm7 answers: code "200" is success, content the payload.
 */
public class Crm7Response<T> {
    private String code;
    private String msg;
    private T content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
