/*
 * Downloads and plays video for a device screen with two channels, from either the device's TF
 * card or cloud storage. In the TF path, a date query collects record lists, the record nearest
 * the requested time is chosen, and startDownLoadVideo opens a device stream. Its frames are split
 * by channel into two GosMediaPlayer instances, which record mSaveFile0 and mSaveFile1, while raw
 * bytes also go to sibling ".data" files. In the cloud path, the chain runs getCloudMenuInfo, then
 * getCloudOssInfo (which builds a storage client for OSS_TYPE 1, 2 or 3), then getPlayFileList,
 * which downloads over HTTP and converts to mp4. init and then initMedia must run before any
 * download, and each request carries an incremented code so that stale replies are dropped.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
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
import java.io.FileNotFoundException;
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
 * Receives platform results in OnPlatformEvent and device results in onDevEvent, and serves as the
 * TFMessageController.Controller, forwarding media player and replay calls to the view.
 */
public class DoublePlayPresenter extends BasePresenter<DoublePlayContract.View>
        implements DoublePlayContract.Presenter, TFMessageController.Controller {

    /**
     * Tag for the dbg calls and the first page request's log lines; the android Log calls use TAG,
     * which is taken from the runtime class name.
     */
    public final String Tag = "TFPlayPresenter";
    /**
     * Suffix appended to a downloaded cloud file's path to name the converted output, giving the
     * same "<dir>/<startTime>.mp4" path that OnPlatformEvent checks before downloading.
     */
    private final String mp4 = ".mp4";
    /**
     * Device response codes for getFileForMonth, each mapped in onDevEvent to a toast or a no-card
     * notice; other non-zero codes get no reaction.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * Stream callback built in initMedia, which routes each frame by channel; stopStream sets it
     * to null, so initMedia must run again before a new stream can deliver frames.
     */
    private IVideoPlay mIVideoPlay;
    /**
     * Live stream connection; null means no stream is running, so startDownLoadVideo calls
     * startVideo only while it is null, and stopStream resets it.
     */
    private Connection mConnection;
    /**
     * Per-channel recorders, created once by initMedia: player 0 writes mSaveFile0 and player 1
     * writes mSaveFile1.
     */
    private GosMediaPlayer mGosMediaPlayer0;
    private GosMediaPlayer mGosMediaPlayer1;
    /**
     * Target files for the two channels, deleted at the start of initMedia; "<path>.data" next to
     * each collects the raw frame bytes.
     */
    private File mSaveFile0;
    private File mSaveFile1;
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    /**
     * Records gathered across every getAllAlarmList batch for the current query;
     * getTFCardVideoDateList clears it before asking again.
     */
    public List<StRecordInfo> recordList = new ArrayList<>();
    /**
     * Gates repeated downloads on package devices: isDownloading blocks a second start until
     * stopStream or a finish callback clears it, and isDownloadSuccess makes later starts only
     * show the success toast.
     */
    public boolean isDownloading = false;
    public boolean isDownloadSuccess = false;
    private String TAG = getClass().getSimpleName();
    /**
     * Current search window, -1 until set; onDevEvent narrows it to the chosen record, and the
     * cloud requests read it as their time range.
     */
    public long mSearchStartTime = -1;
    public long mSearchEndTime = -1;
    public Device.SubDevice mSubDevice;
    /**
     * Count of getAllAlarmList responses since the last query, so an empty list is treated as "no
     * records" only on the first response.
     */
    int responseCount = 0;
    public int backPlayMode = 1;
    private Device mDevice;
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    /**
     * Raw frame outputs, opened on the first frame of each channel and closed and set to null by
     * closeSideStreams.
     */
    FileOutputStream fos0;
    FileOutputStream fos1;
    Dialog bottomDialog;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
            GetCloudSetMenuInfoResult result = (GetCloudSetMenuInfoResult) platResult;
            // Response codes 1200 and 1204 both hand over to TF card video; only 0 moves the cloud
            // chain on, and then only when the result answers the latest menu request.
            if (platResult.getResponseCode() == 1200) {
                mView.loadTFVideo();
            } else if (platResult.getResponseCode() == 1204) {
                mView.loadTFVideo();
            } else if (platResult.getResponseCode() == 0) {
                // A handleCode that differs from the last value sent belongs to an older request,
                // so that reply is dropped.
                if (result.handleCode != cCloudSetMenuInfoCode) {
                    return;
                }
                getCloudOssInfo();
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
            GetCloudOssInfoResult result = (GetCloudOssInfoResult) platResult;
            if (result.handleCode != cCloudOssInfoCode) {
                return;
            }
            OssInfo ossInfo = result.data;
            if (ossInfo != null) {
                // The controller works inside the per-user, per-device record directory, the same
                // directory getPlayFileList and the stream list branch use for file names.
                File dir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                bellMessageController = new BellMessageController(dir.getAbsolutePath(), new BellMessageController.Controller() {
                    @Override
                    public void downLoadSuccess(final String filePath) {
                        DoublePlayPresenter.this.downLoadSuccess(filePath);
                    }

                    @Override
                    public GosCloudMediaPlayer getMediaPlayer() {
                        return mView.getGosCloudMediaPlayer();
                    }

                    @Override
                    public void showReplay(String filePath) {

                    }
                });
                // Credentials are given to the controller before the first page is requested, so
                // the controller can fetch the files that page lists.
                bellMessageController.setOssData(mActivity.getApplicationContext(), ossInfo);
                getPlayFileList(0, mSearchStartTime, mSearchEndTime);
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
            //获取云平台流列表结果
            if (platResult.getResponseCode() == 0) {
                GetCloudPlayFileListResult result = (GetCloudPlayFileListResult) platResult;
                // Stale list replies are dropped in the same way as the other cloud requests.
                if (result.handleCode != cGetPlayFileList) {
                    return;
                }
                //获取到云存储视频列表
                List<CloudPlayInfo> cloudPlayInfoList = result.getData();
                // A missing list, or an empty list with actionCode 1, only stops the spinner.
                if (cloudPlayInfoList == null || (cloudPlayInfoList.isEmpty() && result.getActionCode() == 1)) {
                    mView.dissMissRotate();
                    return;
                }
                dbg.D(Tag, "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                if (cloudPlayInfoList.isEmpty()) {
                    mView.dissMissRotate();
                } else {
                    // Only the first entry is checked locally: for a start time of 1600000000 the
                    // path is "<dir>/1600000000.mp4", and if that file exists it plays on channel
                    // 0 with no download; otherwise the whole list goes to the controller, if one
                    // exists.
                    CloudPlayInfo info = cloudPlayInfoList.get(0);
                    File dir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                    String filePath = dir.getAbsolutePath() + File.separator + info.getStartTime() + ".mp4";
                    if (new File(filePath).exists()) {
                        mView.play(filePath, 0);
                    } else {
                        if (null != bellMessageController) {
                            bellMessageController.addPlayInfoList(cloudPlayInfoList, result.getActionCode(), result.getStartTime());
                        }
                    }
                }
            } else {
                // A non-zero response shows the failure text followed by ",code=" and the code.
                showToast(mActivity.getString(R.string.request_failed) + ",code=" + platResult.getResponseCode());
            }
        }
    }

    int downloadIndex = 0;
    /**
     * Arguments of the last startDownLoadVideo call, kept so the retry button in the
     * setLocalStoreCfg failure dialog can repeat the same request.
     */
    long indicateTime;
    long tTime;

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
            if (devResult.getResponseCode() == 0) {
                List<StRecordInfo> stInfo = ((GetAllRecordListResult) devResult).stInfo;
                // Successful record lists are appended to recordList without any selection or
                // download.
                recordList.addAll(stInfo);
                stInfo.size();
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult result = (GetAllAlarmListResult) devResult;
            // Only a positive handleCode is checked against the latest alarm request; a result
            // with zero or a negative code is always processed.
            if (result.handleCode > 0) {
                if (result.handleCode != tAllAlarmCode) {
                    return;
                }
            }
            List<StRecordInfo> stInfo = ((GetAllAlarmListResult) devResult).stInfo;
            recordList.addAll(stInfo);
            // Alarm results come in batches, and an empty batch after at least one record ends the
            // list. The loop then keeps the record whose start is nearest mSearchStartTime, and
            // ties keep the earlier one. Example: search start 1000 and starts 900, 1020, 1100
            // give differences 100, 20, 100; the first sets subMax to 100 at position 0, the
            // second lowers it to 20 at position 1, and the third is not smaller, so position 1 is
            // chosen.
            if (stInfo.size() == 0 && recordList.size() > 0) {
                if (devResult.getResponseCode() == 0) {
                    int selectPos = 0;
                    long subMax = -1;
                    for (int i = 0; i < recordList.size(); i++) {
                        StRecordInfo info = recordList.get(i);
                        long startTimeStamp = Long.parseLong(info.startTimeStamp);
                        long abs = Math.abs(startTimeStamp - mSearchStartTime);
                        if (subMax == -1) {
                            subMax = abs;
                        } else if (subMax > abs) {
                            subMax = abs;
                            selectPos = i;
                        }
                    }
                    StRecordInfo info = recordList.get(selectPos);
                    long sTime = Long.parseLong(info.startTimeStamp);
                    long eTime = Long.parseLong(info.endTimeStamp);
                    // The window is narrowed to the chosen record, and its length (end minus
                    // start) becomes the download duration.
                    mSearchStartTime = sTime;
                    mSearchEndTime = eTime;
                    startDownLoadVideo(sTime, eTime - sTime);
                }
            }
            // On an error code both channels get play(null) along with the mapped error text;
            // otherwise, an empty first response with no records does the same without the toast.
            if (devResult.getResponseCode() != 0) {
                mView.play(null, 0);
                mView.play(null, 1);
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
            } else if (responseCount == 0 && stInfo.size() == 0) {
                mView.play(null, 0);
                mView.play(null, 1);
            }
            // Counted after the checks, so the check above sees 0 only while handling the first
            // response of a query.
            responseCount++;
        } else if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            if (devResult.getResponseCode() == 0) {
                mView.deleteSuccess(true);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            // Only error codes from the month list are acted on here; a success with a matching
            // handleCode has no effect.
            GetFileForMonthResult result = (GetFileForMonthResult) devResult;
            if (result.handleCode != tFileForMonthCode) {
                return;
            }
            int code = devResult.getResponseCode();
            if (code != 0) {
                switch (code) {
                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_video_data);
                        break;
                    case HAS_NO_TF_CARD_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_sd_title);
                        break;
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        showToast(devResult.toString());
                        break;
                }
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.getRecDayEventRefresh) {
            Log.e(TAG, "onDevEvent: getRecDayEventRefresh " + devResult.getDevCmd());
            if (devResult.getResponseCode() == 0) {
                // On success, result 0 carries the day's records; any other result opens a retry
                // dialog.
                GetRecDayEventRefreshResult refreshResult = (GetRecDayEventRefreshResult) devResult;
                Log.e(TAG, "onDevEvent: refreshResult " + refreshResult.result);
                if (refreshResult.result == 0) {
                    List<StRecordInfo> list = refreshResult.stInfo;
                    // fTime stays 0 for an empty list, but the size check below sends that case to
                    // no_data anyway.
                    long fTime = 0;
                    if (list.size() > 0) {
                        fTime = Long.parseLong(list.get(0).startTimeStamp);
                    }
                    // The download starts if selectTime lies within the first returned record,
                    // or just before its start. Otherwise, as for an empty list, no_data is shown.
                    if (list != null && list.size() != 0 && selectTime > fTime - 7 * 1) {
                        // Only the first record counts. Example: a record from 100 to 160 with
                        // selectTime 95 passes both checks (95 > 93 and 95 <= 160), and the whole
                        // record from 100 is downloaded for 60; a selectTime of 200 passes the
                        // first check, fails the second, and shows no_data.
                        long sTime = Long.parseLong(list.get(0).startTimeStamp);
                        long eTime = Long.parseLong(list.get(0).endTimeStamp);
                        Log.e(TAG, "onDevEvent: sTime " + sTime + " eTime: " + eTime);
                        if (selectTime <= eTime) {
                            startDownLoadVideo(sTime, eTime - sTime);
                        } else {
                            Log.e(TAG, "onDevEvent: 没有下载到视频");
                            showToast(R.string.no_data);
                        }
                    } else {
                        showToast(R.string.no_data);
                    }
                } else {
                    // The retry dialog repeats getTFCardAlarmList with the stored selectTime, and
                    // cancel closes the activity.
                    Dialog mDialog = new Dialog(mActivity, R.style.DialogNoBackground);
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_delete_dev, null, false);
                    mDialog.setContentView(view);
                    TextView tv_title = view.findViewById(R.id.dialog_title);
                    TextView tv_msg = view.findViewById(R.id.dialog_msg);
                    tv_msg.setVisibility(View.GONE);

                    tv_title.setText(R.string.tf_error_retry);
                    Button confirm = view.findViewById(R.id.btn_yes);
                    confirm.setText(R.string.qr_add_retry);
                    confirm.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                    confirm.setOnClickListener(view2 -> {
                        mDialog.dismiss();
                        getTFCardAlarmList(selectTime);
                    });
                    Button cancel = view.findViewById(R.id.btn_cancel);
                    cancel.setText(R.string.message_exit_edit);
                    cancel.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                    cancel.findViewById(R.id.btn_cancel).setOnClickListener(view2 -> {
                        mDialog.dismiss();
                        mActivity.finish();
                    });
                    mDialog.show();
                }
            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
            SetLocalStoreCfgResult result = (SetLocalStoreCfgResult) devResult;
            // A result of -1 opens a dialog only while the activity is still alive; a result of -2
            // shows the offline toast and closes the activity.
            if (result.getResultCode() == -1 && mActivity != null && !mActivity.isFinishing()) {
                Dialog mDialog = new Dialog(mActivity, R.style.DialogNoBackground);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_delete_dev, null, false);
                mDialog.setContentView(view);
                TextView tv_title = view.findViewById(R.id.dialog_title);
                TextView tv_msg = view.findViewById(R.id.dialog_msg);
                tv_msg.setVisibility(View.GONE);
                Button confirm = view.findViewById(R.id.btn_yes);
                confirm.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                // Confirm on a package device opens the stream password input and closes this
                // screen; other devices retry the last download with the same start time and
                // duration.
                confirm.setOnClickListener(view2 -> {
                    mDialog.dismiss();
                    if (mDevice.isPackageDevice) {
                        StreamPswActivity.startActivity(mActivity, StreamPswContract.TYPE_INPUT_PSW, mDeviceId);
                        mActivity.finish();
                    } else {
                        startDownLoadVideo(indicateTime, tTime);
                    }
                });
                Button cancel = view.findViewById(R.id.btn_cancel);
                cancel.setText(R.string.message_exit_edit);
                cancel.setTextColor(mActivity.getResources().getColor(R.color.textColor));
                cancel.findViewById(R.id.btn_cancel).setOnClickListener(view2 -> {
                    mDialog.dismiss();
                    mActivity.finish();
                });
                // Dialog texts are set after the listeners: package devices see a wrong-password
                // message with an OK button, and others see a play error with a retry button.
                if (mDevice.isPackageDevice) {
                    String title = mActivity.getString(R.string.pwd_wrong_tip);
                    String positiveStr = mActivity.getString(R.string.dialog_ok);
                    tv_title.setText(title);
                    confirm.setText(positiveStr);
                } else {
                    confirm.setText(R.string.qr_add_retry);
                    tv_title.setText(R.string.play_error_retry);
                }
                mDialog.show();
            } else if (result.getResultCode() == -2) {
                showToast(R.string.device_offline);
                mActivity.finish();
            }
        }
    }

    /**
     * Time given to the last getTFCardAlarmList call, read when its refresh result arrives and by
     * that result's retry dialog.
     */
    long selectTime;

    /**
     * Stores selTime for the refresh reply and asks the device for that day's events, with the
     * time cut to int; package devices use a different third argument and also pass partionIndex.
     */
    public void getTFCardAlarmList(long selTime) {
        Log.e(TAG, "getTFCardAlarmList: selectTime " + selTime);
        selectTime = selTime;
        if (mDevice.isPackageDevice) {
            mDevice.getConnection().getRecDayEventRefresh(0, (int) selTime, 0, 1, partionIndex);
        } else {
            mDevice.getConnection().getRecDayEventRefresh(0, (int) selTime, 1, 1);
        }
    }

    @Override
    public void startDownLoadVideo(long mIndicateTime, long mTotalTime) {
        indicateTime = mIndicateTime;
        tTime = mTotalTime;
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        if (mSubDevice != null) {
            String separator = File.separator;
            String subId = mSubDevice.subId;
        }
        if (mDevice.isPackageDevice) {
            if (isDownloadSuccess) {
                showToast(R.string.download_success);
                return;
            }
            if (isDownloading) {
                showToast(R.string.new_down_loading);
                return;
            }
            isDownloading = true;
            showToast(R.string.new_down_loading);
        } else {
            // A file must be over 200 bytes to count as downloaded; if both qualify they play at
            // once and the device is not contacted.
            if (mSaveFile0.exists() && mSaveFile0.length() > 200 && mSaveFile1.exists() && mSaveFile1.length() > 200) {
                isDownloadSuccess = true;
                if (!mDevice.isPackageDevice) {
                    Log.e(TAG, "startDownLoadVideo: ??????????");
                    mView.play(mSaveFile0.getAbsolutePath(), 0);
                    mView.play(mSaveFile1.getAbsolutePath(), 1);
                }
                return;
            }
        }
        Log.e(TAG, "startDownLoadVideo: 正常应该走这里");
        String pwd;
        if (mDevice.isPackageDevice) {
            // Package devices read their password from shared preferences under
            // "PACKAGE_DEVICE_PWD" plus the device uid, with an empty default; other devices use
            // the stored stream password.
            pwd = SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "");
        } else {
            pwd = mDevice.getStreamPsw();
        }
        // While a stream is open, later calls only resend the store setting; stopStream must clear
        // mConnection before a new startVideo can happen.
        if (mConnection == null) {
            mConnection = mDevice.getConnection();
            // The current time is sent in whole seconds, together with the device's time zone.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            int timeZone = mDevice.getPTimeZone();
            Log.e(TAG, "startDownLoadVideo: 开始下载");
            mConnection.startVideo(mDevChn, 3, pwd, currentTime, timeZone, mIVideoPlay);
        }
        // Devices with productType 2 and non-package devices send the same request, with the
        // sub-device id or an empty string; only package devices send partionIndex and the
        // password.
        if (mDevice.productType == 2) {
            mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, (int) mTotalTime, mSubDevice != null ? mSubDevice.subId : "");
        } else {
            if (mDevice.isPackageDevice) {
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, (int) mTotalTime, partionIndex, pwd);
            } else {
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, (int) mTotalTime, mSubDevice != null ? mSubDevice.subId : "");
            }
        }

    }

    /**
     * Partition index sent by package devices on refresh and store requests; it stays -1 until
     * setPartionIndex is called.
     */
    int partionIndex = -1;

    public void setPartionIndex(int partionIndex) {
        this.partionIndex = partionIndex;
    }


    @Override
    public void showDownloadSuccess() {
        isDownloadSuccess = true;
        if (mSaveFile0 == null || !FileUtils.isFileExists(mSaveFile0) || mSaveFile1 == null || !FileUtils.isFileExists(mSaveFile1)) {
            showToast(mActivity.getString(R.string.message_save_failed));
            return;
        }
        showToast(mActivity.getString(R.string.download_success));
    }

    /**
     * Clears the success flag and removes both channel files, so the next startDownLoadVideo
     * fetches again instead of replaying or stopping at the flag.
     */
    public void deleteFile() {
        isDownloadSuccess = false;
        if (mSaveFile0 != null && FileUtils.isFileExists(mSaveFile0)) {
            mSaveFile0.delete();
        }
        if (mSaveFile1 != null && FileUtils.isFileExists(mSaveFile1)) {
            mSaveFile1.delete();
        }
    }

    @Override
    public void deleteFile(String filePath) {
        isDownloadSuccess = false;
        File downloadFile = new File(filePath);
        if (FileUtils.isFileExists(downloadFile)) {
            downloadFile.delete();
        }
    }

    @Override
    public void stopStream() {
        if (mConnection != null) {
            mConnection.stopVideo(mDevChn, 4, mIVideoPlay);
            mConnection = null;
        }
        if (mIVideoPlay != null) {
            mIVideoPlay = null;
        }
        isDownloading = false;
        closeSideStreams();
    }

    /**
     * Each stream is closed in its own try, so a failure on the first still closes the second.
     * Reopening later uses FileOutputStream without append, which truncates the old ".data"
     * content.
     */
    private void closeSideStreams() {
        try {
            if (fos0 != null) {
                fos0.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fos0 = null;
        try {
            if (fos1 != null) {
                fos1.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fos1 = null;
    }

    /**
     * Called from the recorder callbacks and moved to the UI thread. Package devices only get a
     * toast. Otherwise an existing file is scanned into the media library and played on its
     * channel, and a missing one goes through FileUtils.deleteFile.
     */
    private void showResult(final File desFile, int channel) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDevice.isPackageDevice) {
                    showToast(mActivity.getString(R.string.download_success));
                } else {
                    dismissLoading();
                    Log.e(TAG, "run: channel " + channel + " de " + desFile.exists());
                    if (FileUtils.isFileExists(desFile)) {
                        FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                        Log.e(TAG, "run: channel " + channel);
                        if (channel == 0) {
                            mView.play(mSaveFile0.getAbsolutePath(), channel);
                        } else {
                            mView.play(mSaveFile1.getAbsolutePath(), channel);
                        }
                    } else {
                        FileUtils.deleteFile(desFile);
                    }
                }

            }
        });
    }

    Handler handler;

    /**
     * Must run first: the Handler is bound to the calling thread, and most methods read mDevice.
     */
    public void init() {
        handler = new Handler();
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Prepares a fresh session. Old channel files are deleted, so the "already downloaded"
     * shortcut in startDownLoadVideo only finds files written after this call. Each player is
     * built once, set to YUV420 decoding and a stream cache, pointed at its file and started, and
     * player 0 and player 1 each pass their own value (100 or 99) to setFilePath and start. The
     * frame callback is built last.
     */
    public void initMedia() {
        String filePath0 = FileUtils.getDoubleRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId, 0);
        String filePath1 = FileUtils.getDoubleRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId, 1);
        Log.e(TAG, "startDownLoadVideo: filePath0 = " + filePath0 + " filePath1 " + filePath1);
        mSaveFile0 = new File(filePath0);
        mSaveFile1 = new File(filePath1);
        if (mSaveFile0.exists()) {
            FileUtils.deleteFile(mSaveFile0);
        }
        if (mSaveFile1.exists()) {
            FileUtils.deleteFile(mSaveFile1);
        }
        if (mGosMediaPlayer0 == null) {
            mGosMediaPlayer0 = new GosMediaPlayer();
            mGosMediaPlayer0.getPort();
            mGosMediaPlayer0.setDecodeType(DecType.YUV420);
            mGosMediaPlayer0.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
            mGosMediaPlayer0.setFilePath(1, mSaveFile0.getAbsolutePath(), 100);
            mGosMediaPlayer0.start(100);
            mGosMediaPlayer0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                @Override
                public void decCallBack(DecType decType, byte[] bytes, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                    Log.e(TAG, "decCallBack: 00000 decode" + decType);
                    // Either finish event marks the download as done, shows the result and then
                    // stops recording, stops the player and releases its port.
                    if (decType == DecType.REC_LOAD_SUCCESS || decType == DecType.TF_RECORD_FINISH) {
                        Log.d(TAG, "bellpresenter,TF_RECORD_FINISH 0");
                        if (mSaveFile0 != null) {
                            isDownloadSuccess = true;
                            isDownloading = false;
                            showResult(mSaveFile0, 0);
                            mGosMediaPlayer0.stopRecord();
                            mGosMediaPlayer0.stop();
                            mGosMediaPlayer0.releasePort();
                        }
                    }
                }
            });
        }
        if (mGosMediaPlayer1 == null) {
            mGosMediaPlayer1 = new GosMediaPlayer();
            mGosMediaPlayer1.getPort();
            mGosMediaPlayer1.setDecodeType(DecType.YUV420);
            mGosMediaPlayer1.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
            mGosMediaPlayer1.setFilePath(1, mSaveFile1.getAbsolutePath(), 99);
            mGosMediaPlayer1.start(99);
            mGosMediaPlayer1.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                @Override
                public void decCallBack(DecType decType, byte[] bytes, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                    Log.e(TAG, "decCallBack: 11111 decode " + decType);
                    // Mirrors the channel 0 handler for mSaveFile1 and channel 1.
                    if (decType == DecType.REC_LOAD_SUCCESS || decType == DecType.TF_RECORD_FINISH) {
                        Log.d(TAG, "bellpresenter,TF_RECORD_FINISH 1");
                        if (mSaveFile0 != null || isDownloadSuccess) {
                            isDownloadSuccess = true;
                            isDownloading = false;
                            showResult(mSaveFile1, 1);
                            mGosMediaPlayer1.stopRecord();
                            mGosMediaPlayer1.stop();
                            mGosMediaPlayer1.releasePort();
                        }
                    }
                }
            });
        }
        // Each frame is copied into a new array before it is queued, so the player gets its own
        // buffer. Channel 0 goes to player 0 and every other channel value goes to player 1, and
        // the original bytes are appended to that channel's ".data" file.
        mIVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String devId, AvFrame frame) {
                int len = frame.data.length;
                byte[] temp = new byte[len];
                dbg.D("double ", "temp.length=" + len + " channel: " + frame.channel);
                System.arraycopy(frame.data, 0, temp, 0, frame.data.length);
                if (frame.channel == 0) {
                    mGosMediaPlayer0.putFrame(temp, len, 1);
                    try {
                        if (fos0 == null) {
                            // Opened lazily on the first frame after setup or after
                            // closeSideStreams; write errors are only logged, and the frame is
                            // still queued to the player.
                            fos0 = new FileOutputStream(mSaveFile0.getAbsolutePath() + ".data");
                        }
                        dbg.D("double SaveVideo_onVideoStream", "0 start:" + mSaveFile0.getAbsolutePath() + ".data");
                        fos0.write(frame.data);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    mGosMediaPlayer1.putFrame(temp, len, 1);
                    try {
                        if (fos1 == null) {
                            fos1 = new FileOutputStream(mSaveFile1.getAbsolutePath() + ".data");
                        }
                        dbg.D(" double SaveVideo_onVideoStream", "1 start:" + mSaveFile1.getAbsolutePath() + ".data");
                        fos1.write(frame.data);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Cloud player cached from the view when the media is set up.
        mGosCloudMediaPlayer = mView.getGosCloudMediaPlayer();
    }

    @Override
    public void deleteFile(long[] timeStamp) {
        showLoading();
        deleteFile();
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, timeStamp);
    }


    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * Request counters, static and so shared across presenter instances. Each starts at 7000 and
     * is pre-incremented when a request is sent, so the first request carries 7001, and a reply
     * whose handleCode differs from the current value is dropped.
     */
    private static int tAllAlarmCode = 7000;
    private static int tFileForMonthCode = 7000;
    private static int cCloudOssInfoCode = 7000;
    private static int cCloudSetMenuInfoCode = 7000;
    private static int cGetAllCloudAlarmVideoList = 7000;
    private static int cGetPlayFileList = 7000;

    @Override
    public void getTFCardVideoDateList(long startTime, long endTime) {
        showLoading();
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        responseCount = 0;
        recordList.clear();
        mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime), mSubDevice == null ? "" : mSubDevice.subId);
        mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, mSubDevice != null ? mSubDevice.subId : "");
    }

    @Override
    public void getPlayFileList(final int actionCode, final long startTime, final long endTime) {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                GetCloudPlayFileListResult platResult = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 5, 1, SORT);
                dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code="
                        + platResult.getResponseCode() + ",requestPageNum=" + 1 + "," + platResult.getData());
                if (platResult.getResponseCode() != 0) {
                    emitter.onNext(platResult.getResponseCode());
                    emitter.onComplete();
                    return;
                }
                List<CloudPlayInfo> list = platResult.getData();
                File dir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                if (list != null && list.size() > 0) {
                    CloudPlayInfo info = list.get(0);
                    // The URL is presigned by the current storage client, and the download goes to
                    // "<dir>/<startTime>" with no extension, which keeps the converted ".mp4"
                    // beside it.
                    String path = getCloudFileUrl(info.getKey(), info.getBucket());
                    info.setFilePath(dir.getAbsolutePath() + "/" + info.getStartTime());
                    info.setUrl(path);
                    AlarmVideoEvent videoEvent = new AlarmVideoEvent(info.getStartTime(), info.getEndTime(), info.getAlarmType());
                    videoEvent.setObj(info);

                    dbg.D(Tag, videoEvent.toString());
                    boolean b = download(videoEvent);
                    if (b) {
                        // convert the downloaded file to mp4 and wait until recording finishes
                        Semaphore mSemaphore = new Semaphore(0);
                        GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                        mediaPlayer.getPort();
                        // Only the record-finish event releases the semaphore, after the decoder
                        // and player are stopped and the port released; the io thread waits in
                        // acquire until then.
                        mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                            @Override
                            public void recCallBack(final RecEventType recEventType, long result, long port) {
                                dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";" + "data=" + result + ";" + "flag=" + port);
                                switch (recEventType) {
                                    case AVRetPlayRecRecordFinish: {
                                        mediaPlayer.stopDecH264();
                                        mediaPlayer.stop();
                                        mediaPlayer.releasePort();
                                        mSemaphore.release();
                                    }
                                    break;
                                }
                            }
                        });
                        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) videoEvent.getObj();
                        String saveDir = cloudPlayInfo.getFilePath() + mp4;

                        // The output path is set before decoding starts, so the conversion writes
                        // to "<download path>.mp4" from the first frame.
                        mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                        mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                        mediaPlayer.start(0);
                        try {
                            mSemaphore.acquire();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dbg.d(Tag, "download parser >>> saveDir = " + saveDir);

                        SystemClock.sleep(500);

                        emitter.onNext(0);
                    } else {
                        emitter.onNext(-902);
                    }
                } else {
                    emitter.onNext(-901);
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + result);
                        // A result that arrives after the activity has closed is ignored.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // -901 only stops the spinner, -902 shows a download error, and any other
                        // non-zero code shows the failure text with the code.
                        if (result != 0) {
                            if (result == -901) {
                                mView.dissMissRotate();
                            } else if (result == -902) {
                                showToast(mActivity.getString(R.string.download_err));
                            } else {
                                showToast(mActivity.getString(R.string.request_failed) + ",code = " + result);
                            }
                        }
                    }
                });
    }

    /**
     * Kept so that a new getCloudOssInfo call disposes the previous one, and only the latest
     * storage result reaches its consumer.
     */
    Disposable getCloudOssInfoDisposable;

    /**
     * Queries the whole window; the id is the device id alone, or with "/" and the sub-device id
     * added, for example "abc/1".
     */
    public void getCloudAlarmVideoList() {
        mPlatModule.getAllCloudAlarmVideoList(mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId),
                mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);
    }

    /**
     * Sort order for the cloud page request.
     */
    final String SORT = "asc";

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
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                if (mDevice.OSS_TYPE == 2) {
                    emitter.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 1) {
                    emitter.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 3) {
                    emitter.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult platResult) throws Exception {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        int responeseCode = -1;
                        OssInfo ossInfo = null;
                        if (mDevice.OSS_TYPE == 2) {
                            GetCloudAwsInfoResult result = (GetCloudAwsInfoResult) platResult;
                            responeseCode = result.getResponseCode();
                            ossInfo = result.data;
                        } else if (mDevice.OSS_TYPE == 1) {
                            GetCloudOssInfoResult ossInfoResult = (GetCloudOssInfoResult) platResult;
                            responeseCode = ossInfoResult.getResponseCode();
                            ossInfo = ossInfoResult.data;
                        } else if (mDevice.OSS_TYPE == 3) {
                            GetCloudLianTongInfoResult ossInfoResult = (GetCloudLianTongInfoResult) platResult;
                            responeseCode = ossInfoResult.getResponseCode();
                            ossInfo = ossInfoResult.data;
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        // A non-zero code or missing info shows the failure text followed by ","
                        // and the code, and the chain stops here.
                        if (responeseCode != 0 || ossInfo == null) {
                            dismissLoading();
                            String string = mActivity.getResources().getString(R.string.get_oss_failed);
                            showToast(string + "," + responeseCode);
                            return;
                        }
                        // 从自己服务器拿到OSS的信息
                        if (mDevice.OSS_TYPE == 2) {
                            //创建OSS Client, 获取签名URL
                            BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(
                                    ossInfo.getKey(),
                                    ossInfo.getSecret(),
                                    ossInfo.getToken()
                            );
                            mS3Client = new AmazonS3Client(basicSessionCredentials);
                            // The data of a type 2 result is cast to AwsInfo, whose endPoint names
                            // the region.
                            AwsInfo awsInfo = (AwsInfo) ossInfo;
                            mS3Client.setRegion(Region.getRegion(awsInfo.endPoint));
                        } else if (mDevice.OSS_TYPE == 1) {
                            // The OSS client gets 10-second connect and socket timeouts, at most 5
                            // concurrent requests and up to 5 retries.
                            OSSLog.disableLog();
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossInfo.getKey(),
                                    ossInfo.getSecret(),
                                    ossInfo.getToken()
                            );
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(10 * 1000); // 连接超时
                            conf.setSocketTimeout(10 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(5); // 失败后最大重试次数
                            mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
                        } else if (mDevice.OSS_TYPE == 3) {
                            //创建OSS Client, 获取签名URL
                            BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(
                                    ossInfo.getKey(),
                                    ossInfo.getSecret(),
                                    ossInfo.getToken()
                            );
                            com.amazonaws.ClientConfiguration clientConfiguration = new com.amazonaws.ClientConfiguration();
                            // Type 3 uses an S3 client over HTTPS with a custom endpoint and
                            // path-style access, so the bucket goes in the URL path instead of the
                            // host name.
                            clientConfiguration.setProtocol(Protocol.HTTPS);
                            mS3Client = new AmazonS3Client(basicSessionCredentials, clientConfiguration);
                            S3ClientOptions options = S3ClientOptions.builder().setPathStyleAccess(true).setPayloadSigningEnabled(true).disableChunkedEncoding().build();
                            mS3Client.setS3ClientOptions(options);
                            mS3Client.setEndpoint(ossInfo.getEndPoint());
                        }
                        // Continues with the current search window, so setSearchTime must have
                        // been called before the chain started.
                        getPlayFileList(0, mSearchStartTime, mSearchEndTime);
                    }
                });
    }

    @Override
    public void setSearchTime(long startTime, long endTime) {
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
    }

    @Override
    public void setSpeed(int ret, int speed) {
        mDevice.getConnection().playRecordCtl(mDevChn, ret, speed);
    }

    /**
     * Created when OSS info arrives through OnPlatformEvent; it stays null until then, and later
     * calls check for that.
     */
    BellMessageController bellMessageController;

    @Override
    public void detachView() {
        super.detachView();
        if (bellMessageController != null) {
            bellMessageController.destroyController();
        }
        if (mGosMediaPlayer0 != null) {
            mGosMediaPlayer0.stop();
            mGosMediaPlayer0.releasePort();
            mGosMediaPlayer0 = null;
        }
        if (mGosMediaPlayer1 != null) {
            mGosMediaPlayer1.stop();
            mGosMediaPlayer1.releasePort();
            mGosMediaPlayer1 = null;
        }
        closeSideStreams();
    }


    OSSClient mOssClient;
    AmazonS3Client mS3Client;


    /**
     * Returns a presigned GET URL for the object. Type 1 uses the OSS client with an expiry of
     * 60*60*24*30 = 2,592,000 seconds (30 days). Types 2 and 3 use the S3 client, expiring one
     * hour from now. It returns null for another type, for a missing OSS client, or after a
     * service exception.
     */
    String getCloudFileUrl(String key, String bucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    long URL_EXPIRE = 60 * 60 * 24 * 30 * 1L;
                    return mOssClient.presignConstrainedObjectURL(bucket, key, URL_EXPIRE);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                // 1000 * 60 * 60 = 3,600,000 ms, so the link expires one hour after this moment.
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, key)
                        .withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + url.getPath());
                return url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, key)
                        .withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url=" + url.getPath());
                return url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * Downloads the event's URL to its file path unless that file already exists. Locking on the
     * item's lock object means that two threads working on the same item don't fetch it at once.
     * Bytes go to "<path>.temp", which is renamed only after a complete read, so the final name
     * never holds a partial file. It returns whether the final file exists: an IOException is only
     * logged, and the result is then false unless an earlier download left the file.
     */
    private boolean download(CameraEvent event) {
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) event.getObj();
        String saveDir = cloudPlayInfo.getFilePath();
        File saveFile = new File(saveDir);
        String url = cloudPlayInfo.getUrl();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        File tempFile = null;
        FileOutputStream tempOutputStream = null;
        try {
            synchronized (cloudPlayInfo.lock) {
                if (!saveFile.exists()) {
                    // Logs only the part of the URL before "?", leaving out the presigned query
                    // parameters.
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + (url == null ? null : url.split("\\?")[0]));
                    URL path = new URL(url);
                    connection = (HttpURLConnection) path.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Requests use 10-second connect and read timeouts and a fixed browser
                    // User-Agent header.
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();
                    inputStream = connection.getInputStream();
                    byte[] temp = new byte[1024];
                    int len = 0;
                    // write to a temp file first, then rename once complete
                    tempFile = new File(saveDir + ".temp");
                    tempOutputStream = new FileOutputStream(tempFile);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = inputStream.read(temp)) != -1) {
                        tempOutputStream.write(temp, 0, len);
                    }
                    connection.disconnect();
                    tempOutputStream.close();
                    tempOutputStream = null;
                    tempFile.renameTo(saveFile);
                }
                long startTimeStemp = cloudPlayInfo.getStartTime();
                // Start times are in seconds, so they are multiplied by 1000 for Date, and this
                // line only feeds the log.
                mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                dbg.D("TFPlayPresenter_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + startTimeStemp + "," + mSimpleDateFormat.format(new Date(startTimeStemp * 1000)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempOutputStream != null) {
                try {
                    tempOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveFile.exists();
    }

    @Override
    public void downLoadSuccess(final String filePath) {
    }

}
