package com.zenmeren.wikiquiz;

import static org.junit.Assert.assertEquals;

import com.zenmeren.wikiquiz.utils.I18nUtils;

import org.junit.Test;

/** The translation lookup as WikiQuizApplication loads it from res/raw/translations, with its language fallback. */
public class TranslationsTest extends AppTestBase {

    @Test
    public void looksUpTheChosenLanguageAndFallsBackToEnglish() {
        // Kept to switch the language between lookups.
        WikiQuizApplication app = WikiQuizApplication.getInstance();
        // Before any setLanguage call the device's language applies, en under Robolectric.
        assertEquals("Accept", I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        // A language given with its region, as the app stores it.
        app.setLanguage("es_ES");
        assertEquals("Aceptar", I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        // an unsupported language falls back to the device's (en here)
        app.setLanguage("xx");
        assertEquals("Cancel", I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        // a key with no entry is shown as it is
        assertEquals("TR_NO_SUCH_KEY", I18nUtils.getTranslatedResource("TR_NO_SUCH_KEY"));
    }
}
