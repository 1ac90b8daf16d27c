/*
 * Queries a barcode pay by the bill's numeric bsId, along with the pos id.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class PayBarQueryRequest extends BaseRequest {
    private long bsId;

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }
}
