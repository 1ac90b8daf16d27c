/*
 * Runs the RSA login check. It asks the shared AuthorizeClient's RSA service to authorize the
 * given parameters, then flattens each wrapped BaseResponse through ResponseFlatResult.flatResult,
 * so subscribers receive an AuthorizeRespone stream rather than the envelope.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.bean.response.authorize.AuthorizeRespone;
import cn.com.pelribex.buffet.model.bean.response.authorize.BaseResponse;
import cn.com.pelribex.buffet.model.http.authorize.AuthorizeClient;
import cn.com.pelribex.buffet.model.http.authorize.ResponseFlatResult;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class AuthService {

    public Observable<AuthorizeRespone> auth2(AuthParam param) {
        //RSA加密登录验证
        return AuthorizeClient.getInstance().getRsaService().auth(param)
                .flatMap(new Function<BaseResponse<AuthorizeRespone>, ObservableSource<AuthorizeRespone>>() {
                    @Override
                    public ObservableSource<AuthorizeRespone> apply(BaseResponse<AuthorizeRespone> response) throws Exception {
                        // Each envelope emitted by auth is replaced by the Observable that
                        // flatResult builds from it, and that Observable's items become the
                        // result's items.
                        return ResponseFlatResult.flatResult(response);
                    }
                });
    }
}
