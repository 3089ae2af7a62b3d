/*
 * Empty subclass of BaseWorldHelp that adds no fields or behaviour.
 */
package com.zenmeren.wikiquiz.model;

public class WorldHelp extends BaseWorldHelp {
}
