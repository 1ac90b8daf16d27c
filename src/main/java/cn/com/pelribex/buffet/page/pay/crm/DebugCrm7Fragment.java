/*
 * Hosts the CRM7 page in a platform WebView and links it to a DebugCrm7ViewModel through a
 * JavaScript bridge named JsCRM7. The page calls bridge methods, and the view model answers by
 * posting javascript: URLs to scriptEvent. This fragment runs each one by loading it into the
 * WebView. Visibility LiveData from the view model toggle the ok and pay groups, and clicks
 * handled in onClick send a notifyPreConsume script back to the page.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.Crm7Binding;
import cn.com.pelribex.buffet.model.utils.ClickUtil;

public class DebugCrm7Fragment extends MvvmFragment implements View.OnClickListener {

    /**
     * Card number, card type and amount travel as strings in the arguments; initView reads them
     * back with the same keys, and the type and amount are later spliced into scripts without
     * quotes.
     */
    public static DebugCrm7Fragment newInstance(String url, String cardNo, String cardType, String money) {
        DebugCrm7Fragment fragment = new DebugCrm7Fragment();

        Bundle args = new Bundle();
        args.putString("arg_url", url);
        args.putString("arg_cardno", cardNo);
        args.putString("arg_cytype", cardType);
        args.putString("arg_money", money);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return getViewModel();
    }

    /**
     * 如果需要定制自己的ViewModel，可以为此方法创建新的实现
     */
    protected DebugCrm7ViewModel getViewModel() {
        ViewModelProvider provider = ViewModelProviders.of(this);
        return provider.get(DebugCrm7ViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm7_pay;
    }

    @Override
    protected void attachHost(AttachHost attachHost) {

    }

    /**
     * The view model gets its card data and observers are attached before the bridge is added and
     * the URL is loaded, so the page's first getData or calcPrice call finds the values already
     * set. Both groups start invisible until notifyNeedPay posts a visibility.
     */
    @Override
    protected void initView(View view) {
        ((Crm7Binding) binding).groupOk.setVisibility(View.INVISIBLE);
        ((Crm7Binding) binding).groupPay.setVisibility(View.INVISIBLE);

        ((Crm7Binding) binding).groupOnline.setOnClickListener(this);
        ((Crm7Binding) binding).groupCash.setOnClickListener(this);
        ((Crm7Binding) binding).btnConfirm.setOnClickListener(this);

        ((DebugCrm7ViewModel) viewModel).setCardNo(getArguments().getString("arg_cardno"));
        ((DebugCrm7ViewModel) viewModel).setCardType(getArguments().getString("arg_cytype"));
        ((DebugCrm7ViewModel) viewModel).setMoney(getArguments().getString("arg_money"));

        observeViewModel();

        WebSettings settings = ((Crm7Binding) binding).webview.getSettings();
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); // 支持变焦
        settings.setDisplayZoomControls(false);
        // Caching is off, so every load fetches the page again, unlike X5WebView which prefers its
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on both for the page itself and for the javascript: URLs that
        // onToastMessage loads.
        settings.setJavaScriptEnabled(true);

        ((Crm7Binding) binding).webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page is what hides the loading indicator shown before loadUrl.
                hideLoading();
                super.onPageFinished(view, url);
            }
        });
        ((Crm7Binding) binding).webview.setWebChromeClient(new WebChromeClient());
        ((Crm7Binding) binding).webview.addJavascriptInterface(((DebugCrm7ViewModel) viewModel).createJsInterface(), "JsCRM7");

        ((Crm7Binding) binding).webview.setVerticalScrollBarEnabled(false);
        ((Crm7Binding) binding).webview.setHorizontalScrollBarEnabled(false);

        // The bridge object is registered before loadUrl, so it exists when the page's scripts
        // first run.
        showLoading();

        String url = getArguments().getString("arg_url");
        ((Crm7Binding) binding).webview.loadUrl(url);
    }


    /**
     * Applies noNeedPayVisibility to groupOk; the value is a View visibility constant.
     */
    private void setLoadingVisibility(Integer visibilityFlag) {
        ((Crm7Binding) binding).groupOk.setVisibility(visibilityFlag);
    }

    private void observeViewModel() {
        ((DebugCrm7ViewModel) viewModel).noNeedPayVisibility.observe(this, noNeedPayVisibility -> setLoadingVisibility(noNeedPayVisibility));
        ((DebugCrm7ViewModel) viewModel).needPayVisibility.observe(this, needPayVisibility -> setErrorVisibility(needPayVisibility));
        ((DebugCrm7ViewModel) viewModel).scriptEvent.observe(this, script -> onToastMessage(script));
    }

    private void setErrorVisibility(Integer visibility) {
        ((Crm7Binding) binding).groupPay.setVisibility(visibility);
    }

    /**
     * Runs each script from the view model by loading it as a javascript: URL into the current
     * page.
     */
    private void onToastMessage(String script) {
        ((Crm7Binding) binding).webview.loadUrl(script);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil reports a rapid click for a 1000 ms window the click is dropped.
        if (ClickUtil.isRapidClick(1000)) {
            return;
        }

        // The three listed ids fall through to one action, telling the page about pre-consumption
        // without balance; any other id is ignored.
        switch (v.getId()) {
            case R.id.group_wechat: // 微信支付
            case R.id.group_cy_code: // 现金支付
            case R.id.btn_confirm: // 无需支付
                ((DebugCrm7ViewModel) viewModel).notifyPreConsume2();
                break;
        }
    }
}
