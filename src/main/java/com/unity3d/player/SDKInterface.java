/*
 * Bridges static calls from a Unity game to SYSDKPlatform, and sends platform results back to one
 * named Unity game object through UnitySendMessage, found by reflection. Init should run first: it
 * records the target object name and registers sysdkListener. The listener turns numeric action
 * codes into Unity method names and adds an "error" field on failures. Pay and setRoleInfo parse a
 * JSON string into the shared tempMap before handing it on. The isInit and canLogin flags are
 * static state shared between these calls and the listener.
 */
package com.unity3d.player;

import android.app.Activity;

import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface {
    /**
     * Receives every message sent through callUnity; it stays null until Init or OnSDKCreate sets
     * it.
     */
    static String gameObjectName;
    /**
     * Guards listener registration; the init-failure callback (action 2) clears it so a later Init
     * can register again.
     */
    static boolean isInit = false;

    /**
     * A repeat call while isInit is true returns early, so it also keeps the old gameObjectName.
     */
    public static void Init(String gameObjectName) throws JSONException {
        if (isInit)
            return;

        isInit = true;
        SDKInterface.gameObjectName = gameObjectName;
        SYSDKPlatform.getInstance().setListener(sysdkListener);
    }

    /**
     * The param argument is ignored; this replaces the target object name even after Init has set
     * one.
     */
    public static void OnSDKCreate(String gameObjectName, String param) throws JSONException {
        SDKInterface.gameObjectName = gameObjectName;
        callUnity(gameObjectName, "OnCreateEnd", "");
    }

    /**
     * If a put fails, the error is only printed and the event is still sent with whatever fields
     * were added.
     */
    static void OnCustonEvent(String eventName, String param) {
        JSONObject temp = new JSONObject();
        try {
            temp.put("eventName", eventName);
            temp.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callUnity(gameObjectName, "OnCustonEvent", temp.toString());
    }

    public static void Login() {
        // After an account switch the next login request is skipped once
        if (!canLogin) {
            canLogin = true;
            return;
        }
        SYSDKPlatform.getInstance().doLogin();
    }

    /**
     * upLoadRole is ignored; every call just requests an account switch.
     */
    public static void Logout(boolean upLoadRole) {
        SYSDKPlatform.getInstance().doAccountSwitch();
    }

    /**
     * Requests made before login are dropped without any callback. Malformed JSON becomes an empty
     * object, so doPay then receives an empty map.
     */
    static void Pay(String str) throws JSONException {
        if (!SYSDKPlatform.getInstance().isLogined())
            return;
        JSONObject data = ToJSON(str);
        SYSDKPlatform.getInstance().doPay(ToMap(data));
    }

    static void setRoleInfo(String str) throws JSONException {
        if (!SYSDKPlatform.getInstance().isLogined()) return;

        JSONObject data = ToJSON(str);
        SYSDKPlatform.getInstance().setRoleInfo(ToMap(data));
    }

    public static void Exit() {
        SYSDKPlatform.getInstance().doExit();
    }

    /**
     * Integer.parseInt throws NumberFormatException if level is not an integer.
     */
    public static void onRoleLevelUpgrade(String level) {
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(Integer.parseInt(level));
    }

    public static void onRoleNameUpdate(String roleName) {
        SYSDKPlatform.getInstance().onRoleNameUpdate(roleName);
    }

    /**
     * UserCenter and the methods below it down to openPage have empty bodies, so calling them does
     * nothing.
     */
    public static void UserCenter() {
    }

    public static void ShowNotification(String id) {
    }

    public static void ReleaseSDK() {
        SYSDK.getInstance().release();
    }

    public static void doAntiAddictionQuery() {
        SYSDKPlatform.getInstance().doAntiAddictionQuery();
    }

    public static void GetExtend(String id) {
    }

    public static void openSuperShop(String str) {
        // Integer.parseInt throws NumberFormatException if str is not an integer.
        SYSDKPlatform.getInstance().doShowSuperStore(Integer.parseInt(str));
    }

    public static void CheckNewReply() {
    }

    public static void ShowLanguage(String language) {
    }

    public static void taUserSet(String message) {
    }

    public static void taUserSetOnce(String message) {
    }

    public static void taEvent(String eventId, String properties) {
    }

    public static void taUserUnSet(String message) {
    }

    public static void taLogin(String message) {
    }


    public static void openPage(String url, String urlType) {
    }

    /**
     * GetAppId and the getters below it always return an empty string.
     */
    public static String GetAppId() {
        return "";
    }

    public static String GetChannelId() {
        return "";
    }

    public static String GetBBPresetProperties() {
        return "";
    }

    public static String GetDeviceLevel() {
        return "";
    }

    /**
     * Cleared by listener action 5 and set back by the next Login call.
     */
    private static boolean canLogin = true;

    static Map<String, String> tempMap = new HashMap<>();

    /**
     * A parse failure is printed and yields an empty object instead of throwing, so callers go on
     * with no fields.
     */
    static JSONObject ToJSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * A null map yields an empty object. A pair that put rejects is logged and skipped, and the
     * remaining pairs are still added.
     */
    static JSONObject ToJSON(Map<String, String> mapData) {
        JSONObject jsonObject = new JSONObject();

        if (mapData == null)
            return jsonObject;

        for (Map.Entry<String, String> pair : mapData.entrySet()) {
            try {
                jsonObject.put(pair.getKey(), pair.getValue());
            } catch (JSONException e) {
                // 处理异常，例如打印错误信息
                System.err.println("Error inserting key-value pair into JSONObject: key=" +
                        pair.getKey() + ", value=" + pair.getValue());
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    static Map<String, String> ToMap(JSONObject jsonObject) throws JSONException {
        // Each call clears and refills the same shared map, so a map returned earlier changes on
        // the next call. Every value is kept as its string form: {"id":"a","amount":6} yields
        // id=a and amount=6.
        tempMap.clear();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // Nested objects and arrays are stored as their JSON text, and a JSON null becomes the
            // string "null".
            tempMap.put(key, value.toString());
        }
        return tempMap;
    }

    static void UnityDebug(String message) {
        callUnity(gameObjectName, "FromAndroidDebug", message);
    }

    static Activity getActivity() {
        return UnityPlayerActivity.instance;
    }

    // Calls UnityPlayer.UnitySendMessage via reflection; returns false if it is unavailable
    static boolean callUnity(String gameObjectName, String method, String str) {
        try {
            // The lookup runs on every call. UnitySendMessage is static, so invoke ignores the c
            // argument. An exception thrown inside UnitySendMessage arrives wrapped in
            // InvocationTargetException and is also reported as false.
            Class c = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            m.invoke(c, gameObjectName, method, str);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            return false;
        }
    }

    public static SYSDKListener sysdkListener = new SYSDKListener() {

        @Override
        public void onCallBack(int action, Map<String, String> params) {
            // The callback params are converted before the switch, so failure messages carry those
            // fields plus the added "error" key.
            JSONObject temp = ToJSON(params);
            try {
                switch (action) {
                    case 1:
                        callUnity(gameObjectName, "onInit", "");
                        break;
                    case 2:
                        // Resetting the flag lets a later Init register the listener again after a
                        // failed initialization.
                        isInit = false;
                        temp.put("error", "ACTION_INIT_FAILURE");
                        callUnity(gameObjectName, "onInit", temp.toString());
                        break;
                    case 3:
                        callUnity(gameObjectName, "onLogin", temp.toString());
                        break;
                    case 4:
                        temp.put("error", "ACTION_LOGIN_FAILURE");
                        callUnity(gameObjectName, "onLogin", temp.toString());
                        break;
                    case 5:
                        // This arms the one-time skip in Login, so the next Login call after this
                        // callback does not start a login.
                        canLogin = false;
                        callUnity(gameObjectName, "onLogout", "");
                        break;
                    case 6:
                        temp.put("error", "ACTION_ACCOUNTSWITCH_FAILURE");
                        callUnity(gameObjectName, "onLogout", temp.toString());
                        break;
                    case 7:
                        callUnity(gameObjectName, "onPay", temp.toString());
                        break;
                    case 8:
                        temp.put("error", "ACTION_PAY_FAILURE");
                        callUnity(gameObjectName, "onPay", temp.toString());
                        break;
                    // Actions 9 and 10 both send onExit with an empty payload, so their params are
                    // not forwarded; codes outside 1 to 10 match no case and send nothing.
                    case 9:
                        callUnity(gameObjectName, "onExit", "");
                        break;
                    case 10:
                        callUnity(gameObjectName, "onExit", "");
                        break;
                }
            } catch (JSONException e) {
                // A JSONException from adding the "error" field is rethrown unchecked, so Unity
                // receives no message for that action.
                throw new RuntimeException(e);
            }

        }
    };
}
