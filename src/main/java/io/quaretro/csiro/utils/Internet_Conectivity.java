package io.quaretro.csiro.utils;

import com.taltetra.TalteTraApplication;

/**
 * Tells, without a context at hand, whether the device has a network connection; it asks
 * ConnectivityManager through the application context.
 */
public class Internet_Conectivity {

    public static boolean isConnected() {
        // Answers for the moment of the call only; connectivity may change right after.
        return NetworkUtils.isInternetAvailable(TalteTraApplication.getAppContext());
    }
}
