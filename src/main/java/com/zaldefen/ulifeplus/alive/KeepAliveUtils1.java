/*
 * Singleton keep-alive that, once started, runs itself on a shared scheduled executor. The first
 * run comes after 3 seconds and later runs every 8 seconds. Each run walks DeviceManager's list.
 * For every device of type 6 or 9 with a status other than 0, it reuses or creates a
 * WeakDeviceTask1 keyed by uid and submits it to the keep-alive pool. startKeepAlive enqueues
 * DeviceKeepAliveWorker1, which calls doTask, only while no request exists. cancelAllAlive only
 * pauses the runs and drops the cached tasks.
 */
package com.zaldefen.ulifeplus.alive;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class KeepAliveUtils1 implements Runnable {
    private void KeepAliveUtils() {
    }

    private static KeepAliveUtils1 INSTANCE = new KeepAliveUtils1();

    public static KeepAliveUtils1 getInstance() {
        return INSTANCE;
    }

    /**
     * 控制保活开关
     */
    private boolean pauseKeep = false;

    private OneTimeWorkRequest oneTimeWorkRequest;

    /**
     * Each call lifts the pause, but the worker is enqueued only while the request is null;
     * nothing here resets it, so later calls just resume the existing schedule.
     */
    public synchronized void startKeepAlive() {
        pauseKeep = false;
        if (oneTimeWorkRequest == null) {
            oneTimeWorkRequest = new OneTimeWorkRequest.Builder(DeviceKeepAliveWorker1.class)
                    .setInitialDelay(3, TimeUnit.SECONDS)
                    .build();
            WorkManager.getInstance(UlifeplusApp.app)
                    .enqueue(oneTimeWorkRequest);
        }

    }

    public void cancelAllAlive() {
        keepAliveMap.clear();
        pauseKeep = true;
    }


    /**
     * Each call adds another fixed-rate schedule of this instance, first after 3 s and then every
     * 8 s.
     */
    public void doTask() {
        ThreadManager.getScheduledThreadPoolExecutor()
                .scheduleAtFixedRate(this, KEEP_INIT_DELAY, HEARTBEAT_REPEAT_DELAY, TimeUnit.SECONDS);
    }


    /**
     * Keyed by deviceUid so the same task object is reused across runs; once cancelAllAlive clears
     * it, new tasks are built after a resume.
     */
    private Map<String, WeakDeviceTask1> keepAliveMap = new HashMap<>();

    // 定期唤醒设备，保证在线
    private static final int HEARTBEAT_REPEAT_DELAY = 8;
    private static final int KEEP_INIT_DELAY = 3;

    @Override
    public void run() {
        if (pauseKeep) return;
        // 获取所有设备列表。
        List<Device> list = DeviceManager.getInstance().getDeviceList();

        // The pool argument is half the device count, counting at least 10 devices: 4 devices give
        // 5, 30 devices give 15.
        int deviceCount = Math.max(DeviceManager.getInstance().getDeviceList().size(), 10);
        Iterator<Device> it = list.iterator();
        while (it.hasNext()) {
            Device device = it.next();
            if ((device.deviceType == 6 || device.deviceType == 9) && device.deviceStatus != 0) {
                WeakDeviceTask1 deviceTask = keepAliveMap.get(device.deviceUid);
                if (deviceTask == null) {
                    deviceTask = new WeakDeviceTask1(device);
                    keepAliveMap.put(device.deviceUid, deviceTask);
                }
                ThreadManager.getKeepAlivePool(deviceCount / 2).execute(deviceTask);

            }
        }
    }
}
