package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for Fabric's AsyncTask (io.fabric.sdk.android, not served by any registry): the app's
 * background loaders extend it and run on {@link #THREAD_POOL_EXECUTOR}, so it hands everything on
 * to {@link android.os.AsyncTask}.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
