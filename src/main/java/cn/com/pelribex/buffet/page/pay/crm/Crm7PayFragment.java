/*
 * Shows a payment page loaded from the web inside a fragment, using either the platform WebView or
 * an X5 web view depending on the SDK level and two saved settings. loadData connects the binding,
 * the fragment-scoped Crm7ViewModel and the activity-scoped PayViewModel, exposes the view model's
 * script bridge as JsCRM7, and then loads the page under a 15-second timeout. Page-finish and some
 * load errors cancel that timeout. Events from the page come back as LiveData and are routed to
 * the host, the shared PayViewModel, a ticket search box, or a charge screen whose successful
 * result reloads the page.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.Crm7Binding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.js.ChargeBean;
import cn.com.pelribex.buffet.model.bean.response.CheckMTTicketResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.CacheUtil;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.charge.ChargeActivity;
import cn.com.pelribex.buffet.page.pay.PayViewModel;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Crm7PayFragment extends BaseCrmPayFragment implements View.OnClickListener {
    /**
     * Debounced subscription to the ticket text box; it is replaced on each startSearch and
     * disposed in onDestroy.
     */
    private Disposable searchDisposable;
    /**
     * True only after the search box has emitted text and until the next accepted click; it
     * decides whether a consume event checks a ticket or commits the payment.
     */
    private boolean fromSearch;
    private PayViewModel payViewModel;
    /**
     * Request code for the charge screen; onActivityResult compares against this field, not
     * against its own parameter of the same name.
     */
    private final int requestCode = 9801;

    @Override
    protected BaseViewModel createViewModel() {
        return createCrm7ViewModel();
    }

    /**
     * Stores the card number under "key_card"; getCardNo reads it back, so the fragment must be
     * created here for getArguments to be non-null.
     */
    public static Crm7PayFragment newInstance(String cardNo) {
        Crm7PayFragment fragment = new Crm7PayFragment();
        Bundle args = new Bundle();
        args.putString("key_card", cardNo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scoped to this fragment; createViewModel delegates here, so a subclass can override this to
     * supply a different view model.
     */
    protected Crm7ViewModel createCrm7ViewModel() {
        return ViewModelProviders.of(this).get(Crm7ViewModel.class);
    }

    @Override
    protected View getClickTarget(View rootView) {
        return ((Crm7Binding) binding).viewBack.btnBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm7_pay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates and immediately destroys a web view of the same kind loadData will use, before
        // the layout is inflated.
        if (isLegacyWebView()) {
            WebView webView = new WebView(getContext());
            webView.destroy();
        } else {
            com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(getContext());
            webView.destroy();
        }
        // Applies the saved language to the application locale before the base class inflates the
        // layout.
        BuffetApplication.getInstance().setLocale(LanguageUtils.getLocale(BuffetPrefs.getLanguageParams().getSelectedLanguageType()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadData() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((Crm7Binding) binding).setViewModel((Crm7ViewModel) viewModel);
        // Scoped to the activity, so this PayViewModel instance is shared with anything else in
        // the same activity that asks for it.
        payViewModel = ViewModelProviders.of(getActivity()).get(PayViewModel.class);
        ((Crm7ViewModel) viewModel).setPayViewModel(payViewModel);
        payViewModel.setInSettle(true);
        ((Crm7Binding) binding).groupOnline.setOnClickListener(this);
        ((Crm7Binding) binding).groupCash.setOnClickListener(this);
        ((Crm7Binding) binding).groupOffline.setOnClickListener(this);
        ((Crm7Binding) binding).groupAlipay.setOnClickListener(this);
        ((Crm7Binding) binding).groupOk.setOnClickListener(this);
        ((Crm7Binding) binding).groupUnionpay.setOnClickListener(this);
        ((Crm7Binding) binding).groupCoupon.setOnClickListener(this);
        ((Crm7Binding) binding).mRootLayout.setOnClickListener(view -> onViewClicked(view));

        ((Crm7ViewModel) viewModel).setCardNo(getCardNo());
        ((Crm7ViewModel) viewModel).setAddOrderResponse(host.getOrderResponse());

        // The X5 branch registers its own page-finish listener and bridge here; the platform
        // branch does the same inside setupWebView. Both expose the bridge under the same name, so
        // the page sees one interface.
        if (isLegacyWebView()) {
            ((Crm7Binding) binding).x5Webview.setVisibility(View.VISIBLE);
            ((Crm7Binding) binding).x5Webview.setX5WebViewListener(() -> onX5PageFinish());
            ((Crm7Binding) binding).webview.setVisibility(View.GONE);
            ((Crm7Binding) binding).x5Webview.addJavascriptInterface(((Crm7ViewModel) viewModel).createJsBridge(), "JsCRM7");
        } else {
            ((Crm7Binding) binding).webview.setVisibility(View.VISIBLE);
            ((Crm7Binding) binding).x5Webview.setVisibility(View.GONE);
            setupWebView();
        }

        // Runs last because the bridge and the page listeners must be in place before the URL
        // starts loading.
        loadContent();
    }

    /**
     * X5 counterpart of onPageFinished: stops the timeout and hides the spinner.
     */
    private void onX5PageFinish() {
        cancelTimeout();
        hideLoading();
    }

    private void setupWebView() {
        ((Crm7Binding) binding).groupMtWarning.setVisibility(View.GONE);
        WebSettings settings = ((Crm7Binding) binding).webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The cache check is only logged; it does not affect the cache mode set below.
        boolean cacheExist = CacheUtil.getWebViewCacheDir(getContext()).exists();
        LogUtil.logError("isCacheExist " + cacheExist);
        AppLog.logWithTag("[JS]", "isCacheExist=" + cacheExist);
        // Serves cached resources even when they are stale and uses the network only on a cache
        // miss; onActivityResult clears this cache before reloading.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);  // 加载图片
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        ((Crm7Binding) binding).webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.logWithTag("[JS]", "onPageFinished");
                LogUtil.logCaller();
                cancelTimeout();
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // These callbacks will be called for any resource (iframe, image, etc.),
                // not just for the main page.
                int statusCode = errorResponse.getStatusCode();
                AppLog.logWithTag("[JS]", "onReceivedHttpError " + statusCode);
                LogUtil.logError("statusCode " + statusCode);
                // Only 404 and 500 stop the loader early. Any other HTTP status leaves the timer
                // running, so onTimeout fires after 15 seconds unless the page finishes.
                if (404 == statusCode || 500 == statusCode) {
                    hideLoading();
                    cancelTimeout();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // These callbacks will be called for any resource (iframe, image, etc.),
                // not just for the main page.
                int errorCode = error.getErrorCode();
                AppLog.logWithTag("[JS]", "onReceivedError " + errorCode);
                LogUtil.logError("errorCode " + errorCode);
                // Only timeout, connect and host-lookup failures end the wait early; other error
                // codes fall through to the timer.
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    hideLoading();
                    cancelTimeout();
                }
            }

            // Older overload that WebView calls on API levels before the request-based one exists;
            // it applies the same three error codes.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    hideLoading();
                    cancelTimeout();
                }
            }
        });
        ((Crm7Binding) binding).webview.setWebChromeClient(new WebChromeClient());
        ((Crm7Binding) binding).webview.setVerticalScrollBarEnabled(false);
        ((Crm7Binding) binding).webview.setHorizontalScrollBarEnabled(false);
        ((Crm7Binding) binding).webview.addJavascriptInterface(((Crm7ViewModel) viewModel).createJsBridge(), "JsCRM7");
    }

    private String getCardNo() {
        return getArguments().getString("key_card");
    }

    /**
     * Hides the OK group and the pay overlay until the view model publishes visibility values
     * through tipVisibility and keypadVisibility.
     */
    private void loadContent() {
        ((Crm7Binding) binding).groupOk.setVisibility(View.INVISIBLE);
        ((Crm7Binding) binding).tvPay.setVisibility(View.INVISIBLE);
        ((Crm7Binding) binding).groupPay.setVisibility(View.INVISIBLE);

        // Observers are registered before the load starts so that bridge events raised by the page
        // are not missed.
        observeViewModel();
        loadUrl();
    }

    private void loadUrl() {
        // Starts the spinner and the 15-second timer before the request, so every load, including
        // the reload after a charge, has a timeout.
        startTimeout();
        LogUtil.logError("loadUrl: " + getUrl());
        AppLog.logWithTag("[JS]", "loadUrl: " + getUrl());
        if (isLegacyWebView()) {
            ((Crm7Binding) binding).x5Webview.loadUrl(getUrl());
        } else {
            ((Crm7Binding) binding).webview.loadUrl(getUrl());
        }
    }

    /**
     * Chooses between two addresses. Above SDK 26 the second one is used. At SDK 26 exactly, the
     * first one is used, because isLegacyWebView needs SDK below 26. Below 26, the second one is
     * used only when both X5 settings are on.
     */
    private String getUrl() {
        String url = "http://member.example:81/#/tv";
        if (Build.VERSION.SDK_INT > 26) {
            url = "https://member-new.example/#/tv";
        } else if (isLegacyWebView()) {
            url = "https://member-new.example/#/tv";
        }
        return url;
    }

    private Disposable timeoutDisposable;

    /**
     * Cancels any earlier timer first, so only one timeout is ever pending.
     */
    private void startTimeout() {
        cancelTimeout();
        showLoading();
        // Emits once after 15 seconds on the main thread; cancelTimeout disposes it when the page
        // finishes or fails early.
        timeoutDisposable = Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onTimeout);
    }

    private void onTimeout(Long aLong) throws Exception {
        hideLoading();
        showToast("会员页面加载失败");
    }

    /**
     * Nulls the reference so that repeated calls from page-finish, error callbacks and
     * onDestroyView do nothing after the first.
     */
    private void cancelTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    /**
     * Each LiveData is observed with the fragment's lifecycle, so the handlers stop running once
     * the fragment is destroyed.
     */
    private void observeViewModel() {
        ((Crm7ViewModel) viewModel).tipVisibility.observe(this, this::setLoadingVisibility);
        ((Crm7ViewModel) viewModel).keypadVisibility.observe(this, this::setOverlayVisibility);
        ((Crm7ViewModel) viewModel).orderResult.observe(this, this::onOrderResponse);
        ((Crm7ViewModel) viewModel).settleEnabled.observe(this, this::onPriceRefresh);
        ((Crm7ViewModel) viewModel).jsCommand.observe(this, this::loadPageUrl);
        ((Crm7ViewModel) viewModel).balanceText.observe(this, Crm7PayFragment::onPlaceholder);
        ((Crm7ViewModel) viewModel).payStarted.observe(this, this::onRefreshTicket);
        ((Crm7ViewModel) viewModel).consumeStarted.observe(this, this::onConfirmCharge);
        ((Crm7ViewModel) viewModel).chargeResult.observe(this, this::onCharge);
        ((Crm7ViewModel) viewModel).ticketResult.observe(this, this::onTicketChecked);
        ((Crm7ViewModel) viewModel).ticketScanned.observe(this, this::onLoadingChanged);
    }

    private void setLoadingVisibility(Integer visibility) {
        ((Crm7Binding) binding).groupOk.setVisibility(visibility);
    }

    private void setOverlayVisibility(Integer visibility) {
        ((Crm7Binding) binding).groupPay.setVisibility(visibility);
        ((Crm7Binding) binding).tvPay.setVisibility(visibility);
    }

    private void onOrderResponse(AddOrderResponse response) {
        host.showAddOrderResult(response);
    }

    private void onPriceRefresh(Boolean flag) {
        host.refreshOrder();
    }

    private void loadPageUrl(String url) {
        if (isLegacyWebView()) {
            ((Crm7Binding) binding).x5Webview.loadUrl(url);
        } else {
            ((Crm7Binding) binding).webview.loadUrl(url);
        }
    }

    /**
     * A pay-start event from the page immediately asks the view model to submit the consume.
     */
    private void onRefreshTicket(Boolean flag) {
        ((Crm7ViewModel) viewModel).submitConsume();
    }

    /**
     * A consume event goes to the ticket check when the last input came from the search box, and
     * otherwise commits the order through the shared PayViewModel.
     */
    private void onConfirmCharge(Boolean flag) {
        if (fromSearch) {
            ((Crm7ViewModel) viewModel).checkTicket();
        } else {
            payViewModel.commit();
        }
    }

    private void onCharge(ChargeBean bean) {
        startCharge(bean);
    }

    /**
     * Overwrites the response's after-change total with the view model's current balance before
     * the ticket is applied.
     */
    private void onTicketChecked(CheckMTTicketResponse response) {
        response.setAfterChangeTotalPrice(((Crm7ViewModel) viewModel).getBalance());
        ((Crm7ViewModel) viewModel).applyTicket(response);
    }

    /**
     * Runs whenever ticketScanned emits and clears the search box, which also makes the debounced
     * search emit an empty string 500 ms later.
     */
    private void onLoadingChanged(Boolean flag) {
        ((Crm7Binding) binding).etTicket.setText("");
    }

    private static void onPlaceholder(String balance) {

    }

    private static void onViewClicked(View view) {

    }

    /**
     * Passes the card number and the bean's charge amount as "card_no" and "min_fee"; the result
     * comes back through onActivityResult with requestCode.
     */
    private void startCharge(ChargeBean bean) {
        Intent intent = new Intent(getContext(), ChargeActivity.class);
        intent.putExtra("card_no", ((Crm7ViewModel) viewModel).getCardNo());
        intent.putExtra("min_fee", bean.getChargeMoney());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful charge reloads: the active web view's cache is cleared so the
        // LOAD_CACHE_ELSE_NETWORK mode cannot serve the old page, and loadUrl restarts the
        // timeout.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (isLegacyWebView()) {
                ((Crm7Binding) binding).x5Webview.clearCache(true);
            } else {
                ((Crm7Binding) binding).webview.clearCache(true);
            }
            loadUrl();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer first so onTimeout cannot touch views after they are destroyed.
        cancelTimeout();
        // Detaches the active web view from its parent before destroying it. Any exception from
        // the detach, such as a null parent, is printed and ignored so destroy still runs.
        try {
            if (isLegacyWebView()) {
                ((ViewGroup) ((Crm7Binding) binding).webview.getParent()).removeView(((Crm7Binding) binding).x5Webview);
            } else {
                ((ViewGroup) ((Crm7Binding) binding).webview.getParent()).removeView(((Crm7Binding) binding).webview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLegacyWebView()) {
            ((Crm7Binding) binding).x5Webview.destroy();
        } else {
            ((Crm7Binding) binding).webview.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        LogUtil.logCaller();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.logCaller();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        // Ignores any click that ClickUtil reports as a rapid click for the 3000 ms window, before
        // any state changes.
        if (ClickUtil.isRapidClick(3000L)) {
            return;
        }
        // Resetting here means a consume event triggered after a button click commits the payment,
        // unless new search text arrives first.
        fromSearch = false;
        switch (v.getId()) {
            case R.id.group_cy_mt:
                startSearch();
                break;
            case R.id.group_ok:
                onMemberClick();
                break;
            case R.id.group_cy_code:
                ((Crm7ViewModel) viewModel).settleByCyCode();
                break;
            case R.id.group_yb:
                ((Crm7ViewModel) viewModel).settleByPrepaid();
                break;
            case R.id.group_bh:
                onBhClicked();
                break;
            case R.id.group_alipay:
                onAlipayClick();
                break;
            case R.id.group_wechat:
                onWechatClick();
                break;
            default:
                break;
        }
    }

    /**
     * True selects the x5Webview binding view, and false selects the platform webview. For
     * example, SDK 24 with both X5 settings on gives true, while SDK 26 or above always gives
     * false.
     */
    public Boolean isLegacyWebView() {
        return Build.VERSION.SDK_INT < 26 && BuffetPrefs.isInitX5() && BuffetPrefs.isEnableTxX5();
    }

    /**
     * Shows the ticket warning group, clears and focuses the box, then subscribes to its text.
     */
    private void startSearch() {
        ((Crm7Binding) binding).groupMtWarning.setVisibility(View.VISIBLE);
        ((Crm7Binding) binding).etTicket.setText("");
        ((Crm7Binding) binding).etTicket.requestFocus();
        // Disposes the previous subscription so that repeated taps do not stack several listeners
        // on the same box.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // textChanges emits the current text on subscribe, so the empty string set above is also
        // delivered after the 500 ms debounce. While typing, only the text that has been unchanged
        // for 500 ms is passed on.
        searchDisposable = RxTextView.textChanges(((Crm7Binding) binding).etTicket)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchText);
    }

    @Override
    public void onDestroy() {
        // The search subscription can outlive the view, so it is released here rather than in
        // onDestroyView.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void onSearchText(CharSequence keyword) throws Exception {
        // Marks the input as coming from the search box, so the next consumeStarted event runs
        // checkTicket instead of commit.
        fromSearch = true;
        ((Crm7ViewModel) viewModel).onTicketScanned(keyword);
    }
}
