/*
 * Single-pass Runnable for one device, run again and again by KeepAliveUtils1. If the status is 2,
 * it wakes the device, waits 1 s and copies the queried status into the Device. It then connects
 * if needed and makes one keepAlive(0) call.
 */
package com.zaldefen.ulifeplus.alive;

import android.os.SystemClock;
import android.util.Log;

import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;

public class WeakDeviceTask1 implements Runnable {
    public Device mDevice;

    public String getDeviceId() {
        return mDevice == null ? "" : mDevice.deviceUid;
    }

    public void updateDevice(Device dev) {
        mDevice = dev;
    }


    public WeakDeviceTask1(Device device) {
        this.mDevice = device;
        Log.e("WeakDeviceTask", "WeakDeviceTask: " + device.deviceName);
    }

    @Override
    public void run() {


        // 保活模块会调用 wakeupsub 对设备进行唤醒。
        // 这里添加了一轮订阅状态的判断。
        // 防止设备长期处于连接失败的過程中
        if (mDevice.deviceStatus == 2) {
            PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
            SystemClock.sleep(1000);
            QueryDeviceOnlineStatusResult deviceOnline = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
            if (deviceOnline.getResponseCode() == 0) {
                Log.e("WeakDeviceTask", "subscribe 状态: " + mDevice.deviceName + "   " + deviceOnline.isOnline);
                mDevice.deviceStatus = deviceOnline.isOnline;
                mDevice.setPlatDevOnline
                        (mDevice.deviceStatus == 1 || mDevice
                                .deviceStatus == 2);
            }
        }

        // A connect is tried whenever the connection is down, whatever status the query left.
        // keepAlive follows right after doConnect, with no wait.
        if (!mDevice.getConnection().isConnected()) {
            mDevice.doConnect();
        }

        mDevice.getConnection().keepAlive(0);
    }
}
