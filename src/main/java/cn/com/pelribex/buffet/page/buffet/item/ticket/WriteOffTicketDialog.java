/*
 * A non-cancelable dialog that obtains a member card number and hands it to a CrmPayController. On
 * devices where PrinterHelper.isP2OrV2() is true, the number comes from a camera scan. Otherwise
 * it comes from a USB NFC reader, plus a debounced text field when the CRM type pref is 2. Every
 * source ends in WriteOffViewModel.dispatchCardNo or onCardCodeScanned, and the view model's
 * cardNo and cardDetail results go to crmHandler, after which reading stops and the dialog closes.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.DialogWriteOffTicketBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.addorder.AddTicketBean;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.readcard.CardReadResult;
import cn.com.pelribex.buffet.model.readcard.UsbNfcCardReader;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.pay.camera.CaptureActivity;
import cn.com.pelribex.buffet.page.pay.camera.config.ScanConfig;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayController;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 核销优惠券
 */
@Deprecated
public class WriteOffTicketDialog extends BaseDialogFragment<DialogWriteOffTicketBinding> {

    /**
     * Created with its constructor rather than through ViewModelProviders, so it belongs to this
     * dialog instance and is not kept across recreation.
     */
    private WriteOffViewModel viewModel;
    private CrmPayController crmHandler;
    private UsbNfcCardReader cardReader;
    private Disposable inputDisposable;
    /**
     * Used to recognise this dialog's camera scan result in onActivityResult.
     */
    private final int REQUEST_CODE_SCAN = 501;
    private UsedTicketAdapter ticketAdapter;
    private List<AddTicketBean> ticketBeans;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.AnimPopupItem;
        setWindowHeight(getResources().getDimensionPixelSize(R.dimen.write_off_height));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_off_ticket;
    }

    private void setWindowHeight(int contentViewHeight) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen with a 48 px margin dimension gives 1080 - 96 = 984
        // px, leaving the margin on both sides.
        windowParams.width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.common_margin_16) * 2;
        windowParams.height = contentViewHeight;
        window.setAttributes(windowParams);
    }

    @Override
    protected void initView(View view) {
        viewModel = new WriteOffViewModel(BuffetApplication.getInstance());
        binding.rvTicket.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ticketAdapter = new UsedTicketAdapter();
        ticketAdapter.setItems(ticketBeans);
        binding.rvTicket.setAdapter(ticketAdapter);
        bindObservers();
        bindClickListeners();
    }

    private void bindObservers() {
        // Any emission plays the sound, whatever its Boolean value.
        viewModel.codeLoading.observe(this, isShow -> onAlarmTriggered(isShow));
        // A card number is passed to queryCard, then reading pauses and the dialog closes, so the
        // first number delivered ends this dialog.
        viewModel.cardNo.observe(this, msg -> onCrmFailed(msg));
        viewModel.cardDetail.observe(this, detail -> onCardDetailLoaded(detail));
    }

    private void onCrmFailed(String msg) {
        crmHandler.queryCard(msg);
        pauseReading();
        dismissAllowingStateLoss();
    }

    private void onCardDetailLoaded(CardDetailBean detail) {
        crmHandler.applyCard(detail);
        pauseReading();
        dismissAllowingStateLoss();
    }

    private void onAlarmTriggered(Boolean isShow) {
        playAlarmSound();
    }

    private void onReadCardClick(View v) {
        onOptionSelected(0);
    }

    private void bindClickListeners() {
        binding.tvReadCard.setOnClickListener(view -> onReadCardClick(view));
        binding.tvCashPay.setOnClickListener(view -> onCashPayClick(view));
        binding.tvCardPay.setOnClickListener(view -> onCardPayClick(view));
        binding.layoutOption.setVisibility(View.GONE);
    }

    private void onCashPayClick(View view) {
        onOptionSelected(1);
    }

    private void onCardPayClick(View view) {
        onOptionSelected(2);
    }

    /**
     * 选择用户操作
     */
    private void onOptionSelected(int index) {
        // Index 0 starts reading and keeps the dialog open to wait for a result. Indexes 1 and 2
        // start payment and close the dialog at once. Any other index does nothing.
        switch (index) {
            case 0:
                readCard();
                break;
            case 1:
                settleCash();
                dismissAllowingStateLoss();
                break;
            case 2:
                settleCard();
                dismissAllowingStateLoss();
                break;
        }
    }


    /**
     * 读卡
     */
    private void readCard() {
        // The camera branch returns its number later through onActivityResult, not through the NFC
        // callback.
        if (PrinterHelper.isP2OrV2()) {
            startScan(REQUEST_CODE_SCAN);
        } else {
            initCardReader();
            // The NFC reader starts in every non-camera case; the text field is watched only when
            // the CRM type pref equals 2.
            if (BuffetPrefs.getCrmType() == 2) {
                startCodeInput();
            }
        }
    }

    private void settleCash() {
        // Reading is paused before payment starts so that a card read arriving later is not
        // dispatched during payment. Cash passes 2 and card passes 1 to the same call.
        pauseReading();
        crmHandler.startPayment(2, false);
    }

    private void settleCard() {
        pauseReading();
        crmHandler.startPayment(1, false);
    }

    /**
     * 扫码读卡
     */
    private void startScan(int requestCode) {
        // The scanner is started from this fragment with a beep enabled, so its result returns to
        // this dialog's onActivityResult.
        CaptureActivity.start(WriteOffTicketDialog.this, new ScanConfig().setPlayBeep(true), requestCode);
    }

    /**
     * nfc读卡
     */
    private void initCardReader() {
        AppLog.logWithTag("READ_CARD", "initCardReader");
        // Returns without a reader if the activity is gone. An existing reader is reused, and a
        // new one is built only when the field is null, as after a -2 result.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (cardReader == null) {
            createCardReader();
        }
    }

    private void createCardReader() {
        cardReader = new UsbNfcCardReader(getActivity());
        // The listener is set before start() so that no early result is missed.
        cardReader.setNfcListener(result -> setCallback(result));
        cardReader.start();
    }

    private void setCallback(CardReadResult result) {
        Log.e("ReadCard", "code=" + result.code + ", msg=" + result.msg + ", cardNo=" + result.cardNo);
        AppLog.logWithTag("READ_CARD", "onNfcResult " + result);
        if (result.code == -2) {
            // 下次读卡时重新创建读卡器
            cardReader = null;
            return;
        }
        // Only code 0 dispatches a number; other codes are just logged.
        if (result.code == 0) {
            viewModel.dispatchCardNo(result.cardNo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            String cardNo = parseScanResult(resultCode, data);
            if (cardNo != null) {
                viewModel.dispatchCardNo(cardNo);
            }
        }

    }

    private String parseScanResult(int resultCode, Intent data) {
        // A cancelled scan or an empty result yields null, so nothing is dispatched.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return null;
        }
        return data.getExtras().getString("extra_string");
    }

    /**
     * 读卡中断
     */
    private void pauseReading() {
        // Called after payment starts, after a card result, and on pause and view destruction. The
        // reader is only paused here and is released only in onDestroy. The disposable is disposed
        // but not nulled, which is harmless because startCodeInput disposes again before
        // resubscribing.
        LogUtil.logError("pauseReadCard");
        if (cardReader != null)
            cardReader.pause();
        if (inputDisposable != null)
            inputDisposable.dispose();
        binding.etCardNo.setText("");
    }

    /**
     * 刷码读卡
     */
    private void startCodeInput() {
        binding.etCardNo.setText("");
        binding.etCardNo.requestFocus();
        if (inputDisposable != null) {
            inputDisposable.dispose();
        }
        // As in the ticket check field, the initial empty emission and rapid scanner keystrokes
        // collapse into one value, delivered 500 ms after typing stops.
        inputDisposable = RxTextView.textChanges(binding.etCardNo)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> submitCode(s));
    }

    private void submitCode(CharSequence s) throws Exception {
        viewModel.onCardCodeScanned(s);
    }

    private void playAlarmSound() {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), soundUri);
        // A null ringtone from getRingtone also throws inside this try and ends in the same toast.
        try {
            ringtone.play();
        } catch (Exception e) {
            ToastUtil.showLongToast("音频系统异常，无法播放声音");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.logError("onDestroy");
        // This is the only place the reader is released; pauseReading only pauses it.
        if (cardReader != null) {
            cardReader.release();
        }
        if (inputDisposable != null) {
            inputDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtil.logCaller();
        // Pausing stops both the reader and the text watcher, so reading restarts only when
        // readCard is called again.
        pauseReading();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        pauseReading();
        super.onDestroyView();
    }

}
