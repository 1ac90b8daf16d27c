/*
 * Process-wide holder set up in onCreate. It publishes itself through a static getter, tracks the
 * foreground activity through lifecycle callbacks, and lazily builds one Room database on first
 * request. It also switches the resource locale, stops the authorization and socket services, and
 * logs heap use. getInstance returns null until onCreate has run, so code that runs before the
 * Application is created must not rely on it.
 */
package cn.com.pelribex.buffet;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Locale;

import cn.com.pelribex.buffet.model.room.AppDatabase;
import cn.com.pelribex.buffet.page.auth.AuthorizeService;
import cn.com.pelribex.buffet.page.service.BuffetSocketService;

public class BuffetApplication extends Application {
    /**
     * Assigned once in onCreate; the platform creates one Application object per process.
     */
    private static BuffetApplication instance;
    private AppDatabase database;
    private WeakReference<Activity> topActivity;

    public static BuffetApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Both creation and resume overwrite the reference, so it holds whichever activity
            // last came to the front. Nothing clears it on pause or destroy. The weak reference
            // lets a finished activity be garbage-collected, after which getTopActivity returns
            // null.
            public void onActivityCreated(Activity activity, Bundle state) { topActivity = new WeakReference<>(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { topActivity = new WeakReference<>(activity); }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            // Built under the method lock, so concurrent first calls share one instance.
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room rejecting
            // them.
            database = Room.databaseBuilder(this, AppDatabase.class, "buffet.db").allowMainThreadQueries().build();
        }
        return database;
    }

    /** The activity in front, or null. */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void setLocale(Locale locale) {
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        // Only the application's Resources are updated; this call does not recreate any activity.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void stopAllServices(Context context) {
        context.stopService(new Intent(context, AuthorizeService.class));
        context.stopService(new Intent(context, BuffetSocketService.class));
    }

    public void logMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free, shown in KiB by integer division: 52428800 total and
        // 20971520 free give 30720K.
        Log.i("BuffetApplication", "memory used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "K of " + runtime.maxMemory() / 1024 + "K");
    }
}
