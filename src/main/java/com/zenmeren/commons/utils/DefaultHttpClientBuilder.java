package com.zenmeren.commons.utils;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Builder used by HttpClientBuilderManager unless another one is set: plain HTTP on port 80 and
 * HTTPS on 443 with the platform's default trust store and host name checks.
 */
public class DefaultHttpClientBuilder implements IHttpClientBuilder {

	/**
	 * 30 s to open the connection; 60 s is the longest wait between reads, not a limit on the
	 * whole request.
	 */
	private static final int CONNECTION_TIMEOUT = 30000;
	private static final int SOCKET_TIMEOUT = 60000;

	/**
	 * A client with a single-connection manager; use it from one thread at a time.
	 */
	@Override
	public HttpClient buildHttpClient() {
		return new DefaultHttpClient(createHttpParams());
	}

	/**
	 * A client whose pooled connection manager may be shared between threads.
	 */
	@Override
	public HttpClient buildHttpClientThreadSafe() {
		HttpParams params = createHttpParams();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// The ports are the defaults used when a URL gives none.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(connectionManager, params);
	}

	private HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// Default charset for text content that declares none.
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		return params;
	}
}
