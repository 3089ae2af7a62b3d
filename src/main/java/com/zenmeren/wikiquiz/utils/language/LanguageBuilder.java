/*
 * Maps a language code to the string resource that names it and builds the Language from them.
 * Spanish codes are normalized to the plain "es"; every other code, known or not, is kept exactly
 * as given.
 */
package com.zenmeren.wikiquiz.utils.language;

import com.zenmeren.wikiquiz.R;

public class LanguageBuilder {

    public static Language buildLanguage(int id, String lang) {

        int nameRes;

        // A switch on a String throws NullPointerException when lang is null, so callers must pass
        // a code.
        switch (lang) {
            case Language.ES:
            case "es_ES":
                nameRes = R.string.TR_ESPANOL;
                // Both "es" and "es_ES" end up stored as "es", while "ca_ES" and "pt_BR" keep
                // their region suffix.
                lang = Language.ES;
                break;
            case "en":
                nameRes = R.string.TR_INGLES;
                break;
            case "it":
                nameRes = R.string.TR_ITALIANO;
                break;
            case "fr":
                nameRes = R.string.TR_FRANCES;
                break;
            case "de":
                nameRes = R.string.TR_ALEMAN;
                break;
            case "pt":
                nameRes = R.string.TR_PORTUGUES;
                break;
            case "pt_BR":
                nameRes = R.string.TR_PORTUGUES_BRASILENO;
                break;
            case "ru":
                nameRes = R.string.TR_RUSO;
                break;
            case "nl":
                nameRes = R.string.TR_HOLANDES;
                break;
            case "zh":
                nameRes = R.string.TR_CHINO;
                break;
            case "pl":
                nameRes = R.string.TR_POLACO;
                break;
            case "jp":
                nameRes = R.string.TR_JAPONES;
                break;
            case "gr":
                nameRes = R.string.TR_GRIEGO;
                break;
            case "ro":
                nameRes = R.string.TR_RUMANO;
                break;
            case "ca":
            case "ca_ES":
                nameRes = R.string.TR_CATALAN;
                break;
            // Unknown codes get the English name but keep their own code, so buildLanguage(3,
            // "sv") yields lang "sv" shown with the English label.
            default:
                nameRes = R.string.TR_INGLES;
                break;
        }

        return new Language(id, lang, nameRes);
    }
}
