/*
 * Uploads one failure-report log and reports the outcome as a toast message. The title is a fixed
 * prefix plus the current time and is sent with the stored shop name. The result arrives through
 * an RxJava Observer whose subscription is handed to the view model's disposables.
 */
package cn.com.pelribex.buffet.page.error;

import android.app.Application;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.log.LogUploader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorViewModel extends BaseViewModel {
    private LogUploader repository = new LogUploader();

    public ErrorViewModel(Application application) {
        super(application);
    }

    public void uploadLog() {
        // SimpleDateFormat with no arguments uses the default locale's pattern, so the timestamp
        // format depends on device settings.
        String dateFormat = new SimpleDateFormat().format(new Date());
        repository.upload("反馈挂单失败 " + dateFormat, BuffetPrefs.getShopName(), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription joins the base class's disposable list instead of being held
                // here.
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean value) {
                toastMessage.setValue(getString(R.string.log_upload_success));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                toastMessage.setValue(getString(R.string.log_upload_fail)
                        + ": " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
