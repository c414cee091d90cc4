package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    private String TAG;

    GlRenderer mGlRenderer_1, mGlRenderer_0;

    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;

    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    IVideoPlay iVideoPlay;
    private List<FileForMonth.ForMonth> mForMonthList;

    long retVal;


    boolean isDownload;



    boolean  isHandleOpenAudio;

    AudioTrack sAudioTrack_1, sAudioTrack_0;
    AudioHandler sAudioHandler_1, sAudioHandler_0;
    HandlerThread audioHandlerThread;

    boolean beginPlay;

    // ----- 录像回放 ---------
    GosMediaPlayer startMediaPlayer_1, startMediaPlayer_0;

    Device mDevice;

    long mSearchStartTime, mSearchEndTime;
    boolean isStartPlay;
    boolean playInit, isGetStartTag, isResume;
    /**
     * Writes decoded PCM to the AudioTrack matching chn: 0 selects sAudioTrack_0, any other value
     * selects sAudioTrack_1.
     */
    class AudioHandler extends Handler {

        int chn;

        public AudioHandler(Looper looper, int chn) {
            super(looper);
            this.chn = chn;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] bytes = (byte[])msg.obj;

            // A buffer is written only while its track is playing. Otherwise it is dropped rather
            // than queued.
            if (chn == 0){
                if(sAudioTrack_0.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                    sAudioTrack_0.write(bytes, 0, bytes.length);
                }
            }else{
                if(sAudioTrack_1.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                    sAudioTrack_1.write(bytes, 0, bytes.length);
                }
            }
        }
    }
    GosMediaPlayer downloadMediaPlayer;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Events that arrive while the activity is finishing are ignored.
        if (mActivity.isFinishing()){
            return;
        }
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        switch (cmd) {
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult deviceStatusResult = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < deviceStatusResult.getDeviceStatusList().size(); i++) {
                    final DeviceStatus deviceStatus = deviceStatusResult.getDeviceStatusList().get(i);
                    if (mDevice != null && mDevice.isSupportTF) {
                        if (deviceStatus.deviceId.equals(mDevice.deviceUid)) {
                            if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                                // Wakeup is triggered only while isResume is set and the reported
                                // status is nonzero. The status display is refreshed either way.
                                if (isResume && deviceStatus.deviceStatus != 0) {
                                    handleDoorbellWakeup();
                                }
                                showDeviceStatus();
                            }
                        }
                    }
                }
                break;
            case getDeviceList:
            case getDeviceListEx:
                // Replaces mDevice with the manager's instance when the condition holds, so later
                // calls see the refreshed deviceStatus.
                Device device = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (device != null) {
                    if (mDevice.isSupportTF && (device.deviceType == 6 || mDevice.deviceType == 9)) {
                        mDevice = device;
                        if (isResume && device.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Owners get a second button that opens EnableCloudActivityCM for this device. Other users get
     * only a yes button.
     */
    public void noCloudStorageNotice(int msg) {
        DialogUtil.createDialog(mActivity, -1, msg, false, mDevice.isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, -1, null, mDevice.isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EnableCloudActivityCM.startActivity(mActivity, mDevice.deviceUid);
            }
        });
    }

    /**
     * The two known message ids get their own dialogs. Any other id is shown as a toast.
     */
    public void noTfCardNotice(int msg) {
        if (msg == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(mActivity, -1, msg, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (msg == R.string.no_sd_title) {
            final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_sd_dialog, null);
            Button sureBtn = contentView.findViewById(R.id.tv_no_sd_sure_btn);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noSdCardDialog.dismiss();
                }
            });
            noSdCardDialog.setView(contentView);
            noSdCardDialog.show();
        } else {
            showToast(getString(msg));
        }
    }

    /**
     * Drops records that are unusable or outside the search window, removing them from cList
     * itself, and sorts the rest into nList (alarmType 0) or aList (any other type). A null nList
     * or aList simply skips that kind of record.
     */
    private void parser(List<StRecordInfo> cList, List<CameraEvent> nList, List<CameraEvent> aList) {
        StRecordInfo gSt;
        long st, et;
        for (int i = 0; cList != null && i < cList.size(); i++) {
            gSt = cList.get(i);
            dbg.D("StRecordInfo", "gSt=" + gSt.startTimeStamp + ",gEt=" + gSt.endTimeStamp);
            if (TextUtils.isEmpty(gSt.startTimeStamp) || TextUtils.equals(gSt.startTimeStamp, "0") || TextUtils.equals(gSt.endTimeStamp, "0") || TextUtils.isEmpty(gSt.endTimeStamp)) {
                // Removing from cList shifts later items down one slot, so i-- makes the next pass
                // read the item that moved into this index.
                cList.remove(gSt);
                i--;
                continue;
            }
            // The blank and "0" values were filtered above. Any other non-numeric text still
            // throws NumberFormatException here.
            st = Long.parseLong(gSt.startTimeStamp);
            et = Long.parseLong(gSt.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            // A record is kept only if it overlaps the search window with a nonzero span. With a
            // window of 1000..2000, a record of 1990..2100 is kept, but 2000..2100 is dropped
            // because it only touches the end.
            if (mSearchStartTime >= et || mSearchEndTime <= st) {
                cList.remove(gSt);
                i--;
                continue;
            }

            if (gSt.alarmType == 0) {
                if (nList != null) {
                    nList.add(new NormalVideoEvent(st, et));
                }
            } else {
                if (aList != null) {
                    aList.add(new AlarmEvent(st, et, gSt.alarmType, ""));
                }
            }
        }
    }

    /**
     * Null lists and lists with fewer than two items are left untouched.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> cameraEventList) {
        if (cameraEventList != null && cameraEventList.size() > 1) {
            Collections.sort(cameraEventList);
        }
    }

    /**
     * Builds one DayTime per entry in mForMonthList, each covering 86400 seconds. It adds the day
     * that contains endSeconds only if no listed day runs past endSeconds. mForMonthList must not
     * be null. If it is empty, the result holds just that final day.
     */
    public List<DayTime> getDayTimeList(final long endSeconds) {
        List<DayTime> list = new ArrayList<>();
        boolean complete = true;
        long timeMillis;
        // This switches the shared formatter's pattern. recCallBack switches it back to HH:mm:ss
        // before it drives the timeline, so any other user must set its own pattern first.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (!mForMonthList.isEmpty()) {
            // This sorts mForMonthList in place, in numeric order of monthTime, so the returned
            // days run oldest to newest.
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                    long o1Value = Long.parseLong(o1.monthTime);
                    long o2Value = Long.parseLong(o2.monthTime);
                    if (o1Value < o2Value) {
                        return -1;
                    } else if (o1Value > o2Value) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (FileForMonth.ForMonth month : mForMonthList) {
                timeMillis = DateUtils.stringToTime("yyyyMMdd", month.monthTime);
                timeMillis = timeMillis / 1000;
                final long endDaySeconds = timeMillis + 86400L;
                list.add(new DayTime(timeMillis, endDaySeconds, mSimpleDateFormat.format(timeMillis * 1000)));
                // For example, a day starting at 0 ends at 86400. If endSeconds is 90000, that day
                // ends earlier and the day holding 90000 is still added. If endSeconds is 80000,
                // it is not added.
                if (endDaySeconds > endSeconds) {
                    complete = false;
                }
            }
        }

        if (complete) {
            timeMillis = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(endSeconds * 1000)));
            timeMillis = timeMillis / 1000;
            list.add(new DayTime(timeMillis, timeMillis + 86400L, mSimpleDateFormat.format(timeMillis * 1000)));
        }

        return list;
    }



    /**
     * 开始下载 （摄像头）
     */
    public void startDownload(CameraEvent event) {
        // 停止摄像头
        stopPlay();

        // 开始摄像头下载
        String filePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath() + File.separator + getSaveName(event.getStartTime(), event.getEndTime() - event.getStartTime()) + ".mp4";
        // Detaches the previous stream listener before a new one is registered, so frames stop
        // reaching the old player.
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);

        // Only one download player exists at a time. The previous one is stopped and its port
        // released before it is replaced.
        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();

        // 开启解码回调功能
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                // This callback does not arrive on the UI thread, so isDownload and the toast are
                // handled on it through runOnUiThread.
                if (type == DecType.TF_RECORD_FINISH) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownload = false;
                            Log.d("P2pDownload", "filePath:" + filePath);
                            showToast("Download success, " + filePath);
                        }
                    });
                }
            }
        });
        downloadMediaPlayer.getPort();

        downloadMediaPlayer.start(100);
        downloadMediaPlayer.setFilePath(1, filePath, 0);


        iVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String deviceUid, AvFrame frame) {
                Log.d("onStreamCallback", "retVal=" + retVal);
                if (downloadMediaPlayer != null) {
                    downloadMediaPlayer.putFrame(frame.data, frame.dataLen, 0);
                }
            }
        };
        int time = (int) (System.currentTimeMillis() / 1000);
        int tz = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), time, tz, iVideoPlay);
        // 设置下载时间段
        int startTime = (int) event.getStartTime();
        mDevice.getConnection().setLocalStoreCfg(0, startTime, 2, 10, "", mDevice.getStreamPsw());
    }

    public void startPlay(long time) {
        beginPlay = true;
        stopPlay();

        mIbtnPlay.setSelected(true);
        isStartPlay = true;

        // The old listener is removed before the new iVideoPlay is built below and passed to
        // startVideo.
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);

        startMediaPlayer_1 = new GosMediaPlayer();
        startMediaPlayer_1.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                if (DecType.YUV420 == type) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    if (mGlRenderer_1 != null) mGlRenderer_1.update(buffer, width, height);
                } else if (DecType.AUDIO == type) {
                    if (isHandleOpenAudio) {
                        // The copy gives the audio thread its own array, independent of the data
                        // array passed to this callback.
                        byte[] tmp = new byte[data.length];
                        System.arraycopy(data, 0, tmp, 0, data.length);
                        sAudioHandler_1.obtainMessage(0, tmp).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == type) {
                    // Acts only while isStartPlay is set. It calls pasueRecvStream with false on
                    // channel 0 when the decode cache reports idle.
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == type) {
                    if (isStartPlay) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("Play end");
                            }
                        });
                    }
                }
            }
        });
        // 设置录像回放时间进度回调
        startMediaPlayer_1.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(final RecEventType type, final long data0, long addtional) {
                Log.d("recCallBack", "type=" + type + ",data:" + data0 + "," + DateUtils.dateToStr(new Date(data0 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RecEventType.AVRetPlayRecTime == type) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            drivenScrollToTimePosition(data0);
                        }
                    }
                });
            }
        });

        startMediaPlayer_1.getPort();
        startMediaPlayer_0 = new GosMediaPlayer();
        startMediaPlayer_0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                if (DecType.YUV420 == type) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    if (mGlRenderer_0 != null) mGlRenderer_0.update(buffer, width, height);
                } else if (DecType.AUDIO == type) {
                    if (isHandleOpenAudio) {
                        byte[] tmp = new byte[data.length];
                        System.arraycopy(data, 0, tmp, 0, data.length);
                        sAudioHandler_0.obtainMessage(0, tmp).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == type) {
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == type) {
                    if (isStartPlay) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("Play end");
                            }
                        });
                    }
                }
            }
        });
        // This player's progress events post an empty task, so only startMediaPlayer_1 moves the
        // timeline.
        startMediaPlayer_0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(final RecEventType type, final long data0, long addtional) {
                Log.d("recCallBack", "type=" + type + ",data:" + data0 + "," + DateUtils.dateToStr(new Date(data0 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        startMediaPlayer_0.getPort();
        startMediaPlayer_1.setDecodeType(DecType.YUV420);
        startMediaPlayer_1.setBufferSize(BufferCacheType.StreamCache, 200, 1024 * 200);
        startMediaPlayer_1.setFilePath(2, "", 0);
        startMediaPlayer_1.start(100);

        startMediaPlayer_0.setDecodeType(DecType.YUV420);
        startMediaPlayer_0.setBufferSize(BufferCacheType.StreamCache, 200, 1024 * 200);
        startMediaPlayer_0.setFilePath(2, "", 0);
        startMediaPlayer_0.start(100);

        // 初始化音频播放对象
        if (!playInit) {
            playInit = true;
            int frequency = 8000;
            int channelConfig1 = AudioFormat.CHANNEL_OUT_MONO;
            int AudioFormat1 = AudioFormat.ENCODING_PCM_16BIT;
            int buffersize = AudioTrack.getMinBufferSize(frequency,
                    channelConfig1, AudioFormat1);

            sAudioTrack_0 = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frequency, channelConfig1, AudioFormat1,
                    buffersize, AudioTrack.MODE_STREAM

            );
            sAudioTrack_0.play();

            sAudioTrack_1 = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frequency, channelConfig1, AudioFormat1,
                    buffersize, AudioTrack.MODE_STREAM

            );
            sAudioTrack_1.play();

            // Both handlers share one looper, so writes to the two tracks run one at a time on the
            // same thread.
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler_0 = new AudioHandler(audioHandlerThread.getLooper(), 0);
            sAudioHandler_1 = new AudioHandler(audioHandlerThread.getLooper(), 1);
        }

        iVideoPlay = new IVideoPlay() {
            int chn;
            @Override
            public void onVideoStream(String deviceUid, AvFrame frame) {
                chn = frame.channel;
                Log.e(TAG, "onVideoStream: chn "+chn );
                Utils.analysisDataHeader(frame.data);
                int FH264F_Type_H264 = Utils.byteArrayToInt_Little(frame.data, 4);
                // Frames are dropped until one with 13 in the little-endian int at byte offset 4
                // arrives. From then on, every frame is passed to a player.
                if (FH264F_Type_H264 == 13) {
                    isGetStartTag = true;
                }

                if (isGetStartTag) {
                    // Channel 0 feeds startMediaPlayer_0. Every other channel value feeds
                    // startMediaPlayer_1.
                    if (chn == 0){
                        retVal = startMediaPlayer_0.putFrame(frame.data, frame.dataLen, 1);
                    }
                    if (chn != 0){
                        retVal = startMediaPlayer_1.putFrame(frame.data, frame.dataLen, 1);
                    }
                   Log.e(TAG, "retVal="+retVal);
                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };

        // Reset before startVideo so the new stream again waits for its own start frame instead of
        // reusing the previous play's flag.
        isGetStartTag = false;
        int time0 = (int) (System.currentTimeMillis() / 1000);
        int tz = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), time0, tz, iVideoPlay);

        // 设置回看时间
        mDevice.getConnection().setLocalStoreCfg(0, (int) time, 1, 0, "", mDevice.getStreamPsw());
    }

}
