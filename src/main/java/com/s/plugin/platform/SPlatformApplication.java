/*
 * Application subclass whose only startup work is the SDK's own onCreate.
 */
package com.s.plugin.platform;

import com.bstsdk.usrcck.BstApp;

public class SPlatformApplication extends BstApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
