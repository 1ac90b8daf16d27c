package cn.com.pelribex.buffet.model.bean.request.crm7;

/**
 * Envelope of a crm7 call: the account and the call's own data.
 */
public class Crm7Request<T> {
    private String appId;
    private long companyId;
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
