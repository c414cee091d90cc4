package com.obravia.platform.api.devparam;

/**
 * 格式化 SD 卡 (cap10-1)
 */
public class FormatSDParam extends DevParam<FormatSDParamElement> {
    public int formatStatus;// 格式化状态

    public FormatSDParam() {
        super("cap10-1");
    }

    @Override
    FormatSDParamElement getParamElement() {
        FormatSDParamElement t = new FormatSDParamElement();
        t.un_status = formatStatus;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(FormatSDParamElement t) {
        if (t != null) {
            formatStatus = t.un_status;
        }
    }
}
