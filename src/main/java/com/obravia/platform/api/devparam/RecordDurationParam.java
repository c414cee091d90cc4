/*
 * Carries the cap17 alarm recording duration, copying duration to and from the element's
 * un_duration with no range check.
 */
package com.obravia.platform.api.devparam;

/**
 * 报警录像时长 (cap17)
 */
public class RecordDurationParam extends DevParam<RecordDurationParamElement> {
    public int duration;// 时长（秒）

    public RecordDurationParam(int duration) {
        super("cap17");
        this.duration = duration;
    }

    public RecordDurationParam() {
        super("cap17");
    }

    @Override
    RecordDurationParamElement getParamElement() {
        // A fresh element is built on every call and holds an int copy, so it does not follow
        // later changes to duration.
        RecordDurationParamElement t = new RecordDurationParamElement();
        t.un_duration = duration;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(RecordDurationParamElement t) {
        if (t != null) {
            duration = t.un_duration;
        }
    }
}
