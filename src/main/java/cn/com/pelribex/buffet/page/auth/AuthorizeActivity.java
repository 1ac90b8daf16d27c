/*
 * Activation screen that sends a registration code, a store code and the device id for
 * authorization. A successful reply moves on to the system settings screen. initData sets the
 * client base URL, wires the touch and submit listeners, then creates the AuthParam and observes
 * the view model. It must run before any submit, because submitAuth fills that AuthParam. Success
 * arrives through AuthorizeViewModel.authSuccessLiveData, which triggers goToHome; errors are
 * shown by the view model as toasts.
 */
package cn.com.pelribex.buffet.page.auth;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.binding.FormParamsBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.authorize.AuthorizeClient;
import cn.com.pelribex.buffet.model.utils.AuthUtil;
import cn.com.pelribex.buffet.model.utils.ClickUtil;
import cn.com.pelribex.buffet.page.PageNavigator;

public class AuthorizeActivity extends MvvmActivity {
    private AuthParam authParam;

    public static Intent newIntent(Context context) {
        return new Intent(context, AuthorizeActivity.class);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // The view model is created through clearLocalData, which fetches the AuthorizeViewModel
        // bound to this activity.
        return clearLocalData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {



        // The base URL must be set before any request is made. An EmptyUrlException is only
        // printed, and the screen carries on.
        try {
            String url = "https://auth.example/cloud/";
            AuthorizeClient.setBaseUrl(url);
        } catch (EmptyUrlException e) {
            e.printStackTrace();
        }

        ((FormParamsBinding) binding).container.setOnTouchListener((v, event) -> onRootTouch(v, event));

        ((FormParamsBinding) binding).button.setOnClickListener(v -> onSubmitClick(v));

        initViewModelObserver();
    }

    /**
     * Tapping the background container closes the screen unless ClickUtil.isRapidClick(200)
     * reports a rapid repeat. Returning false lets the touch still reach child views.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!ClickUtil.isRapidClick(200)) {
                finish();
            }
        }
        return false;
    }

    private void onSubmitClick(View v) {
        submitAuth();
    }


    private void initViewModelObserver() {
        authParam = new AuthParam();

        ((AuthorizeViewModel) viewModel).authSuccessLiveData.observe(this, flag -> showLoadingState(flag));
    }

    /**
     * The flag is ignored: any emitted value leads home. The view model only ever emits true.
     */
    private void showLoadingState(Boolean el) {
        goToHome();
    }


    private void submitAuth() {

        if (TextUtils.equals(((FormParamsBinding) binding).inputFirst.getText().toString(), "0000000000000000")) { // 特殊注册码：不请求授权，直接保存
            AuthUtil.saveAuth("0000000000000000", ((FormParamsBinding) binding).inputSecond.getText().toString().trim());
            goToHome();
            return;
        } else if (TextUtils.isEmpty(((FormParamsBinding) binding).inputSecond.getText())) {
            showToast(getString(R.string.store_code_empty));
        } else if (TextUtils.isEmpty(((FormParamsBinding) binding).inputFirst.getText())) {
            showToast(getString(R.string.register_code_empty));
        } else {
            // Both codes are trimmed before sending; the machine code comes from the stored device
            // id.
            authParam.setAuthCode(((FormParamsBinding) binding).inputFirst.getText().toString().trim());
            authParam.setStoreCode(((FormParamsBinding) binding).inputSecond.getText().toString().trim());
            authParam.setMachineCode(BuffetPrefs.getDeviceId() );

            ((AuthorizeViewModel) viewModel).requestAuth(authParam);
        }
        // The keyboard is hidden after validation toasts and after starting a request. The
        // early-return branch above leaves before this point.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so this screen can only be left by a successful activation or
        // a background tap.
        if ((event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToHome() {
        // The settings screen is started before this activity finishes, so it takes over from the
        // authorize page.
        PageNavigator.startSystemSettingPage(this);
        finish();
    }

    protected AuthorizeViewModel clearLocalData() {
        return ViewModelProviders.of(this).get(AuthorizeViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize;
    }
}
