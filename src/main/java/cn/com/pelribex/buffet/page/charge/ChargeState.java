/*
 * Holds the data of one charge attempt as ChargeViewMode fills it in over several steps. Reading a
 * card sets the card number and card info. Submitting sets the transaction type and rule, and
 * fetching a serial from the buffet service sets its code and key. A successful charge adds the
 * CRM response. ChargeViewMode then publishes the state through chargeStateLive and replaces it
 * with a fresh instance that keeps only the card number.
 */
package cn.com.pelribex.buffet.page.charge;

import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeRule;
import cn.com.pelribex.buffet.model.bean.response.crm7.CrmTsResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ReadCardResponse;

public class ChargeState {

    private int tsTypeId;
    /**
     * Null means no third-party serial has been fetched for this attempt, so
     * createChargeObservable must request one before the CRM call.
     */
    private String thirdTsCode;
    private String thirdTsPk;
    private String cardNo;
    private CrmTsResponse tsResponse;
    private ChargeRule rule;
    private ReadCardResponse.CardInfoBean cardInfo;

    public int getTsTypeId() {
        return tsTypeId;
    }

    public void setTsTypeId(int tsTypeId) {
        this.tsTypeId = tsTypeId;
    }

    public ChargeRule getRule() {
        return rule;
    }

    public void setRule(ChargeRule rule) {
        this.rule = rule;
    }

    public CrmTsResponse getTsResponse() {
        return tsResponse;
    }

    public void setTsResponse(CrmTsResponse tsResponse) {
        this.tsResponse = tsResponse;
    }

    public String getThirdTsCode() {
        return thirdTsCode;
    }

    public void setThirdTsCode(String thirdTsCode) {
        this.thirdTsCode = thirdTsCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardInfo(ReadCardResponse.CardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getThirdTsPk() {
        return thirdTsPk;
    }

    public void setThirdTsPk(String thirdTsPk) {
        this.thirdTsPk = thirdTsPk;
    }
}
