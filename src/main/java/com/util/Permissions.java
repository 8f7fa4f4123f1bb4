package com.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Permission checks that work on every API level: before API 23 a permission listed in the
 * manifest is granted at install time.
 */
public class Permissions {
    public static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
