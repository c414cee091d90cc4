/*
 * Reads the camera switch from a device reply, exposed through getDevSwitch.
 */
package com.obravia.platform.device.result;

public class GetDevSwitchResult extends DevResult {
    private int devSwitch;

    public GetDevSwitchResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevSwitch, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // A null param leaves devSwitch at 0, which is not the on value 1.
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            devSwitch = param.device_switch;
        }
    }

    /**
     * 摄像头开关：1 开
     */
    public int getDevSwitch() {
        return devSwitch;
    }

    private static class Param {
        int device_switch;
    }
}
