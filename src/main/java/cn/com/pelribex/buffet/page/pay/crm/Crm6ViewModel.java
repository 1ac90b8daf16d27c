/*
 * Runs the member-card step of checkout for one order. It loads the card, offers coupons and point
 * redemption, keeps the amount still to pay in step with the user's choices, and passes a card
 * consume request plus the chosen online payment to a shared PayViewModel. showPriceResult queries
 * the card, and applyCardDetail resets the amounts and fills the coupon list and the texts. The
 * coupon and point callbacks then change couponMoney and scoreMoney and call recalcPayable.
 * prepareData, refreshData and resetData register the payments and, when the card takes part,
 * check the card password before committing. The order, the card detail and payViewModel are all
 * dereferenced without null checks, so they must be set before these calls.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.PayCouponData;
import cn.com.pelribex.buffet.model.bean.data.PayCrmData;
import cn.com.pelribex.buffet.model.bean.pref.Crm6Bean;
import cn.com.pelribex.buffet.model.bean.request.crm6.ConsumeRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.ItemInfo;
import cn.com.pelribex.buffet.model.bean.request.crm6.QueryCardRequestBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.CouponBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.QueryCardResponse;
import cn.com.pelribex.buffet.model.card.CardCouponHelper;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.http.crm6.Crm6Client;
import cn.com.pelribex.buffet.model.http.crm6.KeyProvider;
import cn.com.pelribex.buffet.model.http.crm6.MD5Utils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.page.pay.PayViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses addOrderResponse, memberPriceResponse, loading, toastMessage and addDisposable, which are
 * inherited from CrmBaseViewModel because none is declared here.
 */
public class Crm6ViewModel extends CrmBaseViewModel {

    private double receivePrice;            // 应收现金(实收的一个副本)
    private double payMoney;                // 应付金额(实收-优惠附加项)
    /**
     * Running sum of the parsed amounts of the selected coupons: raised in onCouponSelected and
     * lowered in onCouponDeselected.
     */
    private double couponMoney;             // 券的总金额
    /**
     * Set to index 1 of calcScoreDiscount when points are on. Set to 0 when they are turned off.
     */
    private double scoreMoney;              // 积分的总金额
    private CardDetailBean cardDetail;
    private CardCouponHelper couponCalculator;
    private PayViewModel payViewModel;
    private PayCrmData payCrmData;          // 会员支付数据
    /**
     * Kept in selection order, and buildConsumeRequest turns it into the ticket number list.
     * Removal goes through List.remove, so it depends on CouponBean equality.
     */
    private List<CouponBean> selectedCoupons = new ArrayList<>(); // 选中的券

    public Crm6ViewModel(Application application) {
        super(application);
    }

    @Override
    protected void init() {
        // Points start off. onCouponDeselected and refreshDiscountTexts unbox this flag directly,
        // so it needs a value.
        couponCalculator = new CardCouponHelper();  // 劵和积分计算帮助类
        useScoreFlag.setValue(false);           // 设置积分为false
    }

    /**
     * refreshPayView sets both visibilities together: VISIBLE while payMoney is above zero,
     * INVISIBLE once discounts cover the whole amount.
     */
    public ObservableInt couponVisibility = new ObservableInt(View.VISIBLE);  // 是否可以选券
    public ObservableInt hintVisibility = new ObservableInt(View.VISIBLE);    // 提示信息

    public ObservableField<CharSequence> payMoneyText = new ObservableField<>();      // 实付信息
    public ObservableField<CharSequence> discountText = new ObservableField<>();      // 优惠信息
    public ObservableField<CharSequence> scoreText = new ObservableField<>();         // 积分信息
    public ObservableField<CharSequence> balanceText = new ObservableField<>();       // 当前余额信息

    /**
     * The smaller of the number of selectable coupons and the card's maximum ticket count.
     */
    public MutableLiveData<Integer> maxCouponCount = new MutableLiveData<>();  // 最大可选券的数量
    public MutableLiveData<List<CouponBean>> couponList = new MutableLiveData<>();// 券列表
    public MutableLiveData<Boolean> useScoreFlag = new MutableLiveData<>();     // 是否使用积分
    public MutableLiveData<Boolean> finishFlag = new MutableLiveData<>();       // 结束标志
    public MutableLiveData<AddOrderResponse> orderResult = new MutableLiveData<>(); // 返回的订单数据

