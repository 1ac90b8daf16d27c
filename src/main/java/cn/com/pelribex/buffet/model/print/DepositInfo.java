/*
 * Plain holder for deposit slip data. TicketPrintTask hands it to the subclass's printDeposit and
 * reads its amount and label when it builds the printed total.
 */
package cn.com.pelribex.buffet.model.print;

public class DepositInfo {

    private String title;
    private String subtitle;
    private String depositLabel;
    private int depositCount;

    /**
     * Only a value above zero makes buildTicketContent add it to the total and append the label.
     * Zero or a negative value leaves the plain total.
     */
    private double depositAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDepositLabel() {
        return depositLabel;
    }

    public void setDepositLabel(String depositLabel) {
        this.depositLabel = depositLabel;
    }

    public int getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(int depositCount) {
        this.depositCount = depositCount;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }
}
