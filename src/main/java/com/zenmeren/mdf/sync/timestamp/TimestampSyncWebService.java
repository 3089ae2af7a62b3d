/*
 * Fetches the server's current timestamp with one POST to the configured url, asking for a gzip
 * reply and unzipping the body only when the Content-Encoding header says gzip. Every outcome,
 * whether a non-200 status, an empty body, non-numeric text or any thrown exception, becomes an
 * error TimestampSyncResult rather than propagating. The response entity is consumed in the
 * finally block whenever a response arrived.
 */
package com.zenmeren.mdf.sync.timestamp;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.NetworkUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * Client for the timestamp service: posts to the service url and reads the server's current
 * timestamp (seconds) from the plain text body of the reply.
 */
public class TimestampSyncWebService {

	private HttpClient client;
	private String timestampServiceUrl;

	private boolean debug;

	public TimestampSyncWebService(final HttpClient client,
			final String timestampServiceUrl) {
		this.client = client;
		this.timestampServiceUrl = timestampServiceUrl;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public TimestampSyncResult getTimestamp() {
		HttpPost httpRequest = new HttpPost(timestampServiceUrl);
		HttpResponse httpResponse = null;
		try {
			// This only adds the Accept-Encoding header, and the server may still answer
			// uncompressed, so the Content-Encoding check below decides how the body is read.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpRequest);
			httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				final Header contentEncoding = httpResponse
						.getFirstHeader("Content-Encoding");
				byte[] result = IOUtils
						.getByteArray(contentEncoding != null
								&& contentEncoding.getValue()
										.equalsIgnoreCase("gzip") ? AndroidHttpClient
								.getUngzippedContent(httpResponse.getEntity())
								: httpResponse.getEntity().getContent());

				if (result == null)
					return TimestampSyncResult
							.errorResultWithMessage("Error inesperado al recibir el timestamp");
				// trim removes surrounding whitespace and line breaks, so a body of "  42\n"
				// becomes "42" and parses to 42.
				String resultString = new String(result).trim();
				try {
					return TimestampSyncResult.successResultWithTimestamp(Long
							.parseLong(resultString));
				} catch (NumberFormatException e) {
					return TimestampSyncResult
							.errorResultWithMessage("Timestamp no valido: " + resultString);
				}
			} else {
				return TimestampSyncResult
						.errorResultWithMessage("Error al acceder al invocar el timestamp en el servidor");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network and read failures end here, with the exception's own message as the error
			// text.
			return TimestampSyncResult.errorResultWithMessage(e.getMessage());
		} finally {
			// This runs on every return path so the entity's stream is released, and is skipped
			// when execute threw before any response existed.
			if (httpResponse != null)
				NetworkUtils.consumeEntity(httpResponse.getEntity());
		}
	}

}
