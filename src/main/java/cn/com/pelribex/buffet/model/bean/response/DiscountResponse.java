/*
 * Response describing one discount offer: its id, code and name, its setting mode, an order-level
 * discount type, a list of Discount rules and a list of DiscountItem entries. It also carries an
 * md5 string delivered with the data. The class only stores these values; it computes nothing and
 * does not link rules to items.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.room.entity.DiscountItem;

import java.util.List;

/**
 * 返回的优惠内容
 */
public class DiscountResponse extends BaseHttpData {
    private long id;//优惠id
    private String code;//优惠码
    private String name;//优惠名
    private int settingMode;//优惠方式
    /**
     * An absent key leaves this at 0, which is neither of the two listed types.
     */
    private int discType;//整单优惠类型 1 session_c  2taking out
    /**
     * Both lists are null, not empty, when their keys are missing, so check before iterating.
     */
    private List<Discount> fullOffRuleList;//具体内容
    private List<DiscountItem> fullOffDetailList;//具体品项
    /**
     * Stored as text exactly as received; nothing in this class computes or compares it.
     */
    private String md5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSettingMode() {
        return settingMode;
    }

    public void setSettingMode(int settingMode) {
        this.settingMode = settingMode;
    }

    public List<Discount> getFullOffRuleList() {
        return fullOffRuleList;
    }

    public void setFullOffRuleList(List<Discount> fullOffRuleList) {
        this.fullOffRuleList = fullOffRuleList;
    }

    public List<DiscountItem> getFullOffDetailList() {
        return fullOffDetailList;
    }

    public void setFullOffDetailList(List<DiscountItem> fullOffDetailList) {
        this.fullOffDetailList = fullOffDetailList;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getDiscType() {
        return discType;
    }

    public void setDiscType(int discType) {
        this.discType = discType;
    }
}
