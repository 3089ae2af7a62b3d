/*
 * Each construction replaces the static table reference that getCurrent hands out.
 */
package com.zenmeren.wikiquiz.model;

public class CommentTable extends BaseCommentTable {

	private static CommentTable CURRENT;

	public static CommentTable getCurrent() {
		return CURRENT;
	}

	public CommentTable() {
		super();
		CURRENT = this;
	}

}
