/*
 * Static helpers that check or request a single permission for an Activity, using the enum
 * constant's name as the permission string and its key as the request code.
 */
package com.belrolio.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsHelper {

    private PermissionsHelper() {
    }

    public static void getPermissions(Activity context, EnumPermissions permissions) {
        // Requests only when the permission is not yet granted; unlike requestPermissions below,
        // an already granted permission leads to no request.
        boolean isGranted = (ContextCompat.checkSelfPermission(context, permissions.getName()) == PackageManager.PERMISSION_GRANTED);
        if (!isGranted) {
            ActivityCompat.requestPermissions(context, new String[]{permissions.getName()},
                    permissions.getKey());
        }
    }

    public static boolean checkPermissions(Activity context, EnumPermissions permissions) {
        return ContextCompat.checkSelfPermission(context, permissions.getName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity context, EnumPermissions permissions) {

        ActivityCompat.requestPermissions(context, new String[]{permissions.getName()},
                permissions.getKey());
    }
}
