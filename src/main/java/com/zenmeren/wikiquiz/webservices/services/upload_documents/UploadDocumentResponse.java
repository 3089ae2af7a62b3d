package com.zenmeren.wikiquiz.webservices.services.upload_documents;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena los puntos otorgados por subir un documento.
 */
public class UploadDocumentResponse extends BaseResponse {

	/**
	 * 0 when never set, the same value as a document that earned no points.
	 */
	private int awardedPoints;

	public int getAwardedPoints() {
		return awardedPoints;
	}

	public void setAwardedPoints(int awardedPoints) {
		this.awardedPoints = awardedPoints;
	}
}
