/*
 * The answer to a request arrives later in the calling activity's onRequestPermissionsResult under
 * code 201, so callers finish their work there.
 */
package com.bramerel.frame.utills;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Checks the storage read permission, asking for it under request code 201 unless checkOnly.
 */
public class PermissionCheckClass {

    public static boolean isReadPermission(Activity activity, boolean checkOnly) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!checkOnly) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
        }
        // Also false just after a request, because the user's answer is not known yet.
        return false;
    }
}
