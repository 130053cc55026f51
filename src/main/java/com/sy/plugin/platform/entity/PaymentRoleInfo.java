package com.sy.plugin.platform.entity;

import java.util.Map;

/**
 * The paying role and what it buys. Absent keys leave a text empty.
 */
public class PaymentRoleInfo extends RoleInfo {
    public String amount;
    public String goodsId;
    public String goodsName;
    public String goodsDesc;

    public PaymentRoleInfo(Map<String, String> extras) {
        super(extras);
        amount = extras.getOrDefault("amount", "");
        goodsId = extras.getOrDefault("goodsId", "");
        goodsName = extras.getOrDefault("goodsName", "");
        goodsDesc = extras.getOrDefault("goodsDesc", "");
    }
}
