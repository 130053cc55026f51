/*
 * Singleton between the game's activity and the platform. UnityPlayerActivity hands it the
 * activity in onCreate and then each lifecycle event, which it passes to the BasePlatform held by
 * SYSDKPlatform. The platform's results come back through callBack to the listener that
 * SYSDKPlatform.setListener stores. release clears the activity and the listener, and results
 * after that are dropped.
 */
package com.sy.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.s.plugin.platform.base.BasePlatform;
import com.sy.core.language.LanguageManager;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.Map;

/**
 * Holds the game's activity and the listener that takes the platform's results, and hands the
 * activity's lifecycle to the platform.
 */
public final class SYSDK {
    private static final SYSDK instance = new SYSDK();

    private Activity activity;
    private SYSDKListener listener;

    public static SYSDK getInstance() {
        return instance;
    }

    /**
     * Null before onCreate and after release.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    // A result with no listener set is dropped.
    public void callBack(int action, Map<String, String> params) {
        if (listener != null) {
            listener.onCallBack(action, params);
        }
    }

    public void release() {
        activity = null;
        // The platform itself is kept; later lifecycle events still reach it through platform().
        listener = null;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        // LanguageManager gets the application context rather than the activity, so it keeps no
        // reference to the activity once the activity is destroyed.
        LanguageManager.getInstance().setContext(activity.getApplicationContext());
    }

    public void onStart() {
        platform().performStart();
    }

    public void onRestart() {
        platform().performRestart();
    }

    public void onResume() {
        platform().performResume();
    }

    public void onPause() {
        platform().performPause();
    }

    public void onStop() {
        platform().performStop();
    }

    public void onDestroy() {
        platform().performDestroy();
    }

    public void onNewIntent(Intent intent) {
        platform().performNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform().performActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform().performRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        platform().performWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform().performConfigurationChanged(newConfig);
    }

    public void onBackPressed() {
        platform().onBackPressed();
    }

    /**
     * The first call creates SYSDKPlatform and its platform; onCreate never calls it, so that
     * happens at the first forwarded event such as onStart, unless the game reached SYSDKPlatform
     * first.
     */
    private static BasePlatform platform() {
        return SYSDKPlatform.getInstance().getPlatform();
    }
}
