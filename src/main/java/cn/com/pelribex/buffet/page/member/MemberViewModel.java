/*
 * Holds the events that link MemberActivity to its fragments, and fetches the member URL that
 * CodeViewModel turns into a QR code. loadCrmUrl requests the URL for this device and stores it in
 * BuffetPrefs. On a foreground call it also raises refreshEvent, so the code is generated again.
 * Each event field keeps only its last value, and observers react to each set.
 */
package cn.com.pelribex.buffet.page.member;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.request.CrmUrlRequest;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CrmUrlResponse;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.exceptions.ServerException;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;
import cn.com.pelribex.buffet.model.utils.DeviceIdUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 会员码总入口
 */
public class MemberViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> resetEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> showCodeEvent = new MutableLiveData<>();

    public MutableLiveData<MemberData.CrmDataBean> memberLoginEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> showSelectEvent = new MutableLiveData<>();

    public MutableLiveData<Long> timeoutEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();

    public MemberViewModel(Application application) {
        super(application);
    }

    /**
     * 用于缓存会员码地址。
     */
    public void loadCrmUrl(boolean background) {
        // A foreground call shows the loading state and later asks the code page to refresh; a
        // background call does neither.
        if (!background) {
            loading.setValue(true);
        }

        CrmUrlRequest body = new CrmUrlRequest();
        body.setDeviceId(DeviceIdUtil.getDeviceId());

        BuffetClient.getInstance().getBuffetService()
                .getCrmUrl(body)
                .flatMap(MemberViewModel::toResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver<CrmUrlResponse>(getDisposables()) {
                    @Override
                    public void onNext(CrmUrlResponse response) {
                        loading.setValue(false);

                        // The URL is stored before refreshEvent fires, because the refresh reads
                        // it back from BuffetPrefs.
                        BuffetPrefs.setMemberQrCode(response.getUrl());

                        if (!background) {
                            refreshEvent.setValue(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        loading.setValue(false);

                        // Other errors keep the previously cached URL. A cleared URL makes the
                        // next code page show its empty state instead of a code.
                        if (e instanceof ServerException) {
                            // 对于服务器异常，清空地址
                            BuffetPrefs.setMemberQrCode(null);
                        }
                    }
                });
    }

    private static ObservableSource toResult(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }
}
