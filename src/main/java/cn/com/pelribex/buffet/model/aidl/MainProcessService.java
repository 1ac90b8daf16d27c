/*
 * Exposes an IPayProcess binder to the pay process. It answers that process's queries with values
 * read from BuffetPrefs and turns its notices into RxBus string events. onBind returns the same
 * stub for every intent, so all clients share one binder.
 */
package cn.com.pelribex.buffet.model.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;

/**
 * Runs in the main process; the pay process binds it to read the main process' state and to post
 * its events there.
 */
public class MainProcessService extends Service {
    /**
     * Created once per service instance. When called from another process, its methods run on
     * binder threads, not the main thread.
     */
    private final IPayProcess.Stub binder = new IPayProcess.Stub() {
        @Override
        public void reportAuthFailure() {
            RxBus.getInstance().post("action_auth_fail");
        }

        @Override
        public String getSessionInfo() {
            return BuffetPrefs.getBillInfo();
        }

        @Override
        public String getLanguageType() {
            return BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        }

        @Override
        public boolean isAvailable() {
            return BuffetPrefs.isInitX5();
        }

        @Override
        public void waitForAuto() {
            LogUtil.logCaller();
            // Posts only a string event; the call returns as soon as it is posted.
            RxBus.getInstance().post("auto_to_wait");
        }

        @Override
        public void finish() {
            LogUtil.logCaller();
            RxBus.getInstance().post("action_finish");
        }

        @Override
        public void cancel() {
            // Only logs the caller; unlike finish and waitForAuto, nothing is posted for a cancel.
            LogUtil.logCaller();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
