/*
 * Sends the authorization request for AuthorizeActivity and turns the outcome into LiveData. The
 * loading flag is set on subscription and cleared on error or completion. Toast text and
 * authSuccessLiveData are set from the error branches. The request runs on the io scheduler and
 * callbacks are delivered on the main thread, which setValue requires. Success is signalled by an
 * empty-result error, not by onNext.
 */
package cn.com.pelribex.buffet.page.auth;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.request.authorize.AuthParam;
import cn.com.pelribex.buffet.model.bean.response.authorize.AuthorizeRespone;
import cn.com.pelribex.buffet.model.helper.AuthService;
import cn.com.pelribex.buffet.model.http.authorize.exception.ResultIsNull;
import cn.com.pelribex.buffet.model.http.authorize.exception.ValidationInvalidException;
import cn.com.pelribex.buffet.model.utils.AuthUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AuthorizeViewModel extends BaseViewModel {

    /**
     * Only ever set to true, and only after the codes have been saved.
     */
    public MutableLiveData<Boolean> authSuccessLiveData = new MutableLiveData<>();

    private AuthService authRepository;

    public AuthorizeViewModel(Application application) {
        super(application);
        this.authRepository = new AuthService();
    }


    public void requestAuth(AuthParam auth) {

        this.authRepository.auth2(auth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribe(new Observer<AuthorizeRespone>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to BaseViewModel through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AuthorizeRespone response) {
                        onAuthResponse(response);
                    }

                    public void onAuthResponse(AuthorizeRespone response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        // ResultIsNull means authorization passed. The success toast is shown, the
                        // codes are stored, and then the activity is signalled to move on.
                        if (e instanceof ResultIsNull) {
                            toastMessage.setValue(getAppResources().getString(R.string.auth_success));
                            AuthUtil.saveAuth(auth.getAuthCode(), auth.getStoreCode());
                            authSuccessLiveData.setValue(true);

                        } else if (e instanceof ValidationInvalidException) {
                            toastMessage.setValue(e.getMessage());
                        } else {
                            // Other errors show the generic failure text with the error message in
                            // brackets, e.g. a message "timeout" is shown after the fail text as
                            // "[timeout]".
                            toastMessage.setValue(getAppResources().getString(R.string.auth_fail) + "[" + e.getMessage() + "]");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A stream that completes without error only clears the loading flag and
                        // never signals success.
                        loading.setValue(false);
                    }
                });
    }

    private void showLoading(Disposable disposable) throws Exception {
        loading.setValue(true);
    }
}
