/*
 * Serializable scheduled task entry made of a name, an integer type and its settings element.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.obravia.platform.api.devparam.ShadowPlanSettingParamElement;

import java.io.Serializable;

/**
 * 描述：定时任务
 */
public class ShadowTaskPlan implements Serializable {
    public String name;

    public int type;

    public ShadowPlanSettingParamElement config;

    /**
     * Being transient, isFinished is left out of Java serialization and reads back as false.
     */
    public transient boolean isFinished;

}
