/*
 * Runs a self-service checkout as a queue of payment steps. Callers register parts: a crm6 or crm7
 * member consume, scan payments paired with status polls, and a cy settle request. commit() then
 * sorts the queued PayStep entries by priority and runNextStep() runs the head, with successful
 * consume and poll steps calling runNextStep again. Settlement fetches a token first and then
 * sends either the normal or the cy settle request, posting the result to settleSuccessEvent.
 * Failures post payErrorEvent and ask the server to check the order. Shared state such as payWay,
 * crmData and the poll responses feeds the settle request, checkOrder and the printed ticket.
 */
package cn.com.pelribex.buffet.page.pay;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.model.bean.data.PayCouponData;
import cn.com.pelribex.buffet.model.bean.data.PayCrmData;
import cn.com.pelribex.buffet.model.bean.data.PayCrmDataCy;
import cn.com.pelribex.buffet.model.bean.data.SettleSuccessInfo;
import cn.com.pelribex.buffet.model.bean.request.CheckOrderRequest;
import cn.com.pelribex.buffet.model.bean.request.ClearBillRequest;
import cn.com.pelribex.buffet.model.bean.request.CySettleRequest;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.SendMessageRequest;
import cn.com.pelribex.buffet.model.bean.request.SettleRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.request.crm6.ConsumeRequestBean;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7ConsumeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.PayWayInfo;
import cn.com.pelribex.buffet.model.bean.response.SettleResponse;
import cn.com.pelribex.buffet.model.bean.response.YuanBaoPayResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.ConsumeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ConsumeCoupon;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7ConsumeResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;
import cn.com.pelribex.buffet.model.bean.response.wux.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.RetryNetwork;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.SettleClient;
import cn.com.pelribex.buffet.model.http.crm6.Crm6Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7ResultFlatMap;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.pay.PayCancellable;
import cn.com.pelribex.buffet.model.pay.PayCancelOption;
import cn.com.pelribex.buffet.model.pay.PayBarQueryPresenter;
import cn.com.pelribex.buffet.model.pay.OnlinePayPresenter;
import cn.com.pelribex.buffet.model.pay.PayRetryListener;
import cn.com.pelribex.buffet.model.pay.PayView;
import cn.com.pelribex.buffet.model.pay.YuanBaoPresenter;
import cn.com.pelribex.buffet.model.print.DepositInfo;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.TitleStyle;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.AmountUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>支付流程：各支付步骤按优先级排序后依次执行
 */

public class PayViewModel extends BaseViewModel {
    /**
     * Step type codes, stored in PayStep.type and switched on in runNextStep. Each scan type is
     * paired with a query type, and the add methods queue the two together. These values only
     * identify a step; the run order comes from the priority passed alongside them to PayStep.
     */
    private final int wechatPay = 1;
    private final int aliPay = 2;
    private final int wechatQuery = 3;
    private final int aliQuery = 4;
    private final int crm6Pay = 5;
    private final int crm7Pay = 6;
    private final int commitStep = 7;
    private final int airPay = 8;
    private final int airQuery = 9;
    private final int yuanBaoPay = 10;
    private final int yuanBaoQuery = 11;
    private final int payDoneStep = 12;
    private final int cySettleStep = 13;
    private final int cyCodePay = 14;//暗码支付
    private final int cyCodeQuery = 15;//暗码查询
    private int timeoutSeconds = 30;

    /**
     * Events observed by the UI. Most are set with setValue, which LiveData only allows on the
     * main thread, so every Rx chain below switches to AndroidSchedulers.mainThread() before its
     * callbacks touch them.
     */
    public MutableLiveData<String> toastEvent;
    public MutableLiveData<ScanPayInfo> scanEvent;
    public MutableLiveData<SettleSuccessInfo> settleSuccessEvent;
    public MutableLiveData<Boolean> checkOrderEvent;
    public MutableLiveData<Boolean> clearBillDoneEvent;
    public MutableLiveData<Boolean> payFinishEvent;
    public MutableLiveData<String> qrCodeEvent;
    public MutableLiveData<Boolean> payQueryDoneEvent;
    /**
     * Carries a PayCancelOption built from a poller's onTimeout, so the UI can cancel or retry the
     * poll through the wrapped PayCancellable and PayRetryListener.
     */
    public MutableLiveData<PayCancelOption> payStateErrorEvent;
    public MutableLiveData<CheckMTTicketResponse> ticketCheckEvent;

    public MutableLiveData<Boolean> loadingEvent;

    public MutableLiveData<Boolean> commitEvent;
    /**
     * Set to true only by checkAllDone, once settleDone and printerConnected are both true.
     */
    public MutableLiveData<Boolean> allDoneEvent;
    public MutableLiveData<PayTypeInfo> payErrorEvent;
    /**
     * Filled only when a code-pay poll succeeds on an order with a positive deposit. printReceipt
     * copies it at call time, so otherwise setDeposit receives null.
     */
    private DepositInfo printer;//存款信息
    private boolean inSettle;
    /**
     * Both flags are reset by commit and raised by setPrinterConnected and setSettleDone.
     * checkAllDone needs both of them.
     */
    private boolean printerConnected;
    private boolean settleDone;
    /**
     * Holds the subscription of the latest crm6 or crm7 consume call; each new consume replaces
     * it.
     */
    private Disposable disposable;

    public PayViewModel(Application application) {
        super(application);
        toastEvent = new MutableLiveData<>();
        commitEvent = new MutableLiveData<>();
        payErrorEvent = new MutableLiveData<>();
        scanEvent = new MutableLiveData<>();
        settleSuccessEvent = new MutableLiveData<>();
        checkOrderEvent = new MutableLiveData<>();
        payFinishEvent = new MutableLiveData<>();
        qrCodeEvent = new MutableLiveData<>();
        payQueryDoneEvent = new MutableLiveData<>();
        payStateErrorEvent = new MutableLiveData<>();
        clearBillDoneEvent = new MutableLiveData<>();
        ticketCheckEvent = new MutableLiveData<>();
        loadingEvent = new MutableLiveData<>();
        allDoneEvent = new MutableLiveData<>();

        // The step queue and the disposables container are created here, before any add method or
        // checkOrder can use them.
        pendingSteps = new ArrayList<>();
        disposables = new CompositeDisposable();
    }

    public void setInSettle(boolean inSettle) {
        this.inSettle = inSettle;
    }

    public boolean isInSettle() {
        return inSettle;
    }

    @Override
    public void dispose() {
        AppLog.logBuffetPay("onDestroy");
        pendingSteps.clear();
        if (yuanBaoPoller != null)
            yuanBaoPoller.destroy();
        if (cloudPoller != null)
            cloudPoller.destroy();
        if (cyCodePoller != null)
            cyCodePoller.destroy();
        super.dispose();
    }

    /**
     * 结账的时候就已经有了的信息
     ************************************************************************************* */
    private AddOrderResponse orderResponse;
    private double totalPrice;
    private List<AddTicketBean> mtParams;
    /**
     * bsId must hold a number, because buildCySettleRequest, buildCySettleRequestCy and
     * checkCyCodePayState all parse it with Long.parseLong.
     */
    private String bsId;
    private String bsNo;
    private String bsNoExtra;
    private String queueNo;
    /**
     * Pay way id shared by checkOrder, buildSettleRequest, isPushThird and fillTicket. runNextStep
     * sets it just before each status poll, buildCySettleRequestCy sets it to 819, and
     * clearOnlinePay resets it to 0.
     */
    private int payWay;

    /**
     * Must be called before setMoneyOnline, commit, getItemCount and the request builders, all of
     * which dereference orderResponse. Like the other setters here, it returns this for chaining.
     */
    public PayViewModel setOrderResponse(AddOrderResponse response) {
        orderResponse = response;
        return this;
    }

    public PayViewModel setMtParams(List<AddTicketBean> mtParams) {
        AppLog.logBuffetPay("mtParams " + mtParams);
        this.mtParams = mtParams;
        return this;
    }

