/*
 * Receives byte progress: bytes read, total content length, and whether the transfer finished.
 */
package cn.com.pelribex.buffet.model.http.wxcommon.progress;

/**
 * 进度条
 *
 */

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
