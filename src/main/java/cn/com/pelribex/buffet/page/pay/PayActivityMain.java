/*
 * Supplies the pay activity with an in-process IPayProcess instead of a bound remote service, then
 * starts the order. Its callbacks either post string events on RxBus ("action_auth_fail",
 * "auto_to_wait", "action_finish") for other parts of the app to react to, or read session,
 * language and readiness values straight from BuffetPrefs. killProcess is overridden with an empty
 * body, so this variant tears nothing down.
 */
package cn.com.pelribex.buffet.page.pay;

import android.os.IBinder;
import android.os.RemoteException;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.aidl.IPayProcess;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.RxBus;

public class PayActivityMain extends PayActivity {
    @Override
    protected void bindMainService() {
        mainService = new IPayProcess() {
            @Override
            public void reportAuthFailure() throws RemoteException {
                RxBus.getInstance().post("action_auth_fail");
            }

            @Override
            public String getSessionInfo() throws RemoteException {
                return BuffetPrefs.getBillInfo();
            }

            @Override
            public String getLanguageType() throws RemoteException {
                return BuffetPrefs.getLanguageParams().getSelectedLanguageType();
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                return BuffetPrefs.isInitX5();
            }

            @Override
            public void waitForAuto() throws RemoteException {
                LogUtil.logCaller();
                RxBus.getInstance().post("auto_to_wait");
            }

            @Override
            public void finish() throws RemoteException {
                LogUtil.logCaller();
                RxBus.getInstance().post("action_finish");
            }

            @Override
            public void cancel() throws RemoteException {
                // Only logs the caller; unlike finish, no RxBus event is posted, so cancel has no
                // other effect here.
                LogUtil.logCaller();
            }

            @Override
            public IBinder asBinder() {
                // Returns null, so this implementation has no binder to hand out.
                return null;
            }
        };
        // Called only after mainService is assigned, so anything initOrder does through
        // mainService reaches this implementation.
        initOrder();
    }

    @Override
    protected void killProcess() {
        // 不做处理
    }
}
