/*
 * Lazily created singleton that passes each of the game's calls to one BasePlatform, built with it
 * as an SPlatformWrapper, and answers isLogined from it; two features the channel does not offer
 * only log a line under the "SYSDKPlatform" tag.
 */
package com.sy.framework.platform;

import android.util.Log;

import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.BasePlatform;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * The game's requests, handed to the channel's platform.
 */
public final class SYSDKPlatform {
    private static final String TAG = "SYSDKPlatform";
    private static SYSDKPlatform instance;

    /**
     * Made together with the singleton, so a new instance brings a new platform with no login or
     * order state.
     */
    private final BasePlatform platform = new SPlatformWrapper();

    public static synchronized SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    public BasePlatform getPlatform() {
        return platform;
    }

    public void setListener(SYSDKListener listener) {
        // The listener is stored before init starts, so an init result that the platform reports
        // at once already reaches it.
        SYSDK.getInstance().setListener(listener);
        platform.startInit();
    }

    public void doLogin() {
        platform.login();
    }

    public void doAccountSwitch() {
        platform.logout();
    }

    public boolean isLogined() {
        return platform.isLogined();
    }

    public void doPay(Map<String, String> payExtras) {
        platform.startPay(payExtras);
    }

    public void setRoleInfo(Map<String, String> roleExtras) {
        platform.onRoleLoginEvent(roleExtras);
    }

    public void doExit() {
        platform.requestExit();
    }

    public void onRoleLevelUpgrade(int level) {
        platform.onRoleLevelChanged(level);
    }

    public void onRoleNameUpdate(String roleName) {
        platform.onRoleNameChanged(roleName);
    }

    public void doAntiAddictionQuery() {
        Log.i(TAG, "doAntiAddictionQuery: not offered by " + platform.getChannelName());
    }

    public void doShowSuperStore(int storeId) {
        Log.i(TAG, "doShowSuperStore(" + storeId + "): not offered by " + platform.getChannelName());
    }
}
