/*
 * Empty subclass of BaseWorldDifficulty with no fields or methods of its own.
 */
package com.zenmeren.wikiquiz.model;

public class WorldDifficulty extends BaseWorldDifficulty {
}
