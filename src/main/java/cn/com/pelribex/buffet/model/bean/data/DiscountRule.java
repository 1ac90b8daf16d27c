/*
 * Holds a rule's id, type, code, name, setting mode and its list of Discount tiers.
 */
package cn.com.pelribex.buffet.model.bean.data;

import cn.com.pelribex.buffet.model.room.entity.Discount;

import java.util.List;

/**
 * The active full-off rule with its tiers, sorted by threshold.
 */
public class DiscountRule {
    private long id;
    private int type;
    private String code;
    private String name;
    private int settingMode;
    private List<Discount> discountList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * code and name have setters but no getters in this class.
     */
    public void setCode(String code) {
        this.code = code;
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

    /**
     * Returns the stored list itself. Nothing in this class sorts it, so the tiers stay in the
     * order they were set.
     */
    public List<Discount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount> discountList) {
        this.discountList = discountList;
    }
}
