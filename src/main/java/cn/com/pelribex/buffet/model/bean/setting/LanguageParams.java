/*
 * Holds the multi-language settings: the multi-language switch, the default language id, the
 * available languages, the language chosen for printing dish data, and the print language mode.
 * syncSelectedLanguageType is the one member that reaches outside the object. After the selection
 * changes, it writes the whole instance through BuffetPrefs.
 */
package cn.com.pelribex.buffet.model.bean.setting;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;

import java.util.ArrayList;
import java.util.List;

public class LanguageParams {
    private boolean isSupportLan;//是否需要多语言
    private String defaultLanId = "1";//默认语言
    /**
     * Starts as an empty list, so callers can iterate without a null check unless setLanguageList
     * is given null. The getter returns the live list, so changes to it alter this object.
     */
    private List<LanguageSet> languageList = new ArrayList<>();
    private String selectedLanguageType;//选择的语言,用于打印菜品信息。
    private String printType = "0";//打印菜名，流水号所用语言方式 0:中文，1：英文。

    public boolean isSupportLan() {
        return isSupportLan;
    }

    public void setSupportLan(boolean supportLan) {
        isSupportLan = supportLan;
    }

    public String getDefaultLanId() {
        return defaultLanId;
    }

    public void setDefaultLanId(String defaultLanId) {
        this.defaultLanId = defaultLanId;
    }

    public List<LanguageSet> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<LanguageSet> languageList) {
        this.languageList = languageList;
    }

    public String getSelectedLanguageType() {
        return selectedLanguageType;
    }

    public void setSelectedLanguageType(String selectedLanguageType) {
        this.selectedLanguageType = selectedLanguageType;
    }

    /**
     * 设置选择的语言并保存当前语言参数
     */
    public void syncSelectedLanguageType(String selectedLanguageType){
        // The selection is set first, so the instance handed to BuffetPrefs already carries the
        // new value. setSelectedLanguageType on its own changes only this object.
        setSelectedLanguageType(selectedLanguageType);
        BuffetPrefs.setLanguageParams(this);
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }
}
