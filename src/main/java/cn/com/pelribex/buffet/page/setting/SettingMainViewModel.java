/*
 * Finds the server's buffet path from an entered IP and port, registers this device, and sets up
 * the network clients and the member QR code, all as a chain of RxJava calls. connectServer sets
 * BuffetClient's base URL and queries it; on success it stores the IP, port and returned path in
 * BuffetPrefs and points BuffetClient at the combined URL. Only then does it start registerDevice,
 * and only a successful registration starts fetchCrmUrl. Each step reports to the UI through the
 * shared loading and toastMessage LiveData and the public fields below. uploadLog and
 * checkUsbDevice stand apart from this chain.
 */
package cn.com.pelribex.buffet.page.setting;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.request.CrmUrlRequest;
import cn.com.pelribex.buffet.model.bean.request.DeviceRequest;
import cn.com.pelribex.buffet.model.bean.response.BasicDataResponse;
import cn.com.pelribex.buffet.model.bean.response.BasicUrlResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.response.CrmUrlResponse;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetResponseFlatMap;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.crm6.Crm6Client;
import cn.com.pelribex.buffet.model.http.crm7.Crm7Client;
import cn.com.pelribex.buffet.model.http.exceptions.ServerException;
import cn.com.pelribex.buffet.model.log.LogUploader;
import cn.com.pelribex.buffet.model.observer.CompositeObserver;
import cn.com.pelribex.buffet.model.sync.BasicDataLoader;
import cn.com.pelribex.buffet.model.utils.DeviceIdUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingMainViewModel extends BaseViewModel {
    /**
     * Set only when registration reports a crm type of 1; shopIdCrm7 is set only for type 2.
     */
    public MutableLiveData<String> systemType6 = new MutableLiveData<>();
    public MutableLiveData<String> shopIdCrm7 = new MutableLiveData<>();
    /**
     * Set to true whether registration succeeds or fails, while deviceReady is only ever set on
     * success.
     */
    public MutableLiveData<Boolean> crmReady = new MutableLiveData<>();
    public MutableLiveData<Boolean> deviceReady = new MutableLiveData<>();
    public MutableLiveData<Long> shopId = new MutableLiveData<>();
    /**
     * After a successful registration its base URL is moved to the pay URL from the response.
     */
    private BasicDataLoader deviceRepository = new BasicDataLoader();

    public SettingMainViewModel(Application application) {
        super(application);
    }

    public void connectServer(String ip, String port) {
        final String baseUrl = "http://".concat(ip).concat(":").concat(port);
        try {
            // showLoading raises the loading flag on subscribe. On success it stays raised until
            // registerDevice's callbacks clear it; only onError below clears it here.
            requestBaseUrl2(baseUrl, "/buffet/buffet")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoading)
                    .subscribe(new Observer<BasicUrlResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(BasicUrlResponse basicResponse) {
                            handleBaseUrlResponse(basicResponse);
                        }

                        private void handleBaseUrlResponse(BasicUrlResponse basicResponse) {
                            String baseUrl = "http://"
                                    .concat(ip)
                                    .concat(":")
                                    .concat(port)
                                    .concat(basicResponse.getUrl())
                                    .concat("/");
                            // Only the returned path is stored as the base URL, with the IP and
                            // port kept separately.
                            BuffetPrefs.setBaseUrl(basicResponse.getUrl());
                            BuffetPrefs.setIp(ip);
                            BuffetPrefs.setPort(port);
                            // BuffetClient is repointed before registration starts, so any later
                            // BuffetClient request, fetchCrmUrl included, uses the new URL.
                            updateBaseUrl(baseUrl);
                            registerDevice();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure no prefs are written and registration is not attempted.
                            toastMessage.setValue(getString(R.string.network_error));
                            loading.setValue(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (EmptyUrlException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores its argument; it exists to fit doOnSubscribe's Consumer<Disposable> signature.
     */
    private void showLoading(Disposable disposable) throws Exception {
        loading.setValue(true);
    }

    /**
     * Sends the stored device id with the fixed type "buffet" through the no-retry loader, so a
     * single failure goes straight to onError.
     */
    public void registerDevice() {
        DeviceRequest request = new DeviceRequest();
        request.setDevId(BuffetPrefs.getDeviceId());
        request.setDevType("buffet");
        deviceRepository.loadBasicDataNoRetry(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BasicDataResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BasicDataResponse basicDataResponse) {
                        handleBasicData(basicDataResponse);
                    }

                    private void handleBasicData(BasicDataResponse basicDataResponse) {
                        // The CRM6 address comes from the response, but the CRM7 address is read
                        // from BuffetPrefs.getCrm7(). Any other crm type reconfigures neither
                        // client.
                        if (basicDataResponse.getCrmType() == 1) {
                            systemType6.setValue(basicDataResponse.getSystype6());
                            try {
                                Crm6Client.getInstance().onBaseUrlChanged(basicDataResponse.getAddress6());
                            } catch (EmptyUrlException e) {
                                e.printStackTrace();
                            }
                        } else if (basicDataResponse.getCrmType() == 2) {
                            shopIdCrm7.setValue(basicDataResponse.getShopId7());
                            try {
                                Crm7Client.getInstance().onBaseUrlChanged(BuffetPrefs.getCrm7().getAddress7());
                            } catch (EmptyUrlException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every crm type, after the CRM client step.
                        deviceRepository.updateBaseUrl(basicDataResponse.getPayUrl());
                        crmReady.setValue(true);
                        deviceReady.setValue(true);

                        toastMessage.setValue(getString(R.string.connect_success));
                        loading.setValue(false);

                        shopId.setValue(basicDataResponse.getShopId());

                        // Runs only here, so the member QR code is refreshed only after a
                        // successful registration.
                        fetchCrmUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failure clears the stored base URL and POS name, sets crmReady but not
                        // deviceReady, and shows the exception message as the toast.
                        BuffetPrefs.setBaseUrl("");
                        BuffetPrefs.setPosName("");

                        crmReady.setValue(true);

                        toastMessage.setValue(e.getMessage());
                        loading.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The static base URL is set before getInstance is called, and the request itself is given the
     * absolute URL baseUrl + basePath.
     */
    private Observable<BasicUrlResponse> requestBaseUrl2(String baseUrl, String basePath) throws EmptyUrlException {
        BuffetClient.setBaseUrl(baseUrl);
        return BuffetClient.getInstance().getBuffetService().requestBaseUrl(baseUrl + basePath);
    }

    /**
     * An EmptyUrlException is printed and the client keeps its previous URL.
     */
    private void updateBaseUrl(String baseUrl) {
        try {
            BuffetClient.getInstance().onBaseUrlChanged(baseUrl);
        } catch (EmptyUrlException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the device through DeviceIdUtil rather than the BuffetPrefs id used in
     * registerDevice. The response is unwrapped by BuffetResponseFlatMap before it reaches onNext.
     */
    private void fetchCrmUrl() {
        CrmUrlRequest request = new CrmUrlRequest();
        request.setDeviceId(DeviceIdUtil.getDeviceId());
        BuffetClient.getInstance().getBuffetService()
                .getCrmUrl(request)
                .flatMap(SettingMainViewModel::unwrapResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompositeObserver(getDisposables()) {
                    @Override
                    public void onNext(Object crmUrlResponse) {
                        handleCrmUrl((CrmUrlResponse) crmUrlResponse);
                    }

                    private void handleCrmUrl(CrmUrlResponse crmUrlResponse) {
                        BuffetPrefs.setMemberQrCode(crmUrlResponse.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only a ServerException clears the stored member QR code; other errors,
                        // such as network failures, keep the previous value.
                        if (e instanceof ServerException) {
                            BuffetPrefs.setMemberQrCode(null);
                        }
                    }
                });
    }

    /**
     * Returns a raw ObservableSource, which is why onNext receives Object and casts it to
     * CrmUrlResponse.
     */
    private static ObservableSource unwrapResponse(BuffetResponse response) throws Exception {
        return BuffetResponseFlatMap.result(response);
    }

    public void uploadLog(String deviceId) {
        loading.setValue(true);
        LogUploader uploader = new LogUploader();
        // The success toast is shown for any emitted Boolean, true or false; only onError shows
        // the error message.
        uploader.upload(deviceId, BuffetPrefs.getShopName(), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean uploadResult) {
                handleUploadResult(uploadResult);
            }

            private void handleUploadResult(Boolean uploadResult) {
                toastMessage.setValue(getString(R.string.log_upload_success));
                loading.setValue(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading.setValue(false);
                toastMessage.setValue(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks each attached USB device and sets the printer flag on the first one matching both
     * ids. This only ever sets the flag to true; it never clears it when no device matches.
     */
    public void checkUsbDevice(Context context) {
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            int vendorId = device.getVendorId();
            int productId = device.getProductId();
            if (1305 == vendorId && 8211 == productId) {
                BuffetPrefs.setPrinterTzhMs(true);
                break;
            }
        }
    }
}
