/*
 * Drives the device-adding flow after the camera has read the QR code, from finding the device
 * through binding it to a result screen. startScanLan posts E_START_SCAN to MainHandler on the
 * main looper. For add type 5, MainHandler polls the platform device list; for other types it
 * starts a LAN scan that reports back through onLanScanMatched and onLanScanTimeOut. A LAN match
 * creates a ScanHandler on its own HandlerThread, which polls online state, may force-unbind,
 * binds synchronously and posts the outcome back as E_START_BIND_DEV. Both handlers share status,
 * isMatch, isScanStart and isRelease, and init must run first because every path uses mMainHandler
 * and addInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

import ulife.zaldefen.com.loglib.dbg;

public class AddQrScanPresenterT extends BasePresenter<AddQrScanContact.View> implements AddQrScanContact.Presenter, LanScanUtil.DLanScanCallback {
    /**
     * E_ codes are message types for the two handlers; E_HANDLE_BIND_DEV is used by both, first on
     * MainHandler to start the bind thread and then on ScanHandler to run the bind.
     */
    private static final int E_START_SCAN = 100;
    private static final int E_STOP_SCAN = 101;
    private static final int E_RELEASE_SCAN = 102;
    private static final int E_TIME_OUT_SCAN = 103;
    private static final int E_VIEW_DEV_REPORT = 104;
    private static final int E_VIEW_START_BIND = 105;
    private static final int E_HANDLE_BIND_DEV = 200;
    private static final int E_QUERY_DEV_ONLINE = 202;
    private static final int E_FORCE_UNBIND_DEV = 203;
    private static final int E_START_BIND_DEV = 204;
    /**
     * The S_ values from here through S_SET_DEV_SERVER_R are written to status to record the
     * latest step, which is passed to the view on timeout or failure.
     */
    private static final int S_START_SCAN = 300;
    private static final int S_QUERY_DEV_ONLINE = 301;
    private static final int S_QUERY_DEV_ONLINE_R = 302;
    private static final int S_FORCE_UNBIND_DEV = 303;
    private static final int S_BIND_DEV = 304;
    private static final int S_SET_DEV_SERVER = 305;
    private static final int S_SET_DEV_SERVER_R = 306;
    /**
     * Message type for the once-per-second progress tick, not a status value.
     */
    private static final int S_CONNECT_PRO = 400;
    /**
     * Used only as an arg2 marker on E_START_BIND_DEV meaning the device was found and Wi-Fi setup
     * can follow; its value 4 stays apart from the 1, 2 and 3 that ScanHandler puts in arg2.
     */
    private static final int S_SETTING_WIFI = 4;

    private ScanHandler mScanHandler;
    private Handler mMainHandler;
    /**
     * Written by the scan callback and the bind thread as well as the main handler, so it holds
     * the latest step reached by any of them.
     */
    private int status;
    /**
     * Set by the first accepted match and cleared only by addDeviceEnd, so later match callbacks
     * during the same scan are ignored.
     */
    private boolean isMatch;
    private HandlerThread mHandlerThread;
    /**
     * Set and cleared only on the main handler, where it keeps repeated E_START_SCAN and
     * E_STOP_SCAN messages from acting twice.
     */
    private boolean isScanStart;
    private AddDeviceInfo addInfo;
    private int addType;
    /**
     * Once true, results handled on the main handler no longer touch the view and callbacks stop
     * posting; E_START_SCAN sets it back to false.
     */
    private volatile boolean isRelease;

    Runnable runnable;

    /**
     * Must be called before any other method, because the handler and add info set here are used
     * by all of them.
     */
    public void init() {
        addInfo = AddDeviceInfo.getInfo();
        addType = addInfo.addType;
        mMainHandler = new MainHandler(Looper.getMainLooper());
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();

        // Only device-list results during a type 5 add are handled; type 5 learns that the device
        // is online from the platform list instead of from a LAN scan.
        if (addType == 5 && (PlatResult.PlatCmd.getDeviceList == cmd || PlatResult.PlatCmd.getDeviceListEx == cmd)) {
            if (code == 0) {
                Device dev = DeviceManager.getInstance()
                        .findDeviceById(addInfo.devUid);
                // An online device ends the wait with the Wi-Fi-setup marker; arg1 of -1 keeps
                // E_START_BIND_DEV out of its success branch.
                if (dev != null && dev.isPlatDevOnline()) {
                    if (!isRelease) {
                        Message msg = Message.obtain();
                        msg.what = E_START_BIND_DEV;
                        msg.arg1 = -1;
                        msg.arg2 = S_SETTING_WIFI;
                        mMainHandler.sendMessage(msg);
                    }

                } else {
                    // Kept in a field so stopScanLan can cancel it. The device list is re-queried
                    // every 3000 ms until the device shows as online or the scan stops.
                    runnable = new Runnable() {

                        @Override
                        public void run() {

                            mPlatModule.getDeviceList();

                        }
                    };
                    // The re-query is only scheduled while a scan runs, so once E_STOP_SCAN has
                    // cleared isScanStart a late list result ends the polling.
                    if (isScanStart && !isRelease) {
                        mHandler.postDelayed(runnable, 3000);
                    }
                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                // Here -905 is passed in the status position, where other failures pass the
                // current status.
                mView.showBindDevSuccView(false, -905, code);
            }
        }
    }

    @Override
    public void startScanLan() {
        // Scan start runs on the main handler, so the isScanStart check and the timeout posting
        // happen on one thread.
        mMainHandler.sendEmptyMessage(E_START_SCAN);

        // Progress starts at 0, and the first tick follows 1000 ms later with a count of 0;
        // S_CONNECT_PRO turns the count into a percentage.
        mView.addDeviceProgressView(0);
        Message msg = mMainHandler.obtainMessage();
        msg.what = S_CONNECT_PRO;
        msg.arg1 = 0;
        mMainHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void stopScanLan() {
        // Also cancels the progress ticks and any pending device-list re-query at once; the scan
        // itself stops when E_STOP_SCAN is handled.
        mMainHandler.sendEmptyMessage(E_STOP_SCAN);
        mMainHandler.removeMessages(S_CONNECT_PRO);

        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }

    }

    @Override
    public void releaseScanLan() {
        mMainHandler.sendEmptyMessage(E_RELEASE_SCAN);
    }

    @Override
    public void onLanScanMatched(boolean matched, String scanDevId, String devId, String ip, int ybind) {
        // exit some useless event
        if (!matched || !isScanStart || isMatch) return;
        // Marked before anything else, so a second match callback arriving during this work
        // returns at the guard.
        isMatch = true;

        if (5 != addType) {
            // Because isMatch is already true, the E_STOP_SCAN posted here leaves the 120000 ms
            // timeout in place, so the bind that follows is still bounded by it.
            stopScanLan();
            status = S_SET_DEV_SERVER;
            // Status is set on both sides of this call, so a timeout reported while it runs shows
            // S_SET_DEV_SERVER.
            LanScanUtil.serverTypeSettingByDeviceID(devId, ip);
            status = S_SET_DEV_SERVER_R;

            if (!isRelease) {
                Message msg = Message.obtain();
                msg.what = E_HANDLE_BIND_DEV;
                // ybind travels as a boxed Integer in obj and is unboxed by ScanHandler; 1 allows
                // a force unbind before binding, and 0 lets a -10101 bind result offer the reset
                // dialog.
                msg.obj = ybind;
                mMainHandler.sendMessage(msg);
            }
        }else{

            // For type 5, a match goes straight to the Wi-Fi-setup result, the same message that
            // OnPlatformEvent sends.
            if (!isRelease) {
                Message msg = Message.obtain();
                msg.what = E_START_BIND_DEV;
                msg.arg1 = -1;
                msg.arg2 = S_SETTING_WIFI;
                mMainHandler.sendMessage(msg);
            }

        }
    }

    @Override
    public void onLanScanTimeOut() {
        // Handled like the handler's own timer expiry, so both timeouts share one path.
        mMainHandler.sendEmptyMessage(E_TIME_OUT_SCAN);
    }

    @Override
    public void onDevEvent(String msgId, DevResult result) {
    }




    /**
     * Runs on the main looper and owns every view update, the 120000 ms timeout, the progress
     * ticks and the lifetime of the bind thread.
     */
    class MainHandler extends Handler {
        private MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case E_START_SCAN:
                    // Returns instead of breaking, so a repeated start does nothing at all.
                    if (isScanStart) return;
                    isRelease = false;
                    dbg.D(ScanHandler.class.getSimpleName(), "E_START_SCAN,isMatch=" + isMatch);
                    // If a match is still pending, a restart does not switch the view back to
                    // scanning.
                    if (!isMatch) {
                        status = S_START_SCAN;
                        mView.startScanDevView();
                    }
                    String uid = addInfo.devUid;

                    if(addType == 5){
                        mPlatModule.getDeviceList();
                    }else {
                        LanScanUtil.getUtil().startScanLan(uid, AddQrScanPresenterT.this);
                    }
                    // 120000 ms (two minutes) bounds the whole attempt, including binding after a
                    // LAN match.
                    mMainHandler.sendEmptyMessageDelayed(E_TIME_OUT_SCAN, 120000);
                    isScanStart = true;

                    break;
                case E_STOP_SCAN:
                    if (!isScanStart) return;
                    dbg.D(ScanHandler.class.getSimpleName(), "E_STOP_SCAN,isMatch=" + isMatch);
                    LanScanUtil.getUtil().stopScanLan();
                    isScanStart = false;
                    /**当isMatch=true时候我们停止扫描是去主动调用的，不应该移除消息*/
                    if (!isMatch) {
                        mMainHandler.removeMessages(E_TIME_OUT_SCAN);
                    }
                    break;

                case E_RELEASE_SCAN:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_RELEASE_SCAN quit::" + mScanHandler);
                    // Set first, so any result still queued or arriving later is kept off the
                    // view.
                    isRelease = true;
                    addDeviceEnd();
                    releaseScanHandler();
                    // Also releases the LanScan instance, which stopping alone does not do.
                    LanScan.getInstance().release();
                    break;

                case E_TIME_OUT_SCAN:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_TIME_OUT_SCAN ,isRelease=" + isRelease);
                    // The timeout ends the scan and any bind thread before reporting, and tells
                    // the view the step reached through status.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        mView.showScanDevTimeOut(status);
                    }
                    break;


                case E_HANDLE_BIND_DEV:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_HANDLE_BIND_DEV quit::" + mScanHandler + ",isRelease=" + isRelease);
                    // Any earlier bind thread is torn down before a new one is made, so at most
                    // one ScanHandler is alive.
                    releaseScanHandler();
                    if (!isRelease) { // 绑定帮助
                        mHandlerThread = new HandlerThread("ADD_QR");
                        mHandlerThread.start();
                        // The bind runs on this thread because its platform calls are synchronous
                        // and it sleeps between polls.
                        mScanHandler = new ScanHandler(mHandlerThread.getLooper());
                        Message bMsg = Message.obtain();
                        bMsg.what = E_HANDLE_BIND_DEV;
                        bMsg.obj = msg.obj;
                        mScanHandler.sendMessage(bMsg);
                    }
                    break;

                case E_QUERY_DEV_ONLINE:
                case E_FORCE_UNBIND_DEV:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_QUERY_DEV_ONLINE E_FORCE_UNBIND_DEV ,isRelease=" + isRelease);
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        // The toast joins the error text for the platform code in arg1 with the
                        // message type, 202 or 203, which tells an online-query failure from a
                        // force-unbind failure.
                        showToast(mActivity.getString(ErrorCodeUtil.handlePlatResultCode(msg.arg1)) + ":" + msg.what);
                        mView.showBindDevSuccView(false, status, -902);

                    }
                    break;

                case E_VIEW_START_BIND:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_VIEW_START_BIND ,isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startBindDevView();
                    }
                    break;
                case E_VIEW_DEV_REPORT:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_VIEW_DEV_REPORT ,isRelease=" + isRelease);
                    if (!isRelease) {
                        mView.startDevReportView();
                    }
                    break;

                case E_START_BIND_DEV:
                    dbg.D(ScanHandler.class.getSimpleName(), "E_START_BIND_DEV ,isRelease=" + isRelease);
                    // Every bind outcome first ends the scan, the timeout and the bind thread.
                    addDeviceEnd();
                    releaseScanHandler();
                    if (!isRelease) {
                        // arg1 carries the platform bind code; 0 is success, and the progress bar
                        // is set to 100.
                        if (msg.arg1 == 0) {
                            mView.showBindDevSuccView(true, status, 0);
                            mView.addDeviceProgressView(100);
                        } else if (msg.arg2 == 1) {
                            final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                            dialog.setContentView(view);

                            View button = view.findViewById(R.id.btn_confirm);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    readyGoFinish(WifiSelectActivity.class);
                                }
                            });
                            dialog.show();

                        } else if (msg.arg2 == 2) {
                            // arg2 2 (code -10091) reuses the same layout with different text and
                            // returns to MainActivityCM.
                            final Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            View view = View.inflate(mActivity, R.layout.dialog_dev_un_reset, null);
                            TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
                            tvMsg.setText(R.string.dev_already_bind_yourself);
                            dialog.setContentView(view);

                            View button = view.findViewById(R.id.btn_confirm);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // 跳转到首页
                                    readyGoFinish(MainActivityCM.class);
                                }
                            });
                            dialog.show();
                        }else if(msg.arg2 == S_SETTING_WIFI){
                            //扫到设备，进行Wifi设置
                            isRelease = true;
                            // Setting isRelease just above keeps any later queued result from
                            // replacing the Wi-Fi-setup view.
                            mView.showSetWifiSuccView();
                        } else {
                            // Any other code, arg2 3 included, shows the error toast and a failed
                            // bind with -901.
                            showToast(mActivity.getString(ErrorCodeUtil.handlePlatResultCode(msg.arg1)) + ":" + msg.what);
                            mView.showBindDevSuccView(false, status, -901);
                        }
                    }
                    break;
                case S_CONNECT_PRO:
                    // The percentage is count*100/121, truncated: count 1 gives 0, count 60 gives
                    // 49 and count 121 gives 100, about when the 120000 ms timeout fires after the
                    // first 1000 ms delay.
                    int count = msg.arg1 + 1;

                    mView.addDeviceProgressView((int) (count * 100f / 121f));
                    Message message = mMainHandler.obtainMessage();
                    message.what = S_CONNECT_PRO;
                    message.arg1 = count;
                    // Each tick schedules the next one, until stopScanLan removes them.
                    mMainHandler.sendMessageDelayed(message, 1000);
                    break;
            }
        }

        /**
         * stopScanLan here posts E_STOP_SCAN, which runs after the current message, but removes
         * the ticks and the re-query at once.
         */
        private void addDeviceEnd() {
            stopScanLan();
            mMainHandler.removeMessages(E_TIME_OUT_SCAN);
            // Reset so the next scan can accept a match.
            isMatch = false;
        }

        private void releaseScanHandler() {
            if (mHandlerThread != null && mScanHandler != null) {
                // The flag makes a running bind exit at its next check; a synchronous platform
                // call already in progress still finishes first.
                mScanHandler.stopHandleBind = true;
                mScanHandler.removeCallbacksAndMessages(null);
                // Quitting drops pending messages, but a handleMessage already running continues
                // until it returns.
                mHandlerThread.quit();
                mScanHandler = null;
                mHandlerThread = null;
            }
        }
    }

    /* 后台线程：查询设备在线状态并绑定设备 */
    class ScanHandler extends Handler {
        /**
         * Volatile because releaseScanHandler sets it on the main thread while the bind thread
         * reads it.
         */
        private volatile boolean stopHandleBind;
        /**
         * queryDevOnline polls only while this is true; otherwise it reports the device as online
         * at once.
         */
        private boolean isNew = true;
        private int ybind;

        private ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == E_HANDLE_BIND_DEV) {
                stopHandleBind = false;
                ybind = (Integer) msg.obj;
                // Each step runs only if the previous one succeeded and no stop was requested; a
                // failing step posts its own error to the main handler.
                if (queryDevOnline()) {
                    if (!stopHandleBind) {
                        if (forceUnbindDev()) {
                            if (!stopHandleBind) {
                                status = S_BIND_DEV;
                                // status is S_BIND_DEV while this synchronous call runs, so a
                                // timeout during it reports the bind step.
                                PlatResult result = mPlatModule.bindSmartDeviceSyn(addInfo.devUid, true, addInfo.devName, addInfo.devType);
                                int presultCode = result.getResponseCode();

                                // The device list is refreshed whatever the bind result.
                                mPlatModule.getDeviceList();
                                Message rMsg = Message.obtain();
                                rMsg.what = E_START_BIND_DEV;
                                rMsg.arg1 = presultCode;
                                if (presultCode == 0) {
                                    mMainHandler.sendMessage(rMsg);
                                } else if (presultCode == -10101 && ybind == 0 && addInfo.isSupportHardUnbind) {
                                    rMsg.arg2 = 1;
                                    mMainHandler.sendMessage(rMsg); // 需要自行去掉绑定
                                } else if (presultCode == -10091) {
                                    rMsg.arg2 = 2;
                                    mMainHandler.sendMessage(rMsg); // 自己绑定自己
                                } else {
                                    rMsg.arg2 = 3;
                                    mMainHandler.sendMessage(rMsg);
                                }
                            }
                        }
                    }
                }
                dbg.D(ScanHandler.class.getSimpleName(), "handleMessage quit::" + this);
            }
        }

        /**
         * Asks the platform every 3000 ms until the device is online (true), the query fails
         * (error posted as E_QUERY_DEV_ONLINE, false) or a stop is requested (false).
         */
        private boolean queryDevOnline() {
            if (isNew) {
                status = S_QUERY_DEV_ONLINE;
                do {
                    PlatResult result = mPlatModule.queryDeviceNetOnlineSyn(addInfo.devUid);
                    status = S_QUERY_DEV_ONLINE_R;
                    // Checked right after the blocking call, so a release during it ends the loop
                    // without posting anything.
                    if (stopHandleBind) return false;

                    if (result.getResponseCode() != 0) {
                        Message maMessage = Message.obtain();
                        maMessage.what = E_QUERY_DEV_ONLINE;
                        maMessage.arg1 = result.getResponseCode();
                        mMainHandler.sendMessage(maMessage);
                        return false;
                    }

                    if (((QueryDeviceNetOnlineResult) result).isOnline) {
                        return true;
                    }

                    // Sleeps the bind thread, not the main thread; a stop during the sleep is seen
                    // at the loop condition.
                    SystemClock.sleep(3000);
                }
                while (!stopHandleBind);
                return false;
            }
            return true;
        }

        private boolean forceUnbindDev() {
            // The view switches to the binding stage here even when no unbind is needed.
            mMainHandler.sendEmptyMessage(E_VIEW_START_BIND);
            dbg.D(ScanHandler.class.getSimpleName(), "forceUnbindDev::" + this + ";" + stopHandleBind);
            // A force unbind runs only when ybind is 1 and the device supports hard unbind;
            // otherwise binding goes ahead directly.
            if (ybind == 1 && addInfo.isSupportHardUnbind) {
                status = S_FORCE_UNBIND_DEV;
                PlatResult result = mPlatModule.forceUnbindDeviceSyn(addInfo.devUid);
                if (stopHandleBind) return false;

                int code = result.getResponseCode();
                // Codes 0 and -10093 both let binding continue; any other code is posted as
                // E_FORCE_UNBIND_DEV and stops the attempt.
                if (code != 0 && code != -10093) {
                    Message msg = Message.obtain();
                    msg.what = E_FORCE_UNBIND_DEV;
                    msg.arg1 = code;
                    mMainHandler.sendMessage(msg);
                    return false;
                }
            }
            return true;
        }
    }
}
