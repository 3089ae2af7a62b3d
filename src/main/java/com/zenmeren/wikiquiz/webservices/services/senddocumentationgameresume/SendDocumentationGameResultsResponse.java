/*
 * Holds what comes back after sending a documentation game: the user, a document id and two
 * DocumentationGameResume objects, one for the game just played and one for the best game.
 */
package com.zenmeren.wikiquiz.webservices.services.senddocumentationgameresume;

import com.zenmeren.wikiquiz.model.DocumentationGameResume;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el usuario, el documento y los resumenes de la partida de documentacion (la jugada y la mejor).
 */
public class SendDocumentationGameResultsResponse extends BaseResponse {

	private User user;
	/**
	 * A long that stays 0 when setDocumentId is never called.
	 */
	private long documentId;
	/**
	 * Both resumes share one type, so only the setter used tells the played game from the best
	 * one.
	 */
	private DocumentationGameResume documentationGameResume;
	private DocumentationGameResume documentationBestGameResume;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setDocumentId(long documentId) {
		this.documentId = documentId;
	}

	public DocumentationGameResume getDocumentationGameResume() {
		return documentationGameResume;
	}

	public void setDocumentationGameResume(DocumentationGameResume documentationGameResume) {
		this.documentationGameResume = documentationGameResume;
	}

	public DocumentationGameResume getDocumentationBestGameResume() {
		return documentationBestGameResume;
	}

	public void setDocumentationBestGameResume(DocumentationGameResume documentationBestGameResume) {
		this.documentationBestGameResume = documentationBestGameResume;
	}
}
