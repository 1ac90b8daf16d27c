// Stand-in for the licence (authorization) server that AuthorizeClient's AuthorizeService.auth calls
// (POST api/buffet/auth). It refuses every device, always, with NetworkConfig.AUTHORIZATION_CODE_INVALID, which
// ResponseFlatResult turns into ValidationInvalidException: no code, setting or request passes it.
package cn.com.pelribex.standin;

import cn.com.pelribex.buffet.model.http.authorize.NetworkConfig;

public class LicenceServer extends BaseServer {

    /** How many authorization requests were refused. */
    public int refused;

    @Override
    protected Object answer(String method, String path, String query, String body) {
        refused++;
        return obj("code", String.valueOf(NetworkConfig.AUTHORIZATION_CODE_INVALID), "msg", "授权号超时或非法使用");
    }
}
