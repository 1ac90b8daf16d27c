/*
 * A WebView from the imported SDK that configures itself when inflated from a layout. It installs
 * its own client, enables JavaScript and zoom, loads from cache first and hides scroll bars. A
 * completed load and certain errors go to one optional listener, so its owner can stop a loading
 * timer and dismiss the indicator.
 */
package cn.com.pelribex.buffet.page.pay.crm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.utils.CacheUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    /**
     * Installed in the constructor, so all load and error handling below is active from the first
     * load.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in this same view and returns true to tell the SDK the
            // navigation was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            dismissLoading();
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // Only HTTP 404 and 500 end the loading state early; other status codes are logged and
            // left to onPageFinished.
            int code = webResourceResponse.getStatusCode();
            AppLog.logWithTag("[JS]", "onReceivedHttpError "+code);
            LogUtil.logError("statusCode " + code);
            if (404 == code || 500 == code) {
                dismissLoading();
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            int code = webResourceError.getErrorCode();
            AppLog.logWithTag("[JS]", "onReceivedError "+code);
            LogUtil.logError("errorCode " + code);
            // Only codes -2, -6 and -8 dismiss loading here; every other code is only logged.
            if (-2 == code || -6 == code || -8 == code) {
                dismissLoading();
            }
        }

        // Plain-argument form of the error callback; it applies the same three codes as the
        // request-based form above.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) { //当服务器异常或网络断开的时候
                dismissLoading();
            }
        }
    };

    /**
     * Does nothing until setX5WebViewListener provides a listener, and may run more than once per
     * load, for example on an error and then in onPageFinished.
     */
    private void dismissLoading() {
        if (listener != null) {
            listener.stopLoadingTimerAndDismissLoading();
        }
    }

    private X5WebViewListener listener;

    public void setX5WebViewListener(X5WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface X5WebViewListener {

        void stopLoadingTimerAndDismissLoading();
    }

    /**
     * The context-and-attributes constructor is the one used for XML inflation; the client and
     * settings are in place before any URL is loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet arrts) {
        super(context, arrts);
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(new WebChromeClient());
        initSettings();
        getView().setClickable(true);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true); // 支持变焦
        webSetting.setDisplayZoomControls(false);
        // The cache directory's existence is only logged; it does not affect the cache mode set
        // below.
        boolean cacheExist = CacheUtil.getWebViewCacheDir(getContext()).exists();
        LogUtil.logError("isCacheExist "+cacheExist);
        AppLog.logWithTag("[JS]", "isCacheExist="+cacheExist);
        // LOAD_CACHE_ELSE_NETWORK uses cached content whenever present, even if stale, and goes to
        // the network only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptEnabled(true);
    }
}
