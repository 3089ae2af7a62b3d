package com.zenmeren.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * This class is to create a new Https client that trusts the certificates
 * of the given Bouncy Castle (BKS) key stores.
 */
public class DefaultHttpsClientBuilder implements IHttpClientBuilder {

	/**
	 * The caller keeps ownership of these streams; they are read here but never closed.
	 */
	private List<InputStream> trustCerts;

	public DefaultHttpsClientBuilder(List<InputStream> trustCerts) {
		this.trustCerts = trustCerts;
	}

	@Override
	public HttpClient buildHttpClient() {
		try {
			KeyStore localTrustStore = KeyStore.getInstance("BKS");

			for (InputStream is : trustCerts) {
				// Each stream is read as a BKS key store with no password.
				localTrustStore.load(is, null);
			}

			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(localTrustStore);

			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, factory.getTrustManagers(), new SecureRandom());

			// This sets the process-wide default for every HttpsURLConnection, not only for the
			// client returned here, and it stays set after this method returns.
			HttpsURLConnection.setDefaultSSLSocketFactory(context
					.getSocketFactory());
			
			// Accepts any host name
			X509HostnameVerifier hostnameVerifier = new X509HostnameVerifier() {

				@Override
				public void verify(String host, X509Certificate cert)
						throws SSLException {
				}

				@Override
				public void verify(String host, SSLSocket ssl)
						throws IOException {
				}

				@Override
				public void verify(String host, String[] cns, String[] subjectAlts)
						throws SSLException {
				}

				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// The same key store serves as the trust store for the Apache client's TLS sockets.
			SSLSocketFactory sf = new SSLSocketFactory(localTrustStore);
			sf.setHostnameVerifier(hostnameVerifier);
			
			// Register for port 443 our SSLSocketFactory with our keystore
			// to the ConnectionManager
			HttpClient client = new DefaultHttpClient();
			
			// The throwaway client exists only to supply a connection manager and params. The
			// returned client shares both.
			ClientConnectionManager ccm = client.getConnectionManager();
            
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory
							.getSocketFactory(), 80));
			// Registering "http" and "https" replaces any entries already under those names in the
			// shared registry.
			sr.register(new Scheme("https", sf, 443));
			return new DefaultHttpClient(ccm,
					client.getParams());

		} catch (Exception e) {
			// Any failure is printed and the method returns null, so callers must check the
			// result.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public HttpClient buildHttpClientThreadSafe() {
		// Only the scheme registry and params of the built client are reused; its own connection
		// manager is not used further. A null result from buildHttpClient makes the next line
		// throw NullPointerException.
		HttpClient client = buildHttpClient();
		
		ClientConnectionManager ccm = client.getConnectionManager();
		
		return new DefaultHttpClient(new ThreadSafeClientConnManager(
				client.getParams(), ccm.getSchemeRegistry()), client.getParams());
	}

}
