/*
 * Reads the device's identity from Android settings and build constants; every method takes a
 * Context, but only getDeviceId uses it.
 */
package com.taltetra;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Details of this device, as the analytics calls report them.
 */
public class DUtils {

    public static String getDeviceId(Context context) {
        // The value comes from the secure settings provider through the context's content
        // resolver, which is why a live Context is needed here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName(Context context) {
        return Build.BRAND;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
