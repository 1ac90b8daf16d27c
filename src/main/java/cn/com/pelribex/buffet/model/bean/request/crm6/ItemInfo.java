/*
 * Wraps one text code and holds nothing else.
 */
package cn.com.pelribex.buffet.model.bean.request.crm6;

public class ItemInfo {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
