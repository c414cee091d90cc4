package com.zaldefen.ulifeplus.ui.play.live2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.nineoldandroids.animation.Animator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    boolean beginPlay;
    Device mDevice;
    CameraEvent mPlayCameraEvent;
    List<CameraEvent> mAlarmEvents;
    DataListAdapter mDataListAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    Handler mHandler = new Handler();


    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    long moveTime;
    boolean isResume;
    Map<Long, Long> waitGetPreMap;
    boolean isGetStartTag;
    boolean isGotoCut;
    boolean isRequestGetMonth;
    boolean isOfflineTimeOut;
    IVideoPlay videoPlay;
    Disposable keepAliveDisposable;
    Runnable keepAliveTimeOutRunnable;

    public void drivenScrollToTimePosition(long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000
                + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") +
                " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (mPbCloudPlay != null) {
            //到播放时间时就隐藏动画
            mPbCloudPlay.setVisibility(View.INVISIBLE);
        }
        if (mPlayCameraEvent != null && isGetStartTag) {
            if (beginPlay) {
                // beginPlay clears only once a reported time falls inside the selected event.
                // Until then the list and ruler stay where the user put them.
                if (mPlayCameraEvent.getStartTime() <= time && mPlayCameraEvent.getEndTime() >= time) {
                    //开始播放了 就认为是业务层的载入完成
                    beginPlay = false;
                }
            }
            // The event under the playhead may not be in mAlarmEvents. Only events that are in it
            // move the highlight.
            CameraEvent curPlayEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, time);
            if (!beginPlay) {
                if (curPlayEvent != null && mAlarmEvents.contains(curPlayEvent)) {
                    if (mPlayCameraEvent != curPlayEvent) {
                        // The old event is unmarked before the new one is marked and flagged as
                        // played, so exactly one row shows as current.
                        mPlayCameraEvent.setCurrentPlay(false);
                        mPlayCameraEvent = curPlayEvent;
                        curPlayEvent.setCurrentPlay(true);
                        mPlayCameraEvent.setPlayed(true);
                        mDataListAdapter.notifyDataSetChanged();
                        mDataListAdapterLandscape.notifyDataSetChanged();
                    }
                    // The list is auto-scrolled only while the edit button is hidden.
                    if (mIvEdit.getVisibility() != View.VISIBLE) {
                        if (mPlayCameraEvent != null) {
                            int pos = mAlarmEvents.indexOf(mPlayCameraEvent);
                            if (pos >= 0) {
                                // The adapter position is pos + 1, one past the index in
                                // mAlarmEvents, in both orientations.
                                mLrLinearLayoutManager.scrollToPositionWithOffset(pos + 1, 0);
                                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(pos + 1, 0);
                            }
                        }
                    }
                }
            }
            if (!beginPlay) {
                moveTime = time;
                mRecyclerTimeScaleView.drivenScrollToTimePosition(moveTime);
                if (mRecyclerTimeScaleView.isDrivenScroll()) {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    // time is in seconds, so it is multiplied by 1000 for Date. For example, 3600
                    // becomes 3600000 ms.
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
                }
            }
        }
    }


    private void openRecJpeg() {
        // Current time in seconds since the epoch, narrowed to int.
        int utcTime = (int) (System.currentTimeMillis() / 1000);
        int tzone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), utcTime, tzone, videoPlay);
    }

    private void closeRecJpeg() {
        mDevice.getConnection().closeRecJpeg(0, videoPlay);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle work applies only while this fragment is visible and the device supports TF
        // playback.
        if (isVisible && mDevice.isSupportTF) {
            isResume = true;
            isGotoCut = false;
            if (mPlayCameraEvent != null && moveTime > 0) {
                startPlay(moveTime);
            }
            handleDoorbellWakeup();
            showDeviceStatus();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 800);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVisible && mDevice.isSupportTF){
            isResume = false;
            stopPlay();
            // While isGotoCut is set, the keep-alive loop survives the pause.
            if (keepAliveDisposable != null && !isGotoCut) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(isVisible && mDevice.isSupportTF){
            stopPlay();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(mGlSurface_0 != null){
            mGlSurface_0.setVisibility(View.VISIBLE);
        }
        if(mGlSurface_1 != null){
            mGlSurface_1.setVisibility(View.VISIBLE);
        }
        // Playback restarts from moveTime, the last position the ruler was driven to.
        if (mPlayCameraEvent != null && moveTime > 0) {
            startPlay(moveTime);
        }
        if(mDevice.isSupportTF){
            openRecJpeg();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(mGlSurface_0 != null){
            mGlSurface_0.setVisibility(View.INVISIBLE);
        }
        if(mGlSurface_1 != null){
            mGlSurface_1.setVisibility(View.INVISIBLE);
        }
        if(mDevice.isSupportTF){
            stopPlay();
            closeRecJpeg();
        }
    }

    private void handleDoorbellWakeup() {
        if (mDevice.deviceType == 6 || mDevice.deviceType==9) {//门铃
            // Any earlier wake loop is disposed first, so at most one loop per fragment polls the
            // device.
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(keepAliveTimeOutRunnable);
            isOfflineTimeOut = false;
            // The 20000 ms timeout is re-armed on every call, after removing any pending one, so
            // repeated resumes never stack several timeouts.
            mHandler.postDelayed(keepAliveTimeOutRunnable, 20000);

            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    boolean isLowPower = false;
                    if (mDevice.deviceStatus == 0) {
                        // The low-power switch is refreshed only when the device is offline; a
                        // failed or empty result keeps the previous lowpowerSwitch value.
                        DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            LowpowerModeSettingParam devParam = (LowpowerModeSettingParam) devParamResult.devParams.get(0);
                            mDevice.lowpowerSwitch = devParam.lowpowerSwitch;
                        }
                    }
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) { //如果开启来低功耗
                        isLowPower = true;
                    }

                    showDeviceStatus();
                    // The wake loop runs only on a background thread and ends when the device is
                    // in low-power mode, the activity is finishing, or the emitter is disposed. An
                    // offline device (status 0) keeps being woken only while isOfflineTimeOut
                    // stays false.
                    while (!isLowPower && !mActivity.isFinishing() && (mDevice.deviceStatus != 0 || !isOfflineTimeOut) && !e.isDisposed()) {
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                        // Waits 3 s after each wake request before asking the platform for the
                        // online status.
                        SystemClock.sleep(3000);
                        QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                        if (result.getResponseCode() == 0) {
                            mDevice.deviceStatus = result.isOnline;
                            // Statuses 1 and 2 both count as online on the platform; only status 1
                            // enters the keep-alive loop below.
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        if (mDevice.deviceStatus == 1) { //Device In Working
                            mDevice.doConnect();
                            showDeviceStatus();
                            // The month file list is requested at most once, because
                            // isRequestGetMonth is never cleared here.
                            if (!mActivity.isFinishing() && !isRequestGetMonth) {
                                //请求一次月份信息
                                isRequestGetMonth = true;
                                mDevice.getConnection().getFileForMonth(0, 0);
                            }
                            // Sends a keep-alive every 8 s until one fails, then drops back to the
                            // outer wake loop.
                            while (!mActivity.isFinishing() && !e.isDisposed()) {//开始间断的KeepAlive
                                KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                                dbg.D("handleDoorbellWakeup", "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + keepAliveResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                                if (keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                    break;
                                }
                                SystemClock.sleep(8000);
                            }
                            dbg.D("handleDoorbellWakeup", "End deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        }
                    }
                    if (!e.isDisposed()) {//通知界面改变状态
                        showDeviceStatus();
                    }
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    private void showDeviceStatus() {
        try {
            // Can be called from the wake thread, so view changes are posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.isFinishing() && mDevice != null) {
                        // Offline with low power enabled shows the sleeping toast and hides the
                        // offline overlay; plain offline shows both.
                        if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) { //离线且开启了低功耗 显示休眠
                            mTvToastDoor.setText(R.string.playing_sleeping);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                            mFlDevOffline.setVisibility(View.INVISIBLE);
                        } else if (mDevice.deviceStatus == 0) { //如果是离线的 状态
                            mTvToastDoor.setText(R.string.device_offline);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                            mFlDevOffline.setVisibility(View.VISIBLE);
                        } else {
                            mFlDevOffline.setVisibility(View.INVISIBLE);
                            //播放隐藏的动画
                            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                                return;
                            }
                            YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Runs 300 ms later, when the bound view may already have been
                                    // cleared.
                                    if (mTvToastDoor != null) {
                                        mTvToastDoor.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).duration(300).playOn(mTvToastDoor);

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PreHandler extends Handler {
        LinkedList<Long> queue = new LinkedList<>();
        boolean isWait = false;
        List<Long> infos = new ArrayList<>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * 添加任务
         *
         * @param cameraEvent
         */
        public void sendGet(CameraEvent cameraEvent) {
            synchronized (this) {//避免 对象操作 的冲突
                Long time = cameraEvent.getStartTime();
                if (queue.contains(time)) {//如果已经在队列里 移除掉
                    queue.remove(time);//提升优先级
                }
                Long lastGetTime = waitGetPreMap.get(time);
                // A start time that was requested within the last 7000 ms is not queued again.
                if (lastGetTime != null && System.currentTimeMillis() - lastGetTime < 7000) {//如果7秒内已经发送过了 就不再发送
                    return;
                }
                waitGetPreMap.put(time, System.currentTimeMillis());
                // New requests go to the front, so the most recently shown events are fetched
                // first.
                queue.addFirst(time);
            }
            if (!isWait) {//如果没在等待 就发送
                // The 100 ms delay lets several sendGet calls collect in the queue before a batch
                // is taken. Nothing is sent while isWait is set.
                sendEmptyMessageDelayed(100, 100);
            }
        }

        /**
         * 根据sendGet 的优先级规则处理图片任务列表
         *
         * @return 图片id的数组, 没有需要获取的图片时返回null
         */
        private int[] removeFirst() {
            synchronized (this) {//避免 对象操作 的冲突
                Long ids[] = null;
                infos.clear();
                int count = 0;//10个一次发送
                // Takes at most 10 ids per batch. Ids whose JPEG already exists locally are
                // skipped and removed from waitGetPreMap.
                while (queue.size() > 0 && count < 10) {
                    Long id = queue.removeFirst();
                    //如果图片不在本地
                    String imgName = mDevice.deviceUid;
                    String localPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, imgName) + File.separator + id + ".jpg";
                    File file = new File(localPath);
                    if (!file.exists()) {
                        infos.add(id);
                    } else {
                        waitGetPreMap.remove(id);
                    }
                    count++;
                }
                // Returns null only when every id in the batch already had a local file, or the
                // queue was empty.
                if (infos.size() == 0)
                    return null;
                else {
                    ids = new Long[infos.size()];
                    infos.toArray(ids);
                    int[] array = new int[infos.size()];
                    for (int i = 0; i < infos.size(); i++) {
                        // Start times are narrowed from long seconds to int for getRecJpeg.
                        array[i] = (int) ids[i].longValue();
                    }
                    return array;
                }
            }
        }


        public void setWait(boolean isWait) {
            this.isWait = isWait;
            if (!isWait) {
                // Clearing the wait flag resumes fetching immediately, without the 100 ms delay.
                sendEmptyMessage(100);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity is finishing, pending fetches are dropped.
            if (mActivity.isFinishing()) {
                return;
            }
            // Drains the queue batch by batch until it is empty or setWait(true) stops it.
            while (!isWait) {
                int[] ids = removeFirst();
                if (ids == null) {//没有内容就退出
                    break;
                }
                mDevice.getConnection().getRecJpeg(0, ids, ids.length);
            }
        }


    }


    /**
     * Orders events by start time, newest first. For example, start 200 sorts before 100, and
     * equal start times compare as 0.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            //按照开始时间进行降序排列
            long dt1 = o1.getStartTime();
            long dt2 = o2.getStartTime();
            if (dt1 < dt2) {
                return 1;
            } else if (dt1 > dt2) {
                return -1;
            } else {
                return 0;
            }
        }
    }


}
