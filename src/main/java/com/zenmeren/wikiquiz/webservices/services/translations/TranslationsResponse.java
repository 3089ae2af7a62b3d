/*
 * Response carrying the server's translations version besides the base fields.
 */
package com.zenmeren.wikiquiz.webservices.services.translations;

import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

public class TranslationsResponse extends BaseResponse {
	/**
	 * Zero when the reply lacked a version, since the parser uses optLong.
	 */
	public long translationVersion;

	public long getTranslationVersion() {
		return translationVersion;
	}

	public void setTranslationVersion(long translationVersion) {
		this.translationVersion = translationVersion;
	}
}
