package cn.com.pelribex.buffet.model.language;

import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;

import java.util.Arrays;

public class LanguageSupport {

    /**
     * True when the shop has languages switched on and at least two of its languages are among
     * AppConstants.LOCALES, the same rule by which the type-select page shows its language list.
     */
    public boolean isMultiLanguage() {
        LanguageParams params = BuffetPrefs.getLanguageParams();
        if (!params.isSupportLan() || params.getLanguageList() == null) {
            return false;
        }
        int count = 0;
        for (LanguageSet language : params.getLanguageList()) {
            if (Arrays.asList(AppConstants.LOCALES).contains(language.getCode())) {
                count++;
            }
        }
        return count > 1;
    }
}
