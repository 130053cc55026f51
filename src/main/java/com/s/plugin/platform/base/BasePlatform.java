/*
 * Carries the game's requests to a channel SDK and the channel's answers back. SYSDKPlatform calls
 * the public methods: startInit, startPay and requestExit record what they need and run the
 * abstract hooks a subclass implements, and the role methods keep the role. The subclass reports
 * the channel's answers through the protected notify methods, which update the login state and
 * send a numbered action with string params to SYSDK.callBack. A login asked for before init
 * succeeded is held in loginRequested and opened by notifyInitSuccess. The final perform methods
 * hand the activity's lifecycle to on hooks that do nothing unless overridden.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.sy.core.entity.ErrorResult;
import com.sy.framework.SYSDK;
import com.sy.plugin.platform.entity.PaymentRoleInfo;
import com.sy.plugin.platform.entity.PlatformEvent;
import com.sy.plugin.platform.entity.RoleInfo;
import com.sy.plugin.platform.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A channel's platform: the framework hands it the game's requests, and it reports the channel's
 * answers to the framework's listener.
 */
public abstract class BasePlatform {
    /**
     * In this class only notifyLoginSuccess writes playerUid, and notifyLogout leaves it alone, so
     * the last uid outlives a logout.
     */
    protected final UserInfo userInfo = new UserInfo();
    /**
     * Built from an empty map, so until the game reports a role every text is "" and every number
     * 0; onRoleLoginEvent replaces it, while the level and name changes edit it in place.
     */
    protected RoleInfo roleInfo = new RoleInfo(new HashMap<>());
    protected PaymentRoleInfo paymentRoleInfo = new PaymentRoleInfo(new HashMap<>());
    // A login asked for before init succeeded; notifyInitSuccess opens it.
    protected boolean loginRequested;
    protected boolean sdkInitialized;
    protected boolean initStarted;
    /**
     * True after notifyLoginSuccess and false after notifyLogout; a failed login leaves it as it
     * was.
     */
    private boolean logined;
    /**
     * Written by each startPay and read by notifyPaySuccess, so a success reports the latest
     * order; it is null before any payment.
     */
    private String payingOrderId;

    protected abstract void initSdk();

    protected abstract void pay(PlatformEvent event);

    protected abstract void onExitRequested();

    public abstract String getSdkVersion();

    public abstract String getChannelName();

    protected Activity getActivity() {
        return SYSDK.getInstance().getActivity();
    }

    public boolean isLogined() {
        return logined;
    }

    public void login() {
    }

    public void logout() {
    }

    public void onBackPressed() {
    }

    /**
     * Put over the login extras in notifyLoginSuccess, so a "channelName" or "sdkVersion" sent by
     * the channel is replaced by these.
     */
    protected Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channelName", getChannelName());
        params.put("sdkVersion", getSdkVersion());
        return params;
    }

    /**
     * Replaces the whole role, so a level or name set earlier through onRoleLevelChanged or
     * onRoleNameChanged is lost.
     */
    public void onRoleLoginEvent(Map<String, String> roleExtras) {
        roleInfo = new RoleInfo(roleExtras);
    }

    public void onRoleLevelChanged(int level) {
        roleInfo.roleLevel = level;
    }

    public void onRoleNameChanged(String roleName) {
        roleInfo.roleName = roleName;
    }

    public final void startInit() {
        initSdk();
    }

    public final void startPay(Map<String, String> payExtras) {
        paymentRoleInfo = new PaymentRoleInfo(payExtras);
        // An absent "orderId" gives an empty one; the JSON holds every entry of payExtras as a
        // string.
        PlatformEvent event = new PlatformEvent(payExtras.getOrDefault("orderId", ""), new JSONObject(payExtras));
        // Stored before pay runs, so that a success the subclass reports from inside pay already
        // finds this order.
        payingOrderId = event.orderId;
        pay(event);
    }

    public final void requestExit() {
        onExitRequested();
    }

    protected void notifyInitSuccess() {
        sdkInitialized = true;
        callBack(1, new HashMap<>());
        // The listener hears action 1 before the held login starts; loginRequested stays set until
        // the login's own result clears it.
        if (loginRequested) {
            login();
        }
    }

    protected void notifyInitFailed(ErrorResult error) {
        callBack(2, params(error));
    }

    protected void notifyLoginSuccess(Map<String, String> extras) {
        loginRequested = false;
        logined = true;
        userInfo.playerUid = extras.get("uid");
        Map<String, String> params = new HashMap<>(extras);
        // Copies extras so the caller's map is not changed; {"uid":"u1"} is sent under action 3 as
        // uid, channelName and sdkVersion.
        params.putAll(getExtraParams());
        callBack(3, params);
    }

    protected void notifyLoginFailed(ErrorResult error) {
        // Cleared so that a later notifyInitSuccess does not open the login again.
        loginRequested = false;
        callBack(4, params(error));
    }

    protected void notifyLogout() {
        logined = false;
        callBack(5, new HashMap<>());
    }

    protected void notifyPaySuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", payingOrderId);
        callBack(7, params);
    }

    protected void notifyPayFailed(ErrorResult error) {
        callBack(8, params(error));
    }

    /**
     * 1: the channel confirmed the exit; 2: the exit is left to the game.
     */
    protected void onExitResult(int result) {
        // Any result other than 1, not only 2, gives action 10.
        callBack(result == 1 ? 9 : 10, new HashMap<>());
    }

    /**
     * ErrorResult(30, "x") gives {"code":"30","message":"x"}; a null message is put as null.
     */
    private static Map<String, String> params(ErrorResult error) {
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(error.code));
        params.put("message", error.message);
        return params;
    }

    private static void callBack(int action, Map<String, String> params) {
        SYSDK.getInstance().callBack(action, params);
    }

    // The activity's lifecycle, handed on by SYSDK through the perform entries.

    protected void onStart() {
    }

    protected void onRestart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onNewIntent(Intent newIntent) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    public final void performStart() {
        onStart();
    }

    public final void performRestart() {
        onRestart();
    }

    public final void performResume() {
        onResume();
    }

    public final void performPause() {
        onPause();
    }

    public final void performStop() {
        onStop();
    }

    public final void performDestroy() {
        onDestroy();
    }

    public final void performNewIntent(Intent newIntent) {
        onNewIntent(newIntent);
    }

    public final void performActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public final void performRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void performWindowFocusChanged(boolean hasFocus) {
        onWindowFocusChanged(hasFocus);
    }

    public final void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }
}
