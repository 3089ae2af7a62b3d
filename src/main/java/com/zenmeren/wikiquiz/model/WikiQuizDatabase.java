/*
 * Empty subclass of BaseWikiQuizDatabase with no members of its own.
 */
package com.zenmeren.wikiquiz.model;

public class WikiQuizDatabase extends BaseWikiQuizDatabase {

}
