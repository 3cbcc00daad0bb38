/*
 * Checks how device identity reaches the reports. The OAID is passed to the game and used as
 * act_unique_id when no IMEI is available, and the IMEI is used once READ_PHONE_STATE is granted.
 * Each test either starts with permissions granted or answers the startup permission request
 * through answerPermissions.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 设备标识：OAID 与 IMEI，初始化时的权限申请
 */
public class DeviceIdTest extends SdkTestBase {
    private static final String READ = Manifest.permission.READ_PHONE_STATE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private String deviceOaid() throws Exception {
        // The msg of the latest onResult is itself a JSON string, so it is parsed a second time.
        JSONObject device = new JSONObject(new JSONObject(result("onResult")).getString("msg"));
        return device.getString("oaid");
    }

    /**
     * 用户在系统对话框里回答权限申请
     */
    private void answerPermissions(int readResult, int writeResult) {
        // Results pair up by position: readResult goes with READ and writeResult with WRITE.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{READ, WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{readResult, writeResult});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void oaidReachesGameAndStandsForMissingImei() throws Exception {
        startGame(READ, WRITE);
        String oaid = deviceOaid();
        assertEquals(36, oaid.length());
        assertEquals(oaid, report("Activation", 1).getString("act_unique_id"));
        sdk.createRole(role());
        assertEquals(oaid, report("LoginRole", 1).getString("act_unique_id"));
    }

    @Test
    public void someGrantedReadsImeiOnlyWithPhoneState() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        startGame();
        // Answering the request alone does not change what checkSelfPermission reports, so READ is
        // also granted on the application itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("860000000000001", report("Activation", 1).getString("act_unique_id"));
    }

    @Test
    public void noneGrantedStillReportsActivationWithOaid() throws Exception {
        startGame();
        // Both denied: the activation report is still sent, with the OAID as its unique id.
        answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(deviceOaid(), report("Activation", 1).getString("act_unique_id"));
    }
}
