/*
 * Read-only fields of a face pay authorisation: the authinfo text plus app and merchant ids and
 * their sub ids, with snake-case names that a name-based JSON mapping takes as the keys.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

/**
 * The face pay authorisation of the wx common server.
 */
public class FaceAuthResponse {
    private String authinfo;
    private String appid;
    private String mch_id;
    private String sub_appid;
    private String sub_mch_id;

    public String getAuthinfo() {
        return authinfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getSub_appid() {
        return sub_appid;
    }

    public String getSub_mch_id() {
        return sub_mch_id;
    }
}
