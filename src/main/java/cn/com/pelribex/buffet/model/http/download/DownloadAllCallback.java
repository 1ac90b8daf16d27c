/*
 * One no-argument notification that carries no result or error.
 */
package cn.com.pelribex.buffet.model.http.download;

public interface DownloadAllCallback {
    void onDownloadAllFinished();
}
