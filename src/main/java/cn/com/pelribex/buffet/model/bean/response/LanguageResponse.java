/*
 * Response bundling language data: an md5 string, a list of LanguageBean entities, a list of
 * LanguageSet entries and a default language id. All values are stored as received. Nothing here
 * checks that defaultLangId appears in langList, and each list is null when its key is missing.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;

import java.util.List;

public class LanguageResponse extends BaseHttpData {
    private String md5;
    private List<LanguageBean> archList;
    private List<LanguageSet> langList;
    private String defaultLangId;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<LanguageBean> getArchList() {
        return archList;
    }

    public void setArchList(List<LanguageBean> archList) {
        this.archList = archList;
    }

    public List<LanguageSet> getLangList() {
        return langList;
    }

    public void setLangList(List<LanguageSet> langList) {
        this.langList = langList;
    }

    public String getDefaultLangId() {
        return defaultLangId;
    }

    public void setDefaultLangId(String defaultLangId) {
        this.defaultLangId = defaultLangId;
    }
}
