/*
 * Models one order payment record as a flat bean: order and payment ids, amounts, status codes,
 * merchant and table data, and URLs. It has no logic beyond getters and setters. Because it is
 * marked @Deprecated, any use triggers a compiler deprecation warning. PayBarQueryResponse reads
 * its payorderInfo map by the key names orderpayid and pointAmount, which match fields declared
 * here.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

@Deprecated
public class PayorderInfoBean {

    /**
     * These three ids start as empty strings, so their getters return "" rather than null until a
     * setter stores null. A check for an unset id must therefore test for emptiness.
     */
    private String orderid = "";//关联的订单号
    private String orderpayid = "";//订单支付编号
    private String ordno = "";
    /**
     * Explicitly 0.0, the same as the default for a double field.
     */
    private double pointAmount = 0.0;//积分金额
    /**
     * body, creattime, oldorderid, payurl, timeEnd and udStateUrl have no initialiser and stay
     * null until set.
     */
    private String body;
    /**
     * Ids, the channel and the merchant id are long, so values beyond the int range fit. isZFT,
     * isdown, orderpaystate and ordfrom are int codes whose meanings are given in the comments
     * beside them.
     */
    private long channel;//支付渠道
    private String creattime;//订单创建时间
    private double dismoney;//优惠金额
    private long id;
    private double invoiceAmount; //发票金额
    private int isZFT;//支付通道
    /**
     * Defaults to 0, the not-reversed state in the listed codes.
     */
    private int isdown;//是否冲红 0 未冲红 1冲红 2已完成 3超时
    private long mcid;// 商户 id
    private String mdiscount;//第三方支付的附加数据
    private String oldorderid;
    /**
     * An unset record reads as 0, which the status comment maps to NULL rather than to unpaid.
     */
    private int orderpaystate;//支付状态：0-NULL，1-已支付，2-未支付
    private int ordfrom;//点/外单标志
    private double ordmoney;//订单金额
    private long paytypeid;
    private String payurl;
    private String tablenum;//支付对应的桌台号
    /**
     * Named timeEnd here, while PayBarQueryResponse uses time_end for its payment time field.
     */
    private String timeEnd;
    private String udStateUrl;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderpayid() {
        return orderpayid;
    }

    public void setOrderpayid(String orderpayid) {
        this.orderpayid = orderpayid;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public double getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(double pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getChannel() {
        return channel;
    }

    public void setChannel(long channel) {
        this.channel = channel;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public double getDismoney() {
        return dismoney;
    }

    public void setDismoney(double dismoney) {
        this.dismoney = dismoney;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public int getIsZFT() {
        return isZFT;
    }

    public void setIsZFT(int isZFT) {
        this.isZFT = isZFT;
    }

    public int getIsdown() {
        return isdown;
    }

    public void setIsdown(int isdown) {
        this.isdown = isdown;
    }

    public long getMcid() {
        return mcid;
    }

    public void setMcid(long mcid) {
        this.mcid = mcid;
    }

    public String getMdiscount() {
        return mdiscount;
    }

    public void setMdiscount(String mdiscount) {
        this.mdiscount = mdiscount;
    }

    public String getOldorderid() {
        return oldorderid;
    }

    public void setOldorderid(String oldorderid) {
        this.oldorderid = oldorderid;
    }

    public int getOrderpaystate() {
        return orderpaystate;
    }

    public void setOrderpaystate(int orderpaystate) {
        this.orderpaystate = orderpaystate;
    }

    public int getOrdfrom() {
        return ordfrom;
    }

    public void setOrdfrom(int ordfrom) {
        this.ordfrom = ordfrom;
    }

    public double getOrdmoney() {
        return ordmoney;
    }

    public void setOrdmoney(double ordmoney) {
        this.ordmoney = ordmoney;
    }

    public long getPaytypeid() {
        return paytypeid;
    }

    public void setPaytypeid(long paytypeid) {
        this.paytypeid = paytypeid;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getTablenum() {
        return tablenum;
    }

    public void setTablenum(String tablenum) {
        this.tablenum = tablenum;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getUdStateUrl() {
        return udStateUrl;
    }

    public void setUdStateUrl(String udStateUrl) {
        this.udStateUrl = udStateUrl;
    }

}
