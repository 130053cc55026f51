package com.bstsdk.usrcck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;

import java.util.Arrays;

import org.json.JSONException;

/**
 * Stand-in for the BST SDK, a sign-in and billing service that can't be had here. It logs each
 * call with what it was given and answers at once on the callback given to init: init succeeds,
 * the login screen signs in a uid of its own making, logout and change of account log out, and a
 * recharge is unpaid. Only a test's own call may make init or login fail, or a recharge paid.
 */
public class BstSDKManager {
    private static final String TAG = "BstSDK";
    private static final BstSDKManager instance = new BstSDKManager();

    private GCallback callback;
    private int logins;
    private boolean initFails;
    private boolean loginFails;
    private boolean paid;

    public static BstSDKManager getInstance() {
        return instance;
    }

    public void setInitFails(boolean initFails) {
        this.initFails = initFails;
    }

    public void setLoginFails(boolean loginFails) {
        this.loginFails = loginFails;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void init(Activity activity, GCallback callback) {
        Log.i(TAG, "init " + activity);
        this.callback = callback;
        if (initFails) {
            callback.sdk_init_fail();
        } else {
            callback.sdk_init_success();
        }
    }

    public void SdkShowLogin() {
        Log.i(TAG, "SdkShowLogin");
        if (loginFails) {
            callback.sdk_login_fail(-1, "login failed");
            return;
        }
        try {
            callback.sdk_login_success("bst" + (++logins));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void SdkLogout() {
        Log.i(TAG, "SdkLogout");
        callback.sdk_logout();
    }

    public void SdkChangeAccount() {
        Log.i(TAG, "SdkChangeAccount");
        callback.sdk_logout();
    }

    public void SdkShowRecharge(GameRoleData roleData, OrderInfo orderInfo, String timestamp, String sign) {
        Log.i(TAG, "SdkShowRecharge " + roleData + " " + orderInfo + " timestamp=" + timestamp + " sign=" + sign);
        if (paid) {
            callback.sdk_recharge_success("paid");
        } else {
            callback.sdk_recharge_fail(-1, "unpaid");
        }
    }

    public void SdkUploadGameRoleInfo(GameRoleData roleData) {
        Log.i(TAG, "SdkUploadGameRoleInfo " + roleData);
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onActivityConfigurationChanged " + newConfig);
    }
}