    public PayViewModel setBsId(String bsId) {
        AppLog.logBuffetPay("setBsId " + bsId);
        this.bsId = bsId;
        return this;
    }

    public PayViewModel setBsNo(String bsNo) {
        AppLog.logBuffetPay("setBsNo " + bsNo);
        this.bsNo = bsNo;
        return this;
    }

    public PayViewModel setTotalPrice(double totalPrice) {
        AppLog.logBuffetPay("totalPrice " + totalPrice);
        this.totalPrice = totalPrice;
        return this;
    }

    public PayViewModel setBsNoExtra(String bsNoExtra) {
        AppLog.logBuffetPay("setBsNoExtra " + bsNoExtra);
        this.bsNoExtra = bsNoExtra;
        return this;
    }

    public PayViewModel setQueueNo(String queueNo) {
        this.queueNo = queueNo;
        return this;
    }

    /**
     * Crm6支付
     *************************************************************************************/
    private ConsumeRequestBean consumeRequest;//crm6的消费请求
    private int memberPrice;

    /**
     * Queues a crm6 consume at priority 5 without checking whether one is already queued. Two
     * calls therefore queue two consume steps, and both send the latest request.
     */
    public PayViewModel addCrm6Pay(ConsumeRequestBean consumeRequest, int memberPrice) {
        AppLog.logBuffetPay("addCrm6Pay");
        this.consumeRequest = consumeRequest;
        this.memberPrice = memberPrice;
        pendingSteps.add(new PayStep(crm6Pay, 5));
        return this;
    }

    /**
     * Writes into the request stored by addCrm6Pay, so it must come after that call; before it,
     * consumeRequest is null.
     */
    public void setCardPwd(String password) {
        consumeRequest.setCardPwd(password);
    }

    /**
     * fillCrm6Data and fillCrm7Data write into crmData, so it must be set before a consume step
     * runs. crmDataCy is passed as crms in the cy settle requests. Either one being non-null marks
     * member pay in checkOrder and hasCrmData.
     */
    private PayCrmData crmData;
    private PayCrmDataCy crmDataCy;

    public PayViewModel setCrmData(PayCrmData crmData) {
        this.crmData = crmData;
        return this;
    }

    public PayCrmDataCy getCrmDataCy() {
        return crmDataCy;
    }

    public PayViewModel setCrmDataCy(PayCrmDataCy crmDataCy) {
        this.crmDataCy = crmDataCy;
        return this;
    }
    /**
     * Crm7支付
     *************************************************************************************/
    private Crm7Request<Crm7ConsumeRequest> crm7Request;

    /**
     * Forces memberPrice to 1; that value later travels as isMemberprice in the settle and yuanBao
     * requests. Each call replaces the stored request, but only one crm7Pay step is ever queued.
     */
    public PayViewModel addCrm7Pay(Crm7Request<Crm7ConsumeRequest> crm7Request) {
        AppLog.logBuffetPay("addCrm7Pay");
        memberPrice = 1;
        this.crm7Request = crm7Request;
        if (!containsStep(crm7Pay)) {
            pendingSteps.add(new PayStep(crm7Pay, 5));
        }
        return this;
    }

    /********结算请求*/
    private CySettleRequest cySettleRequest;

    /**
     * Stores the request that cySettleObservable sends. Queues at most one cySettleStep at
     * priority 6, so it sorts after every payment step (priorities 2 to 5).
     */
    public PayViewModel addCrm7CySettle(CySettleRequest cySettleRequest) {
        AppLog.logBuffetPay("addCrm7CySettle");
        this.cySettleRequest = cySettleRequest;
        if (!containsStep(cySettleStep)) {
            pendingSteps.add(new PayStep(cySettleStep, 6));
        }
        return this;
    }

    /**
     * 扫码支付
     *************************************************************************************/
    private double onlineMoney;//扫码支付金额

    /**
     * Queues the scan step at priority 2 and its status query at priority 4, so after sorting the
     * commit step (priority 3) falls between them. Only the scan step is checked, and it guards
     * both, so repeated calls add nothing.
     */
    public PayViewModel addWechatPay() {
        AppLog.logBuffetPay("addWechatPay");
        if (!containsStep(wechatPay)) {
            pendingSteps.add(new PayStep(wechatPay, 2));
            pendingSteps.add(new PayStep(wechatQuery, 4));
        }
        return this;
    }

    /**
     * Same pairing as addWechatPay: scan at 2 and query at 4, added once.
     */
    public PayViewModel addAliPay() {
        AppLog.logBuffetPay("addAliPay");
        if (!containsStep(aliPay)) {
            pendingSteps.add(new PayStep(aliPay, 2));
            pendingSteps.add(new PayStep(aliQuery, 4));
        }
        return this;
    }

    /**
     * Same pairing as addWechatPay: scan at 2 and query at 4, added once.
     */
    public PayViewModel addAirPay() {
        AppLog.logBuffetPay("addAirPay");
        if (!containsStep(airPay)) {
            pendingSteps.add(new PayStep(airPay, 2));
            pendingSteps.add(new PayStep(airQuery, 4));
        }
        return this;
    }

    /**
     * Same pairing as addWechatPay, but the query later polls through YuanBaoPresenter instead of
     * OnlinePayPresenter.
     */
    public PayViewModel addYuanBaoPay() {
        AppLog.logBuffetPay("addYuanBaoPay");
        if (!containsStep(yuanBaoPay)) {
            pendingSteps.add(new PayStep(yuanBaoPay, 2));
            pendingSteps.add(new PayStep(yuanBaoQuery, 4));
        }
        return this;
    }

    /**
     * Same pairing as addWechatPay; the query polls through PayBarQueryPresenter and ends the flow
     * itself rather than continuing the queue.
     */
    public PayViewModel addCyCodePay() {
        AppLog.logBuffetPay("addCyCodePay");
        if (!containsStep(cyCodePay)) {
            pendingSteps.add(new PayStep(cyCodePay, 2));
            pendingSteps.add(new PayStep(cyCodeQuery, 4));
        }
        return this;
    }

