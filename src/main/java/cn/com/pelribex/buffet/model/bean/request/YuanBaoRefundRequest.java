/*
 * Request bean for a YuanBao refund that adds one bsId string, with plain accessors, to
 * BaseRequest.
 */
package cn.com.pelribex.buffet.model.bean.request;

/**
 * 元宝退款请求
 */

public class YuanBaoRefundRequest extends BaseRequest {

    /**
     * bsId : 2121961593803854336
     */

    private String bsId;

    public String getBsId() {
        return bsId;
    }

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }
}
