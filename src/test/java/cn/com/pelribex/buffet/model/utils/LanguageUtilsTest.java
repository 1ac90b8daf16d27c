/*
 * Checks LanguageUtils against language settings stored in BuffetPrefs. The shop's default
 * language id is mapped through languageCodeOf to a code and through toLocale to a Locale, with
 * unknown ids and empty codes giving Locale.CHINA. translate takes the chosen code's text from a
 * LanguageBean's JSON map and keeps the given name when that code is missing or the bean is null.
 */
package cn.com.pelribex.buffet.model.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    @Test
    public void theShopsDefaultLanguageIsFoundByItsId() {
        // the languages as the archive sync stores them
        BuffetPrefs.setLanguageParams(new Gson().fromJson("{\"defaultLanId\":\"2\",\"languageList\":["
                + "{\"id\":\"1\",\"code\":\"zh_CN\",\"name\":\"中文\"},{\"id\":\"2\",\"code\":\"en_US\",\"name\":\"English\"}]}",
                LanguageParams.class));

        // Default id "2" is listed with code "en_US", which toLocale turns into Locale.US.
        String code = LanguageUtils.languageCodeOf(BuffetPrefs.getLanguageParams().getDefaultLanId());
        assertEquals(Locale.US, LanguageUtils.toLocale(code));
        // an id the shop doesn't offer, or no code at all, falls back to Chinese
        assertEquals(Locale.CHINA, LanguageUtils.toLocale(LanguageUtils.languageCodeOf("9")));
        assertEquals(Locale.CHINA, LanguageUtils.toLocale(""));
    }

    @Test
    public void aNameIsShownInTheChosenLanguageWhenTranslated() {
        LanguageBean rice = new LanguageBean();
        rice.setLanguage("{\"zh_CN\":\"米饭\",\"en_US\":\"Rice\"}");

        assertEquals("Rice", LanguageUtils.translate("米饭", rice, "en_US"));
        // The map has no ja_JP entry, so the name passed in is returned.
        assertEquals("米饭", LanguageUtils.translate("米饭", rice, "ja_JP"));
        assertEquals("米饭", LanguageUtils.translate("米饭", null, "en_US"));
    }
}
