/* Stand-in for the Azure Mobile Apps client library (see MobileServiceClient): the body of an accepted request. */
package com.microsoft.windowsazure.mobileservices.http;

public class ServiceFilterResponse {

    private final String content;

    /**
     * Only the body is kept; the library's response also gives the status and headers.
     */
    public ServiceFilterResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
