/*
 * Face plan listing in which every field except the two ids is a string; its natural ordering only
 * moves plans of type "4" ahead of all others.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.text.TextUtils;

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
     * Plans whose planType is "4" come first; 0 when both or neither have planType "4".
     */
    @Override public int compareTo(FacePackageInfo o) {
        // TextUtils.equals accepts a null planType, and a null type counts as not "4".
        boolean mine = TextUtils.equals("4", planType);
        boolean other = TextUtils.equals("4", o.planType);
        // Two plans of the same kind compare equal, so a stable sort such as Collections.sort
        // keeps their order; e.g. types [1,4,2] sort to [4,1,2].
        if (mine == other) {
            return 0;
        }
        if (other) {
            return 1;
        }
        return -1;
    }
}
