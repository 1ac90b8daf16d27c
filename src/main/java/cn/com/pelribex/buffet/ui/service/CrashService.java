/*
 * Android service that stores the most recently created instance of itself in a static field when
 * the system creates it, and returns null when a client tries to bind.
 */
package cn.com.pelribex.buffet.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CrashService extends Service {

    private static CrashService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
