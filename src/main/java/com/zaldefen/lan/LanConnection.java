package com.zaldefen.lan;

import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.jni.LanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网设备的连接入口
 */
public class LanConnection {

    /**
     * Blocks up to timeout ms; returns the devices found, empty when none answers.
     */
    public static List<LanDevice> searchLanDevice(DevType devType, int timeout) {
        List<LanDevice> devices = new ArrayList<>();
        int count = LanSession.NativeLanSearchDevice(devType.getPrefix(), timeout);
        for (int i = 0; i < count; i++) {
            LanDevice lanDevice = new LanDevice();
            LanSession.LanGetDeviceBySearch(i, lanDevice);
            devices.add(lanDevice);
        }
        return devices;
    }
}