    /**
     * Made visible only when the password query returns code "402".
     */
    public ObservableInt pwdErrorVisibility = new ObservableInt(View.GONE);     // 密码错误

    @Override
    public void setAddOrderResponse(AddOrderResponse o) {
        super.setAddOrderResponse(o);
        // Both amounts start at the order's receivable. Only payMoney is later reduced by coupons
        // and points.
        receivePrice = o.getReceivePrice();
        payMoney = o.getReceivePrice();  // 初始化
    }

    public void setCardDetail(CardDetailBean cardDetail) {
        this.cardDetail = cardDetail;
    }

    /**
     * 刷新券列表和最大可选券数量
     */
    private void refreshCoupons(CardDetailBean cardNo) {
        // The list is computed against the full receivable, not against the remaining payMoney.
        List<CouponBean> ticketSource = couponCalculator.getSelectableCoupons(cardNo, receivePrice, null);
        // This local int shadows the coupon-total field and only counts selectable coupons. The
        // field is left untouched.
        int couponMoney = 0;
        for (CouponBean ticket : ticketSource) {
            if (ticket.isSelectable()) {
                couponMoney++;
            }
        }
        // For example, 5 selectable coupons with a maximum of "3" gives 3, while 2 selectable
        // gives 2. A non-numeric maximum makes parseInt throw NumberFormatException.
        int maxLimit = Integer.parseInt(cardNo.getMaxTicketCount());
        int maxCount = couponMoney < maxLimit ? couponMoney : maxLimit;
        couponList.setValue(ticketSource);
        maxCouponCount.setValue(maxCount);
    }

    /***
     * 积分(优惠)的计算
     */
    private double[] calcScoreDiscount(CardDetailBean cardNo,
                                       double moneyWithCoupon) {
        // When the card cannot redeem points the result stays {0, 0}. Index 0 feeds discountText
        // and index 1 is the money value of the points.
        double[] arr = new double[2];
        if (couponCalculator.isScoreRedeemable(cardNo)) {
            return couponCalculator.calcScoreDeduction(cardNo, moneyWithCoupon);
        }
        return arr;
    }

    /**
     * Points are computed against the current payMoney, which already has coupons taken off. For
     * example, a receivable of 100 with 20 of coupons gives 80; if the helper returns 30 for that,
     * payMoney becomes 50.
     */
    public void buildMemberPriceRequest(boolean useScore) {
       useScoreFlag.setValue(useScore);   // 是否使用积分
       if (useScore) {
          scoreMoney = calcScoreDiscount(cardDetail, payMoney)[1];
       } else {
          scoreMoney = 0;
       }
       recalcPayable();
    }

    /***
     * 应付金额的重新计算
     */
    private void recalcPayable() {                             // 应收现金              选定的券总金额             优惠的积分总金额
        // For example, 100 - 20 - 30 = 50. Because it is always recomputed from receivePrice,
        // turning a discount off restores the amount.
        payMoney = receivePrice - couponMoney - scoreMoney;   // 最终值应付的金额
        refreshPayView();  // 刷新数值. 显示界面
    }

    /***
     * 重新刷新视图
     */
    private void refreshPayView() {
        // Coupons and points worth more than the receivable clamp the payable to 0, which also
        // hides the coupon picker and the hint.
        if (payMoney < 0) payMoney = 0;
        if (payMoney > 0) {
           // 可用选券
            couponVisibility.set(View.VISIBLE);
            hintVisibility.set(View.VISIBLE);
        } else {
           couponVisibility.set(View.INVISIBLE);
           hintVisibility.set(View.INVISIBLE);
        }
        payMoneyText.set(MoneyUtils.formatMoneyValue(payMoney)); // 格式化校验
    }

    /***
     * 界面上回调使用券
     */
    public void onCouponSelected(CouponBean couponBean) {
        // If the ticket money fails to parse, it counts as 0: the coupon is still listed as
        // selected but takes nothing off.
        double money = 0;
        try {
            money = Double.parseDouble(couponBean.getTicketMoney());
        } catch (Exception ignored) {}
        selectedCoupons.add(couponBean);
        couponMoney += money;   //增加券的金额
        recalcPayable();        //重新执行计算
        refreshDiscountTexts(); //刷新下积分和券的优惠信息
    }

