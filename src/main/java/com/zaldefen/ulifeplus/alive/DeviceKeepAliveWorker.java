/*
 * WorkManager job that hands every WeakDeviceTask queued in KeepAliveUtils to the keep-alive
 * thread pool. It returns success at once without waiting for any task.
 */
package com.zaldefen.ulifeplus.alive;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zaldefen.ulifeplus.manager.ThreadManager;

import java.util.Iterator;

/**
 * 设备保持心跳
 **/
public class DeviceKeepAliveWorker extends Worker {
    public DeviceKeepAliveWorker(@NonNull Context context,
                                 @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // This count is taken once and passed to getKeepAlivePool on every execute call.
        int size = KeepAliveUtils.getInstance().getWakeDevices().size();
        Iterator<WeakDeviceTask> it = KeepAliveUtils.getInstance().getWakeDevices().iterator();
        while (it.hasNext()) {
            Runnable task = it.next();
            ThreadManager.getKeepAlivePool(size).execute(task);
        }
        // Success is reported right away; the tasks go on running on pool threads after the worker
        // ends.
        return Result.success();
    }
}
