/*
 * Checks a ticket code for a device id rather than a pos id, since it does not extend BaseRequest;
 * the settle flag, numeric bsId and balance go with it.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class CheckMTTicketRequest {
    private String devId;
    private String ticketCode;
    private boolean settle;
    private long bsId;
    private double balance;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public void setSettle(boolean settle) {
        this.settle = settle;
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    /**
     * The only getter here, so code holding the request can read the balance back after setting
     * it.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
