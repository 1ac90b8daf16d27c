/*
 * Test screen that walks the WxPayFace SDK through face-payment steps from four buttons. initData
 * requests camera, storage, network and location permissions, and the buttons are wired only once
 * that request emits its result. The steps must run in order. Init starts the SDK. Raw fetches
 * face raw data and posts it to a remote service, storing the reply in authInfo. Code sends
 * authInfo with fixed merchant and order values to obtain a face code and openid. Release frees
 * the SDK.
 */
package cn.com.pelribex.buffet.demo;

import android.Manifest;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmActivity;
import cn.com.pelribex.buffet.binding.ButtonGroupBinding;
import cn.com.pelribex.buffet.model.bean.request.wux.PayBarCode;
import cn.com.pelribex.buffet.model.utils.StreamUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FaceTestActivity extends MvvmActivity<ButtonGroupBinding, BaseViewModel> {

    // 应用APPID
    private final String APPID = "YOUR_WX_APPID";
    // 微信商户号
    private final String MCHID = "YOUR_MCH_ID";
    // 门店编号
    private final String STOREID = "7675";
    // 调用接口的外部订单号
    private final String outTradeNo = "T201910291138-0001";

    /**
     * Written on the network callback thread by getAuthInfo and read by fetchFaceCode; it stays
     * null until the raw step's request succeeds, and until then the face-code request carries a
     * null authinfo.
     */
    private String authInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined Boolean for the whole set.
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean o) {
                        onPermissionGranted(o);
                    }

                    // Wires the buttons for either result; the granted value is not consulted.
                    public void onPermissionGranted(Boolean granted) {
                        FaceTestActivity.this.initListeners();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initListeners() {
        binding.btnInit.setOnClickListener(this::onInitClick);
        binding.btnRaw.setOnClickListener(this::onRawClick);
        binding.btnRelease.setOnClickListener(this::onReleaseClick);
        binding.btnCode.setOnClickListener(this::onCodeClick);
    }

    private void onInitClick(View view) {
        initFace();
    }

    private void onRawClick(View view) {
        fetchRawData();
    }

    private void onReleaseClick(View view) {
        Log.d(Tag, "onClick | release ");
        release();
    }

    private void onCodeClick(View view) {
        fetchFaceCode();
    }

    private void release() {
        // Passes this activity, as initFace does when starting the SDK.
        WxPayFace.getInstance().releaseWxpayface(FaceTestActivity.this);
    }

    private void initFace() {
        // An empty map is passed as the init parameters.
        Map request = new HashMap();
        WxPayFace.getInstance().initWxpayface(FaceTestActivity.this, request, new IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                // The SDK replies through this callback; checkResponse shows a toast and stops
                // here on a null map or a non-SUCCESS code.
                if (!checkResponse(map)) {
                    return;
                }
                showToast("初始化完成");
            }
        });
    }

    private void fetchRawData() {
        Log.d(Tag, "onClick | raw ");
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                if (!checkResponse(map)) {
                    return;
                }
                Log.d(Tag, "response | getWxpayfaceRawdata");
                // Reached only after a SUCCESS reply; the rawdata entry is turned into text and
                // forwarded to the auth request.
                Object rawObj = map.get("rawdata");
                String rawData = rawObj.toString();
                Log.d(Tag, "rawdata=" + rawData);
                try {
                    // Failures building or sending the request surface here as RuntimeException
                    // and are only printed.
                    getAuthInfo(rawData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final String Tag = "FaceTestActivity";

    private void getAuthInfo(final String rawdata) throws IOException {
        Log.d(Tag, "enter | getAuthInfo ");
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            // A null media type makes OkHttp send the string as UTF-8 with no content type on the
            // body.
            RequestBody requestBody =
                    RequestBody.create(null, rawdata);
            Request request = new Request.Builder()
                    .url("https://wxpay.wxutil.com/wxfacepay/api/getWxpayFaceAuthInfo.php")
                    .post(requestBody)
                    .build();
            // enqueue returns at once; the reply arrives later on an OkHttp worker thread, so
            // authInfo is not yet set when getAuthInfo returns.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.d(Tag, "onFailure | getAuthInfo " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The whole response body becomes authInfo, whatever the HTTP status.
                        authInfo = StreamUtils.readString(response.body().byteStream());
                        showToast("Get authinfo SUC");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Logs only whether authInfo exists, not its content.
                    Log.d(Tag, "onResponse | getAuthInfo " + (authInfo != null ? "received" : "null"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared gate for all three SDK callbacks: true only when the map holds return_code equal to
     * SUCCESS. A null map or any other code, null included, shows a toast, prints a stack trace
     * with return_msg and returns false.
     */
    private boolean checkResponse(Map map) {
        if (map == null) {
            showToast("调用返回为空, 请查看日志");
            new RuntimeException("调用返回为空").printStackTrace();
            return false;
        }

        String code = (String) map.get("return_code");
        String err = (String) map.get("return_msg");
        Log.d(Tag, "response | getWxpayfaceRawdata " + code + " | " + err);
        if (code == null || !code.equals("SUCCESS")) {
            showToast("调用返回非成功信息, 请查看日志");
            new RuntimeException("调用返回非成功信息: "+ err).printStackTrace();
            return false;
        }
        Log.d(Tag, "调用返回成功");
        return true;
    }

    private void fetchFaceCode() {
        Log.d(Tag, "onClick | code ");

        Map reqData = new HashMap();
        // The store id and order number set here are the same constants that createPayBarCode
        // copies.
        reqData.put("face_authtype", "FACEPAY_DELAY");
        reqData.put("appid", APPID);
        reqData.put("mch_id", MCHID);
        reqData.put("store_id", STOREID);
        reqData.put("out_trade_no", outTradeNo);
        reqData.put("total_fee", "1");
        // Null unless the raw step's auth request has completed.
        reqData.put("authinfo", authInfo);
        // 不更新支付结果
        reqData.put("ignore_update_pay_result", "1");

        WxPayFace.getInstance().getWxpayfaceCode(reqData, new IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                if (!checkResponse(map)) return;

                String code = (String) map.get("return_code");
                String faceCode = (String) map.get("face_code");
                String openId = (String) map.get("openid");
                Log.d(Tag, "response | getWxpayfaceCode code=" + code);
                // The face code is masked in the log; only its presence shows.
                Log.d(Tag, "response | getWxpayfaceCode face_code=" + (faceCode != null ? "***" : null));
                Log.d(Tag, "response | getWxpayfaceCode openid=" + openId);

                createPayBarCode(faceCode, openId);
            }
        });
    }

    private void createPayBarCode(String faceCode, String openId) {
        // Fills a PayBarCode with the returned face code and openid, the same store id and order
        // number sent in the face-code request, an amount of 1.0 and pay way 6.
        PayBarCode code = new PayBarCode();
        code.setFacecode(faceCode);
        code.setOpenid(openId);
        code.setStoreid(STOREID);
        code.setMoney(1.0);
        code.setPayWay(6);
        code.setOrderid(outTradeNo);
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_face;
    }
}
