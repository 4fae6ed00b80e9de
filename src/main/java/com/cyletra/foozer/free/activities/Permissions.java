/*
 * Thin wrappers that check or request one runtime permission each, fine location or
 * external-storage writing, against a given activity. Request results come back through that
 * activity's onRequestPermissionsResult with the caller's requestCode, so callers pick distinct
 * codes to tell the two apart.
 */
package com.cyletra.foozer.free.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;

public class Permissions {

    public boolean hasLocationPermission(Activity activity) {
        return activity.checkSelfPermission(ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
    }

    public void requestLocationPermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{ACCESS_FINE_LOCATION}, requestCode);
    }

    public boolean hasStoragePermission(Activity activity) {
        return activity.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    public void requestStoragePermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
