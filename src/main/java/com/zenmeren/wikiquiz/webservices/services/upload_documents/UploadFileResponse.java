/*
 * Holds the uploaded file's url as a string, null until setUrl runs.
 */
package com.zenmeren.wikiquiz.webservices.services.upload_documents;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la url del fichero subido.
 */
public class UploadFileResponse extends BaseResponse {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
