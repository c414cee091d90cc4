// Stand-in for LanSession's native methods (library LanSDK can't be had): a Robolectric shadow that reaches the stand-in camera.
package com.zaldefen.standin.camera;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.jni.LanSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in src/test/resources/robolectric.properties (shadows=), so tests and the start
 * command under Robolectric use it. The LAN search finds the stand-in cameras; a channel opens
 * when the device ID and login match; the AV channel's video stream sends frames (format:
 * StandinCamera) to LanSession.StreamCallback.
 */
@Implements(value = LanSession.class, isInAndroidSdk = false)
public class ShadowLanSession {
    private static final List<StandinCamera> found = new ArrayList<>();
    private static int nextChannel = 1;

    @RealObject
    private LanSession real;
    private StandinCamera camera;
    private volatile Thread video;

    @Implementation
    protected static int NativeInit(boolean openTestLog) {
        return 0;
    }

    @Implementation
    protected static int NativeUninit() {
        return 0;
    }

    @Implementation
    protected static int NativeSetDebugEnable(boolean openTestLog) {
        return 0;
    }

    /** Searches the LAN: every camera, or the one whose ID is did. Returns how many answered. */
    @Implementation
    protected static synchronized int NativeLanSearchDevice(String did, int timeout) {
        // The timeout is ignored: the search lists the in-memory cameras at once instead of
        // waiting for devices on the network to answer.
        found.clear();
        for (StandinCamera c : StandinCamera.all()) {
            if (did == null || did.isEmpty() || c.uid.equals(did)) {
                found.add(c);
            }
        }
        return found.size();
    }

    @Implementation
    protected static synchronized void LanGetDeviceBySearch(int index, LanDevice lanDevice) {
        StandinCamera c = found.get(index);
        lanDevice.deviceId = c.uid;
        lanDevice.addr = c.addr;
        lanDevice.port = c.port;
        lanDevice.devType = "camera";
    }

    private synchronized int open(String deviceId, String user, String password) {
        StandinCamera c = StandinCamera.find(deviceId);
        if (c == null || !c.login(user, password)) {
            return -1;
        }
        camera = c;
        synchronized (ShadowLanSession.class) {
            return nextChannel++;
        }
    }

    @Implementation
    protected int NativeAMCreateChannel(String addr, int port, String deviceid, String user, String password) {
        // The address and port are ignored, so the channel opens by device ID and login alone.
        return open(deviceid, user, password);
    }

    @Implementation
    protected int NativePMCreateChannel(String addr, int port, String deviceid, String user, String password) {
        return open(deviceid, user, password);
    }

    @Implementation
    protected int NativeAMDestroyChannel(int avChannel) {
        video = null;
        return 0;
    }

    @Implementation
    protected int NativePMDestroyChannel(int pmChannel) {
        return 0;
    }

    @Implementation
    protected int NativeRelease() {
        video = null;
        camera = null;
        return 0;
    }

    @Implementation
    protected int NativeGetDevAttr(int pmChannel, DeviceAttr attr) {
        StandinCamera c = camera;
        if (c == null || pmChannel < 0) {
            return -1;
        }
        attr.devName = c.name;
        attr.devId = c.uid;
        attr.fw = c.firmware;
        // The hardware version and device type are fixed values here and are not read from the
        // camera.
        attr.hw = "1.0";
        attr.devType = "camera";
        attr.motion = c.getInt("motion_switch");
        attr.night = c.getInt("night_switch");
        return 0;
    }

    /** Five frames a second until the stream or channel closes. */
    @Implementation
    protected int NativeAMOpenVideoStream(int avChannel) {
        if (camera == null || avChannel < 0) {
            return -1;
        }
        // The AV channel number only has to be non-negative, and every stream sends the same 640 x
        // 360 live-colour frames whatever quality the camera holds.
        Thread t = new Thread(() -> {
            for (int n = 0; video == Thread.currentThread(); n++) {
                byte[] f = StandinCamera.videoFrame(n, 0, n * 200, StandinCamera.LIVE_COLOUR);
                byte[] data = new byte[f.length - StandinCamera.FRAME_HEADER];
                System.arraycopy(f, StandinCamera.FRAME_HEADER, data, 0, data.length);
                real.StreamCallback(n % StandinCamera.FRAME_RATE == 0 ? 1 : 0, 0, 0, StandinCamera.FRAME_RATE, n * 200,
                        StandinCamera.WIDTH, StandinCamera.HEIGHT, data, data.length);
                try {
                    Thread.sleep(1000 / StandinCamera.FRAME_RATE);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "standin-lan-video");
        t.setDaemon(true);
        video = t;
        t.start();
        return 0;
    }

    @Implementation
    protected int NativeAMCloseVideoStream(int avChannel) {
        video = null;
        return 0;
    }
}
