/*
 * Carries one play flag under the key "cap20-1", copied to and from alarm_ring_play_flag.
 */
package com.obravia.platform.api.devparam;

public class LullabyPlayStatusParam extends DevParam<LullabyPlayStatusParamElement> {

    public int alarmRingPlay;

    /**
     * Package-private, so only code in this package can create it.
     */
    LullabyPlayStatusParam() {
        super("cap20-1");
    }

    @Override
    LullabyPlayStatusParamElement getParamElement() {
        LullabyPlayStatusParamElement el = new LullabyPlayStatusParamElement();
        el.alarm_ring_play_flag = alarmRingPlay;
        return el;
    }

    @Override
    void fillParamElement(LullabyPlayStatusParamElement el) {
        // A null element leaves the flag unchanged.
        if (el != null) {
            alarmRingPlay = el.alarm_ring_play_flag;
        }
    }
}
