package com.zenmeren.wikiquiz.docs.model;

/**
 * Tipo de un documento, tal como llega en la clave "type" del JSON de la documentación.
 */
public enum DocsType {
    IMAGE, VIDEO, AUDIO, HTML, PDF, DOC, URL, GALLERY, DECO_GALLERY, BANNER, BANNERX2, TITLE, INTERNAL_LINK;

    /**
     * Matches the constant name ignoring case; an unknown or null string falls back to URL, the
     * same default the document takes for its "type_i18n".
     */
    public static DocsType getDocsType(String valor) {
        for (DocsType docsType : values()) {
            // The enum does not override toString, so it is the constant name. equalsIgnoreCase is
            // false for null, so null reaches the default.
            if (docsType.toString().equalsIgnoreCase(valor)) {
                return docsType;
            }
        }

        //Por defecto
        return URL;
    }
}
