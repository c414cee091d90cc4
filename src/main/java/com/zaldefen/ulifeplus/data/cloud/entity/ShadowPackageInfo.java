/*
 * Order record for a device plan: order number, plan id, product code, status, total price, user,
 * creation time and order count.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class ShadowPackageInfo {

    public String orderNo;
    public String deviceId;
    public int planId;
    public String productCode;
    public int status;
    public float totalPrice;
    public String userId;
    public String createTime;
    public int orderCount;

}
