package com.zaldefen.ulifeplus.data.cloud.entity;

import android.text.TextUtils;

/**
 * Ordering depends only on planType, and plan money and counts are kept as strings.
 */
public class FacePackageInfo implements Comparable<FacePackageInfo> {

    public int id;
    public int planId;
    public String planName;
    public String planMoney;
    public String cloudStorageId;
    public String planCount;
    public String planType;
    public String moneyType;
    public String createDate;
    public String updateDate;
    public String deleted;

    /**
     * Looks only at the other plan: 1 when its planType is "4", otherwise -1, so 0 is never
     * returned.
     */
    @Override public int compareTo(FacePackageInfo o) {
        if (TextUtils.equals("4", o.planType)) {
            return 1;
        }
        return -1;
    }
}
