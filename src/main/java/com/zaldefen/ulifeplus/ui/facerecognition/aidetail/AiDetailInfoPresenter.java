/*
 * Loads the cloud alarm clips recorded for one face on one device through a chain of three
 * platform requests. requestData shows loading and asks for the storage plan. OnPlatformEvent
 * checks the plan, then asks for OSS credentials and hands them to both download loaders. It then
 * builds the list of day windows and requests the clip list for faceId over those days, which goes
 * to the view. getDayTimeList has to fill mBackPlayDateList before requestFaceAllCloudAlarm reads
 * its ends.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.aidetail;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceAllCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class AiDetailInfoPresenter extends BasePresenter<AiDetailInfoContract.View> implements AiDetailInfoContract.Presenter {
    private final String Tag = "AiDetailInfoPresenter";

    /**
     * Read by requestFaceAllCloudAlarm when the OSS reply arrives, so it has to be set before
     * requestData starts the chain.
     */
    public  String faceId;

    /**
     * Static request counters that keep growing across presenter instances; each request
     * pre-increments its counter, so the first plan request sends 1001, and only plan replies are
     * checked against it.
     */
    private static int cCloudSetMenuInfoCode = 1000;
    private static int cCloudOssInfoCode = 1000;
    private static int cGetAllCloudAlarmVideoList = 1000;

    private CloudSetMenuInfo mCloudSetMenuInfo;
    public List<StRecordInfo> recordList = new ArrayList<>();
    /**
     * Day windows ordered newest first: index 0 is today and the last entry is the oldest day
     * kept.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    private OssInfo ossInfo;

    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case getFaceAllCloudAlarmVideoList: {
                // Loading ends whatever the code is; a failed clip list shows nothing further.
                dismissLoading();
                if (code == 0) {
                    GetFaceAllCloudAlarmVideoListResult getFaceAllCloudAlarmVideoListResult = (GetFaceAllCloudAlarmVideoListResult)result;
                    List<CloudPlayInfo> list = getFaceAllCloudAlarmVideoListResult.getData();
                    mView.showCloudPlayInfo(list);
                }
            }
            break;
            case getCloudSetMenuInfo: {
                // ignore responses to outdated requests
                if (((GetCloudSetMenuInfoResult) result).handleCode != cCloudSetMenuInfoCode) {
                    return;
                }
                if (code == 0) {
                    mCloudSetMenuInfo = ((GetCloudSetMenuInfoResult) result).data;

                    // A plan with no retention days or without start or expiry time cannot yield
                    // day windows, so the chain stops here with the generic error.
                    if (mCloudSetMenuInfo == null || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                        return;
                    }
                    // Status "0" only triggers a warning; the chain still goes on to the OSS
                    // request.
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }
                    mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);

                } else {
                    dismissLoading();
                    // Code 1200 shows the expiry message, 1204 the not-purchased message, and any
                    // other code the generic error.
                    if(result.getResponseCode() == 1200) {
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }
                    else if(result.getResponseCode() == 1204)
                    {
                        showToast(mActivity.getString(R.string.cloud_play_not_purchase_cloud_service_tip));
                    }
                    else
                    {
                        showToast(mActivity.getString(R.string.error_code_80001));
                    }
                }
            }
            break;
            case getCloudOssInfo:
                if (code == 0) {
                    ossInfo = ((GetCloudOssInfoResult) result).data;
                    dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                    // Both loaders must get a client before any download, since URL signing
                    // returns null without one and the queued request is then dropped.
                    PicDownloadLoader.getInstance().setOssData(UlifeplusApp.app, ossInfo);
                    VideoDownloadLoader.getInstance().setOssData(UlifeplusApp.app, ossInfo);

                    // Current time is passed in seconds; the day list must exist before the clip
                    // request reads it.
                    getDayTimeList(System.currentTimeMillis() / 1000);
                    requestFaceAllCloudAlarm();
                } else {
                    dismissLoading();
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void requestData()
    {
        showLoading();
        mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
    }

    public void requestFaceAllCloudAlarm()
    {
        // get(0) throws if the list is empty. Example: with three windows, startTime is midnight
        // two days ago and endTime is the coming midnight.
        DayTime startDayTime = mBackPlayDateList.get(0);
        long startTime = mBackPlayDateList.get(mBackPlayDateList.size() - 1).getStartTime();
        long endTime = startDayTime.getEndTime();
        mPlatModule.getFaceAllCloudAlarmVideoList(faceId, "", mDeviceId, startTime, endTime, ++cGetAllCloudAlarmVideoList);
    }

    private List<DayTime> getDayTimeList(long currentTime) {
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");

        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        // Formatting as yyyy-MM-dd and parsing back truncates to local midnight; dividing by 1000
        // gives seconds.
        long currentDateTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
        // The service start time is in seconds, hence the 1000L factor before formatting.
        long startTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDateTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + startTime);

        // Counts calendar days inclusive: a service that started two days before today gives
        // 172800 / 86400 + 1 = 3.
        int days = (int) (currentDateTime - startTime) / 86400 + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        // Builds at most dateLife + 1 windows: with dateLife 7 and 30 days of service, 8 windows
        // are made, today and the seven days before it.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long createTime = (currentDateTime - i * 24 * 3600);
            // Each window covers 86400 seconds from its midnight; the label is formatted from
            // milliseconds.
            DayTime dayTime = new DayTime(createTime, createTime + 24 * 3600, mSimpleDateFormat.format(createTime * 1000));
            mBackPlayDateList.add(dayTime);
        }
        return mBackPlayDateList;
    }
}
