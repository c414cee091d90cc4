package com.zaldefen.ulifeplus.ui.play.live2;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
  @BindView(R.id.recyclerTimeScaleView) TimeScaleRecyclerView mRecyclerTimeScaleView;
  private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
  /**
   * 事件列表
   */
  List<CameraEvent> cameraEventList;
  CameraEvent mCameraEventSelected;
  /**
   * 设备Id
   */
  String mDeviceId;
  /**
   * 设备
   */
  Device mDevice;
  /**
   * 之前选择的日期
   */
  long selectStartTime;
  long selectEndTime;
  boolean isRequestCouldList;
  Disposable getListDisposable;
  CloudDownloadHandler mDownloadHandler;

  OSSClient mOssClient;
  AmazonS3Client mS3Client;

  /**
   * Sorts newest first: an earlier start time compares as greater, so it lands later in the list.
   */
  class CloudComparator implements Comparator<CameraEvent> {
    @Override public int compare(CameraEvent o1, CameraEvent o2) {
      long o1Time = o1.getStartTime();
      long o2Time = o2.getStartTime();
      if (o1Time < o2Time) {
        return 1;
      } else if (o1Time > o2Time) {
        return -1;
      }
      return 0;
    }
  }

  /**
   * 获取云服务信息
   */
  boolean isCloudServiceValid;
  Disposable getCloudSetMenuInfoDisposable;
  CloudSetMenuInfo mCloudSetMenuInfo;

  Disposable getCloudOssInfoDisposable;

  List<DayTime> mDayTimeList;

  public void getCloudSetMenuInfo() {
    showLoaing();
    // The request runs on the io scheduler; the result is handled on the main thread.
    getCloudSetMenuInfoDisposable = Observable.create((ObservableOnSubscribe<PlatResult>) e -> {
      PlatResult result = PlatModule.getModule().getCloudSetMenuInfo(mDeviceId);
      e.onNext(result);
      e.onComplete();
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
      // Replies that arrive after the activity is gone or finishing are ignored.
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      GetCloudSetMenuInfoResult cloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
      int errorCode = cloudSetMenuInfoResult.getResponseCode();
      if (errorCode == 0) {
        mCloudSetMenuInfo = cloudSetMenuInfoResult.data;
        /**
         * dateLife <=0
         * 云存周期dateLife =0  云服务没开启
         * 云存周期dateLife <0  有问题，可能后台没配置
         */
        if (mCloudSetMenuInfo == null
            || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(
            mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(
            mCloudSetMenuInfo.getDataExpiredTime())) {
          showToast(mActivity.getString(R.string.error_code_80001));
          dismissLoading();
        } else {
          // Status "0" shows the expiry notice but still goes on to load the calendar and storage
          // info.
          if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
            /***
             * 过期
             */
            noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
          } else {
            noCloudStorageNotice(100, 0);
          }
          isCloudServiceValid = true;
          /**
           * 便利 日历
           */
          List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
          setDayTimeListView(dayTimeList);

          getCloudOssInfo(false);
        }
      } else {
        dismissLoading();
        clearData();
        // 1200 shows the expired notice and 1204 the not-purchased notice. Other codes are shown
        // in a toast with the code appended.
        if (errorCode == 1200) {
          noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
        } else if (errorCode == 1204) {
          noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
        } else {
          String str = mActivity.getString(R.string.get_cloudinfo_failed);
          showToast(str + errorCode);
        }
      }
    });
  }
  /**
   * 监听云存信息
   */
  Handler mMainHandler;
  Runnable refreshOss;

  public void getCloudOssInfo(boolean isRefresh) {

    // Drops any pending refresh so only one timer is queued; each successful reply below posts the
    // next one.
    mMainHandler.removeCallbacks(refreshOss);

    getCloudOssInfoDisposable = Observable.create((ObservableOnSubscribe<PlatResult>) e -> {
      // Only OSS_TYPE 1, 2 and 3 are handled. For any other value nothing is emitted and the
      // subscriber below never runs.
      if (mDevice.OSS_TYPE == 2) {
        PlatResult result = PlatModule.getModule().getCloudAwsInfo(mDeviceId);
        e.onNext(result);
      } else if (mDevice.OSS_TYPE == 1) {
        PlatResult result = PlatModule.getModule().getCloudOssInfo(mDeviceId);
        e.onNext(result);
      } else if (mDevice.OSS_TYPE == 3) {
        PlatResult result = PlatModule.getModule().getCloudLianTongInfo(mDeviceId);
        e.onNext(result);
      }
      e.onComplete();
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      dismissLoading();
      // Stays -1 when OSS_TYPE matches none of the branches, which leads to the failure toast.
      int code = -1;
      OssInfo ossInfo = null;
      if (mDevice.OSS_TYPE == 2) {
        GetCloudAwsInfoResult gResult = (GetCloudAwsInfoResult) result;
        code = gResult.getResponseCode();
        ossInfo = gResult.data;
      } else if (mDevice.OSS_TYPE == 1) {
        GetCloudOssInfoResult gResult = (GetCloudOssInfoResult) result;
        code = gResult.getResponseCode();
        ossInfo = gResult.data;
      } else if (mDevice.OSS_TYPE == 3) {
        GetCloudLianTongInfoResult gResult = (GetCloudLianTongInfoResult) result;
        code = gResult.getResponseCode();
        ossInfo = gResult.data;
      }
      dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossInfo);
      if (code == 0 && ossInfo != null) {// 0代表成功
        if (mDevice.OSS_TYPE == 2) {
          BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
          mS3Client = new AmazonS3Client(credentials);
          mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
          updateOssData();
          if (!isRefresh) {
            // Only the first load selects a day, the last entry of mDayTimeList, so that list must
            // not be empty. A refresh only swaps the storage client.
            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
          }
        } else if (mDevice.OSS_TYPE == 1) {
          OSSLog.disableLog();
          OSSStsTokenCredentialProvider credentialProvider =
              new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
          ClientConfiguration config = new ClientConfiguration();
          config.setConnectionTimeout(10 * 1000);
          config.setSocketTimeout(10 * 1000);
          config.setMaxConcurrentRequest(5);
          config.setMaxErrorRetry(5);

          mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, config);

          updateOssData();

          if (!isRefresh) {
            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
          }
        } else if (mDevice.OSS_TYPE == 3) {
          mS3Client = Utils.getLianTongOssClient(ossInfo);
          updateOssData();
          if (!isRefresh) {
            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
          }
        }
        // refresh the credentials before they expire, at least three minutes apart
        long secondes = ossInfo.getDurationSeconds() * 1000;
        secondes = secondes * 5 / 6;
        mMainHandler.postDelayed(refreshOss = () -> {
          getCloudOssInfo(true);
        }, secondes < 1000 * 60 * 3 ? 1000 * 60 * 3 : secondes);
      } else {
        dismissLoading();
        String str = mActivity.getResources().getString(R.string.get_oss_failed);
        showToast(str + "," + code);
      }
    });
  }

  public void selectDayGetAlarmViewList(long startTime, long endTime) {
    // A new day cancels queued downloads and the previous list request before the shared list is
    // cleared.
    mDownloadHandler.reset();
    if (getListDisposable != null && !getListDisposable.isDisposed()) {
      getListDisposable.dispose();
      getListDisposable = null;
    }
    cameraEventList.clear();
    selectStartTime = startTime;
    selectEndTime = endTime;
    isRequestCouldList = true;
    showLoaing();
    /**
     * 获得时间列表
     */
    getListDisposable = Observable.create((ObservableOnSubscribe<Integer>) e -> {
      int nowPageNum = 1;
      int code = 0;
      while (true) {
        if (e.isDisposed()) {
          break;
        }
        // Pages of up to 300 entries, newest first, starting at page 1.
        GetCloudPlayFileListResult result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 300, nowPageNum, "desc");
        dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + result.getResponseCode()
            + ",requestPageNum=" + nowPageNum + "," + result.getData());
        if (result.getResponseCode() != 0) {
          code = result.getResponseCode();
          break;
        }
        List<CloudPlayInfo> playInfoList = result.getData();
        List<CameraEvent> cameraEvents = new ArrayList<>();
        for (int j = 0; playInfoList != null && j < playInfoList.size(); j++) {
          CloudPlayInfo cloudInfo = playInfoList.get(j);
          String url = getCloudFileUrl(cloudInfo.getKey(), cloudInfo.getBucket());
          String picUrl = getCloudFileUrl(cloudInfo.getPicKey(), cloudInfo.getBucket());
          // Each file's cache path is the day's cache directory plus the event's own start time.
          cloudInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudInfo.getStartTime());
          cloudInfo.setUrl(url);
          cloudInfo.setPicUrl(picUrl);

          AlarmVideoEvent event = new AlarmVideoEvent(cloudInfo.getStartTime(), cloudInfo.getEndTime(), cloudInfo.getAlarmType());
          event.setObj(cloudInfo);
          cameraEvents.add(event);
          dbg.D(Tag, event.toString());
        }
        /**
         * 获取第一页数据后就显示在界面上
         */
        if (mActivity != null) {
          // The first page replaces the shown list and clears the selection; later pages only
          // append.
          if (nowPageNum == 1) {
            mActivity.runOnUiThread(() -> {
              // Pages from a superseded day selection or a disposed request are dropped here,
              // because selectStartTime has moved on or the emitter is disposed.
              if (selectStartTime == startTime && !e.isDisposed()) {
                dismissLoading();
                cameraEventList.clear();
                Collections.sort(cameraEvents, new CloudComparator());
                cameraEventList.addAll(cameraEvents);
                Collections.sort(cameraEventList, new CloudComparator());
                mCameraEventSelected = null;
                setEventList(cameraEvents, 0);
              }
            });
          } else {
            mActivity.runOnUiThread(() -> {
              if (selectStartTime == startTime && !e.isDisposed()) {
                Collections.sort(cameraEvents, new CloudComparator());
                cameraEventList.addAll(cameraEvents);
                Collections.sort(cameraEventList, new CloudComparator());
                addEventList(cameraEvents);
                /**
                 * 下载文件
                 */
                if (!mDownloadHandler.isReset) {
                  for (int num = cameraEvents.size() - 1; num >= 0; num--) {
                    CameraEvent event = cameraEvents.get(num);
                    // The message id is the event start time cast to int, so a still-queued
                    // message for the same event is replaced, not duplicated.
                    mDownloadHandler.removeMessages((int) event.getStartTime());
                    Message msg = mDownloadHandler.obtainMessage();
                    msg.obj = event;
                    msg.what = (int) event.getStartTime();
                    mDownloadHandler.sendMessage(msg);
                  }
                }
              }
            });
          }
        }
        // Paging ends only on a null or empty page, so the loop always makes one last request that
        // returns nothing. A non-zero response code ends it earlier, and that code is reported.
        if (playInfoList == null || playInfoList.size() == 0) {
          break;
        }
        nowPageNum++;
      }
      SystemClock.sleep(500);
      e.onNext(code);
      e.onComplete();
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
      // Cleared on every completion, success or failure, before the activity check.
      isRequestCouldList = false;
      int code = (int) result;
      dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
      if (mActivity == null || mActivity.isFinishing()) {
        return;
      }
      dismissLoading();
      if (code != 0) {
        String str = mActivity.getString(R.string.request_failed);
        showToast(str + ",code = " + code);
      } else {
        loadEventListFinish();
      }
      if (mRecyclerTimeScaleView != null) {
        // The timed refresh starts whether or not the list request succeeded.
        mRecyclerTimeScaleView.startTimedRefresh();
      }
    });
  }
}
