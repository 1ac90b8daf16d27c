/*
 * Runs the X5 core setup on the IntentService worker thread each time the service is started: it
 * allows downloading without wifi, sets two TBS loading options, registers a listener for download
 * and install progress, and starts initX5Environment. Progress lines and install codes are posted
 * as text to the EventBus channel named X5DownLoadIntentService. The installSucceeded flag links
 * the two callbacks, so the success toast and version line appear only after an install has
 * finished in this service instance.
 */
package cn.com.pelribex.buffet.page.setting;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.utils.EventBus;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

//X5内核下载的服务
public class X5DownLoadIntentService extends IntentService {
    /**
     * Set by onInstallFinish and read by onViewInitFinished; stays false unless the install code
     * is 200 or 232 in this instance.
     */
    private boolean installSucceeded = false;

    //调用父类的带name参数的构造方法
    public X5DownLoadIntentService() {
        super("X5DownLoadIntentService");
    }

    //在非主线程中执行
    @Override
    protected void onHandleIntent(Intent intent) {
        initX5();
    }

    //X5内核初始化
    public void initX5() {
        Log.e("X5-initTencentX5", "initTencentX5");
        // 允许在非wifi网络下载x5内核
        QbSdk.setDownloadWithoutWifi(true);

        // 开启多进程加载
        HashMap<String, Object> map = new HashMap<>();
        // These two entries are handed to QbSdk.initTbsSettings in one map before initialization
        // starts.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //监听X5内核下载进程
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.e("X5DownLoadIntentService", "X5-onDownloadFinished:" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.e("X5DownLoadIntentService", "X5-onInstallFinish:" + i);
                postStatus("X5-onInstallFinish:" + i);
                // Only these two install codes count as success; every other code is still posted
                // by the line above.
                if (i == 200 || i == 232) {
                    installSucceeded = true;
                    postStatus("下载完成");
                }
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.e("X5DownLoadIntentService", "X5-onDownloadProgress:" + i);
                postStatus("下载进度：" + i + "%");
            }
        });

        //x5内核初始化接口
        QbSdk.initX5Environment(getApplication(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean b) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
                BuffetPrefs.setInitX5(b);
                Log.e("X5DownLoadIntentService", "X5初始化" + (b ? "成功" : "失败"));
                if (b) {
                    // 仅在本次安装成功后提示
                    if (installSucceeded) {
                        // Shown only when loading succeeded after an install in this instance; a
                        // failed load always shows the retry toast below.
                        Toast.makeText(X5DownLoadIntentService.this, "X5内核启用成功", Toast.LENGTH_SHORT).show();
                        postStatus("内核版本号：" + QbSdk.getTbsVersion(X5DownLoadIntentService.this.getApplication()));
                    }
                } else {
                    Toast.makeText(X5DownLoadIntentService.this, "X5加载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }

    private void postStatus(String status) {
        // Every status goes to the same channel key, so its observers receive progress, install
        // codes and the version line alike.
        EventBus.get().with("X5DownLoadIntentService").postValue(status);
    }
}
