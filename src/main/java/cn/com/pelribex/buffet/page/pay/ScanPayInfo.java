package cn.com.pelribex.buffet.page.pay;

/**
 * What the scan page needs for one online payment: the pay way type, the amount and the bill
 * number.
 */
public class ScanPayInfo {
    public int type;
    public double money;
    public String bsNo;

    public ScanPayInfo(int type, double money, String bsNo) {
        this.type = type;
        this.money = money;
        this.bsNo = bsNo;
    }
}
