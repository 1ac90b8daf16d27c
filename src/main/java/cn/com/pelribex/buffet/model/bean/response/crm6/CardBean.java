package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

/**
 * The card number and kind of a crm6 card account.
 */
public class CardBean {
    @SerializedName("cardNo")
    private String cardNo;
    @SerializedName("kindName")
    private String kindName;

    public String getCardNo() {
        return cardNo;
    }

    public String getKindName() {
        return kindName;
    }
}
