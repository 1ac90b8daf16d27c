package cn.com.pelribex.buffet.model.http.wxcommon;

import cn.com.pelribex.buffet.model.bean.response.wux.BaseWXCommonResponse;

import io.a.l;
import io.a.n;
import io.a.o;

/**
 * 用来转换接口返回的结果，
 * 1、成功的返回数据交给下游处理，
 * 2、失败的返回error信息交给下游处理。
 */
public class WXCommonFlatMap {

    public static <T extends BaseWXCommonResponse> l<T> result(final T response) {
        return l.create(
                new o<T>() {
                    @Override
                    public void subscribe(n<T> e) throws Exception {
                        if ("1".equals(response.getReturnCode())){
                            e.a(response);
                            e.a();
                        }else{
                            handleResultError(response, e);
                        }
                    }
                }
        );
    }

    private static <T extends BaseWXCommonResponse> void handleResultError(T response, n emitter){
        //发送错误信息给下游
        emitter.a(new WXCommonExceptions.CommonException(response.getErrorText()));
    }
}
