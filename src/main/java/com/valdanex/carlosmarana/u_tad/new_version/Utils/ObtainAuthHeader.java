/*
 * Acts as a mobile services request filter. For each outgoing request it records the X-ZUMO-AUTH
 * header value in a static field, forwards the request to the next filter and mirrors that
 * filter's outcome into its own future. getZumoAuth gives the rest of the app the last recorded
 * value, which is null until a recording run has happened.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.microsoft.windowsazure.mobileservices.http.NextServiceFilterCallback;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilter;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterRequest;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;

public class ObtainAuthHeader implements ServiceFilter {

    private static String zumoAuth;
    /**
     * Each filter instance creates its own LoginActivity object, used here only to call
     * runOnUiThread.
     */
    private LoginActivity loginActivityController = new LoginActivity();

    @Override
    public ListenableFuture<ServiceFilterResponse> handleRequest(final ServiceFilterRequest request,
                                                                 final NextServiceFilterCallback nextServiceFilterCallback) {
        // Store the auth header and pass the request on to the next filter
        final SettableFuture<ServiceFilterResponse> resultFuture = SettableFuture.create();

        // The header read runs in a Runnable passed to runOnUiThread rather than directly on the
        // calling thread. It overwrites zumoAuth on every request with whatever the headers hold
        // under that name.
        loginActivityController.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                zumoAuth = request.getHeaders().get(Constants.Auth);
            }
        });

        ListenableFuture<ServiceFilterResponse> future = nextServiceFilterCallback.onNext(request);

        // Success sets the response and failure sets the exception, so whoever waits on
        // resultFuture sees the same outcome as the downstream call.
        Futures.addCallback(future, new FutureCallback<ServiceFilterResponse>() {
            @Override
            public void onFailure(Throwable e) {
                resultFuture.setException(e);
            }

            @Override
            public void onSuccess(ServiceFilterResponse response) {
                resultFuture.set(response);
            }
        });

        return resultFuture;
    }

    public static String getZumoAuth() {
        return zumoAuth;
    }
}
