/*
 * Runs the card top-up flow for the charge pages. readCard2 looks up a card in the CRM service and
 * shows its balance, validity and type. It then loads the charge rules for that card type and
 * turns them into labelled list items. submitCharge fetches a third-party serial from the buffet
 * service when the current attempt has none, then posts the top-up to the CRM service. Each
 * network chain runs on the io scheduler and delivers its results on the main thread through the
 * observable fields and LiveData below. chargeState carries the attempt's data between these
 * calls.
 */
package cn.com.pelribex.buffet.page.charge;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.GetChargeTsRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.ChargeRulesRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.Crm7Request;
import cn.com.pelribex.buffet.model.bean.request.crm7.CrmTsRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.ReadCardRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.GetChargeTsResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ChargeRule;
import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;
import cn.com.pelribex.buffet.model.bean.response.crm7.CrmTsResponse;
import cn.com.pelribex.buffet.model.bean.response.crm7.ReadCardResponse;
import cn.com.pelribex.buffet.model.config.Crm7Config;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7ResultFlatMap;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChargeViewMode extends BaseViewModel {

    public ObservableField<CharSequence> balanceText = new ObservableField<>();
    public ObservableField<String> cardNoText = new ObservableField<>();
    public ObservableField<String> validityText = new ObservableField<>();
    public ObservableField<String> cardTypeText = new ObservableField<>();

    /**
     * Receives one list per rule load; the list is empty when the service returns no rules or
     * every rule is filtered out.
     */
    public MutableLiveData<List<ChargeRuleItem>> chargeRules = new MutableLiveData<>();
    public MutableLiveData<ChargeState> chargeStateLive = new MutableLiveData<>();
    /**
     * Set only when reading the card fails, not when rule loading or charging fails.
     */
    public MutableLiveData<Boolean> errorOccurred = new MutableLiveData<>();

    /**
     * Replaced after each successful charge. A failed charge keeps the instance, including any
     * serial already fetched, so a retry reuses that serial.
     */
    private ChargeState chargeState = new ChargeState();
    private Crm7Config appConfig = new Crm7Config();
    /**
     * Threshold for fillRules: only rules whose limit money is above this value are offered. It
     * must be set before the rules load to take effect.
     */
    private double balance;

    public ChargeViewMode(Application application) {
        super(application);
    }

    /**
     * Shows the typed number at once; showCardInfo later overwrites it with the number the server
     * returns.
     */
    public void readCard2(String number) {
        cardNoText.set(number);
        chargeState.setCardNo(number);
        loading.setValue(true);
        // The envelope is unwrapped by Crm7ResultFlatMap, so a failed CRM result reaches onError
        // as well as network errors.
        Crm7Client.getInstance().getCrm7Service().readCard(buildReadCardRequest(number))
                .flatMap(ChargeViewMode::unwrapReadCard)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<ReadCardResponse>(getDisposables()) {
                    @Override
                    public void onNext(ReadCardResponse value) {
                        handleReadCard(value);
                    }

                    public void handleReadCard(ReadCardResponse response) {
                        loading.setValue(false);
                        showCardInfo(response.getCardInfoBean());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue(e.getMessage());
                        errorOccurred.setValue(true);
                    }
                });
    }

    private static ObservableSource<ReadCardResponse> unwrapReadCard(Crm7Response response) throws Exception {
        return Crm7ResultFlatMap.result(response);
    }

    private void showCardInfo(ReadCardResponse.CardInfoBean bean) {
        // A successful response without card info only shows the error toast; no rules are loaded
        // and the earlier card fields stay as they were.
        if (bean == null) {
            toastMessage.setValue(getString(R.string.cardno_error));
            return;
        }

        chargeState.setCardNo(String.valueOf(bean.getNumber()));
        chargeState.setCardInfo(bean);
        cardNoText.set(chargeState.getCardNo());
        balanceText.set(MoneyUtils.formatBalance(bean.getCardBalance()));
        // A validity type of 1 shows the permanent text; any other value shows the date prefix
        // followed by the end time.
        if (bean.getValidateType() == 1) {
            validityText.set(getString(R.string.permanent));
        } else {
            validityText.set(getString(R.string.valide_date_dot) + bean.getValidateEndTime());
        }
        cardTypeText.set(bean.getCardType());
        // Rule loading is chained here, so rules always match the card type of the last card read.
        loadChargeRules(bean.getCardTypeId());
    }

    /**
     * Unwraps the CRM result, then maps the rule list to display items in buildRuleSource before
     * it reaches the main thread.
     */
    private void loadChargeRules(long cardTypeId) {
        loading.setValue(true);
        Crm7Client.getInstance().getCrm7Service().getChargeRules(buildChargeRulesRequest(cardTypeId))
                .flatMap(ChargeViewMode::unwrapChargeRules)
                .flatMap(this::buildRuleSource)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<List<ChargeRuleItem>>(getDisposables()) {
                    @Override
                    public void onNext(List<ChargeRuleItem> value) {
                        handleChargeRules(value);
                    }

                    public void handleChargeRules(List<ChargeRuleItem> list) {
                        loading.setValue(false);
                        chargeRules.setValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    private static ObservableSource<List<ChargeRule>> unwrapChargeRules(Crm7Response<List<ChargeRule>> response) throws Exception {
        return Crm7ResultFlatMap.result(response);
    }

    /**
     * Adapter with the throws signature that flatMap expects.
     */
    private ObservableSource<List<ChargeRuleItem>> buildRuleSource(List<ChargeRule> rules) throws Exception {
        return createRuleSource(rules);
    }

    private ObservableSource<List<ChargeRuleItem>> createRuleSource(List<ChargeRule> rules) {
        // Cold source: fillRules runs each time it is subscribed.
        return emitter -> fillRules(rules, emitter);
    }

    /**
     * Emits exactly one list and then completes, even when rules is null, in which case the list
     * is empty.
     */
    private void fillRules(List<ChargeRule> rules, Observer emitter) {
        List<ChargeRuleItem> chargeRuleItemList = new ArrayList<>();
        if (rules != null) {
            for (ChargeRule rule : rules) {
                // Rules at or below the balance are skipped; for example, with a balance of 50, a
                // rule with a limit of 50 is dropped and one with 100 is kept.
                if (rule.getLimitMoney() <= balance) continue;

                ChargeRuleItem item = new ChargeRuleItem();
                item.setRule(rule);
                String label = null;
                // Type 0 gives a fixed amount and type 1 gives a percentage. For a rule with limit
                // 100 and type 0 with a gift of 20, the label joins the two prefix characters with
                // the formatted 100 and 20.
                if (rule.getGivingType() == 0) {
                    if (rule.getGivingMoney() > 0) {
                        label = "充" + MoneyUtils.formatMoney(rule.getLimitMoney())
                                + "赠" + MoneyUtils.formatMoney(rule.getGivingMoney());
                    }
                } else if (rule.getGivingType() == 1) {
                    if (rule.getGivingProportion() > 0) {
                        label = "充" + MoneyUtils.formatMoney(rule.getLimitMoney())
                                + "赠" + MoneyUtils.formatMoney(rule.getGivingProportion()) + "%";
                    }
                }
                // A type outside 0 and 1, or a gift of zero, leaves only the formatted limit
                // amount as the label.
                if (label == null) {
                    label = MoneyUtils.formatMoney(rule.getLimitMoney());
                }
                item.setLabel(label);

                chargeRuleItemList.add(item);
            }
        }
        emitter.onNext(chargeRuleItemList);
        emitter.onComplete();
    }

    /**
     * The outer envelope carries the app and company ids, and the data carries the shop, terminal
     * and the card number as the lookup value.
     */
    private Crm7Request<ReadCardRequest> buildReadCardRequest(String cardNo) {
        Crm7Request<ReadCardRequest> request = new Crm7Request<>();
        request.setAppId(appConfig.appId);
        request.setCompanyId(appConfig.companyId);
        ReadCardRequest requestData = new ReadCardRequest();
        request.setData(requestData);

        requestData.setShopId(appConfig.shopId);
        requestData.setTerminalCode(appConfig.terminalCode);
        requestData.setParamValue(cardNo);

        return request;
    }

    /**
     * Same envelope as the card read, plus the company id repeated inside the data and the card
     * type whose rules are wanted.
     */
    private Crm7Request<ChargeRulesRequest> buildChargeRulesRequest(long cardTypeId) {
        Crm7Request<ChargeRulesRequest> request = new Crm7Request<>();
        request.setAppId(appConfig.appId);
        request.setCompanyId(appConfig.companyId);
        ChargeRulesRequest chargeRulesRequest = new ChargeRulesRequest();
        request.setData(chargeRulesRequest);

        chargeRulesRequest.setShopId(appConfig.shopId);
        chargeRulesRequest.setTerminalCode(appConfig.terminalCode);
        chargeRulesRequest.setCompanyId(appConfig.companyId);
        chargeRulesRequest.setCardTypeId(cardTypeId);

        return request;
    }


    /**
     * The rule and type are stored before the call, so they stay in chargeState even if the charge
     * fails.
     */
    public void submitCharge(int tsTypeId, ChargeRule rule) {
        chargeState.setRule(rule);
        chargeState.setTsTypeId(tsTypeId);
        loading.setValue(true);
        createChargeObservable(tsTypeId, rule)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<CrmTsResponse>(getDisposables()) {
                    @Override
                    public void onNext(CrmTsResponse value) {
                        handleTsResponse(value);
                    }

                    public void handleTsResponse(CrmTsResponse response) {
                        loading.setValue(false);
                        // The response is stored before publishing, so observers of
                        // chargeStateLive see the full attempt.
                        chargeState.setTsResponse(response);
                        chargeStateLive.setValue(chargeState);
                        // The published state keeps its serial; the next charge starts without one.
                        String cardNo = chargeState.getCardNo();
                        chargeState = new ChargeState();
                        chargeState.setCardNo(cardNo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        e.printStackTrace();
                        toastMessage.setValue(e.getMessage());
                    }
                });
    }

    /**
     * Picks one of two chains depending on whether the current attempt already holds a third-party
     * serial.
     */
    private Observable<CrmTsResponse> createChargeObservable(int tsTypeId, ChargeRule rule) {
        boolean needCreateChargeTs = chargeState.getThirdTsCode() == null;
        if (!needCreateChargeTs) {
            // defer builds the CRM request only when the chain is subscribed, so the request reads
            // chargeState and the card text as they are at that moment.
            return Observable.defer(() -> Crm7Client.getInstance().getCrm7Service().getCrmTs(buildCrmTsRequest(tsTypeId, rule)))
                    .flatMap(ChargeViewMode::unwrapCrm);
        }

        //尚无第三方流水号时先获取
        GetChargeTsRequest request = new GetChargeTsRequest();
        // Both the amount and the paid amount are the rule's limit money; the gift is not included
        // here.
        request.setMoney(rule.getLimitMoney());
        request.setPayMoney(rule.getLimitMoney());
        request.setPosId(BuffetPrefs.getPosId());

        return BuffetClient.getInstance().getBuffetService().getChargeTs(request)
                .flatMap(ChargeViewMode::unwrapBuffet)
                .flatMap(response -> {
                    // Stored before the CRM request is built, because buildCrmTsRequest reads the
                    // serial code and key from chargeState.
                    chargeState.setThirdTsCode(response.getChargeTs());
                    chargeState.setThirdTsPk(response.getChargeTsPk());
                    return Crm7Client.getInstance().getCrm7Service().getCrmTs(buildCrmTsRequest(tsTypeId, rule));
                })
                .flatMap(ChargeViewMode::unwrapCrmTs);
    }

    /**
     * Unwraps the buffet service envelope; a failed result ends the chain in onError.
     */
    private static ObservableSource<GetChargeTsResponse> unwrapBuffet(BuffetResponse<GetChargeTsResponse> response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * Unwraps the CRM charge result for the chain that first fetches a serial.
     */
    private static ObservableSource<CrmTsResponse> unwrapCrmTs(Crm7Response<CrmTsResponse> response) throws Exception {
        return Crm7ResultFlatMap.result(response);
    }

    /**
     * Unwraps the CRM charge result for the chain that reuses an existing serial.
     */
    private static ObservableSource<CrmTsResponse> unwrapCrm(Crm7Response<CrmTsResponse> crm) throws Exception {
        return Crm7ResultFlatMap.result(crm);
    }

    /**
     * Builds the CRM charge request from the shown card number, the chosen type and rule, and the
     * serial held in chargeState.
     */
    private Crm7Request<CrmTsRequest> buildCrmTsRequest(int payTypeId, ChargeRule rule) {
        Crm7Request<CrmTsRequest> request = new Crm7Request<>();
        request.setAppId(appConfig.appId);
        request.setCompanyId(appConfig.companyId);
        CrmTsRequest requestData = new CrmTsRequest();
        request.setData(requestData);
        // The card number comes from the displayed text. Text that is not a number makes parseLong
        // throw inside the chain, which ends it in onError.
        requestData.setCardNo(Long.parseLong(cardNoText.get()));
        requestData.setTsTypeId(payTypeId);
        requestData.setTsTypeName(AppConstants.getLegacyPayTypeName(payTypeId));
        requestData.setShopId(appConfig.shopId);
        requestData.setTerminalCode(appConfig.terminalCode);
        requestData.setThirdTsCode(chargeState.getThirdTsCode());
        requestData.setThirdTsPk(chargeState.getThirdTsPk());
        requestData.setValue(rule.getLimitMoney());
        // A custom gift is flagged only when the rule gives something. Type 0 sends the fixed gift
        // money; any other case sends no gift fields.
        if (rule.getGivingType() == 0) {
            if (rule.getGivingMoney() > 0) {
                requestData.setIsCustomDonate(1);
                requestData.setCustomDonate(rule.getGivingMoney());
            }
        } else if (rule.getGivingType() == 1) {
            if (rule.getGivingProportion() > 0) {
                requestData.setIsCustomDonate(1);
                // The percentage is turned into an amount: a limit of 200 at 10 percent gives 200
                // * 10 / 100 = 20.
                requestData.setCustomDonate(rule.getLimitMoney() * rule.getGivingProportion() / 100);
            }
        }
        return request;
    }

    /**
     * Read by fillRules when the next rule list is built; it does not filter a list already shown.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }
}
