package cn.com.pelribex.buffet.model.bean.request.crm7;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a crm7 call: the account and the call's own data, sent under the key content as the
 * answers carry theirs.
 */
public class Crm7Request<T> {
    private String appId;
    private long companyId;
    @SerializedName("content")
    private T data;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setData(T data) {
        this.data = data;
    }
}
