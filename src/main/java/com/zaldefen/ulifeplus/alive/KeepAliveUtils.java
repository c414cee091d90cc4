/*
 * Singleton that builds one WeakDeviceTask for each device of type 6 or 9 and enqueues a one-shot
 * DeviceKeepAliveWorker, delayed 5 seconds, to run them. On the first call startKeepAlive builds
 * the list. Once a request exists, it compares the stored tasks with DeviceManager's current list
 * instead. It rebuilds everything when a device vanished, the eligible count changed, or
 * keep-alive had been switched off. The running tasks poll the static keepAlive flag, so
 * setKeepAlive or cancelAllAlive makes their loops end.
 */
package com.zaldefen.ulifeplus.alive;

import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 保活
 **/
public class KeepAliveUtils {
    private void KeepAliveUtils() {

    }

    private static KeepAliveUtils INSTANCE = new KeepAliveUtils();

    public static KeepAliveUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 是否需要心跳
     */
    public static volatile boolean keepAlive = true;

    /**
     * Only clears the flag, so the running tasks stop after their current iteration. The request
     * and the task list stay, so the next startKeepAlive sees the flag off and rebuilds.
     */
    public synchronized void  setKeepAlive(){
        keepAlive = false;
    }

    /**
     * 开始
     */
    public synchronized void startKeepAlive() {
        // A null request means no round is active: either the first start or a start after
        // cancelAllAlive.
        if (oneTimeWorkRequest == null) {
            keepAlive = true;
            List<Device> list = DeviceManager.getInstance().getDeviceList();
            for (Device device : list) {
                if (device.deviceType == 6 || device.deviceType == 9) {
                    WeakDeviceTask task = new WeakDeviceTask(device);
                    wakeDeviceList.add(task);
                }
            }
            oneTimeWorkRequest = new OneTimeWorkRequest.Builder(DeviceKeepAliveWorker.class).setInitialDelay(5, TimeUnit
                    .SECONDS).build();
            WorkManager.getInstance(UlifeplusApp.app).enqueue(oneTimeWorkRequest);
        } else {
            Log.e("WeakDeviceTask", "startKeepAlive: 走这边了");
            // 先对比最新的设备和旧的设备是否一直，如果不一致则重新刷新
            int deviceChange = 0;
            // Each stored task is looked up by uid. A match copies the current status into the
            // task's device; a miss counts as one change. With tasks for A and B and only A in the
            // list now, deviceChange becomes 1.
            Iterator<WeakDeviceTask> it = wakeDeviceList.listIterator();
            while (it.hasNext()) {
                WeakDeviceTask task = it.next();
                boolean find = false;
                List<Device> list = DeviceManager.getInstance().getDeviceList();
                for (Device device : list) {
                    if (device.deviceUid.equals(task.getDeviceId())) {
                        if (device.deviceStatus != task.mDevice.deviceStatus)
                            task.mDevice.deviceStatus = device.deviceStatus;
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    deviceChange++;
                }
            }
            // Newly added type 6 or 9 devices also count as a change.
            int eligible = 0;
            for (Device device : DeviceManager.getInstance().getDeviceList()) {
                if (device.deviceType == 6 || device.deviceType == 9) {
                    eligible++;
                }
            }
            // Compares the eligible devices now with the tasks that still matched. With 2 tasks,
            // none missing and 3 eligible devices, 3 != 2, so one more change is counted.
            if (eligible != wakeDeviceList.size() - deviceChange) {
                deviceChange++;
            }

            // A round paused by setKeepAlive forces a rebuild even when the device set is
            // unchanged.
            if (!keepAlive) {
                keepAlive = true;
                deviceChange += 1;
            }
            if (deviceChange > 0) {
                // cancelAllAlive stops the pool, empties the list and nulls the request, so the
                // rebuild below starts from nothing. The flag is set true again because
                // cancelAllAlive cleared it.
                cancelAllAlive();
                WorkManager.getInstance(UlifeplusApp.app).cancelAllWork();
                keepAlive = true;

                //刷新最新的设备列表
                List<Device> list = DeviceManager.getInstance().getDeviceList();
                for (Device device : list) {
                    if (device.deviceType == 6 || device.deviceType == 9) {
                        WeakDeviceTask task = new WeakDeviceTask(device);
                        wakeDeviceList.add(task);
                    }
                }
                oneTimeWorkRequest = new OneTimeWorkRequest.Builder(DeviceKeepAliveWorker.class).setInitialDelay(5, TimeUnit
                        .SECONDS).build();
                WorkManager.getInstance(UlifeplusApp.app).enqueue(oneTimeWorkRequest);
            }
        }

    }

    /**
     * 取消保活
     */
    public void cancelAllAlive() {
        keepAlive = false;
        WorkManager.getInstance(UlifeplusApp.app).cancelAllWork();
        ThreadManager.getKeepAlivePool(0).stop();
        oneTimeWorkRequest = null;
        wakeDeviceList.clear();
    }


    /**
     * Non-null while a round is scheduled or running; startKeepAlive tests it to choose its
     * branch.
     */
    private OneTimeWorkRequest oneTimeWorkRequest;

    private LinkedList<WeakDeviceTask> wakeDeviceList = new LinkedList<>();

    /**
     * Returns the live list itself, so callers see later clears and rebuilds.
     */
    public synchronized List<WeakDeviceTask> getWakeDevices() {
        return wakeDeviceList;
    }
}
