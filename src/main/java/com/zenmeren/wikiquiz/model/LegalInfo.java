/*
 * Legal information entity built on its base class, declaring one private boolean flag.
 */
package com.zenmeren.wikiquiz.model;

public class LegalInfo extends BaseLegalInfo {

    private boolean isLeaf;

}
