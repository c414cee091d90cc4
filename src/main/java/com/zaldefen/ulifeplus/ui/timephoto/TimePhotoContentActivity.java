/*
 * Loads and shows the shadow media of one device plan session as week rows and month rows. On
 * create it registers for platform events and fetches storage credentials on an io thread. On the
 * main thread the result builds an OSS or S3 client according to the device's OSS_TYPE, schedules
 * a credential refresh and requests the shadow assembly. The assembly result arrives in
 * OnPlatformEvent, where each item gets presigned URLs from the current client and the list is
 * grouped into rows for the adapter. The client fields are shared between these steps, so URLs can
 * only be signed after credentials have arrived.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obravia.platform.api.devparam.ShadowPlanSettingParamElement;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowMediaData;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetShadowOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowAssemblyResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 影子内容页面
 */

public class TimePhotoContentActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Values for type. getIntentExtras picks one from the plan's capture points, and it is passed
     * to shadowAssembly and to the playback screen.
     */
    public static final String TYPE_PIC = "shadow_pic";
    public static final String TYPE_VIDEO = "shadow_video";
    String type;
    String mDeviceID;
    Device mDevice;
    @BindView(R.id.img_dev_pic)
    ImageView mImgDevPic;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTvSE;
    /**
     * Plan session id, sent with each shadowAssembly request.
     */
    String timySession;
    ItemAdapter mItemAdapter;
    /**
     * Rows shown by mItemAdapter, in the same order. The item click listener and convert both
     * index into it, so it has to be replaced together with the adapter data.
     */
    List<SortShadowMediaData> sortShadowMediaDataList;
    ShadowTaskPlan mShadowTaskPlan;
    Handler mMainHandler;
    /**
     * Pending credential refresh. It is reassigned each time credentials arrive and removed before
     * each new fetch, so at most one refresh stays queued.
     */
    Runnable refreshOss;
    /**
     * Every media item of the selected type, newest first. It stays null until the first
     * successful assembly, which the play button checks.
     */
    List<ShadowMediaData> allList;
    /**
     * mOssClient serves OSS_TYPE 1, and mS3Client serves both OSS_TYPE 2 and 3. Each is rebuilt
     * whenever new credentials arrive.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    /**
     * Subscription of the latest credential fetch, disposed in onDestroy.
     */
    Disposable mOssInfoDisposable;

    /**
     * The plan travels as a Serializable extra and must be non-null, because getIntentExtras reads
     * its config without a check.
     */
    public static void startActivity(Activity activity, String deviceId, ShadowTaskPlan shadowTaskPlan) {
        Intent intent = new Intent(activity, TimePhotoContentActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("ShadowTaskPlan", shadowTaskPlan);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // This may be null for an unknown id. getCloudOssInfo then completes without emitting, so
        // no client is built and no assembly is requested.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
        mShadowTaskPlan = (ShadowTaskPlan) intent.getSerializableExtra("ShadowTaskPlan");
        timySession = mShadowTaskPlan.config.session;
        ShadowPlanSettingParamElement.IntervalPoint interval_point = mShadowTaskPlan.config.interval_point;
        // When both interval and time points exist, the time point wins because it is checked
        // last. Type 0 means picture and any other value means video. If neither point exists,
        // type stays null and OnPlatformEvent adds no media to allList.
        if (interval_point != null) {
            type = interval_point.type == 0 ? TYPE_PIC : TYPE_VIDEO;
        }
        List<ShadowPlanSettingParamElement.TimePoint> time_point = mShadowTaskPlan.config.time_point;
        if (time_point != null && time_point.size() > 0) {
            type = time_point.get(0).type == 0 ? TYPE_PIC : TYPE_VIDEO;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.time_photo);
        // Shows a count of 0 until a non-empty assembly result supplies the span in days.
        mTv1.setText(String.format(getString(R.string.shadow_total_count), 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mItemAdapter = new ItemAdapter();
        mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into sortShadowMediaDataList because the adapter was
                // filled from that list.
                SortShadowMediaData msdata = sortShadowMediaDataList.get(position);
                PlayEditContentActivity.startActivity(mActivity, mDeviceID, msdata.type, msdata.mediaDataList, type);
            }
        });
        mRvList.setAdapter(mItemAdapter);
        // This handler is created on the main thread and drives the credential refresh timer.
        mMainHandler = new Handler();
        showLoaing();
        // Registered before the fetch, since the assembly result is delivered only through
        // OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
        getCloudOssInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_photo_content;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister, drop the pending credential refresh and the in-flight credential request, so
        // no further requests start after destroy.
        PlatModule.getModule().removeCallback(this);
        mMainHandler.removeCallbacksAndMessages(null);
        if (mOssInfoDisposable != null)
            mOssInfoDisposable.dispose();
    }

    @OnClick({R.id.ibtn_play, R.id.img_dev_pic})
    public void onClick(View view) {
        // Both the play button and the cover image open playback at index 0 of the whole list.
        switch (view.getId()) {
            case R.id.ibtn_play:
            case R.id.img_dev_pic:
                if (allList == null || allList.isEmpty())
                    return;
                PlayEditContentActivity.startActivity(this, mDeviceID, 0, allList, type);
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowAssembly) {
            // Loading is dismissed on success and on failure alike.
            dismissLoading();
            if (result.getResponseCode() == 0) {
                ShadowAssemblyResult shadowAssemblyResult = (ShadowAssemblyResult) result;
                allList = new ArrayList<>();
                if (TextUtils.equals(type, TYPE_VIDEO) && shadowAssemblyResult.videoList != null)
                    allList.addAll(shadowAssemblyResult.videoList);
                else if (TextUtils.equals(type, TYPE_PIC) && shadowAssemblyResult.photoList != null)
                    allList.addAll(shadowAssemblyResult.photoList);

                // Each item is signed with whichever client the last credential fetch built. If
                // there is none, the URLs stay null.
                for (ShadowMediaData shadowMediaData : allList) {
                    String key = shadowMediaData.key;
                    // A .media key is previewed by the same key with .jpg, so a/b.media previews
                    // a/b.jpg. Any other key uses the file itself as its preview.
                    if (shadowMediaData.key != null && shadowMediaData.key.contains(".media")) {
                        shadowMediaData.URL = getCloudFileUrl(key, shadowMediaData.bucket);
                        shadowMediaData.preImgURL = getCloudFileUrl(shadowMediaData.key.replace(".media", ".jpg"), shadowMediaData.bucket);
                    } else {
                        shadowMediaData.URL = getCloudFileUrl(key, shadowMediaData.bucket);
                        shadowMediaData.preImgURL = shadowMediaData.URL;
                    }
                }
                // 排序list(日期)
                Collections.sort(allList, new Comparator<ShadowMediaData>() {
                    @Override
                    public int compare(ShadowMediaData o1, ShadowMediaData o2) {
                        // Sorts descending by startTime, so index 0 is the newest item and the
                        // last index is the oldest.
                        return o2.startTime - o1.startTime;
                    }
                });
                // An empty list leaves the span text unset and the count at 0.
                if (!allList.isEmpty()) {
                    ShadowMediaData s = allList.get(0);
                    ShadowMediaData e = allList.get(allList.size() - 1);
                    // The span runs from the oldest item's start to the newest item's end, and
                    // seconds are scaled to milliseconds. The day count truncates, so a 36-hour
                    // span shows 1.
                    long startTime = e.startTime * 1000L;
                    long endTime = s.endTime * 1000L;
                    String start = DateUtils.stampToDate(startTime, "yyyy.MM.dd");
                    String end = DateUtils.stampToDate(endTime, "yyyy.MM.dd");
                    mTvSE.setText(start + "-" + end);
                    int days = (int) ((endTime - startTime) / (1000 * 60 * 60 * 24L));
                    mTv1.setText(String.format(getString(R.string.shadow_total_count), days));
                }
                // 排序list(月)
                Map<Long, List<ShadowMediaData>> orderListMap = new LinkedHashMap<>();
                for (ShadowMediaData shadowMedia : allList) {
                    // Every item of one calendar month in the device's default time zone maps to
                    // the same key, that month's first instant in milliseconds.
                    Long time = CalendarAdjust.getMonthStartTime(shadowMedia.startTime * 1000L, TimeZone.getDefault().getID());
                    List<ShadowMediaData> list = orderListMap.get(time);
                    if (list == null) {
                        dbg.D("TimePhotoContent", "monthStartTime=" + DateUtils.stampToDate(time, "yyyy-MM-dd HH:mm:ss"));
                        list = new ArrayList<>();
                        orderListMap.put(time, list);
                    }
                    list.add(shadowMedia);
                    dbg.D("TimePhotoContent", "startTime=" + DateUtils.stampToDate(shadowMedia.startTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
                }

                sortShadowMediaDataList = new ArrayList<>();
                // The current month is split into weeks and removed from the map, so it is not
                // listed again as a month row. Week rows therefore come before all month rows. If
                // the current month has no items, no week rows appear.
                Long time = CalendarAdjust.getMonthStartTime(System.currentTimeMillis(), TimeZone.getDefault().getID());
                List<ShadowMediaData> list = orderListMap.get(time);
                if (list != null) {
                    orderListMap.remove(time);

                    Map<Integer, List<ShadowMediaData>> orderListWeekMap = new LinkedHashMap<>();
                    for (ShadowMediaData shadowMedia : list) {
                        // A new GregorianCalendar uses the default zone and locale, so
                        // WEEK_OF_MONTH follows the device's week settings.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTime(new Date(shadowMedia.startTime * 1000L));
                        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
                        // A Sunday is filed under the preceding week number, so a Sunday in week 1
                        // gets week 0.
                        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                            weekOfMonth--;
                        List<ShadowMediaData> mediaDataList = orderListWeekMap.get(weekOfMonth);
                        if (mediaDataList == null) {
                            dbg.D("TimePhotoContent", "week=" + weekOfMonth);
                            mediaDataList = new ArrayList<>();
                            orderListWeekMap.put(weekOfMonth, mediaDataList);
                        }
                        dbg.D("TimePhotoContent", "startTime=" + DateUtils.stampToDate(shadowMedia.startTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
                        mediaDataList.add(shadowMedia);
                    }
                    // Week rows keep the current month's start as time, so the adapter shows that
                    // month together with weekNum.
                    for (Map.Entry<Integer, List<ShadowMediaData>> entry1 : orderListWeekMap.entrySet()) {
                        SortShadowMediaData sortShadowMediaData = new SortShadowMediaData();
                        sortShadowMediaData.type = SortShadowMediaData.WEEK;
                        sortShadowMediaData.time = time;
                        sortShadowMediaData.weekNum = entry1.getKey();
                        sortShadowMediaData.mediaDataList = entry1.getValue();
                        sortShadowMediaDataList.add(sortShadowMediaData);
                    }
                }

                // The remaining months become month rows in map order, newest first.
                for (Map.Entry<Long, List<ShadowMediaData>> entry : orderListMap.entrySet()) {
                    SortShadowMediaData sortShadowMediaData = new SortShadowMediaData();
                    sortShadowMediaData.type = SortShadowMediaData.MONTH;
                    sortShadowMediaData.time = entry.getKey();
                    sortShadowMediaData.mediaDataList = entry.getValue();
                    sortShadowMediaDataList.add(sortShadowMediaData);
                }


                // sortShadowMediaDataList is the same list that the click listener and convert
                // read.
                mItemAdapter.replaceData(sortShadowMediaDataList);

                if (!sortShadowMediaDataList.isEmpty()) {
                    // Every group holds at least one item, because a group is created only when an
                    // item is added. The cover is therefore the newest item of the first row.
                    ShadowMediaData shadowMediaData = sortShadowMediaDataList.get(0).mediaDataList.get(0);
                    Glide.with(UlifeplusApp.app)
                            .load(shadowMediaData.preImgURL)
                            .placeholder(R.drawable.pic_living_room)
                            .crossFade(300)
                            .error(R.drawable.pic_living_room)
                            .into(mImgDevPic);
                }
            } else {
                // On failure the previous rows and allList are kept.
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }

    /**
     * Fetches storage credentials off the main thread, then on the main thread builds the matching
     * client and requests the assembly. Each call first removes a queued refresh, and the refresh
     * calls this method again. Every run therefore re-requests the assembly, and OnPlatformEvent
     * rebuilds all URLs and rows.
     */
    public void getCloudOssInfo() {
        mMainHandler.removeCallbacks(refreshOss);
        mOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                // With a null device, or an OSS_TYPE other than 1, 2 or 3, nothing is emitted.
                // accept never runs, so no client is built and no assembly is requested.
                if (mDevice == null) {
                    e.onComplete();
                    return;
                }
                if (mDevice.OSS_TYPE == 2) {
                    e.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceID));
                } else if (mDevice.OSS_TYPE == 1) {
                    e.onNext(PlatModule.getModule().getShadowOssInfo(mDeviceID));
                } else if (mDevice.OSS_TYPE == 3) {
                    e.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceID));
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult platResult) throws Exception {
                // Skipped once the screen is finishing. onDestroy also disposes this subscription.
                if (mActivity == null || mActivity.isFinishing())
                    return;
                // The cast has to match OSS_TYPE, and the same branch order is used again below to
                // build the client.
                OssInfo ossInfo = null;
                if (mDevice.OSS_TYPE == 2) {
                    GetCloudAwsInfoResult awsInfoResult = (GetCloudAwsInfoResult) platResult;
                    awsInfoResult.getResponseCode();
                    ossInfo = awsInfoResult.data;
                } else if (mDevice.OSS_TYPE == 1) {
                    GetShadowOssInfoResult shadowOssInfoResult = (GetShadowOssInfoResult) platResult;
                    shadowOssInfoResult.getResponseCode();
                    ossInfo = shadowOssInfoResult.data;
                } else if (mDevice.OSS_TYPE == 3) {
                    GetCloudLianTongInfoResult lianTongInfoResult = (GetCloudLianTongInfoResult) platResult;
                    lianTongInfoResult.getResponseCode();
                    ossInfo = lianTongInfoResult.data;
                }
                dbg.D("CloudOssInfo", "OnPlatformEvent >>> ossInfo=" + ossInfo);
                if (mDevice.OSS_TYPE == 2) {
                    if (ossInfo != null) {
                        BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        mS3Client = new AmazonS3Client(credentials);
                        // The region name comes from the endPoint field of the AWS-specific info.
                        mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                    }
                } else if (mDevice.OSS_TYPE == 1) {
                    if (ossInfo != null) {
                        OSSLog.disableLog();
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(10 * 1000); // 连接超时
                        conf.setSocketTimeout(10 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(5); // 失败后最大重试次数
                        // Uses the application context so the client does not hold the activity.
                        mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
                    }
                } else if (mDevice.OSS_TYPE == 3) {
                    if (ossInfo != null) {
                        mS3Client = Utils.getLianTongOssClient(ossInfo);
                    }
                }
                // Without credentials no refresh is scheduled, but the assembly is still
                // requested. Items are then signed with whatever client already exists, or get
                // null URLs.
                if (ossInfo != null) {
                    // refresh the credentials before they expire, at least 3 minutes apart
                    long delayMillis = (ossInfo.getDurationSeconds() * 1000 * 5) / 6;
                    if (delayMillis < 1000 * 60 * 3)
                        delayMillis = 1000 * 60 * 3;
                    // refreshOss is assigned here so that the next getCloudOssInfo can remove it
                    // before fetching.
                    mMainHandler.postDelayed(refreshOss = new Runnable() {
                        @Override
                        public void run() {
                            getCloudOssInfo();
                        }
                    }, delayMillis);
                }
                // Requested after the client is built, so URLs can be signed when OnPlatformEvent
                // receives the result.
                PlatModule.getModule().shadowAssembly(mDeviceID, timySession, type);
            }
        });
    }

    /**
     * Returns a presigned GET URL for the object. It returns null when the matching client is
     * missing, signing fails, or OSS_TYPE is not 1, 2 or 3. OSS links last 30 days, 2,592,000 s,
     * and S3 links last one hour.
     */
    String getCloudFileUrl(String key, String bucket) {
        String imgUrl = null;
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    imgUrl = mOssClient.presignConstrainedObjectURL(bucket, key, 60 * 60 * 24 * 30L);
                } catch (ClientException e) {
                    // Signing errors are only printed, and the caller gets null.
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            if (mS3Client != null) {
                try {
                    // The expiry is an absolute instant one hour from now, not a duration.
                    java.util.Date expiration = new java.util.Date();
                    long msec = expiration.getTime();
                    msec += 1000 * 60 * 60; // 1 hour.
                    expiration.setTime(msec);
                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                    URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                    dbg.D("AWS_GET_URL", "getUrl key=" + key);
                    imgUrl = url.toString();
                } catch (AmazonServiceException ex) {
                    System.err.println(ex.getErrorMessage());
                    dbg.D("AWS_GET_URL", "getUrl ex=" + ex.getErrorMessage());
                }
            }
        } else if (mDevice.OSS_TYPE == 3) {
            // Signs the same way as OSS_TYPE 2, using the client from Utils.getLianTongOssClient.
            if (mS3Client != null) {
                try {
                    java.util.Date expiration = new java.util.Date();
                    long msec = expiration.getTime();
                    msec += 1000 * 60 * 60; // 1 hour.
                    expiration.setTime(msec);
                    GeneratePresignedUrlRequest generatePresignedUrlRequest =
                            new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                    URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                    dbg.D("Liantong_GET_URL", "getUrl key=" + key);
                    imgUrl = url.toString();
                } catch (AmazonServiceException ex) {
                    System.err.println(ex.getErrorMessage());
                    dbg.D("Liantong_GET_URL", "getUrl ex=" + ex.getErrorMessage());
                }
            }
        }
        return imgUrl;
    }

    /**
     * One list row: either a week of the current month with weekNum set, or a whole other month.
     * time is the month start in milliseconds, and mediaDataList is never empty.
     */
    static class SortShadowMediaData {
        public static final int WEEK = 1;
        public static final int MONTH = 2;
        public int type;
        public long time;
        public int weekNum;
        public List<ShadowMediaData> mediaDataList;
    }

    class ItemAdapter extends BaseQuickAdapter<SortShadowMediaData, BaseViewHolder> {

        public ItemAdapter() {
            super(R.layout.item_time_photo_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortShadowMediaData item) {
            // Hides view_1 on the first row. indexOf compares by identity here, since
            // SortShadowMediaData does not override equals.
            helper.setVisible(R.id.view_1, sortShadowMediaDataList.indexOf(item) == 0 ? false : true);
            // The thumbnail comes from the group's newest item.
            ShadowMediaData shadowMediaData = item.mediaDataList.get(0);
            ImageView img = helper.getView(R.id.img_dev_pic);
            Glide.with(UlifeplusApp.app)
                    .load(shadowMediaData.preImgURL)
                    .placeholder(R.drawable.pic_living_room)
                    .crossFade(300)
                    .error(R.drawable.pic_living_room)
                    .into(img);
            helper.setImageResource(R.id.iv, item.type == SortShadowMediaData.WEEK ? R.drawable.shape_t_p_2 : R.drawable.icon_time_flows_file);
            // Both row kinds show the month of time, and week rows add weekNum to the text.
            int month = DateUtils.getMonth(item.time);
            int week = DateUtils.getWeek(item.time);
            if (SortShadowMediaData.WEEK == item.type) {
                helper.setText(R.id.tv_1, String.format(getString(R.string.shadow_month_week), month, item.weekNum));
            } else {
                helper.setText(R.id.tv_1, String.format(getString(R.string.shadow_month_list), month));
            }
            helper.setText(R.id.tv_2, DateUtils.stampToDate(item.time, "yyyy.MM"));
        }
    }

}
