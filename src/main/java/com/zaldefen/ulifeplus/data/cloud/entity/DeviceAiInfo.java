/*
 * Serializable pair of a selection flag and the remaining-count result for a device's AI service.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.data.cloud.result.GetAiRemainCountResult;

import java.io.Serializable;

public class DeviceAiInfo implements Serializable {
    public boolean isSelect;
    public GetAiRemainCountResult reMain;

}
