/*
 * Drives a receipt printer through ExtPrinterService. initialize starts an asynchronous bind, and
 * the anonymous connection stores the remote interface in extPrinterService and initializes the
 * printer once the bind completes. connect, notifyLackPaper, disconnect and createTicketTask all
 * use that interface, so they depend on the bind having finished; until then queryStatus reports
 * only a generic fault. queryStatus turns the integer printer status into a PrintRecord whose
 * printed flag, copies field and content message feed both connect's callback and the paper
 * listener. checkPaper unbinds the service and drops the stored context.
 */
package cn.com.pelribex.buffet.model.print.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.LackPaperListener;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintRecord;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.sunmi.extprinterservice.ExtPrinterService;

/**
 * 商米打印机
 */
public class SunmiPrinter extends PrintDriver{

    /**
     * Kept from initialize only so checkPaper can unbind; it is null before initialize and after
     * checkPaper, and checkPaper then does nothing.
     */
    private Context context;
    /**
     * Assigned only in onServiceConnected, so it stays null until the bind completes;
     * onServiceDisconnected leaves it unchanged.
     */
    private ExtPrinterService extPrinterService;

    public SunmiPrinter() {
    }

    @Override
    public void initialize(Context context) {
        LogUtil.logCaller();
        this.context = context;

        // The explicit package plus action selects the printer service, and BIND_AUTO_CREATE
        // creates it if needed; bindService returns before the connection callback runs.
        Intent intent = new Intent();
        intent.setPackage("com.sunmi.extprinterservice");
        intent.setAction("com.sunmi.extprinterservice.PrinterService");
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void connect() {
        LogUtil.logCaller();
        // Reports the current hardware state: status 0 gives onPrintSuccess; any other status, and
        // also a service that is not yet bound, gives SUNMI_ERROR with queryStatus's message.
        PrintRecord record = queryStatus();
        if (record.printed) {
            callback.onPrintSuccess();
        } else {
            callback.onPrintError(PrintStatus.PrintErrorCode.SUNMI_ERROR,record.content);
        }
    }

    @Override
    public void disconnect() {
        LogUtil.logCaller();
        //记录打印机状态后打印测试页
        try {
            // The status is logged but not checked; the test page prints whatever it is.
            int iStatus = extPrinterService.getPrinterStatus();
            LogUtil.logError("printer iStatus="+iStatus);
            SunmiReceiptFormatter.printTestPage(extPrinterService);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reset() {

    }

    @Override
    public void checkPaper() {
        // Guarding on context makes a repeated call, or a call before initialize, do nothing;
        // finally clears context even when unbindService throws.
        if(context!=null){
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                context=null;
            }
        }
    }

    @Override
    public TicketPrintTask createTicketTask() {
        // Passes the interface as it is now; if the bind has not completed, the task receives
        // null.
        return SunmiReceiptFormatter.createBuilder()
                .setService(extPrinterService);
    }

    ServiceConnection connection= new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logCaller();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logCaller();
            // printerInit runs on every successful connection, before any task can receive the new
            // interface through createTicketTask.
            extPrinterService =ExtPrinterService.Stub.asInterface(service);
            try {
                // 初始化打印机
                extPrinterService.printerInit();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Builds a PrintRecord from the printer status: printed is true only for status 0, copies
     * holds the raw status, and content is "[iStatus=N]" followed by a message for each non-zero
     * status.
     */
    private PrintRecord queryStatus() {
        PrintRecord record = new PrintRecord();
        StringBuilder message=new StringBuilder();
        // Without a bound service it returns early with only the generic message, and copies and
        // printed are not assigned.
        if (extPrinterService == null) {
            record.content = message.append("打印机异常，请联系服务员处理").toString();
            return record;
        }
        try {
            int iStatus= extPrinterService.getPrinterStatus();
            // copies carries the raw status so notifyLackPaper can distinguish status 2. Example:
            // status 2 gives printed=false, copies=2 and content "[iStatus=2]" followed by the
            // out-of-paper text.
            record.copies = iStatus;
            record.printed = false;
            AppLog.logBuffetPay("printer iStatus="+iStatus);
            message.append("[iStatus=").append(iStatus).append("]");
            switch (iStatus){
                case 0://正常
                    record.printed = true;
                    break;
                case 1://打印机开盖
                    record.printed =false;
                    message.append("打印机开盖，请联系服务员处理");
                    break;
                case 2://打印机缺纸
                    record.printed =false;
                    message.append("打印机缺纸，请联系服务员处理");
                    break;
                case 3://打印机即将缺纸
                    record.printed =false;
                    message.append("打印机即将缺纸，请联系服务员处理");
                    break;
                case 4://打印机过热
                    record.printed =false;
                    message.append("打印机过热，请联系服务员处理");
                    break;
                // An unlisted code such as 7 still gets the "[iStatus=7]" prefix, followed by the
                // generic message, and printed stays false.
                default:
                    message.append("打印机异常，请联系服务员处理");
                    break;
            }
            record.content=message.toString();
        } catch (RemoteException e) {
            e.printStackTrace();
            // If getPrinterStatus throws, nothing has been appended yet, so content is just the
            // generic message.
            record.content = message.append("打印机异常，请联系服务员处理").toString();
        }
        return record;
    }

    @Override
    public void notifyLackPaper(LackPaperListener listen) {
        // When the service is unbound or listen is null the listener is not called at all, rather
        // than being told false.
        if (extPrinterService != null && listen != null){
            //状态2表示缺纸
            PrintRecord record = queryStatus();
            // True only for status 2; status 3 (paper nearly out) and all other states report
            // false.
            listen.onLackPaper(!record.printed && record.copies == 2);
        }
    }
}
