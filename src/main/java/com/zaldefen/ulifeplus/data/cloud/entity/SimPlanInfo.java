/*
 * Usage and term details of a SIM card plan, with every field kept as a string, including flow
 * figures, dates, ICCID, card status, order number and id.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 描述：套餐信息
 */
public class SimPlanInfo {

    //已使用流量
    public String useFlow;

    //  "monthlyFlow":"流量",
    public String monthlyFlow;

    //  "startTime":"开始时间",
    public String startTime;

    //  "endTime":"结束时间",
    public String endTime;

    //  "iccid":"iccid号码",
    public String iccid;

    //  "status":"卡状态",
    public String status;

    //  "deadline":"有效期",
    public String deadline;

    public String orderNo;

    public String id;


}
