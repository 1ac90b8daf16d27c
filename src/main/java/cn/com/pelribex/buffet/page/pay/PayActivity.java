/*
 * Runs the payment screen: it binds to a service (through IPayProcess) to load the current order
 * as JSON, then shows card, online, bank or ticket payment fragments stacked in rl_content. It
 * reacts to LiveData events from PayViewModel that move the flow from waiting, through success or
 * error, to receipt printing or cup dropping. An idle timer checks once a second and sends the
 * user to the home page when no touch has come within timeoutMillis, and each stage sets that
 * limit again. Printer callbacks are passed to the UI thread before they touch views. On destroy
 * it cancels the main service, unbinds both services and kills its own process.
 */
package cn.com.pelribex.buffet.page.pay;

import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.RelativeImageBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.aidl.IAuthBinder;
import cn.com.pelribex.buffet.model.aidl.IAuthErrorListener;
import cn.com.pelribex.buffet.model.aidl.IPayProcess;
import cn.com.pelribex.buffet.model.aidl.MainProcessService;
import cn.com.pelribex.buffet.model.bean.data.SettleSuccessInfo;
import cn.com.pelribex.buffet.model.bean.request.YuanBaoPayRequest;
import cn.com.pelribex.buffet.model.bean.request.crm7.JuHePayWayBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.PayBarQueryResponse;
import cn.com.pelribex.buffet.model.bean.response.PayWayInfo;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.crm6.CardDetailBean;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.log.Tracer;
import cn.com.pelribex.buffet.model.pay.PayCancelOption;
import cn.com.pelribex.buffet.model.payment.tonglian.TonglianPay;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.print.TitleStyle;
import cn.com.pelribex.buffet.model.utils.CircularRevealUtil;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.model.utils.ScreenUtils;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.buffet.item.ticket.AggregateTicketFragment;
import cn.com.pelribex.buffet.page.buffet.item.ticket.WriteOffTicketFragment;
import cn.com.pelribex.buffet.page.error.ErrorActivity;
import cn.com.pelribex.buffet.page.pay.crm.BaseCrmPayFragment;
import cn.com.pelribex.buffet.page.pay.crm.Crm7PayFragment;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayController;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayFragment;
import cn.com.pelribex.buffet.page.pay.crm.CrmPayView;
import cn.com.pelribex.buffet.page.pay.type.CrmSelectFragment;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.OnlineErrorDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PayActivity extends MvvmActivity<RelativeImageBaseBinding, PayViewModel> implements CrmPayView, CrmPayController, PayFaceView, PayOrderView {

    /**
     * Idle limits in milliseconds: 300000 (five minutes) while choosing a payment, 60000 after an
     * error, 10000 after a normal success. tickMillis (1000) is used after success in rapid-settle
     * mode.
     */
    private final long longTimeoutMillis = 5 * 60 * 1000L;
    private final long mediumTimeoutMillis = 60 * 1000L;
    private final long shortTimeoutMillis = 10 * 1000L;
    private final long tickMillis = 1000L;
    private final long retryDelayMillis = 10000L;

    /**
     * Kept so refreshOrder can drop the card-7 fragment along with the view model's CRM data.
     */
    private Crm7PayFragment crm7PayFragment;
    private PayFragment payFragment;
    private ScanFragment scanFragment;
    AggregateTicketFragment aggregateTicketFragment;
    private OnlineErrorDialog onlineErrorDialog;
    /**
     * Set by startPayment from its crmEnabled argument and read by onPayCompleted to choose
     * between confirmPay and resetting the pay state.
     */
    private boolean onlineSelected;

    private String inputNumber;
    private AddOrderResponse addOrderResponse;

    private int scanType;
    private PayBarQueryResponse settleInfo;
    private String qrCode;
    private List<PayWayInfo> ticketInfos;
    private double ticketLastSubTotal;
    private boolean settled;

    /**
     * Receipt header state shared by showPayError and onSettleSuccess; resumeAfterPrint later
     * hands it to viewModel.printReceipt.
     */
    private TitleStyle printState = new TitleStyle();
    private PrintDriver printManager;

    private ValueAnimator scanAnimator;
    /**
     * Laid-out top of the scan guide, captured after layout, that the bobbing animation offsets
     * from.
     */
    private int scanTop;

    private Disposable timeoutSubscription;
    /**
     * The idle timer returns home once the time since lastTouchTime reaches timeoutMillis. Setting
     * it to Integer.MAX_VALUE (about 24.8 days) keeps the timer from firing while a payment runs.
     */
    private long timeoutMillis;
    private long lastTouchTime;

    private ConfirmDialog retryDialog;
    /**
     * Handles bank card payments and gets the first chance at every activity result in
     * onActivityResult.
     */
    private TonglianPay payResultHandler = new TonglianPay(this);

    private final String dropCupCountKey = "DropCupCount";
    /**
     * Request code for the cup-drop app; onActivityResult matches results against it.
     */
    private final int dropCupRequestCode = 291;

    /**
     * Guards the one-time setup in mainConnection, because onServiceConnected can run again after
     * the service reconnects.
     */
    private boolean serviceInitialized;
    protected IPayProcess mainService;
    private IAuthBinder authService;

    @Override
    protected PayViewModel createViewModel() {
        // Returns the ViewModelProviders-scoped instance, so the same PayViewModel is handed back
        // across configuration changes of this activity.
        return clearLocalData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Tracer.getInstance().log("PayActivity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    protected PayViewModel clearLocalData() {
        // Protected so a subclass can supply its view model another way; createViewModel only
        // delegates here.
        return ViewModelProviders.of(this).get(PayViewModel.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BuffetApplication.getInstance().logMemoryInfo();

        // A broadcast "action_finish" string tells the main service to finish first, then closes
        // this screen. A RemoteException from that call is ignored, so the activity still
        // finishes.
        addDisposable(RxBus.getInstance().subscribe(String.class, type -> {
            if ("action_finish".equals(type)) {
                LogUtil.logError("ACTION_POS_ERROR " + getClass().getName());
                if (mainService != null) {
                    try {
                        mainService.finish();
                    } catch (RemoteException e) {
                    }
                }
                finish();
            }
        }));

        // Observers are registered before the service is bound. initOrder runs from the connection
        // callback and pushes order data into the view model, so the events it triggers already
        // have listeners.
        initView();
        observeViewModel();
        bindMainService();

        Intent intentAuth = new Intent(this, AuthorizeService.class);
        intentAuth.putExtra("process_name", "pay");
        // The auth service is told this binding comes from the "pay" process. Its error listener
        // is registered in authConnection.
        bindService(intentAuth, authConnection, BIND_AUTO_CREATE);

        initPrinter();
    }

    protected void bindMainService() {
        Intent intent = new Intent(this, MainProcessService.class);
        bindService(intent, mainConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection mainConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLog.logProcess("mainConnection onServiceConnected");
            // The binder is wrapped as an IPayProcess proxy. Every later call on mainService is a
            // remote call that can throw RemoteException.
            mainService = IPayProcess.Stub.asInterface(service);
            if (!serviceInitialized) {
                serviceInitialized = true;
                try {
                    // Language and the X5 flag are pulled from the main service and saved before
                    // initOrder builds any fragment, so fragments created afterwards see the
                    // synced values.
                    String languageType = mainService.getLanguageType();
                    BuffetPrefs.getLanguageParams().syncSelectedLanguageType(languageType);
                    applyLocale(LanguageUtils.getLanguage(languageType));
                    BuffetPrefs.setInitX5(mainService.isAvailable());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                initOrder();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLog.logProcess("mainConnection onServiceDisconnected");
        }
    };

    private ServiceConnection authConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLog.logProcess("authConnection onServiceConnected");
            authService = IAuthBinder.Stub.asInterface(service);
            try {
                // Auth errors reported by the service go to onStatusAuthFailed. onDestroy
                // unregisters the listener by passing null.
                authService.registerListener(new IAuthErrorListener.Stub() {
                    @Override
                    public void onAuthError(String message) throws RemoteException {
                        onStatusAuthFailed(message);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLog.logProcess("authConnection onServiceDisconnected");
        }
    };

    private void initPrinter() {
        printManager = PrinterFactory.createPrinter();
        // The callbacks may arrive on a non-UI thread, so each one posts its view work with
        // runOnUiThread. The isDestroyed checks skip dialogs and view model updates after
        // teardown.
        printManager.setCallback(new PrintCallback() {
            @Override
            public void onPrintSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            viewModel.setPrinterConnected();
                        }
                    }
                });
            }

            @Override
            public void onPrintError(PrintStatus.PrintErrorCode code, String message) {
                AppLog.logBuffetPay("printer onError code=" + code.name() + ", message=" + message);
                // The exception is passed to the view model on the callback thread, before the UI
                // post, so it is recorded even when the activity is already destroyed.
                viewModel.pushExceptionMessage(code, message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        // Lack of paper and an unfolded cover have fixed messages. The two
                        // device-specific errors show the printer's own message, and every other
                        // code shows a generic print error. All of them offer the retry button.
                        switch (code) {
                            case LACK_PAPER:
                                showRetryDialog(getString(R.string.print_error_lack_paper));
                                break;
                            case UNFOLD:
                                showRetryDialog(getString(R.string.print_error_unfold));
                                break;
                            case SUNMI_ERROR:
                            case MS_ERROR:
                                showRetryDialog(message);
                                break;
                            default:
                                showRetryDialog(getString(R.string.print_error_error));
                                break;
                        }
                    }
                });
            }

            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode code, final String text) {
                AppLog.logBuffetPay("printer postError " + text);
                viewModel.pushExceptionMessage(code, text);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            showRetryDialog(text);
                        }
                    }
                });
            }
        });
        printManager.initialize(this);
    }

    private void showRetryDialog(String message) {
        // Only one retry dialog shows at a time. A new one is built only if none exists or the
        // previous one is no longer added to the fragment manager.
        if (retryDialog == null || !retryDialog.isAdded()) {
            retryDialog = new ConfirmDialog();
            retryDialog.showWithButton(message, getString(R.string.retry), view -> onRetryClicked(view), null, getSupportFragmentManager());
        }
    }

    private void onRetryClicked(View view) {
        // The field is cleared before retrying, so a failure from the new attempt can open a fresh
        // dialog.
        retryDialog.dismiss();
        retryDialog = null;
        retryPrint();
    }

    @Override
    protected void logout() {
        if (mainService != null) {
            try {
                // The main service is told about the auth failure before the base class logs out.
                mainService.reportAuthFailure();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.logout();
    }

    protected void initOrder() {
        try {
            Gson gson = new Gson();
            // The session's order comes back as JSON and is parsed into AddOrderResponse. Its ids,
            // timestamp, ticket params and receivable price are copied into the view model
            // together with the queue number from the intent.
            String response = mainService.getSessionInfo();
            addOrderResponse = gson.fromJson(response, AddOrderResponse.class);
            inputNumber = getIntent().getStringExtra("key_input_number");
            viewModel.setOrderResponse(addOrderResponse).setBsId(addOrderResponse.getBsId()).setBsNo(addOrderResponse.getBsNo()).setBsNoExtra(addOrderResponse.getCrmTimeStamp()).
                    setMtParams(addOrderResponse.getMtParams()).setTotalPrice(addOrderResponse.getReceivePrice()).setQueueNo(inputNumber);
            // An order that already has ticket params opens on the write-off ticket screen.
            // Otherwise the CRM payment selection is the first screen.
            if (addOrderResponse.getMtParams() != null) {
                showWriteOffTicket(true, true);
            } else {
                showCrmPaySelect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        String pictureKey = ImageUtil.getPicturePath();

        RequestOptions options = ImageOptions.forPicture(pictureKey);
        // The background image is loaded from a local file path through Glide with the options
        // built for that picture key.
        Glide.with(this)
                .load("file://" + pictureKey)
                .apply(options)
                .into(binding.background);

        layoutScanGuide();
        // Starts the five-minute idle limit for the selection stage.
        startTimeout(longTimeoutMillis);
    }

    private void showPayWaiting(Boolean flag) {
        // The Boolean from commitEvent is ignored; every commit event opens the waiting screen.
        showPayWaiting();
    }

    private void observeViewModel() {
        // Maps each PayViewModel event to its handler. Several handlers ignore the event value and
        // only react to the event firing.
        viewModel.commitEvent.observe(this, this::showPayWaiting);
        viewModel.payErrorEvent.observe(this, this::onPayError);
        viewModel.scanEvent.observe(this, this::onScanPayRequest);
        viewModel.settleSuccessEvent.observe(this, this::onSettleSuccessEvent);
        viewModel.checkOrderEvent.observe(this, this::onCheckOrderResult);
        viewModel.qrCodeEvent.observe(this, this::updatePayFragmentText);
        viewModel.payStateErrorEvent.observe(this, this::onOnlineError);
        viewModel.toastEvent.observe(this, this::onToastEvent);
        viewModel.payFinishEvent.observe(this, this::onPaymentFinished);
        // clearBillDoneEvent closes the activity, which ends the clearBillWithLoading path started
        // in confirmPay.
        viewModel.clearBillDoneEvent.observe(this, this::finishSelf);
        viewModel.ticketCheckEvent.observe(this, this::onTicketChecked);
        // loadingEvent connects the printer on a worker thread, and allDoneEvent prints the
        // receipt and restarts the idle timer.
        viewModel.loadingEvent.observe(this, this::onPrinterReady);
        viewModel.allDoneEvent.observe(this, this::showLoadingState);
    }

    private void onPayError(PayTypeInfo payInfo) {
        showPayError(payInfo);
    }

    private void onScanPayRequest(ScanPayInfo scanInfo) {
        scanPayCode(scanInfo);
    }

    private void onSettleSuccessEvent(SettleSuccessInfo info) {
        onSettleSuccess(info);
    }

    private void onCheckOrderResult(Boolean result) {
        if (result) {
            onOrderSuccess();
        } else {
            onOrderFailed();
        }
    }

    private void updatePayFragmentText(String text) {
        try {
            // The text is shown only while the waiting fragment is visible. Any exception from the
            // fragment is printed and not rethrown.
            if (payFragment != null && payFragment.isVisible()) {
                payFragment.onToastMessage(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOnlineError(PayCancelOption option) {
        showOnlineErrorDialog(option);
    }

    private void onToastEvent(String message) {
        showConfirmDialog(message);
    }

    private void onPaymentFinished(Boolean state) {
        // A false state does nothing. A true state either goes home in rapid-settle mode, or pops
        // back to the card payment entry when card data exists, otherwise to the CRM select entry.
        if (state) {
            if (BuffetPrefs.isRapidSettle()) {
                backToHome();
            } else {
                if (viewModel.hasCrmData()) {
                    // Flag 0 pops every entry above the named one and leaves the named entry on
                    // top. Both card fragments are pushed under the BaseCrmPayFragment name, so
                    // this reaches either one.
                    getSupportFragmentManager().popBackStackImmediate(BaseCrmPayFragment.class.getName(), 0);
                } else {
                    getSupportFragmentManager().popBackStackImmediate(CrmSelectFragment.class.getName(), 0);
                }
                // Back on a selection screen, so the five-minute limit applies again.
                startTimeout(longTimeoutMillis);
            }
        }
    }

    private void finishSelf(Boolean result) {
        finish();
    }

    private void onTicketChecked(CheckMTTicketResponse response) {
        applyTicket(response, false);
    }

    private void onPrinterReady(Boolean state) {
        connectPrinter();
    }

    private void showLoadingState(Boolean state) {
        resumeAfterPrint();
    }

    private void connectPrinter() {
        // connect runs on a new plain thread. The outcome comes back through the PrintCallback set
        // in initPrinter.
        new Thread() {
            @Override
            public void run() {
                LogUtil.logError("connectPrinter");
                printManager.connect();
            }
        }.start();
    }

    private void showConfirmDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showMessage(message, view -> onBackClicked(view), getSupportFragmentManager());
    }

    private void onBackClicked(View view) {
        // In rapid-settle mode the dialog button goes home. Otherwise the online pay is cleared,
        // the order is marked in settlement, and the top two back-stack entries are removed:
        // popBackStackImmediate first runs the queued pop, then pops again.
        if (BuffetPrefs.isRapidSettle()) {
            backToHome();
        } else {
            viewModel.clearOnlinePay();
            viewModel.setInSettle(true);
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    private void showOnlineErrorDialog(final PayCancelOption option) {
        // Only one online-error dialog exists at a time. Each listener clears the field before
        // acting, so a later error can show a new dialog.
        if (onlineErrorDialog == null) {
            onlineErrorDialog = new OnlineErrorDialog();
            onlineErrorDialog.setCancellable(option.cancellable);
            onlineErrorDialog.setContinueText(getString(R.string.online_pay_timeout_continue));
            onlineErrorDialog.setListener(new OnlineErrorDialog.OnlineErrorListener() {
                @Override
                public void onCancel() {
                    AppLog.logBuffetPay("popup onCancel");
                    onlineErrorDialog = null;
                    option.canceller.cancelPay();
                }

                @Override
                public void onContinue() {
                    AppLog.logBuffetPay("popup onContinue");
                    onlineErrorDialog = null;
                    option.retryListener.retry();
                }
            });
            onlineErrorDialog.show(getSupportFragmentManager(), "OnlineErrorDialog");
        }
    }

    private void showCrmPaySelect() {
        AppLog.logBuffetPay("showCrmPaySelect");
        CrmSelectFragment fragment = CrmSelectFragment.newInstance();
        // replace clears rl_content. The back-stack name is the class name, which
        // onPaymentFinished uses as its pop target.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, fragment, CrmSelectFragment.class.getName()).
                addToBackStack(CrmSelectFragment.class.getName()).commit();

        // The circular reveal is used only on Lollipop and above, where the platform supports it.
        // It grows from the top-left corner to the screen width by settle_height over 1000 ms, and
        // any failure just skips the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Point point = new Point(ScreenUtils.getScreenWidth(PayActivity.this), getResources().getDimensionPixelSize(R.dimen.settle_height));
            try {
                CircularRevealUtil.showReveal(binding.contentLayout, new Point(0, 0), point, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void confirmPay() {
        // Devices that pass isSpecialDevice and have auto-clear enabled clear the bill with a
        // loading state; the clearBillDoneEvent observer then finishes. All other devices finish
        // at once.
        if (PrinterHelper.isSpecialDevice() && BuffetPrefs.isAutoClearBill()) {
            AppLog.logBuffetPay("clear bill");
            viewModel.clearBillWithLoading();
        } else {
            AppLog.logBuffetPay("dismiss");
            finish();
        }
    }

    @Override
    public void applyCard(CardDetailBean response) {
        AppLog.logBuffetPay("onCrm6CardRead cardNo=" + response.getCardNo());
        showCrm6Pay(response);
    }

    @Override
    public void queryCard(String cardNo) {
        AppLog.logBuffetPay("onCrm7CardRead cardNo=" + cardNo);
        showCrm7Pay(cardNo);
    }

    private void showCrm6Pay(CardDetailBean response) {
        AppLog.logBuffetPay("showCrm6Pay");
        // This local payFragment is a CrmPayFragment and is separate from the payFragment field,
        // which holds the PayFragment.
        CrmPayFragment payFragment = CrmPayFragment.newInstance(response);
        // add keeps the selection screen underneath. The shared BaseCrmPayFragment back-stack name
        // lets onPaymentFinished return to this entry.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, payFragment).addToBackStack(BaseCrmPayFragment.class.getName()).commit();
    }

    private void showCrm7Pay(String cardNo) {
        AppLog.logBuffetPay("showCrm7Pay");
        crm7PayFragment = Crm7PayFragment.newInstance(cardNo);
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, crm7PayFragment).addToBackStack(BaseCrmPayFragment.class.getName()).commit();
    }

    private void showWriteOffTicket(boolean isTry, boolean showHeader) {
        WriteOffTicketFragment fragment = new WriteOffTicketFragment();
        fragment.setOrderResponse(addOrderResponse);
        fragment.setShowTicketHeader(showHeader);
        // isTry true replaces the content with a reveal, as the order's first screen. false adds
        // the ticket screen on top of whatever is showing.
        if (isTry) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, fragment, WriteOffTicketFragment.class.getName()).
                    addToBackStack(WriteOffTicketFragment.class.getName()).commit();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Point point = new Point(ScreenUtils.getScreenWidth(PayActivity.this), getResources().getDimensionPixelSize(R.dimen.settle_height));
                try {
                    CircularRevealUtil.showReveal(binding.contentLayout, new Point(0, 0), point, 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, fragment).
                    addToBackStack(WriteOffTicketFragment.class.getName()).commit();
        }
    }

    private void showAggregateTicket(boolean isTry, String memberTicketQueryNo) {
        // One instance is reused. It is pushed again only when not already visible, which avoids
        // adding the same fragment twice while it is shown.
        if (aggregateTicketFragment == null) {
            aggregateTicketFragment = new AggregateTicketFragment();
        }
        if (!aggregateTicketFragment.isVisible()) {
            aggregateTicketFragment.setAddOrderResponse(addOrderResponse);
            aggregateTicketFragment.setTicketEnabled(isTry);
            // The member ticket query number is passed through onToastMessage before the fragment
            // is added.
            aggregateTicketFragment.onToastMessage(memberTicketQueryNo);
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, aggregateTicketFragment).
                    addToBackStack(AggregateTicketFragment.class.getName()).commit();
        }
    }

    @Override
    public void refreshOrder() {
        // Clears card, online and all pay data, then pops one screen and tells the newly visible
        // fragment the payment finished.
        viewModel.clearCrmData();
        crm7PayFragment = null;
        viewModel.clearOnlinePay();
        viewModel.clearAllPay();
        navigateBack(true);
    }

    @Override
    public void showAddOrderResult(AddOrderResponse response) {
        AppLog.logBuffetPay("updateMemberOrder");
        // Replaces the stored order so later amount calculations in startPayment use the updated
        // member prices.
        this.addOrderResponse = response;

        viewModel.setOrderResponse(this.addOrderResponse);
    }

    @Override
    public AddOrderResponse getOrderResponse() {
        return addOrderResponse;
    }

    @Override
    public void startPayment(int payType, boolean crmEnabled) {
        onlineSelected = crmEnabled;

        LogUtil.logError("selectOnlinePay type=" + payType);
        AppLog.logBuffetPay("selectOnlinePay type=" + payType);

        // Types 1, 2 and 99999999 without a pay-way list charge the receive price when there is no
        // ticket deduction, otherwise getAfterTicketToPay. Types 3, 4 and 5555 always charge the
        // full receive price.
        if (payType == 1) {
            viewModel.addAliPay().setMoneyOnline(addOrderResponse.getTicketDeductPrice() == 0 ? addOrderResponse.getReceivePrice() : addOrderResponse.getAfterTicketToPay());
        }
        if (payType == 2) {
            viewModel.addWechatPay().setMoneyOnline(addOrderResponse.getTicketDeductPrice() == 0 ? addOrderResponse.getReceivePrice() : addOrderResponse.getAfterTicketToPay());
        } else if (payType == 3) {
            viewModel.addAirPay().setMoneyOnline(addOrderResponse.getReceivePrice());
        } else if (payType == 4) {
            viewModel.addYuanBaoPay().setMoneyOnline(addOrderResponse.getReceivePrice());
        } else if (payType == 5555) {
            viewModel.addYuanBaoPay().setMoneyOnline(addOrderResponse.getReceivePrice());
        } else if (payType == 99999999) {
            // With a non-empty pay-way list the amount is MoneyUtils.subtract(receive price,
            // aggregate deduction), unless that deduction is 0. For example, 50.0 and 8.0 give
            // subtract(50.0, 8.0), while 50.0 and 0 give 50.0.
            if (!ListUtils.isEmpty(addOrderResponse.getOtherPaywayList())) {
                viewModel.addCyCodePay().setMoneyOnline(addOrderResponse.getJuHeTicketDeductPrice() == 0 ? addOrderResponse.getReceivePrice() :
                        MoneyUtils.subtract(addOrderResponse.getReceivePrice(), addOrderResponse.getJuHeTicketDeductPrice()));
            } else {
                viewModel.addCyCodePay().setMoneyOnline(addOrderResponse.getTicketDeductPrice() == 0 ? addOrderResponse.getReceivePrice() : addOrderResponse.getAfterTicketToPay());
            }
        }
        // commit runs the queued payment steps. The commitEvent it can trigger opens the waiting
        // screen.
        viewModel.commit();
    }

    @Override
    public void showPayWaysWithAmount(List<JuHePayWayBean> payWayItems, double discountPrice) {
        // The list and the discount are stored on the order first, because startPayment reads both
        // from addOrderResponse. An empty list makes it fall back to the ticket-deduction amount.
        addOrderResponse.setOtherPaywayList(payWayItems);
        addOrderResponse.setJuHeTicketDeductPrice(discountPrice);
        startPayment(99999999, false);
    }

    @Override
    public void startBankPay() {
        // Bank payment always charges the full receive price, with no ticket deduction.
        payWithTonglian(addOrderResponse.getReceivePrice());
    }

    @Override
    public void cancelPay() {
        viewModel.commit();
    }

    @Override
    public void showPayWays(List<JuHePayWayBean> payWayItems) {
        addOrderResponse.setOtherPaywayList(payWayItems);
        // The list is stored on the order and also turned into a settlement request queued on the
        // view model before commit.
        viewModel.addCrm7CySettle(viewModel.buildCySettleRequestCy(payWayItems));
        viewModel.commit();
    }

    @Override
    public void applyTicket(CheckMTTicketResponse response, boolean isTry) {
        // The check result becomes the order's ticket params, kept in step on both the order and
        // the view model. The ticket screen is then added on top, with its header shown when isTry
        // is true.
        addOrderResponse.setMtParams(viewModel.buildTicketBeans(response));
        viewModel.setMtParams(addOrderResponse.getMtParams());
        showWriteOffTicket(false, isTry);
    }

    @Override
    public void submitCode(String code, boolean isTry) {
        showAggregateTicket(isTry, code);
    }

    private void scanPayCode(ScanPayInfo scanInfo) {
        scanType = scanInfo.type;
        AppLog.logBuffetPay("scanPayCode type=" + scanType + ", moneyOnline=" + scanInfo.money + ", bsNo=" + scanInfo.bsNo);

        scanFragment = ScanFragment.newInstance(new ScanFragment.ScanArgs(viewModel.mapPayWay(scanType), scanInfo.money, scanInfo.bsNo));
        // The back-stack entry has no name, so the named pops in onPaymentFinished remove it.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, scanFragment).addToBackStack(null).commit();
    }

    @Override
    public void onPayCodeScanned(String message) {
        AppLog.logBuffetPay("scanPayCodeSuccess");

        // Payment processing starts now, so the idle limit is pushed out of reach until a result
        // sets it again.
        timeoutMillis = Integer.MAX_VALUE;
        viewModel.runNextStep();
    }

    @Override
    public void showYuanBaoRequest(YuanBaoPayRequest response) {
        AppLog.logBuffetPay("scanYuanBaoCodeSuccess");

        timeoutMillis = Integer.MAX_VALUE;
        viewModel.setYuanBaoRequest(response);
        viewModel.runNextStep();
    }

    @Override
    public void onOrderAlreadyPaid(String bsNo) {
        // An already-paid order number becomes a pay error message in the view model, which
        // reaches showPayError through payErrorEvent.
        viewModel.postPayErrorMessage(R.string.bsno_payed, bsNo, false);
    }

    private void showPayWaiting() {
        AppLog.logBuffetPay("showPayWaiting");

        // The idle timer is stopped completely while waiting. Success or error handlers set a new
        // limit, and a later startTimeout(null) picks it up.
        cancelTimeout();
        payFragment = new PayFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, payFragment).addToBackStack(null).commit();
    }

    @Override
    public void hidePayLoading() {
        viewModel.runNextStep();
    }

    private void showPayError(PayTypeInfo payInfo) {
        AppLog.logBuffetPay("payError " + getString(payInfo.payType) + "--" + payInfo.payName);

        // An error restarts the idle clock from now with a 60-second limit.
        lastTouchTime = System.currentTimeMillis();
        timeoutMillis = mediumTimeoutMillis;

        // Without the waiting fragment the error shows in a dialog whose button goes home. With
        // it, the result is shown in the fragment.
        if (payFragment == null) {
            new ConfirmDialog().showMessage(payInfo.payName, view -> onPayErrorBack(view), getSupportFragmentManager());
        } else {
            payFragment.showResult(getString(payInfo.payType), payInfo.payName);
            // For a selected pay type the header shows the pay type and the strategy text, and
            // printOrder(false) runs, so no cup is dropped. Otherwise the screen becomes
            // tap-to-home and the 60-second timer starts.
            if (payInfo.selected) {
                printState.useResource = false;
                printState.primaryResId = payInfo.payType;
                printState.secondaryResId = R.string.strategy_to_front;
                printOrder(false);
            } else {
                showScanPrompt();
                startTimeout(null);
            }
        }
    }

    private void onPayErrorBack(View view) {
        backToHome();
    }

    private void onSettleSuccess(SettleSuccessInfo info) {
        // Expects showPayWaiting to have run already, since payFragment is used without a null
        // check.
        payFragment.showPaySuccess();

        lastTouchTime = System.currentTimeMillis();
        // These limits take effect when resumeAfterPrint or resumeWithoutPrint calls
        // startTimeout(null). In rapid-settle mode the screen returns home after about one second
        // without a touch.
        if (BuffetPrefs.isRapidSettle()) {
            timeoutMillis = tickMillis;
        } else {
            timeoutMillis = shortTimeoutMillis;
        }

        // Saves the queue-number header and the settlement data that resumeAfterPrint passes to
        // the receipt print.
        printState.useResource = true;
        printState.resId = R.string.queue_no_dot;
        printState.suffix = info.getQueueNo();
        qrCode = info.getQrCode();
        settleInfo = info.getData();
        ticketLastSubTotal = info.getTicketLastSubTotal();
        ticketInfos = info.getTicketInfos();
        settled = true;

        printOrder(true);
    }

    @Override
    protected void onDestroy() {
        AppLog.logBuffetPay("onDestroy");

        // destroyPrinter stops the idle timer first, so backToHome cannot fire during teardown.
        destroyPrinter();
        if (mainService != null) {
            try {
                mainService.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (authService != null) {
            try {
                // Passing null removes this activity's auth listener from the service before the
                // connection is dropped.
                authService.registerListener(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // unbindService throws IllegalArgumentException for a connection that is not bound. Each
        // unbind is wrapped on its own so a failure does not skip the next one.
        try {
            unbindService(mainConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unbindService(authConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        killProcess();
        super.onDestroy();
    }

    protected void killProcess() {
        AppLog.logProcess("killProcess");
        // Ends the whole process that hosts this activity, together with every other component
        // running in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void destroyPrinter() {
        AppLog.logBuffetPay("destroy");

        cancelTimeout();
        printManager.checkPaper();
    }

    private void printOrder(boolean successful) {
        AppLog.logBuffetPay("print");

        // The local order and order-method tables are cleared in every branch, before the cup,
        // no-print or print path runs.
        BuffetApplication.getInstance().getDatabase().getOrderDao().clearOrder();
        BuffetApplication.getInstance().getDatabase().getOrderMethodDao().clearTable();
        // Cup dropping happens only after a successful payment on that device; push-third orders
        // skip the receipt; all other orders print it (once the printer is connected) and clear the
        // bill in the background.
        if (PrinterHelper.isHdlDevice() && successful) {
            startDropCup();
        } else if (viewModel.isPushThird()) {
            resumeWithoutPrint();
        } else {
            viewModel.setSettleDone();
            viewModel.clearBillSilently();
        }
    }

    private void startDropCup() {
        try {
            // Launches the cup-drop app by explicit component, passing the view model's item count
            // under the DropCupCount key. The result comes back to onActivityResult under
            // dropCupRequestCode.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.hcdt.dropcupdevice", "com.hcdt.dropcupdevice.MainActivity");
            intent.setComponent(cn);
            int dropCount = viewModel.getItemCount();
            AppLog.logBuffetPay("DropCupCount " + dropCount);
            intent.putExtra(dropCupCountKey, dropCount);
            startActivityForResult(intent, dropCupRequestCode);
        } catch (Exception exception) {
            // If the launch throws, for example ActivityNotFoundException when the app is not
            // installed, the waiting fragment shows the failure and the idle limit becomes 60
            // seconds.
            timeoutMillis = mediumTimeoutMillis;
            payFragment.showResult("落杯失败", "调起落杯应用失败：" + exception.getMessage());
            AppLog.logBuffetPay("notifyHdlNc 调起落杯应用失败：" + exception.getMessage());
        }
    }

    private void retryPrint() {
        AppLog.logBuffetPay("retryPrint");

        // A retry only reconnects the printer. A successful connect reports back through
        // onPrintSuccess.
        connectPrinter();
    }

    private void onOrderSuccess() {
        AppLog.logBuffetPay("checkOrderSuccess");

        lastTouchTime = System.currentTimeMillis();
        // A successful order check gives a 10-second limit and makes any tap go home.
        timeoutMillis = shortTimeoutMillis;

        showScanPrompt();
    }

    private void onOrderFailed() {
        AppLog.logBuffetPay("checkOrderFailed");

        startPage(ErrorActivity.class);
        finish();
    }

    @Override
    public void showScanPrompt() {
        // The same handler is attached to the waiting fragment's button and to the root layout, so
        // a tap on either goes home.
        View.OnClickListener onClickListener = this::onBackHomeClick;
        if (payFragment != null) {
            payFragment.setButtonClickListener(onClickListener);
        }
        binding.rootLayout.setOnClickListener(onClickListener);
    }

    private void onBackHomeClick(View view) {
        backToHome();
    }

    /**
     * 返回首页
     */
    private void backToHome() {
        AppLog.logBuffetPay("backToHome");
        // The order tables are cleared again here, because this path can be reached without
        // printOrder, for example by a timeout or a tap.
        BuffetApplication.getInstance().getDatabase().getOrderDao().clearOrder();
        BuffetApplication.getInstance().getDatabase().getOrderMethodDao().clearTable();
        try {
            // Expects mainService to be bound. Only RemoteException is caught here.
            mainService.waitForAuto();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The start page is chosen in priority order: the buffet page for buffet-after-pay; the
        // wait page when memberOrdering is "1"; the type-select page when sale types are enabled
        // or charging is both supported (1) and enabled; otherwise the wait page.
        if (BuffetPrefs.isBuffetAfterPay()) {
            PageNavigator.startBuffetPageDefault(this);
        } else if ("1".equals(BuffetPrefs.getSettingParams().getMemberOrdering())) {
            PageNavigator.startWaitPageDefault(this);
        } else if (BuffetPrefs.isEnableSaleType() || (BuffetPrefs.getSupportCharge() == 1 && BuffetPrefs.isEnableCharge())) {
            PageNavigator.startTypeSelectPageDefault(this);
        } else {
            PageNavigator.startWaitPageDefault(this);
        }
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere on the activity resets the idle clock before the event is
        // dispatched.
        lastTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    private void startTimeout(Long millis) {
        // Any running timer is disposed first, so two timers never run at once.
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }

        lastTouchTime = System.currentTimeMillis();
        // null keeps the limit set earlier by a success or error handler. A value replaces it.
        if (millis != null) {
            timeoutMillis = millis;
        }
        // Ticks start at once and then come every second on the main thread. Each tick only
        // compares elapsed time, so touches extend the deadline without restarting the timer.
        timeoutSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> checkTimeout(tick));
    }

    private void checkTimeout(Long tick) throws Exception {
        // For example, with a limit of 10000 and the last touch 10200 ms ago, the user is sent
        // home and the timer stops.
        if (System.currentTimeMillis() - lastTouchTime >= timeoutMillis) {
            backToHome();
            timeoutSubscription.dispose();
        }
    }

    private void cancelTimeout() {
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
            timeoutSubscription = null;
        }
    }

    private void resumeAfterPrint() {
        showScanPrompt();
        // A new ticket task from the printer is printed with the saved header, QR code, settlement
        // data and ticket totals. The idle timer then restarts with the limit set at settlement.
        viewModel.printReceipt(printManager.createTicketTask(), printState, qrCode, settleInfo, ticketLastSubTotal, ticketInfos);
        startTimeout(null);
    }

    private void resumeWithoutPrint() {
        showScanPrompt();
        startTimeout(null);
    }

    @Override
    public void onPayCompleted() {
        // When startPayment was called with crmEnabled true, the payment ends through confirmPay.
        // Otherwise all pay state is reset, the order is marked in settlement, and the top screen
        // is popped.
        if (onlineSelected) {
            confirmPay();
        } else {
            viewModel.clearOnlinePay();
            viewModel.clearAllPay();
            viewModel.setInSettle(true);
            dismissPayDialog();
        }
    }

    @Override
    public void dismissPayDialog() {
        AppLog.logBuffetPay("goBack");
        handleFragmentBack();
    }

    private void handleFragmentBack() {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        // The waiting fragment cannot be popped this way. A card fragment that handles back itself
        // stops here too. On the selection screen, back confirms and leaves the flow.
        if (currentFragment instanceof PayFragment) {
            return;
        } else if (currentFragment instanceof BaseCrmPayFragment && ((BaseCrmPayFragment) currentFragment).handleBack()) {
            return;
        } else if (currentFragment instanceof CrmSelectFragment) {
            confirmPay();
        } else {
            navigateBack(currentFragment != getSupportFragmentManager().findFragmentById(R.id.rl_content));
        }

    }

    private void navigateBack(boolean notifyPrevious) {
        // Calls the base implementation directly, because this class's onBackPressed does nothing.
        // It pops the top fragment, then notifies the fragment now on top when it implements
        // PayResultListener.
        super.onBackPressed();

        final Fragment nextFragment = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (notifyPrevious && nextFragment instanceof PayResultListener) {
            ((PayResultListener) nextFragment).onPayFinished();
        }
    }

    @Override
    protected void onResume() {
        LogUtil.logCaller();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        LogUtil.logCaller();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logCaller();
        // The bank payment handler consumes its own results first. Only unhandled results reach
        // the base class and the cup-drop check.
        if (payResultHandler.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == dropCupRequestCode) {
            if (data == null) {
                AppLog.logBuffetPay("DROP_CUP_DEVICE_REQUEST_CODE data=null");
            } else {
                // Missing extras default to 0 and are only logged. Whatever the result, the user
                // is sent home.
                int respondCode = data.getIntExtra("respondCode", 0);
                int remainder = data.getIntExtra("remainder", 0);
                LogUtil.logError("respondCode=" + respondCode + ", remainder=" + remainder);
                AppLog.logBuffetPay("respondCode=" + respondCode + ", remainder=" + remainder);
            }
            backToHome();
        }
    }

    /**
     * The hardware back button is ignored. Screen changes only happen through navigateBack and the
     * pop calls.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void setPaying(boolean paying) {
        if (paying) {
            binding.scanGuide.setImageResource(R.drawable.ic_scan_tips);
            binding.scanGuide.setVisibility(View.VISIBLE);
            // Posting defers the read of getTop until after layout, so the animation starts from
            // the laid-out position rather than 0.
            binding.scanGuide.post(() -> updateScanTop());
        } else {
            if (scanAnimator != null) {
                // Cancelling and removing the listeners stops updates from moving the guide after
                // it is hidden.
                scanAnimator.cancel();
                scanAnimator.removeAllUpdateListeners();
            }
            binding.scanGuide.setVisibility(View.GONE);
        }
    }

    private void updateScanTop() {
        scanTop = binding.scanGuide.getTop();
        startScanAnimation();
    }

    private void layoutScanGuide() {
        // On these devices the guide starts at five-eighths of the screen width; on a 1280 px wide
        // screen the left margin is 800 px. On the cup-drop device it is flush right: screen width
        // minus scan_guide_width.
        if (PrinterHelper.isJksjDevice() || PrinterHelper.isFounPad() || PrinterHelper.isK2()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.scanGuide.getLayoutParams();
            lp.leftMargin = ScreenUtils.getScreenWidth(PayActivity.this) * 5 / 8;
            binding.scanGuide.setLayoutParams(lp);
        } else if (PrinterHelper.isHdlDevice()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.scanGuide.getLayoutParams();
            marginLayoutParams.leftMargin = ScreenUtils.getScreenWidth(PayActivity.this) - getResources().getDimensionPixelSize(R.dimen.scan_guide_width);
            binding.scanGuide.setLayoutParams(marginLayoutParams);
        }
    }

    private void startScanAnimation() {
        // The offset goes 0 to 20 dp and back to 0 over 1500 ms, repeating forever, so the guide
        // bobs upward from its laid-out top. A running one is cancelled first, so they do not stack.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        scanAnimator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(20.0F), 0);
        scanAnimator.addUpdateListener(animator -> onScanAnimationUpdate(animator));
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scanAnimator.setDuration(1500);
        scanAnimator.start();
    }

    private void onScanAnimationUpdate(ValueAnimator animator) {
        int top = (int) animator.getAnimatedValue();
        // Subtracting moves the top edge upward. For example, with scanTop 300 and an animated
        // value of 40, the top becomes 260.
        binding.scanGuide.setTop(scanTop - top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    private void payWithTonglian(double amount) {
        // On success the amount and bank info are stored and the payment steps are committed. On
        // failure a dialog shows the message, and a launch failure does nothing.
        payResultHandler.pay(amount, new TonglianPay.PayCallback() {
            @Override
            public void onSuccess(String result, String bankInfo) {
                viewModel.setBankInfo(amount, bankInfo);
                viewModel.commit();
            }

            @Override
            public void onFailure(String message) {
                showConfirmDialog(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onLaunchFailed() {
            }
        });
    }

}
