/*
 * Dialog that sets up a printer, connects to it off the main thread and reports print results to a
 * PrintListener. initView creates and initializes the printer through startPrinter, then
 * observePrintState calls connect on an io thread after a one-second delay. Printer callbacks pass
 * the created ticket task or an error text to the listener and reveal the icon whose tap calls
 * onFinished. onDestroy cancels a pending delayed connect and asks the printer to check its paper.
 */
package cn.com.pelribex.buffet.model.print;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.TitleBarBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseDialogFragment;
import cn.com.pelribex.buffet.model.log.AppLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PrintDialog extends BaseDialogFragment<TitleBarBaseBinding> {

    private PrintDriver printer;
    private PrintListener listener;
    private Handler connectHandler;
    private Runnable connectRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_print;
    }

    @Override
    protected void initView(View view) {
        // The icon stays hidden until a success, error or warning callback shows it, so it can
        // only be tapped after a result arrives.
        binding.layoutBack.ivLoading.setVisibility(View.INVISIBLE);
        binding.layoutBack.ivLoading.setOnClickListener(v -> onCloseClick(v));
        startPrinter();
        connectHandler = new Handler();
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                observePrintState();
            }
        };
        // Connect starts one second after setup; onDestroy removes this runnable if the dialog is
        // destroyed first.
        connectHandler.postDelayed(connectRunnable, 1000);
    }

    private void onCloseClick(View v) {
        // A tap without a listener does nothing, and this method never dismisses the dialog
        // itself.
        if (listener == null) return;
        listener.onFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Not cancelable, so back presses and outside taps leave it open; the window is centered,
        // with its width taken from a dimension resource.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = getResources().getDimensionPixelSize(R.dimen.dlg_online_error_width);
        window.setAttributes(lp);
    }

    public void setListener(PrintListener listener) {
        this.listener = listener;
    }

    private void observePrintState() {
        // connect runs on the io scheduler; the single true value is only logged, and errors only
        // print their stack trace.
        createPrintObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        logPrintState(aBoolean);
                    }

                    public void logPrintState(Boolean aBoolean) {
                        Log.e("printState", "aBoolean--->" + aBoolean);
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

    private Observable<Boolean> createPrintObservable() {
        return Observable.create(emitter -> runPrintJob(emitter));
    }

    private void runPrintJob(ObservableEmitter<Boolean> emitter) throws Exception {
        printer.connect();
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void startPrinter() {
        printer = PrinterFactory.createPrinter();
        printer.setCallback(new PrintCallback() {
            @Override
            public void onPrintSuccess() {
                if (listener != null)
                    listener.onStatus(printer.createTicketTask());
                // View changes are posted to the UI thread because this callback can follow the
                // connect call made on the io thread.
                getActivity().runOnUiThread(() -> showOnSuccess());
            }

            private void showOnSuccess() {
                binding.layoutBack.ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrintError(PrintStatus.PrintErrorCode code, String message) {
                AppLog.logWithTag("PrintDialog", "printDialog onError code=" + code.name() + ", message=" + message);
                getActivity().runOnUiThread(() -> showOnError());
                // Out-of-paper and unfold codes get their own localized messages; every other code
                // gets the generic error text.
                switch (code) {
                    case LACK_PAPER:
                        listener.onPrintError(getString(R.string.print_error_lack_paper));
                        break;
                    case UNFOLD:
                        listener.onPrintError(getString(R.string.print_error_unfold));
                        break;
                    default:
                        listener.onPrintError(getString(R.string.print_error_error));
                        break;
                }
            }

            private void showOnError() {
                binding.layoutBack.ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String errorMsg) {
                AppLog.logWithTag("PrintDialog", "printDialog postError " + errorMsg);
                getActivity().runOnUiThread(() -> showOnWarning());
                listener.onPrintError(errorMsg);
            }

            private void showOnWarning() {
                binding.layoutBack.ivLoading.setVisibility(View.VISIBLE);
            }
        });
        printer.initialize(getActivity());
    }

    public void print() {
        // Connects on the caller's thread, unlike the delayed connect that initView schedules.
        printer.connect();
    }


    @Override
    public void onDestroy() {
        if (connectHandler != null) connectHandler.removeCallbacks(connectRunnable);
        if (printer != null) printer.checkPaper();
        super.onDestroy();
    }

    /**
     * onPrintError gets a localized text for errors and the raw message for warnings.
     */
    public interface PrintListener {
        /**
         * Called when the close icon is tapped.
         */
        void onFinished();
        /**
         * Receives the ticket task the printer creates after a successful print.
         */
        void onStatus(TicketPrintTask task);
        void onPrintError(String errorMsg);
    }
}
