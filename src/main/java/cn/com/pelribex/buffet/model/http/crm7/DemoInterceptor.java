/*
 * OkHttp interceptor that never calls chain.proceed, so no request reaches the network. It answers
 * each request with a canned response chosen by the last URL path segment. That segment names a
 * "crm7" asset, whose JSON text is wrapped in a success envelope.
 */
package cn.com.pelribex.buffet.model.http.crm7;

import android.text.TextUtils;

import cn.com.pelribex.buffet.model.bean.response.crm7.Crm7Response;
import cn.com.pelribex.buffet.model.utils.AssetJsonUtil;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DemoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String url = request.url().toString();
        String[] split = url.split("/");
        // For example, ".../postrade/readMemberCardRSA.do" yields "readMemberCardRSA.do". A query
        // string stays attached to this segment because the whole URL string is split.
        String lastPath = split[split.length - 1];

        return getHttpSuccessResponse(request, lastPath);
    }


    /**
     * 获取请求成功的response
     */
    private Response getHttpSuccessResponse(Request request, String lastPath) {
        Response response;
        // An empty segment gets a 500 response with no body or message.
        if (TextUtils.isEmpty(lastPath)) {
            response = new Response.Builder()
                    .code(500)
                    .protocol(Protocol.HTTP_1_0)
                    .request(request)
                    .build();
        } else {
            // The asset text goes in as a string content, matching the live format that
            // Crm7ResponseConverter re-parses.
            String crm7Json = AssetJsonUtil.readAssetJson("crm7", lastPath);
            Crm7Response<String> crm7Response = new Crm7Response<>();
            crm7Response.setContent(crm7Json);
            crm7Response.setCode("200");
            crm7Response.setMsg("success");

            // Gson escapes the asset JSON, so content is serialized as a quoted string and not as
            // a nested object.
            Gson gson = new Gson();
            String json = gson.toJson(crm7Response);
            response = new Response.Builder()
                    .code(200)
                    .message(lastPath)
                    .request(request)
                    .protocol(Protocol.HTTP_1_0)
                    .addHeader("Content-Type", "application/json")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json))
                    .build();
        }
        return response;
    }
}
