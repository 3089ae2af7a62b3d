/*
 * Empty subclass of BaseWildcard that adds no fields or behaviour.
 */
package com.zenmeren.wikiquiz.model;

public class Wildcard extends BaseWildcard {
}
