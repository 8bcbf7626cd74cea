/* Stand-in for the Azure Mobile Apps client library (see MobileServiceClient): makes the OkHttp client that carries the requests. */
package com.microsoft.windowsazure.mobileservices.http;

import com.squareup.okhttp.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient createOkHttpClient();
}
