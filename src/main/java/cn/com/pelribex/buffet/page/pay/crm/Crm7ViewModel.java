/*
 * Runs member-card payment inside a WebView page, with JSON passing both ways: the page calls the
 * JsBridge methods, and native code posts javascript: command strings to jsCommand. The page pulls
 * its setup with getData and reports the chosen card through calcPrice. It then receives item
 * prices through setPrice and sends back the amount still owed in notifyNeedPay, and that
 * ExtraMoneyBean must exist before any settle method does work. Each settle method registers a pay
 * way on the shared PayViewModel and posts notifyPreConsume. The consume data handled in
 * consumeScc then becomes a card consume request or, in the canyin modes, card data plus possibly
 * a settle request. Fields such as itemBean, crmData and cyData are written by earlier steps and
 * read by later ones, so the steps depend on that order.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableInt;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.model.bean.data.PayCouponData;
import cn.com.pelribex.buffet.model.bean.data.PayCrmData;
import cn.com.pelribex.buffet.model.bean.data.PayCrmDataCy;
import cn.com.pelribex.buffet.model.bean.js.ChargeBean;
import cn.com.pelribex.buffet.model.bean.js.Crm7PreConsumeBean;
import cn.com.pelribex.buffet.model.bean.js.CrmItemBean;
import cn.com.pelribex.buffet.model.bean.js.CrmParam;
import cn.com.pelribex.buffet.model.bean.js.ErrorBean;
import cn.com.pelribex.buffet.model.bean.js.ExtraMoneyBean;
import cn.com.pelribex.buffet.model.bean.js.NotifyConsumeBean;
import cn.com.pelribex.buffet.model.bean.request.CheckMTTicketRequest;
import cn.com.pelribex.buffet.model.bean.request.CySettleRequest;
import cn.com.pelribex.buffet.model.bean.request.PreSettleRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7ConsumeRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.bean.response.crm7.ConsumeCoupon;
import cn.com.pelribex.buffet.model.config.Crm7Config;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyFormatUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.page.pay.PayViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the CrmBaseViewModel hooks (card number, type id, price flag, showing or hiding price
 * results) from state gathered through the bridge; addOrderResponse and memberPriceResponse are
 * inherited fields it reads.
 */
public class Crm7ViewModel extends CrmBaseViewModel {

    /**
     * Supplies the app id, address, company, shop and terminal values sent to the page in
     * buildCrmParam, and the app and company ids of the consume request.
     */
    private Crm7Config appConfig;

    private Gson gson;
    private String cardNo;
    /**
     * Amount the card did not cover, set by checkTicket from the request it sends.
     */
    private Double balance;
    /**
     * Payment record for the non-canyin path; fillCrmData overwrites its fields on each call, and
     * checkTicket reads its total.
     */
    private PayCrmData crmData;
    /**
     * Card type reported by calcPrice and returned as the crm type id for the price lookup; null
     * until calcPrice runs.
     */
    private String cardType;
    /**
     * Member-price view of the bill built by sendPriceToJs; notifyCharge, buildSettleRequest and
     * buildCrmRequest dereference it, so a setPrice round must come before them.
     */
    private CrmItemBean itemBean;
    /**
     * Last need-pay notice from the page, set only by notifyNeedPay; every settle entry point
     * checks it, and submitConsume and buildSettleRequest read it.
     */
    private ExtraMoneyBean extraMoneyBean;
    /**
     * Last consume result from the page, stored by consumeScc even when that call returns early;
     * buildCyData reads this field directly.
     */
    private Crm7PreConsumeBean preConsumeBean;
    /**
     * Canyin payment data built in consumeScc and read by checkTicket.
     */
    private PayCrmDataCy cyData;
    private String ticketCode;
    /**
     * Shared payment model that receives the registered pay ways and crm data; it must be set
     * through setPayViewModel before the settle methods or consumeScc run.
     */
    private PayViewModel payViewModel;


    /**
     * Visibilities of the payment options, chosen once in the constructor from the app mode and
     * preferences.
     */
    public ObservableInt couponVisibility = new ObservableInt(View.GONE);
    public ObservableInt scanVisibility = new ObservableInt(View.GONE);
    public ObservableInt cardVisibility = new ObservableInt(View.GONE);
    public ObservableInt mtVisibility = new ObservableInt(View.GONE);
    public ObservableInt memberVisibility = new ObservableInt(View.GONE);
    public ObservableInt mtParamsVisibility = new ObservableInt(View.GONE);


    /**
     * Keypad and tip are switched as a pair by updateStatusVisibility and notifyError, using
     * postValue because those paths start from bridge calls.
     */
    public MutableLiveData<Integer> keypadVisibility = new MutableLiveData<>();
    public MutableLiveData<Integer> tipVisibility = new MutableLiveData<>();
    public MutableLiveData<Boolean> settleEnabled = new MutableLiveData<>();

    /**
     * Order figures for the page: member prices after a consume or price refresh, or the plain
     * order when prices are hidden.
     */
    public MutableLiveData<AddOrderResponse> orderResult = new MutableLiveData<>();

