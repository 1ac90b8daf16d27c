/*
 * Downloads files by URL into a directory through the download service taken from
 * ImageDownloadClient, and writes each response body to disk with WriteDisk. The list overload
 * hands each URL to the single-URL overload and merges the Boolean results. The single-URL
 * overload builds the target path, then maps the streamed response to the result of the disk
 * write.
 */
package cn.com.pelribex.buffet.model.http.download;

import cn.com.pelribex.buffet.model.utils.FileNameUtils;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class DownLoadFile {
    private ImageDownloadService service;

    public DownLoadFile() {
        service = ImageDownloadClient.getInstance().getDownloadService();
    }


    /**
     * flatMap subscribes to every per-URL Observable and merges them, so results can arrive out of
     * list order, and any error ends the merged stream.
     */
    public Observable<Boolean> downLoad(final String path,List<String> urlList){
        return Observable.fromIterable(urlList).flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String url) throws Exception {
                return downLoad(path,url);
            }
        });

    }

    public Observable<Boolean> downLoad(final String path, String url){
        // A null url returns null instead of an Observable.
        if(url==null)return null;
        // The target is path, separator, FileNameUtils.getFileName(url), then the suffix from
        // postfix, so a url ending in /a/b.png?x=1 gets .png appended.
        final String filePath=new StringBuffer().append(path).append(File.separator)
        .append(FileNameUtils.getFileName(url)).append(postfix(url)).toString();

        LogUtil.logError("download from "+url+" to "+filePath);

        return service.downLoadFile(url).map(new Function<ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody responseBody) throws Exception {
                // WriteDisk returns false on an I/O failure, so a failed write is emitted as false
                // rather than as an error.
                return WriteDisk.writeResponseBodyToDisk(responseBody,filePath);
            }
        });
    }

    /**
     * Returns the text after the last dot of the URL's last path segment, ignoring any query
     * string, with a leading dot. A segment without a dot yields ".jpg".
     */
    private String postfix(String url) {
        String name=url;
        int query=name.indexOf('?');
        if(query>=0)name=name.substring(0,query);
        name=name.substring(name.lastIndexOf('/')+1);
        // Example: the segment img.thumb.png splits into three parts, and the last part gives
        // .png.
        String arr[]=name.split("\\.");
        if(arr!=null&&arr.length>1){
            return new StringBuffer().append(".").append(arr[arr.length-1]).toString();
        }
        return ".jpg";
    }

}
