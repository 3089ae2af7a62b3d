/*
 * Sends the acknowledgement that closes a sync. sendAck has createAckXML write a single "ack" XML
 * element with the sync token, app version, platform and whatever device, user and culture data
 * the database holds, then POSTs it as UTF-8 to the configured URL and turns the reply into an
 * AckSyncResult. Only a 200 status whose body is exactly "OK" counts as success. Everything else,
 * including any thrown exception, yields an error result with a message instead of propagating.
 */
package com.zenmeren.mdf.sync.ack;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;
import com.zenmeren.mdf.BaseDatabase;

import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class AckSyncWebService {

	private HttpClient client;
	private String ackServiceUrl;
	/**
	 * Read afresh on every createAckXML call, so the ack carries the database values as they are
	 * at send time.
	 */
	private BaseDatabase database;
	
	private boolean debug;

	private static final String NODE_ACK = "ack";
	private static final String ACK_ATTR_APP_VERSION = "appVersion";
	private static final String ACK_ATTR_SYNC_TOKEN = "syncToken";
	private static final String ACK_ATTR_DEVICE_ID = "deviceId";
	private static final String ACK_ATTR_LASTSYNC = "lastSync";
	private static final String ACK_ATTR_PASSWORD = "password";
	private static final String ACK_ATTR_PLATFORM = "platform";
	private static final String ACK_ATTR_PLATFORM_ANDROID = "android";
	private static final String ACK_ATTR_USER = "user";
	private static final String ACK_ATTR_USERNAME = "userName";
	private static final String ACK_ATTR_CULTURE= "culture";
	private static final String ACK_RESULT_SUCCESS = "OK";

	public AckSyncWebService(final HttpClient client,
			final String ackServiceUrl, final BaseDatabase database) {
		this.client = client;
		this.ackServiceUrl = ackServiceUrl;
		this.database = database;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Blocks the calling thread for the whole HTTP round trip and never throws, since every
	 * failure is mapped to an error AckSyncResult.
	 */
	public AckSyncResult sendAck(String syncToken) {
		HttpPost httpRequest = new HttpPost(ackServiceUrl);
		HttpResponse httpResponse = null;
		try {
			final StringWriter stringWriter = new StringWriter();
			this.createAckXML(stringWriter, syncToken);
			httpRequest.setEntity(new StringEntity(stringWriter.toString(), "UTF-8"));
			// Advertises gzip support, which is why the body below is un-gzipped when
			// Content-Encoding says gzip; that header test ignores case, so "GZIP" also qualifies.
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
					return AckSyncResult
							.errorResultWithMessage("Error inesperado al recibir el ack");
				String resultString = new String(result);
				// Exact, case-sensitive match with no trimming: a body of "OK" succeeds, while
				// "ok" or "OK" followed by a newline is reported as an error.
				if (resultString.equals(ACK_RESULT_SUCCESS)) {
					return AckSyncResult.successResult();
				} else {
					return AckSyncResult
							.errorResultWithMessage("Error inesperado");
				}
			} else {
				return AckSyncResult
						.errorResultWithMessage("Error al acceder al invocar el ack en el servidor");
			}
		} catch (Exception e) {
			// Catches failures from building the XML, sending the request or reading the body; the
			// message passed on may be null if the exception carries none.
			e.printStackTrace();
			return AckSyncResult.errorResultWithMessage(e.getMessage());
		} finally {
			// Also runs after the returns above, so the entity goes to consumeEntity whenever
			// execute produced a response; it is skipped when execute itself threw.
			if (httpResponse != null)
				NetworkUtils.consumeEntity(httpResponse.getEntity());
		}
	}

	/**
	 * Attribute order is fixed: appVersion and syncToken first, then each optional database value
	 * only when non-null, and platform last, always "android".
	 */
	private void createAckXML(StringWriter stringWriter, String syncToken) {
		SimpleXMLSerializer simpleXmlSerializer = new SimpleXMLSerializer(
				stringWriter);
		simpleXmlSerializer.startDocument("UTF-8");
		simpleXmlSerializer.startNode(NODE_ACK);
		simpleXmlSerializer.addAttribute(ACK_ATTR_APP_VERSION, BaseApplication
				.getCurrent().getApplicationVersion());
		simpleXmlSerializer.addAttribute(ACK_ATTR_SYNC_TOKEN, syncToken);

		if (database.getDeviceId() != null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_DEVICE_ID,
					database.getDeviceId());
		if (database.getLastSync() != null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_LASTSYNC,
					database.getLastSync());
		if (database.getUserPasswordProtected()!= null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_PASSWORD,
					database.getUserPasswordProtected());
		// A missing user id is not treated as an error: the attribute is left out and a line is
		// printed to standard output.
		if (database.getUserId() != null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_USER,
					database.getUserId());
		else
			System.out.println("Usuario nulo en AckSyncWebService");

		if (database.getUserName() != null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_USERNAME,
					database.getUserName());
		if (database.getCulture() != null)
			simpleXmlSerializer.addAttribute(ACK_ATTR_CULTURE,
					database.getCulture());

		simpleXmlSerializer.addAttribute(ACK_ATTR_PLATFORM,
				ACK_ATTR_PLATFORM_ANDROID);

		simpleXmlSerializer.closeNode();
		simpleXmlSerializer.endDocument();
	}

}
