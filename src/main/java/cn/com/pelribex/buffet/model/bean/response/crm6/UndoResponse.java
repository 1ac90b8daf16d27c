/*
 * Holds the reply to an undo call: Crm6BaseResponse fields plus the account balance after the
 * undo, as text from the leftMoney key.
 */
package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

/**
 * 撤销响应
 */
public class UndoResponse extends Crm6BaseResponse {

    /**
     * leftMoney : string 注释：账户余额
     */

    @SerializedName("leftMoney")
    private String leftMoney;

    public String getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(String leftMoney) {
        this.leftMoney = leftMoney;
    }
}
