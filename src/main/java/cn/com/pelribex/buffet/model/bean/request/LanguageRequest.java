/*
 * Pos id plus a list of type strings, which can only be set.
 */
package cn.com.pelribex.buffet.model.bean.request;

import java.util.List;

public class LanguageRequest extends BaseRequest {
    private List<String> type;

    public void setType(List<String> type) {
        this.type = type;
    }
}
