/*
 * Waits for a card number from either a USB NFC reader or text typed into the barcode field. Typed
 * text is debounced and handed to ScanViewModel, which cuts out the card number and fires events
 * back to this fragment. On a card number the fragment passes it to the charge view model and
 * stops reading. onPause also stops reading, and onResume restarts the reader and the input
 * subscription. The back button, throttled to one click per second, asks the charge view model to
 * return to scanning.
 */
package cn.com.pelribex.buffet.page.charge;

import android.arch.lifecycle.ViewModelProviders;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.binding.TestCardBaseBinding;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.readcard.CardReadResult;
import cn.com.pelribex.buffet.model.readcard.UsbNfcCardReader;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ScanCardFragment extends AbsChargeFragment {

    /**
     * Input-field subscription; it is kept so that it can be disposed when the field is reset or
     * reading stops.
     */
    private Disposable disposable;
    private UsbNfcCardReader cardReader;
    /**
     * Set by stopReading so that onResume knows to restart the reader and the input subscription.
     */
    private boolean readingStopped;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainScanViewModel();
    }

    /**
     * Scoped to this fragment, so the scan events do not outlive it.
     */
    protected ScanViewModel obtainScanViewModel() {
        return ViewModelProviders.of(this).get(ScanViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charge_scan;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // throttleFirst drops repeated taps within one second, so requireScan is not called
        // several times in a row.
        com.jakewharton.rxbinding2.view.RxView.clicks(((TestCardBaseBinding) binding).viewBack.btnBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onScanClicked);

        observeViewModel();
        initCardReader();
        bindInputField();
    }

    private void onScanClicked(Object o) throws Exception {
        finishScan();
    }

    private void clearInput(Boolean aBoolean) {
        ((TestCardBaseBinding) binding).etBarcode.setText("");
    }

    /**
     * Each event comes from ScanViewModel.handleSequence when a card number has been cut from the
     * input.
     */
    private void observeViewModel() {
        ((ScanViewModel) viewModel).clearInputEvent.observe(this, this::clearInput);
        ((ScanViewModel) viewModel).loadingEvent.observe(this, this::onLoadingChanged);
        ((ScanViewModel) viewModel).cardNoEvent.observe(this, this::onCardNoReceived);
    }

    /**
     * The boolean value is ignored; every loading event plays the notification sound.
     */
    private void onLoadingChanged(Boolean aBoolean) {
        playAlertRingtone();
    }

    private void onCardNoReceived(String aString) {
        onToastMessage(aString);
    }

    /**
     * The card number is handed to the charge view model, and reading then stops so no second card
     * is taken.
     */
    private void onToastMessage(String message) {
        getChargeViewModel().showMessage(message);
        stopReading();
    }


    @Override
    public void onPause() {
        LogUtil.logCaller();
        // The reader and input are stopped before the pause completes, so no card is read while
        // the page is hidden.
        stopReading();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing restarts unless reading was stopped. If the reader was dropped after a result
        // code of -2, a new one is created.
        if (readingStopped) {
            readingStopped = false;
            if (cardReader != null) {
                cardReader.start();
            } else {
                initCardReader();
            }
            bindInputField();
        }
    }

    /**
     * This also disposes the input subscription. initView and onResume subscribe again,
     * through bindInputField.
     */
    private void stopReading() {
        LogUtil.logError("pauseReadCard");
        // Set first so that a later onResume restarts reading even if the reader is null at this
        // point.
        readingStopped = true;
        if (cardReader != null) {
            cardReader.pause();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        ((TestCardBaseBinding) binding).etBarcode.setText("");
    }

    @Override
    public void onDestroy() {
        LogUtil.logError("onDestroy");
        // The reader is released here instead of just paused, since the fragment will not resume.
        if (cardReader != null) {
            cardReader.release();
        }
        if (disposable != null) {
            disposable.dispose();
        }

        super.onDestroy();
    }

    private void initCardReader() {
        AppLog.logWithTag("READ_CARD", "initCardReader");
        // The reader needs a live activity; without one the reader stays null and onResume tries
        // again.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        // Only one reader is created. A later call reuses it until onNfcResult clears it.
        if (cardReader == null) {
            createCardReader();
        }
    }

    private void createCardReader() {
        //usb设备
        cardReader = new UsbNfcCardReader(getActivity());
        // Results are handled by onNfcResult: code 0 carries a card number, and code -2 discards
        // the reader.
        cardReader.setNfcListener(this::onNfcResult);
        cardReader.start();
    }

    private void onNfcResult(CardReadResult result) {
        Log.e("ReadCard", "code=" + result.code + ", msg=" + result.msg + ", cardNo=" + result.cardNo);
        AppLog.logWithTag("READ_CARD", "onNfcResult " + result);
        // After -2 the reader reference is dropped, so the next onResume creates a new one through
        // initCardReader.
        if (result.code == -2) {
            cardReader = null;
            return;
        }
        // Only a successful read is passed on; other codes are logged and ignored.
        if (result.code == 0) {
            onToastMessage(result.cardNo);
        }
    }


    /**
     * Plays the default notification sound. If playback throws, a long toast is shown instead.
     */
    private void playAlertRingtone() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getActivity(), uri);
        try {
            r.play();
        } catch (Exception e) {
            ToastUtil.showLongToast("音频系统异常，无法播放声音");
            e.printStackTrace();
        }
    }

    /**
     * Clears and focuses the field, then replaces any earlier subscription, so only one listener
     * feeds handleSequence.
     */
    private void bindInputField() {
        ((TestCardBaseBinding) binding).etBarcode.setText("");
        //默认输入框获取焦点
        ((TestCardBaseBinding) binding).etBarcode.requestFocus();
        //在重置输入框时需要dispose，因此需要作为成员变量来赋值
        if (disposable != null) {
            disposable.dispose();
        }
        // The 500 ms debounce passes only the text left after typing pauses, so a scanner's burst
        // arrives as one sequence. observeOn returns the result to the main thread from the
        // debounce scheduler.
        disposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(((TestCardBaseBinding) binding).etBarcode)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::submitSequence);
    }

    /**
     * Clearing the field also emits empty text, which handleSequence ignores.
     */
    private void submitSequence(CharSequence sequence) throws Exception {
        ((ScanViewModel) viewModel).handleSequence(sequence);
    }

    /**
     * Runs when the back button is clicked, not when a card is read.
     */
    private void finishScan() {
        getChargeViewModel().requireScan();
    }

}
