/*
 * Checks a member card number, with an int verifyCrmType that stays 0 unless set.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class VerifyVipRequest extends BaseRequest {
    private int verifyCrmType;
    private String cardNo;

    public void setVerifyCrmType(int verifyCrmType) {
        this.verifyCrmType = verifyCrmType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
