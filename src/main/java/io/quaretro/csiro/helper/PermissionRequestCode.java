package io.quaretro.csiro.helper;

/**
 * Request codes of the runtime permission requests, so that onRequestPermissionsResult can tell
 * which request answered.
 */
public enum PermissionRequestCode {
    /**
     * 102 must differ from every other request code the receiving activity handles.
     */
    CAMERA(102);

    private final int mRequestCode;

    PermissionRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public int requestCode() {
        return mRequestCode;
    }
}
