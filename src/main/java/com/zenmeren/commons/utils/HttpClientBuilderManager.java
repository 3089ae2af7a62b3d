/*
 * Holds one shared IHttpClientBuilder behind a lazily created instance, so callers get Apache
 * HttpClient objects from static helpers and can swap the builder in use.
 */
package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;

@SuppressWarnings("PMD.FieldNamingConventions")
public class HttpClientBuilderManager {
    private static HttpClientBuilderManager INSTANCE = null;
    public static IHttpClientBuilder httpClientBuilder;

    /**
     * Each construction, including the first getInstance call, resets the static builder to a
     * DefaultHttpClientBuilder, overwriting one assigned earlier.
     */
    public HttpClientBuilderManager() {
        super();
        httpClientBuilder = new DefaultHttpClientBuilder();
    }

    public static HttpClientBuilderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HttpClientBuilderManager();
        }
        return INSTANCE;
    }

    public void setDefaultHttpClientBuilder(final IHttpClientBuilder httpClientBuilder) {
        HttpClientBuilderManager.httpClientBuilder = httpClientBuilder;
    }

    public IHttpClientBuilder getDefaultHttpClientBuilder() {
        return httpClientBuilder;
    }

    public static HttpClient buildHttpClientThreadSafe() {
        return getInstance().getDefaultHttpClientBuilder().buildHttpClientThreadSafe();
    }

    public static HttpClient buildHttpClient() {
        return getInstance().getDefaultHttpClientBuilder().buildHttpClient();
    }
}
