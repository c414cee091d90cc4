/*
 * Four public int settings (method, policy, reminder and reminder count), each defaulting to 0.
 */
package com.zaldefen.ulifeplus.entity;

public class PolicyInfo {
    public int method;
    public int policy;
    public int reminder;
    public int reminder_count;

}
