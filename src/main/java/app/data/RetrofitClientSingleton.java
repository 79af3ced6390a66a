/*
 * Holds one Retrofit instance, built when the class loads, that reuses the shared OkHttp client.
 * It parses bodies with Gson and lets interfaces such as CountriesApi return RxJava 2 types.
 */
package app.data;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClientSingleton {
    public static final RetrofitClientSingleton INSTANCE;
    public static final Retrofit retrofit;

    static {
        INSTANCE = new RetrofitClientSingleton();
        retrofit = new Retrofit.Builder()
                // The system property countries.baseUrl, when set, replaces the default host.
                .baseUrl(System.getProperty("countries.baseUrl", "https://restcountries.eu"))
                .client(OkHttpClientSingleton.INSTANCE.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }
}
