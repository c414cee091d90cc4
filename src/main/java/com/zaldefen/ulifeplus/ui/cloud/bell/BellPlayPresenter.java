/*
 * Drives the doorbell playback screen by obtaining one recording, either from cloud storage or
 * from the device's TF card, and handing a playable MP4 path to the view. The cloud chain runs
 * getCloudMenuInfo, then OnPlatformEvent, then getCloudOssInfo, which builds an Alibaba OSS or
 * Amazon S3 client according to the device's OSS_TYPE, then getPlayFileList, which downloads the
 * first listed file and remuxes it with GosMediaPlayer. The TF chain asks the device for a record
 * list or a day's events in getTFCardVideoDateList or getTFCardAlarmList, picks a record in
 * onDevEvent, and calls startDownLoadVideo; completion arrives through the VideoPlay callback set
 * up in initMedia. The two chains share mSaveFile, the isDownloading and isDownloadSuccess flags,
 * the search window, and static handle counters that let stale replies be dropped. init must run
 * before initMedia, and both must run before any download starts.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageController;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswContract;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Also acts as TFMessageController.Controller, so a message controller can report finished
 * downloads and reach the view's cloud player through downLoadSuccess, getMediaPlayer and
 * showReplay.
 */
public class BellPlayPresenter extends BasePresenter<BellPlayContract.View> implements BellPlayContract.Presenter, TFMessageController.Controller {

    public final String Tag = "TFPlayPresenter";
    /**
     * Looked up by mDevChn in startDownLoadVideo and getTFCardVideoDateList. Its subId goes into
     * device and cloud requests, and an empty string is sent when no sub-device matches the
     * channel.
     */
    public com.zaldefen.ulifeplus.entity.Device.SubDevice mSubDevice;
    /**
     * Set lazily by startDownLoadVideo, so the device stream is opened once per session.
     * stopStream sets it back to null, which makes the next download open the stream again.
     */
    private Connection mConnection;
    private VideoPlay mVideoPlay;
    private Device mDevice;
    /**
     * Target of the current download. startDownLoadVideo, getPlayFileList and downLoadSuccess
     * reassign it, and showResult, showDownloadSuccess, deleteFile and the VideoPlay completion
     * callback read it, so whichever path ran last decides which file they act on.
     */
    private File mSaveFile;
    private final String mp4 = ".mp4";
    /**
     * Collects StRecordInfo entries from getAllRecordList and getAllAlarmList replies across
     * pages. getTFCardVideoDateList clears it before a new search.
     */
    public List<StRecordInfo> recordList = new ArrayList<>();
    /**
     * For package devices these two flags block a second download while one is running or after
     * one has finished. The VideoPlay callback, the setLocalStoreCfg error branches and both
     * deleteFile overloads reset them.
     */
    public boolean isDownloading = false;
    public boolean isDownloadSuccess = false;
    /**
     * -1 means no search window has been set yet. setSearchTime and getTFCardVideoDateList fill
     * the window, and onDevEvent narrows it to the record it picks.
     */
    public long mSearchStartTime = -1;
    public long mSearchEndTime = -1;
    /**
     * Counts the getAllAlarmList replies received since the last getTFCardVideoDateList, so that
     * only an empty first reply makes the view play nothing.
     */
    int responseCount = 0;
    public int backPlayMode = 1;
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    int downloadIndex = 0;
    /**
     * Stays at -1 until setPartionIndex is called. It is passed only on package-device requests.
     */
    int partionIndex = -1;

    /**
     * Passed to getPlayFileListByPage to ask for ascending order, which makes element 0 of each
     * returned page the one getPlayFileList downloads.
     */
    final String SORT = "asc";

