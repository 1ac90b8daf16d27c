/*
 * Collects a card query request: card number, whether a password is needed, the password, the
 * amount actually received, operation-area data, and a list of ItemInfo entries that matches the
 * itemInfo block in the XML above. The bean only stores values. getItemInfo hands back the same
 * list object that was set, so any change made through it shows up in the bean.
 */
package cn.com.pelribex.buffet.model.bean.request.crm6;

import java.util.List;

public class QueryCardRequestBean {
    /**
     * <body>
     *   <cardno>卡号</cardno>
     *   <needpwd>是否需要密码（1：需要；0：不需要）</needpwd>
     *   <cardpwd>卡密码</cardpwd>
     *   <truemoney>交易实收</truemoney>
     *   <operationeareaType>操作区域分类</operationeareaType>
     *   <operationeareaContent>操作区域内容</operationeareaContent>
     *   <itemInfo>
     *     <item>
     *       <catid>菜品分类id</catid>
     *       <itemid>菜品id</itemid>
     *       <num>数量</num>
     *       <discount>折扣</discount>
     *       <makeid>做法id</makeid>
     *       <price>价格</price>
     *       <zuofaprice>做法价格</zuofaprice>
     *       <totalprice>总价</totalprice>
     *     </item>
     *     <item>......</item>
     *   </itemInfo>
     * </body>
     */
    //卡号
    private String cardno;
    //是否需要密码（1：需要；0：不需要）
    private String needpwd;
    //卡密码
    private String cardpwd;
    //交易实收
    private double trueMoney;
    //操作区域分类
    private String operationeareaType;
    //操作区域内容
    private String operationeareaContent;
    //itemInfo下所有子节点信息
    private List<ItemInfo> itemInfo;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getNeedpwd() {
        return needpwd;
    }

    public void setNeedpwd(String needpwd) {
        this.needpwd = needpwd;
    }

    public String getCardpwd() {
        return cardpwd;
    }

    public void setCardpwd(String cardpwd) {
        this.cardpwd = cardpwd;
    }

    /**
     * trueMoney is a primitive double, so an unset amount reads as 0.0 rather than null, and a
     * value such as 0.1 is held only as its nearest binary approximation.
     */
    public double getTrueMoney() {
        return trueMoney;
    }

    public void setTrueMoney(double trueMoney) {
        this.trueMoney = trueMoney;
    }

    public String getOperationeareaType() {
        return operationeareaType;
    }

    public void setOperationeareaType(String operationeareaType) {
        this.operationeareaType = operationeareaType;
    }

    public String getOperationeareaContent() {
        return operationeareaContent;
    }

    public void setOperationeareaContent(String operationeareaContent) {
        this.operationeareaContent = operationeareaContent;
    }

    /**
     * Returns null until setItemInfo is called, so an empty list and a missing list are distinct
     * states that callers must both handle.
     */
    public List<ItemInfo> getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(List<ItemInfo> itemInfo) {
        this.itemInfo = itemInfo;
    }
}
