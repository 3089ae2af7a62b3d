/*
 * Carries what FoldersParser extracts: the built Folder tree and the JSON text it came from.
 */
package com.zenmeren.wikiquiz.webservices.services.folders;

import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del servicio de documentation.
 */
public class FoldersResponse extends BaseResponse {

	private Folder folder;

	/**
	 * Text of the "result" object as FoldersParser serialized it; it stays null when the reply had
	 * no result.
	 */
	private String responseHttp;

	public Folder getFolder() {
		return folder;
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}

	public String getResponseHttp() {
		return responseHttp;
	}

	public void setResponseHttp(String responseHttp) {
		this.responseHttp = responseHttp;
	}
}
