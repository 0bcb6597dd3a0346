package io.quaretro.csiro.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Checks and requests runtime permissions. The answer to a request arrives in the activity's
 * onRequestPermissionsResult with the request code from PermissionRequestCode.
 */
public class RunTimePermissionChecker {

    private final Context mContext;

    public RunTimePermissionChecker(Context context) {
        mContext = context;
    }

    /**
     * True when the permission (an Android permission name) is granted to the app.
     */
    public boolean isPermissionGranted(String permission) {
        // Anything other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user for the camera, with request code PermissionRequestCode.CAMERA.
     */
    public void askCameraPermission(FragmentActivity activity) {
        // Returns at once. The user's answer comes later through the activity's callback.
        ActivityCompat.requestPermissions(activity,
                new String[]{RequestPermissionType.CAMERA.permission()},
                PermissionRequestCode.CAMERA.requestCode());
    }

    /**
     * True when a permission request's results grant every permission asked for; an empty result
     * (the request was cancelled) grants nothing.
     */
    public boolean isPermissionAllowed(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal fails the whole request, so {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
