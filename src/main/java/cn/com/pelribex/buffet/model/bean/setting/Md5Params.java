/*
 * Keeps the string values last taken from a getversion reply, one per data category such as
 * recommended items, languages, images, table clearing, limits, methods and item barcodes. Every
 * field starts as an empty string, so a fresh instance returns "" from each getter, never null,
 * until a setter stores null.
 */
package cn.com.pelribex.buffet.model.bean.setting;

/**
 * 用于记录使用getversion返回的值
 */
public class Md5Params {
    /**
     * version is kept apart from the per-category codes. Like them, it holds whatever text was
     * last set.
     */
    private String version = "";
    private String recommendItem = "";//推荐品项
    private String international = "";//多语言
    private String buffetpeopletype = "";//快餐大人小孩
    private String promoteCode = "";//精品推荐
    /**
     * bgCode, advCode, imgClassCode and imgItemCode carry no note. Like the rest, they are opaque
     * strings stored and returned unchanged.
     */
    private String bgCode = "";
    private String advCode = "";
    private String imgClassCode = "";
    private String imgItemCode = "";

    private String clearCode = "";//清台

    private String limitCode = "";//限制code
    private String methodClearCode = "";//做法code
    private String itemBarCodeCode = "";//菜品条码

    /**
     * The getters and setters below do no trimming, comparison or validation. Any check of a
     * stored code against a newer one happens in the caller.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPromoteCode() {
        return promoteCode;
    }

    public void setPromoteCode(String promoteCode) {
        this.promoteCode = promoteCode;
    }

    public String getBgCode() {
        return bgCode;
    }

    public void setBgCode(String bgCode) {
        this.bgCode = bgCode;
    }

    public String getRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(String recommendItem) {
        this.recommendItem = recommendItem;
    }

    public String getInternational() {
        return international;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public String getBuffetpeopletype() {
        return buffetpeopletype;
    }

    public void setBuffetpeopletype(String buffetpeopletype) {
        this.buffetpeopletype = buffetpeopletype;
    }

    public String getAdvCode() {
        return advCode;
    }

    public void setAdvCode(String advCode) {
        this.advCode = advCode;
    }

    public String getImgClassCode() {
        return imgClassCode;
    }

    public void setImgClassCode(String imgClassCode) {
        this.imgClassCode = imgClassCode;
    }

    public String getImgItemCode() {
        return imgItemCode;
    }

    public void setImgItemCode(String imgItemCode) {
        this.imgItemCode = imgItemCode;
    }

    public String getClearCode() {
        return clearCode;
    }

    public void setClearCode(String clearCode) {
        this.clearCode = clearCode;
    }

    public String getLimitCode() {
        return limitCode;
    }

    public void setLimitCode(String limitCode) {
        this.limitCode = limitCode;
    }

    public String getMethodClearCode() {
        return methodClearCode;
    }

    public void setMethodClearCode(String methodClearCode) {
        this.methodClearCode = methodClearCode;
    }

    public String getItemBarCodeCode() {
        return itemBarCodeCode;
    }

    public void setItemBarCodeCode(String itemBarCodeCode) {
        this.itemBarCodeCode = itemBarCodeCode;
    }
}
