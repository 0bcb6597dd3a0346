package com.taltetra;

import android.content.Context;

/**
 * The id a device registers under.
 */
public class DeviceUtils {

    /**
     * Returns the same value as DUtils.getDeviceId, so the two ids never differ.
     */
    public static String getDeviceID(Context context) {
        return DUtils.getDeviceId(context);
    }
}
