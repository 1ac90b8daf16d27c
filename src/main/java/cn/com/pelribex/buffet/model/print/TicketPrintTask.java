/*
 * Base class for printing one receipt, in the template-method style. Callers fill its state
 * through chained setters and then call printTicket. printTicket reads the print preferences and
 * builds bill items from the order, in the current language or in Chinese and then English. It
 * passes those items to the subclass's printItems and may follow with a deposit slip, calling
 * finishPrint to end each section. Subclasses supply the output primitives and use the protected
 * helpers to compose text. Bilingual printing rewrites the shared language field and the app
 * locale while it runs, so any helper called inside printItems or printDeposit sees the language
 * currently being printed.
 */
package cn.com.pelribex.buffet.model.print;

import android.content.res.Resources;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.bean.response.PayWayInfo;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.helper.BillItemBuilder;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class TicketPrintTask {

    /**
     * buildTitle dereferences this without a null check, so it must be set before a subclass calls
     * buildTitle.
     */
    protected TitleStyle titleStyle;
    /** CheckType:0-堂食;1-外卖 */
    protected int checkType;
    /** 订单信息 */
    protected AddOrderResponse order;
    /** 全单总金额 */
    protected double totalAmount;
    /** 折扣/优惠金额 */
    protected double discountAmount;
    /** 优惠券金额 */
    protected double couponAmount;
    /** 积分金额 */
    protected double scoreAmount;
    /** CRM 金额 */
    protected double crmAmount;
    /** 支付标签资源ID */
    protected int payLabelRes;
    /** 支付金额 */
    protected double onlinePayAmount;
    /** 元宝抵扣金额 */
    protected double yuanbaoDeduct;
    /** 元宝支付总量 */
    protected double yuanbaoAmount;
    /** bh 支付 */
    protected boolean bhPay;
    protected String orderType;
    protected String payWayName;
    protected String remark;
    protected String tableName;
    /** 押金信息 */
    protected DepositInfo deposit;
    /** Crm结算响应数据 */
    protected PayBarQueryResponse payBarResponse;
    protected double cashAmount;
    /** 支付信息 */
    protected List<PayWayInfo> payWays;


    // Dependencies
    protected Resources resources;
    /**
     * Read from preferences once, when the task is constructed. printBilingual and
     * printBilingualDeposit overwrite it for a while and then put this value back.
     */
    protected String language = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
    /**
     * Fetched at construction time and used only for the localized shop name and address lookups.
     */
    protected LanguageDao languageDao = BuffetApplication.getInstance().getDatabase().getLanguageDao();

    // print config
    protected boolean fullTicket;
    protected boolean splitTicket;
    protected boolean preview;

    // ============================================================================
    // Fluent API
    // ============================================================================

    public TicketPrintTask setTitleStyle(TitleStyle titleStyle) {
        // None of the setters checks its value. Each one returns this so that a caller can chain
        // the whole setup before printTicket.
        this.titleStyle = titleStyle;
        return this;
    }

    public TicketPrintTask setCheckType(int checkType) {
        this.checkType = checkType;
        return this;
    }

    public TicketPrintTask setOrder(AddOrderResponse order) {
        this.order = order;
        return this;
    }

    public TicketPrintTask setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public TicketPrintTask setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
        return this;
    }

    public TicketPrintTask setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
        return this;
    }

    public TicketPrintTask setScoreAmount(double scoreAmount) {
        this.scoreAmount = scoreAmount;
        return this;
    }

    public TicketPrintTask setCrmAmount(double crmAmount) {
        this.crmAmount = crmAmount;
        return this;
    }

    public TicketPrintTask setPayLabelRes(int payLabelRes) {
        this.payLabelRes = payLabelRes;
        return this;
    }

    public TicketPrintTask setOnlinePayAmount(double onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
        return this;
    }

    public TicketPrintTask setYuanbaoDeduct(double yuanbaoDeduct) {
        this.yuanbaoDeduct = yuanbaoDeduct;
        return this;
    }

    public TicketPrintTask setYuanbaoAmount(double yuanbaoAmount) {
        this.yuanbaoAmount = yuanbaoAmount;
        return this;
    }

    public TicketPrintTask setBhPay(boolean bhPay) {
        this.bhPay = bhPay;
        return this;
    }

    public TicketPrintTask setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public TicketPrintTask setPayWayName(String payWayName) {
        this.payWayName = payWayName;
        return this;
    }

    public TicketPrintTask setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public TicketPrintTask setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public TicketPrintTask setDeposit(DepositInfo deposit) {
        this.deposit = deposit;
        return this;
    }

    public TicketPrintTask setPayBarResponse(PayBarQueryResponse payBarResponse) {
        this.payBarResponse = payBarResponse;
        return this;
    }

    public TicketPrintTask setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
        return this;
    }

    public TicketPrintTask setPayWays(List<PayWayInfo> payWays) {
        this.payWays = payWays;
        return this;
    }

    // ============================================================================
    //  Initialization
    // ============================================================================

    public TicketPrintTask() {
        // Resources is captured once, here. buildTitle, getCheckTypeText, getPayLabel,
        // buildTicketContent and buildHeader all read strings through this instance. The bilingual
        // separator is fetched through BuffetApplication.getString instead.
        this.resources = BuffetApplication.getInstance().getResources();
    }

    // ============================================================================
    //  Print (Template Method)
    // ============================================================================

    /**
     * 打印小票
     */
    public void printTicket() throws Exception {
        // The flags are re-read on every printTicket call, so a change to the preferences applies
        // to the next print. Only fullTicket is consulted later in this method.
        fullTicket = BuffetPrefs.isEnablePrintSingle();
        splitTicket = BuffetPrefs.isEnablePrintTotal();
        preview = BuffetPrefs.isEnablePlaza();
        // 根据打印类型决定是否需要双语打印
        String printType = getPrintType2();
        // Only the value "1" selects bilingual printing, and any other value prints once in the
        // current language. The value must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (printType) {
            case "1":
                printBilingual();
                break;
            default:
                printSingleLanguage();
                break;
        }
        // When fullTicket is true, the items are not finished here. With no deposit, printTicket
        // then never calls finishPrint. With a deposit, the single finishPrint below ends the
        // items and the deposit slip together.
        if (!fullTicket) {
            finishPrint();
        }
        // The deposit slip always comes after the items. It re-reads the print type, so it follows
        // the same single or bilingual choice.
        if (deposit != null) {
            String printType1 = getPrintType2();
            switch (printType1) {
                case "1":
                    // 双语
                    printBilingualDeposit();
                    break;
                default:
                    printDepositOnly();
                    break;
            }
            finishPrint();
        }


    }

    /**
     * 单语言打印
     */
    private void printSingleLanguage() throws Exception {
        String language2 = language;
        // Builds a fresh item list from the order in the language fixed at construction.
        List<BillItemBean> billItems = new BillItemBuilder().buildBillItems(order, language2);
        printItems(billItems);
    }

    private void printDepositOnly() throws Exception {
        /* 打印押金单 */
        printDeposit(deposit);
    }

    /**
     * 双语打印
     */
    private void printBilingual() throws Exception {
        // 先记住原始语言
        String previousLanguage = language;

        // The finally block puts the language field and the app locale back even if printItems or
        // printLine throws.
        try {
            // 切换到中文打印
            language = "zh_CN";
            // The locale changes together with the field, so that strings read through
            // BuffetApplication, such as the separator below, match the language being printed.
            BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
            List<BillItemBean> billItems = new BillItemBuilder().buildBillItems(order, language);
            printItems(billItems);

            // 打印分隔线
            printLine(BuffetApplication.getInstance().getString(R.string.ticket_separator));

            // 切换到英文打印
            language = "en_US";
            BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
            List<BillItemBean> billItems2 = new BillItemBuilder().buildBillItems(order, language);
            printItems(billItems2);
        } finally {
            // 恢复原始语言
            language = previousLanguage;
            BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
        }

    }

    /**
     * 双语打印押金单
     */
    private void printBilingualDeposit() throws Exception {
        // 先记住原始语言
        String previousLanguage = language;

        // 切换到中文打印
        language = "zh_CN";
        // Unlike printBilingual, there is no try/finally here. If printDeposit or printLine
        // throws, the restore at the end is skipped, and both the language field and the locale
        // stay on the last language switched to.
        BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
        printDeposit(deposit);

        // 打印分隔线
        printLine(BuffetApplication.getInstance().getString(R.string.ticket_separator));

        // 切换到英文打印
        language = "en_US";
        BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
        List<BillItemBean> billItems2 = new BillItemBuilder().buildBillItems(order, language);
        printDeposit(deposit);

        // 恢复原始语言
        language = previousLanguage;
        BuffetApplication.getInstance().setLocale(LanguageUtils.toLocale(language));
    }


    // ============================================================================
    // Abstract methods (to be implemented by subclasses)
    // ============================================================================

    /**
     * 打印小票内容（子类实现具体打印逻辑）
     *
     * @param billItems 小票条目数据
     */
    protected abstract void printItems(List<BillItemBean> billItems) throws Exception;

    /**
     * 打印押金信息
     */
    protected abstract void printDeposit(DepositInfo deposit);

    /**
     * 打印一行文本
     *
     * @param text 要打印的文本
     */
    protected abstract void printLine(String text) throws Exception;

    /**
     * 完成打印任务
     */
    protected abstract void finishPrint() throws Exception;

    /**
     * 获取打印双语类型参数
     */
    private String getPrintType2() {
        // Reads the print-type preference fresh on each call rather than caching it.
        return BuffetPrefs.getLanguageParams().getPrintType();
    }

    protected String buildTitle() {
        // There are two modes. In the first, one resource is followed by the literal suffix. In
        // the second, two resources are joined by a single space. Unlike TitleStyle.getText, this
        // always looks up secondaryResId, so that id must resolve.
        if (titleStyle.useResource) {
            return resources.getString(titleStyle.resId) + titleStyle.suffix;
        } else {
            return resources.getString(titleStyle.primaryResId) + " " + resources.getString(titleStyle.secondaryResId);
        }
    }

    protected String getCheckTypeText() {
        // A value of 0 selects the dine-in string, and any other value selects takeout.
        return checkType == 0
                ? resources.getString(R.string.check_type_inner)
                : resources.getString(R.string.check_type_takeout);
    }

    protected String getPayLabel() {
        // payLabelRes must be set to a valid string resource, because its default of 0 would not
        // resolve in Resources.getString.
        return resources.getString(payLabelRes);
    }

    protected String getShopNameText() {
        // Chooses between the preference value and the stored translation using the current
        // language field, so during bilingual printing it follows the switched language.
        return LanguageUtils.getLocalizedText(BuffetPrefs.getShopName(), languageDao.getShopName(), language);
    }

    protected String getShopAddressText() {
        return LanguageUtils.getLocalizedText(BuffetPrefs.getShopAddress(), languageDao.getShopAddress(), language);
    }

    protected String getShopPhone() {
        return BuffetPrefs.getShopTel();
    }

    protected String formatMoney(double amount) {
        return MoneyUtils.format(amount, true);
    }
    /**
     * 构造金额详情字符串（含优惠、三方支付等）
     */
    protected String buildTicketContent() {
        // Builds one line per amount. Only the first, total line has no leading newline, and every
        // later line starts with "\n".
        StringBuffer ticketContent = new StringBuffer();

        // 合计部分（含押金）
        if (deposit != null && deposit.getDepositAmount() > 0) {
            // 显示合计（含押金）
            ticketContent.append(resources.getString(R.string.ticket_total))
                    .append(":")
                    .append(formatMoney(totalAmount + deposit.getDepositAmount()))
                    .append("(").append(resources.getString(R.string.include_deposit))
                    .append(deposit.getDepositLabel()).append(")");
        } else {
            // 显示合计（不含押金）
            ticketContent.append(resources.getString(R.string.ticket_total))
                    .append(":")
                    .append(formatMoney(totalAmount));
        }

        // 优惠券
        if (couponAmount > 0) {
            // Each optional line below is written only when its amount is above zero, so a zero
            // amount leaves no line at all.
            ticketContent.append("\n")
                    .append(resources.getString(R.string.ticket_coupon))
                    .append(":")
                    .append(formatMoney(couponAmount));
        }

        // 三方平台（如美团、抖音、快手）
        if (!ListUtils.isEmpty(payWays)) {
            // Each third-party pay way with a positive amount gets one line. Ids 9, 749 and 840
            // get their own labels. Any other id writes no label, so an amount of 10 would print
            // as ":" followed by the formatted 10.
            for (PayWayInfo payWay : payWays) {
                if (payWay.getPayMoney() > 0) {
                    ticketContent.append("\n");
                    if (payWay.getPaywayId() == 9) {
                        ticketContent.append(resources.getString(R.string.ticket_mt));
                    } else if (payWay.getPaywayId() == 749) {
                        ticketContent.append("抖音").append(resources.getString(R.string.ticket_coupon));
                    } else if (payWay.getPaywayId() == 840) {
                        ticketContent.append("快手").append(resources.getString(R.string.ticket_coupon));
                    }
                    ticketContent.append(":").append(formatMoney(payWay.getPayMoney()));
                }
            }
        }

        // 积分抵扣
        if (scoreAmount > 0) {
            ticketContent.append("\n")
                    .append(resources.getString(R.string.ticket_score))
                    .append(":")
                    .append(formatMoney(scoreAmount));
        }

        // 美团券总额（MT平台）
        if (order.getMtParams() != null) {
            // The value comes from getTicketValueTotal and is appended as a raw double, not
            // through formatMoney. A total of 12.5 therefore prints as "12.5".
            ticketContent.append("\n")
                    .append(resources.getString(R.string.ticket_mt))
                    .append(":")
                    .append(getTicketValueTotal());
        }

        // CRM 支付追加
        if (payBarResponse != null && payBarResponse.isCrmSettle()) {
            // 优惠/折扣
            appendCrmSettle(ticketContent);
            // In CRM settlement, the discount and stored-value lines come from appendCrmSettle.
            // Each listed pay way with a positive amount then gets a line. Only when that list is
            // empty is a single online-payment line used instead.
            List<PayWayInfo> paywayList = payBarResponse.getPaywayList();
            if (!ListUtils.isEmpty(paywayList)) {
                for (PayWayInfo payWay : paywayList) {
                    if (payWay.getPayMoney() > 0) {
                        ticketContent.append("\n")
                                .append(payWay.getPaywayName())
                                .append(":")
                                .append(formatMoney(payWay.getPayMoney()));
                    }
                }
            } else if (payBarResponse.getOnlineMoney() > 0) {
                ticketContent.append("\n");
                // A payWay of 1 selects one payment label resource, and any other value selects
                // the other.
                if (payBarResponse.getPayWay() == 1) {
                    ticketContent.append(String.format(resources.getString(R.string.ticket_x_pay), resources.getString(R.string.wechat)));
                } else {
                    ticketContent.append(String.format(resources.getString(R.string.ticket_x_pay), resources.getString(R.string.alipay)));
                }
                ticketContent.append(":").append(formatMoney(payBarResponse.getOnlineMoney()));
            }
        } else {
            // 普通结算
            // 折扣/优惠
            if (discountAmount > 0) {
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_discount))
                        .append(":")
                        .append(formatMoney(discountAmount));
            }
            // 支付方式明细或单一支付金额
            if (payBarResponse != null && !ListUtils.isEmpty(payBarResponse.getPaywayList())) {
                // On the non-CRM path, every listed pay way is printed, including those with a
                // zero amount. In that case onlinePayAmount, bhPay and the pay label are not used.
                for (PayWayInfo payWay : payBarResponse.getPaywayList()) {
                    ticketContent.append("\n")
                            .append(payWay.getPaywayName())
                            .append(":")
                            .append(formatMoney(payWay.getPayMoney()));
                }
            } else if (onlinePayAmount > 0) {
                // bhPay only swaps the format string, from ticket_x_pay to ticket_bh_pay. Both
                // formats are filled with the label from getPayLabel.
                if (bhPay) {
                    ticketContent.append("\n")
                            .append(String.format(resources.getString(R.string.ticket_bh_pay), getPayLabel()))
                            .append(":")
                            .append(formatMoney(onlinePayAmount));
                } else {
                    ticketContent.append("\n")
                            .append(String.format(resources.getString(R.string.ticket_x_pay), getPayLabel()))
                            .append(":")
                            .append(formatMoney(onlinePayAmount));
                }
            }

            // CRM
            if (crmAmount > 0) {
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_crm))
                        .append(":")
                        .append(formatMoney(crmAmount));
            }
        }

        // 元宝处理
        if (yuanbaoAmount > 0) {
            // Take an amount of 50 and a deduction of 20: this prints a pay line of 30 and then a
            // deduction line of 20. With both at 20, only the deduction line appears. With a
            // deduction of 0, a single pay line of 50 is printed. A deduction is never shown
            // unless yuanbaoAmount is above zero.
            if (yuanbaoDeduct > 0) {
                if (yuanbaoAmount > yuanbaoDeduct) {
                    ticketContent.append("\n")
                            .append(String.format(resources.getString(R.string.ticket_x_pay), resources.getString(R.string.yuanbao)))
                            .append(":")
                            .append(formatMoney(yuanbaoAmount - yuanbaoDeduct));
                }
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_yb_sub))
                        .append(":")
                        .append(formatMoney(yuanbaoDeduct));
            } else {
                ticketContent.append("\n")
                        .append(String.format(resources.getString(R.string.ticket_x_pay), resources.getString(R.string.yuanbao)))
                        .append(":")
                        .append(formatMoney(yuanbaoAmount));
            }
        }

        return ticketContent.toString();
    }

    /**
     * CRM 结算优惠/储值追加
     */
    private void appendCrmSettle(StringBuffer ticketContent) {
        // CRM结算单：展示优惠信息
        if (payBarResponse != null && payBarResponse.isCrmSettle()) {
            // buildTicketContent calls this only after checking isCrmSettle, so from there this
            // branch always runs.
            double disctTotal = payBarResponse.getDiscTotal();
            if (disctTotal > 0) {
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_discount))
                        .append(":")
                        .append(formatMoney(disctTotal));
            }
            // The CRM line is the sum of four amounts from the response, added through MoneyUtils.
            // For example, 10 + 5 + 3 + 2 gives 20.
            double peruseMoney = MoneyUtils.add(payBarResponse.getConsumePeruseMoney(), payBarResponse.getConsumeUseMoney());
            double scorePrice = MoneyUtils.add(payBarResponse.getConsumeTicketMoney(), payBarResponse.getConsumeScore());
            double crmPayMoney = MoneyUtils.add(peruseMoney, scorePrice);
            if (crmPayMoney > 0) {
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_crm))
                        .append(":")
                        .append(formatMoney(crmPayMoney));
            }
        } else {
            if (discountAmount > 0) {
                ticketContent.append("\n")
                        .append(resources.getString(R.string.ticket_discount))
                        .append(":")
                        .append(formatMoney(discountAmount));
            }
        }
    }

    /**
     * 计算 MT 优惠券总金额（超出总额则限制）
     */
    public double getTicketValueTotal() {
        // For ticket types 1, 2 and 3, each listed item counts as the smaller of its price and the
        // ticket value, and that sum is multiplied by the ticket count. Take a value of 30 with
        // items priced 25 and 40: that gives 25 + 30 = 55, and a count of 2 makes it 110. Every
        // other type counts value × count.
        double ticketTotal = 0;
        if (order.getMtParams() != null) {
            for (AddTicketBean item : order.getMtParams()) {
                double tempTotal = 0;
                if (item.getTicketType() == 1 || item.getTicketType() == 2 || item.getTicketType() == 3) {
                    for (AddTicketBean.AddTicketItem ticketItem : item.getItemList()) {
                        // 取券面值与菜品价格中的较小者
                        if (ticketItem.getPrice() >= item.getTicketValue()) {
                            tempTotal += item.getTicketValue();
                        } else {
                            tempTotal += ticketItem.getPrice();
                        }
                    }
                    tempTotal *= item.getCount();
                } else {
                    tempTotal += item.getTicketValue() * item.getCount();
                }
                ticketTotal += tempTotal;
            }
        }

        // The result is capped at totalAmount. In the example above, a total of 100 turns 110 into
        // 100.
        if (ticketTotal >= totalAmount) {
            ticketTotal = totalAmount;
        }
        return ticketTotal;
    }

    /**
     * 构造打印头部信息（日期、流水号等）
     */
    protected StringBuffer buildHeader() {
        StringBuffer ticketPrint = new StringBuffer();

        // A new formatter is made on each call. The printed time is the moment of printing, not
        // the time of the order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeNew = sdf.format(new Date());
        // The header begins with a newline, then the date line, then the order number line, with
        // no trailing newline.
        ticketPrint.append("\n")
                .append(resources.getString(R.string.ticket_date)).append(":").append(timeNew)
                .append("\n")
                .append(resources.getString(R.string.ticket_order)).append(":").append(order.getBsNo());
        return ticketPrint;
    }
}
