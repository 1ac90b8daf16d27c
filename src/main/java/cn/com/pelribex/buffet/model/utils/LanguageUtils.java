package cn.com.pelribex.buffet.model.utils;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.LanguageSet;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Language codes as the settings store them ("zh_CN", "en_US") and the translated names of the
 * archive. A LanguageBean's language text is a JSON object keyed by those codes, e.g.
 * {"en_US":"Rice"}; a name without a translation for the code keeps its own text.
 */
public class LanguageUtils {
    /**
     * The device locale, recorded by StartActivity before the app applies its own.
     */
    public static Locale systemLocale;

    public static Locale getSystemLocale() {
        return systemLocale != null ? systemLocale : Locale.getDefault();
    }

    /**
     * "zh_CN" gives Locale("zh", "CN"); an empty code gives the first of AppConstants.LOCALES.
     */
    public static Locale toLocale(String code) {
        if (TextUtils.isEmpty(code)) {
            code = AppConstants.LOCALES[0];
        }
        String[] parts = code.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Locale getLocale(String code) {
        return toLocale(code);
    }

    public static Locale getLanguage(String code) {
        return toLocale(code);
    }

    /**
     * The code of the stored language with that id, or the first of AppConstants.LOCALES when the
     * id is not in the list.
     */
    public static String languageCodeOf(String languageId) {
        List<LanguageSet> languages = BuffetPrefs.getLanguageParams().getLanguageList();
        if (languages != null) {
            for (LanguageSet language : languages) {
                if (String.valueOf(language.getId()).equals(languageId)) {
                    return language.getCode();
                }
            }
        }
        return AppConstants.LOCALES[0];
    }

    /**
     * The bean's text for the code, or name when there is none.
     */
    public static String translate(String name, LanguageBean languageBean, String code) {
        if (languageBean == null || TextUtils.isEmpty(languageBean.getLanguage()) || TextUtils.isEmpty(code)) {
            return name;
        }
        try {
            String text = new JSONObject(languageBean.getLanguage()).optString(code);
            return TextUtils.isEmpty(text) ? name : text;
        } catch (JSONException e) {
            return name;
        }
    }

    public static String getLocalizedName(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }

    public static String getLocalName(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }

    public static String getName(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }

    public static String localize(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }

    public static String resolveName(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }

    public static String getLocalizedText(String name, LanguageBean languageBean, String code) {
        return translate(name, languageBean, code);
    }
}