    /**
     * Each value is a complete javascript: string (setData, setPrice or notifyPreConsume) for an
     * observer to run in the page.
     */
    public MutableLiveData<String> jsCommand = new MutableLiveData<>();
    public MutableLiveData<String> balanceText = new MutableLiveData<>();

    /**
     * consumeStarted fires from submitConsume; payStarted fires once consumeScc has handed the pay
     * data to payViewModel.
     */
    public MutableLiveData<Boolean> consumeStarted = new MutableLiveData<>();
    public MutableLiveData<Boolean> payStarted = new MutableLiveData<>();

    public MutableLiveData<ChargeBean> chargeResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> ticketScanned = new MutableLiveData<>();
    public MutableLiveData<CheckMTTicketResponse> ticketResult = new MutableLiveData<>();

    /**
     * Picks which payment options show. In the canyin modes only the member option shows.
     * Otherwise, with bihe support equal to 1, only the mt option can show, gated by its setting.
     * Without bihe support, card, scan and coupon follow their own flags, and coupon needs both a
     * support value of 1 and its enable flag.
     */
    public Crm7ViewModel(Application app) {
        super(app);

        if (AppConstants.isSelfOrConnectedCanyin()) {
            memberVisibility.set(View.VISIBLE);
            mtVisibility.set(View.GONE);
            cardVisibility.set(View.GONE);
            scanVisibility.set(View.GONE);
            couponVisibility.set(View.GONE);
        } else {
            memberVisibility.set(View.GONE);

            if (BuffetPrefs.getSupportBihe() == 1) {
                mtVisibility.set(BuffetPrefs.isEnableSettingBihe() ? View.VISIBLE: View.GONE);
                cardVisibility.set(View.GONE);
                scanVisibility.set(View.GONE);
                couponVisibility.set(View.GONE);
            } else {
                mtVisibility.set(View.GONE);
                cardVisibility.set(BuffetPrefs.isHideAliPay() ? View.GONE: View.VISIBLE);
                scanVisibility.set(BuffetPrefs.isEnableWechat() ? View.VISIBLE: View.GONE);
                couponVisibility.set(BuffetPrefs.getSupportYuanbao() == 1 && BuffetPrefs.isEnableYuanBao() ? View.VISIBLE: View.GONE);
            }
        }
    }

    /**
     * Creates the Gson, payment record and config that the bridge and the request builders
     * dereference, so it has to run before any of them.
     */
    @Override
    protected void init() {
        gson = new Gson();
        crmData = new PayCrmData();
        appConfig = new Crm7Config();
    }