    /**
     * Linear search by type. Any exception thrown while iterating is ignored and reported as
     * false.
     */
    private boolean containsStep(int type) {
        try {
            for (PayStep step : pendingSteps) {
                if (step.type == type) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Adds the order deposit and rounds to two decimals. For example, 18.5 online plus a deposit
     * of 10 gives 28.5. orderResponse must already be set.
     */
    public PayViewModel setMoneyOnline(double onlineMoney) {
        AppLog.logBuffetPay("setMoneyOnline " + onlineMoney);
        this.onlineMoney = AmountUtils.round(onlineMoney + orderResponse.getDeposit(), 2);
        AppLog.logBuffetPay("setMoneyOnline after round " + this.onlineMoney);
        return this;
    }

    /**
     * 银行卡支付
     *************************************************************************************/
    private double bankMoney;//刷卡金额
    private String bankCardNo;//银行卡号

    /**
     * A non-null card number is what makes buildSettleRequest include bankMoney and bankCardNo.
     */
    public void setBankInfo(double bankMoney, String bankCardNo) {
        this.bankCardNo = bankCardNo;
        this.bankMoney = bankMoney;
    }

    /**
     * 美团接口定义
     */
    public void setTicketCheckResult(CheckMTTicketResponse data) {
        // Uses setValue, so this must be called on the main thread.
        ticketCheckEvent.setValue(data);
    }

    /**
     * 支付收尾工作
     *************************************************************************************/
    private List<PayStep> pendingSteps;//正在等待进行的支付步骤

    /**
     * Resets both completion flags, completes the queue, then sorts it. Example outside canyin
     * mode after addWechatPay: the queued wechatPay(2) and wechatQuery(4) gain commitStep(3) and
     * payDoneStep(6), and the sort gives wechatPay, commitStep, wechatQuery, payDoneStep.
     */
    public void commit() {
        printerConnected = false;
        settleDone = false;
        loadingEvent.setValue(true);
        AppLog.logBuffetPay("commit");
        // hasPendingStep stops repeated commit calls from queuing a second commit step or a second
        // final step.
        if (!hasPendingStep(commitStep)) {
            pendingSteps.add(new PayStep(commitStep, 3));
        }

        // In canyin mode a settle step is only considered when onlineMoney is not above zero. With
        // a positive online amount, no settle step is added here.
        if (AppConstants.isSelfOrConnectedCanyin()) {
            if (!(onlineMoney > 0)) {
                // If the order has mtParams and receivePrice minus ticketDeductPrice is at most
                // zero (for example 50 less a deduction of 50), a new cy settle request is built
                // from mtParams. Otherwise a cySettleStep is queued that sends whatever request
                // addCrm7CySettle stored.
                if (orderResponse.getMtParams() != null
                        && MoneyUtils.subtract(orderResponse.getReceivePrice(), orderResponse.getTicketDeductPrice()) <= 0) {
                    if (!hasPendingStep(payDoneStep)) {
                        addCrm7CySettle(buildCySettleRequest(mtParams));
                    }
                } else {
                    if (!hasPendingStep(cySettleStep)) {
                        pendingSteps.add(new PayStep(cySettleStep, 6));
                    }
                }
            }
        } else {
            if (!hasPendingStep(payDoneStep)) {
                pendingSteps.add(new PayStep(payDoneStep, 6));
            }
        }
        // Collections.sort is stable, so steps of equal priority, such as wechatPay and aliPay
        // both at 2, keep the order in which they were added.
        Collections.sort(pendingSteps, new PayStepComparator());
        runNextStep();
    }

    private boolean hasPendingStep(int type) {
        for (PayStep step : pendingSteps) {
            if (type == step.type) return true;
        }
        return false;
    }


    /**
     * 统一的支付分发器，合理的调用各支付步骤
     */
    public void runNextStep() {
        // The head step is removed before dispatch, so a callback that calls runNextStep again
        // gets the following step. Scan steps and commitStep only post an event and do not advance
        // the queue. Consume and poll steps call runNextStep again on success; on failure the
        // remaining steps stay queued.
        if (pendingSteps.size() == 0) {
            AppLog.logBuffetPay("nextPay 多调用了");
            return;
        }
        PayStep step = pendingSteps.get(0);
        pendingSteps.remove(0);
        if (step == null) {
            return;
        }
        AppLog.logBuffetPay("nextPay " + step.type);
        switch (step.type) {
            case wechatPay:
                scanWechat();
                break;
            case aliPay:
                scanAli();
                break;
            case wechatQuery:
                // Each query case sets payWay before starting its poll, because the poller and the
                // later settle and checkOrder requests read it. The codes match the first argument
                // the scan steps put into ScanPayInfo: 2, 1, 3, 4 and 99999999.
                payWay = 2;
                checkCloudPayState();
                break;
            case aliQuery:
                payWay = 1;
                checkCloudPayState();
                break;
            case crm6Pay:
                payCrm6();
                break;
            case crm7Pay:
                payCrm7Cloud();
                break;
            case commitStep://提交
                commitEvent.setValue(true);
                break;
            case airPay:
                scanAir();
                break;
            case airQuery:
                payWay = 3;
                checkCloudPayState();
                break;
            case yuanBaoPay:
                scanYuanBao();
                break;
            case yuanBaoQuery:
                payWay = 4;
                checkYuanBaoPayState();
                break;
            case payDoneStep:
                AppLog.logBuffetPay("nextPay 支付完成");
                onAllPaid();
                break;
            case cySettleStep:
                settleCyWithToken();
                break;
            case cyCodePay:
                scanCyCode();
                break;
            case cyCodeQuery:
                payWay = 99999999;
                checkCyCodePayState();
                break;
            default:
                break;
        }
    }


    /**
     * Both takeMoney and lastTotal are receivePrice plus deposit; for example, 88 plus 20 gives
     * 108 for each. bsId must be numeric. crms takes crmDataCy as it is at call time, which may be
     * null.
     */
    public CySettleRequest buildCySettleRequest(List<AddTicketBean> mtParams) {
        CySettleRequest cySettleRequest = new CySettleRequest();
        cySettleRequest.setPosId(BuffetPrefs.getPosId());
        cySettleRequest.setBsId(Long.parseLong(bsId));
        cySettleRequest.setBsNo(bsNo);
        cySettleRequest.setBuffetDeposit(orderResponse.getDeposit());
        cySettleRequest.setSelfService(true);
        cySettleRequest.setTakeMoney(MoneyUtils.add(orderResponse.getReceivePrice(), orderResponse.getDeposit()));
        cySettleRequest.setLastTotal(MoneyUtils.add(orderResponse.getReceivePrice(), orderResponse.getDeposit()));
        cySettleRequest.setCrms(crmDataCy);

        cySettleRequest.setMtParams(mtParams);
        return cySettleRequest;
    }

    /**
     * 聚合支付使用
     */
    public CySettleRequest buildCySettleRequestCy(List<JuHePayWayBean> juHePayWayBeans) {
        // Sets the shared payWay as a side effect, so a later checkOrder or settle request reports
        // 819. Unlike buildCySettleRequest, it sends paywayList instead of mtParams. The
        // modifyTime set here is overwritten when cySettleObservable receives the token.
        payWay = 819;
        CySettleRequest cySettleRequest = new CySettleRequest();
        cySettleRequest.setPosId(BuffetPrefs.getPosId());
        cySettleRequest.setBsId(Long.parseLong(bsId));
        cySettleRequest.setBsNo(bsNo);
        cySettleRequest.setBuffetDeposit(orderResponse.getDeposit());
        cySettleRequest.setSelfService(true);
        cySettleRequest.setTakeMoney(MoneyUtils.add(orderResponse.getReceivePrice(), orderResponse.getDeposit()));
        cySettleRequest.setLastTotal(MoneyUtils.add(orderResponse.getReceivePrice(), orderResponse.getDeposit()));
        cySettleRequest.setCrms(crmDataCy);
        cySettleRequest.setPaywayList(juHePayWayBeans);
        cySettleRequest.setModifyTime(System.currentTimeMillis());
        return cySettleRequest;
    }


    /**
     * 使用crm7进行支付
     */
    private void payCrm7Cloud() {
        AppLog.logBuffetPay("payCrm7Cloud");
        // Calls consumeCy7V1 when the stored type is "1" and consume otherwise. retryWhen with
        // RetryNetwork(2, 0) decides whether the call is resubscribed. toCrm7Result then passes
        // each response through Crm7ResultFlatMap.result before the main-thread consumers below.
        disposable = ("1".equals(BuffetPrefs.getType())
                ? Crm7Client.getInstance().getCrm7Service().consumeCy7V1(crm7Request)
                : Crm7Client.getInstance().getCrm7Service().consume(crm7Request))
                .retryWhen(new RetryNetwork(2, 0))
                .flatMap(PayViewModel::toCrm7Result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    public void accept(Object consumeResponse) throws Exception {
                        onConsumed((Crm7ConsumeResponse) consumeResponse);
                    }

                    private void onConsumed(Crm7ConsumeResponse consumeResponse) throws Exception {
                        // crmData must have been set through setCrmData, or fillCrm7Data fails on
                        // a null object.
                        fillCrm7Data(consumeResponse);
                        runNextStep();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onConsumeError(throwable);
                    }

                    private void onConsumeError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failure stops the queue because runNextStep is not called. checkOrder
                        // then reports the current payWay to the server.
                        payErrorEvent.setValue(new PayTypeInfo(R.string.crm_pay_error, throwable.getMessage()));
                        checkOrder();
                    }

                });
    }

    private static ObservableSource toCrm7Result(Crm7Response crmResponse) throws Exception {
        return Crm7ResultFlatMap
                .result(crmResponse);
    }


    /**
     * The consumed balance is principal plus gift money rounded to two places; for example, 30.1 +
     * 5.2 gives 35.3 rather than the raw double sum. Each coupon becomes a PayCouponData carrying
     * its id, and their buyMoney values add up into cTicketBuyMoney. Without coupons the list is
     * empty and the sum is 0. getBalanceScore must be a numeric string.
     */
    private void fillCrm7Data(Crm7ConsumeResponse response) {
        crmData.setCardNo(String.valueOf(response.getCardNo()));
        crmData.setCardTypeName(response.getCardTypeName());
        crmData.setCrmPayId(String.valueOf(response.getCrmTsCode()));
        crmData.setMoneyTotal(response.getCardAllMoney());

        crmData.setcCash(response.getConsumePrincipleMoney());
        crmData.setcGift(response.getConsumeDenotedMoney());
        double balance = crmData.getcCash() + crmData.getcGift();
        crmData.setMoneyBalance(AmountUtils.round(balance, 2));
        crmData.setmCardLeftMoney(response.getBalanceMoney());

        crmData.setMoneyScore(response.getScoreConverMoney());
        crmData.setmIntegral(response.getConsumeScore());//使用积分
        crmData.setmAllIntegral(Double.parseDouble(response.getBalanceScore()));

        crmData.setMoneyCoupon(response.getVoucherConverMoney());
        crmData.setCoupon(new ArrayList<PayCouponData>());
        double ticketBuyMoney = 0;
        if (response.getCoupons() != null) {
            for (ConsumeCoupon coupon : response.getCoupons()) {
                PayCouponData data = new PayCouponData();
                data.setNo(String.valueOf(coupon.getCouponId()));
                crmData.getCoupon().add(data);
                ticketBuyMoney += coupon.getBuyMoney();
            }
            crmData.setCoupons(response.getCoupons());
        }
        crmData.setcTicketBuyMoney(ticketBuyMoney);
    }

    /**
     * Only an errorCode of "200" counts as success. Any other code posts its error text and checks
     * the order, the same as a transport error in onError.
     */
    private void payCrm6() {
        AppLog.logBuffetPay("payCrm6");
        Crm6Client.getInstance()
                .getCrm6Service()
                .consume(consumeRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ConsumeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ConsumeResponse consumeResponse) {
                        onConsumeResponse(consumeResponse);
                    }

                    private void onConsumeResponse(ConsumeResponse consumeResponse) {
                        if ("200".equals(consumeResponse.getErrorCode())) {
                            fillCrm6Data(consumeResponse);
                            runNextStep();
                        } else {
                            payErrorEvent.setValue(new PayTypeInfo(R.string.crm_pay_error, consumeResponse.getErrorText()));
                            checkOrder();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        payErrorEvent.setValue(new PayTypeInfo(R.string.crm_pay_error, e.getMessage()));
                        checkOrder();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The response carries amounts as strings, each parsed with Double.parseDouble, so a null or
     * non-numeric field throws. Here moneyBalance is the consumed total as sent, while
     * fillCrm7Data computes it from cash plus gift.
     */
    private void fillCrm6Data(ConsumeResponse response) {
        crmData.setCrmPayId(response.getSerialNo());
        crmData.setmCardLeftMoney(Double.parseDouble(response.getLeftMoney()));
        crmData.setmAllIntegral(Double.parseDouble(response.getLeftScore()));//通用积分
        crmData.setcCash(Double.parseDouble(response.getConsumeCathMoney()));//现金使用金额
        crmData.setcGift(Double.parseDouble(response.getConsumeGiftMoney()));
        crmData.setMoneyBalance(Double.parseDouble(response.getConsumeMoney()));
        crmData.setmIntegral(Double.parseDouble(response.getScore()));//使用积分
        crmData.setShopId(response.getSubShopCode());
        crmData.setcTicketBuyMoney(Double.parseDouble(response.getBuyTicketMoney()));
    }

    private void scanWechat() {
        AppLog.logBuffetPay("scanWechat");
        // The first ScanPayInfo argument equals the payWay the paired query step sets later (2
        // here). getScanCode supplies the same order id that the poll uses.
        scanEvent.setValue(new ScanPayInfo(2, onlineMoney, getScanCode()));
    }

    private void scanAli() {
        AppLog.logBuffetPay("scanAli");
        scanEvent.setValue(new ScanPayInfo(1, onlineMoney, getScanCode()));
    }

    private void scanAir() {
        AppLog.logBuffetPay("scanAir");
        scanEvent.setValue(new ScanPayInfo(3, onlineMoney, getScanCode()));
    }

    private void scanYuanBao() {
        AppLog.logBuffetPay("scanYuanBao");
        scanEvent.setValue(new ScanPayInfo(4, onlineMoney, getScanCode()));
    }

    private void scanCyCode() {
        AppLog.logBuffetPay("scanCyCode");
        scanEvent.setValue(new ScanPayInfo(99999999, onlineMoney, getScanCode()));
    }

    /**
     * Appends bsNoExtra only when the stored type is "1" and VersionCheck.isBeyond7_5_33_177
     * holds; for example, bsNo A100 with bsNoExtra 07 gives A10007. The scan step and
     * checkCloudPayState both call this, so they agree as long as these inputs do not change in
     * between.
     */
    private String getScanCode() {
        String scanCode = bsNo;
        if ("1".equals(BuffetPrefs.getType())) {
            if (VersionCheck.isBeyond7_5_33_177()) {
                scanCode = bsNo + bsNoExtra;
            }
        }
        return scanCode;
    }

    /**
     * Falls back to a fixed default when no password was set or the stored one is empty.
     */
    public String getPassword() {
        return TextUtils.isEmpty(password) ? "111111" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;

    public int mapPayWay(int payType) {
        return AppConstants.toCloudPayTypeId(payType);
    }

    private PayBarQueryPresenter cyCodePoller;

    /**
     * Unlike the cloud poll, success here does not call runNextStep. It stores the response,
     * prepares deposit print info when the order took a deposit, destroys the poller and posts
     * settleSuccessEvent directly. Each call replaces the poller field. A timeout hands cancel and
     * retry to the UI without destroying the poller.
     */
    private void checkCyCodePayState() {
        LogUtil.logWithPrefix("BuffetPay", "checkCyCodePayState");
        cyCodePoller = new PayBarQueryPresenter();
        cyCodePoller.setBillId(Long.parseLong(bsId));
        cyCodePoller.setLoading(loading);
        cyCodePoller.setView(new PayView<cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse>() {
            @Override
            public void onSuccess(cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse data) {
                barQueryResponse = data;
                SettleSuccessInfo successInfo = new SettleSuccessInfo();
                successInfo.setQueueNo(data.getQueueNo());
                successInfo.setData(data);

                if (orderResponse.getDeposit() > 0) {
                    //存款信息打印
                    printer = new DepositInfo();
                    printer.setTitle(data.getDepositCode());
                    printer.setSubtitle(data.getDepositTime());
                    printer.setDepositAmount(data.getDepositMoney());
                    printer.setDepositLabel(AmountUtils.formatAmount(data.getDepositMoney(), true));
                    printer.setDepositCount(getPayBarWayName(data));
                }

                cyCodePoller.destroy();
                settleSuccessEvent.setValue(successInfo);
            }

            @Override
            public void showMessage(String message) {
                toastEvent.setValue(message);
                cyCodePoller.destroy();
            }

            @Override
            public void onTimeout(PayCancellable cancellable, PayRetryListener listener) {
                PayCancelOption option = new PayCancelOption(false, cancellable, listener);
                payStateErrorEvent.setValue(option);
            }

            @Override
            public void finish() {
            }

            @Override
            public void showPayMessage(PayTypeInfo payInfo) {
                postPayError(payInfo);
            }

        });
        cyCodePoller.start();
    }

    /**
     * Result of the code-pay poll, of the bean.response type. It is separate from barQueryResult,
     * which holds the wux type from the cloud poll. fillTicket reads it in canyin mode.
     */
    private cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse barQueryResponse;

    /**
     * Maps this response's payWay 1 to alipay and 2 to wechat, and any other value to pay_unknown.
     * These codes differ from the cloud ids that getPayWayNameById expects.
     */
    private int getPayBarWayName(cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse data) {
        if (data.getPayWay() == 1) {
            return R.string.alipay;
        } else if (data.getPayWay() == 2) {
            return R.string.wechat;
        } else {
            return R.string.pay_unknown;
        }
    }

    /**
     * Set by a successful cloud poll. When present, buildSettleRequest takes the scan-pay branch
     * and fillTicket prints a cloud-pay label.
     */
    private PayBarQueryResponse barQueryResult;

    /**
     * 轮询查询扫码支付状态
     */
    private void checkCloudPayState() {
        // Depends on runNextStep having set payWay just before. On success the result is stored
        // and runNextStep runs before the poller is destroyed, so the next step starts from inside
        // this callback. The error handler uses postValue, which LiveData accepts from any thread.
        LogUtil.logWithPrefix("BuffetPay", "checkCloudPayState type=" + payWay);
        cloudPoller = new OnlinePayPresenter();
        cloudPoller.setPayType(payWay);
        cloudPoller.setOrderId(getScanCode());
        cloudPoller.setLoading(loading);
        cloudPoller.setView(new PayView<PayBarQueryResponse>() {
            @Override
            public void onSuccess(PayBarQueryResponse data) {
                barQueryResult = data;
                payQueryDoneEvent.setValue(true);
                runNextStep();
                cloudPoller.destroy();
            }

            @Override
            public void showMessage(String message) {
                toastEvent.setValue(message);
                cloudPoller.destroy();
            }

            @Override
            public void onTimeout(PayCancellable cancellable, PayRetryListener listener) {
                PayCancelOption option = new PayCancelOption(false, cancellable, listener);
                payStateErrorEvent.setValue(option);
            }

            @Override
            public void finish() {
                payFinishEvent.setValue(true);
            }

            @Override
            public void showPayMessage(PayTypeInfo payInfo) {
                postPayError(payInfo);
            }
        });
        cloudPoller.setErrorHandler(new OnlinePayPresenter.ErrorCallback() {
            @Override
            public void showMessage(String message) {
                qrCodeEvent.postValue(message);
            }
        });
        cloudPoller.start();
    }

    private OnlinePayPresenter cloudPoller;
    private YuanBaoPayResponse yuanBaoResponse;
    private YuanBaoPresenter yuanBaoPoller;

    /**
     * Shared failure path for the pollers and for callers: it reports the error and checks the
     * order, but leaves the queue untouched.
     */
    public void postPayError(PayTypeInfo payInfo) {
        payErrorEvent.setValue(payInfo);
        checkOrder();
    }

    /**
     * extra is stored as PayTypeInfo.selected before the same failure path runs.
     */
    public void postPayErrorMessage(int res, String info, boolean extra) {
        PayTypeInfo payInfo = new PayTypeInfo(res, info);
        payInfo.selected = extra;
        postPayError(payInfo);
    }

    private YuanBaoPayRequest yuanBaoRequest;

    /**
     * Afterwards checkOrder no longer flags member pay, and fillTicket writes no member amounts.
     */
    public void clearCrmData() {
        AppLog.logBuffetPay("clearCrmData");
        this.crmData = null;
        this.crmDataCy = null;
    }

    /**
     * Resets the amount and payWay only. barQueryResult and yuanBaoResponse keep their values, and
     * buildSettleRequest still checks them.
     */
    public void clearOnlinePay() {
        AppLog.logBuffetPay("clearOnlinePay");
        onlineMoney = 0;
        payWay = 0;
    }

    /**
     * Drops every queued step, including any commit or settle step, so runNextStep only logs until
     * steps are added again.
     */
    public void clearAllPay() {
        AppLog.logBuffetPay("clearAllPay");
        pendingSteps.clear();
    }

    /**
     * yuanBaoRequest must have been set through setYuanBaoRequest. It is filled here with the
     * current bill, the payWay of 4 set by runNextStep and any member data, then handed to a new
     * poller. On success the queue continues, as in the cloud poll.
     */
    private void checkYuanBaoPayState() {
        LogUtil.logWithPrefix("BuffetPay", "checkYuanBaoPayState");
        fillYuanBaoRequest(yuanBaoRequest);
        yuanBaoPoller = new YuanBaoPresenter();
        yuanBaoPoller.setPayRequest(yuanBaoRequest);
        yuanBaoPoller.setBillId(bsId);
        yuanBaoPoller.setLoading(loading);
        yuanBaoPoller.setView(new PayView<YuanBaoPayResponse>() {
            @Override
            public void onSuccess(YuanBaoPayResponse data) {
                yuanBaoResponse = data;
                payQueryDoneEvent.setValue(true);
                runNextStep();
                yuanBaoPoller.destroy();
            }

            @Override
            public void showMessage(String message) {
                toastEvent.setValue(message);
                yuanBaoPoller.destroy();
            }

            @Override
            public void onTimeout(PayCancellable cancellable, PayRetryListener listener) {
                PayCancelOption option = new PayCancelOption(false, cancellable, listener);
                payStateErrorEvent.setValue(option);
            }

            @Override
            public void finish() {
                payFinishEvent.setValue(true);
            }

            @Override
            public void showPayMessage(PayTypeInfo payInfo) {
                postPayError(payInfo);
            }
        });
        yuanBaoPoller.start();
    }


    /**
     * WXPAY maps to 2 and ALIPAY to 1; every other pay_type maps to 4, whatever the point value.
     * isPushThird and fillTicket both single out 4.
     */
    private int getYuanBaoPayWay(String pay_type, double point) {
        if ("WXPAY".equals(pay_type)) {
            return 2;
        } else if ("ALIPAY".equals(pay_type)) {
            return 1;
        } else if ("YEPAY".equals(pay_type) || point > 0) {
            return 4;
        } else {
            return 4;
        }
    }

    /**
     * onlineMoney is copied from the request's own order amount, not from this class's field.
     * crmData is only written when present, so a value already on the request is otherwise kept.
     */
    private void fillYuanBaoRequest(YuanBaoPayRequest request) {
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(bsId);
        request.setBsNo(bsNo);
        request.setIsMemberprice(memberPrice);
        request.setQueueNo(queueNo);
        request.setPayWay(String.valueOf(payWay));
        request.setOnlineMoney(request.getOrderAmount());
        if (crmData != null) {
            request.setCrmData(crmData);
        }
    }

    /**
     * payWay is chosen in order: a cloud poll result wins; otherwise a missing yuanBao result
     * gives "0"; otherwise the yuanBao result supplies payWay, its first order and bizTsPwWuucode.
     * mtParams are applied last and overwrite payWay with "9", so a cloud pay with payWay 2 plus
     * tickets settles as "9".
     */
    private SettleRequest buildSettleRequest(String tokenId) {
        SettleRequest request = new SettleRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(bsId);
        request.setBsNo(bsNo);
        request.setTokenId(tokenId);
        request.setIsMemberprice(memberPrice);
        request.setQueueNo(queueNo);
        request.setOnlineMoney(onlineMoney);
        request.setPushThird(isPushThird() ? 1 : 0);
        request.setTotalPrice(totalPrice);
        if (barQueryResult != null) {
            request.setPayWay(String.valueOf(payWay));
            request.setOrderPayId(barQueryResult.getOrderpayid());
            request.setPointAmount(String.valueOf(barQueryResult.getPointAmount()));
            if ("1".equals(BuffetPrefs.getType())) {
                request.setPayorderInfo(barQueryResult.getPayorderInfo());
            }

        } else if (yuanBaoResponse == null) {
            request.setPayWay("0");
        } else {
            request.setPayWay(String.valueOf(payWay));
            // getOrders must return a non-empty list here, or get(0) throws.
            request.setPayorderInfo(yuanBaoResponse.getOrders().get(0));
            request.setBizTsPwWuucode(yuanBaoResponse.getBizTsPwWuucode());
        }
        if (crmData != null) {
            request.setCrmData(crmData);
        }
        // Bank fields are sent only after setBankInfo has given a non-null card number.
        if (bankCardNo != null) {
            request.setBankMoney(bankMoney);
            request.setBankCardNo(bankCardNo);
        }
        if (mtParams != null) {
            request.setPayWay("9");
            request.setMtParams(mtParams);
        }
        if (!ListUtils.isEmpty(orderResponse.getOtherPaywayList())) {
            request.setOtherPaywayList(orderResponse.getOtherPaywayList());
        }
        return request;
    }

    /**
     * <p>结算时是否推送第三方
     */
    public boolean isPushThird() {
        // True only on a special device with ybSkipPrint set. With bihe support the way is derived
        // from the yuanBao response, and any exception, such as a missing response, gives false.
        // Without bihe support the shared payWay must be 4.
        if (PrinterHelper.isSpecialDevice() && BuffetPrefs.isYbSkipPrint()) {
            if (BuffetPrefs.getSupportBihe() == 1) {
                try {
                    int type = getYuanBaoPayWay(yuanBaoResponse.getPay_type(), yuanBaoResponse.getYuanbaoPointAmount());
                    return type == 4;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return payWay == 4;
            }

        } else {
            return false;
        }
    }

    /**
     * 出现异常信息时，推送消息到服务端
     **************************************************************************************/
    public void pushExceptionMessage(PrintStatus.PrintErrorCode errorCode, String message) {
        // Skipped when push support is 0. Otherwise the request is sent in the background: the
        // subscription is tracked through addDisposable, and errors are only printed.
        if (BuffetPrefs.getSupportPushMsg() == 0) return;
        SendMessageRequest request = new SendMessageRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setDeviceId(BuffetPrefs.getDeviceId());
        request.setType(1);
        request.setExceptionMessage(message);
        BuffetClient.getInstance().getBuffetService().pushMessage(request)
                .flatMap(PayViewModel::toNullDataFlow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes a response through BuffetResponseFlatMap.resultNullData, the variant used where the
     * call carries no payload.
     */
    private static ObservableSource toNullDataFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }

    /*
    订单中菜品的总数量
     */
    public int getItemCount() {
        // Counts are strings parsed as doubles, and += on an int truncates after each addition:
        // counts 1.5 and 2 give 1, then 3. A null list or an unparsable count returns 0.
        try {
            int totalNum = 0;
            for (ItemListBean itemBean : orderResponse.getItemList()) {
                totalNum += Double.parseDouble(itemBean.getCount());
            }
            return totalNum;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 根据美团券校验结果建立券数据
     */
    public List<AddTicketBean> buildTicketBeans(CheckMTTicketResponse bean) {
        // Builds a single AddTicketBean from the check result. For each ticket item whose itemId
        // matches an order item id as text, bean.getCount() copies are added, so a count of 2 with
        // one match yields two AddTicketItems. Ticket types 1 and 2 return null, not an empty
        // list, when no item matched.
        List<AddTicketBean> ticketBeans = new ArrayList<>();
        AddTicketBean ticketBean = new AddTicketBean();

        ticketBean.setBizType(bean.getBizType());
        ticketBean.setCount(bean.getCount());
        ticketBean.setDealId(bean.getDealId());
        ticketBean.setTicketCode(bean.getTicketCode());
        ticketBean.setTicketName(bean.getTicketName());
        ticketBean.setTicketValue(bean.getTicketValue());
        ticketBean.setTicketType(bean.getTicketType());
        ticketBean.setStartDate(bean.getStartDate());
        ticketBean.setEndDate(bean.getEndDate());
        ticketBean.setAfterChangeTotalPrice(bean.getAfterChangeTotalPrice());
        ticketBean.setItemList(new ArrayList<>());

        if (!ListUtils.isEmpty(bean.getItemList())) {
            for (CheckMTTicketResponse.TicketOrderBean orderBean : bean.getItemList()) {
                for (ItemListBean addOrderBean : orderResponse.getItemList()) {
                    if (String.valueOf(orderBean.getItemId()).equals(addOrderBean.getId())) {
                        for (int i = 0; i < bean.getCount(); i++) {
                            AddTicketBean.AddTicketItem ticketItem = new AddTicketBean.AddTicketItem();
                            ticketItem.setCount(orderBean.getCount());
                            ticketItem.setItemId(orderBean.getItemId());
                            ticketItem.setItemSizeId(orderBean.getItemSizeId());
                            ticketItem.setItemName(orderBean.getItemName());
                            ticketItem.setPrice(orderBean.getPrice());
                            ticketBean.getItemList().add(ticketItem);
                        }
                    }
                }
            }
        }
        if (bean.getTicketType() == 1 || bean.getTicketType() == 2) {
            if (ListUtils.isEmpty(ticketBean.getItemList()))
                return null;
        }
        ticketBeans.add(ticketBean);
        return ticketBeans;
    }

    /**
     * Defers building the settle call until a token exists, so one token request can feed either
     * settle flow.
     */
    private interface PayApiProvider {
        Observable<BuffetResponse<SettleResponse>> getPayApi(String tokenId);
    }

    /**
     * 获取token后进行结算
     **************************************************************************************/
    private void settleCyWithToken() {
        // Cy settle entry, reached from cySettleStep; the request stored by addCrm7CySettle is
        // sent once a token arrives.
        requestSettleToken(this::cySettleFlow);
    }

    private Observable cySettleFlow(String tokenId) {
        return cySettleObservable(tokenId);
    }

    private Observable settleNormalFlow(String tokenId) {
        return settleByBuffet(tokenId);
    }

    /**
     * Normal settle entry, reached from payDoneStep. It is public, so it can also be started
     * without the queue.
     */
    public void onAllPaid() {
        requestSettleToken(this::settleNormalFlow);
    }


    /**
     * Fetches a token, letting RetryNetwork(2, 0) decide retries. The settle call is then built
     * with that token on the main thread and handed to runSettle. A token failure goes through
     * handleError, like a settle failure.
     */
    private void requestSettleToken(PayApiProvider payApiProvider) {
        GetTokenRequest request = new GetTokenRequest();
        request.setPosId(BuffetPrefs.getPosId());
        BuffetClient.getInstance()
                .getBuffetService()
                .getToken(request)
                .flatMap(response -> toResultFlow(response))
                .retryWhen(new RetryNetwork(2, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        onTokenReceived((GetTokenResponse) o);
                    }

                    private void onTokenReceived(GetTokenResponse responseData) {
                        String tokenId = responseData.getTokenId();
                        runSettle(payApiProvider.getPayApi(tokenId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                });
    }

    private static ObservableSource toResultFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap
                .result(response);
    }

    /**
     * Both clients receive the same request built with this token; only the service used differs
     * by device.
     */
    private Observable<BuffetResponse<SettleResponse>> settleByBuffet(String tokenId) {
        if (PrinterHelper.isSpecialDevice()) {
            return SettleClient
                    .getInstance()
                    .getService()
                    .settle(buildSettleRequest(tokenId));
        } else {
            return BuffetClient
                    .getInstance()
                    .getBuffetService()
                    .settle(buildSettleRequest(tokenId));
        }
    }

    private Observable<BuffetResponse<SettleResponse>> cySettleObservable(String tokenId) {
        // cySettleRequest must already be set, by addCrm7CySettle or by commit, and tokenId must
        // be numeric for Long.parseLong.
        cySettleRequest.setTokenId(Long.parseLong(tokenId));
        cySettleRequest.setModifyTime(System.currentTimeMillis());
        // In V2 mode payways are merged into one entry per channel type: channel 3 gets id 749,
        // channels 1 and 2 get 9, and any other channel keeps its first entry's id. Other fields
        // come from the first entry, and payMoney and takeMoney are summed; two channel-2 entries
        // of 10 and 5.5 become one entry of 15.5. Output order follows HashMap iteration, and
        // merging an already merged list leaves it unchanged.
        if (AppConstants.isSelfOrConnectedCanyin() && BuffetPrefs.getContainsSettleV2()) {
            // 按渠道类型合并支付方式
            List<JuHePayWayBean> beanList = cySettleRequest.getPaywayList();
            if (!ListUtils.isEmpty(beanList)) {
                List<JuHePayWayBean> payWayBeans = new ArrayList<>();
                Map<Integer, List<JuHePayWayBean>> resultMap = groupPayWays(beanList);
                for (Integer key : resultMap.keySet()) {
                    List<JuHePayWayBean> value = resultMap.get(key);
                    JuHePayWayBean juHePayWayBean = value.get(0);
                    JuHePayWayBean newWay = new JuHePayWayBean();
                    if (key == 3) {
                        newWay.setPaywayId("749");
                    } else if (key == 2 || key == 1) {
                        newWay.setPaywayId("9");
                    } else {
                        newWay.setPaywayId(juHePayWayBean.getPaywayId());
                    }

                    newWay.setPaywayTypeId(juHePayWayBean.getPaywayTypeId());
                    newWay.setCrmrs(juHePayWayBean.getCrmrs());
                    newWay.setSortOrder(juHePayWayBean.getSortOrder());
                    newWay.setIsDeposit(juHePayWayBean.getIsDeposit());
                    newWay.setPaywayName(juHePayWayBean.getPaywayName());
                    newWay.setCouponType(juHePayWayBean.getCouponType());
                    newWay.setChannelType(juHePayWayBean.getChannelType());

                    double payMoney = 0;
                    double takeMoney = 0;
                    for (JuHePayWayBean bean : value) {
                        payMoney = MoneyUtils.add(payMoney, bean.getPayMoney());
                        takeMoney = MoneyUtils.add(takeMoney, bean.getTakeMoney());
                    }
                    newWay.setPayMoney(payMoney);
                    newWay.setTakeMoney(takeMoney);
                    payWayBeans.add(newWay);

                }
                cySettleRequest.setPaywayList(payWayBeans);
            }
            return BuffetClient.getInstance().getBuffetService().cySettleV2(cySettleRequest);
        } else {
            return BuffetClient.getInstance().getBuffetService().cySettle(cySettleRequest);
        }

    }

    /**
     * Groups entries by getChannelType and keeps input order inside each group, so value.get(0) in
     * the caller is the first entry seen for that channel.
     */
    private Map<Integer, List<JuHePayWayBean>> groupPayWays(List<JuHePayWayBean> beanList) {
        Map<Integer, List<JuHePayWayBean>> resultMap = new HashMap<>();

        for (JuHePayWayBean bean : beanList) {
            List<JuHePayWayBean> list = resultMap.get(bean.getChannelType());
            if (list == null) {
                List<JuHePayWayBean> newList = new ArrayList<>();
                newList.add(bean);
                resultMap.put(bean.getChannelType(), newList);
            } else {
                list.add(bean);
            }
        }
        return resultMap;
    }

    /**
     * The settle call is retried through RetryNetwork and unwrapped by
     * BuffetResponseFlatMap.result before reaching the main-thread observer. Settlement is not a
     * queued step, so it reports only through settleSuccessEvent or handleError.
     */
    private void runSettle(Observable<BuffetResponse<SettleResponse>> settleObservable) {
        settleObservable.retryWhen(new RetryNetwork(2, 0))
                .flatMap(response -> toSettleFlow(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        onSettled((SettleResponse) o);
                    }

                    private void onSettled(SettleResponse responseData) {
                        // When the stored type is "2", a leading s or S is dropped from the queue
                        // number, so S015 becomes 015. Other types keep the number as sent.
                        String TTS = responseData.getQueueNo();
                        if (TTS != null && "2".equals(BuffetPrefs.getType())
                                && (TTS.startsWith("s") || TTS.startsWith("S"))) {
                            TTS = TTS.substring(1);
                        }
                        SettleSuccessInfo eventData = new SettleSuccessInfo();
                        eventData.setQueueNo(TTS);
                        eventData.setQrCode(responseData.getQrCode());
                        eventData.setTicketLastSubTotal(responseData.getTicketLastSubTotal());
                        eventData.setTicketInfos(responseData.getTicketInfos());
                        settleSuccessEvent.setValue(eventData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                });

    }

    private static ObservableSource toSettleFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap
                .result(response);
    }

    /**
     * A PosErrorException only shows its message through errorMessage and returns, skipping
     * checkOrder. Any other error posts a settle error built from settle_error_and_strategy and
     * then checks the order.
     */
    private void handleError(Throwable e) {
        if (e instanceof NormalExceptions.PosErrorException) {
            errorMessage.setValue(e.getMessage());
            return;
        }
        payErrorEvent.setValue(new PayTypeInfo(R.string.pay_success_settle_error, String.format(getString(R.string.settle_error_and_strategy), e.getMessage())));
        checkOrder();
    }

    /**
     * 支付或结算出错后，通知后台检查订单
     **************************************************************************************/
    private void checkOrder() {
        // Sends bsId and the current payWay, with useCrmPay set to 1 when any member data is held.
        // Retries go through RetryWithDelay(2, 1000). The outcome is stored in BuffetPrefs and
        // posted to checkOrderEvent; on a special device the bill is then cleared silently,
        // whether the check succeeded or failed.
        AppLog.logBuffetPay("checkOrder");
        CheckOrderRequest request = new CheckOrderRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(bsId);
        request.setPayWay(String.valueOf(payWay));//支付方式的id
        if (crmData != null || crmDataCy != null) {
            request.setUseCrmPay(1);
        }
        BuffetClient.getInstance()
                .getBuffetService()
                .checkorder(request)
                .flatMap(response -> toNullDataResultFlow(response))
                .retryWhen(new RetryWithDelay(2, 1000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        AppLog.logBuffetPay("checkOrder onNext");
                        BuffetPrefs.setCheckOrderSuccess(true);
                        checkOrderEvent.setValue(true);
                        if (PrinterHelper.isSpecialDevice())
                            clearBillSilently();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.logBuffetPay("checkOrder onError " + e.getMessage());
                        BuffetPrefs.setCheckOrderSuccess(false);
                        checkOrderEvent.setValue(false);
                        if (PrinterHelper.isSpecialDevice())
                            clearBillSilently();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource toNullDataResultFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }

    /**
     * 结算后打印小票
     **************************************************************************************/
    public void printReceipt(TicketPrintTask ticket, TitleStyle titleStyle, String tableName, cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse response, double totalMoney, List<PayWayInfo> payWayInfoList) {
        // Copies the arguments and the current deposit info into locals, so a later change to
        // printer does not affect this print. fillTicket runs on the io scheduler, and anything it
        // throws reaches onError, which only prints it.
        TicketPrintTask finalTicket = ticket;
        TitleStyle finalStyle = titleStyle;
        String finalAreaName = tableName;
        cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse finalPayBarQueryResponse = response;
        double cash = totalMoney;
        DepositInfo deposit = printer;
        buildPrintObservable(finalTicket, finalStyle, finalAreaName, deposit,
                finalPayBarQueryResponse, cash, payWayInfoList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPrintResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onPrintResult(Boolean isSuccess) {
                    }
                });
    }

    /**
     * Returns 0 when there is no yuanBao response or reading the value throws.
     */
    private double getYuanBaoPoint() {
        try {
            return yuanBaoResponse.getYuanbaoPointAmount();
        } catch (Exception e) {
            return 0;
        }
    }

    private Observable<Boolean> buildPrintObservable(TicketPrintTask ticket, TitleStyle titleStyle, String tableName, DepositInfo deposit, cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse response, double totalMoney, List<PayWayInfo> payWayInfoList) {
        // Observable.create defers fillTicket until subscription and routes any exception it
        // throws to onError.
        return Observable.create(emitter -> fillTicket(ticket, payWayInfoList, totalMoney, response, titleStyle, tableName, deposit, emitter));
    }


    /**
     * Base order data is always set. For the member amounts, crmData takes precedence over
     * crmDataCy. The pay label then depends on the mode: canyin uses the code-pay results, bihe
     * splits the yuanBao result with getYuanBaoPayWay, and otherwise both a yuanBao remark and a
     * cloud-pay label may be written.
     */
    private void fillTicket(TicketPrintTask ticket, List payWayInfoList, double totalMoney, cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse response, TitleStyle titleStyle, String areaName, DepositInfo deposit, ObservableEmitter<Boolean> emitter) throws Exception {
        ticket.setPayWays(payWayInfoList)// 支付方式列表
                .setCashAmount(totalMoney)
                .setPayBarResponse(response)
                .setTitleStyle(titleStyle)//样式
                .setTableName(areaName)//区域名
                .setCheckType(BuffetPrefs.getMealType())//餐别号
                .setOrder(orderResponse)
                .setTotalAmount(orderResponse.getTotalPrice())
                .setDiscountAmount(orderResponse.getPrePrice())
                .setDeposit(deposit);

        if (crmData != null) {
            ticket.setCouponAmount(crmData.getMoneyCoupon())//电子券消费金额
                    .setScoreAmount(crmData.getMoneyScore())//积分消费金额
                    .setCrmAmount(crmData.getMoneyBalance())//余额消费
                    .setOrderType(crmData.getCrmPayId());
        } else if (crmDataCy != null) {
            ticket.setCouponAmount(crmDataCy.getVoucherConverMoney())//电子券消费金额
                    .setScoreAmount(crmDataCy.getConsumeScoreMoney())//积分消费金额
                    .setCrmAmount(crmDataCy.getConsumeIntegralMoney());//余额消费
        }

        if (AppConstants.isSelfOrConnectedCanyin()) {
            // A response marked isCrmSettle is labelled wechat and takes precedence over
            // barQueryResponse.
            if (response != null && response.isCrmSettle()) {
                ticket.setPayLabelRes(R.string.wechat)
                        .setOnlinePayAmount(onlineMoney);
            } else if (barQueryResponse != null) {
                ticket.setPayLabelRes(getPayBarWayName(barQueryResponse))
                        .setOnlinePayAmount(onlineMoney);
            }
        } else if (BuffetPrefs.getSupportBihe() == 1) {
            if (yuanBaoResponse != null && yuanBaoResponse.getBizTsPwWuucode() != null) {
                try {
                    // This local payWay shadows the field. A value of 4 prints as a yuanBao amount
                    // with its point deduction; anything else prints as a third-party pay with its
                    // serial number.
                    int payWay = getYuanBaoPayWay(yuanBaoResponse.getPay_type(), yuanBaoResponse.getYuanbaoPointAmount());
                    if (payWay != 4) {
                        ticket.setPayWayName(yuanBaoResponse.getThirdSerialNo())
                                .setBhPay(true)
                                .setPayLabelRes(getPayWayNameById(mapPayWay(payWay)))
                                .setOnlinePayAmount(onlineMoney);
                    } else {
                        ticket.setRemark(yuanBaoResponse.getThirdSerialNo())
                                .setYuanbaoAmount(onlineMoney)
                                .setYuanbaoDeduct(getYuanBaoPoint());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (yuanBaoResponse != null && yuanBaoResponse.getBizTsPwWuucode() != null) {
                ticket.setRemark(yuanBaoResponse.getThirdSerialNo())
                        .setYuanbaoAmount(onlineMoney)
                        .setYuanbaoDeduct(getYuanBaoPoint());
            }
            // Not an else branch, so a yuanBao result and a cloud result can both be written to
            // the same ticket.
            if (barQueryResult != null) {
                ticket.setPayWayName(barQueryResult.getOrderpayid())
                        .setPayLabelRes(getPayWayNameById(mapPayWay(payWay)))
                        .setOnlinePayAmount(onlineMoney);
            }
        }

        ticket.printTicket();
    }


    public boolean hasCrmData() {
        return crmData != null || crmDataCy != null;
    }


    public void setYuanBaoRequest(YuanBaoPayRequest yuanBaoRequest) {
        this.yuanBaoRequest = yuanBaoRequest;
    }

    /**
     * Ignores both outcomes; clearBillSilently uses it after checkOrder.
     */
    private CompositeObserver emptyClearBillObserver() {
        return new CompositeObserver(getDisposables()) {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        };
    }

    /**
     * Hides loading and posts clearBillDoneEvent on success and on error alike, so the UI leaves
     * the loading state either way.
     */
    private CompositeObserver clearBillObserver() {
        return new CompositeObserver(getDisposables()) {
            @Override
            public void onNext(Object o) {
                loading.setValue(false);
                clearBillDoneEvent.setValue(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading.setValue(false);
                clearBillDoneEvent.setValue(true);
            }
        };
    }

    /**
     * 立即清理账单，弹窗显示loading
     */
    public void clearBillWithLoading() {
        clearBill(true, clearBillObserver());
    }

    /**
     * 立即清理账单，不显示Loading
     */
    public void clearBillSilently() {
        clearBill(false, emptyClearBillObserver());
    }

    /**
     * 清理账单
     */
    public void clearBill(boolean isLoading, CompositeObserver observer) {
        // Skipped unless the device is special or VersionCheck.isBeyond7_5_44_194 holds, and
        // always skipped when VersionCheck.isEqual7_5_40_184_5 holds. Loading is shown only when
        // requested, and the observer is responsible for hiding it.
        if (!PrinterHelper.isSpecialDevice() && !VersionCheck.isBeyond7_5_44_194()) {
            return;
        }
        if (VersionCheck.isEqual7_5_40_184_5()) {
            return;
        }

        if (isLoading)
            loading.setValue(true);
        ClearBillRequest request = new ClearBillRequest();
        request.setBsId(bsId);
        BuffetClient.getInstance().getBuffetService().clearBill(request)
                .flatMap(PayViewModel::toClearBillFlow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    private static ObservableSource toClearBillFlow(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }


    public void setPrinterConnected() {
        AppLog.logBuffetPay("setPrintConnectSuccess");
        printerConnected = true;
        checkAllDone();
    }

    public void setSettleDone() {
        AppLog.logBuffetPay("setSettleDone");
        settleDone = true;
        checkAllDone();
    }

    /**
     * The two setters may arrive in either order. For example, setSettleDone alone leaves
     * allDoneEvent unset; a later setPrinterConnected finds both flags true and posts it.
     */
    public void checkAllDone() {
        AppLog.logBuffetPay("isSettleDone " + settleDone + ", isPrinterConnected " + printerConnected);
        if (settleDone && printerConnected) {
            allDoneEvent.setValue(true);
        }
    }

    /**
     * Queue entry: type selects the runNextStep case, and priority sets the sort position, lower
     * values running first.
     */
    public class PayStep {
        public int type;//支付步骤
        public int priority;//优先级

        public PayStep(int type, int priority) {
            this.type = type;
            this.priority = priority;
        }
    }

    /**
     * Raw Comparator that casts both arguments to PayStep and returns only the sign of the
     * priority difference; priorities 4 and 2 compare as 1.
     */
    private class PayStepComparator implements Comparator {
        /**
         * 按优先级排序
         *
         * @param obj1 两个pendingStep对象
         * @param obj2
         * @description 升序
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByPriority((PayStep) obj1, (PayStep) obj2);
        }

        public int compareByPriority(PayStep p1, PayStep p2) {
            int diff = p1.priority - p2.priority;
            if (diff > 0) return 1;
            else if (diff < 0) return -1;
            return 0;
        }
    }

    /**
     * 根据云支付类型获取支付方式名称
     */
    private int getPayWayNameById(int payWay) {

        // Expects the cloud pay type ids returned by mapPayWay: 8 gives alipay, 6 wechat, 30
        // airpay, and anything else pay_unknown.
        if (payWay == 8) {
            return R.string.alipay;
        } else if (payWay == 6) {
            return R.string.wechat;
        } else if (payWay == 30) {
            return R.string.airpay;
        } else {
            return R.string.pay_unknown;
        }
    }
}
