/*
 * Order body: pos id, text token, type and card number, the ordered lines in params, and checked
 * tickets in mtParams, the same list type the settle and member price requests carry.
 */
package cn.com.pelribex.buffet.model.bean.request.addorder;

import cn.com.pelribex.buffet.model.bean.request.BaseRequest;

import java.util.List;

public class AddOrderRequest extends BaseRequest {
    private String tokenId;
    private String type;
    private String cardNo;
    private AddOrderItemList params;
    private List<AddTicketBean> mtParams;
    /**
     * Int flag that stays 0 unless setIsHaiDiLaoMij is called.
     */
    private int isHaiDiLaoMij;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Only params has a getter, so callers can reach the ordered lines after setting them.
     */
    public AddOrderItemList getParams() {
        return params;
    }

    public void setParams(AddOrderItemList params) {
        this.params = params;
    }

    public void setMtParams(List<AddTicketBean> mtParams) {
        this.mtParams = mtParams;
    }

    public void setIsHaiDiLaoMij(int isHaiDiLaoMij) {
        this.isHaiDiLaoMij = isHaiDiLaoMij;
    }
}
