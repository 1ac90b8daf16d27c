package cn.com.pelribex.buffet.model.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Util of Service
 */
public class ServiceUtil {

    /**
     * Check whether the service is running.
     * 检查该服务是否运行
     *
     * @param mContext   context
     * @param ServiceTag This is the Pathway of the service with Package in front of it.
     * @return boolean
     */
    public static boolean isServiceRunning(final Context mContext, final String ServiceTag) {
        // An empty or null tag always reports not running.
        if (TextUtils.isEmpty(ServiceTag)) {
            return false;
        }
        // Get ActivityManager instance.
        // 获取ActivityManager实例
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Get the running service info list.
        // 获取运行中的服务列表
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        // Traverse a list on check.
        // 遍历列表check
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            // The tag must be the fully qualified class name, such as a package plus the class.
            if (info.service.getClassName().equals(ServiceTag)) {
                return true;
            }
        }
        return false;
    }
}
