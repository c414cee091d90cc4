package com.zaldefen.lan;

import com.zaldefen.lan.contact.DevType;
import com.zaldefen.standin.camera.StandinCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The LAN search (LanSession's natives: the stand-in shadow) finds the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // UlifeplusApp is still out of the build
public class LanConnectionTest {

    @Test
    public void searchFindsTheCameraOnTheLan() {
        List<LanDevice> devices = LanConnection.searchLanDevice(DevType.ALL, 100);
        assertEquals(1, devices.size());
        assertEquals(StandinCamera.DEFAULT_UID, devices.get(0).deviceId);
        assertEquals("127.0.0.1", devices.get(0).addr);
    }
}
