/*
 * Builds the list of payment types from stored preferences and turns scanned card numbers and
 * ticket codes into server requests, publishing each outcome through LiveData that
 * CrmSelectFragment observes. The fragment sets bsId and amount first; the ticket check sends bsId
 * and the card query sends amount. A card number goes through dispatchCardNo: for CRM type 1 it is
 * queried here and the first returned card is posted to cardDetail, and for type 2 it is only
 * posted to cardNo for the controller to query. Requests run on the io scheduler and results
 * arrive on the main thread, where loading is switched off and errors become toastMessage.
 */
package cn.com.pelribex.buffet.page.pay.type;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.pref.Crm6Bean;
import cn.com.pelribex.buffet.model.bean.request.CheckMTTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.crm6.QueryCardRequestBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.QueryCardResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.crm6.Crm6Client;
import cn.com.pelribex.buffet.model.http.crm6.KeyProvider;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PayTypeViewModel extends BaseViewModel {

    public MutableLiveData<List<PayWayItem>> payTypes = new MutableLiveData<>();
    /**
     * Set only when loadPayTypes finds exactly one type and it is 5 or 7. In that case payTypes is
     * not set, and the fragment starts that payment without a tap.
     */
    public MutableLiveData<PayWayItem> selectedPayType = new MutableLiveData<>();

    // loading for code
    public MutableLiveData<Boolean> codeLoading = new MutableLiveData<>();
    
    /**
     * Set true once a card or ticket code is accepted, and the fragment empties the input field on
     * any change.
     */
    public MutableLiveData<Boolean> inputLoading = new MutableLiveData<>();

    // read card no from reader.
    public MutableLiveData<String> cardNo = new MutableLiveData<>();

    // query card detail from cardNo to crm server
    public MutableLiveData<CardDetailBean> cardDetail = new MutableLiveData<>();

    /**
     * Ticket check result, which the fragment hands to the controller.
     */
    public MutableLiveData<CheckMTTicketResponse> ticketResult = new MutableLiveData<>();

    /**
     * Order id sent with each ticket check; the fragment parses it from the order response.
     */
    private long bsId;
    /**
     * Amount to receive, sent as trueMoney in the CRM card query.
     */
    private double amount;

    public PayTypeViewModel(Application application) {
        super(application);
    }

    public void setBsId(long bsId) {
        this.bsId = bsId;
    }

    /**
     * The list follows the order of the checks below, so card payment, when enabled, comes first.
     */
    public void loadPayTypes() {
        List<PayWayItem> types = new ArrayList<>();
        LogUtil.logError("会员卡，服务端配置匹配且本地开关开启" + BuffetPrefs.getCrmType() + BuffetPrefs.isEnableCrm());
        // crm pay
        if (BuffetPrefs.getCrmType() == 2 && BuffetPrefs.isEnableCrm()) {
            types.add(buildCrmPayType());
        }

        // The three branches exclude each other. The type 5 support flag wins, then the
        // self-or-connected check for type 7, and only otherwise are types 2, 1 and 4 considered.
        boolean supportBihe = BuffetPrefs.getSupportBihe() == 1;
        if (supportBihe) {
            if (BuffetPrefs.isEnableSettingBihe()) {
                types.add(buildBihePayType());
            }
        } else if (AppConstants.isSelfOrConnectedCanyin()) {
            if (BuffetPrefs.isCySettle()) {
                types.add(buildCyCodeType());
            }
        } else {
            if (!BuffetPrefs.isHideAliPay()) {
                types.add(buildAlipayType());
            }
            if (BuffetPrefs.isEnableWechat()) {
                types.add(buildWechatPayType());
            }
            if (BuffetPrefs.getSupportYuanbao() == 1 && BuffetPrefs.isEnableYuanBao()) {
                types.add(buildYuanbaoType());
            }
        }

        // Types 3, 6, 8 and 9 are added regardless of which branch above ran.
        if (BuffetPrefs.getSupportAir() == 1) {
            types.add(buildAirPayType());
        }
        if (BuffetPrefs.isEnableBank()) {
            types.add(buildBankPayType());
        }
        // mt ticket scan
        if (BuffetPrefs.isMtdpTicketWriteOff()) {
            types.add(buildMeituanTicketType());
        }

        if (BuffetPrefs.isAggregateSettle() && AppConstants.isSelfOrConnectedCanyin()) {
            types.add(buildAggregateTicketType());
        }

        // skip selection if bihe card pay or cy network settlement only
        if (types.size() == 1 && isBiheOrCyCode(types.get(0).getTypeId())) {
            // For example, with only type 5 configured, the fragment starts pay way 5555 with
            // groupPay true and no list is shown.
            selectedPayType.setValue(types.get(0));
        } else {
            // A single type other than 5 or 7, or no type at all, still goes here, so an empty
            // list can be shown.
            payTypes.setValue(types);
        }
    }

    /**
     * Type ids 0 to 9 built here are the ones CrmSelectFragment switches on, so changing an id
     * needs the matching case changed there.
     */
    private PayWayItem buildCrmPayType() {
        return new PayWayItem(0, getAppResources().getDrawable(R.drawable.ic_pay_crm), getString(R.string.crm_pay));
    }

    private PayWayItem buildWechatPayType() {
        return new PayWayItem(1, getAppResources().getDrawable(R.drawable.ic_wechat), getString(R.string.wechat));
    }

    private PayWayItem buildAlipayType() {
        return new PayWayItem(2, getAppResources().getDrawable(R.drawable.ic_alipay), getString(R.string.alipay));
    }

    private PayWayItem buildAirPayType() {
        return new PayWayItem(3, getAppResources().getDrawable(R.drawable.ic_air), getString(R.string.airpay));
    }

    private PayWayItem buildYuanbaoType() {
        return new PayWayItem(4, getAppResources().getDrawable(R.drawable.ic_yuanbao), getString(R.string.yuanbao));
    }

    private PayWayItem buildBihePayType() {
        // Only type 5 carries a subtitle, through the four-argument constructor.
        return new PayWayItem(5, getAppResources().getDrawable(R.drawable.ic_pay_bh), getString(R.string.bihe), getString(R.string.bihe_sub));
    }

    private PayWayItem buildBankPayType() {
        return new PayWayItem(6, getAppResources().getDrawable(R.drawable.ic_pay_bank), getString(R.string.bank_pay));
    }

    private PayWayItem buildCyCodeType() {
        return new PayWayItem(7, getAppResources().getDrawable(R.drawable.ic_cy_code), getString(R.string.cy_code));
    }

    // 美团验券
    private PayWayItem buildMeituanTicketType() {
        return new PayWayItem(8, getAppResources().getDrawable(R.drawable.ic_mt_ticket), getString(R.string.meituan_ticket));
    }

    private PayWayItem buildAggregateTicketType() {
        return new PayWayItem(9, getAppResources().getDrawable(R.drawable.aggregate_ticket), getString(R.string.aggregate_ticket));
    }

    public void onCardCodeScanned(CharSequence charSequence) {
        // Empty text comes from the field being cleared and is ignored.
        if (charSequence.length() == 0) {
            // ignore empty input
            return;
        }
        String code = charSequence.toString();
        LogUtil.logError("code=" + code);
        String cardNoStr = "";
        // With a newline, the card number is everything before the first newline. Without one it
        // is the first 20 characters, and shorter text makes substring throw, which is logged and
        // dropped. For example, "1234\n" gives "1234", while 15 characters with no newline are
        // rejected.
        if (code.contains("\n")) {
            cardNoStr = code.substring(0, charSequence.toString().indexOf("\n"));
        } else {
            try {
                cardNoStr = code.substring(0, 20);
            } catch (Exception e) {
                AppLog.logWithTag("READ_CARD", "error code " + code);
                return;
            }

        }
        // Set before dispatch so the fragment empties the field for the next scan.
        inputLoading.setValue(true);
        dispatchCardNo(cardNoStr);
        LogUtil.logError("cardNo=" + cardNoStr);
        AppLog.logWithTag("READ_CARD", "accept code " + code);
    }

    public void onTicketCodeScanned(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            // ignore empty input
            return;
        }
        String code = charSequence.toString();
        inputLoading.setValue(true);
        // The whole text, including any newline, is sent as the ticket code.
        checkTicket2(code);
        LogUtil.logError("ticketCode=" + code);
        AppLog.logWithTag("Scan_Ticket", "accept code " + code);
    }

    /**
     * check coupon on base server
     *
     * @param code
     */
    public void checkTicket2(String code) {
        loading.setValue(true);

        CheckMTTicketRequest req = new CheckMTTicketRequest();
        req.setDevId(BuffetPrefs.getDeviceId());
        req.setTicketCode(code);
        // Settle is always true, and bsId ties the check to the current order.
        req.setSettle(true);
        req.setBsId(bsId);
        BuffetClient.getInstance().getBuffetService()
                .checkTicket(req)
                .flatMap(BuffetResponseFlatMap::result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        handleSuccess((CheckMTTicketResponse) o);
                    }

                    public void handleSuccess(CheckMTTicketResponse responseBean) {
                        loading.setValue(false);
                        ticketResult.setValue(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end loading and surface the exception message as a toast.
                        loading.setValue(false);
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    public void dispatchCardNo(String cardNoStr) {

        // codeLoading is set for every CRM type, so the fragment's sound plays even when neither
        // case below matches.
        codeLoading.setValue(true);

        // Type 1 queries the card here, type 2 only publishes the number for the fragment to pass
        // to the controller, and other types do nothing more.
        switch (BuffetPrefs.getCrmType()) {
            case 1:
                queryCrmCard(cardNoStr);
                break;
            case 2:
                cardNo.setValue(cardNoStr);

                break;
            default:
                break;
        }
    }

    private ObservableSource<CardDetailBean> createCardObservable(QueryCardResponse crmMessage) {
        return emitter -> {
            // A missing response or an empty or missing card list becomes an error whose message
            // onError shows. Otherwise only the first card is emitted.
            if (crmMessage == null || crmMessage.getCardInfoList() == null || crmMessage.getCardInfoList().size
                    () <= 0) {
                emitter.onError(new Throwable("没有查询到该卡相关信息"));
            } else {
                CardDetailBean cardDetailBean = crmMessage.getCardInfoList().get(0);
                emitter.onNext(cardDetailBean);

                emitter.onComplete();
            }
        };
    }

    private void queryCrmCard(String cardNoStr) {

        loading.setValue(true);
        Crm6Bean crm6 = BuffetPrefs.getCrm6();
        // KeyProvider is loaded from the stored CRM settings before the request is built, so the
        // query uses the current system type and key.
        KeyProvider.getInstance().setSysType(crm6.getSystype6());
        KeyProvider.getInstance().setAesKey(crm6.getAeskey6());

        QueryCardRequestBean bean = new QueryCardRequestBean();
        // Fixed request values are sent as they stand, along with the stored terminal id, the
        // order amount and the card number.
        bean.setNeedpwd("NOTNEED");
        bean.setOperationeareaType("3");
        bean.setOperationeareaContent(crm6.getTerminalId6());
        bean.setTrueMoney(amount);
        bean.setCardno(cardNoStr);
        Crm6Client.getInstance().getCrm6Service()
                .queryCard(bean)
                .flatMap(this::wrapCardQuery)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked with the view model's disposables, the same as the ticket check.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted card stops loading and is posted to cardDetail for the
                        // fragment to apply.
                        loading.setValue(false);
                        cardDetail.setValue((CardDetailBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Used by flatMap so that a query response becomes either one card or an error.
     */
    private ObservableSource wrapCardQuery(QueryCardResponse response) throws Exception {
        return createCardObservable(response);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    private boolean isBiheOrCyCode(int typeId) {
        // Types 5 and 7 are the only ones auto-selected when they are alone, matching handleEvent
        // in the fragment.
        return typeId == 5 || typeId == 7;
    }
}
