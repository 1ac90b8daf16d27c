/*
 * Base class for a print job: fluent setters store header, charge, body, footer and remark, and
 * subclasses print them in execute. The setters return PrintJob, so chained calls only reach
 * base-type methods.
 */
package cn.com.pelribex.buffet.model.print;

import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeResponse;

public abstract class PrintJob {
    protected String header;
    protected ChargeResponse charge;
    protected String body;
    protected String footer;
    protected String remark;

    public abstract void execute();


    public PrintJob setHeader(String header) {
        this.header = header;
        return this;
    }

    public PrintJob setCharge(ChargeResponse charge) {
        this.charge = charge;
        return this;
    }

    public PrintJob setBody(String body) {
        this.body = body;
        return this;
    }

    public PrintJob setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public PrintJob setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
