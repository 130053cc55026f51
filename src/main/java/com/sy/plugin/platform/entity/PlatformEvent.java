package com.sy.plugin.platform.entity;

import org.json.JSONObject;

/**
 * A request handed to the channel: its order and everything the game sent with it.
 */
public class PlatformEvent {
    public final String orderId;
    public final JSONObject extras;

    public PlatformEvent(String orderId, JSONObject extras) {
        this.orderId = orderId;
        this.extras = extras;
    }
}
