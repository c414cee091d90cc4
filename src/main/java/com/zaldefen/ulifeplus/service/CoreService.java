/*
 * Runs a started, unbindable service whose only work is a background loop, and offers static start
 * and stop helpers around it. The helpers ask ActivityManager whether a service with this class
 * name is already listed. They call startService or stopService only when that answer makes the
 * call needed. onStartCommand builds the loop thread once per service instance and starts it only
 * while it is still NEW. onDestroy interrupts it to end the loop.
 */
package com.zaldefen.ulifeplus.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CoreService extends Service {
    private final static String TAG = "CoreService";
    /**
     * Static, so every instance and both static helpers share it; start sets it just before
     * startService and onStartCommand clears it again.
     */
    private static boolean isStarting=false;//标记服务是否在启动中，多次启动时采用
    private Thread testThread;

    public CoreService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService.
        dbg.D(TAG,"onBind");
        return null;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        dbg.D(TAG,"onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbg.D(TAG, "onStartCommand:"+isStarting);
        // One thread per service logs the time, app and device list every 5 seconds until
        // onDestroy interrupts it.
        if (testThread == null) testThread=new Thread(){
            @Override
            public void run() {
                // SystemClock.sleep does not throw on interrupt but keeps the interrupt flag, so
                // after onDestroy the loop ends at its next check, up to five seconds later.
                while (!isInterrupted()){
                    dbg.D(TAG,"--date="+new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date())+",appCt="+ UlifeplusApp.app);
                    dbg.D(TAG,"Manager="+DeviceManager.getInstance()+",Devs="+DeviceManager.getInstance().getDeviceList());
                    SystemClock.sleep(5000);
                }
            }
        };
        // A Thread can be started only once, so a repeated start command that finds it past NEW
        // skips start instead of hitting IllegalThreadStateException.
        if (testThread.getState() == Thread.State.NEW) testThread.start();
        isStarting=false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        testThread.interrupt();
    }



    //////////////////////////////////////////////////////////////////////////////

    /**
     * 启动服务
     * @param ct
     */
    public static void start(Context ct) {
        dbg.D(TAG,"start:"+isStarting);
        // The match is by fully qualified class name against every running service ActivityManager
        // returns.
        if (!isServiceRunning(ct)) {
            isStarting=true;
            ct.startService(new Intent(ct, CoreService.class));
        }
    }

    /**
     * 停止服务
     * @param ct
     */
    public static void stop(Context ct) {
        if (isServiceRunning(ct)) {
            ct.stopService(new Intent(ct, CoreService.class));
            isStarting=false;
        }
    }

    /**
     * 是否后台运行
     */
    private static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList != null) {
            serviceList.size();
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (CoreService.class.getName().equals(info.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
