/*
 * Requests runtime permissions with a builder: with takes the Activity, permission sets the list,
 * and request either answers at once when all are already granted or adds a headless Fragment that
 * asks the system. That Fragment splits the answer into granted and denied lists, removes itself
 * and calls exactly one of the two OnPermission methods.
 */
package com.beldaza.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：ZQPermissions.with(activity).permission(...).request(callback)
 */
public class ZQPermissions {
    private static final int REQUEST_CODE = 1025;

    private final Activity activity;
    private String[] permissions = new String[0];

    private ZQPermissions(Activity activity) {
        this.activity = activity;
    }

    public static ZQPermissions with(Activity activity) {
        return new ZQPermissions(activity);
    }

    public ZQPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        // With no permissions set the check passes trivially, so hasPermission is called with an
        // empty list and true.
        if (isHasPermission(activity, permissions)) {
            callback.hasPermission(Arrays.asList(permissions), true);
            return;
        }
        // 用无界面的 Fragment 申请，结果回到它的 onRequestPermissionsResult
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        // commitNow attaches the Fragment synchronously, because requestPermissions needs it
        // attached to the Activity.
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {
        private OnPermission callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // Stays false if nothing is denied; a single permanently denied permission makes it
            // true for the whole answer.
            boolean quick = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // 被拒绝且系统不再说明理由：不会再询问
                    quick |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            // commitAllowingStateLoss lets the removal go through even if the Activity has already
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Any grant wins: READ granted and WRITE denied gives hasPermission([READ], false). An
            // empty answer, as from an interrupted request, gives noPermission with an empty list
            // and false.
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            } else {
                callback.noPermission(denied, quick);
            }
        }
    }
}
