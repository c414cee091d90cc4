/*
 * WorkManager job that starts the repeating heartbeat schedule of KeepAliveUtils1 and then
 * finishes.
 */
package com.zaldefen.ulifeplus.alive;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class DeviceKeepAliveWorker1 extends Worker {
    private String TAG = "DeviceKeepAliveWorker1";

    public DeviceKeepAliveWorker1(@NonNull Context context,
                                  @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // doTask only schedules work; the repeating runs go on on the scheduled executor after
        // this returns.
        KeepAliveUtils1.getInstance().doTask();

        return Result.success();
    }
}
