/*
 * Pairs an AI detection label type with its detection threshold, both stored as plain strings.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * AI检测标签：类型及其检测阀值
 */
public class AiLabel implements Serializable {
    public String type;
    public String threshold;

    public String getType() {
        return type;
    }

    public String getThreshold() {
        return threshold;
    }
}
