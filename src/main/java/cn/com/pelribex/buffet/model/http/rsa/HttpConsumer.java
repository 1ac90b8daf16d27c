/*
 * Consumer that splits an HttpResult by return code. Code 1 passes the data, which may be null, to
 * onSuccess; any other code passes the error text to onServerError.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import io.reactivex.functions.Consumer;

public abstract class HttpConsumer<T> implements Consumer<HttpResult<T>> {
    @Override
    public void accept(HttpResult<T> baseResponse) throws Exception {
        if (baseResponse.getReturnCode() == 1){
            onSuccess(baseResponse.getData());
        }else{
            onServerError(baseResponse.getErrorText());
        }
    }

    protected abstract void onSuccess(T data);

    protected abstract void onServerError(String errorText);
}
