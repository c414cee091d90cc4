/*
 * Measures network traffic in two ways. Per-uid totals come from TrafficStats, then are replaced
 * by the first line of the matching /proc/uid_stat file when it can be read, with -1 standing for
 * unsupported. Speeds come from device-wide totals: each speed call subtracts the previous total
 * kept in preRxBytes or preTxBytes, stores the new total, and returns the difference in KB. The
 * start methods set those baselines and run a one-second Timer that posts download speed as what=1
 * and upload speed as what=2 to the handler. Both start methods share the same Timer field.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficInfoUtils {

    private static final String LOG_TAG = "test";
    /**
     * Same value as TrafficStats.UNSUPPORTED (-1), so the two constants are used interchangeably
     * below.
     */
    private static final int UNSUPPORTED = -1;
    /**
     * Static, so it is shared by every instance. Only the three-argument constructor sets it;
     * otherwise it stays 0.
     */
    static int uid = 0;
    private Handler mHandler;
    private static TrafficInfoUtils instance;
    private Context mContext;
    private long preRxBytes = 0;
    private long preTxBytes = 0;
    private Timer mTimer = null;
    private final int UPDATE_FREQUENCY = 1;//每1秒钟更新一次
    private int times = UPDATE_FREQUENCY;

    public TrafficInfoUtils(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public TrafficInfoUtils(Context context, Handler handler, int uid) {
        mContext = context;
        mHandler = handler;
        TrafficInfoUtils.uid = uid;
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that instance and ignore
     * the context and handler they are given.
     */
    public static TrafficInfoUtils getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new TrafficInfoUtils(context, handler);
        }
        return instance;
    }

    /**
     * Returns -1 if either direction is unsupported; otherwise returns received plus sent bytes
     * for the static uid.
     */
    public long getTrafficInfo() {
        long rcvTraffic = getRcvTraffic();
        long sndTraffic = getSndTraffic();

        if (rcvTraffic == UNSUPPORTED || sndTraffic == UNSUPPORTED) {
            return UNSUPPORTED;
        } else {
            return rcvTraffic + sndTraffic;
        }
    }

    /**
     * TrafficStats is checked first. If it is supported, its value is overwritten by the /proc
     * file: a missing file gives -1, while another IOException keeps the TrafficStats figure.
     */
    public long getRcvTraffic() {
        long uidRcvTotal = TrafficStats.getUidRxBytes(uid);
        if (uidRcvTotal == TrafficStats.UNSUPPORTED) {
            return UNSUPPORTED;
        }
        Log.i(LOG_TAG, uidRcvTotal + "--1");
        RandomAccessFile rafRcv = null;
        try {
            rafRcv = new RandomAccessFile("/proc/uid_stat/" + uid + "/tcp_rcv", "r");
            uidRcvTotal = Long.parseLong(rafRcv.readLine());
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "FileNotFoundException: " + e.getMessage());
            uidRcvTotal = UNSUPPORTED;
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (rafRcv != null) {
                try {
                    rafRcv.close();
                } catch (IOException e) {
                    Log.w(LOG_TAG, "Close RandomAccessFile exception: " + e.getMessage());
                }
            }
        }
        Log.i(LOG_TAG, uidRcvTotal + "--2");
        return uidRcvTotal;
    }


    /**
     * Same flow as getRcvTraffic, except that a missing file returns -1 directly. The finally
     * block still runs before that return.
     */
    public long getSndTraffic() {
        long uidSndTotal = TrafficStats.getUidTxBytes(uid);
        if (uidSndTotal == TrafficStats.UNSUPPORTED) {
            return UNSUPPORTED;
        }
        RandomAccessFile rafSnd = null;
        try {
            rafSnd = new RandomAccessFile("/proc/uid_stat/" + uid + "/tcp_snd", "r");
            uidSndTotal = Long.parseLong(rafSnd.readLine());
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "FileNotFoundException: " + e.getMessage());
            return TrafficStats.UNSUPPORTED;
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (rafSnd != null) {
                try {
                    rafSnd.close();
                } catch (IOException e) {
                    Log.w(LOG_TAG, "Close RandomAccessFile exception: " + e.getMessage());
                }
            }
        }

        return uidSndTotal;
    }

    /**
     * 获取当前手机总共接收过的流量
     */
    public static long getNetworkRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }
    /**
     * 获取当前手机总共消耗过的流量
     */
    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 下载网速
     */
    public double getNetSpeed() {
        // Worked example: a total of 5,222,400 against a previous total of 5,120,000 gives 102,400
        // bytes, which is 100.0 KB. 1,638 bytes gives 1.5996, which rounds half-up to 1.6.
        long total = getNetworkRxBytes();
        long tempDownLoad = total - preRxBytes;
        // Storing the new total makes the next call measure from this point. Calling this outside
        // the timer therefore shortens the interval that the next tick reports.
        preRxBytes = total;
        double speed = (tempDownLoad / (double) 1024);//转化成KB

        BigDecimal bg = new BigDecimal(speed);
        double speed1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        return speed1;
    }

    /**
     * 上传网速
     */
    public double getUploadSpeed() {
        long total = getNetworkTxBytes();
        long tempUpLoad = total - preTxBytes;
        preTxBytes = total;
        double speed = (tempUpLoad / (double) 1024);//转化成KB

        BigDecimal bg = new BigDecimal(speed);
        double speed1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return speed1;
    }
    /**
     * 获取之前已使用的流量
     */
    public void getPreBytes() {
        //之前已使用的流量
        preRxBytes = getNetworkRxBytes();
        // Resets both baselines without starting a timer, so the next speed calls measure from
        // now.
        preTxBytes = getNetworkTxBytes();
    }

    /**
     * Baselines are taken before the timer starts, so the first tick, after 1000 ms, reports only
     * traffic since this call.
     */
    public void startCalculateNetSpeed() {
        //之前已使用的流量
        preRxBytes = getNetworkRxBytes();
        preTxBytes = getNetworkTxBytes();

        // Cancels any earlier timer, whether it was started by this method or by
        // startUpCalculateNetSpeed, so only one timer posts messages.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // times starts at 1 and this branch sets it back to 1, so every one-second
                    // tick takes this branch and sends messages.
                    if (times == 1) {
                            Message msg = new Message();
                            msg.what = 1;
                            // obj is a boxed Double in KB for the last interval. sendMessage is
                            // called from the Timer thread, and the handler delivers it on its own
                            // looper.
                            msg.obj = getNetSpeed();
                            mHandler.sendMessage(msg);

                            Message msg1 = new Message();
                            msg1.what = 2;
                            msg1.obj = getUploadSpeed();
                            mHandler.sendMessage(msg1);

                        times = 1;
                    } else {
                        times++;
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * 只显示上传速度
     */
    public void startUpCalculateNetSpeed() {
        //之前已使用的流量
        preTxBytes = getNetworkTxBytes();

        // Only the upload baseline is reset here. The download baseline is left as it was.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (times == 1) {
                            Message msg1 = new Message();
                            msg1.what = 2;
                            msg1.obj = getUploadSpeed();
                            mHandler.sendMessage(msg1);

                        times = 1;
                    } else {
                        times++;
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Cancels the shared timer, so it also stops a timer started by startCalculateNetSpeed.
     * stopCalculateNetSpeed does the same.
     */
    public void stopUpCalculateNetSpeed() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void stopCalculateNetSpeed() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Looks up this application's own uid through the package manager and returns -1 if the
     * package is not found. It uses a local variable and does not set the static uid field.
     */
    public int getUid() {//获取uid
        int uid = -1;
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            uid = appInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }
}
