/*
 * Produces a DataAndSign pair for a request object: its Gson JSON and the result of
 * RsaSignUtils.sign over that JSON with an embedded key string. If signing throws, the JSON is
 * still returned with an empty signature.
 */
package cn.com.pelribex.buffet.model.http.rsa;

import cn.com.pelribex.buffet.model.utils.LogUtil;

import com.google.gson.Gson;
import com.lib.crypto.rsa.RsaSignUtils;

public class WXProvider {

    /**
     * Plain holder whose public fields callers read directly; both values are stored as given.
     */
    public static class DataAndSign{
        public String data;
        public String sign;

        public DataAndSign(String data, String sign) {
            this.data = data;
            this.sign = sign;
        }
    }


    public static <T> DataAndSign formRequest(T v){

        //把对象转换为json字符串
        Gson gson = new Gson();
        String json = gson.toJson(v);
        try {
            String binaryKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOSPtAb+I1qFyYJupADUyVvcGLFM12FK1OnJPzOgthkejVao+olC6U5ORWxEFe5+BjFQx62LZ6YIpMSlDljr/CepQFQymCjvA7HTN8H6tDokJPkQET9iEpoKQmcs0zGsV/kJ87RXBw8dJnpI3f0HEWxHq2fjo1gCKJ/US7eeTUEwIDAQAB";
            String signStr = RsaSignUtils.sign(binaryKey, json);
            LogUtil.logError("json="+json);
            return new DataAndSign(json,signStr);
        } catch (Exception e) {
            e.printStackTrace();
            // On a signing failure the sign field is the empty string, so an empty sign marks that
            // case.
            return new DataAndSign(json,"");
        }
    }

}
