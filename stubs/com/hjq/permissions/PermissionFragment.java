/* Part of the XXPermissions stand-in (library not served): a headless fragment added to the asking
   activity. It asks the system for the missing permissions with Fragment.requestPermissions, gets
   the answer in its own onRequestPermissionsResult (the activity needs no change), tells the
   listener and removes itself. */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final String ALL = "all_permissions";
    private static final String MISSING = "missing_permissions";
    private static final int REQUEST_CODE = 0x50;

    private OnPermission mListener;
    private boolean mRequested;

    static void request(Activity activity, String[] all, String[] missing, OnPermission listener) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(ALL, all);
        args.putStringArray(MISSING, missing);
        fragment.setArguments(args);
        fragment.mListener = listener;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName() + "@" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后的实例没有监听，直接移除
        if (mListener == null) {
            remove();
            return;
        }
        if (!mRequested) {
            mRequested = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(getArguments().getStringArray(MISSING), REQUEST_CODE);
            } else {
                // 6.0 以下安装时已决定，没有授予的就是拒绝
                String[] missing = getArguments().getStringArray(MISSING);
                int[] results = new int[missing.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = PackageManager.PERMISSION_DENIED;
                }
                onRequestPermissionsResult(REQUEST_CODE, missing, results);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        OnPermission listener = mListener;
        mListener = null;

        List<String> denied = new ArrayList<>();
        String[] missing = getArguments().getStringArray(MISSING);
        for (String permission : missing) {
            int index = indexOf(permissions, permission);
            // 没有答复的（如请求被取消）按拒绝处理
            if (index < 0 || index >= grantResults.length
                    || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        List<String> granted = XXPermissions.asList(getArguments().getStringArray(ALL));
        granted.removeAll(denied);

        boolean quick = false;
        Activity activity = getActivity();
        if (!denied.isEmpty() && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 拒绝后系统不再弹出说明的，视为永久拒绝
            quick = true;
            for (String permission : denied) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    quick = false;
                    break;
                }
            }
        }
        remove();

        if (!granted.isEmpty()) {
            listener.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            listener.noPermission(denied, quick);
        }
    }

    private static int indexOf(String[] array, String value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    private void remove() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
