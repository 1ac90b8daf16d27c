/*
 * Holds a download's type and URL together with an attached result and observer. Equality,
 * ordering and hashing all go through getKey. Two items with the same type and URL are therefore
 * equal, sort together and share a hash code, whatever their extra or observer.
 */
package cn.com.pelribex.buffet.model.http.download;

import cn.com.pelribex.buffet.model.download.DownloadResult;

import io.reactivex.Observer;

public class DownloadItem implements Comparable {
    private int type;
    private String url;
    private DownloadResult<?> extra;
    private Observer<? super DownloadResult<?>> observer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey(){
        return url!=null ? type+"_"+url:String.valueOf(type);
    }

    @Override
    public int compareTo(Object o) {
        if(o instanceof DownloadItem){
            return getKey().compareTo(((DownloadItem)o).getKey());
        }else{
            // Any other object sorts before this item.
            return 1;

        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof DownloadItem){
            DownloadItem downloadItem=(DownloadItem)o;
            return getKey().equals(downloadItem.getKey());
        }else{
            // Falls back to Object.equals, which compares identity, so a non-DownloadItem is never
            // equal.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    public Observer<? super DownloadResult<?>> getObserver() {
        return observer;
    }

    public void setObserver(Observer<? super DownloadResult<?>> observer) {
        this.observer = observer;
    }

    public DownloadResult<?> getExtra() {
        return extra;
    }

    public void setExtra(DownloadResult<?> extra) {
        this.extra = extra;
    }
}
