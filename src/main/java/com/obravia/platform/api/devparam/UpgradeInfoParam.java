package com.obravia.platform.api.devparam;

/**
 * 设备升级信息 (cap43-1)
 */
public class UpgradeInfoParam extends DevParam<UpgradeInfoParamElement> {
    public String version;// 新版本
    public String url;// 固件地址

    public UpgradeInfoParam() {
        super("cap43-1");
    }

    @Override
    UpgradeInfoParamElement getParamElement() {
        UpgradeInfoParamElement t = new UpgradeInfoParamElement();
        t.version = version;
        t.url = url;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(UpgradeInfoParamElement t) {
        if (t != null) {
            version = t.version;
            url = t.url;
        }
    }
}
