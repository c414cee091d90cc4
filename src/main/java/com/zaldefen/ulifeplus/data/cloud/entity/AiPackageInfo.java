/*
 * Holds one AI plan offering: its record id, plan id, name, price and count, all kept as strings
 * and filled through setters.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * AI套餐信息
 */
public class AiPackageInfo {
    private String id;
    private String planId;
    private String planName;
    /**
     * Price and count are text, so callers must parse them before comparing or doing arithmetic.
     */
    private String planMoney;
    private String planCount;

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanMoney() {
        return planMoney;
    }

    public void setPlanMoney(String planMoney) {
        this.planMoney = planMoney;
    }

    public String getPlanCount() {
        return planCount;
    }

    public void setPlanCount(String planCount) {
        this.planCount = planCount;
    }
}
