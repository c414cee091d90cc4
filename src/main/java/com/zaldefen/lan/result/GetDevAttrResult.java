/*
 * Result of a device attribute request: the base result's command and response code, plus the
 * DeviceAttr passed in at construction.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.DeviceAttr;

public class GetDevAttrResult extends BaseResult {

    protected DeviceAttr attr;

    public GetDevAttrResult(PlatCmd platCmd, int responseCode, DeviceAttr attr) {
        super(platCmd, responseCode);
        this.attr = attr;
    }

    /**
     * Null when the request failed.
     */
    public DeviceAttr getAttr() {
        return attr;
    }
}
