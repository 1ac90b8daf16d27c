/*
 * Holds one url as text, on top of what BaseHttpData holds.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class CrmUrlResponse extends BaseHttpData {
    private String url;

    public String getUrl() {
        return url;
    }
}
