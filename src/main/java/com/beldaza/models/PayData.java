/*
 * Describes one order: its product, price in fen, count and extra key/value pairs, and writes them
 * out as JSON. Unlike LoginData and PlayerData, setEx copies the given map, so the caller can
 * reuse or change its own map without affecting the order.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付数据，价格单位为分
 */
public class PayData {
    private String myOrderId;
    private String productId;
    private String productName;
    /**
     * In fen: 9900 means 99 yuan.
     */
    private int productRealPrice;
    private int productCount;
    private HashMap<String, String> ex = new HashMap<>();

    public String getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(String myOrderId) {
        this.myOrderId = myOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductRealPrice() {
        return productRealPrice;
    }

    public void setProductRealPrice(int productRealPrice) {
        this.productRealPrice = productRealPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public HashMap<String, String> getEx() {
        return ex;
    }

    public void setEx(Map<String, String> ex) {
        this.ex = new HashMap<>(ex);
    }

    /**
     * Produces e.g.
     * {"MyOrderId":"o1","ProductId":"p1","ProductName":"gem","ProductRealPrice":9900,"ProductCount":1,"Ex":{}}.
     * The int fields are always present and default to 0, while null strings are left out.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("MyOrderId", myOrderId);
            json.put("ProductId", productId);
            json.put("ProductName", productName);
            json.put("ProductRealPrice", productRealPrice);
            json.put("ProductCount", productCount);
            json.put("Ex", new JSONObject(ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
