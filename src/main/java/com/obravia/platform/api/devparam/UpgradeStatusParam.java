/*
 * Carries the cap43 upgrade state as three ints: status, progress and result. getParamElement maps
 * them to the element's un_status, un_progress and un_result, and fillParamElement maps them back.
 */
package com.obravia.platform.api.devparam;

/**
 * 设备升级状态 (cap43)
 */
public class UpgradeStatusParam extends DevParam<UpgradeStatusParamElement> {
    public int upgradeStatus;// 升级状态
    public int upgradeProgress;// 升级进度
    public int upgradeResult;// 升级结果

    /**
     * Builds a full state in one step; the no-argument form leaves all three fields at 0.
     */
    public UpgradeStatusParam(int upgradeStatus, int upgradeProgress, int upgradeResult) {
        super("cap43");
        this.upgradeStatus = upgradeStatus;
        this.upgradeProgress = upgradeProgress;
        this.upgradeResult = upgradeResult;
    }

    public UpgradeStatusParam() {
        super("cap43");
    }

    @Override
    UpgradeStatusParamElement getParamElement() {
        UpgradeStatusParamElement t = new UpgradeStatusParamElement();
        t.un_status = upgradeStatus;
        t.un_progress = upgradeProgress;
        t.un_result = upgradeResult;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(UpgradeStatusParamElement t) {
        // All three fields are replaced from one element, so they always describe the same report.
        if (t != null) {
            upgradeStatus = t.un_status;
            upgradeProgress = t.un_progress;
            upgradeResult = t.un_result;
        }
    }
}
