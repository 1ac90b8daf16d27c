/*
 * Shows the payment types available for the current order and turns a tap, or an automatic pick
 * from the view model, into a call on the host's CrmPayController. Member-card payment reads the
 * card number from a camera scanner on some devices. Otherwise it comes from a USB/NFC card reader
 * and, for CRM type 2, also from a text field fed by a code reader; the ticket modes reuse that
 * field. The field is watched through a debounced RxBinding stream whose handling depends on
 * inputMode. Card numbers go to PayTypeViewModel, and its LiveData results come back here to be
 * queried or applied through the controller. Reading pauses before any other payment starts, on
 * pause and when the view is destroyed, and onPayFinished restarts the text watch.
 */
package cn.com.pelribex.buffet.page.pay.type;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.CrmWayBindingBase;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.readcard.CardReadResult;
import cn.com.pelribex.buffet.model.readcard.UsbNfcCardReader;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ThrottleUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.PayResultListener;
import cn.com.pelribex.buffet.page.pay.camera.CaptureActivity;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayController;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrmSelectFragment extends MvvmFragment implements PayResultListener {
    private PayWayAdapter adapter = new PayWayAdapter();
    private CrmPayController controller;
    /**
     * Request code passed to the scanner activity and matched again in onActivityResult.
     */
    private final int scanRequestCode = 501;
    /**
     * Decides how debounced field text is handled: 1 treats it as a card number, 2 sends it to a
     * ticket check in the view model, and 3 submits it straight to the controller. Each start
     * method sets its own mode, and the value starts at 1.
     */
    private int inputMode = 1;
    /**
     * Subscription to the field's text changes. It stays non-null after being disposed, which
     * onPayFinished uses to tell whether a text watch was ever started.
     */
    private Disposable disposable;

    /**
     * Card reader for member-card payment. It is null until such a payment starts and is set back
     * to null after a -2 result or when a payment finishes while it is paused, so the next card
     * payment builds a fresh one.
     */
    private UsbNfcCardReader cardReader;

    public static CrmSelectFragment newInstance() {
        return new CrmSelectFragment();
    }

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    @Override
    protected void attachHost(AttachHost host) {
        // The host must implement CrmPayController or this cast throws, and initView reads the
        // order from controller, so it depends on this having run first.
        controller = (CrmPayController) host;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm_way;
    }

    protected PayTypeViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(PayTypeViewModel.class);
    }

    /**
     * Long.parseLong makes a non-numeric order bsId throw here. The price shown is the receive
     * price plus the deposit, while the view model's amount, sent with card queries, is the
     * receive price alone; for example, 80 plus a deposit of 20 shows 100 but queries with 80.
     */
    @Override
    protected void initView(View view) {
        // keeps the soft keyboard away from the hidden input field used by card and code readers
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((CrmWayBindingBase) binding).setViewModel((PayTypeViewModel) viewModel);
        ((CrmWayBindingBase) binding).includedViewBack.backButton.setOnClickListener(v -> onConfirmClick(v));
        ((CrmWayBindingBase) binding).crmWarningGroup.setVisibility(View.INVISIBLE);
        ((CrmWayBindingBase) binding).mtWarningGroup.setVisibility(View.GONE);
        ((CrmWayBindingBase) binding).itemList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        ((CrmWayBindingBase) binding).itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first row gets no top gap, and every later row is spaced common_margin_8
                // below the one above.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.common_margin_8);
                }
            }
        });
        ((PayTypeViewModel) viewModel).setBsId(Long.parseLong(controller.getOrderResponse().getBsId()));
        ((PayTypeViewModel) viewModel).setAmount(controller.getOrderResponse().getReceivePrice());
        ((CrmWayBindingBase) binding).priceText.setText(MoneyUtils.formatAmount(controller.getOrderResponse().getReceivePrice() + controller.getOrderResponse().getDeposit()));
        // Observers are registered before loadPayTypes runs, so the list or the single
        // auto-selected type is handled when it is posted.
        observeViewModel();
        ((PayTypeViewModel) viewModel).loadPayTypes();
    }

    /**
     * The back button in the included header is wired here, so pressing it confirms payment
     * through the controller.
     */
    private void onConfirmClick(View view) {
        controller.confirmPay();
    }

    private void observeViewModel() {
        ((PayTypeViewModel) viewModel).payTypes.observe(this, list -> {
            setupCoupons(list);
        });
        ((PayTypeViewModel) viewModel).selectedPayType.observe(this, payWayItem -> {
            routeCouponAction(payWayItem);
        });
        ((PayTypeViewModel) viewModel).inputLoading.observe(this, loading -> {
            clearInputField(loading);
        });
        ((PayTypeViewModel) viewModel).codeLoading.observe(this, loading -> {
            onLoadingChanged(loading);
        });
        ((PayTypeViewModel) viewModel).cardNo.observe(this, cardNo -> {
            onCardNoQuery(cardNo);
        });
        ((PayTypeViewModel) viewModel).cardDetail.observe(this, cardDetailBean -> {
            onCardDetail(cardDetailBean);
        });
        ((PayTypeViewModel) viewModel).ticketResult.observe(this, checkMTTicketResponse -> {
            onTicketResult(checkMTTicketResponse);
        });
    }

    private void setupCoupons(List<PayWayItem> items) {
        // A new list replaces the items, resets the click listener and attaches the adapter again.
        adapter.setItems(items);
        adapter.setOnItemClickListener((v, position, data) -> onCouponItemAction(v, position, data));
        ((CrmWayBindingBase) binding).itemList.setAdapter(adapter);
    }

    private void onCouponItemAction(View v, int position, PayWayItem data) {
        handleCouponAction(data);
    }

    private void routeCouponAction(PayWayItem data) {
        // Automatic picks only act on types 5 and 7, the only types loadPayTypes auto-selects, and
        // start them with groupPay true.
        handleEvent(data);
    }

    /**
     * Any inputLoading change, true or false, empties the field; the value itself is not read.
     */
    private void clearInputField(Boolean loading) {
        ((CrmWayBindingBase) binding).barcodeEdit.setText("");
    }

    private void onLoadingChanged(Boolean loading) {
        // Every codeLoading change plays the notification sound as feedback that a card number was
        // taken; the flag's value is not checked.
        playAlertRingtone();
    }

    private void onCardNoQuery(String cardNoStr) {
        // Reached for CRM type 2, where dispatchCardNo only publishes the raw number. The
        // controller does the lookup, and reading pauses so another card is not taken in the
        // meantime.
        controller.queryCard(cardNoStr);
        pauseReading();
    }

    private void onCardDetail(CardDetailBean cardDetailBean) {
        // Reached for CRM type 1, where the view model has already queried the card. The detail
        // goes to the controller and reading pauses.
        controller.applyCard(cardDetailBean);
        pauseReading();
    }

    private void onTicketResult(CheckMTTicketResponse checkMTTicketResponse) {
        // In this class ticket results come only from the type 8 scan flow, and they are always
        // applied with true.
        controller.applyTicket(checkMTTicketResponse, true);
    }

    private void handleCouponAction(PayWayItem payWayItem) {
        // Acts only when ThrottleUtil.checkInterval(2000L) returns true. The type ids are the ones
        // set by PayTypeViewModel's builders, and unknown ids do nothing. Taps pass groupPay false
        // for types 5 and 7.
        if (ThrottleUtil.checkInterval(2000L)) {
            switch (payWayItem.getTypeId()) {
                case 0: // member card
                    startCrmPayment();
                    break;
                case 4: // yuanbao
                    startYuanbaoPay();
                    break;
                case 5: // bihe
                    startBihePay(false);
                    break;
                case 7: // cy code
                    startCyCodePay(false);
                    break;
                case 3: // air pay
                    startAirPay();
                    break;
                case 8: // meituan ticket
                    startMeituanTicket();
                    break;
                case 1: // wechat
                    startWechatPay();
                    break;
                case 2: // alipay
                    startAlipay();
                    break;
                case 6: // bank
                    startBankPayment();
                    break;
                case 9: // aggregate ticket
                    startAggregateTicket();
                    break;
                default:
                    break;
            }
        }
    }

    private void handleEvent(PayWayItem payWayItem) {
        switch (payWayItem.getTypeId()) {
            case 5:
                startBihePay(true);
                break;
            case 7:
                startCyCodePay(true);
                break;
        }
    }

    private void startCrmPayment() {
        inputMode = 1;
        // On devices where PrinterHelper.isP2OrV2 is true, card mode uses the camera scanner
        // instead of the card reader and the text field.
        if (PrinterHelper.isP2OrV2()) {
            launchScanner(scanRequestCode);
            return;
        }
        ((CrmWayBindingBase) binding).crmWarningGroup.setVisibility(View.VISIBLE);
        ((CrmWayBindingBase) binding).mtWarningGroup.setVisibility(View.GONE);
        // The reader starts for any CRM type, but the text field is watched only for type 2, so
        // for other types only the reader supplies card numbers on this path.
        initCardReader();
        if (BuffetPrefs.getCrmType() == 2) {
            startInputWatcher();
        }
    }

    private void startWechatPay() {
        // Reading pauses first so that a card or code read is not handled while the payment runs.
        pauseReading();

        // The controller's pay way ids do not follow the list's type ids: list type 1 starts pay
        // way 2 here, and list type 2 starts pay way 1.
        controller.startPayment(2, false);
    }

    private void startAlipay() {
        pauseReading();

        controller.startPayment(1, false);
    }

    private void startAirPay() {
        pauseReading();
        controller.startPayment(3, false);
    }

    private void startYuanbaoPay() {
        pauseReading();

        controller.startPayment(4, false);
    }

    private void startBihePay(boolean groupPay) {
        pauseReading();
        // The pay way id goes to the controller unchanged, and groupPay is true only when the type
        // was picked automatically.
        controller.startPayment(5555, groupPay);
    }

    private void startBankPayment() {
        controller.startBankPay();
    }

    private void startCyCodePay(boolean groupPay) {
        pauseReading();
        controller.startPayment(99999999, groupPay);
    }

    private void startMeituanTicket() {
        // Ticket mode: the card reader pauses and the field is watched with inputMode 2, so
        // debounced codes go to a ticket check.
        inputMode = 2;
        pauseReading();
        startInputWatcher();
        ((CrmWayBindingBase) binding).mtWarningText.setText(getString(R.string.scan_ticket_warning));
        ((CrmWayBindingBase) binding).crmWarningGroup.setVisibility(View.INVISIBLE);
        ((CrmWayBindingBase) binding).mtWarningGroup.setVisibility(View.VISIBLE);
    }

    private void startAggregateTicket() {
        // Mode 3 sends scanned codes straight to the controller instead of through the view model.
        inputMode = 3;
        pauseReading();
        startInputWatcher();
        ((CrmWayBindingBase) binding).mtWarningText.setText(getString(R.string.scan_ticket_warning_tips));
        ((CrmWayBindingBase) binding).crmWarningGroup.setVisibility(View.INVISIBLE);
        ((CrmWayBindingBase) binding).mtWarningGroup.setVisibility(View.VISIBLE);
    }

    private void launchScanner(int requestCode) {
        // Beep is on, and the result comes back through onActivityResult under requestCode.
        ScanConfig config = new ScanConfig().setPlayBeep(true);
        CaptureActivity.start(this, config, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code takes the same dispatchCardNo path as a card number from the reader.
        if (requestCode == scanRequestCode) {
            String result = extractScanResult(resultCode, data);
            if (result != null) {
                ((PayTypeViewModel) viewModel).dispatchCardNo(result);
            }

        }
    }

    private String extractScanResult(int resultCode, Intent data) {
        // Returns null on cancel, missing data or missing extras; otherwise the code is the
        // "extra_string" extra.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("extra_string");
            return result;
        } else {
            return null;
        }
    }

    /**
     * Starts observing input edittext
     */
    private void startInputWatcher() {
        ((CrmWayBindingBase) binding).barcodeEdit.setText("");
        ((CrmWayBindingBase) binding).barcodeEdit.requestFocus();
        // Any earlier subscription is disposed first, so only one watcher feeds onInputChanged.
        if (disposable != null) {
            disposable.dispose();
        }
        // The debounce waits until 500 ms pass with no further change, so a reader typing a code
        // emits once with the whole text. The first emission is the just-cleared empty text, which
        // is dropped downstream.
        disposable = RxTextView.textChanges(((CrmWayBindingBase) binding).barcodeEdit)//当文本框内容改变时则执行
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    onInputChanged(charSequence);
                });
    }

    /**
     * The mode is read when the debounced text arrives, not when watching started, so switching
     * modes takes effect on the next emission.
     */
    private void onInputChanged(CharSequence charSequence) throws Exception {
        if (inputMode == 1) {
            ((PayTypeViewModel) viewModel).onCardCodeScanned(charSequence);
        } else if (inputMode == 2) {
            ((PayTypeViewModel) viewModel).onTicketCodeScanned(charSequence);
        } else if (inputMode == 3) {
            // Mode 3 drops empty text here, while modes 1 and 2 drop it inside the view model.
            if (charSequence.length() == 0) {
                // ignore empty input
                return;
            }
            onToastMessage(charSequence.toString());
        }
    }

    private void onToastMessage(String code) {
        // groupPay for the submission is true only when the CRM type is 2 and CRM is enabled, the
        // same test loadPayTypes uses to list card payment.
        boolean isCrm6 = BuffetPrefs.getCrmType() == 2 && BuffetPrefs.isEnableCrm();
        controller.submitCode(code, isCrm6);
    }

    @Override
    public void onPause() {
        LogUtil.logCaller();
        // Pausing here stops the reader and the text watch while another screen, such as the
        // scanner activity, is in front.
        pauseReading();
        super.onPause();
    }

    /**
     * Pauses card reading and input watching, and clears the input field.
     */
    private void pauseReading() {
        LogUtil.logError("pauseReadCard");
        // The warning group is hidden only when a reader exists.
        if (cardReader != null) {
            cardReader.pause();
            ((CrmWayBindingBase) binding).crmWarningGroup.setVisibility(View.INVISIBLE);
        }
        // The subscription is disposed but the field keeps its reference, which onPayFinished
        // relies on to restart watching.
        if (disposable != null) {
            disposable.dispose();
        }
        ((CrmWayBindingBase) binding).barcodeEdit.setText("");
    }

    /**
     * Called when a payment ends: resumes observing input edittext
     */
    @Override
    public void onPayFinished() {
        LogUtil.logError("onBackStackResume");
        if (cardReader != null) {
            LogUtil.logError("mNfcReader.isPaused " + cardReader.isPaused());
            // A paused reader is dropped here, and initCardReader builds a new one on the next
            // member-card payment.
            if (cardReader.isPaused()) {
                cardReader = null;
            }
        }
        // Restarts the text watch only if one had been started. inputMode is unchanged, so the
        // mode in use before the payment resumes.
        if (disposable != null) {
            startInputWatcher();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.logError("onDestroy");
        // Releases the reader and ends the text watch when the fragment is destroyed.
        if (cardReader != null) {
            cardReader.release();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * For reading card number
     */
    private void initCardReader() {
        AppLog.logWithTag("READ_CARD", "initCardReader");
        // Without a live activity there is nothing to build the reader on, so nothing starts.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // A running reader is kept as it is. A paused one is released and built again.
        if (cardReader != null && cardReader.isPaused()) {
            cardReader.release();
            cardReader = null;
        }
        if (cardReader == null) {
            startCardReader();
        }
    }

    private void startCardReader() {
        // The reader is built on the host activity and reports each read through onCardRead.
        cardReader = new UsbNfcCardReader(getActivity());
        cardReader.setNfcListener(result -> onCardRead(result));
        cardReader.start();
    }

    private void onCardRead(CardReadResult result) {
        // Every result is logged. Only code -2, which drops the reader, and code 0, which
        // dispatches the card number, change anything.
        Log.e("ReadCard", "code=" + result.code + ", msg=" + result.msg + ", cardNo=" + result.cardNo);
        AppLog.logWithTag("READ_CARD", "onNfcResult " + result);
        if (result.code == -2) {
            // reader failed; drop it so that it is created again next time
            cardReader = null;
            return;
        } else if (result.code == 0) {
            ((PayTypeViewModel) viewModel).dispatchCardNo(result.cardNo);
        }
    }

    private void playAlertRingtone() {
        Uri note = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), note);
        try {
            // If playback throws, a long toast is shown and the stack trace is printed instead of
            // the sound.
            ringtone.play();
        } catch (Exception e) {
            ToastUtil.showLongToast("音频系统异常，无法播放声音");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Pausing here empties the field and stops the text watch before the binding's views go
        // away.
        pauseReading();
        super.onDestroyView();
    }
}