    /**
     * Settles using the card balance. It refuses with a toast when no need-pay notice has arrived,
     * or when the balance is below the extra amount: balance 50 and extra 60 give the money-lack
     * toast. Otherwise it asks the page to pre-consume with useBalance true.
     */
    @Override
    public void prepareData() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        } else if (extraMoneyBean.getCardBalance() < extraMoneyBean.getExtraMoney()) {
            toastMessage.postValue(getString(R.string.crm7_money_lack));
            return;
        }
        buildMemberPriceRequest(true);
    }

    /**
     * Registers a WeChat pay way for the extra amount on payViewModel, then asks the page to
     * pre-consume without the balance.
     */
    @Override
    public void refreshData() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        payViewModel.addWechatPay().setMoneyOnline(extraMoneyBean.getExtraMoney());
        buildMemberPriceRequest(false);
    }

    /**
     * Only posts the pre-consume request and registers no pay way; onTicketScanned uses it.
     */
    public void settleWithoutPay() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        buildMemberPriceRequest(false);
    }

    /**
     * Registers an AliPay pay way for the extra amount before the pre-consume request.
     */
    @Override
    public void resetData() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        payViewModel.addAliPay().setMoneyOnline(extraMoneyBean.getExtraMoney());
        buildMemberPriceRequest(false);
    }

    /**
     * Registers a YuanBao pay way for the extra amount before the pre-consume request.
     */
    public void settleByPrepaid() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        payViewModel.addYuanBaoPay().setMoneyOnline(extraMoneyBean.getExtraMoney());
        buildMemberPriceRequest(false);
    }

    /**
     * Does the same as settleByPrepaid: a YuanBao pay way for the extra amount, then the
     * pre-consume request.
     */
    @Override
    public void clearData() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        payViewModel.addYuanBaoPay().setMoneyOnline(extraMoneyBean.getExtraMoney());
        buildMemberPriceRequest(false);
    }

    /**
     * Registers the CyCode pay way for the extra amount before the pre-consume request.
     */
    public void settleByCyCode() {
        if (null == extraMoneyBean) {
            toastMessage.postValue(getString(R.string.crm7_page_error));
            return;
        }
        payViewModel.addCyCodePay().setMoneyOnline(extraMoneyBean.getExtraMoney());
        buildMemberPriceRequest(false);
    }

    public void applyTicket(CheckMTTicketResponse response) {
        payViewModel.setTicketCheckResult(response);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Stores the order. When ticket write-off is on, the mt parameter panel shows only if the
     * order carries no mt params.
     */
    @Override
    public void setAddOrderResponse(AddOrderResponse addOrderResponse) {
        this.addOrderResponse = addOrderResponse;
        if (BuffetPrefs.isMtdpTicketWriteOff()) {
            mtParamsVisibility.set(addOrderResponse.getMtParams() == null ? View.VISIBLE : View.GONE);
        } else {
            mtParamsVisibility.set(View.GONE);
        }
    }

    /**
     * Each call returns a new bridge bound to this model, and all such bridges share its fields.
     */
    public JsBridge createJsBridge() {
        return new JsBridge();
    }

    /**
     * Type "2" gets a fixed version name. Any other type uses the text after the last dot of the
     * stored version, so "7.5.31" gives "31", and a version without a dot is returned whole
     * because lastIndexOf gives -1.
     */
    private String getCyVersion() {
        if ("2".equals(BuffetPrefs.getType())) {
            return "tcslcy6";
        }
        String version = BuffetPrefs.getVersion();
        return version.substring(version.lastIndexOf(".") + 1);
    }

    public Double getBalance() {
        return balance;
    }

    /**
     * Returns 1 for type "1" and 0 for any other value, including null.
     */
    private int getCyType() {
        return "1".equals(BuffetPrefs.getType()) ? 1 : 0;
    }

    /**
     * Methods the page calls by name; WebView runs them off the main thread, which is why they
     * post LiveData values rather than set them.
     */
    public class JsBridge {
        /**
         * Answers the page's setup request by posting a setData call that carries the parameters
         * from buildCrmParam.
         */
        @JavascriptInterface
        public void getData() {
            String jsContent = "javascript:setData(" + gson.toJson(buildCrmParam()) + ");";
            LogUtil.logError(jsContent);
            AppLog.logWithTag("[JS][getData]", jsContent);
            jsCommand.postValue(jsContent);
        }

        /**
         * Records the card the page selected, so getCardNo and getCrmTypeId return it, shows its
         * balance text, and starts a member price fetch through the base class.
         */
        @JavascriptInterface
        public void calcPrice(String cardNo, String cardType, String cardBalance) {
            LogUtil.logError("cardNo=" + cardNo + ", cardType="+ cardType +", cardBalance=" + cardBalance);
            AppLog.logWithTag("[JS][calcPrice]", "cardNo=" + cardNo + ", cardType="+ cardType +", cardBalance=" + cardBalance);
            Crm7ViewModel.this.cardType = cardType;
            Crm7ViewModel.this.cardNo = cardNo;
            showCardBalance(cardBalance);
            refreshCardPrice();
        }

        /**
         * Parses the page's error JSON; codes 101 and 102 both hide the keypad and tip, and any
         * other code is only logged.
         */
        @JavascriptInterface
        public void notifyError(String error) {
            LogUtil.logError(error);
            AppLog.logWithTag("[JS][notifyError]", error);
            ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
            LogUtil.logError("errorCode=" + errorBean.getErrorCode() + ", errorMsg=" + errorBean.getErrorMsg());
            AppLog.logWithTag("[JS][notifyError]", "errorCode=" + errorBean.getErrorCode() + ", errorMsg=" + errorBean.getErrorMsg());
            if (errorBean.getErrorCode() == 101) {
                keypadVisibility.postValue(View.INVISIBLE);
                tipVisibility.postValue(View.INVISIBLE);
            } else if (errorBean.getErrorCode() == 102) {
                keypadVisibility.postValue(View.INVISIBLE);
                tipVisibility.postValue(View.INVISIBLE);
            } else {
                errorBean.getErrorCode();
            }
        }

        /**
         * Stores the amount still owed and the card balance; updateStatusVisibility reads
         * memberPriceResponse, so a member price result must already exist.
         */
        @JavascriptInterface
        public void notifyNeedPay(String notifyContent) {
            LogUtil.logError(notifyContent);
            AppLog.logWithTag("[JS][notifyNeedPay]", notifyContent);
            extraMoneyBean = gson.fromJson(notifyContent, ExtraMoneyBean.class);
            showCardBalance(String.valueOf(extraMoneyBean.getCardBalance()));
            updateStatusVisibility(extraMoneyBean.getExtraMoney());
        }

        /**
         * Replaces the charge amount sent by the page with the bill amount from the last setPrice
         * data, so itemBean must already be set.
         */
        @JavascriptInterface
        public void notifyCharge(String jsonContent) {
            LogUtil.logError(jsonContent);
            AppLog.logWithTag("[JS][notifyCharge]", jsonContent);
            ChargeBean chargeBean = gson.fromJson(jsonContent, ChargeBean.class);
            chargeBean.setChargeMoney(itemBean.getBillRealMoney());
            chargeResult.postValue(chargeBean);
        }

        @JavascriptInterface
        public void swipeCard() {
        }
        @JavascriptInterface
        public void scan() {
        }
        /**
         * Turns the page's consume result into pay data on payViewModel. The non-canyin path adds
         * a card consume request. The canyin path builds card data and adds a settle request when
         * nothing more is owed.
         */
        @JavascriptInterface
        public void consumeScc(String consumeInfo) {
            preConsumeBean = gson.fromJson(consumeInfo, Crm7PreConsumeBean.class);
            LogUtil.logError("consumeScc received");
            AppLog.logWithTag("[JS][consumeScc]", "consume info received");

            // The result is acted on only while payViewModel is in settle. Clearing the flag
            // straight away makes a second delivery for the same settle return here.
            if (!payViewModel.isInSettle()) {
                return;
            }
            payViewModel.setInSettle(false);

            fillCrmData(preConsumeBean);


            if (AppConstants.isSelfOrConnectedCanyin()) {
                cyData = buildCyData(preConsumeBean);
                // With money still owed online or a deposit due, only the card data is handed
                // over. With neither, the settle request built from that data is added as well.
                if (extraMoneyBean.getExtraMoney() > 0.0 || memberPriceResponse.getDeposit() > 0.0) {
                    orderResult.postValue(memberPriceResponse);
                    payViewModel.setCrmDataCy(cyData);
                    payStarted.postValue(true);
                } else {
                    orderResult.postValue(memberPriceResponse);
                    payViewModel.setCrmDataCy(cyData).addCrm7CySettle(buildSettleRequest(cyData));
                    payStarted.postValue(true);
                }
            } else {
                // Argument order matters: buildCrmRequest runs first and refreshes crmData, and
                // then setCrmData stores it.
                orderResult.postValue(memberPriceResponse);
                payViewModel.addCrm7Pay(buildCrmRequest(preConsumeBean)).setCrmData(crmData);
                payStarted.postValue(true);
            }
        }

        @JavascriptInterface
        public void logMessage(String message) {
            LogUtil.logError(message);
            AppLog.logWithTag("[JS][logMessage]", message);
        }
    }

    /**
     * Product 1 and the bigScreen device are fixed. Charging is offered only when the support
     * value is 1 and charging is enabled. Numeric config values are sent as strings, and cardNo is
     * null until calcPrice or setCardNo sets it.
     */
    private CrmParam buildCrmParam() {
        CrmParam crmParam = new CrmParam();

        crmParam.setProduct(1);
        crmParam.setCardNo(cardNo);
        crmParam.setDevice("bigScreen");
        crmParam.setCyType(getCyType());
        crmParam.setSupportCharge(BuffetPrefs.getSupportCharge() == 1 && BuffetPrefs.isEnableCharge());

        crmParam.setAppId(appConfig.appId);
        crmParam.setBaseUrl(appConfig.address);
        crmParam.setCompanyId(String.valueOf(appConfig.companyId));
        crmParam.setShopId(String.valueOf(appConfig.shopId));
        crmParam.setTerminalCode(String.valueOf(appConfig.terminalCode));

        return crmParam;
    }

    @Override
    public String getCardNo() {
        return cardNo;
    }

    @Override
    protected int getMemberPriceFlag() {
        return 1;
    }

    private void refreshCardPrice() {
        fetchMemberPrice(false);
    }

    @Override
    protected String getCrmTypeId() {
        return cardType;
    }

    /**
     * Pushes the member prices to the page, enables member pricing and shows the keypad.
     */
    @Override
    protected void showPriceResult() {
        sendPriceToJs(memberPriceResponse);
        setMemberPriceEnabled(true);
        keypadVisibility.postValue(View.VISIBLE);
    }

    /**
     * Falls back to the unmodified order and lets the user settle.
     */
    @Override
    protected void hidePriceResult() {
        orderResult.postValue(addOrderResponse);
        settleEnabled.postValue(true);
    }

    /**
     * Builds two views of the bill: originData with list prices, and itemBean with member prices
     * that wraps originData. In both, the ticket deduction wins over the aggregated deduction.
     * With mt params and a ticket deduction of 30 on a receive price of 100, the bill and card
     * amounts are 70. Otherwise a positive aggregated deduction is subtracted when other pay ways
     * exist. Failing both, the receive price is used.
     */
    private void sendPriceToJs(AddOrderResponse result) {
        CrmItemBean originData = new CrmItemBean();

        if (!ListUtils.isEmpty(addOrderResponse.getMtParams()) && addOrderResponse.getTicketDeductPrice() > 0) {
            originData.setBillRealMoney(MoneyUtils.subtract(addOrderResponse.getReceivePrice(), addOrderResponse.getTicketDeductPrice()));
            originData.setCardShouldPay(MoneyUtils.subtract(addOrderResponse.getReceivePrice(), addOrderResponse.getTicketDeductPrice()));
        } else if (!ListUtils.isEmpty(addOrderResponse.getOtherPaywayList()) && addOrderResponse.getJuHeTicketDeductPrice() > 0) {
            originData.setBillRealMoney(MoneyUtils.subtract(addOrderResponse.getReceivePrice(), addOrderResponse.getJuHeTicketDeductPrice()));
            originData.setCardShouldPay(MoneyUtils.subtract(addOrderResponse.getReceivePrice(), addOrderResponse.getJuHeTicketDeductPrice()));
        } else {
            originData.setBillRealMoney(addOrderResponse.getReceivePrice());
            originData.setCardShouldPay(addOrderResponse.getReceivePrice());
        }

        originData.setDeposit(result.getDeposit());

        originData.setItemClassList(new ArrayList<>());
        originData.setItemList(new ArrayList<>());

        // 是否有其他减免
        originData.setHasOtherReduction(0);

        //初始化菜品明细列表
        fillItems(originData, result);

        // The branch is chosen from addOrderResponse, but the base amount is result's receive
        // price, so member pricing changes the base while the deduction stays the order's.
        itemBean = new CrmItemBean();
        itemBean.setOriginData(originData);

        if (!ListUtils.isEmpty(addOrderResponse.getMtParams()) && addOrderResponse.getTicketDeductPrice() > 0) {
            itemBean.setBillRealMoney(MoneyUtils.subtract(result.getReceivePrice(), addOrderResponse.getTicketDeductPrice()));
            itemBean.setCardShouldPay(MoneyUtils.subtract(result.getReceivePrice(), addOrderResponse.getTicketDeductPrice()));
        } else if (!ListUtils.isEmpty(addOrderResponse.getOtherPaywayList()) && addOrderResponse.getJuHeTicketDeductPrice() > 0) {
            itemBean.setBillRealMoney(MoneyUtils.subtract(result.getReceivePrice(), addOrderResponse.getJuHeTicketDeductPrice()));
            itemBean.setCardShouldPay(MoneyUtils.subtract(result.getReceivePrice(), addOrderResponse.getJuHeTicketDeductPrice()));
        } else {
            itemBean.setBillRealMoney(result.getReceivePrice());
            itemBean.setCardShouldPay(result.getReceivePrice());
        }

        itemBean.setDeposit(result.getDeposit());

        // 是否有其他减免
        itemBean.setHasOtherReduction(result.getReceivePrice() != result.getTotalPrice() ? 1 : 0);

        //初始化菜品明细列表
        fillMemberItems(itemBean, result);

        // setPrice receives only itemBean; originData travels inside it.
        String jsContent = "javascript:setPrice(" + gson.toJson(itemBean) + ");";
        LogUtil.logError(jsContent);
        AppLog.logWithTag("[JS][callJsNewPrice]", jsContent);
        jsCommand.postValue(jsContent);
    }

    /**
     * Groups items by class id. The list keeps classes in first-seen order and the map finds
     * classes already added. Each class adds the item count and member price times count, so 12.5
     * x 2 and 8 x 1 in one class give count 3 and money 33. Counts are parsed from strings, and a
     * non-numeric count throws out of this method.
     */
    private void fillMemberItems(CrmItemBean priceBean, AddOrderResponse orderResponse) {
        Map<String, CrmItemBean.ItemClassListBean> classBeanMap = new HashMap<>();
        List<CrmItemBean.ItemClassListBean> classList = new ArrayList<>();
        List<CrmItemBean.ItemListBean> itemList = new ArrayList<>();

        priceBean.setItemClassList(classList);
        priceBean.setItemList(itemList);

        for (ItemListBean foodEntity : orderResponse.getItemList()) {
            CrmItemBean.ItemClassListBean classBean = classBeanMap.get(foodEntity.getClassId());
            if (null == classBean) {
                classBean = new CrmItemBean.ItemClassListBean();
                classBean.setClassCode(foodEntity.getClassCode());
                classBean.setCode(foodEntity.getClassId());
                classBean.setClassName(foodEntity.getClassName());

                classBeanMap.put(foodEntity.getClassId(), classBean);
                classList.add(classBean);
            }
            CrmItemBean.ItemListBean itemBean = new CrmItemBean.ItemListBean();
            itemList.add(itemBean);

            itemBean.setCode(foodEntity.getCode());
            itemBean.setItemClassId(foodEntity.getClassId());
            itemBean.setName(foodEntity.getName());
            itemBean.setMoney(foodEntity.getMemberPrice());
            itemBean.setCount(Double.parseDouble(foodEntity.getCount()));
            try {
                // The size id from index 14 on is parsed as a number. If the id is null, too short
                // or not numeric, the exception is swallowed and neither size field is set.
                itemBean.setNormId(Long.parseLong(foodEntity.getItemSizeId().substring(14)));
                itemBean.setNormName(foodEntity.getSize());
            } catch (Exception e) {}

            classBean.setCount(MoneyUtils.add(classBean.getCount(), itemBean.getCount()));
            classBean.setMoney(MoneyUtils.add(classBean.getMoney(), MoneyUtils.multiply(itemBean.getMoney(),itemBean.getCount())));
        }
    }

    /**
     * Uses the same grouping as fillMemberItems but takes each item's list price, for the page's
     * original-price data.
     */
    private void fillItems(CrmItemBean priceBean, AddOrderResponse orderResponse) {
        Map<String, CrmItemBean.ItemClassListBean> classBeanMap = new HashMap<>();
        List<CrmItemBean.ItemClassListBean> classList = new ArrayList<>();
        List<CrmItemBean.ItemListBean> itemList = new ArrayList<>();

        priceBean.setItemClassList(classList);
        priceBean.setItemList(itemList);

        for (ItemListBean foodEntity : orderResponse.getItemList()) {
            CrmItemBean.ItemClassListBean classBean = classBeanMap.get(foodEntity.getClassId());
            if (null == classBean) {
                classBean = new CrmItemBean.ItemClassListBean();
                classBean.setClassCode(foodEntity.getClassCode());
                classBean.setCode(foodEntity.getClassId());
                classBean.setClassName(foodEntity.getClassName());

                classBeanMap.put(foodEntity.getClassId(), classBean);
                classList.add(classBean);
            }
            CrmItemBean.ItemListBean itemBean = new CrmItemBean.ItemListBean();
            itemList.add(itemBean);

            itemBean.setCode(foodEntity.getCode());
            itemBean.setItemClassId(foodEntity.getClassId());
            itemBean.setName(foodEntity.getName());
            itemBean.setMoney(foodEntity.getPrice());
            itemBean.setCount(Double.parseDouble(foodEntity.getCount()));
            try {
                itemBean.setNormId(Long.parseLong(foodEntity.getItemSizeId().substring(14)));
                itemBean.setNormName(foodEntity.getSize());
            } catch (Exception e) {}

            classBean.setCount(MoneyUtils.add(classBean.getCount(), itemBean.getCount()));
            classBean.setMoney(MoneyUtils.add(classBean.getMoney(), MoneyUtils.multiply(itemBean.getMoney(),itemBean.getCount())));
        }
    }

    /**
     * Only posts notifyPreConsume and waits for nothing. The pay argument becomes useBalance,
     * while disableUseBalance is always true.
     */
    private void buildMemberPriceRequest(boolean pay) {
        final NotifyConsumeBean notifyConsumeBean = new NotifyConsumeBean();
        notifyConsumeBean.setUseBalance(pay);
        notifyConsumeBean.setDisableUseBalance(true);
        String jsContent = "javascript:notifyPreConsume(" + gson.toJson(notifyConsumeBean) + ");";
        LogUtil.logError(jsContent);
        AppLog.logWithTag("[JS][notifyPreConsume]", jsContent);
        jsCommand.postValue(jsContent);
    }

    public void setPayViewModel(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;
    }

    /**
     * Formats the balance string and prefixes it with the card balance label and the currency
     * symbol.
     */
    private void showCardBalance(String balance) {
        balanceText.postValue("卡余额：" + PriceUnits.getCurrencySymbol() + MoneyFormatUtils.format(balance));
    }

    /**
     * While money is still owed or a deposit is due, the keypad shows and the tip hides; when both
     * are zero, the tip shows instead.
     */
    private void updateStatusVisibility(double extraMoney) {
        if (extraMoney > 0.0 || memberPriceResponse.getDeposit() > 0) {
            keypadVisibility.postValue(View.VISIBLE);
            tipVisibility.postValue(View.INVISIBLE);
        } else {
            keypadVisibility.postValue(View.INVISIBLE);
            tipVisibility.postValue(View.VISIBLE);
        }
    }

    /**
     * Online money is the extra amount plus the deposit. Take and last totals start as receive
     * price plus deposit. In the canyin modes, positive card amounts replace them with card amount
     * plus deposit plus aggregated deduction: card due 70, deposit 20 and deduction 10 give 100.
     */
    private CySettleRequest buildSettleRequest(final PayCrmDataCy crmDataCy) {
        final PreSettleRequest request = new PreSettleRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(Long.parseLong(addOrderResponse.getBsId()));
        request.setBsNo(addOrderResponse.getBsNo());
        request.setBuffetDeposit(addOrderResponse.getDeposit());
        request.setSelfService(true);
        request.setOnlineMoney(extraMoneyBean.getExtraMoney() + addOrderResponse.getDeposit());

        request.setTakeMoney(MoneyUtils.add(addOrderResponse.getReceivePrice(), addOrderResponse.getDeposit()));
        request.setLastTotal(MoneyUtils.add(addOrderResponse.getReceivePrice(), addOrderResponse.getDeposit()));

        request.setMtParams(addOrderResponse.getMtParams());

        if (AppConstants.isSelfOrConnectedCanyin()) {
            if (itemBean.getCardShouldPay() > 0) {
                request.setLastTotal(MoneyUtils.add(itemBean.getCardShouldPay(), addOrderResponse.getDeposit(), addOrderResponse.getJuHeTicketDeductPrice()));
            }

            if (itemBean.getBillRealMoney() > 0) {
                request.setTakeMoney(MoneyUtils.add(itemBean.getBillRealMoney(), addOrderResponse.getDeposit(), addOrderResponse.getJuHeTicketDeductPrice()));
            }

            // Appends a member card pay way to the order's own list and sorts it after the
            // existing entries; in these modes each call adds another entry to that shared list.
            JuHePayWayBean juHePayWayBean = new JuHePayWayBean();
            juHePayWayBean.setPaywayId("3");
            juHePayWayBean.setPaywayTypeId("508");
            juHePayWayBean.setPaywayName("会员卡");
            juHePayWayBean.setIsDeposit(0);
            juHePayWayBean.setPayMoney(itemBean.getCardShouldPay());
            juHePayWayBean.setTakeMoney(itemBean.getBillRealMoney());
            juHePayWayBean.setCrms(crmDataCy);
            juHePayWayBean.setSortOrder(addOrderResponse.getOtherPaywayList().size() + 1);

            addOrderResponse.getOtherPaywayList().add(juHePayWayBean);
        }

        // The same list object, now holding the card entry, goes on the request.
        request.setPaywayList(addOrderResponse.getOtherPaywayList());

        request.setCrms(crmDataCy);

        return request;
    }

    /**
     * The card amount and the integral sum come from the preConsumeBean field, not the argument.
     * They match the other values only when both are the same object, as in consumeScc.
     */
    public PayCrmDataCy buildCyData(Crm7PreConsumeBean crmResult) {
        PayCrmDataCy cyData = new PayCrmDataCy();

        cyData.setBsId(Long.parseLong(addOrderResponse.getBsId()));
        cyData.setCardNo(crmResult.getCardNo());
        cyData.setPassword(crmResult.getPassword());

        cyData.setPeruseMoney(preConsumeBean.getCardAllMoney());  /* 应扣金额 */
        cyData.setConsumeMoney(crmResult.getConsumeMoney());      /* 本金 */
        cyData.setConsumeTicketMoney(crmResult.getAllVoucherAmount());
        cyData.setConsumeScoreMoney(crmResult.getScoreConverMoney());
        cyData.setConsumeScore(crmResult.getConsumeScore());
        cyData.setConsumeAllMoney(crmResult.getCardAllMoney());
        cyData.setVoucherConverMoney(crmResult.getVoucherConverMoney());
        // Integral money is the card total plus the score and voucher conversions: 50, 5 and 10
        // give 65.
        cyData.setConsumeIntegralMoney(MoneyUtils.add(
                preConsumeBean.getCardAllMoney(),
                crmResult.getScoreConverMoney(),
                crmResult.getVoucherConverMoney())
        );
        cyData.setIsMemberprice(1);
        cyData.setCouponUsed(crmResult.getCouponUsedJson());
        cyData.setDeductItemList(gson.toJson(crmResult.getDeductItemList()));

        return cyData;
    }

    /**
     * When the page cancelled member pricing, prices are fetched again, and consumeStarted fires
     * only after the new order is posted; errors clear loading and show the message. Otherwise
     * consumeStarted fires at once. A need-pay notice must have arrived first.
     */
    public void submitConsume() {
        if (extraMoneyBean.isCancelMemberPrice()) {
            loading.setValue(true);

            requestMemberPrice(new Observer<AddOrderResponse>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onNext(AddOrderResponse addOrderResponse) {
                    handleAddOrderResponse(addOrderResponse);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    loading.setValue(false);
                    toastMessage.postValue(e.getMessage());
                }

                @Override
                public void onComplete() {
                }

                private void handleAddOrderResponse(AddOrderResponse response) {
                    loading.setValue(false);
                    orderResult.postValue(response);
                    consumeStarted.setValue(true);

                }
            });

        } else {
            consumeStarted.setValue(true);
        }
    }

    /**
     * Copies the page's consume result into a card consume request. It adds the order ids and the
     * member-priced item lists from itemBean, and updates crmData as a side effect.
     */
    public Crm7Request<Crm7ConsumeRequest> buildCrmRequest(Crm7PreConsumeBean cardResult) {
        Crm7Request<Crm7ConsumeRequest> crmRequest = new Crm7Request<>();
        BuffetPrefs.getCrm7();
        crmRequest.setAppId(appConfig.appId);
        crmRequest.setCompanyId(appConfig.companyId);

        Crm7ConsumeRequest consumeRequest = new Crm7ConsumeRequest();
        crmRequest.setData(consumeRequest);

        consumeRequest.setAccessToken(cardResult.getAccessToken());
        consumeRequest.setShopId(cardResult.getShopId());
        consumeRequest.setTerminalCode(cardResult.getTerminalCode());
        consumeRequest.setDevice(cardResult.getDevice());
        consumeRequest.setCrmTsCode(cardResult.getCrmTsCode());
        // For type "1" on newer versions, the third-party code is the bill number combined with
        // the crm timestamp; otherwise it is the bill number alone.
        if ("1".equals(BuffetPrefs.getType()) && VersionCheck.isBeyond7_5_31_175()) {
            consumeRequest.setThirdTsCode(addOrderResponse.getBsNo() + addOrderResponse.getCrmTimeStamp());
        } else {
            consumeRequest.setThirdTsCode(addOrderResponse.getBsNo());
        }

        consumeRequest.setThirdTsPk(addOrderResponse.getBsId());
        consumeRequest.setCardNo(cardResult.getCardNo());
        consumeRequest.setPassword(cardResult.getPassword());
        consumeRequest.setBillRealMoney(cardResult.getBillRealMoney());
        consumeRequest.setConsumeScore(cardResult.getConsumeScore());
        consumeRequest.setConsumeMoney(cardResult.getConsumeMoney());
        consumeRequest.setScoreConverMoney(cardResult.getScoreConverMoney());
        consumeRequest.setAllVoucherAmount(cardResult.getAllVoucherAmount());
        consumeRequest.setVoucherConverMoney(cardResult.getVoucherConverMoney());
        consumeRequest.setCardAllMoney(cardResult.getCardAllMoney());
        consumeRequest.setCouponUsedJson(cardResult.getCouponUsedJson());
        consumeRequest.setOtherPayIgnoreMoney(0.0);

        consumeRequest.setHasOtherReduction(cardResult.getHasOtherReduction());
        consumeRequest.setCyversion(getCyVersion());

        consumeRequest.setIsMobileIn(cardResult.getIsMobileIn());
        consumeRequest.setVerifyingCode(cardResult.getVerifyingCode());

        consumeRequest.setItemClassList(itemBean.getItemClassList());
        consumeRequest.setItemList(itemBean.getItemList());

        crmData.setShopId(cardResult.getShopId());
        crmData.setTerminalId(cardResult.getTerminalCode());

        fillCrmData(cardResult);

        return crmRequest;
    }

    /**
     * Cash and balance both take the consume money. Each call creates a new coupon list, so
     * repeated calls do not duplicate coupons.
     */
    private void fillCrmData(Crm7PreConsumeBean cardResult) {
        crmData.setCardNo(String.valueOf(cardResult.getCardNo()));/* 会员ID */
        crmData.setCrmPayId(String.valueOf(cardResult.getCrmTsCode()));

        crmData.setMoneyTotal(cardResult.getCardAllMoney()); // 总金额
        crmData.setcCash(cardResult.getConsumeMoney());
        crmData.setMoneyBalance(cardResult.getConsumeMoney());
        crmData.setMoneyScore(cardResult.getScoreConverMoney());
        crmData.setmIntegral(cardResult.getConsumeScore());
        crmData.setMoneyCoupon(cardResult.getVoucherConverMoney());
        crmData.setCoupon(new ArrayList<PayCouponData>());
        crmData.setCouponUsed(cardResult.getCouponUsedJson());
        crmData.setDeductItemList(gson.toJson(cardResult.getDeductItemList()));
        // Buy money is summed over the coupons in the used JSON: buy money 5 and 3 give 8. Null
        // JSON, or JSON that parses to null, leaves 0 and an empty list.
        double ticketBuyMoney = 0;
        if (cardResult.getCouponUsedJson() != null) {
            List<ConsumeCoupon> coupons = new Gson().fromJson(cardResult.getCouponUsedJson(), new TypeToken<List<ConsumeCoupon>>(){}.getType());
            if (null != coupons) {
                for (ConsumeCoupon c : coupons) {
                    PayCouponData couponData = new PayCouponData();
                    couponData.setNo(String.valueOf(c.getCouponId()));/* 优惠券号码 */
                    crmData.getCoupon().add(couponData);
                    ticketBuyMoney += c.getBuyMoney();
                }
            }
        }
        crmData.setcTicketBuyMoney(ticketBuyMoney);/* 购买券金额 */
    }

    public void onTicketScanned(CharSequence text) {
        // Empty scans are ignored. The code is stored before settling so that checkTicket can send
        // it. The loading flag is cleared in the checkTicket callbacks, or at once when the page
        // has not yet sent its need-pay notice.
        if (text.length() == 0) {
            return;
        }
        loading.setValue(true);
        ticketCode = text.toString();
        ticketScanned.setValue(true);

        // Posts notifyPreConsume without the balance, or only shows the page-error toast when no
        // need-pay notice exists.
        settleWithoutPay();
        if (null == extraMoneyBean) {
            loading.setValue(false);
        }

        LogUtil.logError("ticketCode=" + ticketCode);
        AppLog.logWithTag("Scan_Ticket", "accept code " + ticketCode);
    }

    /**
     * Sends the scanned code together with the part of the receive price the card did not cover:
     * receive 100 and card total 70 give 30, which is also stored in balance. The canyin modes
     * take the card total from cyData and the others from crmData, so consumeScc must have run. A
     * non-numeric bill id throws before any request is sent.
     */
    public void checkTicket() {
        CheckMTTicketRequest request = new CheckMTTicketRequest();
        request.setDevId(BuffetPrefs.getDeviceId());
        request.setTicketCode(ticketCode);
        request.setSettle(true);
        request.setBsId(Long.parseLong(memberPriceResponse.getBsId()));
        if (AppConstants.isSelfOrConnectedCanyin()) {
            request.setBalance(MoneyUtils.subtract(memberPriceResponse.getReceivePrice(), cyData.getConsumeAllMoney()));
        } else {
            request.setBalance(MoneyUtils.subtract(memberPriceResponse.getReceivePrice(), crmData.getMoneyTotal()));
        }

        balance = request.getBalance();

        // The request subscribes on the io scheduler and its results arrive on the main thread, so
        // the callbacks may use setValue; both callbacks end loading.
        BuffetClient.getInstance().getBuffetService().checkTicket(request)
                .flatMap(response-> unwrapPriceResult(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CompositeObserver<CheckMTTicketResponse>(getDisposables()) {

                    @Override
                    public void onNext(CheckMTTicketResponse checkTicketResult) {
                        handleTicketResponse(checkTicketResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }

                    private void handleTicketResponse(CheckMTTicketResponse checkTicketResult) {
                        loading.setValue(false);
                        ticketResult.setValue(checkTicketResult);
                    }
                });
    }

    /**
     * Declared to throw so it fits RxJava's flatMap function, which may throw;
     * BuffetResponseFlatMap turns the wrapped response into the next source.
     */
    private static ObservableSource unwrapPriceResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }
}
