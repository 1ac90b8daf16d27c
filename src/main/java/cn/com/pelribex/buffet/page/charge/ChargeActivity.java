/*
 * Runs the recharge flow inside one container, R.id.fl_ft, starting on the card scan screen or the
 * charge screen depending on whether the intent carried a card number. The activity-scoped
 * ChargeMainViewModel, which the fragments share through AbsChargeFragment, emits LiveData events.
 * observeViewModel routes each one to a handler that swaps fragments, shows dialogs or prints.
 * Fragments are added over a hidden ChargeFragment rather than replacing it, so the flow can
 * return to it. An inactivity timer ticks every 3 seconds and leaves the page once the time since
 * lastActivityTime exceeds timeoutMs; flow steps shorten that limit. The printer is set up at
 * start, and a print error shows a retry dialog that resends the last job.
 */
package cn.com.pelribex.buffet.page.charge;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ScanGuideBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintJob;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.pay.PayOrderView;
import cn.com.pelribex.buffet.page.pay.PayTypeInfo;
import cn.com.pelribex.buffet.page.pay.ScanFragment;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.OnlineErrorDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ChargeActivity extends MvvmActivity implements PayOrderView {
    
    
    /**
     * Each fragment field is set to null as soon as its fragment is removed, so a non-null value
     * means it is in the container.
     */
    private ScanFragment scanFragment;
    private ChargeFragment chargeFragment;
    private PayChargeFragment payChargeFragment;
    /**
     * The current inactivity limit; handlers change it without restarting the timer because
     * onTimerTick reads it on every tick.
     */
    private long timeoutMs;
    private ConfirmDialog printErrorDialog;
    private OnlineErrorDialog onlineErrorDialog;
    /**
     * All values are milliseconds, e.g. 5 * 60 * 1000 = 300000; since the check runs only every 3
     * seconds, an exit can come up to about 3 seconds after the limit is passed.
     */
    private final long initialTimeoutMs = 5 * 60 * 1000L;  // 初始 5 分钟
    private final long payErrorTimeoutMs = 60 * 1000L;      // 支付报错 60 秒
    private final long successDelayMs = 2 * 1000L;         // 充值成功 2 秒
    private final long successTimeoutMs = 10 * 1000L;        // 查单成功 10 秒
    private Disposable timerDisposable;
    /**
     * Reset by every touch and by each state change that sets a new limit, so the limit counts
     * from that moment.
     */
    private long lastActivityTime;
    private PrintDriver printer;
    /**
     * The last job sent to the printer, kept so retryPrint can send it again after an error.
     */
    private PrintJob receipt;
    
    
    
    @Override
    protected BaseViewModel createViewModel() {
        // Repeated calls return the same instance for this activity, so viewModel and
        // getChargeViewModel() refer to one object.
        return getChargeViewModel();
    }
    
    protected ChargeMainViewModel getChargeViewModel() {
        return ViewModelProviders.of(this).get(ChargeMainViewModel.class);
    }
    
    /**
     * The intent's "card_no" decides the first screen; observers are registered before the
     * 5-minute timer starts and the printer connects.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((ChargeMainViewModel)viewModel).setPayCode(getCardNo());
        if (((ChargeMainViewModel)viewModel).hasPayCode()) {
            showChargeFragment(getCardNo());
        } else {
            showScanCardFragment();
        }
        observeViewModel();
        startTimeoutTimer(initialTimeoutMs);
        initPrinter();
    }
    
    private void onConfirmMessage(String s) {
        showConfirmDialog(s);
    }
    
    /**
     * Most handlers ignore the payload and only use the event itself; for example scanRequired
     * exits the page and chargeFinished prints the success receipt.
     */
    private void observeViewModel() {
        ((ChargeMainViewModel) viewModel).cancelMessage.observe(this, message -> ChargeActivity.this.onConfirmMessage(message));
        ((ChargeMainViewModel) viewModel).codeMissing.observe(this, this::onScanCardRequested);
        ((ChargeMainViewModel) viewModel).message.observe(this, this::onChargeStarted);
        ((ChargeMainViewModel) viewModel).scanRequired.observe(this, this::onExitRequested);
        ((ChargeMainViewModel) viewModel).chargeItemData.observe(this, this::onChargeResult);
        ((ChargeMainViewModel) viewModel).payDialog.observe(this, this::onPayError);
        ((ChargeMainViewModel) viewModel).onlineErrorMessage.observe(this, this::onOnlineError);
        ((ChargeMainViewModel) viewModel).payMessage.observe(this, this::updatePayInfo);
        ((ChargeMainViewModel) viewModel).cancelSuccess.observe(this, this::backToCharge);
        ((ChargeMainViewModel) viewModel).orderChecked.observe(this, ChargeActivity.this::onOrderChecked);
        ((ChargeMainViewModel) viewModel).chargeSuccess.observe(this, this::onBindExit);
        ((ChargeMainViewModel) viewModel).chargeFinished.observe(this, this::showLoadingState);
        
    }
    
    private void onScanCardRequested(Boolean b) {
        showScanCardFragment();
    }
    
    private void onChargeStarted(String cardNo) {
        showChargeFragment(cardNo);
    }
    
    private void onExitRequested(Boolean b) {
        exitPage();
    }
    
    private void onChargeResult(ChargeState data) {
        showScanFragment(data);
    }
    
    private void onPayError(PayTypeInfo payTypeInfo) {
        handlePayError(payTypeInfo);
    }
    
    private void onOnlineError(String message) {
        showOnlineErrorDialog(message);
    }
    
    /**
     * Forwards only while the pay fragment exists and is visible; any exception is printed and
     * dropped so the observer keeps working.
     */
    private void updatePayInfo(String message) {
        try {
            if (payChargeFragment != null && payChargeFragment.isVisible()) {
                payChargeFragment.onToastMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Undoes onPayCodeScanned: the charge fragment hidden by showScanFragment is shown again, the
     * pay fragment is removed, and the full 5-minute limit is restored.
     */
    private void backToCharge(Boolean ignored) {
        getSupportFragmentManager().beginTransaction()
                .show(chargeFragment)
                .remove(payChargeFragment)
                .commit();
        payChargeFragment = null;
        startTimeoutTimer(initialTimeoutMs);
    }
    
    private void onOrderChecked(Boolean success) {
        if (success) {
            onCheckOrderSuccess();
        } else {
            onCheckFailed();
        }
    }
    
    private void onCheckFailed() {
    }
    
    private void onBindExit(Boolean success) {
        bindExitListener();
    }
    
    @Override
    public void showYuanBaoRequest(YuanBaoPayRequest response) {
    
    }
    
    @Override
    public void onOrderAlreadyPaid(String code) {
    
    }
    
    private void showLoadingState(Boolean b) {
        showSuccessReceipt();
    }
    
    
    /**
     * Shared exit path for the timer, exit taps and scanRequired. With a card number it finishes,
     * returning RESULT_OK only while charging. Without one it opens the type selection page first.
     */
    private void exitPage() {
        AppLog.logBuffetPay("exitPage");
        if (((ChargeMainViewModel) viewModel).hasPayCode()) {
            if (((ChargeMainViewModel) viewModel).isCharging()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            PageNavigator.startTypeSelectPageDefault(this);
            finish();
        }
    }
    
    
    
    
    /**
     * replace drops whatever fragment currently occupies the container.
     */
    private void showScanCardFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ft, new ScanCardFragment(), "ScanCardFragment")
                .commit();
    }
    
    /**
     * The new fragment gets the intent's card number and minimum fee, and the reference is kept so
     * later steps can hide and show it.
     */
    private void showChargeFragment(String cardNo) {
        chargeFragment = ChargeFragment.newInstance(cardNo, getMinFee());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ft, chargeFragment, "ScanCardFragment")
                .commit();
    }
    
    
    
    
    
    /**
     * Scan arguments come from the ChargeState: the legacy type id converted to a cloud id, the
     * rule's limit money and the code as a string. The scan fragment is added on top and
     * chargeFragment is only hidden, so it keeps its state.
     */
    private void showScanFragment(ChargeState data) {
        scanFragment = ScanFragment.newInstance(new ScanFragment.ScanArgs(
                AppConstants.legacyToCloudPayTypeId(data.getTsTypeId()),
                data.getRule().getLimitMoney(),
                String.valueOf(data.getTsResponse().getTsCode()),
                true));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_ft, scanFragment, "ScanFragment")
                .hide(chargeFragment)
                .commit();
    }
    
    /**
     * Swaps the scan fragment for the pay fragment in one transaction while the charge fragment
     * stays hidden; the message argument is not used.
     */
    @Override
    public void onPayCodeScanned(String message) {
        payChargeFragment = new PayChargeFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_ft, payChargeFragment, "PayChargeFragment")
                .remove(scanFragment)
                .commit();
        scanFragment = null;
    }
    
    /**
     * Returns from the scan step straight to the charge fragment.
     */
    @Override
    public void onPayCompleted() {
        getSupportFragmentManager().beginTransaction()
                .remove(scanFragment)
                .show(chargeFragment)
                .commit();
        scanFragment = null;
    }
    
    /**
     * Only one dialog exists at a time, so messages arriving while it is shown are dropped. Both
     * buttons clear the field before calling the view model, so the next error can open a new
     * dialog.
     */
    private void showOnlineErrorDialog(String message) {
        if (onlineErrorDialog == null) {
            onlineErrorDialog = new OnlineErrorDialog();
            onlineErrorDialog.setMessage(message);
            onlineErrorDialog.setListener(new OnlineErrorDialog.OnlineErrorListener() {
                @Override
                public void onCancel() {
                    onlineErrorDialog = null;
                    ((ChargeMainViewModel) viewModel).cancelOnlinePay(false);
                }
    
                @Override
                public void onQuery() {
                    onlineErrorDialog = null;
                    ((ChargeMainViewModel) viewModel).queryCloudPay();
                }
            });
            onlineErrorDialog.show(getSupportFragmentManager(), "OnlineErrorDialog");
        }
    }
    
    @Override
    public AddOrderResponse getOrderResponse() {
        return null;
    }
    
    /**
     * A new dialog is created for every message, with no deduplication and no button listener.
     */
    public void showConfirmDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(message,null,getSupportFragmentManager());
    }
    
    /**
     * Resets the clock and cuts the limit to 10 seconds without restarting the timer, so about 10
     * idle seconds later a tick exits the page; a tap exits sooner through bindExitListener.
     */
    private void onCheckOrderSuccess() {
        AppLog.logBuffetPay("checkOrderSuccess");
        lastActivityTime = System.currentTimeMillis();
        timeoutMs = successTimeoutMs;
        bindExitListener();
    }
    
    
    private String getCardNo() {
        return getIntent().getStringExtra("card_no");
    }
    
    private double getMinFee() {
        return getIntent().getDoubleExtra("min_fee",0.0);
    }
    
    /**
     * Every touch anywhere in the window counts as activity before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastActivityTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }
    
    // 每 3 秒检查一次是否已超过无操作超时时间
    private void startTimeoutTimer(Long timeoutMillis) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        lastActivityTime = System.currentTimeMillis();
        if (timeoutMillis != null) {
            this.timeoutMs = timeoutMillis;
        }
        // interval emits off the main thread; observeOn moves each tick to the main thread so
        // exitPage can touch fragments.
        timerDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        i -> onTimerTick(i)
                );
    }
    
    /**
     * Example: with timeoutMs 60000 and the last touch at time t, a tick at t+60s is not greater
     * than the limit, and the next tick at up to t+63s exits.
     */
    private void onTimerTick(Long aLong) throws Exception {
        if (System.currentTimeMillis() - lastActivityTime > timeoutMs) {
            exitPage();
        }
    }
    
    private void stopTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
    
    /**
     * payType is a string resource id, resolved here to its text. The handler switches to the
     * 60-second limit and shows the error. When selected is set, it prints a slip telling the
     * customer to take the receipt to the front desk. Otherwise taps exit and the timer restarts,
     * keeping 60 seconds.
     */
    private void handlePayError(PayTypeInfo payTypeInfo) {
        String payType = ChargeActivity.this.getString(payTypeInfo.payType);
        AppLog.logBuffetPay("payError " + payType + "--" + payTypeInfo.payName);
        lastActivityTime = System.currentTimeMillis();
        timeoutMs = payErrorTimeoutMs;
        payChargeFragment.showError(payType, payTypeInfo.payName);
        if (payTypeInfo.selected) {
            receipt = ((ChargeMainViewModel) viewModel).createPrintJob(payType + "，请您凭小票到前台处理");
            printer.onStatusChanged(receipt);
        } else {
            bindExitListener();
            startTimeoutTimer(null);
        }
    }
    
    
    /**
     * The 2-second limit means the page leaves roughly 2 to 5 idle seconds after the success view,
     * while the receipt prints.
     */
    private void showSuccessReceipt() {
        payChargeFragment.showChargeSuccess();
        lastActivityTime = System.currentTimeMillis();
        timeoutMs = successDelayMs;
        receipt = ((ChargeMainViewModel) viewModel).createReceiptPrint();
        printer.onStatusChanged(receipt);
    }
    
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }
    
    private void onExitClick(View view){
        exitPage();
    }
    
    /**
     * One listener serves both the pay fragment's cancel control, when that fragment exists, and
     * the whole root layout, so any tap leaves the page.
     */
    public void bindExitListener() {
        View.OnClickListener listener = (view -> onExitClick(view));
        if (payChargeFragment != null) {
            payChargeFragment.setCancelListener(listener);
        }
        ((ScanGuideBaseBinding) binding).rootLayout.setOnClickListener(listener);
    }
    
    
    
    
    @Override
    protected void onDestroy() {
        AppLog.logBuffetPay("onDestroy");
        releaseResources();
        super.onDestroy();
    }
    
    /**
     * Stopping the timer and the animator here keeps neither calling into the activity after it is
     * destroyed.
     */
    private void releaseResources() {
        AppLog.logBuffetPay("destroy");
        stopTimer();
        cancelBlinkAnimation();
        if (printer != null) {
            printer.checkPaper();
        }
    }
    
    /**
     * The guide view's laid-out top, captured once, serves as the fixed base for every animation
     * frame.
     */
    private int contentTop;
    private ValueAnimator blinkAnimator;
    /**
     * post defers capturing the top until after layout, so getTop returns a measured value instead
     * of 0.
     */
    @Override
    public void setPaying(boolean paying) {
        if(paying){
            ((ScanGuideBaseBinding) binding).scanGuide.setVisibility(View.VISIBLE);
            ((ScanGuideBaseBinding) binding).scanGuide.post(() -> { saveTopAndAnimate(); });
        }else{
            cancelBlinkAnimation();
            ((ScanGuideBaseBinding) binding).scanGuide.setVisibility(View.GONE);
        }
    }
    private void cancelBlinkAnimation() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
    }
    private void saveTopAndAnimate() {
        contentTop = ((ScanGuideBaseBinding) binding).scanGuide.getTop();
        startBlinkAnimation();
    }
    /**
     * The value runs from 0 up to 20dp and back to 0 over 1500 ms and repeats without end. Any
     * earlier animator is cancelled first, so only one moves the view.
     */
    private void startBlinkAnimation() {
        cancelBlinkAnimation();
        ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(20f), 0);
        blinkAnimator = animator;
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.start();
    }
    /**
     * setTop shifts the view without a relayout. Example: if dpToPx(20f) gives 40, the top moves
     * from contentTop up to contentTop - 40 and back.
     */
    private void onAnimationUpdate(ValueAnimator animator) {
        int offset = (Integer) animator.getAnimatedValue();
        ((ScanGuideBaseBinding) binding).scanGuide.setTop(contentTop - offset);
    }
    
    
    /**
     * The callback is set before initialize and connect. Paper-out and unfolded errors map to
     * fixed strings, two codes show the printer's own message, and any other code shows a generic
     * text.
     */
    private void initPrinter() {
        printer = PrinterFactory.createPrinter();
        // Both error callbacks post to the UI thread and skip the dialog once the activity is
        // destroyed.
        printer.setCallback(new PrintCallback() {
            @Override
            public void onPrintError(PrintStatus.PrintErrorCode status, String message) {
                AppLog.logBuffetPay("printer onError code=" + status.name() + ", message=" + message);
                runOnUiThread(() -> {
                    if (isDestroyed()) {
                        return;
                    }
                    switch (status) {
                        case LACK_PAPER:
                            showPrintErrorDialog(ChargeActivity.this.getString(R.string.print_error_lack_paper));
                            break;
                        case UNFOLD:
                            showPrintErrorDialog(ChargeActivity.this.getString(R.string.print_error_unfold));
                            break;
                        case SUNMI_ERROR:
                        case MS_ERROR:
                            showPrintErrorDialog(message);
                            break;
                        default:
                            showPrintErrorDialog(ChargeActivity.this.getString(R.string.print_error_error));
                    }
                });
            }
            
            @Override
            public void onPrintSuccess() {
            
            }
            
            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode status, String message) {
                AppLog.logBuffetPay("printer postError " + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            showPrintErrorDialog(message);
                        }
                    }
                });
            }
        });
        
        printer.initialize(this);
        printer.connect();
    }
    
    /**
     * A new dialog is made only when none is currently added, so repeated printer errors do not
     * stack dialogs.
     */
    private void showPrintErrorDialog(String msg) {
        if (printErrorDialog == null || !printErrorDialog.isAdded()) {
            printErrorDialog = new ConfirmDialog();
            printErrorDialog.show(msg, getString(R.string.retry),
                    (v -> onRetryPrintClick(v)), null, getSupportFragmentManager());
        }
    }
    /**
     * The dialog is dismissed and cleared before retrying, so a retry that fails again can show a
     * fresh dialog.
     */
    private void onRetryPrintClick(View view) {
        printErrorDialog.dismiss();
        printErrorDialog = null;
        retryPrint();
    }
    /**
     * Resends the last receipt or error slip; does nothing if nothing has been printed yet.
     */
    private void retryPrint() {
        if (receipt != null) {
            printer.onStatusChanged(receipt);
        }
    }
    
    
    
}