    /***
     * 界面回调不使用使用券
     */
    public void onCouponDeselected(CouponBean couponBean) {
        double money = 0;
        try { //解析券的金额
            money = Double.parseDouble(couponBean.getTicketMoney());
        }catch (Exception ignored){}
        // The amount is parsed again from the same coupon, so it matches what onCouponSelected
        // added.
        selectedCoupons.remove(couponBean);
        couponMoney -= money;   // 删除券优惠的金额
        // 如果使用积分,刷新下数据
        if (useScoreFlag.getValue()){
            scoreMoney = 0;   //重置积分使用为0
            useScoreFlag.setValue(false);
        }
        recalcPayable();         // 重新计算金额, 刷新界面数据
        refreshDiscountTexts();  // 刷新优惠折扣显示
    }

    /**
     * 刷新优惠和积分折扣信息显示
     */
    private void refreshDiscountTexts() {
        // 当优惠的金额和积分能抵消本次金额.校验重新计算界面显示,
        if (useScoreFlag.getValue() && (scoreMoney + couponMoney) > receivePrice) {
            // For example, a receivable of 100 with 80 of coupons and 30 of points exceeds 100, so
            // points are turned off and payMoney becomes 20.
            useScoreFlag.setValue(false); //取消积分标记
            scoreMoney = 0;   //重置积分优惠为0
            recalcPayable();  // 重新计算
        }
        // The preview uses payMoney after any reset above, so the texts show what points would
        // give on the amount still left.
        double arr[] = calcScoreDiscount(cardDetail, payMoney);
        discountText.set(MoneyUtils.formatMoney(arr[0]));    // 设置金额
        scoreText.set(MoneyUtils.formatMoneyValue(arr[1]) + "");//积分金额
    }

    /**
     * 判断是否有积分或者券(使用积分和券都会有优惠)
     */
    private boolean hasAnyDiscount() {
        // Decides whether refreshData and resetData attach a card consume and a password check, or
        // commit the online payment alone.
        return isScoreUsed() || hasCouponMoney();
    }

    /**
     * 判断是否使用了积分
     */
    public boolean isScoreUsed() {
        return scoreMoney > 0;
    }

    /**
     * 是否使用过券
     */
    public boolean hasCouponMoney() {
        return couponMoney > 0;
    }

    /**
     * 判断是否有可以支付的金额(判断有没有超优惠)
     */
    public boolean hasPayableMoney() {
        return payMoney > 0;
    }

    /**
     * 是否可以使用券
     */
    public boolean canUseCoupon(CouponBean ticket, List<CouponBean> seletedTicket) {
        // The money limit applies only to limit type "2" and the item count only to item flag "1";
        // any other coupon is allowed. In the count check, compound += truncates to int after each
        // add. For example, counts "1.5" and "1.5" give 1 and then 2. With two coupons already
        // chosen for an item ordered twice, 2 >= 2 and the coupon is refused.
        if ("2".equals(ticket.getConsumeLimitType())) {
            // 现金金额判断
            if (payMoney < Float.parseFloat(ticket.getLimitMoney())) {
                toastMessage.setValue("剩余支付金额达到" + ticket.getLimitMoney() + "才能使用该券");
                return false;
            }
        } else if ("1".equals(ticket.getIsitemFlag())) {
            // 菜品数量判断
            int itemSelected = 0;
            // 遍历已选的优惠券
            if (seletedTicket != null) {
                for (CouponBean couponBean : seletedTicket) {
                    if (ticket.getItemCode().equals(couponBean.getItemCode())) {
                        itemSelected += 1;
                    }
                }
            }
            int itemMax = 0;
            // 遍历订单的菜品列表
            if (addOrderResponse.getItemList() != null) {
                for (ItemListBean itemBean : addOrderResponse.getItemList()) {
                    if (ticket.getItemCode().equals(itemBean.getCode())) {
                        itemMax += Float.parseFloat(itemBean.getCount());
                    }
                }
            }

            // 已选数量达到菜品数量时,不允许被添加
            if (itemSelected >= itemMax) {
                // The toast joins the ticket name directly to the item count.
                toastMessage.setValue(ticket.getTicketName() + "" + itemMax + "");
                return false;
            }
        }
        return true;
    }

