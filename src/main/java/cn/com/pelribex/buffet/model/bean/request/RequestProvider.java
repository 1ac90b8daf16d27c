/*
 * Each factory makes a new request and sets its pos id from BuffetPrefs, so every call reads the
 * pos id again and each caller gets its own object to fill in.
 */
package cn.com.pelribex.buffet.model.bean.request;

import cn.com.pelribex.buffet.config.BuffetPrefs;

/**
 * Builds the requests that carry nothing but the pos id.
 */
public class RequestProvider {
    public static BaseRequest getBaseRequest() {
        BaseRequest request = new BaseRequest();
        request.setPosId(BuffetPrefs.getPosId());
        return request;
    }

    public static AdvRequest getAdvRequest() {
        AdvRequest request = new AdvRequest();
        request.setPosId(BuffetPrefs.getPosId());
        return request;
    }

    public static ItemUpdateRequest getItemUpdateRequest() {
        ItemUpdateRequest request = new ItemUpdateRequest();
        request.setPosId(BuffetPrefs.getPosId());
        return request;
    }
}
