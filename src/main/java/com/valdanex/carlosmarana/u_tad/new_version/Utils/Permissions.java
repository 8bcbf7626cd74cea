/*
 * Requests the app's runtime permissions through PermissionHelper. checkPermissions creates a
 * helper for the activity with seven permissions and request code 100, keeps it in a static field
 * reachable through getPermissionHelper, and starts the request. Grant and denial only log; a
 * system denial also opens the app's settings screen.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.master.permissionhelper.PermissionHelper;

public class Permissions {

    private static PermissionHelper permissionHelper;

    /**
     * Returns null until checkPermissions or setPermissionHelper has stored a helper; each
     * checkPermissions call replaces it.
     */
    public static PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    /**
     * An instance method, yet it writes the shared static field, so the value seen by
     * getPermissionHelper changes for every caller.
     */
    public void setPermissionHelper(PermissionHelper permissionHelper) {
        Permissions.permissionHelper = permissionHelper;
    }

    public static void checkPermissions(final Activity activity){
        permissionHelper = new PermissionHelper(activity,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE},
                100);


        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Log.d(Constants.TAG, "onPermissionGranted() called");
            }

            @Override
            public void onPermissionDenied() {
                Log.d(Constants.TAG, "onPermissionDenied() called");

            }

            @Override
            public void onPermissionDeniedBySystem() {
                Log.d(Constants.TAG, "onPermissionDeniedBySystem() called");
                // Uses the helper stored above to open the app details screen, where the user can
                // grant the blocked permissions by hand.
                permissionHelper.openAppDetailsActivity();

            }
        });
    }
}