    /**
     * Card-only payment: buildConsumeRequest(true) has the card pay the whole remaining payMoney,
     * and no online payment is added. The arguments are evaluated before setCrmData reads
     * payCrmData, so it receives the object just built. The commit happens only after the password
     * query succeeds.
     */
    public void prepareData() {
        // 封装积分和券的数据
        payViewModel.addCrm6Pay(buildConsumeRequest(true), Integer.parseInt(cardDetail.getWuuxiangDiscountFlg())).setCrmData(payCrmData);
        // 带密码查询卡信息
        queryCardWithPassword(payViewModel.getPassword());
    }

    /**
     * WeChat pays payMoney online. When there are discounts, the card consume carries money 0 and
     * records only the discount total, and the commit waits for the password query. Without
     * discounts the commit is immediate.
     */
    public void refreshData() {
        if (hasAnyDiscount()) {
            payViewModel
                    .addWechatPay()
                    .setMoneyOnline(payMoney)
                    .addCrm6Pay(buildConsumeRequest(false), Integer.parseInt(cardDetail.getWuuxiangDiscountFlg()))
                    .setCrmData(payCrmData);
            queryCardWithPassword(payViewModel.getPassword());
        } else {
            payViewModel
                    .addWechatPay()
                    .setMoneyOnline(payMoney)
                    .commit();
        }
    }

    /**
     * Same as refreshData, but with the Alipay online payment.
     */
    public void resetData() {
        if (hasAnyDiscount()) {
            payViewModel
                    .addAliPay()
                    .setMoneyOnline(payMoney)
                    .addCrm6Pay(buildConsumeRequest(false), Integer.parseInt(cardDetail.getWuuxiangDiscountFlg()))
                    .setCrmData(payCrmData);
            queryCardWithPassword(payViewModel.getPassword());
        } else {
            payViewModel
                    .addAliPay()
                    .setMoneyOnline(payMoney)
                    .commit();
        }
    }

