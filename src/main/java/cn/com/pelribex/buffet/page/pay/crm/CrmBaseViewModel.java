/*
 * Shared base for payment view models that request member pricing from the service for the current
 * order and card. Subclasses supply the card number, type id, price flag and the show/hide
 * reactions. The order from setAddOrderResponse must be set before any price request, because both
 * the request builder and the result handler read it. Results are stored in memberPriceResponse,
 * with the order's deposit copied in, and errors are posted to errorMessage or toastMessage.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.app.Application;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.MemberPriceRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.normal.NormalExceptions;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class CrmBaseViewModel extends BaseViewModel {
    /**
     * Set only through setMemberPriceEnabled. When false, a cancel through refreshMemberPrice
     * skips the network and just hides the result.
     */
    protected boolean memberPriceEnabled;
    protected AddOrderResponse addOrderResponse;
    protected AddOrderResponse memberPriceResponse;

    /**
     * init is called from this constructor, so a subclass's init runs before that subclass's own
     * field initializers.
     */
    public CrmBaseViewModel(Application application) {
        super(application);
        init();
    }

    protected abstract void init();

    public abstract void prepareData();

    public abstract void refreshData();

    public abstract void resetData();

    public abstract void clearData();

    protected abstract String getCardNo();

    protected abstract String getCrmTypeId();

    protected abstract int getMemberPriceFlag();

    public void setMemberPriceEnabled(boolean memberPriceEnabled) {
        this.memberPriceEnabled = memberPriceEnabled;
    }

    public void setAddOrderResponse(AddOrderResponse addOrderResponse) {
        this.addOrderResponse = addOrderResponse;
    }

    /**
     * Always sends a cancel-type request (type 0) and hands the raw stream to the caller's
     * observer; nothing is stored or shown here.
     */
    public void requestMemberPrice(Observer<AddOrderResponse> observer) {
        MemberPriceRequest request = buildMemberPriceRequest(true);
        BuffetClient.getInstance().getBuffetService().
                doMemberPrice(request).
                flatMap(CrmBaseViewModel::unwrapRequestResult).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(observer);
    }

    private static ObservableSource unwrapRequestResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    public void refreshMemberPrice(boolean cancel) {
        // Example: cancel=true with member price disabled calls hidePriceResult and returns
        // without a request; cancel=false always goes to the network.
        if (cancel && !memberPriceEnabled) {
            hidePriceResult();
            return;
        }
        MemberPriceRequest request = buildMemberPriceRequest(cancel);
        BuffetClient.getInstance().getBuffetService().
                doMemberPrice(request).
                flatMap(CrmBaseViewModel::unwrapMemberPrice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AddOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the base view model so the request can be disposed
                        // together with its other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AddOrderResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(AddOrderResponse response) {
                        applyMemberPrice(response, cancel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        handlePriceError(e, cancel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource unwrapMemberPrice(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * PosErrorException messages go to errorMessage unchanged. Any other error is posted as a
     * toast, prefixed with the cancel or apply failure text. postValue lets this run from any
     * thread.
     */
    private void handlePriceError(Throwable e, boolean cancel) {
        e.printStackTrace();
        if (e instanceof NormalExceptions.PosErrorException) {
            errorMessage.postValue(e.getMessage());
        } else {
            if (cancel) {
                toastMessage.postValue(getString(R.string.crm7_cancel_member_price_fail) + " " + e.getMessage());
            } else {
                toastMessage.postValue(getString(R.string.crm7_member_price_fail) + " " + e.getMessage());
            }
        }
    }

    private void applyMemberPrice(AddOrderResponse response, boolean cancel) {
        memberPriceResponse = response;
        // Copies the deposit from the current order into the new price response, so
        // addOrderResponse must not be null here.
        double deposit = addOrderResponse.getDeposit();
        memberPriceResponse.setDeposit(deposit);
        if (cancel) {
            hidePriceResult();
        } else {
            showPriceResult();
        }
    }

    private MemberPriceRequest buildMemberPriceRequest(boolean cancel) {
        MemberPriceRequest request = new MemberPriceRequest();
        request.setPosId(BuffetPrefs.getPosId());
        request.setBsId(addOrderResponse.getBsId());
        request.setBsNo(addOrderResponse.getBsNo());
        request.setCardNo(getCardNo());
        request.setCrmTypeId(getCrmTypeId());
        request.setIsMemberprice(getMemberPriceFlag());
        // Type 0 cancels member pricing and type 1 applies it.
        request.setType(cancel ? 0 : 1);
        request.setMtParams(addOrderResponse.getMtParams());
        // When the saved type is "1" the actual pay amount is sent as 0.0; otherwise the order's
        // receive price is sent, for example 58.5 stays 58.5.
        request.setActualPay("1".equals(BuffetPrefs.getType()) ? 0.0 : addOrderResponse.getReceivePrice());
        return request;
    }

    /**
     * Same request and handling as refreshMemberPrice, but without the disabled-cancel shortcut
     * and without schedulers. The callbacks, including show/hidePriceResult, run on whatever
     * thread the service stream emits on.
     */
    public void fetchMemberPrice(boolean cancel) {
        MemberPriceRequest request = buildMemberPriceRequest(cancel);
        BuffetClient.getInstance().getBuffetService().
                doMemberPrice(request).
                flatMap(CrmBaseViewModel::unwrapPriceResult)
                .subscribe(new Observer<AddOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AddOrderResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(AddOrderResponse response) {
                        applyMemberPrice(response, cancel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        handlePriceError(e, cancel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static ObservableSource unwrapPriceResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    /**
     * Goes through refreshMemberPrice, so nothing is sent when member price is disabled.
     */
    public void onCancelMemberPrice() {
        refreshMemberPrice(true);
    }

    protected abstract void showPriceResult();

    protected abstract void hidePriceResult();
}
