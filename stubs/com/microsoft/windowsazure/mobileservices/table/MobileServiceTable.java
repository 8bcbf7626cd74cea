/*
 * Stand-in for the Azure Mobile Apps client library (see MobileServiceClient): one backend table,
 * its rows mapped with Gson by their @SerializedName fields.
 */
package com.microsoft.windowsazure.mobileservices.table;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MobileServiceTable<E> {

    private final MobileServiceClient client;
    private final String name;
    private final Class<E> clazz;

    public MobileServiceTable(MobileServiceClient client, String name, Class<E> clazz) {
        this.client = client;
        this.name = name;
        this.clazz = clazz;
    }

    public Query where() {
        return new Query();
    }

    public ListenableFuture<E> insert(E item) {
        return send("POST", "/tables/" + name, item);
    }

    /** Updates the row with the item's id. */
    public ListenableFuture<E> update(E item) {
        JsonElement id = MobileServiceClient.GSON.toJsonTree(item).getAsJsonObject().get("id");
        return send("PATCH", "/tables/" + name + "/" + (id == null ? "" : id.getAsString()), item);
    }

    private ListenableFuture<E> send(String method, String path, E item) {
        return Futures.transform(client.request(method, path, MobileServiceClient.GSON.toJson(item)),
                response -> MobileServiceClient.GSON.fromJson(response.getContent(), clazz), MoreExecutors.directExecutor());
    }

    /** The rows where one field equals a value. */
    public class Query {

        private String field;

        public Query field(String field) {
            this.field = field;
            return this;
        }

        public Query eq(Object value) {
            try {
                // One field=value pair is sent, not the OData $filter the library builds; a later
                // field() call replaces it.
                this.field = field + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public ListenableFuture<List<E>> execute() {
            return Futures.transform(client.request("GET", "/tables/" + name + "?" + field, null),
                    response -> MobileServiceClient.GSON.fromJson(response.getContent(),
                            TypeToken.getParameterized(List.class, clazz).getType()),
                    MoreExecutors.directExecutor());
        }
    }
}
