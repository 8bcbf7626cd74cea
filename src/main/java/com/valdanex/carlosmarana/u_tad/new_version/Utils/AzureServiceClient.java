/*
 * Lazily creates one process-wide MobileServiceClient for the backend root in Constants.URLAd.
 * Every request goes through ObtainAuthHeader and uses OkHttp clients with custom timeouts, and
 * callers share the client through getInstance.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.http.OkHttpClientFactory;
import com.squareup.okhttp.OkHttpClient;

import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

public class AzureServiceClient {

    private static MobileServiceClient mClient;

    public static MobileServiceClient getInstance(Context context){
        // Only the first successful call builds the client. The context given at that point is
        // kept, and contexts passed to later calls are ignored.
        if (mClient == null) {
            try {
                mClient = new MobileServiceClient(
                        Constants.URLAd,
                        context)
                        .withFilter(new ObtainAuthHeader());

                // Use read and write timeouts of 20s
                mClient.setAndroidHttpClientFactory(new OkHttpClientFactory() {
                    @Override
                    public OkHttpClient createOkHttpClient() {
                        OkHttpClient client = new OkHttpClient();
                        client.setReadTimeout(20, TimeUnit.SECONDS);
                        client.setWriteTimeout(20, TimeUnit.SECONDS);
                        return client;
                    }
                });
            } catch (MalformedURLException e) {
                // On a malformed URL the error is only printed and mClient stays null, so null is
                // returned and the next call tries again.
                e.printStackTrace();
            }
        }
        return mClient;
    }
}
