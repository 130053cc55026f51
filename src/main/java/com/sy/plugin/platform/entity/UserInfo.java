/*
 * Player uid, "" until BasePlatform.notifyLoginSuccess sets it.
 */
package com.sy.plugin.platform.entity;

public class UserInfo {
    public String playerUid = "";
}
