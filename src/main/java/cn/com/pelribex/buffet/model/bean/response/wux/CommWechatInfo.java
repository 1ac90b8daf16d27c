/*
 * Holds one merchant's WeChat payment configuration as plain fields, read and written through
 * getters and setters with no checks or derived values. The fields fall into groups: the direct
 * appid and mchid, the service-provider set prefixed par, the sub-merchant ids, the marketing and
 * signing flags, and the aiNong key pair with its merchant numbers.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

public class CommWechatInfo {
    private String appid;//微信appid
    private String mchid;//微信商户号
    private String parMchid;//微信普通服务商的商户号
    private String parAppid;//微信普通服务商的Appid
    private String parKey;//微信普通服务商的Key
    /**
     * activityinfo and activityflg are opaque strings, stored and returned exactly as received.
     */
    private String activityinfo;//营销流程-微信处理
    private String activityflg;//营销标志-微信处理
    /**
     * A String flag, so callers compare its text. It is null when not supplied.
     */
    private String issigntp;//是否需要签名
    /**
     * A primitive int, so an absent value reads as 0 and selects the first of the two channels
     * listed.
     */
    private int channel;//微信支付渠道:0->商米  1->升腾
    /**
     * The key material is held as raw String values, and the getters return it as is. Any decoding
     * or key parsing has to happen in the caller.
     */
    private String aiNongPrivateKey;//私钥
    private String aiNongPublicKey;//公钥
    private String aiNongSpMerchantNo;//平台商户号
    private String an_wx_mcno;//微信商户号
    /**
     * subAppId has no note. Like the fields around it, it is null until set.
     */
    private String subAppId;
    private String subMchid;//服务商子商户号

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getParAppid() {
        return parAppid;
    }

    public void setParAppid(String parAppid) {
        this.parAppid = parAppid;
    }

    public String getParMchid() {
        return parMchid;
    }

    public void setParMchid(String parMchid) {
        this.parMchid = parMchid;
    }

    public String getParKey() {
        return parKey;
    }

    public void setParKey(String parKey) {
        this.parKey = parKey;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getActivityflg() {
        return activityflg;
    }

    public void setActivityflg(String activityflg) {
        this.activityflg = activityflg;
    }

    public String getActivityinfo() {
        return activityinfo;
    }

    public void setActivityinfo(String activityinfo) {
        this.activityinfo = activityinfo;
    }

    public String getIssigntp() {
        return issigntp;
    }

    public void setIssigntp(String issigntp) {
        this.issigntp = issigntp;
    }

    public String getAiNongSpMerchantNo() {
        return aiNongSpMerchantNo;
    }

    public void setAiNongSpMerchantNo(String aiNongSpMerchantNo) {
        this.aiNongSpMerchantNo = aiNongSpMerchantNo;
    }

    public String getAiNongPublicKey() {
        return aiNongPublicKey;
    }

    public void setAiNongPublicKey(String aiNongPublicKey) {
        this.aiNongPublicKey = aiNongPublicKey;
    }

    public String getAiNongPrivateKey() {
        return aiNongPrivateKey;
    }

    public void setAiNongPrivateKey(String aiNongPrivateKey) {
        this.aiNongPrivateKey = aiNongPrivateKey;
    }

    public String getAn_wx_mcno() {
        return an_wx_mcno;
    }

    public void setAn_wx_mcno(String an_wx_mcno) {
        this.an_wx_mcno = an_wx_mcno;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubMchid() {
        return subMchid;
    }

    public void setSubMchid(String subMchid) {
        this.subMchid = subMchid;
    }
}
