/*
 * Passes each lifecycle callback to the SYSDK singleton after the matching super call and keeps
 * itself in the static instance field; the back key is the one callback that skips super.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sy.framework.SYSDK;

/**
 * The game's activity: it hands itself and its lifecycle to the SDK. The Unity view is the
 * engine's.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Set in onCreate and never cleared here, so it still points at this activity after onDestroy.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // SYSDK.onCreate runs before any other SDK call from this class, so the activity is
        // already set when onStart first reaches the platform.
        SYSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        // Activity throws SuperNotCalledException when the super call of a core lifecycle method
        // such as onStart is skipped.
        super.onStart();
        SYSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SYSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SYSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SYSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SYSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SYSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super does not call setIntent, so getIntent still gives the launching intent after this.
        super.onNewIntent(intent);
        SYSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SYSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SYSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SYSDK.getInstance().onConfigurationChanged(newConfig);
    }

    // The back key goes to the SDK; the game leaves through Exit().
    @Override
    public void onBackPressed() {
        // Without super, the default back handling never runs.
        SYSDK.getInstance().onBackPressed();
    }
}
