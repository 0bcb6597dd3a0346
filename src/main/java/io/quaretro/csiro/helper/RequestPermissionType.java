package io.quaretro.csiro.helper;

import android.Manifest;

/**
 * The runtime permissions the app asks for, each with its Android permission name.
 */
public enum RequestPermissionType {
    /**
     * permission() gives the Manifest name, the form that checkSelfPermission and
     * requestPermissions take.
     */
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String mPermission;

    RequestPermissionType(String permission) {
        mPermission = permission;
    }

    public String permission() {
        return mPermission;
    }
}
