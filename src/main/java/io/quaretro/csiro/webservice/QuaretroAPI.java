/*
 * Builds and caches one Retrofit client aimed at the feed parser named by FEED_URL. It also
 * defines three service interfaces that all target feed.php: a GET with query parameters, a POST
 * with a SocialModel body, and a POST with a map body. Callers first call getInstance, then
 * getService with one of the interfaces, then enqueue or execute the returned Call. Responses are
 * returned as raw ResponseBody, and enqueued callbacks are delivered on the Android main thread.
 */
package io.quaretro.csiro.webservice;

import android.os.Handler;
import android.os.Looper;

import com.taltetra.ErrorMessage;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.quaretro.csiro.model.SocialModel;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class QuaretroAPI {


    static String appendUrl = "";
    /** Base URL of the feed parser (feed.php); the system property quaretro.feed.url sets it. */
    public static String FEED_URL = System.getProperty("quaretro.feed.url", "https://app.example/parser/");
    /**
     * Records the FEED_URL value this instance was built with. getInstance compares it against the
     * current FEED_URL to decide whether to rebuild.
     */
    private String baseUrl;
    private static QuaretroAPI INSTANCE;
    /**
     * Static but reassigned by every constructor call. It always reflects the most recently built
     * Retrofit, and turns error bodies into ErrorMessage using Gson.
     */
    private static Converter<ResponseBody, ErrorMessage> errorConverter;
    private Retrofit retrofit;

    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder();

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            })
            .build();

    private QuaretroAPI() {
        // The date pattern controls how Gson writes and reads Date fields in bodies. Pretty
        // printing adds whitespace to serialized request bodies.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .setPrettyPrinting()
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl = FEED_URL)
                .client(httpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        errorConverter = retrofit.responseBodyConverter(ErrorMessage.class, new Annotation[0]);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Suppose FEED_URL is
     * changed from A to B after an instance was built for A. The next call sees that baseUrl A
     * differs from B and builds a new instance for B. Services created earlier keep pointing at A.
     */
    public static synchronized QuaretroAPI getInstance() {
        if (INSTANCE == null || !INSTANCE.baseUrl.equals(FEED_URL)) {
            INSTANCE = new QuaretroAPI();
        }
        return INSTANCE;
    }

    /**
     * Each call asks Retrofit to create a new implementation of the given interface, bound to this
     * instance's base URL and client.
     */
    public <T> T getService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Sends the map entries as query parameters on a GET to feed.php, relative to FEED_URL.
     */
    public interface Api {

        @JsonFormat
        @GET("feed.php?")
        Call<ResponseBody> getSocialFeeds
                (@QueryMap Map<String, String> map
                );

    }

    /**
     * POSTs a SocialModel to feed.php, serialized as JSON by the Gson converter.
     */
    public interface Api1 {

        @JsonFormat
        @POST("feed.php")
        Call<ResponseBody> getSocialFeeds
                (@Body SocialModel model
                );

    }

    /**
     * Same endpoint as Api1, but the body is a String map serialized to a JSON object by Gson.
     */
    public interface Api2 {

        @POST("feed.php")
        Call<ResponseBody> getSocialFeeds
                (@Body Map<String, String> model
                );

    }

}
