/*
 * Saves a chosen stretch of recorded video to a local file, from one of two sources picked by
 * mBackPlayMode. In cloud mode (0) the matching segment files are downloaded, joined into one
 * temporary file and trimmed or converted by a cloud player. In TF mode the device is asked to
 * replay its local store and the streamed frames are fed to per-channel recorders. setExtraInfo
 * must run before saveVideo, since it reads the intent, builds the players and frame sinks and
 * sets the length limit that the wheel methods use. Every path ends in showResult, which judges
 * success by whether the file exists and then leaves the screen; mHandler's timeout reports a
 * stall with timeOutCode.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.H265RecordUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.mob.tools.utils.Strings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SaveDoubleVideoPresenter extends BasePresenter<SaveDoubleVideoContract.View>
        implements SaveDoubleVideoContract.Presenter {

    /**
     * Cloud-mode converters. They are created on first use in convertDoubleVideo or convertVideo,
     * stopped before each new cloud save and released in release().
     */
    private GosCloudMediaPlayer mMediaPlayer0;
    private GosCloudMediaPlayer mMediaPlayer1;
    /**
     * Output target: in cloud mode the name plus ".h264" or ".gov"; in TF mode the name plus "0"
     * and ".mp4" or ".gov". mSaveFile1 is the channel-1 target and is only set in TF mode.
     */
    private File mSaveFile;
    private File mSaveFile1;
    /**
     * Concatenation of all downloaded segments in the play cache directory, used as the input to
     * the conversion step.
     */
    private File mTempFile;
    /**
     * Clip start in seconds, not milliseconds; it is multiplied by 1000 wherever a Date is built
     * from it.
     */
    private long mIndicateTime;
    /**
     * Set by showResult once an output file exists; onResume then shows the path and finishes the
     * activity.
     */
    private boolean isSaveSuc;
    /**
     * Counts results in two-channel saves so the screen closes only on the second one; saveVideo
     * resets it to 0.
     */
    private int mResultCounter;
    /**
     * True only when the channel-1 part split out of a cloud file is non-empty, so showResult
     * waits for a second result.
     */
    private boolean isChannel1Converting;

    private Device mDevice;
    private Device.SubDevice mSubDevice;
    /**
     * Any nonzero value takes the TF branches in setExtraInfo, saveVideo and detachView, while
     * showResult tests for exactly 1.
     */
    private int mBackPlayMode;//TF回放为1，云回放为0

    // 云回放需要
    private CloudFileDownloadTask mCloudFileDownloadTask;
    /**
     * Segments decoded from JSON kept in shared preferences, in list order; downloadFile takes a
     * prefix of this list.
     */
    private List<CloudPlayInfo> mCloudPlayInfoList;
    /**
     * Event bounds in seconds from the intent; if the extra is missing, the end defaults to 20.
     */
    private long mCameraEventStartTime;
    private long mCameraEventEndTime;
    /**
     * Path of the last file that showResult found on disk, shown again by onResume; saveVideo has
     * a local variable of the same name that does not touch this field.
     */
    private String savePath;
    public String picPath;

    // TF卡回放需要
    int timeOutCode;
    /**
     * Delay in milliseconds passed to postDelayed, so the timeout fires 30 seconds after it was
     * last armed.
     */
    final int TIMEOUT = 30000;
    private Connection mConnection;
    /**
     * Frame sinks given to startVideo and, with the same choice by isSupportRecord, to stopVideo:
     * mIVideoPlay feeds H265RecordUtil and mDoubleIVideoPlay feeds the two recorders.
     */
    private IVideoPlay mIVideoPlay;
    private IVideoPlay mDoubleIVideoPlay;

    /**
     * Upper bound in seconds for mTotalTime; setExtraInfo lowers it to 30 for TF mode.
     */
    private int MaxTime = 600;//最长时间为600秒
    /**
     * TF-mode recorders, one per channel, built in setExtraInfo and given ports and file paths in
     * saveVideo.
     */
    GosMediaPlayer mediaPlayer0;
    GosMediaPlayer mediaPlayer1;
    /**
     * Raw sidecar files named "<output>.data", opened on the first frame of their channel; a
     * non-null stream tells showResult that the channel streamed.
     */
    FileOutputStream fos0;
    FileOutputStream fos1;
    FileOutputStream fos;
    /**
     * Little-endian int read from bytes 4 to 7 of each frame, used to pick what to do with the
     * frame.
     */
    int nFrameType;
    /**
     * True means the players write .mp4 or .h264 output; false means raw ".gov" output plus a
     * snapshot at picPath that is renamed to ".jpg" beside it.
     */
    boolean isSupportRecord;
    public final String Tag = "SaveDoubleVideoPresenter";

    /**
     * Used by getSaveName; the leading dash joins the device name to the time.
     */
    public final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    public final String Pattern_HHmmss_yyyy_MM_dd = "HH:mm:ss yyyy/MM/dd";
    /**
     * Cloud output extension; convertDoubleVideo also matches on it to derive the per-channel
     * names.
     */
    private final String endName = ".h264";
    private final String endTFName = ".mp4";
    /**
     * Duration picked on the wheels. mSecond starts at 20 and computeTotalTime lowers it when less
     * time is available.
     */
    private int mMinute;
    private int mSecond = 20;

    /**
     * Seconds available from mIndicateTime to the event end, capped at MaxTime.
     */
    private int mTotalTime;

    /**
     * Successful segment downloads in the current cloud save; the merge starts when it reaches the
     * list size.
     */
    private int mDownloadCounter = 0;

    /**
     * When false, setExtraInfo forces the start time to the first segment's or the event's start.
     */
    protected boolean mCanChangeTime = true;

    /**
     * The field starts false, but setExtraInfo defaults the extra to true.
     */
    private boolean isDoubleVideo = false;
    private String TAG = getClass().getSimpleName();

    /**
     * Platform events are ignored by this presenter.
     */
    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    /**
     * Acts only on events for mDeviceId. Each failure case also cancels the pending timeout, so
     * that the failure toast is not followed by a timeout toast.
     */
    @Override
    public void onDevEvent(String deviceId, DevResult baseDevResult) {
        if (TextUtils.equals(deviceId, mDeviceId)) {
            DevResult.DevCmd cmdType = baseDevResult.getDevCmd();
            switch (cmdType) {
                case connect:
                    ConnectResult connectResult = (ConnectResult) baseDevResult;
                    // Connect statuses 1 and 11 are both treated as a failed connection.
                    if (connectResult.getConnectStatus() == 1
                            || connectResult.getConnectStatus() == 11) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(mActivity.getString(R.string.connect_fails));
                    }
                    // Response -1036 is reported with the too-many-connections message and ends
                    // handling at once.
                    if (connectResult.getResponseCode() == -1036) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(Strings.getString(R.string.DeviceConnectedMaxNumber));
                        return;
                    }
                    break;
                case setLocalStoreCfg:
                    // A nonzero response means the device did not accept the replay range
                    // requested in saveVideo.
                    if (baseDevResult.getResponseCode() != 0) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(mActivity.getString(R.string.setting_cut_time_failed));
                    }
                    break;
            }
        }
    }

    /**
     * Copies the intent extras into fields, resolves the device and builds the mode-specific sinks
     * before computing the available length. Defaults when an extra is missing: cloud mode, start
     * 0, end 20, isSupportRecord true and isDoubleVideo true.
     */
    @Override
    public void setExtraInfo(Intent intent) {
        mBackPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        mIndicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        isSupportRecord = intent.getBooleanExtra("isSupportRecord", true);
        isDoubleVideo = intent.getBooleanExtra("EXTRA_CLOUD_DOWNLOAD_DOUBLE_VIDEO", true);
        picPath = intent.getStringExtra("PIC_PATH");

        // May be null when the id is not found; getSaveName falls back to a generic device name in
        // that case.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);


        dbg.D("SaveDoubleVideoPresenter", "setExtraInfo >>> mBackPlayMode=" + mBackPlayMode + " >>> mIndicateTime=" + mIndicateTime + " >>> mCameraEventStartTime=" + mCameraEventStartTime + " >>> mCameraEventEndTime=" + mCameraEventEndTime + " >>> mTotalTime=" + mTotalTime);

        if (mBackPlayMode == 0) {
            // 云回放
            String cloudPlayInfoJson = SharedPreferencesUtil.getString("EXTRA_CLOUD_PLAY_INFO", null);
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of
            // CloudPlayInfo rather than raw maps.
            mCloudPlayInfoList = new Gson().fromJson(cloudPlayInfoJson, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            dbg.D("SaveDoubleVideoPresenter", "setExtraInfo >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
            if (!mCanChangeTime)
                mIndicateTime = mCloudPlayInfoList.get(0).getStartTime();
        } else {
            // TF卡回放
            mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);

            if (!mCanChangeTime)
                mIndicateTime = mCameraEventStartTime;
            // TF saves are capped at 30 seconds, against 600 for cloud.
            MaxTime = 30;
            if (isSupportRecord) {
                if (isDoubleVideo) {
                    mediaPlayer0 = new GosMediaPlayer();
                    mediaPlayer1 = new GosMediaPlayer();
                    // When the channel-0 recorder reports TF_RECORD_FINISH it stops and gives back
                    // the port taken in saveVideo before reporting the file; channel 1 below does
                    // the same with its own file.
                    mediaPlayer0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                        @Override
                        public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                            Log.e(TAG, "decCallBack: 0 type " + decType);
                            if (decType == DecType.TF_RECORD_FINISH) {
                                mediaPlayer0.stopRecord();
                                mediaPlayer0.stop();
                                mediaPlayer0.releasePort();
                                if (mSaveFile != null)
                                    showResult(mSaveFile);
                            }
                        }
                    });
                    mediaPlayer1.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                        @Override
                        public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                            Log.e(TAG, "decCallBack: 1 type " + decType);
                            if (decType == DecType.TF_RECORD_FINISH) {
                                mediaPlayer1.stopRecord();
                                mediaPlayer1.stop();
                                mediaPlayer1.releasePort();
                                if (mSaveFile1 != null)
                                    showResult(mSaveFile1);
                            }
                        }
                    });
                    // Each frame is copied into a fresh array before it goes to the player. The
                    // timeout is re-armed with code 2 on every frame, so it fires only 30 seconds
                    // after the last frame. The raw bytes are also appended to that channel's
                    // ".data" file.
                    mDoubleIVideoPlay = new IVideoPlay() {
                        @Override
                        public void onVideoStream(String s, AvFrame avFrame) {
                            byte[] temp = new byte[avFrame.data.length];
                            dbg.D("VideoPlay", "temp.length=" + temp.length + " channel: " + avFrame.channel);
                            System.arraycopy(avFrame.data, 0, temp, 0, avFrame.data.length);

                            timeOutCode = 2;
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIMEOUT);

                            // Any channel other than 0 goes to the channel-1 recorder and file.
                            if (avFrame.channel == 0) {
                                mediaPlayer0.putFrame(temp, temp.length, 1);
                                try {
                                    // Opened lazily on the first frame, so the file exists only
                                    // for channels that actually streamed.
                                    if (fos0 == null)
                                        fos0 = new FileOutputStream(mSaveFile.getAbsolutePath() + ".data");
                                    dbg.D("SaveVideo_onVideoStream", "0 start:" + mSaveFile.getAbsolutePath() + ".data");
                                    fos0.write(avFrame.data);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                mediaPlayer1.putFrame(temp, temp.length, 1);
                                try {
                                    if (fos1 == null)
                                        fos1 = new FileOutputStream(mSaveFile1.getAbsolutePath() + ".data");

                                    dbg.D("SaveVideo_onVideoStream", "1 start:" + mSaveFile1.getAbsolutePath() + ".data");
                                    fos1.write(avFrame.data);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                }

            } else {
                // Non-recording TF path: frames of type 8, 9, 10 or 52 are appended through
                // H265RecordUtil, type 11 closes the recording and reports the file, and other
                // types are dropped.
                mIVideoPlay = new IVideoPlay() {

                    @Override
                    public void onVideoStream(String s, AvFrame avFrame) {
                        nFrameType = Packet.byteArrayToInt_Little(avFrame.data,
                                4);

                        dbg.D("VideoPlay_H265", "nFrameType=" + nFrameType);
                        switch (nFrameType) {
                            case 8:
                            case 9:
                            case 10:
                            case 52:
                                H265RecordUtil.putFrame(avFrame.data, avFrame.dataLen);

                                break;
                            case 11:// 回放结束
                                H265RecordUtil.stopRecord();
                                if (mSaveFile != null)
                                    showResult(mSaveFile);
                                break;
                        }
                    }

                };
            }
        }
        // Example: event end 1045 and start 1000 give 45 seconds; computeTotalTime keeps 45 for
        // cloud but caps it to 30 for TF.
        mTotalTime = (int) (mCameraEventEndTime - mIndicateTime);

        computeTotalTime();

    }


    /**
     * Caps mTotalTime at MaxTime and lowers the default seconds to fit. Example: a total of 12
     * turns mSecond from 20 into 12.
     */
    private void computeTotalTime() {
        mTotalTime = mTotalTime >= MaxTime ? MaxTime : mTotalTime;

        if (mTotalTime < mSecond)
            mSecond = mTotalTime;
        dbg.D("SaveDoubleVideoPresenter", "computeTotalTime >>> totalTime >>> " + mTotalTime);
    }

    /**
     * Builds "CLOUD-" or "TF-", the device name, the start time as "-HHmmss-MM-dd-yyyy" in the
     * default time zone, and the picked length in seconds. Example: mMinute 1 and mSecond 5 end
     * the name with "-65S".
     */
    @Override
    public String getSaveName() {
        return (mBackPlayMode == 0 ? "CLOUD" : "TF") + "-" + (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device)) + DateUtils.dateToStr(new Date(mIndicateTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + (mMinute * 60 + mSecond) + "S";
    }

    /**
     * mIndicateTime is in seconds, hence the factor of 1000 for Date.
     */
    @Override
    public String getStartTime() {
        return DateUtils.dateToStr(new Date(mIndicateTime * 1000), new SimpleDateFormat(Pattern_HHmmss_yyyy_MM_dd));
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text. This setter does not
     * refresh the time label; reloadSecondWheelViewData does.
     */
    @Override
    public void setMinute(String minute) {
        mMinute = Integer.parseInt(minute);
    }

    /**
     * Updates the "MM:SS" label at once, e.g. minute 1 and second 5 show "01:05".
     */
    @Override
    public void setSecond(String second) {
        mSecond = Integer.parseInt(second);
        mView.setTime(getTime());
    }

    private String getTime() {
        return String.format("%02d:%02d", mMinute, mSecond);
    }

    /**
     * Minute items run from 0 to min(mTotalTime/60, 10). Seconds start at 1 when the minute is 0,
     * so a zero length cannot be picked, and stop before min(mTotalTime+1, 60). Example: total 45
     * with minute 0 gives minutes [0] and seconds 1 to 45. If the two bounds are equal, the end is
     * raised by one so the list is never empty: total 0 still gives ["1"]. indexOf returns -1 when
     * the current value is not listed.
     */
    @Override
    public synchronized void loadDefaultWheelViewData() {
        int maxMinute = Math.min(mTotalTime / 60, 10);
        List<String> items0 = new ArrayList<>();
        List<String> items1 = new ArrayList<>();

        dbg.D("SaveDoubleVideoPresenter", "loadDefaultWheelViewData >>> maxMinute=" + maxMinute);

        for (int i = 0; i <= maxMinute; i++) {
            items0.add(String.valueOf(i));
        }

        int minSecond = mMinute == 0 ? 1 : 0;
        int maxSecond = Math.min(mTotalTime + 1, 60);
        maxSecond = minSecond == maxSecond ? maxSecond + 1 : maxSecond;
        dbg.D("SaveDoubleVideoPresenter", "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            items1.add(String.valueOf(i));
        }

        mView.setDefaultDataToView(items0, items1, items0.indexOf(String.valueOf(mMinute)), items1.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    /**
     * Called after a minute change; the second range is what remains after the whole minutes.
     * Example: total 100 and minute 1 give min(41, 60) = 41, so seconds 0 to 40, and mSecond
     * resets to 0, showing "01:00".
     */
    @Override
    public synchronized void reloadSecondWheelViewData() {
        int maxSecond = Math.min(mTotalTime + 1 - mMinute * 60, 60);
        int minSecond = mMinute == 0 ? 1 : 0;
        mSecond = minSecond;
        List<String> items = new ArrayList<>();
        maxSecond = minSecond == maxSecond ? maxSecond + 1 : maxSecond;
        dbg.D("SaveDoubleVideoPresenter", "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            items.add(String.valueOf(i));
        }
        mView.setDataToSecondWheelView(items, items.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    /**
     * An empty name is rejected before any state changes. Otherwise the result counters are
     * cleared and the length is taken from the wheels. Cloud mode stops any earlier download and
     * players and starts downloadFile. TF mode checks the connection, arms the timeout, opens the
     * stream, prepares the recorders and finally asks the device to replay from mIndicateTime.
     */
    @Override
    public void saveVideo(final String name) {
        dbg.D("SaveDoubleVideoPresenter", "saveVideo >>> saveName=" + name);
        if (TextUtils.isEmpty(name)) {
            showToast(mActivity.getString(R.string.title_name_is_empty_notice));
            return;
        }
        showLoading();
        isSaveSuc = false;
        mResultCounter = 0;
        isChannel1Converting = false;

        dbg.D("SaveDoubleVideoPresenter", "saveVideo >>> mBackPlayMode=" + mBackPlayMode);
        dbg.D("SaveDoubleVideoPresenter", "saveVideo >>> isSupportRecord=" + isSupportRecord);
        int totalTime = mMinute * 60 + mSecond;

        // All outputs go under the per-user, per-device record directory, with the user's name as
        // the base.
        String savePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + name;
        if (mBackPlayMode == 0) {
            // 云回放
            mSaveFile = new File(savePath + (isSupportRecord ? endName : ".gov"));
            if (mSaveFile.exists()) {
                FileUtils.deleteFile(mSaveFile);
            }

            if (mCloudFileDownloadTask != null)
                mCloudFileDownloadTask.stopThread();
            if (mMediaPlayer0 != null) {
                mMediaPlayer0.stop();
            }
            if (mMediaPlayer1 != null) {
                mMediaPlayer1.stop();
            }
            downloadFile(mSaveFile, totalTime);

        } else {
            // TF names carry a channel digit, e.g. "clip" gives "clip0.mp4" and "clip1.mp4".
            mSaveFile1 = new File(savePath + "1" + (isSupportRecord ? endTFName : ".gov"));
            mSaveFile = new File(savePath + "0" + (isSupportRecord ? endTFName : ".gov"));
            if (mSaveFile.exists()) {
                FileUtils.deleteFile(mSaveFile);
            }

            if (mSaveFile1.exists()) {
                FileUtils.deleteFile(mSaveFile1);
            }
            // TF卡回放
            if (mConnection == null)
                mConnection = mDevice.getConnection();
            // Without a live connection the save ends with the connect-failure toast and no stream
            // is requested.
            if (!mConnection.isConnected()) {
                dismissLoading();
                mHandler.removeCallbacks(timeOutRunnable);
                showToast(mActivity.getString(R.string.connect_fails));
                return;
            }

            // The timeout is armed before the stream is requested; it keeps code 1 until the first
            // frame re-arms it with code 2.
            mHandler.removeCallbacks(timeOutRunnable);
            mHandler.postDelayed(timeOutRunnable, TIMEOUT);
            // Current epoch seconds and the device time zone are passed along with the stream
            // request.
            int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
            int timeZone = mDevice.getPTimeZone();
            mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), currentTimestamp, timeZone, isSupportRecord ? mDoubleIVideoPlay : mIVideoPlay);

            if (isSupportRecord) {
                if (isDoubleVideo) {
                    // Any earlier recording is stopped, then each recorder takes a port, is set to
                    // YUV420 decoding with a stream cache, gets its output path and is started.
                    // The port is given back on TF_RECORD_FINISH or in detachView.
                    if (mediaPlayer0 != null) {
                        mediaPlayer0.stopRecord();
                    }
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.stopRecord();
                    }
                    mediaPlayer0.getPort();
                    mediaPlayer1.getPort();
                    mediaPlayer0.setDecodeType(DecType.YUV420);
                    mediaPlayer1.setDecodeType(DecType.YUV420);
                    mediaPlayer0.setBufferSize(BufferCacheType.StreamCache,
                            UlifeplusApp.cacheSize, 204800);
                    mediaPlayer1.setBufferSize(BufferCacheType.StreamCache,
                            UlifeplusApp.cacheSize, 204800);
                    mediaPlayer0.setFilePath(1, mSaveFile.getAbsolutePath(), 100);
                    mediaPlayer1.setFilePath(1, mSaveFile1.getAbsolutePath(), 100);
                    mediaPlayer0.start(100);
                    mediaPlayer1.start(100);
                }
            } else {
                // The non-recording path writes the raw ".gov" file through H265RecordUtil, which
                // mIVideoPlay then feeds.
                H265RecordUtil.startRecord(mSaveFile.getAbsolutePath());

            }
            timeOutCode = 1;
            int productType = mDevice.productType;
            // Product type 2 passes 1 where other devices pass the picked length in seconds.
            if (productType == 2) {
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, 1, mSubDevice != null ? mSubDevice.subId : "");
            } else {
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, totalTime, mSubDevice != null ? mSubDevice.subId : "");
            }
        }
    }

    /**
     * Takes the shortest prefix of the segment list whose last end minus mIndicateTime reaches
     * totalTime, or the whole list if none does. Example: start 1000, length 65 and segment ends
     * 1030, 1070, 1100 stop at the second segment, so two files are fetched. The merge runs when
     * every fetched file has succeeded. The first failure reports saveFile, which was deleted in
     * saveVideo, so it shows as a failed save. The listener's boolean result goes back to
     * CloudFileDownloadTask.
     */
    private void downloadFile(final File saveFile, final int totalTime) {
        mDownloadCounter = 0;

        dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
        dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> mIndicateTime=" + mIndicateTime);
        dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> totalTime=" + totalTime);
        if (null != mCloudPlayInfoList && mCloudPlayInfoList.size() != 0) {
            int index = 0;
            for (int i = 0; i < mCloudPlayInfoList.size(); i++) {
                CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);

                dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
                dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - mIndicateTime));

                index = i + 1;

                if ((cloudPlayInfo.getEndTime() - mIndicateTime) >= totalTime) {

                    break;
                }
            }

            dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
            final List<CloudPlayInfo> list = mCloudPlayInfoList.subList(0, index);

            dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> totalTime=" + totalTime);
            dbg.D("SaveDoubleVideoPresenter", "downloadFile >>> index=" + index + " >>> ListTotalTime=" + (list.get(list.size() - 1).getEndTime() - list.get(0).getStartTime()));

            mCloudFileDownloadTask = new CloudFileDownloadTask(null, list, new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isSuc, CloudPlayInfo cloudPlayInfo) {
                    if (isSuc) {
                        mDownloadCounter++;

                        // 全部下载完成
                        if (mDownloadCounter == list.size()) {

                            mergeFile(saveFile, totalTime, list);
                        }

                        return true;
                    } else {
                        showResult(saveFile);
                        return false;
                    }
                }
            });
            mCloudFileDownloadTask.start();

        } else {
            dismissLoading();
            showToast(mActivity.getString(R.string.no_data));
        }

    }

    /**
     * Appends each listed segment that exists on disk, in list order, to temp.h264; segments whose
     * file is missing are skipped. seekTime is the offset of the clip start into the joined file.
     * Example: start 1000 and first segment start 990 give 10. If writing fails, the temp file is
     * deleted and the save is reported as failed. With recording support the file is converted and
     * trimmed; otherwise the whole joined file is copied to the ".gov" target in 1 KB chunks and
     * reported.
     */
    private void mergeFile(File saveFile, int totalTime, List<CloudPlayInfo> list) {
        String cacheDir = FileUtils.getPlayFileCacheDir(UserInfo.getUserName(), mDeviceId);
        mTempFile = new File(cacheDir + File.separator + "temp.h264");
        dbg.D("SaveDoubleVideoPresenter", "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        dbg.D("SaveDoubleVideoPresenter", "mergeFile >>> mTempFile.getAbsolutePath()=" + mTempFile.getAbsolutePath());
        int seekTime = (int) (mIndicateTime - list.get(0).getStartTime());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mTempFile);
            CloudPlayInfo cloudPlayInfo;
            for (int i = 0; i < list.size(); i++) {
                cloudPlayInfo = list.get(i);
                File file = new File(cloudPlayInfo.getFilePath());
                if (FileUtils.isFileExists(file)) {
                    byte[] data = getDataFromFile(file);
                    if (data != null) {
                        fos.write(data);
                        fos.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (FileUtils.isFileExists(mTempFile)) {
            if (isSupportRecord) {
                if (isDoubleVideo) {
                    convertDoubleVideo(mTempFile, saveFile, seekTime, totalTime);
                } else {
                    convertVideo(mTempFile, saveFile, seekTime, totalTime);

                }
            } else {
                int iFrame = seekTime / 3;
                dbg.D("Save_Presenter", "iFrame=" + iFrame + ",seekTime=" + seekTime);
                FileOutputStream saveFos = null;
                FileInputStream saveFis = null;
                try {
                    // If the copy fails, the partial target is deleted, so showResult sees no file
                    // and reports failure.
                    saveFos = new FileOutputStream(saveFile);
                    saveFis = new FileInputStream(mTempFile);
                    byte[] buf = new byte[1024];
                    int leng = 0;
                    while ((leng = saveFis.read(buf)) != -1) {
                        saveFos.write(buf, 0, leng);
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    FileUtils.deleteFile(saveFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.deleteFile(saveFile);
                } finally {
                    if (saveFis != null) {
                        try {
                            saveFis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (saveFos != null) {
                        try {
                            saveFos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showResult(saveFile);
            }

        } else {
            showResult(saveFile);
        }
    }

    /**
     * 读取文件的全部数据
     */
    private byte[] getDataFromFile(File file) {
        byte[] data = new byte[10 * 1024];
        FileInputStream fis = null;

        ByteArrayOutputStream baos = null;
        try {
            dbg.D("SaveDoubleVideoPresenter", "getDataFromFile >>> path=" + file.getAbsolutePath());
            baos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            int len;
            while ((len = fis.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * Derives four names from the target with String.replace, which changes every ".h264" in the
     * path. Example: "/dir/clip.h264" gives "/dir/clip_0.h264", "/dir/clip_1.h264",
     * "/dir/clip_0.mp4" and "/dir/clip_1.mp4". Player 0 splits the joined file into the two
     * ".h264" parts and converts channel 0. Player 1 converts the channel-1 part, and each
     * player's finish callback reports its own ".mp4". The parameter named mSaveFile hides the
     * field of that name.
     */
    private void convertDoubleVideo(final File tempFile, final File mSaveFile, int seekTo, int totalTime) {
        FileUtils.deleteFile(mSaveFile);
        final String file0 = mSaveFile.getAbsolutePath().replace(endName, "_0" + endName);
        final String file1 = mSaveFile.getAbsolutePath().replace(endName, "_1" + endName);
        final String file01 = file0.replace(endName, endTFName);
        final String file11 = file1.replace(endName, endTFName);
        if (mMediaPlayer0 == null)
            mMediaPlayer0 = new GosCloudMediaPlayerImpl();
        if (mMediaPlayer1 == null)
            mMediaPlayer1 = new GosCloudMediaPlayerImpl();
        // Only the record-finished event leads to a result; other event types are just logged.
        mMediaPlayer0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType firstType, long secondTypeErrCod, long data) {
                dbg.d("SaveDoubleVideoPresenter", "recCallBack >>> type = " + firstType + ";data=" + secondTypeErrCod + ";flag=" + data);
                switch (firstType) {
                    //录制结束
                    case AVRetPlayRecRecordFinish:
                        showResult(file01);
                        break;
                }
            }
        });
        mMediaPlayer1.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType firstType, long secondTypeErrCod, long data) {
                dbg.d("SaveDoubleVideoPresenter", "recCallBack >>> type = " + firstType + ";data=" + secondTypeErrCod + ";flag=" + data);
                switch (firstType) {
                    //录制结束
                    case AVRetPlayRecRecordFinish:
                        showResult(file11);
                        break;
                }
            }
        });
        dbg.D("SaveDoubleVideoPresenter", "convertVideo >>> seekTo=" + seekTo);
        dbg.D("SaveDoubleVideoPresenter", "convertVideo >>> totalTime=" + totalTime);
        mMediaPlayer0.convert(tempFile.getAbsolutePath(), file01, file11, file0, file1, seekTo, totalTime);
        // convert splits the merged file before it returns. The channel-1 part of a one-lens
        // recording is empty and its conversion reports nothing.
        isChannel1Converting = new File(file1).length() > 0;
        mMediaPlayer1.convert(file1, file11, seekTo, totalTime);
    }

    /**
     * Single-channel variant: the old target is deleted, then the joined file is converted from
     * seekTo for totalTime seconds straight into the target, and the finish callback reports it.
     */
    private void convertVideo(final File tempFile, final File mSaveFile, int seekTo, int totalTime) {
        FileUtils.deleteFile(mSaveFile);
        if (mMediaPlayer0 == null)
            mMediaPlayer0 = new GosCloudMediaPlayerImpl();

        mMediaPlayer0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType firstType, long secondTypeErrCod, long data) {
                dbg.d("SaveDoubleVideoPresenter", "recCallBack >>> type = " + firstType + ";data=" + secondTypeErrCod + ";flag=" + data);
                switch (firstType) {
                    //录制结束
                    case AVRetPlayRecRecordFinish:
                        showResult(mSaveFile);
                        break;
                }
            }
        });
        dbg.D("SaveDoubleVideoPresenter", "convertVideo >>> seekTo=" + seekTo);
        dbg.D("SaveDoubleVideoPresenter", "convertVideo >>> totalTime=" + totalTime);
        mMediaPlayer0.convert(tempFile.getAbsolutePath(), mSaveFile.getAbsolutePath(), seekTo, totalTime);

    }

    /**
     * After a successful save, shows the saved path again and finishes the activity one second
     * later, if it still exists and is not finishing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSaveSuc) {
            showLongToast(mActivity.getString(R.string.save_video_path) + savePath);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && !mActivity.isFinishing())
                        mActivity.finish();
                }
            }, 1000);
        }
    }

    /**
     * Success is judged only by whether the file exists afterwards. Both outcomes end with
     * onBackPressed, after the last result when two TF channels record.
     */
    private void showResult(final File file) {
        // The work is posted to the UI thread because it dismisses the loading dialog and shows
        // toasts. A successful ".gov" save also renames the snapshot at picPath to match, e.g.
        // "clip0.gov" gives "clip0.jpg". A failure deletes the file and, for ".gov" saves, the
        // snapshot.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only TF saves arm the timeout, so only they cancel it here.
                if (mBackPlayMode == 1) {//TF卡回放
                    mHandler.removeCallbacks(timeOutRunnable);
                }
                dismissLoading();
                if (FileUtils.isFileExists(file)) {
                    savePath = file.getAbsolutePath();
                    isSaveSuc = true;
                    FileUtils.scanFile(mActivity, file.getAbsolutePath());
                    showLongToast(mActivity.getString(R.string.save_video_path) + file.getAbsolutePath());
                    if (!isSupportRecord) {
                        String jpgPath = savePath.replace(".gov", ".jpg");
                        File picFile = new File(picPath);
                        if (picFile.exists()) {
                            picFile.renameTo(new File(jpgPath));
                        }
                    }
                } else {
                    showToast(mActivity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(file);
                    if (!isSupportRecord)
                        FileUtils.deleteFile(new File(picPath));
                }
                // In double TF mode, when both channels sent frames, the screen closes only after
                // both have reported. A one-lens camera streams channel 0 only.
                if (mBackPlayMode == 1 && isSupportRecord && isDoubleVideo && fos0 != null && fos1 != null && ++mResultCounter < 2)
                    return;
                mActivity.onBackPressed();
            }
        });
    }

    /**
     * Variant for the path strings produced by convertDoubleVideo, with the same success and
     * failure handling as the File version.
     */
    private void showResult(final String file) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBackPlayMode == 1) {//TF卡回放
                    mHandler.removeCallbacks(timeOutRunnable);
                }
                dismissLoading();
                File path = new File(file);
                if (FileUtils.isFileExists(path)) {
                    savePath = path.getAbsolutePath();
                    isSaveSuc = true;
                    FileUtils.scanFile(mActivity, path.getAbsolutePath());
                    // The path toast is shown only for the channel-1 ".mp4", so a two-channel save
                    // shows it once; onResume later shows savePath.
                    if (file.endsWith("_1" + endTFName))
                        showLongToast(mActivity.getString(R.string.save_video_path) + path.getAbsolutePath());
                    if (!isSupportRecord) {
                        String jpgPath = savePath.replace(".gov", ".jpg");
                        File picFile = new File(picPath);
                        if (picFile.exists()) {
                            picFile.renameTo(new File(jpgPath));
                        }
                    }
                } else {
                    showToast(mActivity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(path);
                    if (!isSupportRecord)
                        FileUtils.deleteFile(new File(picPath));
                }

                // In double mode the screen closes only after both channels have reported, when
                // channel 1 has a part to convert.
                if (isDoubleVideo && isChannel1Converting && ++mResultCounter < 2)
                    return;
                mActivity.onBackPressed();
            }
        });
    }

    /**
     * Frees only the cloud-mode download and converters; TF resources are freed in detachView.
     */
    @Override
    public void release() {
        if (mBackPlayMode == 0) {
            if (mCloudFileDownloadTask != null)
                mCloudFileDownloadTask.stopThread();
            if (mMediaPlayer0 != null) {
                mMediaPlayer0.release();
            }
            if (mMediaPlayer1 != null) {
                mMediaPlayer1.release();
            }
        }
    }

    /**
     * Removes the snapshot taken before saving, used when the user leaves without a save.
     */
    @Override
    public void deleteTempPic() {
        File tempFile = new File(picPath);
        if (tempFile.exists()) {
            FileUtils.deleteFile(tempFile);
        }

    }

    /**
     * In TF mode this stops the stream with the same sink chosen in saveVideo, stops both
     * recorders and gives back their ports, and closes the sidecar files. The timeout is cancelled
     * in either mode before the base class detaches the view.
     */
    @Override
    public void detachView() {
        if (mBackPlayMode != 0) {
            if (mConnection != null)
                mConnection.stopVideo(mDevChn, 4, isSupportRecord ? mDoubleIVideoPlay : mIVideoPlay);
            if (mediaPlayer1 != null) {
                mediaPlayer1.stopRecord();
                mediaPlayer1.stop();
                mediaPlayer1.releasePort();
            }
            if (mediaPlayer0 != null) {
                mediaPlayer0.stopRecord();
                mediaPlayer0.stop();
                mediaPlayer0.releasePort();
            }
            closeStream(fos0);
            closeStream(fos1);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(timeOutRunnable);
        }
        super.detachView();
    }

    /**
     * Accepts null for channels that never streamed; close errors are only logged.
     */
    private void closeStream(FileOutputStream out) {
        if (out == null)
            return;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires TIMEOUT milliseconds after it was last armed and shows the timeout error with the
     * stage code: 1 means no frame arrived after the request, 2 means frames stopped arriving. It
     * does not stop the players or close the screen.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null) {
                dismissLoading();
                showToast(mActivity.getString(R.string.error_code_101) + "," + timeOutCode);
            }
        }
    };
}
