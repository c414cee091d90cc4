/*
 * Purchasable plan with an id, name, remark, product code, cycle, and current and original float
 * prices.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 描述：套餐类
 */

public class ShadowPlan {

    public int planId;
    public float price;
    public String remark;
    public String productCode;
    public int cycle;
    public float originalPrice;
    public String planName;
}
