/*
 * Compares a scanned or typed code with an expected ticket code. The expected code is stored
 * through onToastMessage. While the fragment is resumed, the barcode field is watched with a 500
 * ms debounce, and each settled value goes to TicketCheckViewModel.verifyCode. The view model's
 * matchResult then calls the listener's onCodeMatched or shows an error toast. The check button
 * only forwards to onCheckRequested, and setCheckListener must be called before either path can
 * fire.
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.BarcodeGuideBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.page.charge.AbsChargeFragment;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TicketCheckFragment extends AbsChargeFragment {

    private Disposable inputDisposable;
    private String ticketCode;
    private TicketCheckListener checkListener;

    @Override
    protected BaseViewModel createViewModel() {
        return obtainViewModel();
    }

    protected TicketCheckViewModel obtainViewModel() {
        // The view model is scoped to this fragment, so it survives configuration changes of the
        // fragment but is not shared with other fragments.
        return ViewModelProviders.of(this).get(TicketCheckViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_check;
    }

    @Override
    protected void initView(View view) {
        // The flag is added to the whole activity window, not only to this fragment, and it is not
        // cleared here.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((BarcodeGuideBaseBinding) binding).includedItem.btnCheck.setOnClickListener(v -> onCheckClick(v));
        ((TicketCheckViewModel) viewModel).matchResult.observe(this, isVerified -> onLoadingChanged(isVerified));
    }

    private void onCheckClick(View v) {
        checkListener.onCheckRequested();
    }

    private void onLoadingChanged(Boolean isVerified) {
        if (isVerified) {
            checkListener.onCodeMatched();
        } else {
            showToast(getString(R.string.ticket_code_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the field and starts a new watcher, so text typed before a pause is
        // never verified.
        bindCodeInput();
    }

    @Override
    public void onPause() {
        // Stops verification while paused and nulls the field, so bindCodeInput starts fresh on
        // the next resume.
        if (inputDisposable != null) {
            inputDisposable.dispose();
            inputDisposable = null;
        }
        super.onPause();
    }

    private void bindCodeInput() {
        ((BarcodeGuideBaseBinding) binding).etBarcode.setText("");
        ((BarcodeGuideBaseBinding) binding).etBarcode.requestFocus();
        if (inputDisposable != null) {
            inputDisposable.dispose();
        }
        // textChanges also emits the current text at once, which is the empty string set above,
        // and verifyCode ignores it. A scanner typing 12 characters quickly yields one emission
        // 500 ms after the last character. debounce emits off the main thread, so observeOn moves
        // delivery back before LiveData is set.
        inputDisposable = RxTextView.textChanges(((BarcodeGuideBaseBinding) binding).etBarcode)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> submitCode(s));
    }

    /**
     * If onToastMessage was never called, ticketCode is null, and any non-empty input publishes
     * false, showing the error toast.
     */
    private void submitCode(CharSequence s) throws Exception {
        ((TicketCheckViewModel) viewModel).verifyCode(ticketCode, s);
    }

    public void onToastMessage(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public void setCheckListener(TicketCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface TicketCheckListener {
        void onCheckRequested();

        void onCodeMatched();
    }
}
