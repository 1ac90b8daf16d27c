/*
 * Carries only a bill's bsId; it extends nothing, so no pos id is sent.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class ClearBillRequest {
    private String bsId;

    public void setBsId(String bsId) {
        this.bsId = bsId;
    }
}
