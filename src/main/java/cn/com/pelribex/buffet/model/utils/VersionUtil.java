/*
 * Reads the app's version name and compares dotted version strings.
 */
package cn.com.pelribex.buffet.model.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.pelribex.buffet.BuffetApplication;

public class VersionUtil {
    /**
     * 获取当前APP的版本号
     *
     * @return String
     */
    public static String getVersionName() {
        // Returned when the package lookup fails.
        String versionName = "0.0";
        try {
            PackageInfo packageInfo = BuffetApplication.getInstance().getPackageManager()
                    .getPackageInfo(BuffetApplication.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 比较版本号
     *
     * @param localVersion  本地版本号
     * @param targetVersion 服务器版本号
     * @return 小于零：localVersion < targetVersion，需要更新；大于零：localVersion > targetVersion，不需要更新
     */
    public static int compareVersion(String localVersion, String targetVersion) {
        int ret = 0;
        try {
            LogUtil.logError("localVersion " + localVersion + ", targetVersion " + targetVersion);
            // Splits on dots; fragments are compared as integers pairwise, a missing fragment
            // counts as 0, and the first difference decides.
            String[] localVersionFragments = localVersion.split("\\.");
            String[] targetVersionFragments = targetVersion.split("\\.");
            int lp = 0, rp = 0;
            for (; lp < localVersionFragments.length || rp < targetVersionFragments.length; lp++, rp++) {
                // lp and rp always move together; with "1.2" and "1.2.1" the third pair is 0 and
                // 1, giving -1.
                int x = lp < localVersionFragments.length ? Integer.parseInt(localVersionFragments[lp]) : 0;
                int y = rp < targetVersionFragments.length ? Integer.parseInt(targetVersionFragments[rp]) : 0;
                ret = x - y;
                if (ret != 0) {
                    break;
                }
            }
        } catch (Exception ex) {
            // Non-numeric fragments or null input count as equal versions.
            return 0;
        }
        // The difference is reduced to its sign, so 3 minus 1 gives 1.
        if (ret > 0) {
            return 1;
        } else if (ret < 0) {
            return -1;
        }
        return 0;
    }
}
