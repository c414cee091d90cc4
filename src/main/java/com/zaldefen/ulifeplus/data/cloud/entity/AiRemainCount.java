/*
 * Carries a device's AI plan state; apart from the public deviceId, every value is private with a
 * getter and no setter.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * 设备的AI套餐状态: planType 1 为按次数开通(remaincount/totalcount), 其它按时长(expireDate)
 */
public class AiRemainCount implements Serializable {
    public String deviceId;
    private int status;
    private int planStatus;
    private int planType;
    /**
     * Both counts are strings, so parse before arithmetic. For example, remaincount "3" with
     * totalcount "10" means seven uses are spent.
     */
    private String remaincount;
    private String totalcount;
    private String expireDate;

    public int getStatus() {
        return status;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public int getPlanType() {
        return planType;
    }

    public String getRemaincount() {
        return remaincount;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
