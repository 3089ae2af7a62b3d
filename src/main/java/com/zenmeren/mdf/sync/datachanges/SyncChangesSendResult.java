/*
 * Holds the outcome of sending local changes to the server. On success it keeps the number of
 * changes sent plus the HTTP entity and its input stream, so the server's reply can be read
 * afterwards. On failure only a message is set, or only the authentication error type. Each of the
 * three factories sets the type along with the fields that case uses.
 */
package com.zenmeren.mdf.sync.datachanges;

import java.io.InputStream;

import org.apache.http.HttpEntity;

public class SyncChangesSendResult {

	private SyncChangesSendResultType type;
	private int numChangesSent;
	private String errorMessage;
	/**
	 * Kept next to the entity it belongs to, so both reach the code that reads the reply together.
	 */
	private InputStream inputStream;
	private HttpEntity entity;

	public SyncChangesSendResultType getType() {
		return type;
	}

	public void setType(SyncChangesSendResultType type) {
		this.type = type;
	}

	public int getNumChangesSent() {
		return numChangesSent;
	}

	public void setNumChangesSent(int numChangesSent) {
		this.numChangesSent = numChangesSent;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public static SyncChangesSendResult successResult(int numChangesSent,
			HttpEntity entity, InputStream inputStream) {
		SyncChangesSendResult result = new SyncChangesSendResult();
		result.setType(SyncChangesSendResultType.SUCCESS);
		result.setNumChangesSent(numChangesSent);
		result.setEntity(entity);
		result.setInputStream(inputStream);
		return result;
	}

	/**
	 * Leaves the entity and the stream null and the count at zero.
	 */
	public static SyncChangesSendResult errorResult(String errorMessage) {
		SyncChangesSendResult result = new SyncChangesSendResult();
		result.setType(SyncChangesSendResultType.ERROR);
		result.setErrorMessage(errorMessage);
		return result;
	}

	public static SyncChangesSendResult authErrorResult() {
		SyncChangesSendResult result = new SyncChangesSendResult();
		result.setType(SyncChangesSendResultType.AUTH_ERROR);
		return result;
	}

}
