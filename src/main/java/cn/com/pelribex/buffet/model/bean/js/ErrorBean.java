/*
 * Pairs an int error code with a message; both can be read but not set here.
 */
package cn.com.pelribex.buffet.model.bean.js;

public class ErrorBean {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