    /**
     * Result codes of file-list replies. The getFileForMonth branch of onDevEvent maps them to a
     * toast or to a no-data or no-card notice, and code 1 also marks a failed cloud list in
     * OnPlatformEvent.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    // handle codes used to match responses to the latest request
    private static int cCloudOssInfoCode = 7000;
    /**
     * Each counter is pre-incremented just before its request is sent, and a reply whose
     * handleCode differs is ignored. Because the counters are static, they keep counting across
     * presenter instances, starting from 7001.
     */
    private static int cCloudSetMenuInfoCode = 7000;
    private static int cGetAllCloudAlarmVideoList = 7000;
    private static int cGetPlayFileList = 7000;
    private static int tAllAlarmCode = 7000;
    private static int tFileForMonthCode = 7000;
    /**
     * Taken from the view in initMedia.
     */
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    /**
     * Created in OnPlatformEvent once OSS data arrives. Cached-file misses are handed to it, and
     * detachView destroys it.
     */
    BellMessageController bellMessageController;
    /**
     * Built in getCloudOssInfo for OSS_TYPE 1 (mOssClient) or OSS_TYPE 2 and 3 (mS3Client).
     * getCloudFileUrl uses them to presign download URLs, and each stays null until its
     * credentials arrive.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    Dialog bottomDialog;


    public BellPlayPresenter() {

    }

    /**
     * Reused by download only to format a log line; download applies the pattern on each call.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    /**
     * Handles three platform replies. A menu-info success with the current handle moves on to
     * getCloudOssInfo. An OSS-info reply builds the message controller and requests the file list.
     * A stream-URL list reply plays a cached MP4 when it already exists, or passes the list on for
     * download.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
            GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
            // Responses 1200 and 1204 both switch the view to TF-card video, and they do so
            // without any handle-code check.
            if (platResult.getResponseCode() == 1200) {
                mView.loadTFVideo();
            } else if (platResult.getResponseCode() == 1204) {
                mView.loadTFVideo();
            } else if (platResult.getResponseCode() == 0) {
                // Only the success case is matched against the latest request's handle code.
                if (getCloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode) {
                    return;
                }
                getCloudOssInfo();
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
            GetCloudOssInfoResult result = (GetCloudOssInfoResult) platResult;
            if (result.handleCode != cCloudOssInfoCode) {
                return;
            }
            OssInfo data = result.data;
            // When the reply has no data, nothing further happens: no controller is created and no
            // list is requested.
            if (data != null) {
                File messageDir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                // The anonymous controller forwards finished downloads and player lookups to this
                // presenter, and ignores replay requests.
                bellMessageController = new BellMessageController(messageDir.getAbsolutePath(), new BellMessageController.Controller() {
                    @Override
                    public void downLoadSuccess(final String filePath) {
                        BellPlayPresenter.this.downLoadSuccess(filePath);
                    }

                    @Override
                    public GosCloudMediaPlayer getMediaPlayer() {
                        return BellPlayPresenter.this.mView.getGosCloudMediaPlayer();
                    }

                    @Override
                    public void showReplay(String filePath2) {
                    }
                });
                bellMessageController.setOssData(mActivity.getApplicationContext(), data);
                // Requests the first list page with action code 0 over the current search window.
                getPlayFileList(0, mSearchStartTime, mSearchEndTime);
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
            if (platResult.getResponseCode() == 0) {
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) platResult;
                if (getCloudPlayFileListResult.handleCode != cGetPlayFileList) {
                    return;
                }
                List<CloudPlayInfo> cloudPlayInfoList = getCloudPlayFileListResult.getData();
                // A null list, or an empty list flagged with action code 1, ends the attempt by
                // stopping the view's rotation indicator.
                if (cloudPlayInfoList == null || (cloudPlayInfoList.isEmpty() && getCloudPlayFileListResult.getActionCode() == GET_FILE_LIST_FAILED_RESP_CODE)) {
                    mView.dissMissRotate();
                    return;
                }
                dbg.D(Tag, "OnPlatformEvent" + " >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                if (cloudPlayInfoList.isEmpty()) {
                    mView.dissMissRotate();
                } else {
                    CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(0);
                    File messageDir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                    // The cache name is the record dir plus the entry's start time plus ".mp4",
                    // the same name getPlayFileList writes. For example, start time 1600000000
                    // maps to .../1600000000.mp4.
                    String filePath = messageDir.getAbsolutePath() + File.separator + cloudPlayInfo.getStartTime() + mp4;
                    File file = new File(filePath);
                    if (file.exists()) {
                        mView.play(filePath);
                    } else {
                        if (bellMessageController != null) {
                            // If OSS data has not arrived yet the controller is null and the list
                            // is dropped.
                            bellMessageController.addPlayInfoList(cloudPlayInfoList, getCloudPlayFileListResult.getActionCode(), getCloudPlayFileListResult.getStartTime());
                        }
                    }

                }
            } else {
                showToast(mActivity.getString(R.string.request_failed) + ",code=" + platResult.getResponseCode());
            }
        }
    }

    @Override
    public void onDevEvent(String msg, DevResult devResult) {
        // On success, record-list pages are only appended to recordList; this branch does not
        // trigger any download.
        if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
            if (devResult.getResponseCode() == 0) {
                GetAllRecordListResult result = (GetAllRecordListResult) devResult;
                List<StRecordInfo> tempInfoList = result.stInfo;
                recordList.addAll(tempInfoList);
                tempInfoList.size();
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult result = (GetAllAlarmListResult) devResult;
            // The reply is dropped only when it carries a positive handle code that differs from
            // the latest one; a handle code of zero or below always passes.
            if (result.handleCode > 0) {
                if (result.handleCode != tAllAlarmCode) {
                    return;
                }
            }
            List<StRecordInfo> list = result.stInfo;
            recordList.addAll(list);
            // An empty page while recordList already holds entries is treated as the end of the
            // listing. The record whose start is closest to mSearchStartTime is then chosen and
            // downloaded in full. For example, with a search start of 1000 and records starting at
            // 900, 1050 and 1200, the gaps are 100, 50 and 200, so index 1 is chosen.
            if (list.size() == 0 && recordList.size() > 0
                    && devResult.getResponseCode() == 0) {
                int index = 0;
                // -1 marks "no candidate yet". Because the comparison is strict, the earliest
                // index wins a tie.
                long cha = -1;
                for (int i = 0; i < recordList.size(); i++) {
                    long temp = Long.parseLong(recordList.get(i).startTimeStamp);
                    long cha1 = Math.abs(temp - mSearchStartTime);
                    if (cha == -1 || cha > cha1) {
                        index = i;
                        cha = cha1;
                    }
                }
                StRecordInfo info = recordList.get(index);
                long startDate = Long.parseLong(info.startTimeStamp);
                long endDate = Long.parseLong(info.endTimeStamp);
                mSearchStartTime = startDate;
                mSearchEndTime = endDate;
                // Duration is end minus start; a record from 1000 to 1060 downloads 60.
                startDownLoadVideo(mSearchStartTime, (endDate - startDate));
            }

            // Every reply that passes the handle check increments responseCount. An error reply,
            // or an empty first reply, makes the view play null, which stands for "nothing to
            // show".
            if (devResult.getResponseCode() != 0) {
                mView.play(null);
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
            } else if (responseCount == 0 && list.size() == 0) {
                mView.play(null);
            }
            responseCount++;
        } else if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            // A successful delete tells the view through deleteSuccess; a failure shows the mapped
            // error text.
            if (devResult.getResponseCode() == 0) {
                mView.deleteSuccess(true);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            // Only error codes are acted on. A successful month list is ignored here, and any code
            // outside 1 to 3 falls through silently.
            GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) devResult;
            if (getFileForMonthResult.handleCode != tFileForMonthCode) {
                return;
            }
            if (devResult.getResponseCode() != 0) {
                switch (devResult.getResponseCode()) {
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        showToast(devResult.toString());
                        break;
                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_video_data);
                        break;
                    case HAS_NO_TF_CARD_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_sd_title);
                        break;
                    default:
                        break;
                }
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getRecDayEventRefresh) {
            if (devResult.getResponseCode() == 0) {
                GetRecDayEventRefreshResult result = (GetRecDayEventRefreshResult) devResult;
                // result 0 means the device returned a list. Any other result opens a retry
                // dialog.
                if (result.result == 0) {
                    List<StRecordInfo> tempInfoList = result.stInfo;
                    long firstData = 0;
                    if (tempInfoList.size() > 0) {
                        firstData = Long.parseLong(tempInfoList.get(0).startTimeStamp);
                    }

                    // A selection at or before seven units ahead of the first record's start
                    // counts as no data. With the first record starting at 1000, a selectTime of
                    // 993 shows no data, while 994 goes on to the end check below.
                    if (tempInfoList == null || tempInfoList.size() == 0
                            || selectTime <= firstData - 7) {
                        showToast(R.string.no_data);
                    } else {
                        long startDate = Long.parseLong(tempInfoList.get(0).startTimeStamp);
                        long endDate = Long.parseLong(tempInfoList.get(0).endTimeStamp);
                        // If the selection falls inside the first returned record, or just
                        // before its start, that whole record is downloaded. Otherwise no data is
                        // shown.
                        if (selectTime <= endDate) {
                            long ttimer = endDate - startDate;
                            startDownLoadVideo(startDate, ttimer);
                        } else {
                            showToast(R.string.no_data);
                        }
                    }

                } else {
                    // In this dialog the button bound to btn_yes is relabelled as retry and
                    // repeats getTFCardAlarmList with the same selectTime. The btn_cancel button
                    // closes the activity.
                    final Dialog mDialog = new Dialog(mActivity,
                            R.style.DialogNoBackground);
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(mActivity)
                            .inflate(R.layout.layout_delete_dev, null, false);
                    mDialog.setContentView(view);
                    TextView dialogTitle = (TextView) view
                            .findViewById(R.id.dialog_title);
                    // 隐藏mag
                    ((TextView) view.findViewById(R.id.dialog_msg))
                            .setVisibility(View.GONE);
                    // 重置文本
                    dialogTitle.setText(R.string.tf_error_retry);
                    Button btnCancel = (Button) view.findViewById(R.id.btn_yes);
                    btnCancel.setText(R.string.qr_add_retry);
                    btnCancel.setTextColor(mActivity.getResources()
                            .getColor(R.color.textColor));
                    btnCancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            getTFCardAlarmList(selectTime);
                        }
                    });
                    Button btnEnter = (Button) view.findViewById(R.id.btn_cancel);
                    btnEnter.setText(R.string.message_exit_edit);
                    btnEnter.setTextColor(mActivity.getResources()
                            .getColor(R.color.textColor));
                    btnEnter.findViewById(R.id.btn_cancel).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    mActivity.finish();
                                }
                            });
                    mDialog.show();
                }
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
            SetLocalStoreCfgResult result = (SetLocalStoreCfgResult) devResult;
            // A -1 result stops the download and offers a dialog, but only while the activity is
            // alive. Any result other than -1 and -2 is not handled here, because success is
            // reported through the VideoPlay callback instead.
            if (result.getResultCode() == -1 && mActivity != null && !mActivity.isFinishing()) {
                isDownloading = false;
                final Dialog mDialog = new Dialog(mActivity,
                        R.style.DialogNoBackground);
                @SuppressLint("InflateParams") View view = LayoutInflater
                        .from(mActivity).inflate(R.layout.layout_delete_dev,
                                null, false);
                mDialog.setContentView(view);
                TextView tvTitle = view.findViewById(R.id.dialog_title);
                ((TextView) view.findViewById(R.id.dialog_msg)).setVisibility(View.GONE);// 隐藏mag
                Button btnDone = view.findViewById(R.id.btn_yes);
                btnDone.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                btnDone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        // For package devices, confirming opens password entry in
                        // StreamPswActivity, since the title then reads as a wrong-password tip.
                        // For other devices it retries with the indicateTime and tTime saved by
                        // the last startDownLoadVideo.
                        if (mDevice.isPackageDevice) {
                            StreamPswActivity.startActivity(mActivity, StreamPswContract.TYPE_INPUT_PSW, mDeviceId);
                            mActivity.finish();
                        } else {
                            startDownLoadVideo(indicateTime, tTime);
                        }
                    }
                });
                Button tvCancel = view.findViewById(R.id.btn_cancel);
                tvCancel.setText(R.string.message_exit_edit);
                tvCancel.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                tvCancel.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        mActivity.finish();
                    }
                });
                if (mDevice.isPackageDevice) {
                    String pwdTip = mActivity.getString(R.string.pwd_wrong_tip);
                    String btnstr = mActivity.getString(R.string.dialog_ok);
                    tvTitle.setText(pwdTip);
                    btnDone.setText(btnstr);
                } else {
                    btnDone.setText(R.string.qr_add_retry);
                    tvTitle.setText(R.string.play_error_retry);
                }
                mDialog.show();
            } else if (result.getResultCode() == -2) {
                isDownloading = false;
                showToast(R.string.device_offline);
                mActivity.finish();
            }
        }
    }

    /**
     * Stores selectTime so the reply handler and the retry dialog can compare against it. The time
     * is cast to int, so values above Integer.MAX_VALUE wrap. Package devices send the partition
     * index as an extra argument.
     */
    public void getTFCardAlarmList(long startDate) {
        this.selectTime = startDate;
        if (mDevice.isPackageDevice) {
            Connection connection = mDevice.getConnection();
            connection.getRecDayEventRefresh(0, (int) startDate, 0, 1, partionIndex);
        } else {
            Connection connection = mDevice.getConnection();
            connection.getRecDayEventRefresh(0, (int) startDate, 1, 1);
        }

    }

