package cn.com.pelribex.buffet.model.bean.request;

/**
 * Body of the buffet server calls: the pos it comes from. queryWeighedItem is sent only when set,
 * for the archive calls.
 */
public class BaseRequest {
    private String posId;
    private Boolean queryWeighedItem;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setQueryWeighedItem(Boolean queryWeighedItem) {
        this.queryWeighedItem = queryWeighedItem;
    }
}
