/*
 * Watches a USB receipt printer by polling its status every two seconds after the first successful
 * connect, and reports problems as warnings through the inherited callback. initialize must run
 * first, because every other method uses the UsbPrinter it creates. disconnect prints a test
 * ticket, reset prints a welcome ticket and createTicketTask builds a bill task, all through
 * TicketPrinter with the connection's USB driver. checkPaper stops polling and closes the
 * connection.
 */
package cn.com.pelribex.buffet.model.print.image;

import android.content.Context;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 通过定时查询打印机状态提前预警。
 */
public class StatusPrinter extends PrintDriver {

    protected UsbPrinter connection;
    protected Disposable subscription;
    /**
     * Set on the first successful connect and not cleared in this class, so later connects do not
     * start polling again.
     */
    protected boolean pollingStarted;

    @Override
    public void initialize(Context context) {
        connection = new UsbPrinter(context);
    }

    @Override
    public void connect() {
        if (connection.checkConnection()) {
            if (!pollingStarted) {
                startPolling();
                pollingStarted = true;
            }
            // Success is reported whether or not polling was just started; a failed check reports
            // ERROR and leaves polling as it was.
            callback.onPrintSuccess();
        } else {
            callback.onPrintError(PrintStatus.PrintErrorCode.ERROR, "连接打印机失败");
        }
    }

    @Override
    public void disconnect() {
        TicketPrinter.printTestTicket(connection.getUsbDriver());
    }

    @Override
    public void reset() {
        TicketPrinter.printWelcome(connection.getUsbDriver());
    }


    @Override
    public TicketPrintTask createTicketTask() {
        return TicketPrinter.newBillPrinter().setDriver(connection.getUsbDriver());
    }

    @Override
    public void checkPaper() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (connection != null) {
            connection.close();
        }
    }

    // 每 2 秒查询一次打印机状态，异常时通知回调
    private void startPolling() {
        // interval ticks at once and then every 2 seconds on RxJava's default computation
        // scheduler, so status queries and warnings run off the caller's thread. Each tick maps to
        // a one-item stream, and only results with ok false reach the callback, as MS_ERROR
        // warnings carrying the message.
        subscription = Observable.interval(0, 2, TimeUnit.SECONDS)
                .flatMap(this::queryStatus)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleStatus((StatusResult) o);
                    }

                    public void handleStatus(StatusResult result) throws Exception {
                        if (!result.ok) {
                            callback.onPrintWarning(PrintStatus.PrintErrorCode.MS_ERROR, result.message);
                        }
                    }
                });
    }

    private ObservableSource queryStatus(Long tick) throws Exception {
        return statusSource();
    }

    private ObservableSource<StatusResult> statusSource() {
        return emitter -> emitStatus(emitter);
    }

    /**
     * The message is "[iStatus=n]" plus a description: status 7 gives the prefix "[iStatus=7]"
     * with the paper-out text. Statuses 0 and -1 count as fine and carry only the prefix, and
     * unlisted codes get the generic text. Each call emits one result and completes, so each
     * tick's inner stream ends.
     */
    private void emitStatus(Observer emitter) {
        StatusResult result = new StatusResult();
        StringBuilder buffer = new StringBuilder();
        int iStatus = connection.getPrinterStatus();
        result.status = iStatus;
        result.ok = false;
        AppLog.logBuffetPay("printer iStatus=" + iStatus);
        buffer.append("[iStatus=");
        buffer.append(iStatus);
        buffer.append("]");
        switch (iStatus) {
            case 0:
            case -1:
                result.ok = true;
                break;
            case 1: // 打印机未连接或未上电。
                buffer.append("打印机未连接或未上电，请联系服务员处理");
                break;
            case 2: // 打印机和调用库不匹配
                buffer.append("打印机和调用库不匹配，请联系服务员处理");
                break;
            case 3: // 打印头打开
                buffer.append("打印头打开，请联系服务员处理");
                break;
            case 4: // 切刀未复位
                buffer.append("切刀未复位，请联系服务员处理");
                break;
            case 5: // 打印头过热
                buffer.append("打印头过热，请联系服务员处理");
                break;
            case 6: // 黑标错误
                buffer.append("黑标错误，请联系服务员处理");
                break;
            case 7: // 打印纸用完。
                buffer.append("打印纸已用完，请联系服务员更换打印纸");
                break;
            case 8: // 打印纸快要用完
                buffer.append("打印纸快要用完，请联系服务员更换打印纸");
                break;
            default: // 其他原因
                buffer.append("打印机异常，请联系服务员处理");
                break;
        }
        result.message = buffer.toString();
        emitter.onNext(result);
        emitter.onComplete();
    }

    private class StatusResult {
        int status;
        boolean ok;
        String message;
    }
}
