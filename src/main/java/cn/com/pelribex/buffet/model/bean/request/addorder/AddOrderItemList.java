/*
 * Groups a list of AddOrderItem entries with a discId and a discType for one add-order request,
 * all set only through setters.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

import java.util.List;

public class AddOrderItemList {
    private List<AddOrderItem> itemList;

    public List<AddOrderItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<AddOrderItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Boxed Long and Integer let discId and discType stay null when no value is given, where
     * primitives would default to 0.
     */
    private Long discId;
    private Integer discType;

    public Long getDiscId() {
        return discId;
    }

    public void setDiscId(Long discId) {
        this.discId = discId;
    }

    public Integer getDiscType() {
        return discType;
    }

    public void setDiscType(Integer discType) {
        this.discType = discType;
    }
}
