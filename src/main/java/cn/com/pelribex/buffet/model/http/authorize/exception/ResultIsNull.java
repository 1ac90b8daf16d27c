/*
 * Checked exception that ResponseFlatResult emits when a success-code response carries no data;
 * the constructors only forward to Exception.
 */
package cn.com.pelribex.buffet.model.http.authorize.exception;

/**
 * description: Response返回data为空
 */
public class ResultIsNull extends Exception {
    public ResultIsNull() {
        super();
    }

    public ResultIsNull(String detailMessage) {
        super(detailMessage);
    }

    public ResultIsNull(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
