/*
 * Holds a document's comments beside BaseResponse's fields; the list reference is stored as
 * passed, and getComments returns null until setComments runs.
 */
package com.zenmeren.wikiquiz.webservices.services.comments;

import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena los comentarios de un documento.
 */
public class CommentsResponse extends BaseResponse {

	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
