package com.bstsdk.usrcck.units;

import org.json.JSONException;

/**
 * Stand-in for the BST SDK's callback interface: the answers the plug-in takes from the SDK.
 */
public interface GCallback {
    void sdk_init_success();

    void sdk_init_fail();

    void sdk_login_success(String uid) throws JSONException;

    void sdk_login_fail(int code, String msg);

    void sdk_logout();

    void show_float_view(String msg);

    void close_sdk_rechargewindow();

    void sdk_recharge_success(String msg);

    void sdk_recharge_fail(int ret, String msg);

    void show_sdk_webview();

    void show_sdk_webview_width(int width);

    void js_create_order_success_callback(String msg);

    void relogin();

    void hide_sdk_loginwindow();

    void exit_app();
}
