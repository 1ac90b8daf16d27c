/*
 * Background service that repeats the authorization request every two minutes, the first time at
 * once, using the codes and device id stored in BuffetPrefs. Each reply is observed on the main
 * thread. An empty-result error counts as valid and saves the codes. A validation error is passed
 * to a listener registered by a bound client and to SpecialHandler. Binding is granted only to
 * clients that mark themselves as the payment process. The interval and request subscriptions are
 * kept in fields and disposed in onDestroy.
 */
package cn.com.pelribex.buffet.page.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.aidl.IAuthBinder;
import cn.com.pelribex.buffet.model.aidl.IAuthErrorListener;
import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.bean.response.authorize.AuthorizeRespone;
import cn.com.pelribex.buffet.model.helper.AuthService;
import cn.com.pelribex.buffet.model.http.SpecialHandler;
import cn.com.pelribex.buffet.model.http.authorize.exception.ResultIsNull;
import cn.com.pelribex.buffet.model.http.authorize.exception.ValidationInvalidException;
import cn.com.pelribex.buffet.model.utils.AuthUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.page.PageNavigator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AuthorizeService extends Service {
    private Disposable intervalDisposable;
    private Disposable authDisposable;
    private AuthParam authParam;
    private AuthService authClient;
    private IAuthErrorListener remoteCallback;

    private boolean paying;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh AuthParam and AuthService are made on every start command; the interval ticks
        // below share this AuthParam.
        authParam = new AuthParam();

        authClient = new AuthService();

        LogUtil.logCaller();

        // Observable.interval emits 0, 1, 2 … on RxJava's computation scheduler. A tick at 0
        // minutes is followed by ticks at 2, 4 and 6 minutes until the subscription is disposed.
        Observable.interval(0, 2, TimeUnit.MINUTES) //以特定时间为周期发起计划任务，用于定时请求授权接口，第一次定时器立即执行
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        intervalDisposable = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        onIntervalTick(aLong);
                    }
                    public void onIntervalTick(Long aLong){
                        LogUtil.logCaller();
                        // The codes are re-read from preferences on every tick, so codes saved in
                        // the meantime are used by the next request.
                        authParam.setAuthCode(BuffetPrefs.getAuthorizationCode() );
                        authParam.setStoreCode(BuffetPrefs.getShopId());
                        authParam.setMachineCode(BuffetPrefs.getDeviceId() );

                        //无论是否在扫码付款中都发起授权请求
                        requestAuth(authParam);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return super.onStartCommand(intent, flags, startId);
    }

    private void requestAuth(AuthParam auth) {
        // The request runs on the io scheduler and its callbacks arrive on the main thread; only
        // the latest request's Disposable is kept.
        authClient.auth2(auth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<AuthorizeRespone>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        authDisposable = d;
                    }

                    @Override
                    public void onNext(AuthorizeRespone response) {
                        onAuthResponse(response);
                    }

                    public void onAuthResponse(AuthorizeRespone response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty result is treated as valid authorization, and the codes that
                        // were sent are stored again.
                        if (e instanceof ResultIsNull) {
                            AuthUtil.saveAuth(auth.getAuthCode(), auth.getStoreCode());

                        } else if (e instanceof ValidationInvalidException) {
                            // Validation failures are logged and then reported to the bound
                            // listener and to SpecialHandler.
                            LogUtil.logError("ValidationInvalidException");
                            notifyAuthError(e);
                        } else if (e instanceof ValidationInvalidException) {
                            PageNavigator.startAuthorizePage(AuthorizeService.this);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void notifyAuthError(Throwable e) {
        // Without a registered listener only SpecialHandler is told. A failure in the remote call
        // is printed so that SpecialHandler still runs.
        if (remoteCallback != null) {
            try {
                remoteCallback.onAuthError(e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        new SpecialHandler().onAuthError(e.getMessage());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TextUtils.equals returns false when the extra is missing, so such a bind request also
        // gets null.
        boolean payprocess = TextUtils.equals("pay",intent.getStringExtra("process_name"));

        if(payprocess){  //为扫码付款开启的 授权后台查询
            return binder;
        }
        return null;
    }

    private IAuthBinder.Stub binder = new IAuthBinder.Stub() {
        @Override
        public void registerListener(IAuthErrorListener listener) throws RemoteException {
            LogUtil.logCaller();
            // Only one listener is kept; a later registration replaces the earlier one.
            remoteCallback = listener;
        }

        @Override
        public void setAuthEnabled(boolean authenable) throws RemoteException {
            paying = authenable;
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.logCaller();
        // Both subscriptions are disposed so that no tick or callback runs after the service is
        // destroyed.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        if (authDisposable != null) {
            authDisposable.dispose();
        }
        super.onDestroy();
    }
}
