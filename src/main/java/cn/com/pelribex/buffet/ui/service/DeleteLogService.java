/*
 * Runs once for each start intent. It lists the log directory, stops when the directory cannot be
 * listed, and deletes plain files last modified before the cutoff.
 */
package cn.com.pelribex.buffet.ui.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

/**
 * Deletes log files older than KEEP_DAYS from LogPaths.LOG_DIR on a worker thread, then stops.
 */
public class DeleteLogService extends IntentService {

    private static final int KEEP_DAYS = 7;

    public DeleteLogService() {
        super("DeleteLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File[] files = new File(LogPaths.LOG_DIR).listFiles();
        if (files == null) {
            return;
        }
        // Seven days is 604,800,000 ms; the 24L makes the product long, so it cannot overflow an
        // int.
        long limit = System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }
}