    /**
     * Replaces payCrmData on each call. With discount true the card is charged the rounded
     * payMoney against the full receivable. With false the card is charged 0 and trueMoney is the
     * coupon-plus-point total.
     */
    public ConsumeRequestBean buildConsumeRequest(boolean discount) {
        Crm6Bean crm6Bean = BuffetPrefs.getCrm6();
        payCrmData = new PayCrmData();
        payCrmData.setTerminalId(crm6Bean.getTerminalId6());
        payCrmData.setCardNo(cardDetail.getCardNo());
        payCrmData.setCardTypeName(cardDetail.getKindName());
        ConsumeRequestBean consumeRequestBean = new ConsumeRequestBean();
        consumeRequestBean.setIsprepareFlg("0");
        consumeRequestBean.setOperationeareaType("3");
        consumeRequestBean.setOperationeareaContent(crm6Bean.getTerminalId6());
        consumeRequestBean.setBusinessNo(addOrderResponse.getBsNo());
        consumeRequestBean.setPaySerialNo(addOrderResponse.getBsNo());
        consumeRequestBean.setCardNo(cardDetail.getCardNo());
        consumeRequestBean.setCardPwd(MD5Utils.MD5Encode("111111"));
        // 会员价格判断优惠状态
        if (discount) {
            // The rounded value is written back into payMoney, so every later reader sees the
            // two-decimal amount.
            payMoney = MoneyUtils.roundMoney(payMoney, 2);
            consumeRequestBean.setMoney(String.valueOf(payMoney));
            consumeRequestBean.setCanscoreMoney(String.valueOf(payMoney));
            consumeRequestBean.setTrueMoney(String.valueOf(receivePrice));
            payCrmData.setMoneyTotal(receivePrice);
        } else {
            consumeRequestBean.setMoney("0");
            consumeRequestBean.setCanscoreMoney("0");
            // For example, 30 of points plus 20 of coupons gives trueMoney "50.0", because
            // String.valueOf(double) keeps the decimal.
            consumeRequestBean.setTrueMoney(String.valueOf(scoreMoney + couponMoney));
            payCrmData.setMoneyTotal((scoreMoney + couponMoney));

        }
        consumeRequestBean.setMoneyforscore(String.valueOf(MoneyUtils.roundMoney(scoreMoney, 2)));
        payCrmData.setMoneyScore(scoreMoney);
        payCrmData.setMoneyCoupon(couponMoney);
        payCrmData.setCoupon(new ArrayList<PayCouponData>());
        // 券号以单引号包裹, 逗号分隔
        List<CouponBean> list = selectedCoupons;
        // For tickets A and B this builds "'A','B',". The trailing comma is then cut, leaving
        // "'A','B'".
        StringBuffer ticketNoLst = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PayCouponData couponData = new PayCouponData();
                couponData.setNo(list.get(i).getTicketNo());
                payCrmData.getCoupon().add(couponData);
                ticketNoLst.append("'");
                ticketNoLst.append(list.get(i).getTicketNo());
                ticketNoLst.append("'");
                ticketNoLst.append(",");
            }
        }
        String ticketNos = ticketNoLst.toString();
        // With no selected coupons the string stays empty and is sent as is.
        if (ticketNos.length() > 0) {
            ticketNos = ticketNos.substring(0, ticketNos.length() - 1);
        }
        consumeRequestBean.setTicketNoLst(ticketNos);
        return consumeRequestBean;
    }

    /**
     * Shows loading, hashes the entered password with MD5 and asks for the card with a password
     * check. Code "200" publishes memberPriceResponse, stores the hashed password on payViewModel
     * and commits. Code "402" shows the password error, and anything else is toasted.
     */
    public void queryCardWithPassword(String password) {
        loading.setValue(true);
        Crm6Bean crm6Bean = BuffetPrefs.getCrm6();
        QueryCardRequestBean requestBean = new QueryCardRequestBean();
        requestBean.setNeedpwd("NEED");
        requestBean.setOperationeareaType("3");
        requestBean.setOperationeareaContent(crm6Bean.getTerminalId6());
        requestBean.setCardpwd(MD5Utils.MD5Encode(password));
        requestBean.setCardno(cardDetail.getCardNo());
        // The network call runs on the io scheduler, and results come back on the main thread,
        // where LiveData.setValue has to be called.
        Crm6Client.getInstance()
                .getCrm6Service()
                .queryCard(requestBean)                // 请求响应
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<QueryCardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable, so the base class holds it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(QueryCardResponse o) {
                        handleQueryResponse(o);
                    }

                    private void handleQueryResponse(QueryCardResponse o) {
                        loading.setValue(false);
                        if ("200".equals(o.getErrorCode())) {
                            orderResult.setValue(memberPriceResponse);
                            payViewModel.setCardPwd(MD5Utils.MD5Encode(password));
                            payViewModel.commit();
                        } else if ("402".equals(o.getErrorCode()) && o.getErrorText().contains("")) {
                            pwdErrorVisibility.set(View.VISIBLE);
                        } else {
                            toastMessage.setValue("" + o.getErrorText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Loading is cleared on failure as well, and the exception message is
                        // shown as a toast.
                        loading.setValue(false);
                        toastMessage.setValue("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected String getCardNo() {
        // Like the other hooks below, this reads the current cardDetail, so it fails with a null
        // pointer exception before a card is set.
        return cardDetail.getCardNo();
    }

    @Override
    protected String getCrmTypeId() {
        return cardDetail.getCardKindId();
    }

    @Override
    protected int getMemberPriceFlag() {
        // A non-numeric flag throws here, just as in prepareData, refreshData and resetData.
        return Integer.parseInt(cardDetail.getWuuxiangDiscountFlg());
    }

    @Override
    protected void showPriceResult() {
        // Reloads the card by number, and applyCardDetail then refreshes every amount and text
        // from the reply.
        loadCardByNo(cardDetail.getCardNo());
    }

    @Override
    protected void hidePriceResult() {
        // Publishes the unchanged order and raises finishFlag, with no card payment added.
        orderResult.setValue(addOrderResponse);
        finishFlag.setValue(true);
    }

    /**
     * Wraps the response in an ObservableSource that emits when subscribed, for use in flatMap.
     */
    private ObservableSource<CardDetailBean> toCardObservable(QueryCardResponse response) {
        return e -> emitCardInfo(response, e);
    }

    private static void emitCardInfo(QueryCardResponse response, Observer e) {
        // A null response, a null card list or an empty card list becomes onError with a message,
        // which the subscriber shows as a toast.
        if (response == null || response.getCardInfoList() == null || response.getCardInfoList().size() <= 0) {
            e.onError(new Throwable("没有查询到该卡相关信息"));
        } else {
            // Only the first card in the list is used, followed by onComplete.
            CardDetailBean bean = response.getCardInfoList().get(0);
            e.onNext(bean);
            e.onComplete();
        }
    }

    /**
     * Sets the sys type and AES key on the shared KeyProvider from the saved CRM settings before
     * querying. queryCardWithPassword does not set these.
     */
    private void loadCardByNo(final String cardNo) {
        Crm6Bean crm6Bean = BuffetPrefs.getCrm6();
        KeyProvider.getInstance().setSysType(crm6Bean.getSystype6());
        KeyProvider.getInstance().setAesKey(crm6Bean.getAeskey6());
        QueryCardRequestBean requestBean = new QueryCardRequestBean();
        // Queries without a password, sending the order's receivable and the item codes.
        requestBean.setNeedpwd("NOTNEED");
        requestBean.setOperationeareaType("3");
        requestBean.setOperationeareaContent(crm6Bean.getTerminalId6());
        requestBean.setTrueMoney(addOrderResponse.getReceivePrice());
        requestBean.setItemInfo(buildItemInfoList());
        requestBean.setCardno(cardNo);
        Crm6Client.getInstance()
                .getCrm6Service()
                .queryCard(requestBean)                // 请求响应
                .flatMap(this::toCardSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CardDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CardDetailBean o) {
                        handleCardDetail(o);
                    }

                    private void handleCardDetail(CardDetailBean o) {
                        loading.setValue(false);
                        applyCardDetail(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Declared with throws Exception to match the flatMap function signature. It only delegates.
     */
    private ObservableSource<CardDetailBean> toCardSource(QueryCardResponse response) throws Exception {
        return toCardObservable(response);
    }

    /**
     * Resets receivePrice and payMoney to the order's receivable but leaves couponMoney,
     * scoreMoney, selectedCoupons and useScoreFlag as they were.
     */
    private void applyCardDetail(CardDetailBean cardDetail) {
        this.cardDetail = cardDetail;
        receivePrice = addOrderResponse.getReceivePrice();   // 获取当时支付的应收金额
        payMoney = addOrderResponse.getReceivePrice();
        // 余额显示
        balanceText.set("" + PriceUnits.getCurrencySymbol() + MoneyUtils.formatMoney(cardDetail.getBalanceMoney()));
        // 优惠和币券使用明细显示
        double[] discount = calcScoreDiscount(cardDetail, receivePrice);
        // The point preview here uses the full receivable, since no discount has been applied at
        // this point.
        discountText.set(MoneyUtils.formatMoney(discount[0]));
        scoreText.set(MoneyUtils.formatMoneyValue(discount[1]) + "");
        // 刷新劵集合
        refreshCoupons(cardDetail);
        // 刷新数据
        refreshPayView();
    }

    @Override
    public void clearData() {

    }

    /**
     * Copies only each item's code, not its count. A null item list gives an empty list.
     */
    public List<ItemInfo> buildItemInfoList() {
        List<ItemInfo> itemInfoList = new ArrayList<>();
        List<ItemListBean> itemBeans = addOrderResponse.getItemList();
        if (itemBeans == null) return itemInfoList;
        for (ItemListBean listBean : itemBeans) {
            ItemInfo info = new ItemInfo();
            info.setCode(listBean.getCode());
            itemInfoList.add(info);
        }
        return itemInfoList;
    }

    /**
     * Must be set before prepareData, refreshData or resetData, which call it without a null
     * check.
     */
    public void setPayViewModel(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;
    }
}
