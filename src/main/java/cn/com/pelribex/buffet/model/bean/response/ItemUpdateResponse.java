/*
 * Five independent pairs, each a version code string beside its change list. The image classes and
 * the images carry only ids as IdBean entries, while the limits, clears and sell-out methods carry
 * their own bean types. Every field is read-only through its getter, and the lists are returned as
 * stored, not copied.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.data.IdBean;
import cn.com.pelribex.buffet.model.bean.data.ItemClearBean;
import cn.com.pelribex.buffet.model.bean.data.ItemLimitBean;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;

import java.util.List;

/**
 * What changed since the last poll; each list comes with the code of its current version.
 */
public class ItemUpdateResponse extends BaseHttpData {
    private String imgClassCode;
    private List<IdBean> imgClassUpdateList;
    private String imgCode;
    private List<IdBean> imgUpdateList;
    /**
     * Limit changes come as ItemLimitBean entries rather than bare ids.
     */
    private String limitCode;
    private List<ItemLimitBean> limitUpdateList;
    private String clearCode;
    private List<ItemClearBean> clearUpdateList;
    /**
     * The sell-out pair breaks the naming pattern of the others: its list is selloutMethodList,
     * not an UpdateList.
     */
    private String selloutMethodCode;
    private List<MethodClearBean> selloutMethodList;

    public String getImgClassCode() {
        return imgClassCode;
    }

    public List<IdBean> getImgClassUpdateList() {
        return imgClassUpdateList;
    }

    public String getImgCode() {
        return imgCode;
    }

    public List<IdBean> getImgUpdateList() {
        return imgUpdateList;
    }

    public String getLimitCode() {
        return limitCode;
    }

    public List<ItemLimitBean> getLimitUpdateList() {
        return limitUpdateList;
    }

    public String getClearCode() {
        return clearCode;
    }

    public List<ItemClearBean> getClearUpdateList() {
        return clearUpdateList;
    }

    public String getSelloutMethodCode() {
        return selloutMethodCode;
    }

    public List<MethodClearBean> getSelloutMethodList() {
        return selloutMethodList;
    }
}
