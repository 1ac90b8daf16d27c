/*
 * Drives a receipt printer through IWoyouService. initialize starts and binds the service and
 * creates one WoyouCallback; the connection stores the remote interface or clears it; and
 * createTicketTask hands both the interface and the callback to a WoyouReceiptBuilder. Results
 * from the service arrive asynchronously through WoyouCallback, which turns raised exceptions into
 * print errors on the driver's callback. connect reports success without asking the printer,
 * disconnect prints a test page, and checkPaper unbinds the service.
 */
package cn.com.pelribex.buffet.model.print.woyou;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.utils.LogUtil;

/**
 * 商米打印服务（woyou）打印机
 */
public class WoyouPrinter extends PrintDriver{
    /**
     * Sets the service field when bound and nulls it on disconnect, so a task created after a
     * disconnect receives null.
     */
    private ServiceConnection connection =new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logError("商米服务断开了");
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logError("商米服务连接成功");
            // The parameter named service shadows the field, so the field is qualified with
            // WoyouPrinter.this.
            WoyouPrinter.this.service = woyou.aidlservice.jiuiv5.IWoyouService.Stub.asInterface(service);
        }
    };
    private woyou.aidlservice.jiuiv5.IWoyouService service;
    private WoyouCallback callback2;

    private Context context;

    public WoyouPrinter(){
     }



    @Override
    public void initialize(Context context) {
        this.context =  context;
        Intent intent=new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // A started service keeps running after this client unbinds, unlike one that is only
        // bound.
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // One callback instance is shared by the test page and every ticket task.
        callback2 = new WoyouCallback();
    }

    @Override
    public void connect() {
        LogUtil.logCaller();
        // Reports success immediately, without checking the printer or whether the bind has
        // completed.
        callback.onPrintSuccess();
    }

    @Override
    public void disconnect() {
        try {
            // Uses the current service field, which is null before the bind completes or after a
            // disconnect.
            WoyouReceiptFormatter.printTestPage(service, callback2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void checkPaper() {
        try {
            // There is no null check on context, so a repeated call fails inside the try; the
            // catch absorbs that failure and finally keeps context null.
            context.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            context=null;
        }
    }

    @Override
    public TicketPrintTask createTicketTask() {
        return WoyouReceiptFormatter.createBuilder()
                .setService(service, callback2);
    }

    /**
     * Logs results. An exception the printer raises (such as running out of paper) is passed on
     * to the callback as a print error.
     */
    private class WoyouCallback extends woyou.aidlservice.jiuiv5.ICallback.Stub{
        @Override
        public void onRunResult(boolean success) throws RemoteException {
            LogUtil.logError("onRunResult:" + success);
        }

        @Override
        public void onReturnString(String value) throws RemoteException {
            LogUtil.logError("printlength:" + value + "\n");
        }

        /**
         * A service-reported error becomes SUNMI_ERROR on the driver callback with the service's
         * message; code is only received, never used.
         */
        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {
            LogUtil.logError("onRaiseException: " + msg);
            callback.onPrintError(PrintStatus.PrintErrorCode.SUNMI_ERROR, msg);
        }
    }
}
