/* Stand-in for the Azure Mobile Apps client library (see MobileServiceClient): one request to the backend. */
package com.microsoft.windowsazure.mobileservices.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's request, URL and content stay fixed once built, so filters can change only
 * the headers.
 */
public class ServiceFilterRequest {

    private final String method;
    private final String url;
    private final String content;
    private final Map<String, String> headers = new HashMap<>();

    public ServiceFilterRequest(String method, String url, String content) {
        this.method = method;
        this.url = url;
        this.content = content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
