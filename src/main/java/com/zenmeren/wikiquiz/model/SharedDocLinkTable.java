/*
 * getCurrent() hands back the latest constructed instance, or null before any.
 */
package com.zenmeren.wikiquiz.model;

public class SharedDocLinkTable extends BaseSharedDocLinkTable {

    private static SharedDocLinkTable CURRENT;

    public static SharedDocLinkTable getCurrent(){
        return CURRENT;
    }

    public SharedDocLinkTable(){
        CURRENT = this;
    }

}
