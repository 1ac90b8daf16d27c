/*
 * Measures and clears the app's cache folders. getCacheSize adds the internal cache size to the
 * external one, counted only when external storage is mounted, and formats the total with
 * formatSize. clearAllCache deletes the internal cache, the webview folder next to it and, when
 * mounted, the external cache; deleteRecursive removes children before their parent folder.
 */
package cn.com.pelribex.buffet.model.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

	/**
	 * 获取缓存大小
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getCacheSize(Context context) throws Exception {
		// The external cache is counted only when storage is mounted; otherwise it adds 0.
		long cachebytes = getFolderSize(context.getCacheDir());
		long externalcachebytes = 0;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			externalcachebytes = getFolderSize(context.getExternalCacheDir());
		}
		return formatSize(cachebytes + externalcachebytes);
	}

	public static File getWebViewCacheDir(Context context) {
		// The webview folder sits beside the cache folder under the app's data folder, not inside
		// it.
		return new File(context.getCacheDir().getParent() + "/app_webview");
	}
	//清空webview数据
	public static void clearWebViewCache(Context context) {
        File webviewCacheDir = getWebViewCacheDir(context);
		deleteRecursive(webviewCacheDir);
    }

	/**
	 * 清空缓存
	 *
	 * @param context
	 */
	public static boolean clearAllCache(Context context) {
		deleteRecursive(context.getCacheDir());
		clearWebViewCache(context);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteRecursive(context.getExternalCacheDir());
			// The result reports only whether external storage was mounted, not whether each
			// delete succeeded.
			return true;
		}
		return false;
	}

	private static boolean deleteRecursive(File file) {
		// Stops at the first child that fails to delete, so a partly cleared folder is left and
		// false is returned.
		if(file!=null&&file.isDirectory()) {
			String[] children=file.list();
			if(children==null) {
				return false;
			}
			for(int i = 0;i<children.length;i++) {
				boolean success = deleteRecursive(new File(file,children[i]));
				if(!success) {
					return false;
				}
			}
		}
		// The folder itself is deleted after its children; null gives false.
		return file!=null&&file.delete();
	}

	/**
	 * 获取指定文件夹内所有文件大小的和
	 *
	 * @param file file
	 * @return size
	 * @throws Exception
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// If listFiles returns null, the exception is caught and the bytes summed so far are
			// returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化单位
	 *
	 * @param size
	 * @return
	 */
	public static String formatSize(double size) {
		// Each step divides by 1024 and stops at the first unit below 1024, rounding half up to
		// two places: 1536 bytes gives 1.5 K, shown as 1.50K, and anything under 1024 bytes gives
		// 0K.
		double kiloByte = size / 1024.0;
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024.0;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "K";
		}

		double gigaByte = megaByte / 1024.0;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "M";
		}

		double teraBytes = gigaByte / 1024.0;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
