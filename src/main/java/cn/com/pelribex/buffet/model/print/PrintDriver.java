package cn.com.pelribex.buffet.model.print;

import android.content.Context;

public abstract class PrintDriver {

    protected PrintCallback callback;

    public abstract void initialize(Context context);

    public abstract void connect();

    /**
     * Prints the job. Default is a no-op, so jobs are ignored unless a subclass overrides it.
     */
    public void onStatusChanged(PrintJob status) {
    }

    public abstract void disconnect();

    public abstract void reset();

    public abstract void checkPaper();

    public void setCallback(PrintCallback callback) {
        this.callback = callback;
    }

    /**
     * The default always reports false to a non-null listener, and a null listener is ignored.
     */
    public void notifyLackPaper(LackPaperListener listener) {
        if (listener != null) {
            listener.onLackPaper(false);
        }
    }

    public abstract TicketPrintTask createTicketTask();
}