    /**
     * Remember the most recent download request, so the setLocalStoreCfg error dialog can retry it
     * unchanged.
     */
    long indicateTime;
    long tTime;

    /**
     * Requires initMedia to have run, and stopStream not to have run since, because mVideoPlay is
     * dereferenced unconditionally. The stream is opened on first use, the VideoPlay is pointed at
     * the record path, and setLocalStoreCfg then asks the device to send
     * indicateTime..indicateTime+tTime. Completion arrives later in the onTFCallbackEvent
     * callback, and failure arrives in onDevEvent's setLocalStoreCfg branch.
     */
    @Override
    public void startDownLoadVideo(long indicateTime, long tTime) {
        this.indicateTime = indicateTime;
        this.tTime = tTime;
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        String subId = "";
        if (null != mSubDevice) {
            subId = mSubDevice.subId;
            String filePath = File.separator + subId;
        }
        String path = FileUtils.getRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mSaveFile = new File(path);
        // Package devices rely only on the two flags: a finished or running download is reported
        // with a toast and not restarted.
        if (mDevice.isPackageDevice) {
            if (isDownloadSuccess) {
                showToast(R.string.download_success);
                return;
            }
            if (isDownloading) {
                showToast(R.string.new_down_loading);
                return;
            } else {
                isDownloading = true;
                showToast(R.string.new_down_loading);
            }
        } else {
            // For other devices, an existing file longer than 200 bytes counts as a complete
            // earlier download and is played directly, with no device request.
            if (mSaveFile.exists() && mSaveFile.length() > 200) {
                isDownloadSuccess = true;
                if (!mDevice.isPackageDevice)
                    mView.play(mSaveFile.getAbsolutePath());
                return;
            }
        }
        String streamPsw;
        if (mDevice.isPackageDevice) {
            // The package-device password comes from shared preferences keyed by
            // "PACKAGE_DEVICE_PWD" plus the device UID, and falls back to an empty string.
            streamPsw = SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "");
        } else {
            streamPsw = mDevice.getStreamPsw();
        }

