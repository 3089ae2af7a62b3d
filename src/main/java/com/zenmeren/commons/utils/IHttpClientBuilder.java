/*
 * Supplies Apache HttpClient instances, plain or for use across threads.
 */
package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;

public interface IHttpClientBuilder {

    HttpClient buildHttpClient();

    HttpClient buildHttpClientThreadSafe();
}
