/*
 * Plain result holder that DownloadManager passes unchanged to an item's observer.
 */
package cn.com.pelribex.buffet.model.download;

public class DownloadResult<T> {
    public int type;
    public boolean success;
    public T data;
}