        if (mConnection == null) {
            mConnection = mDevice.getConnection();
            // The stream start time is the current epoch time in seconds, cast to int.
            int startTime = (int) (System.currentTimeMillis() / 1000);
            long pTimeZone = mDevice.getPTimeZone();
            mConnection.startVideo(mDevChn, 3, streamPsw, startTime, (int) pTimeZone, mVideoPlay);
        }
        mVideoPlay.startVideo();
        mVideoPlay.setFilePath(mSaveFile.getAbsolutePath(), 1);
        // Devices with productType 2 always use the sub-device variant, even when they are package
        // devices.
        if (mDevice.productType == 2) {
            mDevModule.setLocalStoreCfg(mDevChn, (int) indicateTime, 2, (int) tTime, mSubDevice == null ? "" : mSubDevice.subId);
        } else {
            if (mDevice.isPackageDevice) {
                mDevModule.setLocalStoreCfg(mDevChn, (int) indicateTime, 2, (int) tTime, partionIndex, streamPsw);
            } else {
                mDevModule.setLocalStoreCfg(mDevChn, (int) indicateTime, 2, (int) tTime, mSubDevice == null ? "" : mSubDevice.subId);
            }
        }

    }

    @Override
    public void showDownloadSuccess() {
        isDownloadSuccess = true;
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            showToast(mActivity.getString(R.string.download_success));
        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
        }
    }

    /**
     * Clearing both flags lets the next startDownLoadVideo begin a fresh download.
     */
    public void deleteFile() {
        isDownloadSuccess = false;
        isDownloading = false;
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            mSaveFile.delete();
        }
    }

    @Override
    public void deleteFile(String path) {
        isDownloadSuccess = false;
        isDownloading = false;
        File file = new File(path);
        if (FileUtils.isFileExists(file)) {
            file.delete();
        }
    }

    /**
     * Stops the device stream and releases the VideoPlay. Because both fields are nulled, the next
     * download needs initMedia again and reopens the connection.
     */
    @Override
    public void stopStream() {
        if (mConnection != null) {
            mConnection.stopVideo(mDevChn, 4, mVideoPlay);
            mConnection = null;
        }
        if (mVideoPlay != null) {
            mVideoPlay.stopVideo();
            mVideoPlay.release();
            mVideoPlay = null;
        }
    }

    /**
     * Runs on the UI thread because it is called from the VideoPlay callback. Package devices only
     * get a toast. Other devices have the file scanned into the media store and mSaveFile played,
     * and a missing file is passed to FileUtils.deleteFile.
     */
    private void showResult(final File desFile) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDevice.isPackageDevice) {
                    showToast(mActivity.getString(R.string.download_success));
                } else {
                    dismissLoading();
                    if (FileUtils.isFileExists(desFile)) {
                        FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                        dbg.D(Tag, "mSaveFile.getAbsolutePath()=" + mSaveFile.getAbsolutePath());
                        mView.play(mSaveFile.getAbsolutePath());
                    } else {
                        FileUtils.deleteFile(desFile);
                    }
                }

            }
        });

    }

    /**
     * Must run first. mDeviceId has to be set already, and the no-argument Handler binds to the
     * calling thread's Looper.
     */
    public void init() {
        handler = new Handler();
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Builds the VideoPlay that receives TF record streams; of its callbacks, only
     * onTFCallbackEvent acts. mDevice must already be loaded by init.
     */
    public void initMedia() {
        mVideoPlay = new VideoPlay(mDevice.productType) {
            @Override
            public void onVideoQualityChanged(int arg0) {
            }

            @Override
            public void onRecordCallback(RecEventType arg0, long arg1, long arg2) {
            }

            @Override
            public void onViewPlay() {
            }

            @Override
            public void onTFCallbackEvent(final DecType decType, byte[] data, final String aiJson) {
                dbg.D(Tag, "onTFCallbackEvent" + " >>> decType=" + decType + "  data=" + data + "  aiInfo=" + aiJson);

                // Either event ends the download. When mSaveFile is null no download was started,
                // so the event is ignored.
                if (decType == DecType.REC_LOAD_SUCCESS || decType == DecType.TF_RECORD_FINISH) {
                    dbg.d("dectypeltf", "bellpresenter,TF_RECORD_FINISH");
                    if (mSaveFile != null) {
                        isDownloadSuccess = true;
                        isDownloading = false;
                        showResult(mSaveFile);
                    }
                }
            }

            @Override
            public void initAudioParams(int nFrameType, int nCodeType, int nParam1) {
            }

        };
        mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
        mGosCloudMediaPlayer = mView.getGosCloudMediaPlayer();
    }


    @Override
    public void deleteFile(long[] indicateTime) {
        showLoading();
        deleteFile();
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, indicateTime);
    }

    @Override
    public void getTFCardVideoDateList(long startTime, long endTime) {
        showLoading();
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        this.mSearchStartTime = startTime;
        this.mSearchEndTime = endTime;
        responseCount = 0;
        recordList.clear();
        mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, String.valueOf(startTime), String.valueOf(endTime), mSubDevice == null ? "" : mSubDevice.subId);
        mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, mSubDevice == null ? "" : mSubDevice.subId);
    }

    Handler handler;
    /**
     * Holds the current credential fetch, so a repeat call to getCloudOssInfo can cancel the
     * earlier one.
     */
    Disposable getCloudOssInfoDisposable;
    long selectTime;

    /**
     * Runs on an io thread and delivers its result code on the main thread. It fetches page 1
     * (five entries, ascending), downloads the first entry to dir/startTime, remuxes it to
     * dir/startTime.mp4, plays the MP4 and deletes the raw file. The emitted code is 0 on success,
     * the platform's code on request failure, -901 for an empty list and -902 when the download
     * fails.
     */
    @Override
    public void getPlayFileList(final int actionCode, final long startTime, final long endTime) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                GetCloudPlayFileListResult getCloudPlayFileListResult = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 5, 1, SORT);
                dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + getCloudPlayFileListResult.getResponseCode() + ",requestPageNum=" + 1 + "," + getCloudPlayFileListResult.getData());
                if (getCloudPlayFileListResult.getResponseCode() != 0) {
                    e.onNext(getCloudPlayFileListResult.getResponseCode());
                    e.onComplete();
                    return;
                }
                List<CloudPlayInfo> cloudPlayInfoList = getCloudPlayFileListResult.getData();
                File messageDir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                if (cloudPlayInfoList != null && cloudPlayInfoList.size() > 0) {
                    final CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(0);
                    String keyUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                    // The raw file has no extension; ".mp4" is appended to form the remux target.
                    cloudPlayInfo.setFilePath(messageDir.getAbsolutePath() + "/" + cloudPlayInfo.getStartTime());
                    cloudPlayInfo.setUrl(keyUrl);
                    AlarmVideoEvent alarmVideoEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                    alarmVideoEvent.setObj(cloudPlayInfo);
                    dbg.D(Tag, alarmVideoEvent.toString());
                    if (download(alarmVideoEvent)) {
                        // The semaphore starts with zero permits, so acquire blocks this io thread
                        // until the AVRetPlayRecRecordFinish callback releases a permit after
                        // stopping the player.
                        final Semaphore semaphore = new Semaphore(0);
                        final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                        int port = mediaPlayer.getPort();
                        mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

                            @Override
                            public void recCallBack(RecEventType recEventType, long nParam1, long nParam2) {
                                dbg.d(Tag, "recCallBack" + " >>> type = " + recEventType + ";data=" + nParam1 + ";flag=" + nParam2);
                                switch (recEventType) {
                                    case AVRetPlayRecRecordFinish:
                                        mediaPlayer.stopDecH264();
                                        mediaPlayer.stop();
                                        mediaPlayer.releasePort();
                                        semaphore.release();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        CloudPlayInfo cloudId = (CloudPlayInfo) alarmVideoEvent.getObj();
                        final String saveDir = cloudId.getFilePath() + mp4;
                        mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                        mediaPlayer.startDecH264(cloudId.getFilePath(), false, 0);
                        mediaPlayer.start(0);
                        try {
                            // An interrupt is only logged, and the flow then continues as if the
                            // remux had finished.
                            semaphore.acquire();
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        dbg.d(Tag, "download" + " parser >>> saveDir = " + saveDir);
                        // mSaveFile is left pointing at the raw file, which is deleted right
                        // after, while the MP4 remains for playback.
                        mSaveFile = new File(cloudId.getFilePath());
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.play(saveDir);
                                }
                            });
                        }
                        mSaveFile.delete();
                        SystemClock.sleep(500);
                        e.onNext(0);
                        e.onComplete();
                    } else {
                        e.onNext(-902);
                        e.onComplete();
                    }

                } else {
                    e.onNext(-901);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                // Results that arrive after the activity is gone are discarded before any UI call.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismissLoading();
                if (code != 0) {
                    if (code == -901) {
                        mView.dissMissRotate();
                    } else if (code == -902) {
                        showToast(mActivity.getString(R.string.download_err));
                    } else {
                        showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                    }
                }
            }
        });
    }

    public void getCloudAlarmVideoList() {
        // With a sub-device the ID is deviceId/subId; otherwise it is the bare device ID.
        mPlatModule.getAllCloudAlarmVideoList(mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId),
                mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);
    }

    @Override
    public void downLoadSuccess(final String filePath) {
        File f = new File(filePath);
        mSaveFile = f;
        final String dir = f.getParentFile().getAbsolutePath();
        String saveFileName = f.getName() + mp4;
        final String nFilePath = dir + File.separator + saveFileName;
        File file = new File(nFilePath);
        final GosMediaPlayer player = new GosMediaPlayer();
        int port = player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long nParam1, long nParam2) {
                if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
                    player.stopDecH264();
                    player.releasePort();
                    if (mActivity != null)
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.play(nFilePath);
                            }
                        });
                    File f = new File(filePath);
                    f.delete();
                }
            }
        });
        player.setH264FileRecParam(true, nFilePath, 0, -1);
        player.startDecH264(filePath, false, 12);
        player.start(12);
    }

    private void parse(final File f) {
        // Works like downLoadSuccess but writes name_parse.mp4 (for example 1600000000_parse.mp4),
        // keeps the source file, and calls play directly from the callback instead of posting it
        // to the UI thread.
        final String filePath = f.getAbsolutePath();
        final String dir = f.getParentFile().getAbsolutePath();
        String saveFileName = f.getName() + "_parse" + mp4;
        final String nFilePath = dir + File.separator + saveFileName;
        File file = new File(nFilePath);
        final GosMediaPlayer player = new GosMediaPlayer();
        int port = player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long nParam1, long nParam2) {
                if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
                    player.stopDecH264();
                    player.releasePort();
                    mView.play(nFilePath);
                }
            }
        });
        player.setH264FileRecParam(true, nFilePath, 0, -1);
        player.startDecH264(filePath, false, 12);
        player.start(12);

    }

    @Override
    public GosCloudMediaPlayer getMediaPlayer() {
        return mView.getGosCloudMediaPlayer();
    }


    @Override
    public void showReplay(String filePath) {
        mView.showReplay(filePath);
    }

    @Override
    public void getCloudMenuInfo() {
        mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
    }

    @Override
    public void getCloudOssInfo() {
        if (getCloudOssInfoDisposable != null && !getCloudOssInfoDisposable.isDisposed()) {
            getCloudOssInfoDisposable.dispose();
        }
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                if (mDevice.OSS_TYPE == 2) {
                    e.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 1) {
                    e.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 3) {
                    e.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult pr) throws Exception {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismissLoading();
                OssInfo ossInfo = null;
                int responseCode = -1;
                // The cast follows the same OSS_TYPE branch as the fetch, so it matches the type
                // that was emitted.
                if (mDevice.OSS_TYPE == 2) {
                    GetCloudAwsInfoResult result = (GetCloudAwsInfoResult) pr;
                    responseCode = result.getResponseCode();
                    ossInfo = result.data;
                } else if (mDevice.OSS_TYPE == 1) {
                    GetCloudOssInfoResult result = (GetCloudOssInfoResult) pr;
                    responseCode = result.getResponseCode();
                    ossInfo = result.data;
                } else if (mDevice.OSS_TYPE == 3) {
                    GetCloudLianTongInfoResult result = (GetCloudLianTongInfoResult) pr;
                    responseCode = result.getResponseCode();
                    ossInfo = result.data;
                }
                dbg.D(Tag, "OnPlatformEvent" + " >>> ossInfo=" + ossInfo);
                // Both a zero code and non-null data are needed to build a client and request the
                // file list. A zero code with null data still ends in the failure toast, shown as
                // ",0".
                if (responseCode == 0 && ossInfo != null) {
                    if (mDevice.OSS_TYPE == 2) {
                        // The region comes from AwsInfo.endPoint, so type-2 replies must carry an
                        // AwsInfo.
                        BasicSessionCredentials awsCredentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        mS3Client = new AmazonS3Client(awsCredentials);
                        mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                    } else if (mDevice.OSS_TYPE == 1) {
                        OSSLog.disableLog();
                        OSSStsTokenCredentialProvider mProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(10 * 1000); // 连接超时
                        conf.setSocketTimeout(10 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(5); // 失败后最大重试次数
                        mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), mProvider, conf);
                    } else if (mDevice.OSS_TYPE == 3) {
                        // Type 3 talks to the reply's own endpoint over HTTPS, using path-style
                        // addressing, signed payloads and no chunked encoding.
                        BasicSessionCredentials awsCredentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        com.amazonaws.ClientConfiguration clientConfiguration = new com.amazonaws.ClientConfiguration();
                        clientConfiguration.setProtocol(Protocol.HTTPS);
                        mS3Client = new AmazonS3Client(awsCredentials, clientConfiguration);
                        S3ClientOptions option = S3ClientOptions.builder()
                                .setPathStyleAccess(true)
                                .setPayloadSigningEnabled(true)
                                .disableChunkedEncoding()
                                .build();
                        mS3Client.setS3ClientOptions(option);
                        mS3Client.setEndpoint(ossInfo.getEndPoint());
                    }
                    getPlayFileList(0, mSearchStartTime, mSearchEndTime);
                    return;
                }
                dismissLoading();
                Resources resources = mActivity.getResources();
                String msg = resources.getString(R.string.get_oss_failed);
                showToast(msg + "," + responseCode);
            }
        });
    }


    @Override
    public void setSearchTime(long mSearchStartTime, long mSearchEndTime) {
        this.mSearchStartTime = mSearchStartTime;
        this.mSearchEndTime = mSearchEndTime;
    }

    @Override
    public void setSpeed(int type, int speed) {
        mDevice.getConnection().playRecordCtl(mDevChn, type, speed);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (bellMessageController != null) {
            bellMessageController.destroyController();
        }
    }

    /**
     * Must be set before package-device requests; otherwise -1 is sent.
     */
    public void setPartionIndex(int partionIndex) {
        this.partionIndex = partionIndex;
    }


    /**
     * Returns a presigned GET URL for the object, or null when the matching client is missing, an
     * exception is caught, or OSS_TYPE matches none of the three branches. OSS URLs last
     * 30*24*60*60 = 2,592,000 seconds, while the S3 URLs expire 3,600,000 ms from now.
     */
    String getCloudFileUrl(String keyUrl, String mBucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    String url = mOssClient.presignConstrainedObjectURL(mBucket, keyUrl, 30 * 24 * 60 * 60);
                    return url;
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                // 设置URL过期时间为1小时。
                java.util.Date expiration = new java.util.Date();
                long ONE_HOUR = 1000 * 60 * 60;
                expiration.setTime(expiration.getTime() + ONE_HOUR);
                GeneratePresignedUrlRequest generatePresignedUrlRequest;
                generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET)
                        .withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl" + " host=" + url.getHost());
                return url.toString();
            } catch (AmazonServiceException ase) {
                System.err.println(ase.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl" + " ex=" + ase.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                // 设置URL过期时间为1小时。
                java.util.Date expiration = new java.util.Date();
                long ONE_HOUR = 1000 * 60 * 60;
                expiration.setTime(expiration.getTime() + ONE_HOUR);
                GeneratePresignedUrlRequest generatePresignedUrlRequest;
                generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET)
                        .withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl" + " host=" + url.getHost());
                return url.toString();
            } catch (AmazonServiceException ase) {
                System.err.println(ase.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl" + " ex=" + ase.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * Downloads the entry's URL to its file path only when that file is absent, and returns
     * whether the file exists afterwards. The body is written to path.temp and renamed at the end,
     * so the final name appears only after a complete read. An IOException is logged, and the
     * method then returns false unless the file already existed.
     */
    private boolean download(CameraEvent tfEvent) {
        CloudPlayInfo cloudId = (CloudPlayInfo) tfEvent.getObj();
        String url = cloudId.getUrl();
        String filePath = cloudId.getFilePath();
        File file = new File(filePath);
        HttpURLConnection httpUrl = null;
        InputStream is;
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];
        int count;
        try {
            // Locking on the entry's lock object serializes downloads of the same entry, so a
            // second caller finds the finished file and skips the network.
            synchronized (cloudId.lock) {
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> filePath=" + filePath);
                    httpUrl = (HttpURLConnection)
                            new URL(url).openConnection();
                    httpUrl.setRequestMethod("GET");
                    httpUrl.setConnectTimeout(10 * 1000);
                    httpUrl.setReadTimeout(10 * 1000);
                    httpUrl.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    httpUrl.connect();
                    is = httpUrl.getInputStream();
                    File temp = new File(filePath + ".temp");
                    fos = new FileOutputStream(temp);
                    // The body is copied in 1024-byte chunks until read returns -1.
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    httpUrl.disconnect();
                    fos.close();
                    fos = null;
                    temp.renameTo(file);
                }
                // The start time is in seconds and is multiplied by 1000 for Date, so 1600000000
                // becomes 1600000000000 ms in the log line.
                long seekOffSet = cloudId.getStartTime();
                mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                dbg.D("TFPlayPresenter_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, " +
                        "mCameraEventRecTime=" + ", " + seekOffSet + "," + mSimpleDateFormat.format(new Date(seekOffSet * 1000)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This cleanup also runs when the copy throws: the connection is dropped and an open
            // output stream is closed.
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.exists();
    }




}
