/*
 * Builds the list of languages a language picker offers, from the stored language params, and sets
 * an observable visibility flag for that picker. loadLanguages reads the params, refills the list
 * and then decides visibility, so getLanguageSets holds nothing until loadLanguages has run. The
 * same list object is refilled in place on every call, so a reference taken from getLanguageSets
 * also sees later reloads.
 */
package cn.com.pelribex.buffet.page.wait;

import android.app.Application;
import android.databinding.ObservableInt;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectViewModel extends BaseViewModel {

    /**
     * Starts as GONE, so the picker stays hidden until loadLanguages decides otherwise.
     */
    public ObservableInt visibility = new ObservableInt(View.GONE);
    private List<LanguageSet> languageSets = new ArrayList<>();

    public TypeSelectViewModel(Application application) {
        super(application);
    }

    public List<LanguageSet> getLanguageSets() {
        return languageSets;
    }

    public void loadLanguages() {
        LanguageParams languageParams = BuffetPrefs.getLanguageParams();
        // The list must be rebuilt before the check below, because visibility depends on how many
        // languages survived filtering: with the support flag on but only one matching language,
        // the picker stays GONE.
        buildLanguageList(languageParams);
        // 根据设置决定是否显示语言选择
        if (languageParams.isSupportLan() && languageSets.size() > 1) {
            visibility.set(View.VISIBLE);
        } else {
            visibility.set(View.GONE);
        }
    }

    /**
     * 构建支持的语言列表
     */
    private void buildLanguageList(LanguageParams languageParams) {
        // Clearing first keeps repeated loads from adding duplicate entries.
        languageSets.clear();
        List<LanguageSet> availableLanguages = languageParams.getLanguageList();
        for (LanguageSet language : availableLanguages) {
            if (isSupportedLanguage(language.getCode())) {
                // 设置显示名称
                if ("zh_CN".equals(language.getCode())) {
                    // zh_CN and en_US get display names from string resources and any other kept
                    // code uses its own name; setDisplayName changes the objects taken from the
                    // params list.
                    language.setDisplayName(this.getString(R.string.lan_chn));
                } else if ("en_US".equals(language.getCode())) {
                    language.setDisplayName(this.getString(R.string.lan_en));
                } else {
                    language.setDisplayName(language.getName());
                }
                languageSets.add(language);
            }
        }
    }

    /**
     * 检查是否为支持的语言
     */
    private boolean isSupportedLanguage(String code) {
        // Exact, case-sensitive match against AppConstants.LOCALES; a null code returns false,
        // since equals(null) is false.
        String[] supportedCodes = AppConstants.LOCALES;
        for (String supportedCode : supportedCodes) {
            if (supportedCode.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
