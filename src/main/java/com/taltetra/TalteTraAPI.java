/*
 * Builds one Retrofit instance around its own OkHttpClient and hands out typed service proxies
 * from it. getInstance caches that instance per base URL and rebuilds it, with a fresh
 * OkHttpClient, once TalteTraApplication.INSTANCE_URL no longer equals the cached one. The
 * interceptor reads the static key and token each time a request is sent, so a token stored after
 * the client was built is still attached.
 */
package com.taltetra;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the TalteTra backend at TalteTraApplication.INSTANCE_URL. Each request
 * carries the API key and, once signed in, the session token. Callbacks run on the main thread.
 */
public class TalteTraAPI {

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static TalteTraAPI INSTANCE;
    private final String baseUrl;
    private final Retrofit retrofit;

    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .header("X-DreamFactory-Api-Key", TalteTraApplication.API_KEY);
                    // An empty or null token leaves the session header out, so signed-out calls
                    // carry only the key header.
                    if (!TextUtils.isEmpty(TalteTraApplication.SESSION_TOKEN)) {
                        requestBuilder.header("X-DreamFactory-Session-Token", TalteTraApplication.SESSION_TOKEN);
                    }
                    return chain.proceed(requestBuilder.build());
                }
            })
            .build();

    private TalteTraAPI(String baseUrl) {
        this.baseUrl = baseUrl;
        Gson gson = new GsonBuilder().create();
        Handler mainThread = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The client for the current INSTANCE_URL; a new one once the URL has changed.
     */
    public static synchronized TalteTraAPI getInstance() {
        // Compared with equals, so only a changed URL string replaces the cached instance; the old
        // instance is dropped, not closed.
        if (INSTANCE == null || !INSTANCE.baseUrl.equals(TalteTraApplication.INSTANCE_URL)) {
            INSTANCE = new TalteTraAPI(TalteTraApplication.INSTANCE_URL);
        }
        return INSTANCE;
    }

    public <T> T getService(Class<T> serviceClass) {
        // Creates a new proxy on each call, bound to this instance's base URL and interceptor.
        return retrofit.create(serviceClass);
    }
}
