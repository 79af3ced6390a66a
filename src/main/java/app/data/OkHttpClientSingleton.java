/*
 * Holds one shared OkHttp client, built once when the class loads, that sends each request through
 * RequestInterceptor. It uses 20-second connect and write timeouts and a 30-second read timeout.
 */
package app.data;

import app.data.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientSingleton {
    public static final OkHttpClientSingleton INSTANCE;
    public static final OkHttpClient client;

    static {
        INSTANCE = new OkHttpClientSingleton();
        client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    public final OkHttpClient getOkHttpClient() {
        return client;
    }
}
