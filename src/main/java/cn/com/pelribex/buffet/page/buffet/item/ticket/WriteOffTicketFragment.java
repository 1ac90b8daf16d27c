/*
 * Shows the result of writing off tickets on an order and lets the user pay what is left. The host
 * must call setOrderResponse, and setShowTicketHeader if needed, before the view is built.
 * initView then lists the expanded tickets, observes the view model's LiveData, works out the
 * amount still due and wires the pay buttons. A card number can come from the camera scanner, the
 * USB NFC reader or the debounced text field. It passes through the view model's cardNo LiveData
 * to the CrmPayController host's queryCard, and the readers then stay paused until onPayFinished
 * re-arms them.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.widget.RxTextView;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.DialogWriteOffTicketBinding;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.readcard.CardReadResult;
import cn.com.pelribex.buffet.model.readcard.UsbNfcCardReader;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.PayResultListener;
import cn.com.pelribex.buffet.page.pay.camera.CaptureActivity;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WriteOffTicketFragment extends MvvmFragment<DialogWriteOffTicketBinding, WriteOffViewModel> implements PayResultListener {
    /**
     * Set from outside through setOrderResponse and read without a null check while the view is
     * built. The computed deduct and remaining amounts are written back into it.
     */
    private AddOrderResponse orderResponse;
    /**
     * The attach host cast to the CRM pay controller; a host of any other type makes attachHost
     * throw ClassCastException.
     */
    private CrmPayController crmPresenter;
    private boolean showTicketHeader;
    private UsedTicketAdapter adapter;
    private List<AddTicketBean> ticketList;

    /**
     * Debounced watcher on the card input field. pauseReaders disposes it but leaves the reference
     * set, and onPayFinished takes a non-null reference as the sign to rebuild it.
     */
    private Disposable inputSubscription;
    /**
     * At most one reader is held. It is set to null when it reports code -2 or is found paused
     * after a payment, so the next initCardReader builds a fresh one.
     */
    private UsbNfcCardReader cardReader;
    /**
     * Request code for the camera scan; onActivityResult ignores results carrying any other code.
     */
    private final int scanRequestCode = 501;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_off_ticket;
    }

    @Override
    protected WriteOffViewModel createViewModel() {
        return obtainViewModel();
    }

    protected WriteOffViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(WriteOffViewModel.class);
    }

    @Override
    protected void attachHost(AttachHost presenter) {
        crmPresenter = (CrmPayController) presenter;
    }

    @Override
    protected void initView(View v) {
        // The alternate-focusable IME flag on the activity window stops the soft keyboard from
        // appearing when the card field takes focus.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Must run before bindClickListeners, which reads the size of ticketList.
        setupTicketList();

        observeViewModel();

        bindClickListeners();
    }

    @SuppressWarnings("unchecked")
    private void setupTicketList() {
        binding.ticketRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new UsedTicketAdapter();
        ticketList = new ArrayList<>();
        // The emptiness check also guards expandTickets, which loops over the list and would fail
        // on null.
        if (!ListUtils.isEmpty(orderResponse.getMtParams())) {
            binding.successLayout.setVisibility(View.VISIBLE);
            binding.resultText.setText("优惠券核销成功");
            // Each ticket is repeated once per unit of its count, so a ticket with count 3 fills
            // three rows.
            ticketList.addAll(viewModel.expandTickets(orderResponse.getMtParams()));
            adapter.setItems(ticketList);
            binding.ticketRecyclerView.setAdapter(adapter);
        } else {
            binding.successLayout.setVisibility(View.INVISIBLE);
            binding.resultText.setText("优惠券核销失败");
            showToast("无可核销品项");
        }
    }

    private void clearInput(Boolean aBoolean) {
        binding.cardInputEdit.setText("");
    }

    private void observeViewModel() {
        // Any change to the input-loading state empties the card field, whatever the new value.
        viewModel.inputLoading.observe(this, this::clearInput);
        //触发提示音
        viewModel.codeLoading.observe(this, this::onLoadingChanged);
        viewModel.cardNo.observe(this, this::onToastMessage);
    }

    private void onLoadingChanged(Boolean status) {
        playRingtone();
    }

    /**
     * Receives each card number from the cardNo LiveData. After the query is sent, input stays
     * paused until onPayFinished re-arms it.
     */
    private void onToastMessage(String toastInfo) {
        //触发crm发送请求
        crmPresenter.queryCard(toastInfo);
        pauseReaders();
    }

    private void onCrmClick(View v) {
        crmPresenter.confirmPay();
    }

    @SuppressWarnings({"Convert2MethodRef", "unchecked"})
    @SuppressLint("SetTextI18n")
    private void bindClickListeners() {
        binding.titleBar.actionView.setOnClickListener(this::onCrmClick);
        binding.ticketHeaderLayout.setVisibility(showTicketHeader ? View.VISIBLE : View.GONE);
        // When AppConstants.isSelfOrConnectedCanyin is true, only the canyin pay layout shows;
        // otherwise the default layout and its extra layout show.
        binding.canyinPayLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.VISIBLE : View.GONE);
        binding.defaultPayLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.GONE : View.VISIBLE);
        binding.defaultPayExtraLayout.setVisibility(AppConstants.isSelfOrConnectedCanyin() ? View.GONE : View.VISIBLE);

        binding.payType0Button.setOnClickListener(this::onPayType0Click);
        binding.payType1Button.setOnClickListener(this::onPayType1Click);
        binding.payType2Button.setOnClickListener(this::onPayType2Click);
        binding.payFullButton.setOnClickListener(this::onPayFullClick);
        binding.extraLayout.setVisibility(View.GONE);
        // This listener must be set before the performClick calls below, which go through it to
        // cancelPay.
        binding.crmTicketButton.setOnClickListener(this::onCrmTicketClick);

        //核销成功后应付金额明细
        double ticketDeductPrice = viewModel.calculateTicketDeduct(orderResponse);
        Double afterChangePrice = viewModel.getAfterChangePrice(orderResponse);
        LogUtil.logError("afterChangeTotalPrice" + afterChangePrice);
        AppLog.logBuffetPay("afterChangeTotalPrice" + afterChangePrice);

        // When the first ticket carries an after-change price, that price replaces the order's
        // receive price as the amount the tickets are measured against.
        if (afterChangePrice != null) {
            // Tickets that cover the whole amount with no deposit hide the pay options and click
            // the CRM ticket button at once. Example: amount 50, deduct 60 and deposit 0 take this
            // path, and the remainder 50 − 60 = −10 is clamped to 0.
            if (ticketDeductPrice >= afterChangePrice && orderResponse.getDeposit() == 0) {
                binding.payTypeLayout.setVisibility(View.INVISIBLE);
                binding.crmTicketButton.setVisibility(View.VISIBLE);
                binding.crmTicketButton.performClick();
            } else {
                binding.payTypeLayout.setVisibility(View.VISIBLE);
                binding.crmTicketButton.setVisibility(View.GONE);
            }
            double afterTicketToPay = MoneyUtils.subtract(afterChangePrice, orderResponse.getTicketDeductPrice());
            if (afterTicketToPay < 0) {
                afterTicketToPay = 0;
            }
            orderResponse.setAfterTicketToPay(afterTicketToPay);
            // The shown total adds the deposit back on, so a remainder of 50 with a deposit of 5
            // shows 55.
            binding.toPayText.setText(MoneyUtils.formatMoney(orderResponse.getAfterTicketToPay() + orderResponse.getDeposit()));
        } else {
            // Same rules as above, measured against the receive price: a receive price of 80 and a
            // deduct of 30 leave 50 to pay.
            if (ticketDeductPrice >= orderResponse.getReceivePrice() && orderResponse.getDeposit() == 0) {
                binding.payTypeLayout.setVisibility(View.INVISIBLE);
                binding.crmTicketButton.setVisibility(View.VISIBLE);
                binding.crmTicketButton.performClick();
            } else {
                binding.payTypeLayout.setVisibility(View.VISIBLE);
                binding.crmTicketButton.setVisibility(View.GONE);
            }

            double afterTicketToPay = MoneyUtils.subtract(orderResponse.getReceivePrice(), orderResponse.getTicketDeductPrice());
            if (afterTicketToPay < 0) {
                afterTicketToPay = 0;
            }
            orderResponse.setAfterTicketToPay(afterTicketToPay);
            binding.toPayText.setText(MoneyUtils.formatMoney(orderResponse.getAfterTicketToPay() + orderResponse.getDeposit()));
        }

        // Counts expanded rows, not ticket beans.
        binding.ticketCountText.setText(ticketList.size() + "张");
    }

    private void onPayType0Click(View v) {
        handlePayType(0);
    }

    private void onPayType1Click(View v) {
        handlePayType(1);
    }

    private void onPayType2Click(View v) {
        handlePayType(2);
    }

    private void onPayFullClick(View v) {
        handlePayType(7);
    }

    private void onCrmTicketClick(View view) {
        crmPresenter.cancelPay();
    }

    public void setOrderResponse(AddOrderResponse orderResponse) {
        this.orderResponse = orderResponse;
    }

    public void setShowTicketHeader(boolean showTicketHeader) {
        this.showTicketHeader = showTicketHeader;
    }

    /**
     * Codes come from the button handlers. 0 opens scanning or card reading, 1 starts payment type
     * 2, 2 starts type 1, 7 starts payment with 99999999, and any other code does nothing.
     */
    private void handlePayType(int payType) {
        switch (payType) {
            case 0:
                startScanOrCard();
                break;
            case 1:
                payWithType2();
                break;
            case 2:
                payWithType1();
                break;
            case 7:
                payWithFullAmount();
                break;
            default:
                break;
        }
    }

    private void startScanOrCard() {
        // Devices for which PrinterHelper.isP2OrV2 is true read codes through the camera activity.
        // Others show the card layout and the USB NFC reader, plus the typed input field when
        // BuffetPrefs.getCrmType() is 2.
        if (PrinterHelper.isP2OrV2()) {
            startScanActivity(scanRequestCode);
        } else {
            binding.readCardLayout.setVisibility(View.VISIBLE);
            initCardReader();
            if (BuffetPrefs.getCrmType() == 2) {
                bindInputWatcher();
            }
        }
    }

    private void payWithType2() {
        // Readers are paused before handing over to the host, so no new card number is dispatched
        // during the payment.
        pauseReaders();
        crmPresenter.startPayment(2, false);
    }

    private void payWithType1() {
        pauseReaders();
        crmPresenter.startPayment(1, false);
    }

    private void payWithFullAmount() {
        pauseReaders();
        crmPresenter.startPayment(99999999, false);
    }

    private void startScanActivity(int requestCode) {
        CaptureActivity.start(WriteOffTicketFragment.this,
                new ScanConfig().setPlayBeep(true),
                requestCode);
    }

    private void initCardReader() {
        AppLog.logWithTag("READ_CARD", "initCardReader");
        Activity activity = getActivity();
        // The fragment may be detached or its activity gone. Only one reader is kept, and a new
        // one is built when the field is cleared or the kept one is paused.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // A paused reader is never restarted; a new one replaces it.
        if (cardReader == null || cardReader.isPaused()) {
            createCardReader();
        }
    }

    private void createCardReader() {
        cardReader = new UsbNfcCardReader(getActivity());
        cardReader.setNfcListener(this::onCardRead);
        cardReader.start();
    }

    private void onCardRead(CardReadResult response) {
        Log.e("ReadCard", "code=" + response.code + ", msg=" + response.msg + ", cardNo=" + response.cardNo);
        AppLog.logWithTag("READ_CARD", "onNfcResult " + response);
        // Code -2 drops the reader so the next initCardReader builds a new one, code 0 forwards
        // the card number, and any other code is only logged.
        if (response.code == -2) {
            cardReader = null;
        } else if (response.code == 0) {
            viewModel.dispatchCardNo(response.cardNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != scanRequestCode) {
            return;
        }
        String scannedCode = parseScanResult(resultCode, data);
        if (scannedCode == null) {
            return;
        }
        viewModel.dispatchCardNo(scannedCode);
    }

    private String parseScanResult(int resultCode, Intent data) {
        // Only a successful result with extras yields a code, read from the "extra_string" extra.
        // A missing extra also gives null, which the caller ignores.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            return data.getExtras().getString("extra_string");
        }
        return null;
    }

    private void pauseReaders() {
        LogUtil.logError("pauseReadCard");
        // Pausing keeps the reader object; only onDestroy releases it.
        if (cardReader != null) {
            cardReader.pause();
        }
        if (inputSubscription != null) {
            inputSubscription.dispose();
        }

        // The watcher is disposed before this line, so clearing the field is not passed on to the
        // view model as input.
        binding.cardInputEdit.setText("");
    }

    @SuppressLint("CheckResult")
    private void bindInputWatcher() {
        binding.cardInputEdit.setText("");
        binding.cardInputEdit.requestFocus();
        // Any earlier subscription is disposed, so only one watcher feeds the view model.
        if (inputSubscription != null) {
            inputSubscription.dispose();
        }
        // The debounce passes on the text only after a 500 ms pause in changes, so a code entered
        // as a burst of keystrokes reaches onCardCodeScanned once.
        inputSubscription = RxTextView.textChanges(binding.cardInputEdit).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onInputChanged);
    }

    private void onInputChanged(CharSequence sequence) throws Exception {
        viewModel.onCardCodeScanned(sequence);
    }

    //播放铃声
    private void playRingtone() {
        // Plays the device's default notification sound. Any failure, including a null ringtone,
        // is caught and reported with a long toast.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
        try {
            ringtone.play();
        } catch (Exception e) {
            ToastUtil.showLongToast("音频系统异常，无法播放声音");
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Recycle Resources
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        LogUtil.logError("onDestroy");

        // onPause only pauses the reader; destruction releases it.
        if (cardReader != null) {
            cardReader.release();
        }
        if (inputSubscription != null) {
            inputSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtil.logCaller();
        pauseReaders();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        pauseReaders();
        super.onDestroyView();
    }

    /**
     * Called by the pay host when a payment finishes. A paused reader is dropped so the next start
     * builds a new one, and the text watcher is rebuilt only if one was created before.
     */
    @Override
    public void onPayFinished() {
        LogUtil.logError("onBackStackResume");
        if (cardReader != null) {
            LogUtil.logError("mNfcReader.isPaused " + cardReader.isPaused());
            if (cardReader.isPaused()) {
                cardReader = null;
            }
        }
        if (inputSubscription != null) {
            bindInputWatcher();
        }
    }
}
