/*
 * Fetches the receipt print images from the server and stores them for printing.
 * refreshPrintImages checks the same version gate as the fragment's print-image button. It then
 * requests the images through BuffetClient, unwraps the BuffetResponse, and turns each image path
 * into a full URL with UrlUtil. The URLs and texts are saved in BuffetPrefs, and progress and
 * results are reported through the loading and toastMessage LiveData.
 */
package cn.com.pelribex.buffet.page.setting;

import android.app.Application;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.AdvRequest;
import cn.com.pelribex.buffet.model.bean.request.RequestProvider;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.PrintImageResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.utils.UrlUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingOtherViewModel extends BaseViewModel {

    public SettingOtherViewModel(Application application) {
        super(application);
    }

    /**
     * 获取打印图片并保存
     */
    public void refreshPrintImages() {
        // Below the version gate nothing happens: no request, loading flag or toast.
        if (VersionCheck.isBeyond7_7_68_212()) {
            // postValue is used instead of setValue, so these updates can be made from any thread.
            loading.postValue(true);
            AdvRequest advRequest = RequestProvider.getAdvRequest();
            BuffetClient.getInstance().getBuffetService()
                    .getPrintImage(advRequest)
                    .flatMap(SettingOtherViewModel::unwrapResponse)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CompositeObserver(getDisposables()) {
                        @Override
                        public void onNext(Object response) {
                            handlePrintImage((PrintImageResponse) response);
                        }

                        private void handlePrintImage(PrintImageResponse response) {
                            // Each of the three image paths is turned into a full URL before
                            // storing; the two descriptions are stored as received.
                            String upImageSrcUrl = UrlUtil.buildUrl(response.getUpImg());
                            String downImg1SrcUrl = UrlUtil.buildUrl(response.getDownImg1());
                            String downImg2SrcUrl = UrlUtil.buildUrl(response.getDownImg2());
                            BuffetPrefs.setUpImage(upImageSrcUrl);
                            BuffetPrefs.setDownImage1(downImg1SrcUrl);
                            BuffetPrefs.setDownImage2(downImg2SrcUrl);
                            BuffetPrefs.setDownDescribe1(response.getDownDescribe1());
                            BuffetPrefs.setDownDescribe2(response.getDownDescribe2());
                            // The success toast follows the writes, so all five values are already
                            // saved when it is posted.
                            toastMessage.postValue("更新成功");
                            loading.postValue(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors clear the loading flag and show the exception message;
                            // previously stored images are kept.
                            loading.postValue(false);
                            toastMessage.postValue(e.getMessage());
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * The raw ObservableSource is why onNext receives Object and casts it to PrintImageResponse.
     */
    private static ObservableSource unwrapResponse(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }
}
