/*
 * Drives payment for one order: scanned codes and face data become server pay requests, and the
 * outcomes are published through LiveData fields. setOrderInfo, and setPayViewModel for the
 * pre-settlement path, must run before any payment, because the request builders read the stored
 * order response, amount and id. submitPayBarCode takes the payLocked flag and then takes one of
 * three routes: a token-plus-pre-settlement bar-code charge, a token fetch that publishes a
 * YuanBaoPayRequest, or startPayment's direct RSA request. Error branches that clear the flag
 * allow a retry. Face pay runs as a chain of SDK callbacks: init, raw data, server auth info,
 * recognition, a result report, then startPayment with pay type 6. The auth info cached in
 * faceData lets later runs go straight to recognition.
 */
package cn.com.pelribex.buffet.page.pay;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.FaceData;
import cn.com.pelribex.buffet.model.bean.request.GetTokenRequest;
import cn.com.pelribex.buffet.model.bean.request.PayBarRequest;
import cn.com.pelribex.buffet.model.bean.request.PreSettleRequest;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.FaceAuthRequest;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarCode;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarCodeItem;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.GetTokenResponse;
import cn.com.pelribex.buffet.model.bean.response.PayBarResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.bean.response.wux.FaceAuthResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.exceptions.OnlineServerException;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;
import cn.com.pelribex.buffet.model.http.rsa.BuffetRsaClient;
import cn.com.pelribex.buffet.model.http.rsa.HttpResult;
import cn.com.pelribex.buffet.model.http.rsa.HttpResultFlatMap;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.pay.OnlinePayPresenter;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScanViewModel extends BaseViewModel {
    // 扫码-异步事件
    public MutableLiveData<String> scanResult = new MutableLiveData<>();
    /**
     * Receives the request that buildYuanBaoRequest builds once a token arrives on the payType
     * 99999 path; no pay request is sent from this class on that path, and payLocked stays set
     * afterwards.
     */
    public MutableLiveData<YuanBaoPayRequest> yuanBaoPayRequest = new MutableLiveData<>();
    /**
     * Set to true when an attempt fails with a user-facing message; onScanResult's catch uses
     * postValue, and the other sites use setValue on the main thread.
     */
    public MutableLiveData<Boolean> errorEvent = new MutableLiveData<>();
    /**
     * Receives the server message only when startPayment fails with an OnlineServerException whose
     * error code equals HttpResultFlatMap.ERROR_433; that branch posts no toast and no errorEvent.
     */
    public MutableLiveData<String> orderErrorMessage = new MutableLiveData<>();
    /**
     * Holds the cleaned code from onScanResult, which starts no payment itself, so
     * submitPayBarCode has to be called separately.
     */
    public MutableLiveData<String> scanCodeValue = new MutableLiveData<>();
    /**
     * Together with orderId and orderResponse, this is written only by setOrderInfo and read each
     * time a pay request is built.
     */
    private double orderAmount;
    private String orderId;
    /**
     * Blocks duplicate submissions: submitPayBarCode sets it and the retryable failure branches
     * clear it, while paths that publish scanResult or a yuan bao request leave it set until
     * setPayLocked(false) is called.
     */
    private boolean payLocked = false;
    /**
     * emitPreSettle calls getCrmDataCy on this, so setPayViewModel must run before the
     * token-plus-pre-settlement path.
     */
    private PayViewModel payViewModel;
    /**
     * When true, submitPayBarCode skips the token and pre-settlement steps even in
     * self-or-connected mode.
     */
    private boolean skipToken = false;
    /**
     * buildYuanBaoRequest, emitPreSettle and payBarCode call methods on this response without a
     * null check, while buildPayBarCode skips its order-based fields when it is null.
     */
    private AddOrderResponse orderResponse;
    // 人脸-异步事件
    public MutableLiveData<FaceData> faceDataEvent = new MutableLiveData<>();
    /**
     * Shared by the face-pay steps: getFaceAuth fills the auth fields, recognizeFace adds the face
     * code and open ids, and payWithFace hands it to startPayment. Its auth info persists between
     * runs, which is what lets initFacePay skip setup.
     */
    private FaceData faceData = new FaceData();
    // 配置
    private boolean strictCodeMode = AppConstants.isSelfOrConnectedCanyin();

    public ScanViewModel(Application application) {
        super(application);
        // The store id is read once at construction, so a shop id changed in BuffetPrefs later
        // does not reach faceData or the store_id that updatePayResult reports.
        faceData.setStoreId(BuffetPrefs.getShopId());
    }

    public void setPayViewModel(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;
    }

    /**
     * Lets the owner release the lock after a path that ends without clearing it, such as a
     * published scanResult or a yuan bao request.
     */
    public void setPayLocked(boolean payLocked) {
        this.payLocked = payLocked;
    }

    public boolean isPayLocked() {
        return payLocked;
    }

    public void setSkipToken(boolean skipToken) {
        this.skipToken = skipToken;
    }

    public boolean isPrintReady() {
        return PrinterHelper.isP2OrV2();
    }

    /**
     * Must be called before any payment or face-pay start, since the request builders and the face
     * TotalFee read these fields; they are not cleared between orders.
     */
    public void setOrderInfo(AddOrderResponse response, double amount, String id) {
        this.orderResponse = response;
        this.orderAmount = amount;
        this.orderId = id;
    }

    public void onScanResult(CharSequence result, int payType) {
        // An empty scan publishes nothing and raises no error event.
        if (result.length() == 0) {
            return;
        }
        String code;
        try {
            // strictCodeMode is fixed at construction from self-or-connected mode. In these cases
            // only the first 18 characters are kept, so a 20-character scan loses its last two,
            // and a scan shorter than 18 throws from substring and lands in the catch below.
            if (strictCodeMode || payType == 8 || payType == 6 || payType == 99999) {
                code = result.toString().substring(0, 18);
            } else {
                // Otherwise the whole text is kept with every newline removed, so a code followed
                // by a scanner's newline keeps only the code.
                code = result.toString().replace("\n", "");
            }
            LogUtil.logError(code);
            scanCodeValue.setValue(code);
        } catch (Exception e) {
            e.printStackTrace();
            // The catch reports the failure through toastMessage and errorEvent and leaves
            // scanCodeValue unchanged.
            toastMessage.setValue(getString(R.string.scan_code_error));
            errorEvent.postValue(true);
        }
    }

    public void submitPayBarCode(CharSequence payBarCode, int payType) {
        AppLog.logBuffetPay("payBarCode " + payBarCode + " lockPay=" + payLocked);
        // A call that arrives while an attempt holds the lock is logged and dropped, so a double
        // scan does not start a second payment.
        if (payLocked) {
            return;
        }
        // The lock is taken before any asynchronous work, so the check above also covers calls
        // that arrive while requests are in flight.
        payLocked = true;
        // 先获取TokenId、预结算，再付款
        if (AppConstants.isSelfOrConnectedCanyin() && !skipToken) {
            // The token and pre-settlement steps come before the bar-code charge only in
            // self-or-connected mode and only while skipToken is false.
            payWithBarCodeToken(payBarCode);
        } else {
            if (payType == 99999) {
                // Pay type 99999 only fetches a token and publishes a YuanBaoPayRequest; no charge
                // is sent from here.
                payWithYuanBaoToken(payBarCode);
            } else {
                // All other pay types go straight to the RSA pay request with the code and no face
                // data.
                startPayment(payBarCode, null, payType);
            }
        }
    }

    private void payWithFace(FaceData faceData) {
        AppLog.logBuffetPay("payFace");
        // Face payments send no bar code; the request carries the face code and open id from
        // faceData, with pay type 6.
        startPayment(null, faceData, 6);
    }

    private void payWithYuanBaoToken(CharSequence barCode) {
        // Both callbacks below clear loading.
        loading.setValue(true);
        GetTokenRequest getTokenRequest = new GetTokenRequest();
        getTokenRequest.setPosId(BuffetPrefs.getPosId());
        BuffetClient.getInstance().getBuffetService().getToken(getTokenRequest)
                .flatMap(ScanViewModel::unwrapTokenResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        handleTokenResponse((GetTokenResponse) o);
                    }

                    public void handleTokenResponse(GetTokenResponse tokenResponse) {
                        loading.setValue(false);
                        // On success the lock stays set, and the published request is left to
                        // yuanBaoPayRequest's observer.
                        buildYuanBaoRequest(barCode, tokenResponse.getTokenId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is tolerated here, and the toast then ends with
                        // error=null.
                        String msg = e == null ? null : e.getMessage();
                        toastMessage.setValue(getString(R.string.yb_token_error) + ", error=" + msg);
                        errorEvent.setValue(true);
                        loading.setValue(false);
                        // Clearing the lock allows another submission after a token failure.
                        payLocked = false;
                    }
                });
    }

    private void buildYuanBaoRequest(CharSequence barCode, String tokenId) {
        YuanBaoPayRequest request = new YuanBaoPayRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setAuthCode(barCode.toString());
        request.setBsId(orderResponse.getBsId());
        request.setOrderAmount(orderAmount);
        request.setTokenId(tokenId);
        yuanBaoPayRequest.setValue(request);
    }

    private void payWithBarCodeToken(CharSequence payBarCode) {
        // loading stays true through every step of the chain. It is cleared by payBarCode's
        // callbacks, or by onError here if any step fails.
        loading.setValue(true);
        GetTokenRequest getTokenRequest = new GetTokenRequest();
        getTokenRequest.setPosId(BuffetPrefs.getPosId());
        // Each step runs only after the previous one succeeds: the token response is unwrapped,
        // turned into a PreSettleRequest, sent to preSettle, and its data-less response checked. A
        // failure at any step goes straight to onError.
        BuffetClient.getInstance().getBuffetService().getToken(getTokenRequest)
                .flatMap(ScanViewModel::unwrapTokenResponse)
                .flatMap(tokenResponse -> preSettleFromToken((GetTokenResponse) tokenResponse))
                .flatMap(preSettleRequest -> preSettle2((PreSettleRequest) preSettleRequest))
                .flatMap(response -> unwrapNullDataResponse((BuffetResponse) response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object preSettleResponse) {
                        // The pre-settlement result is not used; its success only triggers the
                        // bar-code charge.
                        payBarCode(payBarCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike the other failure paths, this one shows the message but does not
                        // set errorEvent.
                        toastMessage.setValue(e.getMessage());
                        loading.setValue(false);
                        payLocked = false;
                    }
                });
    }

    private static ObservableSource unwrapTokenResponse(BuffetResponse tokenResponse) throws Exception {
        return BuffetResponseFlatMap.result(tokenResponse);
    }

    private ObservableSource preSettleFromToken(GetTokenResponse tokenResponse) throws Exception {
        return createPreSettleSource(tokenResponse.getTokenId());
    }

    /**
     * The source builds its request when flatMap subscribes to it, so the order fields are read at
     * that moment, not when the chain is assembled.
     */
    private ObservableSource<PreSettleRequest> createPreSettleSource(final String tokenId) {
        return emitter -> emitPreSettle(tokenId, emitter);
    }

    private void emitPreSettle(String tokenId, Observer emitter) {
        PreSettleRequest preSettleRequest = new PreSettleRequest();
        preSettleRequest.setPosId(BuffetPrefs.getPosId());
        // The token id and bsId arrive as strings and are parsed to long, so a non-numeric value
        // throws NumberFormatException here.
        preSettleRequest.setTokenId(Long.parseLong(tokenId));
        preSettleRequest.setBsId(Long.parseLong(orderResponse.getBsId()));
        preSettleRequest.setBsNo(orderResponse.getBsNo());
        preSettleRequest.setBuffetDeposit(orderResponse.getDeposit());
        preSettleRequest.setSelfService(true);
        preSettleRequest.setOnlineMoney(orderAmount);
        // The receive price is sent as both take money and last total, while onlineMoney is the
        // stored orderAmount.
        preSettleRequest.setTakeMoney(orderResponse.getReceivePrice());
        preSettleRequest.setLastTotal(orderResponse.getReceivePrice());
        preSettleRequest.setCrms(payViewModel.getCrmDataCy());
        preSettleRequest.setMtParams(orderResponse.getMtParams());
        emitter.onNext(preSettleRequest);
        emitter.onComplete();
    }

    private static ObservableSource preSettle2(PreSettleRequest request) throws Exception {
        return BuffetClient.getInstance().getBuffetService().preSettle(request);
    }

    private static ObservableSource unwrapNullDataResponse(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.resultNullData(response);
    }

    /**
     * Runs only after pre-settlement succeeds and sends the actual charge, reusing the loading
     * state that payWithBarCodeToken left on.
     */
    private void payBarCode(CharSequence payBarCode) {
        PayBarRequest payBarRequest = new PayBarRequest();
        payBarRequest.setPosId(BuffetPrefs.getPosId());
        payBarRequest.setBarCode(payBarCode.toString());
        payBarRequest.setBsId(Long.parseLong(orderResponse.getBsId()));
        payBarRequest.setPayMoney(orderAmount);
        payBarRequest.setPaymentCodePay(true);
        BuffetClient.getInstance().getBuffetService().payBar(payBarRequest)
                .flatMap(ScanViewModel::unwrapPayResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object o) {
                        handlePayBarResponse((PayBarResponse) o);
                    }

                    public void handlePayBarResponse(PayBarResponse payBarResponse) {
                        // Success publishes the bar code through scanResult and keeps payLocked
                        // set.
                        scanResult.setValue(payBarCode.toString());
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        // A SettledException is reported the same way as success, by publishing
                        // the code.
                        if (e instanceof NormalExceptions.SettledException) {
                            scanResult.setValue(payBarCode.toString());
                        } else if (e instanceof NormalExceptions.UnavailablePaymentException) {
                            // Only an UnavailablePaymentException clears the lock and raises
                            // toastMessage and errorEvent, which allows another submission.
                            payLocked = false;
                            toastMessage.setValue(e.getMessage());
                            errorEvent.setValue(true);
                        } else {
                            // Every other error also publishes the code and leaves the lock set.
                            scanResult.setValue(payBarCode.toString());
                        }
                    }
                });
    }

    private static ObservableSource unwrapPayResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * Sends one RSA pay request built from either a bar code or face data plus the stored order;
     * callers pass null for whichever is absent.
     */
    public void startPayment(final CharSequence payBarCode, FaceData faceData, int payType) {
        loading.setValue(true);
        // The request is built on subscription on a new thread, then sent, and its HttpResult
        // unwrapped; callbacks arrive on the main thread.
        createPayBarCodeSource(payBarCode, faceData, orderResponse, orderAmount, payType, orderId)
                .flatMap(ScanViewModel::payBarRsa)
                .flatMap(result -> unwrapRsaResult((HttpResult) result))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object orderResponse) {
                        loading.setValue(false);
                        // Face payments have no bar code, so scanResult receives null for them.
                        if (payBarCode == null) {
                            scanResult.setValue(null);
                        } else {
                            scanResult.setValue(payBarCode.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading.setValue(false);
                        // Every server-side rejection clears the lock. The error code and text
                        // then choose between orderErrorMessage, an insufficient-funds toast and a
                        // plain toast.
                        if (e instanceof OnlineServerException) {
                            payLocked = false;
                            OnlineServerException serverException = (OnlineServerException) e;
                            if (serverException.getBaseResponse().getErrorCode() == HttpResultFlatMap.ERROR_433) {
                                orderErrorMessage.setValue(e.getMessage());
                            } else if (OnlinePayPresenter.isInsufficientFunds(serverException.getBaseResponse().getErrorText())) {
                                // For pay types other than 6 and 8 the prefix stays empty, so the
                                // toast holds only the not-enough message.
                                String pay = "";
                                if (payType == 6) {
                                    pay = getString(R.string.wechat);
                                } else if (payType == 8) {
                                    pay = getString(R.string.wechat);
                                }
                                toastMessage.setValue(pay + getString(R.string.pay_error_not_enough));
                                errorEvent.setValue(true);
                            } else {
                                toastMessage.setValue(e.getMessage());
                                errorEvent.setValue(true);
                            }
                        } else if (e instanceof SocketTimeoutException) {
                            // A timeout is handled like a result: the code, or null for face
                            // payments, is published and the lock stays set.
                            if (payBarCode == null) {
                                scanResult.setValue(null);
                            } else {
                                scanResult.setValue(payBarCode.toString());
                            }
                        } else {
                            // Any other error clears the lock and shows the throwable's message.
                            payLocked = false;
                            toastMessage.setValue(e.getMessage());
                            errorEvent.setValue(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource payBarRsa(PayBarCode payBarCode) throws Exception {
        return BuffetRsaClient.getInstance().getRsaService().payBar(payBarCode);
    }

    private static ObservableSource unwrapRsaResult(HttpResult response) throws Exception {
        return HttpResultFlatMap.result(response);
    }

    /**
     * Observable.create defers building until subscription. Any exception from buildPayBarCode,
     * such as a non-numeric item count, therefore reaches onError and takes the generic branch
     * that clears the lock.
     */
    private Observable<PayBarCode> createPayBarCodeSource(CharSequence payBarCode, FaceData faceData,
                                                 AddOrderResponse orderResponse, double amount, int payType, String orderId) {
        return Observable.create(emitter -> emitPayBarCode(payBarCode, faceData, orderResponse, amount, payType, orderId, emitter));
    }

    private void emitPayBarCode(CharSequence payBarCode, FaceData faceData, AddOrderResponse orderResponse,
                                double amount, int payType, String orderId, ObservableEmitter<PayBarCode> emitter) throws Exception {
        // Exactly one request is emitted per subscription.
        emitter.onNext(buildPayBarCode(payBarCode, faceData, orderResponse, amount, payType, orderId));
    }

    private PayBarCode buildPayBarCode(CharSequence payBarCode, FaceData faceData, AddOrderResponse orderResponse,
                                       double amount, int payType, String orderId) {
        PayBarCode codeToPay = new PayBarCode();
        // Whether bar code or face fields are filled depends on which argument is non-null; if a
        // caller passes both, both are set.
        if (payBarCode != null) {
            codeToPay.setBarCode(payBarCode.toString());
        }
        if (faceData != null) {
            codeToPay.setFacecode(faceData.getFaceCode());
            codeToPay.setOpenid(faceData.getOpenId());
        }
        codeToPay.setMoney(amount);
        codeToPay.setPayWay(payType);
        codeToPay.setOrderid(orderId);
        codeToPay.setStoreid(BuffetPrefs.getShopId());
        codeToPay.setProduct("300000");
        // Without an order response, dismoney and items are not set here. Otherwise dismoney is
        // capped at the money: 15.0 against a money of 10.0 is sent as 10.0, while 8.0 against
        // 10.0 is sent as 8.0.
        if (orderResponse != null) {
            // 抵扣金额不超过支付金额
            if (orderResponse.getDismoney() > codeToPay.getMoney()) {
                codeToPay.setDismoney(codeToPay.getMoney());
            } else {
                codeToPay.setDismoney(orderResponse.getDismoney());
            }
            // 菜品列表
            if (orderResponse.getItemList() != null) {
                // Items are set only when the order supplies a list; a null list leaves
                // PayBarCode's items untouched.
                codeToPay.setItems(new ArrayList<PayBarCodeItem>());
                for (ItemListBean itemListBean : orderResponse.getItemList()) {
                    PayBarCodeItem loadPayBarCodeRequestItem = new PayBarCodeItem();
                    loadPayBarCodeRequestItem.setItemid(itemListBean.getWuuxiangItemId());
                    loadPayBarCodeRequestItem.setCode(itemListBean.getCode());
                    loadPayBarCodeRequestItem.setIsdis(itemListBean.getIsdis());
                    loadPayBarCodeRequestItem.setPrice(itemListBean.getPrice());
                    loadPayBarCodeRequestItem.setItemname(itemListBean.getName());
                    // The count arrives as text and is parsed, then truncated, so "2.0" gives 2
                    // and "1.5" gives 1; a non-numeric count throws and fails the whole payment.
                    loadPayBarCodeRequestItem.setItemcount((int) Double.parseDouble(itemListBean.getCount()));
                    codeToPay.getItems().add(loadPayBarCodeRequestItem);
                }
            }
        }
        return codeToPay;
    }

    // 3 人脸支付相关----------------------------------------------------------------------------
    // 3.1-初始化人脸
    public void initFacePay(Context context) throws Exception {
        AppLog.logBuffetPay("initFacePay");
        // Auth info from an earlier run is reused: only the first call goes through SDK init, raw
        // data and the auth request, and later calls go straight to recognition.
        if (faceData.getAuthInfo() != null) {
            AppLog.logBuffetPay("getAuthInfo() != null");
            recognizeFace();
            return;
        }
        // TotalFee is the amount in cents, rounded to the nearest cent: 12.34 gives 1234. It is
        // set only on this first path, so cached runs keep the first call's
        // value.
        faceData.setTotalFee(String.valueOf((int) Math.round(orderAmount * 100)));
        // The SDK is initialised with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        com.tencent.wxpayface.WxPayFace.getInstance().initWxpayface(context, map, new com.tencent.wxpayface.IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                // On failure the chain stops here; isFaceInitSuccess has already posted the toast,
                // and loading was never turned on.
                if (!isFaceInitSuccess(map)) {
                    LogUtil.logError("initFacePay error");
                    AppLog.logBuffetPay("initFacePay error");
                    return;
                }
                LogUtil.logError("initFacePay success");
                AppLog.logBuffetPay("initFacePay success");
                // Only a successful init goes on to the raw data step.
                fetchRawData();
            }
        });
    }

    /**
     * postValue is used because, unlike setValue, it may be called from any thread, and this check
     * runs inside an SDK callback.
     */
    private boolean isFaceInitSuccess(Map map) {
        if (map == null) {
            toastMessage.postValue(getString(R.string.face_pay_init_error));
            LogUtil.logError("info = null");
            AppLog.logBuffetPay("isInitFaceSuccess info = null");
            return false;
        }
        String returnCode = (String) map.get("return_code");
        String returnMsg = (String) map.get("return_msg");
        LogUtil.logError(returnCode + " | " + returnMsg);
        AppLog.logBuffetPay("isInitFaceSuccess " + returnCode + " | " + returnMsg);
        // Only the exact return_code SUCCESS counts; a missing code or any other value posts the
        // init error toast.
        if ((returnCode != null) && returnCode.equals("SUCCESS")) {
            return true;
        }
        toastMessage.postValue(getString(R.string.face_pay_init_error));
        return false;
    }

    // 3.2-获取人脸rawData
    private void fetchRawData() {
        LogUtil.logCaller();
        // loading stays on through the auth request. It is cleared either by a raw-data failure
        // below or by getFaceAuth's callbacks.
        loading.postValue(true);
        com.tencent.wxpayface.WxPayFace.getInstance().getWxpayfaceRawdata(new com.tencent.wxpayface.IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                if (!isRawDataSuccess(map)) {
                    loading.postValue(false);
                    LogUtil.logError("getRawData error");
                    AppLog.logBuffetPay("getRawData error");
                    return;
                }
                // The raw data string is passed unchanged to the auth request.
                String rawData = map.get("rawdata").toString();
                LogUtil.logError("getRawData success rawdata=" + rawData);
                AppLog.logBuffetPay("getRawData success rawdata=" + rawData);
                getFaceAuth(rawData);
            }
        });
    }

    private boolean isRawDataSuccess(Map map) {
        if (map == null) {
            toastMessage.postValue(getString(R.string.face_pay_init_error));
            LogUtil.logError("info = null");
            AppLog.logBuffetPay("isGetRawDataSuccess info = null");
            return false;
        }
        String returnCode = (String) map.get("return_code");
        String returnMsg = (String) map.get("return_msg");
        LogUtil.logError(returnCode + " | " + returnMsg);
        AppLog.logBuffetPay("isGetRawDataSuccess " + returnCode + " | " + returnMsg);
        if ((returnCode != null) && returnCode.equals("SUCCESS")) {
            return true;
        }
        toastMessage.postValue(getString(R.string.face_pay_init_error));
        return false;
    }

    // 3.3-获取Authinfo、AppId、MchId
    private void getFaceAuth(String rawData) {
        AppLog.logBuffetPay("getFaceAuth");
        // Asks the RSA service for the SDK auth info for this store and device; pay type id 6
        // matches the pay type that payWithFace uses.
        FaceAuthRequest body = new FaceAuthRequest();
        body.setStoreid(BuffetPrefs.getShopId());
        body.setPaytypeid(6);
        body.setRawdata(rawData);
        body.setDeviceid(BuffetPrefs.getDeviceId());
        BuffetRsaClient.getInstance().getRsaService().faceAuth(body)
                .flatMap(ScanViewModel::unwrapHttpResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        FaceAuthResponse response = (FaceAuthResponse) o;
                        AppLog.logBuffetPay("getFaceAuth onNext");
                        // Storing these caches the auth, so later initFacePay calls go straight to
                        // recognizeFace.
                        faceData.setAuthInfo(response.getAuthinfo());
                        faceData.setAppId(response.getAppid());
                        faceData.setMchId(response.getMch_id());
                        // Sub-merchant ids are copied only when present, so a response without
                        // them keeps the values from an earlier response.
                        if (response.getSub_mch_id() != null) {
                            faceData.setSubMchId(response.getSub_mch_id());
                        }
                        if (response.getSub_appid() != null) {
                            faceData.setSubAppId(response.getSub_appid());
                        }
                        loading.setValue(false);
                        // Recognition starts only after the auth fields are in faceData, because
                        // recognizeFace passes faceData's map to the SDK.
                        recognizeFace();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed auth request ends the flow with a toast but no errorEvent.
                        // faceData then holds no auth info, so the next initFacePay repeats the
                        // full setup.
                        loading.setValue(false);
                        toastMessage.setValue(getString(R.string.face_pay_init_error));
                        AppLog.logBuffetPay("getFaceAuth onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource unwrapHttpResult(HttpResult response) throws Exception {
        return HttpResultFlatMap.result(response);
    }

    // 3.4-人脸识别
    public void recognizeFace() {
        String faceMap = faceData.getMapString();
        LogUtil.logError("[getWxpayfaceCode]" + faceMap);
        AppLog.logBuffetPay("[getWxpayfaceCode]" + faceMap);

        faceData.setTradeNo("");
        com.tencent.wxpayface.WxPayFace.getInstance().getWxpayfaceCode(faceData.getMap(),
                new com.tencent.wxpayface.IWxPayfaceCallback() {
                    @Override
                    public void response(Map map) throws RemoteException {
                        // Failure, cancel and scan-payment replies stop here after
                        // isFaceRecognizeSuccess posts any message, and no payment is started.
                        if (!isFaceRecognizeSuccess(map)) {
                            return;
                        }
                        String returnCode = (String) map.get("return_code");
                        String faceCode = (String) map.get("face_code");
                        String openId = (String) map.get("openid");
                        String subOpenId = (String) map.get("sub_openid");

                        LogUtil.logError("getWxpayfaceCode code=" + returnCode);
                        LogUtil.logError("getWxpayfaceCode face_code=" + faceCode);
                        LogUtil.logError("getWxpayfaceCode openid=" + openId);
                        LogUtil.logError("getWxpayfaceCode subOpenid=" + subOpenId);

                        // These values feed buildPayBarCode's face fields through payWithFace.
                        faceData.setOpenId(openId);
                        faceData.setSubOpenId(subOpenId);
                        faceData.setFaceCode(faceCode);
                        // The SDK callback does not call the payment directly; the next step moves
                        // to the main thread, where startPayment's setValue calls are allowed.
                        scheduleUpdatePayResult();
                    }
                });
    }

    private void scheduleUpdatePayResult() {
        // A single item is observed on the main thread only to switch threads.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> finishFacePay(integer));
    }

    private void finishFacePay(Integer integer) throws Exception {
        // The SUCCESS report to the SDK is sent before the pay request is started.
        updatePayResult();
        payWithFace(faceData);
    }

    private boolean isFaceRecognizeSuccess(Map map) {
        if (map == null) {
            toastMessage.postValue(getString(R.string.face_error_null));
            AppLog.logBuffetPay("isFaceRecognizeSuccess info = null");
            return false;
        }
        String returnCode = (String) map.get("return_code");
        String returnMsg = (String) map.get("return_msg");
        LogUtil.logError(returnCode + " | " + returnMsg);
        AppLog.logBuffetPay("isFaceRecognizeSuccess " + returnCode + " | " + returnMsg);
        // Only SUCCESS proceeds. USER_CANCEL, ERROR and unknown codes post their own toast,
        // SCAN_PAYMENT posts nothing, and each of these returns false.
        if (TextUtils.equals(returnCode, "SUCCESS")) {
            return true;
        } else if (TextUtils.equals(returnCode, "USER_CANCEL")) {
            toastMessage.postValue(getString(R.string.face_error_cancel));
        } else if (TextUtils.equals(returnCode, "SCAN_PAYMENT")) {
            // ignore
        } else if (TextUtils.equals(returnCode, "ERROR")) {
            toastMessage.postValue(getString(R.string.face_error_error));
        } else {
            toastMessage.postValue(getString(R.string.face_error_unknown) + " code=" + returnCode);
        }
        return false;
    }

    // 3.5-支付成功上报
    private void updatePayResult() {
        LogUtil.logCaller();
        AppLog.logBuffetPay("updateWxpayfacePayResult");
        // The report reuses the auth fields and the store id cached in faceData.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", faceData.getAppId());
        map.put("mch_id", faceData.getMchId());
        map.put("store_id", faceData.getStoreId());
        map.put("authinfo", faceData.getAuthInfo());
        // The reported result is the fixed value SUCCESS, whatever startPayment later returns.
        map.put("payresult", "SUCCESS");
        com.tencent.wxpayface.WxPayFace.getInstance().updateWxpayfacePayResult(map, new com.tencent.wxpayface.IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                // A missing or unsuccessful reply is only logged with a stack trace; finishFacePay
                // goes on to payWithFace regardless.
                if (map == null) {
                    LogUtil.logError("updateWxpayfacePayResult info = null");
                    AppLog.logBuffetPay("updateWxpayfacePayResult info = null");
                    new RuntimeException("调用返回为空").printStackTrace();
                    return;
                }
                String returnCode = (String) map.get("return_code");
                String returnMsg = (String) map.get("return_msg");
                LogUtil.logError("updateWxpayfacePayResult " + returnCode + " | " + returnMsg);
                AppLog.logBuffetPay("updateWxpayfacePayResult " + returnCode + " | " + returnMsg);
                if ((returnCode != null) && returnCode.equals("SUCCESS")) {
                    // do nothing
                } else {
                    new RuntimeException("调用返回非成功信息,return_msg:" + returnMsg + "   ").printStackTrace();
                }
            }
        });
    }
}
