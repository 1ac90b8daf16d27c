/*
 * Wraps a card-query reply: Crm6BaseResponse fields plus the matching card accounts read from the
 * cardInfoList key.
 */
package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryCardResponse extends Crm6BaseResponse {
    /**
     * cardInfoList : [{}] 注释：账户信息列表（一个以上，请自己处理）
     */

    @SerializedName("cardInfoList")
    private List<CardDetailBean> cardInfoList;

    /**
     * Returns null, not an empty list, when the reply has no cardInfoList key.
     */
    public List<CardDetailBean> getCardInfoList() {
        return cardInfoList;
    }

    public void setCardInfoList(List<CardDetailBean> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }
}
