/*
 * Robolectric tests that start UnityPlayerActivity, call SDKInterface's static Unity entry points
 * and check only what was logged. Messages to the game object appear under the "Unity" tag as
 * object.method(argument), and each BstSDKManager call appears under "BstSDK". startGame puts the
 * shared singletons back before each test: SDKInterface's isInit and canLogin, SYSDKPlatform's
 * instance, so that a fresh platform is built, and BstSDKManager's three switches. The helpers
 * read the last logged message and parse the JSON inside it.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import com.bstsdk.usrcck.BstSDKManager;
import com.s.plugin.platform.SPlatformApplication;
import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start and Unity's calls, read back from what UnitySendMessage and the SDK stand-in
 * were given.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final BstSDKManager sdk = BstSDKManager.getInstance();
    private ActivityController<UnityPlayerActivity> game;

    @Before
    public void startGame() throws Exception {
        SDKInterface.isInit = false;
        setStatic(SDKInterface.class, "canLogin", true);
        // Null makes the next getInstance build a new SPlatformWrapper, so no login, role or order
        // carries over from an earlier test.
        setStatic(SYSDKPlatform.class, "instance", null);
        sdk.setInitFails(false);
        sdk.setLoginFails(false);
        sdk.setPaid(false);
        // setup runs create, start and resume, so onStart and onResume are logged before any test
        // body runs.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void startHandsTheActivityToTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SPlatformApplication);
        // The application's start is expected as the first "BstSDK" message, ahead of anything the
        // activity triggers.
        assertEquals("BstApp.onCreate", logs("BstSDK").get(0));
        assertSame(game.get(), SDKInterface.getActivity());
        assertSame(game.get(), SYSDK.getInstance().getActivity());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        game.newIntent(new Intent("again")).windowFocusChanged(false).configurationChange(new Configuration())
                .pause().stop().restart();
        // The test shares the activity's package, which makes the protected onActivityResult
        // callable here.
        game.get().onActivityResult(1, 0, null);
        game.get().onRequestPermissionsResult(2, new String[] {"p"}, new int[] {0});
        game.get().onBackPressed();
        game.destroy();
        List<String> calls = new ArrayList<>();
        for (String message : logs("BstSDK")) {
            // Keeps the method name before the first space, so "onNewIntent Intent {...}" counts
            // as onNewIntent.
            calls.add(message.split(" ")[0]);
        }
        // containsAll checks neither order nor repeats; a configuration change is expected under
        // the name BstSDKManager logs for it, onActivityConfigurationChanged.
        assertTrue(calls.toString(), calls.containsAll(List.of("onStart", "onRestart", "onResume", "onPause",
                "onStop", "onDestroy", "onNewIntent", "onActivityResult", "onRequestPermissionsResult",
                "onWindowFocusChanged", "onActivityConfigurationChanged", "onBackPressed")));
    }

    @Test
    public void initAnswersOnInit() throws Exception {
        SDKInterface.Init("game");
        // Init answers at once with exactly one message, and the SDK was given the activity that
        // SDKInterface holds.
        assertEquals(List.of("game.onInit()"), logs("Unity"));
        assertTrue(logs("BstSDK").contains("init " + SDKInterface.getActivity()));
    }

    @Test
    public void failedInitIsReportedAndALaterInitRetries() throws Exception {
        sdk.setInitFails(true);
        SDKInterface.Init("game");
        // An init failure is expected as code 30 with the localized text and ACTION_INIT_FAILURE
        // under "error".
        assertFailure("onInit", "30", "初始化失败", "ACTION_INIT_FAILURE");

        // The failed attempt must not stop a second Init from reaching the SDK again.
        sdk.setInitFails(false);
        SDKInterface.Init("game");
        assertEquals("game.onInit()", last(logs("Unity")));
    }

    @Test
    public void createCustomEventAndDebugReachTheGameObject() throws Exception {
        SDKInterface.OnSDKCreate("game", "{}");
        SDKInterface.OnCustonEvent("share", "done");
        SDKInterface.UnityDebug("hello");
        assertEquals(List.of("game.OnCreateEnd()", "game.OnCustonEvent({\"eventName\":\"share\",\"param\":\"done\"})",
                "game.FromAndroidDebug(hello)"), logs("Unity"));
    }

    @Test
    public void loginSendsUidChannelAndVersion() throws Exception {
        logIn();
        JSONObject login = sent("onLogin");
        // BstSDKManager's login counter is not reset between tests, so the uid's number varies and
        // only its prefix is checked.
        assertTrue(login.getString("uid").startsWith("bst"));
        assertEquals(login.getString("uid"), login.getString("puid"));
        assertEquals("aiyimo", login.getString("channelName"));
        assertEquals("4.7.1", login.getString("sdkVersion"));
        assertTrue(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void loginBeforeInitSucceededOpensOnceInitSucceeds() throws Exception {
        sdk.setInitFails(true);
        SDKInterface.Init("game");
        sdk.setInitFails(false);
        SDKInterface.Login();
        List<String> unity = logs("Unity");
        // Expected log: [0] the failed onInit, [1] onInit() from the init that this Login starts
        // again, [2] onLogin once that init succeeds.
        assertEquals("game.onInit()", unity.get(1));
        assertTrue(unity.get(2).startsWith("game.onLogin({"));
    }

    @Test
    public void failedLoginGivesTheLocalizedText() throws Exception {
        SDKInterface.Init("game");
        sdk.setLoginFails(true);
        SDKInterface.Login();
        assertFailure("onLogin", "11", "登录失败", "ACTION_LOGIN_FAILURE");
        assertFalse(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void logoutLogsInAgainAndSkipsTheGamesNextLogin() throws Exception {
        logIn();
        // Logout(false) is expected to log out and log in again on its own, giving onLogout and
        // then onLogin.
        SDKInterface.Logout(false);
        List<String> unity = logs("Unity");
        assertEquals("game.onLogout()", unity.get(unity.size() - 2));
        assertTrue(last(unity).startsWith("game.onLogin({"));

        // The BstSDK message count before Login: the first Login after that re-login adds none,
        // and the next one shows the login screen again.
        int shown = logs("BstSDK").size();
        SDKInterface.Login();
        assertEquals(shown, logs("BstSDK").size());
        SDKInterface.Login();
        assertEquals("SdkShowLogin", last(logs("BstSDK")));
    }

    @Test
    public void logoutWithoutANewLoginLeavesNoOneLoggedIn() throws Exception {
        logIn();
        sdk.setLoginFails(true);
        SDKInterface.Logout(true);
        assertFalse(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void roleInfoIsUploadedWithItsEvent() throws Exception {
        logIn();
        // roleLevel arrives as a JSON number and still reads 10; the absent serverName and roleId
        // upload as empty, and isNewRole true is expected as eventName=2, false as 1.
        SDKInterface.setRoleInfo("{\"serverId\":\"s1\",\"roleName\":\"Ann\",\"roleLevel\":10,\"isNewRole\":true}");
        String upload = last(logs("BstSDK"));
        assertTrue(upload.contains("serverId=s1, serverName=, roleId=, roleName=Ann, roleLevel=10"));
        assertTrue(upload.endsWith("eventName=2}"));

        SDKInterface.setRoleInfo("{\"roleName\":\"Ann\",\"isNewRole\":false}");
        assertTrue(last(logs("BstSDK")).endsWith("eventName=1}"));
    }

    @Test
    public void levelAndNameChangesReachTheUploads() throws Exception {
        logIn();
        SDKInterface.setRoleInfo("{\"roleName\":\"Ann\",\"roleLevel\":10}");
        SDKInterface.onRoleNameUpdate("Bea");
        // The level comes as the text "12"; the last upload carries both changes, with
        // eventName=3.
        SDKInterface.onRoleLevelUpgrade("12");
        String upload = last(logs("BstSDK"));
        assertTrue(upload.contains("roleName=Bea, roleLevel=12"));
        assertTrue(upload.endsWith("eventName=3}"));
    }

    @Test
    public void unpaidPayFailsWithTheLocalizedText() throws Exception {
        logIn();
        SDKInterface.Pay("{\"orderId\":\"A1\",\"amount\":600,\"goodsId\":\"g1\",\"timestamp\":\"t\",\"sign\":\"s\"}");
        String recharge = last(logs("BstSDK"));
        // The amount 600 reaches the recharge as 600, and count as 1 though the game sends no
        // count; an unpaid recharge is expected as code 21.
        assertTrue(recharge.contains("cpOrderID=A1, amount=600, count=1, goodsID=g1"));
        assertTrue(recharge.endsWith("timestamp=t sign=s"));
        assertFailure("onPay", "21", "支付失败", "ACTION_PAY_FAILURE");
    }

    @Test
    public void paidPayReturnsTheOrder() throws Exception {
        logIn();
        sdk.setPaid(true);
        SDKInterface.Pay("{\"orderId\":\"A1\",\"amount\":600}");
        // A paid order comes back holding only its orderId.
        assertEquals("game.onPay({\"orderId\":\"A1\"})", last(logs("Unity")));
    }

    @Test
    public void malformedPayStillReachesTheSdkWithEmptyFields() throws Exception {
        logIn();
        SDKInterface.Pay("not json");
        assertTrue(last(logs("BstSDK")).contains("cpOrderID=, amount=, count=1"));
    }

    @Test
    public void payAndRoleInfoAreDroppedWhenNotLoggedIn() throws Exception {
        SDKInterface.Init("game");
        SDKInterface.Pay("{\"orderId\":\"A1\"}");
        SDKInterface.setRoleInfo("{\"roleName\":\"Ann\"}");
        // Neither Pay nor setRoleInfo may reach the SDK or the game before a login, so the last
        // BstSDK message is still the init.
        assertEquals("init " + SDKInterface.getActivity(), last(logs("BstSDK")));
        assertEquals(List.of("game.onInit()"), logs("Unity"));
    }

    @Test
    public void exitIsLeftToTheGame() throws Exception {
        SDKInterface.Init("game");
        SDKInterface.Exit();
        assertEquals("game.onExit()", last(logs("Unity")));
    }

    @Test
    public void releasedSdkSendsNothingMore() throws Exception {
        SDKInterface.Init("game");
        SDKInterface.ReleaseSDK();
        SDKInterface.Exit();
        assertEquals(List.of("game.onInit()"), logs("Unity"));
    }

    @Test
    public void antiAddictionAndSuperShopAreNotOffered() throws Exception {
        SDKInterface.Init("game");
        SDKInterface.doAntiAddictionQuery();
        SDKInterface.openSuperShop("5");
        assertEquals(2, logs("SYSDKPlatform").size());
        assertEquals(List.of("game.onInit()"), logs("Unity"));
    }

    private static void logIn() throws Exception {
        SDKInterface.Init("game");
        SDKInterface.Login();
    }

    /**
     * Messages only, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /** The JSON of the last message sent to the game object's method. */
    private static JSONObject sent(String method) throws Exception {
        String message = last(logs("Unity"));
        assertTrue(message, message.startsWith("game." + method + "("));
        // Skips "game." (5 characters), the method and "(": for "game.onPay({...})" the JSON
        // starts at 5 + 6 = 11, and the closing ")" is cut off.
        return new JSONObject(message.substring(method.length() + 6, message.length() - 1));
    }

    private static void assertFailure(String method, String code, String message, String error) throws Exception {
        JSONObject failure = sent(method);
        assertEquals(code, failure.getString("code"));
        assertEquals(message, failure.getString("message"));
        assertEquals(error, failure.getString("error"));
    }

    /**
     * Works for private static fields: set takes null as its target because the field is static,
     * and a final field would throw.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
