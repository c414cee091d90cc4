/*
 * Runnable for one device. It first wakes the device and polls its platform online status until
 * the status leaves 2 or keep-alive is switched off. Then, only if the status is 1, it loops while
 * KeepAliveUtils.keepAlive holds. In that loop it sends a keep-alive every 8 seconds while
 * connected and reconnects every 5 seconds while not. It writes the status and the online flag
 * straight into the Device object it holds.
 */
package com.zaldefen.ulifeplus.alive;

import android.os.SystemClock;
import android.util.Log;

import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

public class WeakDeviceTask implements Runnable {
    /**
     * Public so that KeepAliveUtils can update deviceStatus in place on refresh; the run loop
     * replaces it with DeviceManager's instance after each connect attempt.
     */
    public Device mDevice;

    public String getDeviceId() {
        return mDevice == null ? "" : mDevice.deviceUid;
    }

    public WeakDeviceTask(Device device) {
        this.mDevice = device;
        Log.e("WeakDeviceTask", "WeakDeviceTask: " + device.deviceName);
    }

    @Override
    public void run() {

        int status = mDevice.deviceStatus;
        // 保活模块会调用 wakeupsub 对设备进行唤醒。
        // 这里添加了一轮订阅状态的判断。
        // 防止设备长期处于连接失败的過程中
        boolean loop;
        do {

            // Each pass is a wake request, a 1 s pause, then a status query, so a device that
            // stays at status 2 is retried about once a second.
            PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
            SystemClock.sleep(1000);
            QueryDeviceOnlineStatusResult deviceOnline = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
            // A non-zero response code keeps the old status, so the loop test below uses the
            // previous value.
            if (deviceOnline.getResponseCode() == 0) {
                Log.e("WeakDeviceTask", "subscribe 状态: " + mDevice.deviceName + "   " + deviceOnline.isOnline);
                mDevice.deviceStatus = deviceOnline.isOnline;
                mDevice.setPlatDevOnline
                        (mDevice.deviceStatus == 1 || mDevice
                                .deviceStatus == 2);
            }
            // Status 2 with keep-alive on repeats the pass; any other status, or a cleared flag,
            // leaves the loop.
            loop = mDevice.deviceStatus == 2 && KeepAliveUtils.keepAlive;
        } while (loop);


        // Only status 1 starts the heartbeat loop; any other status ends the task without touching
        // the connection.
        if (mDevice.deviceStatus == 1
                ) {
            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1);

            Log.e("WeakDeviceTask ", "run: " + mDevice.deviceName + " 在线状态： " +
                    mDevice.deviceStatus);
            Log.e("WeakDeviceTask", "run: " + mDevice.deviceName + " 连接状态000：" );
            // The flag is checked only between iterations, so a stop takes up to 8 s while
            // connected or 5 s while reconnecting.
            while (KeepAliveUtils.keepAlive) {
                if (mDevice.getConnection().isConnected()) {
                    Log.e("WeakDeviceTask ", "run: keepAlive " + mDevice.deviceName);
                    KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                    Log.e("WeakDeviceTask", "run: mDevice.deviceUid " +
                            mDevice.deviceName + " 保活结果" + keepAliveResult.getDeviceId() + " " + keepAliveResult.getResponseCode());
                    SystemClock.sleep(1000 * 8);
                } else {

                    Log.e("WeakDeviceTask", "run: 没有连接，需要去连接 " + mDevice.deviceName
                            + " " + mDevice.deviceStatus);

                    mDevice.doConnect();

                    SystemClock.sleep(1000 * 5);
                    // Fetches the device again after a connect attempt, so the next isConnected
                    // check uses the manager's current instance.
                    mDevice = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                }
            }
        }
    }
}
