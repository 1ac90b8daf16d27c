/*
 * Base activity that turns an UpgradeViewModel's LiveData into update dialogs and an APK install
 * intent. initData subscribes to five LiveData fields. An optional update opens a confirm/cancel
 * dialog and a forced update opens a one-button notice. The downloading flag shows or hides a
 * progress dialog that is fed percentage values, and a saved file is handed to the package
 * installer. Resume and pause are forwarded to the view model, and subclasses start the whole flow
 * through checkUpdate.
 */
package cn.com.pelribex.buffet.page.upgrade;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.DownloadProgressDialog;

import java.io.File;

public abstract class UpgradeActivity<T extends ViewDataBinding, VM extends UpgradeViewModel> extends MvvmActivity<T, VM> {

    /**
     * Shared by the optional and forced prompts; it is created lazily on first use and reused
     * afterwards, so both flows drive one dialog instance.
     */
    private ConfirmDialog confirmDialog;
    private DownloadProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Null-guarded so lifecycle forwarding is skipped when no view model is set.
        if (viewModel != null) {
            viewModel.onHostResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onHostPause clears the view model's registered subscriptions, so a check or download
        // still running when the screen is hidden is released.
        if (viewModel != null) {
            viewModel.onHostPause();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The observers are bound to this activity's lifecycle, so callbacks arrive only while it
        // is started and are removed when it is destroyed.
        viewModel.downloading.observe(this, this::showLoadingState);
        viewModel.confirmMessage.observe(this, this::onOptionalUpdate);
        viewModel.forceUpdateMessage.observe(this, this::onForceUpdate);
        viewModel.downloadProgress.observe(this, this::onDownloadProgress);
        viewModel.apkFile.observe(this, this::onApkDownloaded);
    }

    private void showLoadingState(Boolean loading) {
        if (loading) {
            showDownloadProgress();
        } else {
            dismissDownloadProgress();
        }
    }

    private void onOptionalUpdate(String message) {
        showPayMessage(message);
    }

    private void onForceUpdate(String message) {
        showPayCode(message);
    }

    private void onDownloadProgress(Integer value) {
        updateDownloadProgress(value);
    }

    private void onApkDownloaded(File file) {
        installApk(file);
    }

    /**
     * The first flag is passed to the view model's showLoading parameter and the second chooses
     * which backend is queried; see UpgradeViewModel.checkUpdate.
     */
    protected void checkUpdate(boolean hasDeviceId, boolean needToast) {
        viewModel.checkUpdate(hasDeviceId, needToast);
    }

    public void showPayMessage(String msg) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
        }

        confirmDialog.showConfirm(msg, this::onUpdateConfirmed,this::onUpdateCancelled,
                getSupportFragmentManager());
    }

    /**
     * The prompt is dismissed before downloading so the progress dialog takes its place.
     */
    private void onUpdateConfirmed(View v) {
        confirmDialog.dismissAllowingStateLoss();
        viewModel.downloadApk();
    }

    private void onUpdateCancelled(View v){
        confirmDialog.dismissAllowingStateLoss();
    }

    public void showPayCode(String msg) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
        }

        confirmDialog.showNotice(msg, this::onDownloadClick, getSupportFragmentManager());
    }

    /**
     * Unlike onUpdateConfirmed, no dismiss call is made here before the download starts.
     */
    private void onDownloadClick(View v) {
        viewModel.downloadApk();
    }

    public void showDownloadProgress() {
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog();
        }

        progressDialog.setMessage("正在下载新程序");
        progressDialog.show(getSupportFragmentManager(), "DownloadProgressDialog");
    }

    public void dismissDownloadProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Values arrive as whole percentages from the view model and are ignored if the dialog was
     * never created.
     */
    public void updateDownloadProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this,
                    "cn.com.pelribex.buffet.fileProvider", file);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags, so on this branch only NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }
}
