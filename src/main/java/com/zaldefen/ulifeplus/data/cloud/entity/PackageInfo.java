/*
 * Plain plan record that Gson fills from the plan list in GetPlanResult and from the single free
 * plan in FreePlanResult; it has no setters, so its values come only from parsing.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 云存储套餐: 价格、原价、录像保存天数(dataLife)、服务时长(serviceLife); freeFlag "1" 为免费套餐
 */
public class PackageInfo {
    private String planId;
    /**
     * Prices and lives stay strings as received, so any arithmetic or comparison needs parsing
     * first.
     */
    private String price;
    private String originalPrice;
    private String dataLife;
    private String serviceLife;
    private String freeFlag;

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDataLife() {
        return dataLife;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public String getFreeFlag() {
        return freeFlag;
    }
}
