/* Stand-in for XXPermissions (library not served). with(activity).permission(...).request(listener)
   checks the asked runtime permissions; when all are granted the listener hears it at once,
   otherwise a headless PermissionFragment added to the activity asks the system for the missing
   ones and hands the answer to the listener: hasPermission(granted, isAll) when any is granted,
   noPermission(denied, quick) when any is denied. gotoPermissionSettings opens the app's details
   screen in the system settings. */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermission listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // 全部已授予
            listener.hasPermission(Collections.unmodifiableList(new ArrayList<>(mPermissions)), true);
            return;
        }
        PermissionFragment.request(mActivity, mPermissions.toArray(new String[0]),
                missing.toArray(new String[0]), listener);
    }

    /** Opens the system settings screen of this app. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static List<String> asList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
