/*
 * Wraps one native DevSession per instance. Public requests become DevApiRunnable tasks through
 * submit, and each task calls the matching native method on the worker. Native results return
 * through onEventCallback and onStreamCallback. Results are parsed into DevResult objects and
 * delivered on the main thread to weakly held OnDevEventCallback listeners, while stream frames go
 * to weakly held IVideoPlay players. Connect attempts are serialized across all instances by a
 * static lock, each attempt blocks its task until the native layer reports a final status, and
 * failed attempts retry from postResult within a per-instance budget. InitSDK must run before any
 * instance is built: it creates the shared list the constructor joins and registers the static
 * network receiver that resets and reconnects every instance.
 */
package com.obravia.platform.device;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.tutk.parser.TutkResultParser;
import com.obravia.platform.device.util.LogPrint;
import com.obravia.platform.device.util.LogUtil;
import com.obravia.platform.device.util.Util;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 通讯连接类，将用户的上层请求抛入线程池依次执行<br/>
 * 并且将用户请求结果通过handler post到主线程，通知用户
 */
public abstract class GosConnection extends Connection implements
        DevSession.OnEventCallback,
        DevSession.OnStreamCallback {
    /**
     * Static settings are written by InitSDK and shared by every connection; projectType is passed
     * to every NativeConnect call.
     */
    protected static int platformType;
    protected static int projectType;
    /**
     * Gates both TransportProtype and the P2P/TCP connection types; when false, connect returns
     * without doing anything for TYPE_P2P, TYPE_TCP and TYPE_P2P_TCP.
     */
    private static boolean isUse4_0;
    private static int transportProType;
    protected static Context context;
    /**
     * Held only around the close-then-connect native calls in connect, so at most one connection
     * in the process is inside NativeConnect at a time; the wait for the connect result happens
     * after this lock is released.
     */
    private static Object connLock = new Object();

    private static int mUserType;

    /**
     * Starts at -1 and is only read for logging in this class.
     */
    protected static int netType = -1;//当前网络类型

    /**
     * Order matters: devSessionList is created before any constructor can add to it, NativeInit
     * runs before any session is used, and the receiver is registered last with the stored
     * context. thred_num is passed through unchanged to NativeInit.
     */
    public static void InitSDK(Context ct, int platType, int transType, int proType, int userType, boolean use4, int thred_num) {
        context = ct;
        platformType = platType;
        projectType = proType;
        mUserType = userType;
        isUse4_0 = use4;
        transportProType = transType;
        devSessionList = new ConcurrentLinkedQueue<GosConnection>();
        // logPrint stays unset unless LogUtil.isPrint is true at the moment InitSDK runs.
        if (LogUtil.isPrint) {
            logPrint = new LogPrint(userType);
        }
        DevSession.NativeInit(thred_num);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both NETWORK_STATE_CHANGED_ACTION and CONNECTIVITY_ACTION reach mReceiver, which then
        // walks devSessionList.
        context.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Does nothing unless InitSDK was given use4 true. Otherwise it reads the current server key
     * from ConfigManager, picks the matching relay list (one or several host:port entries
     * separated by semicolons), keeps the default when no key matches, and hands the list with
     * transportProType to the native layer. Call it after InitSDK, since transportProType is
     * stored there.
     */
    public static void TransportProtype() {
        if (isUse4_0) {
            // Default kept when the server key matches none of the branches below, including a
            // null key, because TextUtils.equals treats null as unequal to every literal.
            String addrs = "203.0.113.15:6001";
            LogUtil.d("DEV_JNI", "TransportProtype:" + ConfigManager.getInstance().getCurServer());
            if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL")) {
                addrs = "cn.relay-a.example:6001;203.0.113.10:6001;cn.relay-b.example:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "EN_URL")) {
                addrs = "en.relay-a.example:6001;203.0.113.11:6001;en.relay-b.example:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "TEST_URL_NET_CN")) {
                addrs = "203.0.113.10:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "HEMU_URL")) {
                addrs = "203.0.113.12:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "TRAGA_URL")) {
                addrs = "eu.relay-a.example:6001;203.0.113.13:6001;eu.relay-b.example:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "S_Bulgaria_URL")) {
                addrs = "203.0.113.14:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "S_India_URL")) {
                addrs = "in.relay-c.example:6001";
            } else if (TextUtils.equals(ConfigManager.getInstance().getCurServer(), "S_Ripc_URL")) {
                addrs = "cn.relay-d.example:6001";
            }
            staticLogPrint("", "CurServer=" + ConfigManager.getInstance().getCurServer() + ",addrs=" + addrs);
            DevSession.NativeSetTransportProType(transportProType, addrs);
        }
    }

    /**
     * Unregisters the receiver, shuts down the native layer and drops the stored context;
     * afterwards the alarm broadcast in onEventCallback has no context to use until InitSDK runs
     * again.
     */
    public static void UnInitSDK() {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
        DevSession.NativeUnInit();
        context = null;
    }

    /**
     * 设备连接线程列表
     */
    protected static ConcurrentLinkedQueue<GosConnection> devSessionList;

    /**
     * Per-instance log tag; the constructor appends the device ID, so each device logs under its
     * own tag.
     */
    private String TAG = "DEV_CONN";
    /**
     * Passed as the timeout argument only by the TYPE_TUTK connect branch; the P2P and TCP
     * branches pass 0.
     */
    protected final int TIME_OUT = 2000;
    /**
     * Checked in onEventCallback before an alarm is broadcast; release forces it to false.
     */
    protected boolean isPushEnable = true;
    /**
     * Only toggled by the audio start and stop methods in this class.
     */
    protected boolean isStopAudio = true;

    /**
     * Full retry budget: a fresh connect call and every successful connect result restore
     * connRetry to this value, and each failed connect result in postResult spends one unit.
     */
    protected int CONN_RETRY_COUNT = 10;        //连接失败重连次数
    /**
     * Decremented only in postResult before a retry; release sets it to 0 so no retry follows.
     */
    protected int connRetry = CONN_RETRY_COUNT;
    /**
     * Once true, connect returns immediately, so pending retries or network broadcasts cannot
     * reopen a released device.
     */
    protected boolean isRelease;                //是否释放连接对象
    protected DevSession session;               //设备连接的JNI接口音视频及相关指令的处理
    /**
     * Volatile because connect sets it on the calling thread and the connect task clears it on the
     * worker; while it is true, further connect calls are ignored, so each instance has at most
     * one connect task in flight.
     */
    protected volatile boolean isConnecting;           //是否尝试连接，isConnecting=true&connetctResult=null，表示正在连接状态
    /**
     * Monitor pairing the connect task, which waits on it, with onEventCallback, which stores into
     * CONN_RESULT and calls notify.
     */
    private Object connWaitResultLock = new Object(); //锁，以确保只有收到JNI返回结果以后才能继续处理其他指令
    /**
     * One-slot handoff guarded by connWaitResultLock: cleared before each NativeConnect so a
     * result from an earlier attempt is not taken, filled by onEventCallback, and consumed (set
     * back to null) by the waiting connect task.
     */
    private ConnectResult CONN_RESULT = null;
    protected String userName;//用户名
    protected String pswWord;//登录密码

    /**
     * 指令请求OnEventCallback回调的Result事件处理，监听事件回调集合，event null不回调
     */
    protected ConcurrentLinkedQueue<WeakReference<OnDevEventCallback>> eventCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * Weak references, so a player dropped without a stop call stays collectable; cleared entries
     * are skipped during dispatch and pruned by removeIVideoPlay.
     */
    protected ConcurrentLinkedQueue<WeakReference<IVideoPlay>> videoPlayList = new ConcurrentLinkedQueue<>();//考虑多用户观看，可以添加多个回调监听

    /**
     * Number of NativeOpenStream attempts startVideo makes before it reports failure.
     */
    final int RETRY_VIDEO_COUNT = 3;

    public DevSession getSession() {
        return session;
    }

    /**
     * 构造函数会对DevSession对象初始化
     *
     * @param devId        设备ID
     * @param connType     连接类型，TUTK或者TCP
     * @param isPushEnable 后台是否可以推送
     */
    public GosConnection(String devId, String userName, String pswWord, ConnType connType, boolean isPushEnable) {
        // Requires InitSDK to have run, since devSessionList is created there. Joining the list
        // makes this instance visible to the network receiver until release removes it. The
        // session gets this instance as both its event and stream callback.
        session = new DevSession(devId, this, this);
        devSessionList.add(this);
        // The TAG initializer runs before this body, so the tag becomes the fixed prefix followed
        // by devId.
        TAG += devId;
        CONN_TYPE = connType;
        deviceID = devId;
        this.userName = userName;
        this.pswWord = pswWord;
        this.isPushEnable = isPushEnable;
    }

    @Override
    public void init() {

    }

    /**
     * 释放相关资源
     */
    @Override
    public void release() {
        // Flags are set first so a connect result still arriving meets isRelease and a zero
        // budget, and neither reconnects nor retries.
        isRelease = true;
        isPushEnable = false;
        // Removed from the shared list so the network receiver no longer resets or reconnects this
        // device.
        devSessionList.remove(this);
        connRetry = 0;
        // The native close and ReleaseSession are queued behind any tasks already submitted rather
        // than run on the caller's thread.
        submit(new DevApiRunnable(DevResult.DevCmd.closeConnect) {
            @Override
            public void doRequest() {
                staticLogPrint("", deviceID + "::RELEASE closeConnect start");
                int retVal = session.NativeCloseConnect();
                session.ReleaseSession();
                staticLogPrint("", deviceID + "::RELEASE closeConnect end,ret=" + retVal);
            }
        });
        // Listeners and players are dropped on the caller's thread right after the close is
        // queued, so results from tasks still in the queue reach no one.
        eventCallbacks.clear();
        videoPlayList.clear();
        releaseTaskThread();
    }

    @Override
    public boolean closeConnect() {
        // Setting status 11 before the close is queued makes isConnected false at once, so the
        // up-front checks in startVideo, startTalk and the record queries report failure instead
        // of queuing work.
        session.connectStatus = 11;
        submit(new DevApiRunnable(DevResult.DevCmd.closeConnect) {
            @Override
            public void doRequest() {
                staticLogPrint("", deviceID + "::closeConnect start");
                int retVal = session.NativeCloseConnect();
                staticLogPrint("", deviceID + "::closeConnect end,ret=" + retVal);
            }
        });
        return true;
    }

    /**
     * 添加监听事件
     *
     * @param listener
     */
    @Override
    public void addOnEventCallbackListener(OnDevEventCallback listener) {
        // Compares by identity against the live referents; a listener already present or a null
        // argument leaves the list unchanged.
        boolean isFind = false;
        for (WeakReference<OnDevEventCallback> weakReference : eventCallbacks) {
            OnDevEventCallback reference = weakReference.get();
            if (listener == reference) {
                isFind = true;
                break;
            }
        }
        if (!isFind && listener != null) {
            eventCallbacks.add(new WeakReference<OnDevEventCallback>(listener));
        }
    }

    @Override
    public void removeOnEventCallbackListener(OnDevEventCallback listener) {
        for (WeakReference<OnDevEventCallback> weakReference : eventCallbacks) {
            OnDevEventCallback reference = weakReference.get();
            // Also prunes entries whose listener has been garbage collected, so passing null only
            // removes cleared references; ConcurrentLinkedQueue allows removal while iterating.
            if (listener == reference || reference == null) {
                eventCallbacks.remove(weakReference);
            }
        }
    }

    /**
     * 设置连接类型，这边才是真正IOT选择连接
     *
     * @param connType 连接类型，TUTK或者TCP
     */
    @Override
    public void setConnType(ConnType connType) {
        // The switch happens only when the new type is non-null and differs from CONN_TYPE as it
        // stands after super.setConnType returns.
        super.setConnType(connType);
        LogUtil.d(TAG, "connect-setConnType,type1=" + connType + ":type2=" + CONN_TYPE);
        if (connType != null && connType != CONN_TYPE) {
            CONN_TYPE = connType;
            //重新连接
            session.connectStatus = 11;
            for (WeakReference<OnDevEventCallback> weakReference : eventCallbacks) {
                OnDevEventCallback reference = weakReference.get();
                if (reference != null) {
                    reference.onDevEvent(deviceID,
                            new ConnectResult(0, 11, -1, CONN_TYPE.getValue(), null));
                }
            }
            // connect(0) restores the full retry budget and, unless a connect task is already
            // running, queues one for the new type; that task closes the old link before
            // connecting.
            connect(0);
        }
    }

    /**
     * 根据connType类型，调用不同设备连接接口
     *
     * @param channel
     */
    @Override
    public boolean connect(int channel) {
        // Public entry point: always a fresh attempt, so the retry budget is restored to
        // CONN_RETRY_COUNT.
        return connect(channel, false);
    }


    /**
     * Synchronized so the isConnecting check and set cannot interleave between two callers on one
     * instance. It always returns true, and the outcome arrives later through postResult. No task
     * is queued when the device is released, disabled, reported offline by the platform, already
     * connecting, or already connected; the last case only restores the budget.
     */
    private synchronized boolean connect(int channel, final boolean isRetry) {
        if (isRelease || !isConnEnable) {
            return true;
        }
        //未启用4.0时不支持P2P和TCP连接
        if (!isUse4_0 && (CONN_TYPE == ConnType.TYPE_P2P || CONN_TYPE == ConnType.TYPE_TCP || CONN_TYPE == ConnType.TYPE_P2P_TCP)) {
            return true;
        }
        // A retry keeps the budget postResult already decremented; any other call restores it.
        // Example: after three failed retries connRetry is 7, and a caller's connect(0) puts it
        // back to 10.
        connRetry = (isRetry) ? connRetry : CONN_RETRY_COUNT;
        LogUtil.d(TAG, "connect-1::START CONN::" + deviceID + ",isConnecting=" + isConnecting + ",connRetry=" + connRetry + ",isRetry=" + isRetry+",isPlatDevOnline="+isPlatDevOnline);
        if (!isConnecting && isPlatDevOnline) {
            LogUtil.d(TAG, "connect-2::" + deviceID + ",isConnecting=" + isConnecting + ",connRetry=" + connRetry);
            if (isConnected()) {
                connRetry = CONN_RETRY_COUNT;
                LogUtil.d(TAG, "connect-3 conn success::" + deviceID + ",isConnecting=" + isConnecting);
            } else {
                // Set before submitting, so a second call arriving before the task runs is
                // ignored; both exit paths of the task clear it again.
                isConnecting = true;
                LogUtil.d(TAG, "connect-2-1::" + deviceID + ",isConnecting=" + isConnecting);
                submit(new DevApiRunnable(DevResult.DevCmd.connect, CONN_TYPE) {
                    @Override
                    public void doRequest() {
                        LogUtil.d(TAG, "connect-4-doRequest-##########-CONNECT START-##########-::" + deviceID);
                        //如果是重试连,增加休眠
                        if (isRetry) {
                            LogUtil.d(TAG, "connect-retry-status---= " + session.connectStatus + " deviceID= " + deviceID);
                            if (session.connectStatus == 1 || session.connectStatus == 11) {
                                if (retryConnWaitTime > 0)
                                    SystemClock.sleep(retryConnWaitTime);
                            }
                        }
                        staticLogPrint("", deviceID + "::conn will get lock");
                        int retVal = -1;
                        // connLock is static, so connect tasks of different devices pass through
                        // here one after another.
                        synchronized (connLock) {
                            LogUtil.d(TAG, "connect-4-1-doRequest::" + deviceID);
                            // Each branch closes whatever link the session has, clears CONN_RESULT
                            // under its lock, then connects; without the clear a result stored by
                            // an earlier attempt could satisfy the wait below.
                            if (connType == ConnType.TYPE_TUTK) {
                                staticLogPrint("", deviceID + "::TUTK conn get lock,start closeConnect");
                                int ret = session.NativeCloseConnect();
                                synchronized (connWaitResultLock) {
                                    CONN_RESULT = null;
                                }
                                staticLogPrint("", deviceID + "::TUTK,end closeConnect ret=" + ret + ",start conn");
                                // The TYPE_TUTK branch passes the device ID without its first 8
                                // characters, plus TIME_OUT; the ID must have at least 8
                                // characters or substring throws. Example: "ABCDEFGH12345" becomes
                                // "12345".
                                retVal = session.NativeConnect(deviceID.substring(8), userName, pswWord, TIME_OUT, projectType, connType.getValue());
                                staticLogPrint("", deviceID + "::TUTK,end conn,ret=" + retVal);
                            } else if (connType == ConnType.TYPE_P2P || connType == ConnType.TYPE_P2P_TCP) {
                                staticLogPrint("", deviceID + "::P2P conn get lock,start closeConnect,connType=" + connType.getValue());
                                LogUtil.d(TAG, deviceID + "::P2P conn get lock,start closeConnect,connType=" + connType.getValue());
                                session.NativeCloseConnect();
                                synchronized (connWaitResultLock) {
                                    CONN_RESULT = null;
                                }
                                staticLogPrint("", deviceID + "::P2P,end closeConnect ret=-1,start conn");
                                LogUtil.d(TAG, deviceID + "::P2P,end closeConnect ret=-1,start conn");
                                // P2P and P2P_TCP pass the full device ID and a zero timeout.
                                retVal = session.NativeConnect(deviceID, userName, pswWord, 0, projectType, connType.getValue());
                                LogUtil.d(TAG, deviceID + "::P2P,end conn,ret=" + retVal);
                                staticLogPrint("", deviceID + "::P2P,end conn,ret=" + retVal);
                            } else if (connType == ConnType.TYPE_TCP) {
                                LogUtil.d(TAG, deviceID + "::TCP conn get lock,start closeConnect");
                                staticLogPrint("", deviceID + "::TCP conn get lock,start closeConnect");
                                session.NativeCloseConnect();
                                synchronized (connWaitResultLock) {
                                    CONN_RESULT = null;
                                }
                                staticLogPrint("", deviceID + "::TCP,end closeConnect ret=-1,start conn");
                                LogUtil.d(TAG, deviceID + "::TCP,end closeConnect ret=-1,start conn");
                                retVal = session.NativeConnect(deviceID, userName, pswWord, 0, projectType, connType.getValue());
                                LogUtil.d(TAG, deviceID + "::TCP,end conn,ret=" + retVal);
                                staticLogPrint("", deviceID + "::TCP,end conn,ret=" + retVal);
                            }
                            LogUtil.d(TAG, "connect-4-2-::" + deviceID);
                        }
                        // After a negative native return this task does not wait; it posts a
                        // failure result itself, and postResult may then start a retry.
                        if (retVal < 0) {
                            isConnecting = false;
                            postResult(TutkResultParser.parser(0, 1, -1, connType.getValue(), null));
                        } else {
                            ConnectResult result = null;
                            boolean isWaitCallback = true;
                            synchronized (connWaitResultLock) {
                                // Blocks this task until onEventCallback delivers a result whose
                                // status is not 11; a status-11 result or a spurious wakeup just
                                // loops back to wait again. The wait has no timeout.
                                while (isWaitCallback) {
                                    result = CONN_RESULT;
                                    CONN_RESULT = null;
                                    LogUtil.d(TAG, "connect-Connect While connectResult = " + result + " isWaitCallback = " + isWaitCallback);
                                    if (result != null) {
                                        LogUtil.d(TAG, "connectResult != null :: TRUE connectResult.getConnectStatus() = " + result.getConnectStatus());
                                    }
                                    if (result != null && result.getConnectStatus() != 11) {
                                        isWaitCallback = false;
                                    } else {
                                        try {
                                            LogUtil.d(TAG, "ConnectStatus.CONNECT_LOST & WAIT....");
                                            connWaitResultLock.wait();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LogUtil.d(TAG, "connect-5--CONNECT WAIT result::" + deviceID + "::isConnecting=" + isConnecting + "::isWaitCallback=" + isWaitCallback + "::connectResult=" + result);
                                }
                            }
                            // Cleared before postResult so a retry started from postResult is not
                            // turned away by the isConnecting check.
                            isConnecting = false;
                            LogUtil.d(TAG, "connectResult = isConnecting = false  connectResult = " + result);
                            postResult(result);
                        }
                        staticLogPrint("", deviceID + "::conn release lock,ret=" + retVal);
                        LogUtil.d(TAG, "connect-5--CONNECT END--------------::" + deviceID + "::ret=" + retVal);
                    }
                });
            }
        }
        return true;
    }

    /**
     * Native接口函数返回JSON字符串转换成JAVA#DevResult,再运行PostRunnable
     *
     * @param channel
     * @param eventType
     * @param retVal
     * @param connType
     * @param json
     */
    @Override
    public boolean onEventCallback(int channel, int eventType, int retVal, int connType, String json) {
        // TutkResultParser turns the channel, event type, return code and JSON into a typed
        // DevResult; when it yields null and a session exists, the event is only logged and false
        // returned. Several request methods call this directly with a negative code to report
        // failure through the same path.
        DevResult result = TutkResultParser.parser(channel, eventType, retVal, connType, json);
        if (result == null && session != null) {
            staticLogPrint("", deviceID + "::onEventCallback,NULL=" + eventType + ",retVal=" + retVal + ",connType=" + connType + ",json=" + json);
            LogUtil.d(TAG, deviceID + "::onEventCallback,NULL=" + eventType + ",retVal=" + retVal + ",connType=" + connType + ",json=" + json);
            return false;
        }
        staticLogPrint("", deviceID + "::onEventCallback,DevCmd=" + result.getDevCmd() + ",eventType=" + result.getEventType() + ",retVal=" + result.getResponseCode() + ",connType=" + connType);
        LogUtil.d(TAG, deviceID + "::onEventCallback,DevCmd=" + result.getDevCmd() + ",eventType=" + result.getEventType() + ",retVal=" + result.getResponseCode() + ",connType=" + connType);
        switch (result.getDevCmd()) {
            // Connect results are handed to the waiting connect task. Any status other than 11
            // returns here, leaving that task to post it. A status-11 result also wakes the
            // waiter, which keeps waiting, and falls through to postResult, so listeners hear
            // about the lost link and a retry can begin.
            case connect: {
                //notify connect wait
                synchronized (connWaitResultLock) {
                    CONN_RESULT = (ConnectResult) result;
                    LogUtil.d(TAG, "connWaitResultLock connWaitResultLock CONN_RESULT = " + CONN_RESULT);
                    try {
                        // notify wakes one waiter; only this instance's connect task waits on
                        // connWaitResultLock, and isConnecting keeps it to one task at a time.
                        connWaitResultLock.notify();
                    } catch (Exception ep) {
                    }
                    if (CONN_RESULT.getConnectStatus() != 11) {
                        LogUtil.d(TAG, "connect = 正常");
                        return true;
                    }
                }
            }
            break;
            // Alarms never reach listeners. The alarm is tagged with this device's ID and, when
            // pushes are enabled, sent as an explicit broadcast to a receiver class in the app's
            // own package; otherwise it is dropped.
            case getAlarm: {
                GetAlarmResult getAlarmResult = (GetAlarmResult) result;
                DevAlarmInfo alarmInfo = getAlarmResult.getDevAlarmInfo();
                if (alarmInfo != null) alarmInfo.deviceId = deviceID;
                LogUtil.d("DEV_JNI", "JAVA PUSH devId=" + deviceID + ",isPushEnable=" + isPushEnable + ",alarmInfo=" + alarmInfo);
                staticLogPrint("", "JAVA PUSH devId=" + deviceID + ",isPushEnable=" + isPushEnable + ",alarmInfo=" + alarmInfo);
                if (isPushEnable && alarmInfo != null) {
                    Intent intent = new Intent();
                    intent.setAction(PushMessageBroadReceiver.ACTION_PUSH_MSG);
                    intent.putExtra(PushMessageBroadReceiver.EXTRA_PUSH_MSG, alarmInfo);
                    intent.setComponent(new ComponentName(context.getPackageName(), "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
                    context.sendBroadcast(intent);
                }
                return true;
            }
        }
        postResult(result);
        return true;
    }

    /**
     * Runs delivery on the main thread: inline when already there, otherwise posted through
     * handler, so listener calls and the retry logic always run on the main thread. Always returns
     * true.
     */
    protected boolean postResult(DevResult result) {
        //调用回调函数
        EventCallRunnable eventCall = new EventCallRunnable(result) {
            @Override
            public void run() {
                if (devResult.getDevCmd() == DevResult.DevCmd.connect) {
                    ConnectResult connResult = (ConnectResult) devResult;
                    LogUtil.d(TAG, "connect-postResult-0::" + deviceID + ",status=" + connResult.getConnectStatus() + ",type1=" + connResult.getConnType() + ",type2=" + CONN_TYPE);
                    // A success whose type differs from the current CONN_TYPE comes from a link
                    // made before a type switch. It is downgraded to status 1 in both the session
                    // and the result listeners see, so it neither counts as connected nor
                    // suppresses a retry.
                    if (connResult.getConnectStatus() == 0 && CONN_TYPE != connResult.getConnType()) {
                        //连接类型不对，说明已经切换了连接类型
                        session.connectStatus = 1;
                        connResult.setConnectStatus(1);
                    } else {
                        session.connectStatus = connResult.getConnectStatus();
                    }
                    // For TYPE_TUTK, each connected result queues setClientType(0, 1) before
                    // listeners are called.
                    if (isConnected() && CONN_TYPE == ConnType.TYPE_TUTK) {
                        setClientType(0, 1);
                    }
                }
                for (WeakReference<OnDevEventCallback> weakReference : eventCallbacks) {
                    OnDevEventCallback reference = weakReference.get();
                    if (reference != null) {
                        reference.onDevEvent(deviceID, devResult);
                    }
                }
                //连接失败，开启重连，重连之前休眠retryConnWaitTime再进行
                if (isRetryConnectEnable && devResult.getDevCmd() == DevResult.DevCmd.connect) {
                    if (!isConnected() && connRetry > 0) {
                        LogUtil.d(TAG, "conn-postResult-2::LOST start RETRY::" + deviceID + ",isConnecting=" + isConnecting);
                        connRetry--;
                        connect(0, true);
                    } else if (isConnected()) {
                        // A connection that was made gets the full retry budget for its next loss.
                        connRetry = CONN_RETRY_COUNT;
                    }
                }
            }
        };
        if (Util.isMainThread()) {
            eventCall.run();
        } else {
            handler.post(eventCall);
        }
        return true;
    }

    @Override
    public boolean setClientType(final int channel, final int clientType) {
        submit(new DevApiRunnable(DevResult.DevCmd.setClientType) {
            @Override
            public void doRequest() {
                session.NativeSetClientType(channel, clientType);
            }
        });
        return true;
    }

    /**
     * 添加视频流回调事件
     *
     * @param videoPlay
     */
    private void addIVideoPlay(IVideoPlay videoPlay) {
        // Same identity-based deduplication as addOnEventCallbackListener; a null player is
        // ignored.
        boolean isFind = false;
        for (WeakReference<IVideoPlay> weakReference : videoPlayList) {
            IVideoPlay reference = weakReference.get();
            if (videoPlay == reference) {
                isFind = true;
                break;
            }
        }
        if (!isFind && videoPlay != null) {
            videoPlayList.add(new WeakReference<IVideoPlay>(videoPlay));
        }
    }

    @Override
    public void removeIVideoPlay(IVideoPlay videoPlay) {
        for (WeakReference<IVideoPlay> weakReference : videoPlayList) {
            IVideoPlay reference = weakReference.get();
            // Passing null only prunes players that have been garbage collected.
            if (videoPlay == reference || reference == null) {
                videoPlayList.remove(weakReference);
            }
        }
    }

    /**
     * 开启视频流<br/>
     *
     * @param channel      通道号
     * @param streamType   视频质量
     * @param psw          用户密码
     * @param lTimeSeconds 播放记录开始时间
     * @param lTimeZone    时区
     * @param videoPlay    视频流回调
     * @return
     */
    @Override
    public boolean startVideo(final int channel, final int streamType, final String psw, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay) {
        // When the link is down, failure is reported at once through onEventCallback with the same
        // event type and -1 that a failed open uses later, and the player is not registered.
        if (!isConnected()) {
            onEventCallback(0, 2, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        addIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.startVideo, CONN_TYPE) {
            @Override
            public void doRequest() {
                int retVal = -1;
                LogUtil.d(TAG, "START_VIDEO_1---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + RETRY_VIDEO_COUNT);
                int retryStartVideoCount = RETRY_VIDEO_COUNT;
                // Up to RETRY_VIDEO_COUNT attempts, 500 ms apart, stopping on the first 0 return
                // or when the link drops. Trace with 3: the counter goes to 2, 1 and 0 across the
                // attempts; the first two failures sleep, the third does not, and the loop exits
                // with retVal still non-zero.
                while (retVal != 0) {
                    if (retryStartVideoCount <= 0) {
                        break;
                    }
                    retryStartVideoCount--;
                    // A drop ends the loop with retVal non-zero (still -1 if no attempt ran), so
                    // the failure callback below still fires.
                    if (!isConnected()) {
                        retryStartVideoCount = 0;
                        break;
                    }

                    if (streamType == 2 && ConnType.TYPE_TCP == connType) {
                        retVal = session.NativeOpenStream(channel, psw, STREAM_DATA, streamType, lTimeSeconds, lTimeZone);
                        Log.e(TAG, "doRequest: TYPE_TCP --: retVal = " + retVal);
                    } else {
                        retVal = session.NativeOpenStream(channel, psw, STREAM_DATA, streamType, lTimeSeconds, lTimeZone);
                        Log.e(TAG, "doRequest: TYPE_P2P -- :retVal = " + retVal);
                    }
                    LogUtil.d(TAG, "START_VIDEO_2---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
                    if (retVal != 0 && retryStartVideoCount > 0) {
                        SystemClock.sleep(500);
                        LogUtil.d(TAG, "START_VIDEO_---," + deviceID + "::sleep()----");
                    }
                }

                LogUtil.d(TAG, "START_VIDEO_3---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
                //开启视频失败，回调错误
                if (retVal != 0) {
                    onEventCallback(0, 2, -1, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 打开视频流
     *
     * @param channel
     * @param psw
     * @param lTimeSeconds
     * @param lTimeZone
     * @param videoPlay
     * @return
     */
    @Override
    public boolean startVideo(final int channel, final String psw, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay) {
        // Uses stream type 2.
        return startVideo(channel, 2, psw, lTimeSeconds, lTimeZone, videoPlay);
    }

    /**
     * 关闭视频流
     *
     * @param videoPlay
     * @param channel
     * @return
     */
    @Override
    public boolean stopVideo(int channel, IVideoPlay videoPlay) {
        // Uses stream type 2, matching the short startVideo overload.
        return stopVideo(channel, 2, videoPlay);
    }

    /**
     * 关闭视频流
     *
     * @param videoPlay
     * @param channel
     * @param streamType
     * @return
     */
    @Override
    public boolean stopVideo(final int channel, final int streamType, IVideoPlay videoPlay) {
        // The native stream closes only when no player is left, so several viewers share one
        // stream; because cleared references are pruned first, collected players do not keep it
        // open.
        removeIVideoPlay(videoPlay);
        LogUtil.d("stopVideo", "stopVideo___::size=" + videoPlayList.size() + "::" + videoPlay);
        if (videoPlayList.size() == 0) {
            submit(new DevApiRunnable(DevResult.DevCmd.stopVideo, CONN_TYPE) {
                @Override
                public void doRequest() {
                    if (streamType == 2 && ConnType.TYPE_TCP == connType) {
                        session.NativeCloseStream(channel, STREAM_DATA, streamType);
                    } else {
                        session.NativeCloseStream(channel, STREAM_DATA, streamType);
                    }
                }
            });
        }
        return true;
    }

    /**
     * NVR 添加视频流回调事件
     *
     * @param videoPlay
     */
    @Override
    public boolean startNvrVideo(final int channel, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay) {
        // Unlike startVideo there is no connection check or failure callback; stream type 0 and a
        // fixed password string are used, and the native return is ignored.
        addIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.startNvrVideo) {
            @Override
            public void doRequest() {
                session.NativeOpenStream(channel, "ZALDEFEN", STREAM_DATA, 0, lTimeSeconds, lTimeZone);
            }
        });
        return true;
    }

    /**
     * 开启视频流
     *
     * @param channels
     * @param lTimeSeconds
     * @param lTimeZone
     * @param videoPlay
     * @return
     */
    @Override
    public boolean startVideo(final int[] channels, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay) {
        // Opens stream type 2 on each listed channel in order, all feeding the one player; a null
        // array opens nothing.
        addIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.startVideo) {
            @Override
            public void doRequest() {
                for (int i = 0; channels != null && i < channels.length; i++) {
                    session.NativeOpenStream(channels[i], "ZALDEFEN", STREAM_DATA, 2, lTimeSeconds, lTimeZone);
                }
            }
        });
        return true;
    }

    /**
     * 关闭多个通道的视频流
     *
     * @param channels
     * @return
     */
    @Override
    public boolean stopVideo(final int[] channels) {
        // Closes stream type 2 on each channel without touching videoPlayList; a null array does
        // nothing.
        submit(new DevApiRunnable(DevResult.DevCmd.stopVideo) {
            @Override
            public void doRequest() {
                for (int i = 0; channels != null && i < channels.length; i++) {
                    session.NativeCloseStream(channels[i], STREAM_DATA, 2);
                }
            }
        });
        return true;
    }

    /**
     * 停止NVR视频流
     *
     * @param channel
     * @return
     */
    @Override
    public boolean stopNvrVideo(final int channel, final IVideoPlay videoPlay) {
        // Closes NVR stream type 0 whether or not other players remain registered.
        removeIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.stopNvrVideo) {
            @Override
            public void doRequest() {
                session.NativeCloseStream(channel, STREAM_DATA, 0);
            }
        });
        return true;
    }

    /**
     * 开启声音流
     *
     * @param channel
     * @return
     */
    @Override
    public boolean startAudio(final int channel) {
        // Only flips isStopAudio; no native call is made, unlike the overload taking a password.
        isStopAudio = false;
        return true;
    }

    /**
     * 关闭声音流
     *
     * @param channel
     * @return
     */
    @Override
    public boolean stopAudio(final int channel) {
        isStopAudio = true;
        return true;
    }

    /**
     * 开启设备声音流
     *
     * @param channel
     * @param psw
     * @return
     */
    @Override
    public boolean startAudio(final int channel, final String psw) {
        isStopAudio = false;
        submit(new DevApiRunnable(DevResult.DevCmd.startAudio) {
            @Override
            public void doRequest() {
                // Stream type 1 is the one stopAudio(channel, psw) closes.
                session.NativeOpenStream(channel, psw, STREAM_DATA, 1, 0, 0);
            }
        });
        return true;
    }

    /**
     * 关闭设备声音流
     *
     * @param channel
     * @param psw
     * @return
     */
    @Override
    public boolean stopAudio(final int channel, final String psw) {
        isStopAudio = true;
        submit(new DevApiRunnable(DevResult.DevCmd.stopAudio) {
            @Override
            public void doRequest() {
                session.NativeCloseStream(channel, STREAM_DATA, 1);
            }
        });
        return true;
    }

    /**
     * 发送本地声音文件到对讲设备
     *
     * @param channel
     * @param filePath
     * @return
     */
    @Override
    public boolean sendSpeakFile(final int channel, final String filePath, final int nNoPlay) {
        // The up-front check reports -1 synchronously; inside the task the link is checked again
        // because it may drop while queued, and any negative native return is reported with its
        // own code.
        if (!isConnected()) {
            onEventCallback(0, 10, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.sendSpeakFile, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeSendTalkFile(channel, filePath, nNoPlay);
                }
                if (retVal < 0) {
                    onEventCallback(0, 10, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    @Override
    public boolean sendSpeakFile(final int channel, final String filePath) {
        // nNoPlay is 0.
        return sendSpeakFile(channel, filePath, 0);
    }

    /**
     * 开始对讲
     *
     * @param channel  设备通道，默认0
     * @param nFlag 对讲类型
     * @return
     */
    @Override
    public boolean startTalk(final int channel, final String nFlag) {
        // Same check, recheck and negative-return reporting as sendSpeakFile, with its own event
        // type.
        if (!isConnected()) {
            onEventCallback(0, 9, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.startTalk, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeStartTalk(channel, nFlag);
                    Log.e(TAG, "doRequest: NativeStartTalk retVal " + retVal);
                }
                if (retVal < 0) {
                    onEventCallback(0, 9, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 开启对讲功能
     *
     * @param channel 设备通道，默认0
     * @return
     */
    @Override
    public boolean startTalk(int channel) {
        // Passes an empty nFlag.
        return startTalk(channel, "");
    }

    /**
     * 对讲功能发送音频数据
     *
     * @param channel      设备通道，默认0
     * @param nCodeType    解码数据帧类型
     * @param nSample      采样
     * @param nFullduplex  标识对讲是否对讲状态
     * @param data         音频数据
     * @param len          数据长度
     * @return
     */
    @Override
    public boolean sendTalkData(final int channel, final int nCodeType, final int nSample, final int nFullduplex, final byte[] data, final int len) {
        // Queued with no connection check and no reported result; the array is captured by
        // reference and read only when the task runs, so the caller must not overwrite it before
        // then.
        submit(new DevApiRunnable(DevResult.DevCmd.sendTalkData) {
            @Override
            public void doRequest() {
                session.NativeSendTalkData(channel, nCodeType, nSample, nFullduplex, data, len);
            }
        });
        return true;
    }

    @Override
    public boolean sendTalkDataSyn(int channel, int nCodeType, int nSample, int nFullduplex, byte[] data, int len) {
        // Calls the native layer on the caller's thread, bypassing the queue, so it can overtake
        // requests still queued.
        session.NativeSendTalkData(channel, nCodeType, nSample, nFullduplex, data, len);
        return true;
    }

    /**
     * 对讲功能发送视频和音频数据
     *
     * @param channel
     * @param data        AV数据
     * @param len         数据长度
     * @param frameType   帧类型
     * @param nFrameNo    帧序号
     * @return
     */
    @Override
    public boolean sendTalkAvData(int channel, final byte[] data, final int len, final int frameType, final int nFrameNo) {
        // As with sendTalkData, the array is captured by reference and read later on the worker.
        submit(new DevApiRunnable(DevResult.DevCmd.sendTalkAvData) {
            @Override
            public void doRequest() {
                session.NativeSendTalkAvData(channel, data, len, frameType, nFrameNo);
            }
        });
        return true;
    }

    @Override
    public boolean sendTalkAvDataSyn(int channel, final byte[] data, final int len, final int frameType, final int nFrameNo) {
        // Runs on the caller's thread, unlike sendTalkAvData.
        session.NativeSendTalkAvData(channel, data, len, frameType, nFrameNo);
        return true;
    }

    /**
     * 关闭对讲通道
     *
     * @param channel
     * @return
     */
    @Override
    public boolean stopTalk(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.stopTalk) {
            @Override
            public void doRequest() {
                session.NativeStopTalk(channel);
            }
        });
        return true;
    }

    /**
     * 连接设备是否OK
     *
     * @return
     */
    @Override
    public boolean isConnected() {
        // Logs on every call. Only status 0 counts as connected; 1, 11 and every other value mean
        // not connected.
        LogUtil.e(TAG, "isConnected: session.connectStatus = " + session.connectStatus + " deviceId= " + deviceID);
        return session.connectStatus == 0;
    }

    @Override
    public void setConnectStatus(int status) {
        // Written by the network receiver as well as by postResult, closeConnect and setConnType;
        // isConnected reads it.
        session.connectStatus = status;
    }

    /**
     * 视频流回调，复制数据后分发给已注册的播放回调
     *
     * @param channel
     * @param data
     * @param dataLen
     */
    @Override
    public void onStreamCallback(int channel, byte[] data, int dataLen) {
        // A new frame and array are built per callback; data must hold at least dataLen bytes or
        // arraycopy throws, and every player receives the same frame object.
        AvFrame frame = new AvFrame();
        frame.channel = channel;
        frame.data = new byte[dataLen];
        frame.dataLen = dataLen;
        System.arraycopy(data, 0, frame.data, 0, dataLen);
        // 帧头（小端）偏移 4 是帧类型：1 视频关键帧，2 视频帧，50 音频
        frame.isKeyFrame = dataLen >= 8 && (data[4] & 0xff | (data[5] & 0xff) << 8 | (data[6] & 0xff) << 16 | (data[7] & 0xff) << 24) == 1;
        for (WeakReference<IVideoPlay> weakReference : videoPlayList) {
            IVideoPlay reference = weakReference.get();
            if (reference != null) {
                reference.onVideoStream(deviceID, frame);
            }
        }
    }

    @Override
    public void setPushEnable(boolean isPushEnable) {
        // Read by onEventCallback for each alarm; release forces it to false.
        this.isPushEnable = isPushEnable;
    }

    /**
     * 开始设备录像下载
     *
     * @param channel  通道号
     * @param filePath 录像文件路径
     * @param fileName 文件名
     * @return
     */
    @Override
    public boolean startDownloadFile(final int channel, final String filePath, final String fileName) {
        // Queued without a connection check; the native return value is ignored here.
        submit(new DevApiRunnable(DevResult.DevCmd.download) {
            @Override
            public void doRequest() {
                session.NativeDownloadFile(channel, filePath, fileName);
            }
        });
        return true;
    }

    /**
     * 停止设备录像下载
     *
     * @param channel
     * @return
     */
    @Override
    public boolean cancelDownloadFile(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.cancelDownloadFile) {
            @Override
            public void doRequest() {
                session.NativeCancelDownloadFile(channel);
            }
        });
        return true;
    }

    /**
     * 获取视频质量
     *
     * @param channel
     * @return
     */
    @Override
    public boolean getStreamQuailty(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.getStreamQuailty) {
            @Override
            public void doRequest() {
                session.NativeGetStreamQuailty(channel);
            }
        });
        return true;
    }

    /**
     * 设置视频质量
     *
     * @param channel
     * @return
     */
    @Override
    public boolean setStreamQuality(final int channel, final int streamQuailty) {
        submit(new DevApiRunnable(DevResult.DevCmd.setStreamQuality) {
            @Override
            public void doRequest() {
                session.NativeSetStreamQuailty(channel, streamQuailty);
            }
        });
        return true;
    }

    /**
     * 设置灯光开关
     *
     * @param channel
     * @return
     */
    @Override
    public boolean setLightSwitch(final int channel, final int lightSwitch) {
        submit(new DevApiRunnable(DevResult.DevCmd.setLightSwitch) {
            @Override
            public void doRequest() {
                session.NativeSetLightSwitch(channel, lightSwitch);
            }
        });
        return true;
    }

    /**
     * 获取灯光延时时间
     *
     * @param channel
     * @return
     */
    @Override
    public boolean getLightTime(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.getLightTime) {
            @Override
            public void doRequest() {
                session.NativeGetLightTime(channel);
            }
        });
        return true;
    }

    /**
     * 设置灯光延时时间
     *
     * @param pirTime 设置PIR延时时间
     * @param manTime 设置MAN延时时间
     * @param channel
     * @return
     */
    @Override
    public boolean setLightTime(final int channel, final int pirTime, final int manTime) {
        submit(new DevApiRunnable(DevResult.DevCmd.setLightTime) {
            @Override
            public void doRequest() {
                session.NativeSetLightTime(channel, pirTime, manTime);
            }
        });
        return true;
    }

    /**
     * 设备重启
     *
     * @return
     */
    @Override
    public boolean devReset(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.devReset) {
            @Override
            public void doRequest() {
                session.NativeDevReset(channel);
            }
        });
        return true;
    }

    /**
     * 获取网关通道数
     *
     * @return
     */
    @Override
    public boolean getDevChnNum() {
        submit(new DevApiRunnable(DevResult.DevCmd.getDevChnNum) {
            @Override
            public void doRequest() {
                session.NativeGetDevChnNum();
            }
        });
        return true;
    }

    /**
     * 创建设备通道
     *
     * @return
     */
    @Override
    public int createDevChn(final int num) {
        // Returns 0 at once; the real native return is posted later as a createDevChn DevResult on
        // the main thread.
        submit(new DevApiRunnable(DevResult.DevCmd.createDevChn) {
            @Override
            public void doRequest() {
                int ret = session.NativeCreateDevChn(num);
                DevResult devResult = new DevResult(0, DevResult.DevCmd.createDevChn, 0, ret, null);
                postResult(devResult);
            }
        });
        return 0;
    }

    /**
     * 播放录像文件
     *
     * @param fileName 录像文件路径
     * @return
     */
    @Override
    public boolean startRecPlay(final String fileName, IVideoPlay videoPlay) {
        // A null or empty name returns false without registering the player or queuing anything.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        addIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.startRecPlay) {
            @Override
            public void doRequest() {
                // The native call receives the name and its character count; the return value is
                // posted as a startRecPlay DevResult.
                int ret = session.NativeRecStreamPlay(fileName, fileName.length());
                DevResult devResult = new DevResult(0, DevResult.DevCmd.startRecPlay, 0, ret, null);
                postResult(devResult);
            }
        });
        return true;
    }

    /**
     * 录像视频流控制
     *
     * @param ctrType
     * @return
     */
    @Override
    public boolean recStreamCtrl(final int channel, final int ctrType, final int data) {
        submit(new DevApiRunnable(DevResult.DevCmd.recStreamCtrl) {
            @Override
            public void doRequest() {
                session.NativeRecStreamCtrl(channel, ctrType, data);
            }
        });
        return true;
    }

    /**
     * NVR　获取在线回放录像文件
     *
     * @param channel   通道
     * @param typeMask  录像类型掩码
     * @param startTime 格式：20130407070000 表示2013年04月07日07时00分00秒
     * @param endTime   格式：20130407080000 表示2013年04月07日08时00分00秒
     * @return
     */
    @Override
    public boolean getNvrRecFile(final int channel, final int typeMask, final String startTime, final String endTime) {
        submit(new DevApiRunnable(DevResult.DevCmd.getNvrRecFile) {
            @Override
            public void doRequest() {
                // Both times must be 14-digit yyyyMMddHHmmss strings. They are split at fixed
                // offsets on the worker thread, so a shorter or non-numeric string throws there,
                // not in the caller. Trace: "20130407080000".substring(8, 10) is "08", parsed as
                // 8.
                int startYear = Integer.parseInt(startTime.substring(0, 4));
                int startMonth = Integer.parseInt(startTime.substring(4, 6));
                int startDay = Integer.parseInt(startTime.substring(6, 8));
                int startHour = Integer.parseInt(startTime.substring(8, 10));
                int startMinute = Integer.parseInt(startTime.substring(10, 12));
                int startSecond = Integer.parseInt(startTime.substring(12, 14));
                int endYear = Integer.parseInt(endTime.substring(0, 4));
                int endMonth = Integer.parseInt(endTime.substring(4, 6));
                int endDay = Integer.parseInt(endTime.substring(6, 8));
                int endHour = Integer.parseInt(endTime.substring(8, 10));
                int endMinute = Integer.parseInt(endTime.substring(10, 12));
                int endSecond = Integer.parseInt(endTime.substring(12, 14));
                session.NativeGetNvrRecFile(channel, typeMask, startYear, startMonth, startDay, startHour, startMinute, startSecond, endYear, endMonth, endDay, endHour, endMinute, endSecond);
            }
        });
        return true;
    }

    /**
     * 添加定时上传\云台录像
     *
     * @param channel      摄像头通道
     * @param utctime      本地时间
     * @param type         存储类型
     * @param duration     时间间隔/单位：秒
     * @param subDevId     挂载在网关下的devId
     * @param cloudchunk   存储参数
     * @param partionIndex 分区序号
     * @return
     */
    @Override
    public boolean setLocalStoreCfg(final int channel, final int utctime, final int type, final int duration, final String subDevId, final String cloudchunk, final int partionIndex) {
        // When disconnected, a response carrying the requested type and utctime 0 is serialized
        // with Gson and reported with code -2, the same code the task reports if the link drops
        // before the native call.
        if (!isConnected()) {
            SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
            response.c_type = type;
            response.utctime = 0;
            Gson gson = new Gson();
            String json = gson.toJson(response);
            onEventCallback(0, 135, -2, CONN_TYPE.getValue(), json);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.setLocalStoreCfg, CONN_TYPE) {
            @Override
            public void doRequest() {
                // -2 survives only when the recheck finds the link down; otherwise the native code
                // replaces it, and only negative codes are reported.
                int retVal = -2;
                if (isConnected()) {
                    retVal = session.NativeSetLocalStoreCfg(channel, utctime, type, duration, subDevId, cloudchunk, partionIndex);
                }
                if (retVal < 0) {
                    SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
                    response.c_type = type;
                    response.utctime = 0;
                    Gson gson = new Gson();
                    String json = gson.toJson(response);
                    onEventCallback(0, 135, retVal, connType.getValue(), json);
                }
            }
        });
        return true;
    }

    @Override
    public boolean setLocalStoreCfg(final int channel, final int utctime, final int type, final int duration, final String subDevId, final String cloudchunk) {
        // partionIndex is 0.
        return setLocalStoreCfg(channel, utctime, type, duration, subDevId, cloudchunk, 0);
    }

    /**
     * 添加定时上传\云台录像
     *
     * @param channel  摄像头通道
     * @param utctime  本地时间
     * @param type     存储类型
     * @param duration 时间间隔/单位：秒
     * @param subDevId 挂载在网关下的devId
     * @return
     */
    @Override
    public boolean setLocalStoreCfg(int channel, int utctime, final int type, int duration, String subDevId) {
        // cloudchunk is an empty string.
        return setLocalStoreCfg(channel, utctime, type, duration, subDevId, "");
    }

    /**
     * 停止本地存储
     *
     * @param channel
     * @return
     */
    @Override
    public boolean setLocalStoreStop(final int channel) {
        submit(new DevApiRunnable(DevResult.DevCmd.setLocalStoreStop) {
            @Override
            public void doRequest() {
                // The native return value is only logged.
                long retVal = session.NativeSetLocalStoreStop(channel);
                Log.e(TAG, "doRequest: setLocalStoreStop  retVal=  " + retVal);
            }
        });
        return true;
    }

    /**
     * 暂停接收数据流
     *
     * @param channel
     * @param isPause
     * @return
     */
    @Override
    public boolean pasueRecvStream(int channel, boolean isPause) {
        // Runs on the caller's thread; true maps to 1 and false to 0.
        session.NativePasueRecvStream(channel, isPause ? 1 : 0);
        return true;
    }

    /**
     * 获取设备录像月历列表
     *
     * @param channel
     * @param type
     * @return
     */
    @Override
    public boolean getRecDayList(final int channel, final int type) {
        // Same check, recheck and negative-code reporting as sendSpeakFile, with its own event
        // type.
        if (!isConnected()) {
            onEventCallback(0, 139, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.getRecDayList, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeGetRecDayList(channel, type);
                }
                if (retVal < 0) {
                    onEventCallback(0, 139, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 获取当天录像列表响应
     *
     * @param channel
     * @param recordDate
     * @param type
     * @return
     */
    @Override
    public boolean getRecDayEventList(final int channel, final int recordDate, final int type) {
        // Same pattern as getRecDayList, with its own event type.
        if (!isConnected()) {
            onEventCallback(0, 140, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.getRecDayEventList, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeGetRecDayEventList(channel, recordDate, type);
                }
                if (retVal < 0) {
                    onEventCallback(0, 140, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 获取回放录像列表刷新时间锚点
     *
     * @param channel
     * @param recordDate
     * @param type
     * @param limit
     * @return
     */
    @Override
    public boolean getRecDayEventRefresh(int channel, int recordDate, int type, int limit) {
        // partionIndex is 0.
        return getRecDayEventRefresh(channel, recordDate, type, limit, 0);
    }

    @Override
    public boolean getRecDayEventRefresh(final int channel, final int recordDate, final int type, final int limit, final int partionIndex) {
        // Same pattern as getRecDayList, with its own event type.
        if (!isConnected()) {
            onEventCallback(0, 141, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.getRecDayEventRefresh, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeGetRecDayEventRefresh(channel, recordDate, type, limit, partionIndex);
                }
                Log.e(TAG, "doRequest: retVal = " + retVal);
                if (retVal < 0) {
                    onEventCallback(0, 141, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 打开或关闭录像/停止/暂停/播放/倍速播放
     *
     * @param ctrType 录像播放控制
     * @param arg     录像控制参数
     * @return
     */
    @Override
    public boolean playRecordCtl(int channel, int ctrType, int arg) {
        // Same pattern as getRecDayList, with its own event type.
        if (!isConnected()) {
            onEventCallback(0, 143, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.playRecordCtl, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativePlayRecordCtl(channel, ctrType, arg);
                }
                if (retVal < 0) {
                    onEventCallback(0, 143, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * 打开回放Jpeg流并添加回调
     *
     * @param videoPlay
     */
    @Override
    public boolean openRecJpeg(final int channel, final String psw, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay) {
        // Registers the player even when disconnected; stream type 4 is opened only if the link is
        // up when the task runs, and a skipped open is not reported.
        addIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.openRecJpeg) {
            @Override
            public void doRequest() {
                if (isConnected()) {
                    session.NativeOpenRecJpeg(channel, psw, STREAM_DATA, 4, lTimeSeconds, lTimeZone);
                }
            }
        });
        return true;
    }

    /**
     * 关闭回放Jpeg流并移除回调
     *
     * @param videoPlay
     */
    @Override
    public boolean closeRecJpeg(final int channel, final IVideoPlay videoPlay) {
        // The player is removed at once; the close is skipped without any report if the link is
        // down when the task runs.
        removeIVideoPlay(videoPlay);
        submit(new DevApiRunnable(DevResult.DevCmd.closeRecJpeg) {
            @Override
            public void doRequest() {
                if (isConnected()) {
                    session.NativeCloseRecJpeg(channel, STREAM_DATA, 4);
                }
            }
        });
        return true;
    }

    /**
     * 获取回放Jpeg
     *
     * @param utcTime
     * @param count
     * @return
     */
    @Override
    public boolean getRecJpeg(final int channel, final int utcTime[], final int count) {
        // Same pattern as getRecDayList, with its own event type.
        if (!isConnected()) {
            onEventCallback(0, 142, -1, CONN_TYPE.getValue(), null);
            return true;
        }
        submit(new DevApiRunnable(DevResult.DevCmd.getRecJpeg, CONN_TYPE) {
            @Override
            public void doRequest() {
                long retVal = -1;
                if (isConnected()) {
                    retVal = session.NativeGetRecJpeg(channel, utcTime, count);
                }
                if (retVal < 0) {
                    onEventCallback(0, 142, (int) retVal, connType.getValue(), null);
                }
            }
        });
        return true;
    }

    /**
     * Static, so one receiver serves every connection in devSessionList; it only changes statuses
     * and requests reconnects.
     */
    static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type;
            LogUtil.e("onReceive", "NET_ACTION::" + intent.getAction());
            NetworkInfo networkInfo;
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo1 = (NetworkInfo) parcelableExtra;
                    staticLogPrint("", "NET_ACTION::" + intent.getAction() + "::type=" + networkInfo1.getType() + "::state=" + networkInfo1.getState());
                    NetworkInfo.State state = networkInfo1.getState();
                    LogUtil.e("DEV_JNI", "NETWORK_STATE_CHANGED_ACTION:" + state);
                    // A Wi-Fi state other than CONNECTED marks every connection lost without
                    // reconnecting; reconnects come from the connectivity branch.
                    if (state != NetworkInfo.State.CONNECTED) {
                        for (GosConnection conn : devSessionList) {
                            conn.setConnectStatus(11);
                        }
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // getActiveNetworkInfo can return null when no network is active; the check below
                // handles that case.
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                staticLogPrint("", "NET_ACTION::" + intent.getAction() + "::type=" + ((null == networkInfo) ? "null" : networkInfo.getType()));
                //wifi或移动网络可用时，记录日志后重连
                if (null != networkInfo && networkInfo.isConnected() && networkInfo.isAvailable()
                        && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    type = networkInfo.getType();
                    LogUtil.e("DEV_JNI", "NET_STATUS::" + type + "::" + DevSession.severConnectStatus + "::netType=" + netType);
                    staticLogPrint("", "NET_STATUS::" + type + "::" + DevSession.severConnectStatus + "::netType=" + netType);
                    // Each connection is marked lost and asked to connect with a full budget;
                    // connect still returns early for released, disabled, offline or
                    // already-connecting devices. Because status 11 was just set, connect normally
                    // goes on to queue an attempt instead of taking its already-connected
                    // shortcut.
                    for (GosConnection conn : devSessionList) {
                        LogUtil.e("DEV_JNI", "NET_STATUS::" + conn);
                        staticLogPrint("", "NET_STATUS::" + conn);
                        conn.setConnectStatus(11);
                        conn.connect(0);
                    }
                } else {
                    // Without a usable Wi-Fi or mobile network the same reset and connect request
                    // is made for every connection.
                    for (GosConnection conn : devSessionList) {
                        conn.setConnectStatus(11);
                        conn.connect(0);
                    }
                }
            }
        }
    };

}
