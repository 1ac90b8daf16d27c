package cn.com.pelribex.buffet.model.bean.proxy;

import cn.com.pelribex.buffet.model.room.entity.BaseOrderBean;

/**
 * An order row with the item, size and unit names read from their tables.
 */
public class NormalOrderBean extends BaseOrderBean {
    private String name;
    private String sizeName;
    private String unitName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
