/*
 * Two no-argument notifications, one for each outcome; neither passes data or a cause.
 */
package cn.com.pelribex.buffet.model.http.download;

public interface DownloadCallback {
    void onDownloadSuccess();
    void onDownloadFailed();
}
