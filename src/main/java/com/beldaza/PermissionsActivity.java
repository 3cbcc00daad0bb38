/*
 * Asks for a set of runtime permissions in its own Activity and reports back to the caller's
 * onActivityResult under the given request code. The result carries no data, so a partial grant
 * looks the same as a refusal; a caller that needs detail can check again with
 * ZQPermissions.isHasPermission.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldaza.permissions.OnPermission;
import com.beldaza.permissions.ZQPermissions;

import java.util.List;

/**
 * 申请权限的 Activity：全部授予时以 RESULT_OK 结束，否则 RESULT_CANCELED
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "com.beldaza.permissions.EXTRA_PERMISSIONS";

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZQPermissions.with(this).permission(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Partial grant: all is false, so READ granted and WRITE denied still ends with
                // RESULT_CANCELED.
                setResult(all ? RESULT_OK : RESULT_CANCELED);
                finish();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
