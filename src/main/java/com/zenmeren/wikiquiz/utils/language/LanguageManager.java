/*
 * Process-wide singleton holding the list of supported languages, which is set from outside
 * through setLanguages. getLanguagesArray and isCompatible read that list. getDeviceLanguage reads
 * the device locale, while getCurrentLanguage and getDefaultLanguage build fresh Language objects
 * instead of picking one from the list.
 */
package com.zenmeren.wikiquiz.utils.language;

import android.content.Context;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;
import java.util.List;

public class LanguageManager {

    /**
     * Created eagerly when the class loads, so the constructor captures whatever
     * WikiQuizApplication.getCurrent() returns at that moment.
     */
    private static LanguageManager ourInstance = new LanguageManager();

    public static LanguageManager getInstance() {
        return ourInstance;
    }

    private Context mContext;
    private List<Language> languages;

    private LanguageManager() {
        mContext = WikiQuizApplication.getCurrent();
        languages = new ArrayList<Language>();
    }

    /**
     * Joins language and country, so language "pt" and country "BR" give "pt_BR"; with no country
     * only "pt" is returned, in the same form LanguageBuilder switches on.
     */
    public String getDeviceLanguage(){

        String language = mContext.getResources().getConfiguration().locale.getLanguage();

        if(!StringUtils.isEmpty(mContext.getResources().getConfiguration().locale.getCountry())){
            language += "_" + mContext.getResources().getConfiguration().locale.getCountry();
        }

        return language;
    }

    public Language getDefaultLanguage(){
        return LanguageBuilder.buildLanguage(0, Language.ES);
    }

    /**
     * Names are taken in list order, so index i of the result matches getLanguages().get(i).
     */
    public CharSequence[] getLanguagesArray(){

        CharSequence[] res = new CharSequence[languages.size()];

        for (int i = 0; i < languages.size(); i++) {
            res[i] = languages.get(i).getName();
        }

        return res;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    /**
     * Compares the full stored code, so "pt_BR" does not match a stored "pt".
     */
    public boolean isCompatible(String languageCode){

        for (Language language: languages) {
            if(languageCode.equals(language.getLang())){
                return true;
            }
        }

        return false;
    }

    /**
     * The id is always 0 here, whatever id the matching list entry has.
     */
    public Language getCurrentLanguage(){
        return LanguageBuilder.buildLanguage(0, WikiQuizApplication.getInstance().getLanguage());
    }
}
