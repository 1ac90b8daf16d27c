/*
 * Holds three independent switches for hiding parts of printed output; all start false, so a new
 * instance hides nothing.
 */
package cn.com.pelribex.buffet.model.bean.data;

public class PrintControl {
    private boolean hideSingle;
    private boolean hideNum;
    private boolean hideTotal;

    public boolean isHideTotal() {
        return hideTotal;
    }

    public void setHideTotal(boolean hideTotal) {
        this.hideTotal = hideTotal;
    }

    public boolean isHideNum() {
        return hideNum;
    }

    public void setHideNum(boolean hideNum) {
        this.hideNum = hideNum;
    }

    public boolean isHideSingle() {
        return hideSingle;
    }

    public void setHideSingle(boolean hideSingle) {
        this.hideSingle = hideSingle;
    }
}
