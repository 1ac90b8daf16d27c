/*
 * Common view model base. It exposes three LiveData channels: loading drives the progress dialog,
 * toastMessage drives toasts and errorMessage drives an error dialog. The MVVM activity observes
 * all three and the MVVM fragment observes the first two. A CompositeDisposable holds
 * subscriptions that subclasses start, and helper methods reach the HTTP service, the database and
 * application resources. Owners call dispose when their view goes away; this clears the
 * subscriptions but leaves the container usable.
 */
package cn.com.pelribex.buffet.base.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetService;
import cn.com.pelribex.buffet.model.room.AppDatabase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    protected CompositeDisposable disposables;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Created once here and only ever cleared, never disposed, so new subscriptions can still
        // be added after dispose.
        this.disposables = new CompositeDisposable();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void removeDisposable(Disposable disposable) {
        disposables.remove(disposable);
    }

    public void dispose() {
        clearDisposables();
    }

    protected void clearDisposables() {
        if (disposables != null) {
            this.disposables.clear();
        }
    }

    protected BuffetService getApiService() {
        return BuffetClient.getInstance().getBuffetService();
    }

    protected AppDatabase getDatabase() {
        return BuffetApplication.getInstance().getDatabase();
    }

    protected Resources getAppResources() {
        return BuffetApplication.getInstance().getResources();
    }

    /**
     * Resolves a string resource id through the application's resources rather than an activity
     * context.
     */
    protected String getString(int id) {
        return getAppResources().getString(id);
    }

}
