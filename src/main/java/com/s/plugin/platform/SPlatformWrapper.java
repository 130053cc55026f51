/*
 * Connects the platform base class to a third-party game SDK reached through the BstSDKManager
 * singleton. Every activity lifecycle, back-press, permission and configuration hook calls super
 * first and then the SDK. Login starts initialization lazily through initSdk(), and its callback
 * object turns SDK results into notify calls for init, login, logout and payment. Role events and
 * payments turn the shared roleInfo and paymentRoleInfo fields into GameRoleData objects, and each
 * call picks its event name.
 */
package com.s.plugin.platform;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;
import com.s.plugin.platform.base.BasePlatform;
import com.sy.plugin.platform.entity.PlatformError;
import com.sy.plugin.platform.entity.PlatformEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class SPlatformWrapper extends BasePlatform {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BstSDKManager.getInstance().onBackPressed();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = super.getExtraParams();

        // Adds the player uid under "puid"; as with any Map put, this replaces a "puid" value
        // already in the super map.
        extraParams.put("puid", userInfo.playerUid);

        return extraParams;
    }

    @Override
    public String getSdkVersion() {
        return "4.7.1";
    }

    @Override
    public String getChannelName() {
        return "aiyimo";
    }

    @Override
    public void onRoleLoginEvent(Map<String, String> roleExtras) {
        super.onRoleLoginEvent(roleExtras);
        // The event name depends on role age: a new role is reported with "2" and any other with
        // "1". A first login with isNewRole true therefore reaches setEventName("2") in
        // uploadRoleInfo.
        if (roleInfo.isNewRole) {
            uploadRoleInfo("2");
        } else {
            uploadRoleInfo("1");
        }
    }

    @Override
    public void onRoleLevelChanged(int level) {
        super.onRoleLevelChanged(level);
        // Every level change reports event name "3", after super has handled the new level.
        uploadRoleInfo("3");
    }

    @Override
    protected void onExitRequested() {
        onExitResult(2);
    }

    @Override
    public void login() {
        super.login();
        // The flag is set before the init check, so a request made while the SDK is uninitialized
        // is still recorded, even though this call shows no login screen.
        loginRequested = true;

        // Without a completed init this only starts initSdk and returns. Repeated calls while init
        // is pending do nothing more, because initSdk returns early while initStarted is set.
        if (!sdkInitialized) {
            initSdk();
            return;
        }

        // 调起登录界面
        BstSDKManager.getInstance().SdkShowLogin();
    }

    @Override
    public void logout() {
        super.logout();
        // 退出登录
        BstSDKManager.getInstance().SdkLogout();
    }

    @Override
    protected void pay(PlatformEvent event) {
        // 角色数据
        GameRoleData roleData = new GameRoleData();
        // Payment reads paymentRoleInfo rather than roleInfo and adds fixed values for party,
        // power, gender, profession and friends. Its event name "2" is the same code
        // uploadRoleInfo sends for a new role.
        roleData.setServerId(paymentRoleInfo.serverId);
        roleData.setServerName(paymentRoleInfo.serverName);
        roleData.setRoleId(paymentRoleInfo.roleId);
        roleData.setRoleName(paymentRoleInfo.roleName);
        roleData.setRoleLevel(String.valueOf(paymentRoleInfo.roleLevel));
        roleData.setRoleBalance(String.valueOf(paymentRoleInfo.roleBalance));
        roleData.setPartyRoleId("1");
        roleData.setRolePower("1"); // 角色权力
        roleData.setVipLevel(String.valueOf(paymentRoleInfo.vipLevel)); // vip等级
        roleData.setRoleGender("男"); // 角色性别
        roleData.setPartyName("1"); // 用户党会名
        roleData.setProfessionId("1"); // 用户职业id
        roleData.setProfession("1"); // 用户职业
        roleData.setFriendList("[]"); // 用户好友列表
        roleData.setEventName("2");

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(event.orderId);
        orderInfo.setAmount(paymentRoleInfo.amount);
        orderInfo.setCount(1);
        orderInfo.setGoodsID(paymentRoleInfo.goodsId);
        orderInfo.setGoodsName(paymentRoleInfo.goodsName);
        orderInfo.setGoodsDesc(paymentRoleInfo.goodsDesc);
        orderInfo.setExtrasParams("[]");

        // Both strings come from the event's extras and fall back to empty strings when a key is
        // absent, so the recharge call still goes out.
        String timestamp = event.extras.optString("timestamp", "");
        String sign = event.extras.optString("sign", "");

        // 调起充值界面
        BstSDKManager.getInstance().SdkShowRecharge(roleData, orderInfo, timestamp, sign);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle hook from here on lets super run first and then hands the same arguments
        // to the SDK singleton.
        super.onActivityResult(requestCode, resultCode, data);
        BstSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BstSDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        BstSDKManager.getInstance().onNewIntent(newIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BstSDKManager.getInstance().onPause();
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BstSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BstSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BstSDKManager.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BstSDKManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BstSDKManager.getInstance().onStop();
    }

    @Override
    protected void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BstSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 屏幕横竖屏切换时,调用此方法
        BstSDKManager.getInstance().onActivityConfigurationChanged(newConfig);
    }

    @Override
    protected void initSdk() {
        // Runs onCreate and init once; only a failed init lets a later call run them again.
        if (initStarted) {
            return;
        }
        initStarted = true;
        // The SDK's onCreate is called with the current activity before init, and both calls take
        // getActivity() at the moment initSdk runs.
        BstSDKManager.getInstance().onCreate(getActivity());
        BstSDKManager.getInstance().init(getActivity(), new GCallback() {

            @Override
            public void sdk_init_success() {
                Log.i("GCallback", "初始化成功");
                // 初始化成功回调
                notifyInitSuccess();
            }

            @Override
            public void sdk_init_fail() {// 初始化失败回调
                Log.i("GCallback", "初始化失败");
                // Clearing the guard is what allows a retry; success leaves it set, so later calls
                // return at once.
                initStarted = false;
                notifyInitFailed(PlatformError.initError("初始化失败"));
            }

            @Override
            public void sdk_login_success(String uid) throws JSONException {
                // 登录回调
                Map<String, String> extras = new HashMap<>();
                // The SDK's uid is the only value passed to the login success notification, under
                // the key "uid".
                extras.put("uid", uid);
                notifyLoginSuccess(extras);
            }

            @Override
            public void sdk_login_fail(int code, String msg) {// 登录失败回调
                // The SDK's code and message are dropped, and every failure maps to the same
                // generic login error.
                notifyLoginFailed(PlatformError.loginError());
            }

            @Override
            public void sdk_logout() {
                // 退出登录回调
                notifyLogout();
                // After the logout is reported, login() runs again at once, which sets
                // loginRequested and shows the login screen when sdkInitialized is true.
                login();
            }

            @Override
            public void show_float_view(String msg) {
            }

            @Override
            public void close_sdk_rechargewindow() {
                // 关闭充值界面
            }

            @Override
            public void sdk_recharge_success(String msg) {
                // 充值成功回调
                notifyPaySuccess();
            }

            @Override
            public void sdk_recharge_fail(int ret, String msg) {
                // 充值失败回调
                notifyPayFailed(PlatformError.payError());
            }

            @Override
            public void show_sdk_webview() {
            }

            @Override
            public void show_sdk_webview_width(int width) {
            }

            @Override
            public void js_create_order_success_callback(String msg) {
                // 创建订单成功回调
            }

            // An account switch requested by the SDK goes straight back to it as SdkChangeAccount,
            // and the platform gets no notification.
            @Override
            public void relogin() {
                // 切换账号
                BstSDKManager.getInstance().SdkChangeAccount();
            }

            @Override
            public void hide_sdk_loginwindow() {
            }

            @Override
            public void exit_app() {
            }
        });
    }

    private void uploadRoleInfo(String uploadType) {
        // 上报角色数据
        GameRoleData roleData = new GameRoleData();
        // Role reports read the current roleInfo. Unlike the payment role data, they use "0" for
        // party role id and power and "无" for profession.
        roleData.setServerId(roleInfo.serverId);
        roleData.setServerName(roleInfo.serverName);
        roleData.setRoleId(roleInfo.roleId);
        roleData.setRoleName(roleInfo.roleName);
        roleData.setRoleLevel(String.valueOf(roleInfo.roleLevel));
        roleData.setRoleBalance(String.valueOf(roleInfo.roleBalance));
        roleData.setPartyRoleId("0");
        roleData.setRolePower("0");
        roleData.setVipLevel(String.valueOf(roleInfo.vipLevel));
        roleData.setRoleGender("男"); // 角色性别
        roleData.setPartyName("1");
        roleData.setProfessionId("1"); // 用户职业id
        roleData.setProfession("无"); // 用户职业
        roleData.setFriendList("[]"); // 用户好友列表
        // uploadType becomes the event name, so the role event handlers choose among "1", "2" and
        // "3".
        roleData.setEventName(uploadType);
        BstSDKManager.getInstance().SdkUploadGameRoleInfo(roleData);
    }
}
