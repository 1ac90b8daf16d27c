/*
 * Most fields are text, including values such as inputNumber and enableMethodGroup, so a caller
 * must parse them. Settings come as a SettingParams object, and promote images come both as a
 * single url and as a list.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.setting.SettingParams;
import cn.com.pelribex.buffet.model.room.entity.PromoteImageBean;

import java.util.List;

/**
 * The versions of the archives and images, with the shop settings. A changed version makes the
 * kiosk fetch that archive again.
 */
public class DocVersionBean extends BaseHttpData {
    private String version;
    private String recommendItem;
    private String international;
    private String buffetpeopletype;
    private String itemBarcode;
    private String promoteCode;
    private String promoteImageUrl;
    /**
     * getPromoteImageUrlList may return null when no list was given, so callers should check it
     * before falling back to promoteImageUrl.
     */
    private List<PromoteImageBean> promoteImageUrlList;
    private String bgCode;
    private String bgImageUrl;
    /**
     * Shop settings as one object; it may be null, so check it before reading.
     */
    private SettingParams settings;
    private String inputNumber;
    private String enableMethodGroup;
    /**
     * The only boolean, a primitive, so an answer without it reads as false.
     */
    private boolean containsSettleV2;

    public String getVersion() {
        return version;
    }

    public String getRecommendItem() {
        return recommendItem;
    }

    public String getInternational() {
        return international;
    }

    public String getBuffetpeopletype() {
        return buffetpeopletype;
    }

    public String getItemBarcode() {
        return itemBarcode;
    }

    public String getPromoteCode() {
        return promoteCode;
    }

    public String getPromoteImageUrl() {
        return promoteImageUrl;
    }

    public List<PromoteImageBean> getPromoteImageUrlList() {
        return promoteImageUrlList;
    }

    public String getBgCode() {
        return bgCode;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public SettingParams getSettings() {
        return settings;
    }

    public String getInputNumber() {
        return inputNumber;
    }

    public String getEnableMethodGroup() {
        return enableMethodGroup;
    }

    public boolean isContainsSettleV2() {
        return containsSettleV2;
    }
}
