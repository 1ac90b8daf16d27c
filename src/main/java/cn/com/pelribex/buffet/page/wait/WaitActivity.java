/*
 * Runs the idle screen: it shows either a rotating promotional banner or a single fallback image,
 * and a tap on either moves on into the ordering flow. initData binds the view model and
 * subscribes to the bus, then initViews builds the banner and progress dialog before
 * observeViewModel registers LiveData observers and starts the loads, so callbacks find those
 * views ready. A touch with enough fingers opens a password dialog that leads to the system
 * settings page. onStop halts banner autoplay and the view model's subscriptions, and onStart
 * resumes autoplay and restarts archive polling.
 */
package cn.com.pelribex.buffet.page.wait;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.binding.WaitBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.ImageUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.model.utils.ThrottleUtil;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.upgrade.UpgradeActivity;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.ui.dialog.ConfirmInputDialog;
import cn.com.pelribex.buffet.ui.dialog.DownloadProgressDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WaitActivity extends UpgradeActivity {

    private ConfirmInputDialog passwordDialog;

    private DownloadProgressDialog downloadDialog;

    /**
     * Finger-count threshold for dispatchTouchEvent, read once from PrinterHelper when the
     * activity is constructed.
     */
    private final int maxPointerCount = PrinterHelper.getColumnCount();

    @Override
    protected BaseViewModel createViewModel() {
        // Returns a view model scoped to this activity through ViewModelProviders.
        return clearLocalData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so whatever it sets is already in place for the base
        // class's creation steps.
        useSystemLanguage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The update dialogs and download progress of checkUpdate below are observed there.
        super.initData(savedInstanceState);
        // Log application memory info
        BuffetApplication.getInstance().logMemoryInfo();

        // Verify VIP status if member ordering is enabled
        if (BuffetPrefs.isMemberOrdering()) {
            ((WaitViewModel) viewModel).verifyVip();
        }

        ((WaitBinding) binding).setViewModel((WaitViewModel) viewModel);

        ((WaitViewModel) viewModel).fetchWxUpdateInfo();

        // Finish when a finish action is posted on the bus
        addDisposable(RxBus.getDefault().subscribe(String.class, message -> {
            // Only the exact string "action_finish" closes the screen; other strings posted on the
            // bus are ignored.
            handleAuthFailure(message);
        }));

        // initViews must run before observeViewModel: showLoadingState calls downloadDialog.show
        // without a null check, so an archiving emission before the dialog exists would throw.
        initViews();
        observeViewModel();
    }

    private void handleAuthFailure(Object message) throws Exception {
        if ("action_finish".equals(message)) {
            LogUtil.logError("ACTION_POS_ERROR " + this.getClass().getName());
            finish();
        }
    }

    protected WaitViewModel clearLocalData() {
        return ViewModelProviders.of(this).get(WaitViewModel.class);
    }

    /**
     * Tapping the fallback image takes the same checkAndNavigate path as tapping the banner.
     */
    private void initViews() {
        initBanner();
        ((WaitBinding) binding).imageView.setOnClickListener(this::onUpdateCancelled);
        downloadDialog = new DownloadProgressDialog();
    }

    private void onUpdateCancelled(View btn) {
        checkAndNavigate();
    }

    /**
     * Observers are attached first, then the image loads, update check, order check and settings
     * fetches are started. clearBill4 runs only when one of the two VersionCheck conditions holds.
     */
    private void observeViewModel() {
        ((WaitViewModel) viewModel).checkFailed.observe(this, this::onHomeRequested);
        ((WaitViewModel) viewModel).fallbackText.observe(this, this::onImageUrlChanged);
        ((WaitViewModel) viewModel).promoteImages.observe(this, this::onPromoteImagesLoaded);
        ((WaitViewModel) viewModel).archiving.observe(this, this::showLoadingState);
        ((WaitViewModel) viewModel).statusText.observe(this, this::onOptionalUpdate);
        ((WaitViewModel) viewModel).progress.observe(this, this::onDownloadProgress);
        // Load Data
        ((WaitViewModel) viewModel).loadPromoteImages();
        ((WaitViewModel) viewModel).loadAdvImages();
        // Check version
        checkUpdate(false, false);
        // 检查订单
        ((WaitViewModel) viewModel).checkOrder();

        if (VersionCheck.isBeyond7_5_44_194() || VersionCheck.isEqual7_5_40_184_5()) {
            ((WaitViewModel) viewModel).clearBill4();
        }

        ((WaitViewModel) viewModel).fetchBuffetUpdate();
    }

    /**
     * A fallback URL switches the screen from banner mode to single-image mode.
     */
    private void onImageUrlChanged(String fallback) {
        onForceUpdate(fallback);
    }

    private void onPromoteImagesLoaded(List<PromoteImageBean> images) {
        showPromoteImages(images);
    }

    /**
     * true shows the progress dialog under the tag "Progress"; false dismisses it.
     */
    private void showLoadingState(Boolean show) {
        if (show) {
            downloadDialog.show(getSupportFragmentManager(), "Progress");
        } else {
            dismissProgress();
        }
    }

    private void onOptionalUpdate(String msg) {
        downloadDialog.setMessage(msg);
    }

    private void onDownloadProgress(Integer progress) {
        updateProgress(progress.intValue());
    }

    /**
     * The Boolean is ignored: any emission, true or false, leaves for the error page.
     */
    private void onHomeRequested(Boolean failed) {
        navigateHome();
    }

    /**
     * Opens the error page and finishes this activity, so back does not return to the idle screen.
     */
    public void navigateHome() {
        PageNavigator.startErrorPage(this);
        finish();
    }

    public void navigateSetup() {
        PageNavigator.startMemberPage(this);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the pointer count reaches the threshold, the event is consumed (returns true), so
        // no child view sees it, and the password dialog opens at most once per 2000 ms. For
        // example, with a threshold of 3, a three-finger touch never reaches the banner.
        int count = ev.getPointerCount();
        LogUtil.logError("count = " + count);
        if (count >= maxPointerCount) {
            if (ThrottleUtil.checkInterval(2000L)) {
                showPasswordDialog();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 密码窗口
     */
    private synchronized void showPasswordDialog() {
        // 一定要防止重复
        if (passwordDialog == null) {
            passwordDialog = new ConfirmInputDialog();
        }
        // The dialog instance is reused, and show is skipped while it is already visible, so
        // repeated touches do not stack dialogs.
        if (!passwordDialog.isVisible()) {
            // Show password dialog
            passwordDialog.show("\u8fdb\u5165\u8bbe\u7f6e\u8bf7\u8f93\u5165\u5bc6\u7801",
                    new ConfirmInputDialog.ConfirmInputListener() {
                        @Override
                        public boolean checkInput(String input) {
                            // Accepts only an exact match with this literal; any other input goes
                            // to onWrongInput, which shows a toast.
                            return "12345678".equals(input);
                        }

                        @Override
                        public void onInputConfirmed(String input) {
                            // A correct password opens the system settings page and finishes this
                            // screen; shouldDismissOnConfirm returning true closes the dialog, and
                            // onCancel does nothing.
                            PageNavigator.startSystemSettingPage((Context) WaitActivity.this);
                            WaitActivity.this.finish();
                        }

                        @Override
                        public void onWrongInput() {
                            ToastUtil.showLongToast("\u5bc6\u7801\u9519\u8bef");
                        }

                        @Override
                        public boolean shouldDismissOnConfirm() {
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, true, getSupportFragmentManager());
        }
    }

    @Override
    protected void onRestart() {
        AppLog.logWithTag("WaitActivity", "onRestart");
        super.onRestart();
    }

    /**
     * Set once onStop has stopped the banner; onStart resumes autoplay only when it is set, and
     * nothing resets it to false.
     */
    private boolean bannerPaused;

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logWithTag("WaitActivity", "onStart");
        if (bannerPaused) {
            // Exceptions from startAutoPlay are printed and swallowed, so onStart still goes on to
            // restart polling.
            try {
                ((WaitBinding) binding).banner.startAutoPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Start archive polling and refresh settings
        ((WaitViewModel) viewModel).startArchivePolling();
        ((WaitViewModel) viewModel).refreshSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the progress dialog is still showing when the screen returns to the foreground, it is
        // refreshed.
        if (downloadDialog != null && downloadDialog.isVisible())
            downloadDialog.refresh();
    }

    @Override
    protected void onStop() {
        // Stops the banner and disposes the view model's subscriptions, which pairs with onStart
        // restarting autoplay and archive polling.
        if (((WaitBinding) binding).banner != null) {
            ((WaitBinding) binding).banner.stopAutoPlay();
            bannerPaused = true;
        }
        AppLog.logWithTag("WaitActivity", "onStop");
        ((WaitViewModel) viewModel).disposeSubscriptions();
        super.onStop();
    }

    /**
     * Dismiss the progress dialog
     */
    private void dismissProgress() {
        // dismissAllowingStateLoss lets this dismissal run even after the activity state has been
        // saved.
        if (downloadDialog != null)
            downloadDialog.dismissAllowingStateLoss();
    }

    /**
     * Update progress bar
     */
    public void updateProgress(int value) {
        // Updates are dropped while the dialog is hidden; 100 calls refresh instead of setting a
        // value, while, for example, 42 calls setProgress(42).
        if (downloadDialog != null && downloadDialog.isVisible()) {
            if (value == 100)
                downloadDialog.refresh();
            else
                downloadDialog.setProgress(value);
        }
    }


    /**
     * Initialize banner
     */
    private void initBanner() {
        // Initialize image loader
        ((WaitBinding) binding).banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                LogUtil.logCaller();
                // The banner is filled from showPromoteImages, so every item is a
                // PromoteImageBean; the URL is resolved with the same options object that Glide
                // then applies.
                PromoteImageBean bean = (PromoteImageBean) path;

                RequestOptions options = ImageOptions.defaultOptions();
                String url = ImageUtil.resolveUrl(bean.getUrl(), options);
                LogUtil.logError(url);
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            }
        });

        ((WaitBinding) binding).banner.setBannerStyle(0);
        ((WaitBinding) binding).banner.isAutoPlay(true);
        ((WaitBinding) binding).banner.setViewPagerIsScroll(false);
        ((WaitBinding) binding).banner.setDelayTime(5000);
        ((WaitBinding) binding).banner.setBannerAnimation(com.youth.banner.Transformer.Stack);
        // Set click events
        ((WaitBinding) binding).banner.setOnClickListener(this::onBannerClick);
    }

    private void onBannerClick(View v) {
        checkAndNavigate();
    }

    /**
     * Check if navigation is allowed and proceed accordingly
     */
    private void checkAndNavigate() {
        // Navigation is skipped while the view model is frozen or the password dialog is showing.
        if (((WaitViewModel) viewModel).frozen) {
            // Handle frozen state
            return;
        }

        // Check if password dialog is visible
        if (passwordDialog != null && passwordDialog.isVisible()) {
            return;
        }

        // Handle navigation based on settings
        if (BuffetPrefs.isMemberOrdering() && !BuffetPrefs.isEnableScanCode() && !BuffetPrefs.isSupportHaidilao()) {
            // Member ordering with the other two flags off goes to the member page; every other
            // combination follows PageNavigator's next-page route from the image view, then
            // finishes.
            navigateSetup();
        } else {
            PageNavigator.navigateToNextPage(this, ((WaitBinding) binding).imageView);
            finish();
        }
    }

    /**
     * Promotional image
     */
    public void showPromoteImages(List<PromoteImageBean> promoteImages) {
        // Hides the fallback image before showing the banner, so only one of the two is ever
        // visible.
        LogUtil.logError("docversion showPromoteImages");
        ((WaitBinding) binding).imageView.setVisibility(View.GONE);
        ((WaitBinding) binding).banner.setVisibility(View.VISIBLE);
        ((WaitBinding) binding).banner.update(promoteImages);
    }

    /**
     * The reverse of showPromoteImages: the banner is hidden and the fallback URL is loaded into
     * the image view with the options ImageOptions builds for it.
     */
    public void onForceUpdate(String fallback) {
        ((WaitBinding) binding).imageView.setVisibility(View.VISIBLE);
        ((WaitBinding) binding).banner.setVisibility(View.GONE);

        RequestOptions options = ImageOptions.forUrl(fallback);
        Glide.with(this)
                .load(fallback)
                .apply(options)
                .into(((WaitBinding) binding).imageView);
    }
}
