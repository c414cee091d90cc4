package com.obravia.platform.api.result;

public class BindSmartDeviceResult extends PlatResult {

    public BindSmartDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.bindSmartDevice, eventType, responseCode, json);
    }
}
