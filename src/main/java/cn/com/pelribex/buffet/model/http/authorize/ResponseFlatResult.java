package cn.com.pelribex.buffet.model.http.authorize;

import cn.com.pelribex.buffet.model.bean.response.authorize.BaseResponse;
import cn.com.pelribex.buffet.model.http.authorize.exception.ResultIsNull;
import cn.com.pelribex.buffet.model.http.authorize.exception.ValidationInvalidException;

import io.a.l;
import io.a.n;
import io.a.o;

/**
 * 过滤Response数据
 */

public final class ResponseFlatResult {

    public static <T> l<T> flatResult(final BaseResponse<T> result) {
        return l.create(new o<T>() {
            @Override
            public void subscribe(n<T> emitter) throws Exception {
                switch (Integer.parseInt(result.getCode())) {
                    // 成功
                    case NetworkConfig.SUCCESS_CODE: {
                        if(result.getData() == null){
                            emitter.a(new ResultIsNull());
                            emitter.a();
                            return;
                        }
                        emitter.a(result.getData());
                        emitter.a();
                        break;
                    }
                    //授权校验错误异常
                    case NetworkConfig.SHOP_ID_EMPTY:
                    case NetworkConfig.MACHINE_CODE_EMPTY:
                    case NetworkConfig.AUTHORIZATION_CODE_EMPTY:
                    case NetworkConfig.SHOP_ID_NON:
                    case NetworkConfig.AUTHORIZATION_CODE_NO:
                    case NetworkConfig.DEVICE_BLACKLIST:
                    case NetworkConfig.AUTHORIZATION_CODE_INVALID:
                    case NetworkConfig.AUTHORIZATION_OVER_LIMIT:
                    case NetworkConfig.STOREID_NOT_MATCH:
                    case NetworkConfig.STYTEM_LOGOFF:

                    {
                        emitter.a(new ValidationInvalidException(result.getMsg()));
                        emitter.a();
                        break;
                    }

                    // 等非正常错误情况
                    default: {
                        emitter.a(new Exception(result.getMsg()));
                        emitter.a();
                        break;
                    }
                }// end switch
            }// end subscribe()
        });// end o<T>()
    }
}
