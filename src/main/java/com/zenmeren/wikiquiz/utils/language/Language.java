/*
 * Holds one language entry: a numeric id, a language code and a string resource id. The display
 * name is translated from that resource on each getName call rather than stored.
 */
package com.zenmeren.wikiquiz.utils.language;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class Language {

    public static final String ES = "es";

    private int id;
    private String lang;
    private int nameRes;

    public Language(int id, String lang, int nameRes) {
        this.id = id;
        this.lang = lang;
        this.nameRes = nameRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Keeps the first two characters of longer codes, so "pt_BR" gives "pt"; empty codes and codes
     * of two characters or fewer come back unchanged.
     */
    public String getSimplyLang() {

        if (!StringUtils.isEmpty(lang) && lang.length() > 2) {
            return lang.substring(0, 2);
        } else {
            return lang;
        }
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return I18nUtils.getTranslatedResource(nameRes);
    }
}
