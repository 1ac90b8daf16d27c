package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.bean.response.authorize.AuthorizeRespone;
import cn.com.pelribex.buffet.model.bean.response.authorize.BaseResponse;
import cn.com.pelribex.buffet.model.http.authorize.AuthorizeClient;
import cn.com.pelribex.buffet.model.http.authorize.ResponseFlatResult;

import io.a.d.g;
import io.a.l;
import io.a.q;

public class AuthService {

    /**
     * Sends the RSA-encrypted auth request. Each BaseResponse goes through
     * ResponseFlatResult.flatResult, so callers get the unwrapped AuthorizeRespone instead of the
     * envelope.
     */
    public l<AuthorizeRespone> auth2(AuthParam param) {
        //RSA加密登录验证
        return AuthorizeClient.getInstance().getRsaService().auth(param)
                .flatMap(new g<BaseResponse<AuthorizeRespone>, q<AuthorizeRespone>>() {
                    @Override
                    public q<AuthorizeRespone> apply(BaseResponse<AuthorizeRespone> response) throws Exception {
                        return ResponseFlatResult.flatResult(response);
                    }
                });
    }
}
