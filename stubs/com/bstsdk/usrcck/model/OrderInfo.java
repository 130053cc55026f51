package com.bstsdk.usrcck.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the BST SDK's order: it keeps what the setters are given, so the SDK stand-in
 * can log it.
 */
public class OrderInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setCpOrderID(String cpOrderID) {
        values.put("cpOrderID", cpOrderID);
    }

    public void setAmount(String amount) {
        values.put("amount", amount);
    }

    public void setCount(int count) {
        values.put("count", count);
    }

    public void setGoodsID(String goodsID) {
        values.put("goodsID", goodsID);
    }

    public void setGoodsName(String goodsName) {
        values.put("goodsName", goodsName);
    }

    public void setGoodsDesc(String goodsDesc) {
        values.put("goodsDesc", goodsDesc);
    }

    public void setExtrasParams(String extrasParams) {
        values.put("extrasParams", extrasParams);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
