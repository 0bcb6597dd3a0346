package io.quaretro.csiro;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's Otto event bus. Subscribers are called on the main thread: an event posted from any
 * other thread is handed to the main Looper and posted from there.
 */
public class MainThreadBus extends Bus {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        // On the main thread the event is delivered at once, before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // From any other thread, delivery happens later, in the order the events were posted,
            // and post returns first.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls Bus.post directly and skips the thread check, which would pass anyway
                    // on the main thread.
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
