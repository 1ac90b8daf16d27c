/*
 * Data-binding activity base that connects a view model to the screen and reacts to lost
 * authorization. onCreate sets the bound layout and creates the view model. It routes the model's
 * loading, toastMessage and errorMessage to the loading dialog, a long toast and a confirm dialog,
 * and listens on the RxBus string stream so the page finishes when the auth-failure action is
 * posted. All of this happens before initData runs. logout clears local auth data, posts that
 * action, stops services and opens the authorize page. Pages can also bind the socket service and
 * receive it through a listener.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.base.RootActivity;
import cn.com.pelribex.buffet.model.http.IStatusReceiver;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;
import cn.com.pelribex.buffet.page.PageNavigator;
import cn.com.pelribex.buffet.page.service.BuffetSocketService;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public abstract class MvvmActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends RootActivity implements IStatusReceiver {

    protected T binding;
    protected VM viewModel;
    /**
     * Holds subscriptions owned by the activity itself, kept apart from the view model's
     * container; it is cleared in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ConfirmDialog confirmDialog;
    private ConfirmDialog authDialog;

    private BuffetSocketService socketService;
    private PushServiceConnection pushConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView takes the place of a plain setContentView, so binding
        // fields are ready before initData runs.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        if (viewModel != null) {
            // The activity is the lifecycle owner, so updates arrive only while it is started and
            // the observers are removed when it is destroyed.
            viewModel.loading.observe(this, this::showLoadingState);
            viewModel.toastMessage.observe(this, this::showToastMessage);
            viewModel.errorMessage.observe(this, this::showErrorDialog);
        }
        // Every String posted on the shared bus reaches handleAuthFailure, which reacts only to
        // the auth-failure action.
        addDisposable(RxBus.getDefault().subscribe(String.class, this::handleAuthFailure));
        initData(savedInstanceState);
    }

    private void showLoadingState(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showToastMessage(String msg) {
        showLongToast(msg);
    }

    private void showErrorDialog(String msg) {
        showAuthDialog(msg);
    }

    private void handleAuthFailure(Object o) throws Exception {
        // The string is compared with equals, so other bus strings such as action_finish are
        // ignored here.
        if ("action_auth_fail".equals(o)) {
            LogUtil.logError("ACTION_AUTH_FAIL " + getClass().getName());
            // Because logout posts this action, every MvvmActivity receiving it, including the one
            // that logged out, closes.
            finish();
        }
    }

    protected abstract VM createViewModel();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // The view model's subscriptions are cleared before the activity's own. The service is
        // unbound only if bindPushService was called.
        if (viewModel != null) {
            viewModel.dispose();
        }
        disposables.clear();
        if (pushConnection != null) {
            // unbindService can throw, for example when the service is not registered. The error
            // is only printed, so destruction continues.
            try {
                unbindService(pushConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    public void showAuthDialog(String message) {
        // A new dialog is shown only when none exists or the last one is no longer visible, so
        // error messages that arrive while it is showing are dropped.
        if (confirmDialog == null || !confirmDialog.isVisible()) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.showConfirm(message, this::onOpenSettingsClick, getSupportFragmentManager());
        }
    }

    private void onOpenSettingsClick(View view) {
        // Posts action_finish before opening system settings; this class's own bus handler ignores
        // that action.
        RxBus.getDefault().post("action_finish");
        PageNavigator.startSystemSettingPage(this);
    }

    @Override
    public void onStatusAuthFailed(String message) {
        // This has its own field, separate from confirmDialog, so an auth dialog and an error
        // dialog each do their own duplicate check.
        if (authDialog == null || !authDialog.isVisible()) {
            authDialog = new ConfirmDialog();
            authDialog.showConfirmWithButton(message, "重新认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            }, getSupportFragmentManager());
        }
    }

    protected void logout() {
        // Steps run in order: local data is cleared, subscribed pages are told to close, services
        // stop, and the authorize page opens last.
        clearLocalData();
        RxBus.getDefault().post("action_auth_fail");
        BuffetApplication.getInstance().stopAllServices(this);
        PageNavigator.startAuthorizePage(this);
    }

    private void clearLocalData() {
        File file = new File(StoragePaths.authorizationPropertiesFile);
        if (file.exists()) {
            file.delete();
        }
        BuffetPrefs.resetPreferences(this);
    }

    public void bindPushService(OnPushConnectedListener listener) {
        // Each call replaces pushConnection, so onDestroy unbinds only the most recent connection.
        pushConnection = new PushServiceConnection();
        pushConnection.setListener(listener);
        Intent intent = new Intent(this, BuffetSocketService.class);
        // BIND_AUTO_CREATE creates the service if needed. The listener is called later from
        // onServiceConnected, not from this method.
        bindService(intent, pushConnection, BIND_AUTO_CREATE);
    }

    public interface OnPushConnectedListener {
        void onPushConnected(BuffetSocketService socketService);
    }

    private class PushServiceConnection implements ServiceConnection {

        private OnPushConnectedListener listener;

        public void setListener(OnPushConnectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be the service's LocalBinder from this process;
            // socketService then keeps the service for the activity.
            BuffetSocketService.LocalBinder binder = (BuffetSocketService.LocalBinder) service;
            socketService = binder.getService();
            if (listener != null) {
                listener.onPushConnected(socketService);
            }
        }

        /**
         * Disconnection is ignored, so socketService keeps its last value.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
