package com.bstsdk.usrcck;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the BST SDK's application class: it logs its start and does no other work.
 */
public class BstApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("BstSDK", "BstApp.onCreate");
    }
}
