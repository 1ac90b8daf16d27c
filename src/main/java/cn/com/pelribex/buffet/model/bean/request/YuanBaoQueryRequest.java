/*
 * Queries a pay by the bill's text bsId, along with the pos id.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class YuanBaoQueryRequest extends BaseRequest {
    private String bsId;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }
}
