/*
 * Tests RetrofitClient.Builder. A call factory given to the builder must reach Retrofit unchanged.
 * A cache given with a max-age of 60 must make the client's own OkHttp requests carry
 * "Cache-Control: max-age=60", which a StubServer handler records.
 */
package com.pelrorex.tryfits.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The community layer's HTTP client as its builder sets it up. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Test
    public void usesTheCallFactoryItWasGiven() {
        Call.Factory factory = new OkHttpClient();

        RetrofitClient client = new RetrofitClient.Builder(RuntimeEnvironment.getApplication())
                .baseUrl("http://127.0.0.1/").callFactory(factory).build();

        // assertSame checks identity: the builder must not wrap or copy the factory.
        assertSame(factory, client.getRetrofit().callFactory());
    }

    /** The max-age given with the cache reaches the server on a request. */
    @Test
    public void sendsTheMaxAgeGivenWithTheCache() throws IOException {
        StubServer server = StubServer.start();
        // A one-element array lets the handler pass the header back out of its lambda.
        String[] cacheControl = new String[1];
        server.context("/cached", (HttpExchange exchange) -> {
            cacheControl[0] = exchange.getRequestHeaders().getFirst("Cache-Control");
            // A length of -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test-cache");
            RetrofitClient client = new RetrofitClient.Builder(RuntimeEnvironment.getApplication())
                    .baseUrl(server.baseUrl()).cache(new Cache(dir, 1024 * 1024), 60).build();

            // The request is sent synchronously through the client's OkHttpClient, and the
            // response is closed to release the connection.
            client.getOkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "cached").build()).execute().close();

            assertEquals("max-age=60", cacheControl[0]);
        } finally {
            // Stops the server even when the assertion fails.
            server.stop();
        }
    }
}
