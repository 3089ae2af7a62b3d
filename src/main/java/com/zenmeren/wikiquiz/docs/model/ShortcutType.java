/*
 * Lists shortcut kinds and turns a string into one by exact constant name.
 */
package com.zenmeren.wikiquiz.docs.model;

public enum ShortcutType {
    QUIZ, FOLDER, DOCUMENT, TAB, EXTERNAL_URL;

    /**
     * Matching is case-sensitive, so "quiz" gives EXTERNAL_URL, and a null argument throws.
     */
    public static ShortcutType getShortCutType(String valor){
        for(ShortcutType microblogtype: values()) {
            if(valor.equals(microblogtype.toString())) {
                return microblogtype;
            }
        }

        //Por defecto
        return EXTERNAL_URL;
    }


}
