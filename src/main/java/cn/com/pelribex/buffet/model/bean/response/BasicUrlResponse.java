/*
 * Holds one url as text and, unlike CrmUrlResponse, extends nothing.
 */
package cn.com.pelribex.buffet.model.bean.response;

public class BasicUrlResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
