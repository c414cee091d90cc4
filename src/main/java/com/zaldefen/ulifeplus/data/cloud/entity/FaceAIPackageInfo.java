/*
 * Serializable record of a face AI plan subscription, with user, device and plan ids, a plan
 * status, dates kept as text, and a deleted flag.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

public class FaceAIPackageInfo implements Serializable {

    public int id;
    public String userId;
    public String deviceId;
    public int planId;
    public int planStatus;
    public String vipDate;
    public String expireDate;
    public String createDate;
    public String updateDate;
    public int deleted;
    public String expireDateStr;

}
