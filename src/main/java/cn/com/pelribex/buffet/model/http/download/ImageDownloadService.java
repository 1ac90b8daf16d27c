/*
 * Retrofit download endpoint that takes a full URL on each call. @Streaming leaves the body
 * unbuffered so it can be read as a stream.
 */
package cn.com.pelribex.buffet.model.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ImageDownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);
}
