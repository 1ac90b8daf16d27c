/*
 * Service that keeps a push socket open for the shop id stored in prefs and uploads logs when the
 * push channel reports activity. onStartCommand restarts the socket from prefs, while bound
 * clients reach the instance through LocalBinder and call reconnect when the shop changes.
 * startPush configures the push library with the shop id, device id, a JSON extra and one topic,
 * then keeps the returned socket for later closing. Each push log event calls uploadLogs, which
 * lets only one upload run at a time through uploadDisposable.
 */
package cn.com.pelribex.buffet.page.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.log.LogUploader;
import cn.com.pelribex.buffet.model.socket.bean.PushExtra;
import cn.com.pelribex.buffet.model.utils.DeviceIdUtil;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.pushlib.TcslPush;
import cn.com.pelribex.pushlib.socket.SlSocket;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BuffetSocketService extends Service {

    private SlSocket socket;

    /**
     * Shop id of the current connection; reconnect compares against it to skip restarting for an
     * unchanged shop.
     */
    private long shopId;

    /**
     * 上传日志订阅
     */
    private Disposable uploadDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logCaller();
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logCaller();
        // A zero id starts nothing; otherwise any existing socket is closed first so two
        // connections never stay open together.
        shopId = BuffetPrefs.getCyShopId();
        if (shopId != 0) {
            if (socket != null) {
                socket.close();
            }
            startPush(shopId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void reconnect(long shopId) {
        LogUtil.logError("reconnect=" + shopId);
        // An unchanged id is a no-op, e.g. reconnect(5) while shopId is 5 leaves the socket as it
        // is.
        if (shopId != this.shopId) {
            this.shopId = shopId;
            if (socket != null) {
                socket.close();
            }
            startPush(shopId);
        }
    }

    private void startPush(long shopId) {
        LogUtil.logError("shopId=" + shopId);
        PushExtra extra = new PushExtra();
        // The extra carries device type 1001, the POS name and uploadLog support, and is
        // serialized to JSON for initWith.
        extra.setDeviceType(1001);
        extra.setDeviceName(BuffetPrefs.getPosName());
        List<String> support = new ArrayList<>();
        support.add("uploadLog");
        extra.setSupport(support);
        TcslPush.initWith(
                String.valueOf(shopId),
                DeviceIdUtil.getDeviceId(),
                new Gson().toJson(extra),
                new String[]{"cy7_mobiles_upload_logs"}
        );
        TcslPush.officialEnv();
        TcslPush.setLogger(BuffetSocketService::logPush);
        TcslPush.observePushLog(this::onPushLog);
        // The socket is kept so a later restart or onDestroy can close it.
        socket = TcslPush.start();
    }

    private static void logPush(String s) {
        AppLog.logPush(s);
    }

    /**
     * The message text is ignored; any push log event triggers an upload.
     */
    private void onPushLog(String s) {
        uploadLogs();
    }

    @Override
    public void onDestroy() {
        LogUtil.logCaller();
        if (socket != null) {
            socket.close();
        }
        super.onDestroy();
    }

    public class LocalBinder extends Binder {

        public BuffetSocketService getService() {
            return BuffetSocketService.this;
        }
    }

    public void uploadLogs() {
        // A non-null disposable marks an upload in flight, so overlapping requests are dropped
        // until onNext or onError clears it.
        if (uploadDisposable != null) {
            return;
        }
        new LogUploader().upload("管理平台拉取日志",
                BuffetPrefs.getShopName(), new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        uploadDisposable = d;
                        AppLog.logWithTag("Upload", "开始自动上传日志");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        uploadDisposable = null;
                        AppLog.logWithTag("Upload", "自动上传日志成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        uploadDisposable = null;
                        AppLog.logWithTag("Upload", "自动上传日志失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
