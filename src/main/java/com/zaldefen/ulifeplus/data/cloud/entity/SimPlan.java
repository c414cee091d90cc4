/*
 * SIM data plan offer, with every field kept as a string, including flow amounts and prices.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class SimPlan {

    public String planId;
    public String planName;
    public String goodId;
    public String productCode;
    public String totalFlow;
    public String monthlyFlow;
    public String monthlyAmount;
    public String originalPrice;
    public String price;
}
