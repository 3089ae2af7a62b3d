package com.zenmeren.mdf.sync.auth;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * Servicio web para la autenticación del usuario.
 * 
 */
public class AuthWebService {

	private String authWebServiceUrl;
	private HttpClient httpClient;

	private boolean debug;

	private static final String NODE_AUTH = "auth";
	private static final String ATTR_USERNAME = "username";
	private static final String ATTR_PASSWORD = "password";

	/**
	 * Builds its own client through HttpClientBuilderManager.
	 */
	public AuthWebService(String authWebServiceUrl) {
		this(HttpClientBuilderManager.buildHttpClient(), authWebServiceUrl);
	}

	public AuthWebService(final HttpClient httpClient,
			final String authWebServiceUrl) {
		this.httpClient = httpClient;
		this.authWebServiceUrl = authWebServiceUrl;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Construye el mensaje XML de autenticación a partir del username/password
	 * y lo invoca llamando al callback en caso de éxito o error.
	 * 
	 * @param username
	 *            Nombre de usuario
	 * @param plainPassword
	 *            Password en claro
	 * @param authListener
	 *            Listener para la respuesta de la autenticación
	 */
	public void authenticateWithPlainPassword(final String username,
			final String plainPassword, final IAuthWebServiceListener authListener) {
		// The plain password is hashed with MD5 first, so both entry points send the same
		// protected form.
		new AuthWebServiceThread(username, MD5Utils.calculateMD5(plainPassword),
				authListener).start();
	}

	/**
	 * Construye el mensaje XML de autenticación a partir del username/protected
	 * Password y lo invoca llamando al callback en caso de éxito o error.
	 * 
	 * @param username
	 *            Nombre de usuario
	 * @param protectedPassword
	 *            Password protegido
	 * @param authListener
	 *            Listener para la respuesta de la autenticación
	 */
	public void authenticateWithProtectedPassword(final String username,
			final String protectedPassword,
			final IAuthWebServiceListener authListener) {
		new AuthWebServiceThread(username, protectedPassword, authListener)
				.start();
	}

	/**
	 * Each authentication starts a new thread, and the listener is called on that thread rather
	 * than the caller's.
	 */
	class AuthWebServiceThread extends Thread {

		private String username;
		private String protectedPassword;
		private IAuthWebServiceListener authListener;

		private AuthWebServiceThread(String username, String protectedPassword,
				IAuthWebServiceListener authListener) {
			this.username = username;
			this.protectedPassword = protectedPassword;
			this.authListener = authListener;
		}

		/**
		 * Calls the listener exactly once: success, parser error, non-200 status or any exception.
		 */
		@Override
		public void run() {
			// The request is a POST that carries the XML body.
			HttpPost httpGet = new HttpPost(authWebServiceUrl);
			HttpResponse httpResponse = null;
			try {
				InputStream inputStream = null;
				final StringWriter stringWriter = new StringWriter();
				this.createAuthXMLMessage(stringWriter);
				final String xmlMessage = stringWriter.toString();

				httpGet.setEntity(new StringEntity(xmlMessage, "UTF-8"));

				// Gzip is requested, and decoding is chosen below from Content-Encoding.
				AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpGet);
				httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					final Header contentEncoding = httpResponse
							.getFirstHeader("Content-Encoding");
					inputStream = contentEncoding != null
							&& contentEncoding.getValue().equalsIgnoreCase(
									"gzip") ? AndroidHttpClient
							.getUngzippedContent(httpResponse.getEntity())
							: httpResponse.getEntity().getContent();
					// A new parser is created per response because it keeps its result and text
					// buffer in fields.
					final AuthResponseParser authResponseParser = new AuthResponseParser();
					AuthResult result = authResponseParser
							.parseAuthResponse(inputStream);
					if (result.isSuccess()) {
						authListener.syncSuccess(result.getAuthInfo());
					} else {
						authListener.syncError(result.getErrorMessage());
					}
				} else
					authListener.syncError("Error al acceder al servidor");
			} catch (Exception e) {
				e.printStackTrace();
				authListener.syncError("Error inesperado " + e.getMessage());
			} finally {
				// This runs whether the call succeeded, failed or threw, as long as a response
				// arrived.
				if (httpResponse != null)
					NetworkUtils.consumeEntity(httpResponse.getEntity());
			}
		}

		/**
		 * Writes an auth element with username and password. The password is sent exactly as
		 * stored, already protected.
		 */
		private void createAuthXMLMessage(StringWriter stringWriter) {
			SimpleXMLSerializer simpleXmlSerializer = new SimpleXMLSerializer(
					stringWriter);
			simpleXmlSerializer.startDocument("UTF-8");
			simpleXmlSerializer.startNode(NODE_AUTH);
			simpleXmlSerializer.addAttribute(ATTR_USERNAME, username);
			simpleXmlSerializer.addAttribute(ATTR_PASSWORD, protectedPassword);
			simpleXmlSerializer.closeNode();
			simpleXmlSerializer.endDocument();
		}

	}

}
