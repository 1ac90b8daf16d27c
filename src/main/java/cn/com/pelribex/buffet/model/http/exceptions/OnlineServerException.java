/*
 * Checked exception for a server reply that reported failure. It carries the whole HttpResult so
 * handlers can read more than the message; HttpResultFlatMap sets it before emitting the error.
 */
package cn.com.pelribex.buffet.model.http.exceptions;

import cn.com.pelribex.buffet.model.http.rsa.HttpResult;

public class OnlineServerException extends StopRetryException {
    private HttpResult baseResponse;

    public OnlineServerException(String message) {
        super(message);
    }

    public void setBaseResponse(HttpResult baseResponse) {
        this.baseResponse = baseResponse;
    }

    public HttpResult getBaseResponse() {
        return baseResponse;
    }
}
