/*
 * Builds Apache HttpClient instances that check HTTPS servers against certificates read from a
 * list of BKS key store streams. All certificates are merged into one in-memory store. That store
 * feeds both a TLS context, set as the process-wide HttpsURLConnection default, and the Apache
 * socket factory registered for https on port 443. The thread-safe variant rebuilds that client
 * around a ThreadSafeClientConnManager that shares its scheme registry.
 */
package com.zenmeren.commons.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * This class is to create a new Https client that trusts the certificates
 * of the given Bouncy Castle (BKS) key stores.
 */
public class DefaultHttpsClientBuilder implements IHttpClientBuilder {

	private List<InputStream> trustCerts;

	public DefaultHttpsClientBuilder(List<InputStream> trustCerts) {
		this.trustCerts = trustCerts;
	}

	@Override
	public HttpClient buildHttpClient() {
		try {
			KeyStore localTrustStore = KeyStore.getInstance("BKS");
			// Loading with a null stream creates an empty store; a KeyStore must be loaded before
			// entries can be added to it.
			localTrustStore.load(null, null);

			int storeIndex = 0;
			for (InputStream is : trustCerts) {
				KeyStore store = KeyStore.getInstance("BKS");
				store.load(is, null);
				for (String alias : Collections.list(store.aliases())) {
					Certificate cert = store.getCertificate(alias);
					if (cert != null) {
						// Prefixing the store position keeps equal aliases apart. For example,
						// alias "ca" in the first and second streams becomes "0:ca" and "1:ca",
						// instead of the second overwriting the first.
						localTrustStore.setCertificateEntry(storeIndex + ":" + alias, cert);
					}
				}
				storeIndex++;
			}

			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(localTrustStore);

			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, factory.getTrustManagers(), new SecureRandom());

			// This affects every HttpsURLConnection in the process that uses the default factory,
			// not only the client returned here.
			HttpsURLConnection.setDefaultSSLSocketFactory(context
					.getSocketFactory());
			
			SSLSocketFactory sf = new SSLSocketFactory(localTrustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			// Register for port 443 our SSLSocketFactory with our keystore
			// to the ConnectionManager
			HttpClient client = new DefaultHttpClient();
			
			ClientConnectionManager ccm = client.getConnectionManager();
            
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory
							.getSocketFactory(), 80));
			sr.register(new Scheme("https", sf, 443));
			return new DefaultHttpClient(ccm,
					client.getParams());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as an unreadable stream or a missing BKS key store type, ends here
		// with a null result.
		return null;
	}

	@Override
	public HttpClient buildHttpClientThreadSafe() {
		HttpClient client = buildHttpClient();
		
		ClientConnectionManager ccm = client.getConnectionManager();
		
		return new DefaultHttpClient(new ThreadSafeClientConnManager(
				client.getParams(), ccm.getSchemeRegistry()), client.getParams());
	}

}
