/*
 * Reads a role from the game's string map: absent texts become "", absent or non-numeric numbers
 * become 0, and isNewRole is true only for "true" in any letter case.
 */
package com.sy.plugin.platform.entity;

import java.util.Map;

/**
 * The game's role as the game reports it. Absent keys leave a text empty and a number 0.
 */
public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int roleBalance;
    public int vipLevel;
    public boolean isNewRole;

    public RoleInfo(Map<String, String> extras) {
        // getOrDefault fills only absent keys, so a key mapped to null leaves the field null.
        serverId = extras.getOrDefault("serverId", "");
        serverName = extras.getOrDefault("serverName", "");
        roleId = extras.getOrDefault("roleId", "");
        roleName = extras.getOrDefault("roleName", "");
        roleLevel = number(extras, "roleLevel");
        roleBalance = number(extras, "roleBalance");
        vipLevel = number(extras, "vipLevel");
        isNewRole = Boolean.parseBoolean(extras.get("isNewRole"));
    }

    /**
     * "10" gives 10; "10.5" or "ten" gives 0.
     */
    private static int number(Map<String, String> extras, String key) {
        try {
            return Integer.parseInt(extras.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
