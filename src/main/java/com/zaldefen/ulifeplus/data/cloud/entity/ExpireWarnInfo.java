/*
 * Serializable holder that pairs a device id with its SIM ICCID.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

public class ExpireWarnInfo implements Serializable {

    public String deviceId;
    public String iccid;
}
