/*
 * Generates a member QR code from the cached member URL plus a fresh unique id, then listens on a
 * socket for login pushes that name that id. Pushes go to a single-thread executor and are handled
 * one at a time under synchronized, so results are posted to LiveData from a background thread.
 * generateQrCode must run first, because it sets the qrCodeId that every push is checked against
 * and starts the socket listener.
 */
package cn.com.pelribex.buffet.page.member;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.socket.SocketManager;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;
import cn.com.pelribex.buffet.model.utils.BitmapUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 会员码功能
 */
public class CodeViewModel extends BaseViewModel {
    private SocketManager socketManager = new SocketManager();
    /**
     * Set when a login-success push is handled; every later push is then ignored, so the login is
     * reported only once.
     */
    private boolean loggedIn;

    /**
     * Becomes VISIBLE only when no member URL is cached, and GONE once a code is generated.
     */
    public ObservableInt qrVisibility = new ObservableInt(View.GONE);
    public MutableLiveData<Bitmap> qrBitmap = new MutableLiveData<>();
    public MutableLiveData<Boolean> waitingEvent = new MutableLiveData<>();

    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<MemberData.CrmDataBean> memberDataLiveData = new MutableLiveData<>();
    /**
     * Millisecond timestamp of the last generated code; pushes that carry any other id are
     * ignored.
     */
    private String qrCodeId;

    /**
     * A single thread, so pushes are processed in the order they arrive.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public CodeViewModel(Application application) {
        super(application);

        // 接收推送
        socketManager.setOnMemberLoginListener(this::onPushReceived);
    }

    private void onPushReceived(MemberData data) {
        onPush(data);
    }

    private void handlePush(MemberData data) {
        handleMemberPush(data);
    }

    public void onPush(MemberData data) {
        executor.execute(() -> handlePush(data));
    }

    /**
     * 处理会员码推送 关键处理逻辑
     */
    private synchronized void handleMemberPush(MemberData data) {
        LogUtil.logError("start");
        if (loggedIn) {
            LogUtil.logError("end cause isLoginSuccess");
            return;
        }

        // A push counts only when its id equals the current code's id, so a push for a code that a
        // refresh has replaced is dropped.
        if (data.getQrCodeId().equals(qrCodeId)) {
            AppLog.logPush("valid push");

            if (data.getData() != null) {
                // Status 0 branches on msgType: 0 logs the member in, 1 signals that a login is
                // under way, 2 and -1 post the message as an error, and any other type does
                // nothing. A non-zero status always posts the message.
                if (data.getData().getStatus() == 0) {
                    if (data.getData().getMsgType() == 0) {
                        loggedIn = true;

                        //登录成功
                        memberDataLiveData.postValue(data.getData().getCrmData());
                    } else if (data.getData().getMsgType() == 1) {
                        waitingEvent.postValue(true);
                    } else if (data.getData().getMsgType() == 2) {
                        showError(2, data.getData().getMsg());
                    } else if (data.getData().getMsgType() == -1) {
                        showError(-1, data.getData().getMsg());
                    }
                } else {
                    showError(-1, data.getData().getMsg());
                }
            } else {
                AppLog.logPush("null data");
            }
        } else {
            AppLog.logPush("invalid push");
        }
        LogUtil.logError("end");
    }

    /**
     * The code is not used; only the message is posted, and CodeFragment reacts to it by returning
     * to the selection page.
     */
    private void showError(int code, String message) {
        messageLiveData.postValue(message);
    }

    /**
     * 读取缓存的会员码地址并生成二维码
     */
    public void loadQrCodeUrl() {
        generateQrCode(BuffetPrefs.getMemberQrCode());
    }

    /**
     * 生成唯一码，生成二维码
     */
    private void generateQrCode(String content) {
        // With no cached URL, no code is generated and the socket is not started.
        if (TextUtils.isEmpty(content)) {
            qrVisibility.set(View.VISIBLE);
            return;
        }

        qrVisibility.set(View.GONE);

        /* 生成二维码 */
        // 生成唯一码
        qrCodeId = String.valueOf(System.currentTimeMillis());
        // 完整的会员码
        if (!content.endsWith("/")) {
            content += "/";
        }
        // Example: a URL ending in abc with id 123 becomes abc/123, and a URL already ending in
        // abc/ gives the same result.
        content += qrCodeId;

        LogUtil.logError("url: " + content);
        // 尺寸
        int size = getAppResources().getDimensionPixelSize(R.dimen.member_qrcode_size);

        try {
            // 生成二维码
            Bitmap bitmap = BitmapUtils.createQrCode(content, size, size);
            // setValue needs the main thread; both callers run from the fragment's UI code.
            qrBitmap.setValue(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener starts even when creating the bitmap threw, so pushes for this id can still
        // arrive.
        socketManager.listen();
    }

    /**
     * 注意资源回收
     */
    @Override
    public void dispose() {
        super.dispose();

        socketManager.destroy();

        executor.shutdown();
    }
}
