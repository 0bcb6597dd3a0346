package io.quaretro.csiro.scanning;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * Retrofit client of the outside ticket service (StartConRestApi). Its address is the setting
 * "tickets.api.url" (a system property); without it a placeholder host is used.
 */
public class APIClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built on the first call and then reused, so "tickets.api.url" is read only once.
        if (retrofit == null) {
            // Callbacks of enqueued calls run on the main thread, so they may touch views
            // directly.
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tickets.api.url", "https://tickets.example/api/"))
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
