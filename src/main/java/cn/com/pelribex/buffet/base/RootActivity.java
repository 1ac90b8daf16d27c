/*
 * Shared base for the app's activities. On creation it makes the window full-screen and keeps the
 * screen on. It also gives subclasses helpers for starting pages, one reusable loading dialog,
 * toasts, confirm dialogs and switching the app locale. Resume and pause are reported to the
 * analytics agent, and a tap that no view handles hides the soft keyboard. Subclasses supply a
 * layout id and initData; this class declares them but never calls them, so each subclass decides
 * when they run.
 */
package cn.com.pelribex.buffet.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.ui.dialog.ConfirmDialog;
import cn.com.pelribex.buffet.ui.dialog.LoadingDialog;

import java.util.Locale;

/**
 * 基类,所有基于Activity的页面都继承自它.<br/>
 * 封装了一些常用的方法.<br/>
 */
public abstract class RootActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading call and then reused by later calls, so this activity keeps
     * one loading dialog instance.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass name, so the page that is actually open shows up in the log.
        Log.e("CurrentActivity", "--------------->" + getClass().getSimpleName());
        BuffetApplication.getInstance().getProcessName();

        // Both window flags are set inside super.onCreate, so they are in place before any
        // subclass sets its content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
    }
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view under it handled, so tapping an
        // empty area closes the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Always reports the event as unconsumed, even after the keyboard was hidden.
        return false;
    }

    /**
     * 在这里初始化参数数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * Starts the given activity class with a plain intent that carries no extras.
     */
    protected void startPage(Class cls) {
        startActivity(new Intent(this, cls));
    }


    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    protected void startPageForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }


    /**
     * The isAdded check stops a repeat call from adding the same dialog fragment again while it is
     * showing. Any exception from show is only printed, so a failed show never crashes the page.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        try {
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismissAllowingStateLoss lets hiding work even after the activity has saved its state. If
     * showLoading was never called, this does nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    public void showLongToast(String message) {
        ToastUtil.showLongToast(message);
    }

    /**
     * Builds a fresh ConfirmDialog on each call and hosts it in the activity's support fragment
     * manager.
     */
    public void showConfirmDialog(String message, View.OnClickListener listener) {
        new ConfirmDialog().showConfirm(message, listener, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity to the analytics agent on resume; onPause reports the matching
        // pause.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    // 修改成系统语言
    protected void useSystemLanguage() {
        // Applies the device locale and stores a code built from its language and country. For
        // example, language zh and country CN give zh_CN.
        Locale locale = LanguageUtils.getSystemLocale();
        applyLocale(locale);
        String languageCode = locale.getLanguage() + "_" + locale.getCountry();
        BuffetPrefs.getLanguageParams().syncSelectedLanguageType(languageCode);
    }

    // 修改成默认语言
    protected void useDefaultLanguage() {
        // Looks up the code for the default language id kept in prefs, turns it into a Locale and
        // applies it, then records that same code as the selected language.
        String languageCode = LanguageUtils.languageCodeOf(BuffetPrefs.getLanguageParams().getDefaultLanId());
        Locale locale = LanguageUtils.toLocale(languageCode);
        applyLocale(locale);
        BuffetPrefs.getLanguageParams().syncSelectedLanguageType(languageCode);
    }

    /**
     * Overridable hook; the base version hands the locale to the application instance.
     */
    protected void applyLocale(Locale locale) {
        BuffetApplication.getInstance().setLocale(locale);
    }
}
