/*
 * Stand-in for the Azure Mobile Apps client library (com.microsoft.windowsazure.mobileservices),
 * which no registry here serves: only the members the app calls. Requests go over HTTP with
 * OkHttp 2 to the backend stand-in (stubs/backend), through the filters in the order they were
 * added, carrying the current user's token as X-ZUMO-AUTH.
 */
package com.microsoft.windowsazure.mobileservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.microsoft.windowsazure.mobileservices.http.OkHttpClientFactory;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilter;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterRequest;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileServiceClient {

    /** Rows are mapped by their @SerializedName fields only. */
    public static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(SerializedName.class) == null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final String appUrl;
    private Context context;
    private final List<ServiceFilter> filters = new ArrayList<>();
    private OkHttpClientFactory clientFactory = OkHttpClient::new;
    private MobileServiceUser currentUser;

    public MobileServiceClient(String appUrl, Context context) throws MalformedURLException {
        this.appUrl = new URL(appUrl).toString();
        this.context = context;
    }

    public MobileServiceClient withFilter(ServiceFilter filter) {
        filters.add(filter);
        return this;
    }

    public void setAndroidHttpClientFactory(OkHttpClientFactory factory) {
        clientFactory = factory;
    }

    /** The activity that login starts the sign-in screen from. */
    public void setContext(Context context) {
        this.context = context;
    }

    public MobileServiceUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MobileServiceUser user) {
        currentUser = user;
    }

    public <E> MobileServiceTable<E> getTable(String name, Class<E> clazz) {
        return new MobileServiceTable<>(this, name, clazz);
    }

    /**
     * Opens the sign-in screen; its result reaches the activity's onActivityResult with
     * requestCode, and by then this client has the signed-in user.
     */
    public void login(MobileServiceAuthenticationProvider provider, String uriScheme, int requestCode,
                      HashMap<String, String> parameters) {
        SignInActivity.client = this;
        ((Activity) context).startActivityForResult(new Intent(context, SignInActivity.class), requestCode);
    }

    /** Sends one request through the filters in order; the last step is the HTTP call. */
    public ListenableFuture<ServiceFilterResponse> request(String method, String path, String content) {
        ServiceFilterRequest request = new ServiceFilterRequest(method, appUrl + path, content);
        if (currentUser != null) {
            request.getHeaders().put("X-ZUMO-AUTH", currentUser.getAuthenticationToken());
        }
        return next(0, request);
    }

    private ListenableFuture<ServiceFilterResponse> next(int index, ServiceFilterRequest request) {
        if (index < filters.size()) {
            return filters.get(index).handleRequest(request, r -> next(index + 1, r));
        }
        SettableFuture<ServiceFilterResponse> result = SettableFuture.create();
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Without content the request goes as GET whatever its method, since OkHttp's builder
        // defaults to GET.
        if (request.getContent() != null) {
            builder.method(request.getMethod(), RequestBody.create(MediaType.parse("application/json"), request.getContent()));
        }
        try {
            // The call runs on the caller's thread and the future is done on return; the library
            // runs its requests in the background.
            Response response = clientFactory.createOkHttpClient().newCall(builder.build()).execute();
            String body = response.body().string();
            // The library fails with MobileServiceException; here refusals and network errors both
            // come as IOException.
            if (response.isSuccessful()) {
                result.set(new ServiceFilterResponse(body));
            } else {
                // A refusal fails the future with the response body as its message.
                result.setException(new IOException(body));
            }
        } catch (IOException e) {
            result.setException(e);
        }
        return result;
    }
}
