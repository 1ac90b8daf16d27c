/*
 * Declares one download call that takes the URL per call and emits the raw body; @Streaming lets
 * the body be read as it arrives instead of buffered whole.
 */
package cn.com.pelribex.buffet.model.http.wxcommon;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppDownloadService {

    /**
     * 下载app的接口
     * @param url  url地址
     * @return 返回body信息
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
