package com.zenmeren.mdf;

/**
 * Outcome of a write operation on the database: success, or failure with its error message.
 */
public class QueryResult {

	private boolean success;
	/**
	 * Null on success, and also for a failure whose cause had no message.
	 */
	private String errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public static QueryResult createSuccessResult() {
		QueryResult result = new QueryResult();
		result.success = true;
		return result;
	}

	public static QueryResult createErrorResultWithMessage(String errorMessage) {
		QueryResult result = new QueryResult();
		result.success = false;
		result.errorMessage = errorMessage;
		return result;
	}
}
