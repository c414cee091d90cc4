/*
 * Three service use states numbered from 0, from normal use to an expired trial.
 */
package com.zaldefen.ulifeplus.contact;

public class UseStatus {
    public static final int NORMAL = 0;//正常
    public static final int TRIAL = 1;//试用
    public static final int TRIAL_EXPIRED = 2;//试用期满，到期提示付费
}
