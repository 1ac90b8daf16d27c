/*
 * Loads the device's startup configuration from BuffetService and unwraps the envelope with
 * ResponseResult.flatResult. It then copies the fields into BuffetPrefs before passing the same
 * response downstream. loadBasicData wraps the request in RetryWithDelay(2, 3000), while
 * loadBasicDataNoRetry lets the first error through; both end in createSaveFlow, so saving is
 * identical. The saved values, such as the pos id, the full-off and recommend flags and the
 * language params, are later read by the archive sync. updateBaseUrl separately hands a new base
 * URL to the RSA client singleton.
 */
package cn.com.pelribex.buffet.model.sync;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.pref.Crm6Bean;
import cn.com.pelribex.buffet.model.bean.pref.Crm7Bean;
import cn.com.pelribex.buffet.model.bean.request.DeviceRequest;
import cn.com.pelribex.buffet.model.bean.response.BasicDataResponse;
import cn.com.pelribex.buffet.model.bean.response.BuffetResponse;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.EmptyUrlException;
import cn.com.pelribex.buffet.model.http.ResponseResult;
import cn.com.pelribex.buffet.model.http.RetryWithDelay;
import cn.com.pelribex.buffet.model.http.rsa.BuffetRsaClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public class BasicDataLoader {

    // 获取开机信息
    public Observable<BasicDataResponse> loadBasicData(final DeviceRequest request) {

        // retryWhen sits before the flatMaps, so only the network request is resubscribed on
        // error; unwrapping and saving are not retried.
        return BuffetClient.getInstance().getBuffetService().requestBaseData(request)
                .retryWhen(new RetryWithDelay(2, 3000))
                .<BasicDataResponse>flatMap(basicDataResponse -> flatBuffetResponse(basicDataResponse))
                .flatMap(basicDataResponse -> {
                    return toBasicDataFlow(basicDataResponse);
                });
    }

    // 获取开机信息
    public Observable<BasicDataResponse> loadBasicDataNoRetry(final DeviceRequest request) {

        // Without retryWhen, the first request error goes straight to the subscriber.
        return BuffetClient.getInstance().getBuffetService().requestBaseData(request)
                .<BasicDataResponse>flatMap(basicDataResponse -> flatBuffetResponseNoRetry(basicDataResponse))
                .flatMap(basicDataResponse -> {
                    return saveBasicDataFlow(basicDataResponse);
                });
    }

    private static ObservableSource<BasicDataResponse> flatBuffetResponse(BuffetResponse<BasicDataResponse> response) throws Exception {
        // flatResult turns the BuffetResponse envelope into a source of its payload.
        return ResponseResult.flatResult(response);
    }

    private ObservableSource toBasicDataFlow(final BasicDataResponse response) throws Exception {

        return createSaveFlow(response);
    }

    private static ObservableSource<BasicDataResponse> flatBuffetResponseNoRetry(BuffetResponse<BasicDataResponse> response) throws Exception {

        return ResponseResult.flatResult(response);
    }

    private ObservableSource saveBasicDataFlow(final BasicDataResponse response) throws Exception {

        return createSaveFlow(response);
    }

    // 保存配置数据
    private ObservableSource<BasicDataResponse> createSaveFlow(final BasicDataResponse response) {

        // The source signals onSubscribe with an empty disposable, so it cannot be cancelled
        // midway. It then writes preferences synchronously; saveBasicData emits the response
        // through onNext before onComplete.
        return emitter -> {
            emitter.onSubscribe(Disposables.empty());
            saveBasicData(response, emitter);
            emitter.onComplete();
        };
    }

    private static void saveBasicData(BasicDataResponse response, Observer emitter) {

        // 模式
        BuffetPrefs.setType(response.getType());
        final String version = response.getVersion();
        // The raw version string is stored as given, including null or empty values.
        BuffetPrefs.setVersion(version);

        if (!TextUtils.isEmpty(version)) {
            version.split("\\.");
        }

        BuffetPrefs.setDevCode(response.getDevCode());
        BuffetPrefs.setPayUrl(response.getPayUrl());
        // id
        BuffetPrefs.setShopId(response.getId());
        // shopid
        BuffetPrefs.setCyShopId(response.getShopId());
        BuffetPrefs.setShopName(response.getName());
        BuffetPrefs.setShopAddress(response.getAddress());
        BuffetPrefs.setShopTel(response.getTel());
        // posname
        BuffetPrefs.setPosName(response.getPosName());
        // posId is stored as a String because ArchiveSyncer reads it back with getPosId for its
        // requests.
        BuffetPrefs.setPosId(String.valueOf(response.getPosId()));
        // 是否支持空调
        BuffetPrefs.setSupportAir(response.getSupportAir());

        // 是否支持元宝
        BuffetPrefs.setSupportYuanbao(response.getSupportYuanBao());
        // 是否支持储值设置
        BuffetPrefs.setSupportCharge(response.getSupportCharge());
        // 是否支持全场折扣
        BuffetPrefs.setSupportDiscount(response.getSupportFullOff());
        // 是否支持推送消息
        BuffetPrefs.setSupportPushMsg(response.getSupportSendMessage());
        // 是否支持剩余时间
        BuffetPrefs.setSupportKvsInfo(response.getSupportRemainingTime());
        // 是否启用BH支付方式
        BuffetPrefs.setSupportBihe(response.getIsEnableBHPayway());
        // 未启用BH支付方式时关闭快速结算
        if (response.getIsEnableBHPayway() == 0) {
            // Disabling the BH pay way forces rapid settlement off. Any other value leaves the
            // user's existing rapid-settle choice untouched.
            BuffetPrefs.setRapidSettle(false);
        }
        // 是否支持商品推荐
        BuffetPrefs.setSupportRecommend(response.getSupportRecommend());
        // 是否支持MIJ
        BuffetPrefs.setSupportHaidilao(response.getSupportHaiDiLaoMij() == 1);

        // 是否支持多语言
        boolean isSupportLan = response.getSupportInternational() == 1;

        // The existing LanguageParams are updated and saved back, so the language list written by
        // ArchiveSyncer survives a config reload.
        LanguageParams params = BuffetPrefs.getLanguageParams();

        // 是否支持多语言
        params.setSupportLan(isSupportLan);
        // 默认语言ID
        params.setDefaultLanId(response.getInternationalLang());
        // 打印字段
        params.setPrintType(response.getInternationalPrint());

        // When multi-language is off, the print type becomes "0" whatever the server sent.
        if (!isSupportLan) {
            params.setPrintType("0");
        }

        BuffetPrefs.setLanguageParams(params);

        // crm类型和信息
        BuffetPrefs.setCrmType(response.getCrmType());

        // crmType 1 stores a Crm6Bean and 2 stores a Crm7Bean. Any other value saves only the type
        // and leaves previously stored CRM beans as they were.
        if (response.getCrmType() == 1) {
            // 六代

            Crm6Bean crm6Bean = new Crm6Bean();
            crm6Bean.setAddress6(response.getAddress6());
            crm6Bean.setAeskey6(response.getAeskey6());
            crm6Bean.setSystype6(response.getSystype6());
            crm6Bean.setTerminalId6(response.getTerminalId6());
            BuffetPrefs.setCrm6(crm6Bean);

        } else if (response.getCrmType() == 2) {
            // 七代
            Crm7Bean crm7Bean = new Crm7Bean();

            String crm7Address = response.getAddress7();

            // A trailing slash is added only when missing, then the fixed path is appended: "x"
            // becomes "x/crm7tocy7api", and "x/" gives the same result. A null address stays null.
            if (crm7Address != null) {
                if (!crm7Address.endsWith("/")) {
                    crm7Address = crm7Address + "/";
                }
                crm7Address = crm7Address + "crm7tocy7api";
            }

            crm7Bean.setAddress7(crm7Address);
            crm7Bean.setAppId7(response.getAppId7());
            crm7Bean.setCompanyId7(response.getCompanyId7());

            // The type compared here is the one saved at the top of this method, so type "2" takes
            // the key from getPubilcKey7 and every other type from getPublicKey7.
            if ("2".equals(BuffetPrefs.getType())) {
                crm7Bean.setPublicKey7(response.getPubilcKey7());
            } else {
                crm7Bean.setPublicKey7(response.getPublicKey7());
            }

            crm7Bean.setShopId7(response.getShopId7());
            crm7Bean.setTerminalCode7(response.getTerminalCode7());
            BuffetPrefs.setCrm7(crm7Bean);
        }

        // The response is emitted only after every preference above has been written.
        emitter.onNext(response);
    }

    public void updateBaseUrl(String url) {
        try {
            // An EmptyUrlException is caught and printed, so a rejected URL leaves the previous
            // base URL in place and the caller is not told.
            BuffetRsaClient.getInstance().onBaseUrlChanged(url);
        } catch (EmptyUrlException e) {
            e.printStackTrace();
        }
    }
}
