/*
 * Gson-mapped response holding a terminal's basic setup: point-of-sale and shop identity, version,
 * device code and payment address, store contact fields, a CRM type, two groups of suffixed
 * channel settings, and int switches for optional features. It extends BaseHttpData, so the shared
 * response fields come from there. Each field is filled by JSON deserialization, and the getters
 * and setters only read and write fields with no checks. A key missing from the JSON leaves its
 * field at the Java default, so an absent switch reads as 0 and an absent string as null.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import com.google.gson.annotations.SerializedName;

public class BasicDataResponse extends BaseHttpData {
    /**
     * SerializedName fixes the JSON key apart from the Java field name, so renaming a field keeps
     * the wire format, while editing the quoted string breaks the mapping for that field.
     */
    @SerializedName("posId")
    private long posId;
    @SerializedName("posName")
    private String posName;
    @SerializedName("type")
    private int type;
    @SerializedName("version")
    private String version;
    @SerializedName("devCode")
    private String devCode;
    @SerializedName("payUrl")
    private String payUrl;
    @SerializedName("shopId")
    private long shopId;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("tel")
    private String tel;
    @SerializedName("crmType")
    private int crmType;
    /**
     * The fields ending in 6 arrive as one group of related strings. This class stores each one as
     * received and does not combine or validate them.
     */
    @SerializedName("address6")
    private String address6;
    @SerializedName("systype6")
    private String systype6;
    /**
     * The key is held as a plain string exactly as it arrives; nothing in this class decodes or
     * checks it.
     */
    @SerializedName("aeskey6")
    private String aeskey6;
    @SerializedName("terminalId6")
    private String terminalId6;

    /**
     * The fields ending in 7 form a second group, stored independently of the suffix-6 group.
     */
    @SerializedName("appId7")
    private String appId7;
    @SerializedName("address7")
    private String address7;
    /**
     * pubilcKey7 and publicKey7 map to two different JSON keys. Each is filled only from its own
     * spelling, and neither falls back to the other.
     */
    @SerializedName("pubilcKey7")
    private String pubilcKey7;
    @SerializedName("publicKey7")
    private String publicKey7;
    @SerializedName("terminalCode7")
    private String terminalCode7;
    @SerializedName("companyId7")
    private String companyId7;
    @SerializedName("shopId7")
    private String shopId7;
    /**
     * The support switches are ints, not booleans, so any number the server sends survives
     * unchanged; callers must compare against the exact codes used.
     */
    @SerializedName("supportAir")
    private int supportAir;
    @SerializedName("supportCharge")
    private int supportCharge;
    @SerializedName("supportFullOff")
    private int supportFullOff;
    @SerializedName("supportYuanBao")
    private int supportYuanBao;
    @SerializedName("supportSendMessage")
    private int supportSendMessage;
    @SerializedName("supportRemainingTime")
    private int supportRemainingTime;
    //是否使用支付  1关闭 2启用
    private int isEnableBHPayway;

    /**
     * The accessors sit above the field they use, which Java allows because method bodies may
     * refer to any field of the class.
     */
    public int getSupportHaiDiLaoMij() {
        return supportHaiDiLaoMij;
    }

    public void setSupportHaiDiLaoMij(int supportHaiDiLaoMij) {
        this.supportHaiDiLaoMij = supportHaiDiLaoMij;
    }

    //搜索商品 0不搜索 1连接后台 2搜索全部
    @SerializedName("supportRecommend")
    private int supportRecommend;

    /**
     * Because the off state is 0, a reply that omits this key reads as not enabled.
     */
    private int supportInternational;//是否国际化  0未开启   1 开启
    private String internationalLang;//多语言
    private String internationalPrint;//小票语言
    /**
     * The coding is 1 for supported and 2 for not, so the default 0 left by a missing key matches
     * neither.
     */
    private int supportHaiDiLaoMij; //是否支持海底捞米饭费用 2 不支持， 1 支持

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }


    public long getPosId() {
        return posId;
    }

    public void setPosId(long posId) {
        this.posId = posId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getCrmType() {
        return crmType;
    }

    public void setCrmType(int crmType) {
        this.crmType = crmType;
    }

    public String getAddress6() {
        return address6;
    }

    public void setAddress6(String address6) {
        this.address6 = address6;
    }

    public String getSystype6() {
        return systype6;
    }

    public void setSystype6(String systype6) {
        this.systype6 = systype6;
    }

    public String getAeskey6() {
        return aeskey6;
    }

    public void setAeskey6(String aeskey6) {
        this.aeskey6 = aeskey6;
    }

    public String getTerminalId6() {
        return terminalId6;
    }

    public void setTerminalId6(String terminalId6) {
        this.terminalId6 = terminalId6;
    }

    public String getAppId7() {
        return appId7;
    }

    public void setAppId7(String appId7) {
        this.appId7 = appId7;
    }

    public String getAddress7() {
        return address7;
    }

    public void setAddress7(String address7) {
        this.address7 = address7;
    }

    public String getPubilcKey7() {
        return pubilcKey7;
    }

    public void setPubilcKey7(String pubilcKey7) {
        this.pubilcKey7 = pubilcKey7;
    }

    public String getPublicKey7() {
        return publicKey7;
    }

    public void setPublicKey7(String publicKey7) {
        this.publicKey7 = publicKey7;
    }

    public String getTerminalCode7() {
        return terminalCode7;
    }

    public void setTerminalCode7(String terminalCode7) {
        this.terminalCode7 = terminalCode7;
    }

    public String getCompanyId7() {
        return companyId7;
    }

    public void setCompanyId7(String companyId7) {
        this.companyId7 = companyId7;
    }

    public String getShopId7() {
        return shopId7;
    }

    public void setShopId7(String shopId7) {
        this.shopId7 = shopId7;
    }

    public int getSupportAir() {
        return supportAir;
    }

    public void setSupportAir(int supportAir) {
        this.supportAir = supportAir;
    }

    public int getSupportCharge() {
        return supportCharge;
    }

    public void setSupportCharge(int supportCharge) {
        this.supportCharge = supportCharge;
    }

    public int getSupportFullOff() {
        return supportFullOff;
    }

    public void setSupportFullOff(int supportFullOff) {
        this.supportFullOff = supportFullOff;
    }

    public int getSupportYuanBao() {
        return supportYuanBao;
    }

    public void setSupportYuanBao(int supportYuanBao) {
        this.supportYuanBao = supportYuanBao;
    }

    public int getSupportSendMessage() {
        return supportSendMessage;
    }

    public void setSupportSendMessage(int supportSendMessage) {
        this.supportSendMessage = supportSendMessage;
    }

    public int getSupportRemainingTime() {
        return supportRemainingTime;
    }

    public void setSupportRemainingTime(int supportRemainingTime) {
        this.supportRemainingTime = supportRemainingTime;
    }

    public int getIsEnableBHPayway() {
        return isEnableBHPayway;
    }

    public void setIsEnableBHPayway(int isEnableBHPayway) {
        this.isEnableBHPayway = isEnableBHPayway;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getSupportRecommend() {
        return supportRecommend;
    }

    public void setSupportRecommend(int supportRecommend) {
        this.supportRecommend = supportRecommend;
    }

    public int getSupportInternational() {
        return supportInternational;
    }

    public void setSupportInternational(int supportInternational) {
        this.supportInternational = supportInternational;
    }

    public String getInternationalLang() {
        return internationalLang;
    }

    public void setInternationalLang(String internationalLang) {
        this.internationalLang = internationalLang;
    }

    public String getInternationalPrint() {
        return internationalPrint;
    }

    public void setInternationalPrint(String internationalPrint) {
        this.internationalPrint = internationalPrint;
    }
}
