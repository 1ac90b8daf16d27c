/*
 * Two booleans, both false by default, for whether balance use is disabled and whether it is used;
 * the setters store them independently with no check between them.
 */
package cn.com.pelribex.buffet.model.bean.js;

public class NotifyConsumeBean {
    private boolean disableUseBalance;
    private boolean useBalance;

    public boolean isUseBalance() {
        return useBalance;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public boolean isDisableUseBalance() {
        return disableUseBalance;
    }

    public void setDisableUseBalance(boolean disableUseBalance) {
        this.disableUseBalance = disableUseBalance;
    }
}
