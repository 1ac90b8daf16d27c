package cn.com.pelribex.buffet.model.http.crm7;

import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;

import io.a.l;
import io.a.n;
import io.a.o;

public class Crm7ResultFlatMap {

    /**
     * Only code "200" counts as success: the content goes to e.a and e.a() follows. Any other code
     * passes an Exception with the server message instead.
     */
    public static <T> l<T> result(Crm7Response<T> baseRespone) {
        return l.create(new o<T>() {
            @Override
            public void subscribe(n<T> e) throws Exception {
                if ("200".equals(baseRespone.getCode())) {
                    e.a(baseRespone.getContent());
                    e.a();
                } else {
                    e.a(new Exception(baseRespone.getMsg()));
                }
            }
        });
    }

    /**
     * For calls without content, such as revoke; on success a new Object is passed to e.a.
     */
    public static l<Object> resultNullContent(Crm7Response baseRespone) {
        return l.create(new o<Object>() {
            @Override
            public void subscribe(n<Object> e) throws Exception {
                if ("200".equals(baseRespone.getCode())) {
                    e.a(new Object());
                    e.a();
                } else {
                    e.a(new Exception(baseRespone.getMsg()));
                }
            }
        });
    }
}
