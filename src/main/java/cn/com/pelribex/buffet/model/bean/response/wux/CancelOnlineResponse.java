/*
 * Holds the result of an online cancellation: a transaction id, two amounts kept as text, and a
 * numeric total. No field has @SerializedName, so under Gson's default naming the JSON keys must
 * equal these field names, underscores included.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

public class CancelOnlineResponse {

    private String transaction_id;
    private String mdiscount;
    private String pointAmount;
    /**
     * A primitive double, so a missing total reads as 0.0 instead of null.
     */
    private double total_money;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getMdiscount() {
        return mdiscount;
    }

    public void setMdiscount(String mdiscount) {
        this.mdiscount = mdiscount;
    }

    public String getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }
}
