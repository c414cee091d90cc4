/*
 * Shows the detail screen for one alarm message from a device. The extras from startActivity carry
 * the device id, event start and end times in seconds, alarm type, snapshot URL and a JSON
 * extension string. initEventAndData finds the device, fills the labels and sizes the preview to
 * 16:9 of the screen width. When cloudStatus is 1 it loads the snapshot, either directly or after
 * resolving a URL on an io thread. For alarm type 1007 it also registers for platform events, so
 * face results reach OnPlatformEvent, which fills the face info and draws a box on the snapshot.
 * The shared url field is read by loading, downloading, face drawing and FacesActivity.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.LabelPosition;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceNoticeResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFacePositionResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.aiface.FacesActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 云视频详情页
 */

public class CloudMsgDetailActivity extends BaseActivity implements View.OnClickListener, OnPlatformEventCallback {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.text_title)
    TextView mTxtTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_dev_name_1)
    TextView mDevName1;
    @BindView(R.id.tv_time_1)
    TextView mTvTime1;
    @BindView(R.id.tv_type_1)
    TextView mTvType1;
    @BindView(R.id.iv_qux)
    ImageView mIvQux;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.rl_no_sell)
    RelativeLayout mRlNoSell;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.tv_face_des)
    TextView mTvFaceDes;
    @BindView(R.id.tv_face_change)
    TextView mTvFaceChange;
    @BindView(R.id.view_no)
    View mViewNo;
    @BindView(R.id.ll_face_info)
    LinearLayout mLlFaceInfo;

    int channel;
    String deviceID;

    /**
     * Portrait height of the preview in pixels, kept so onConfigurationChanged can restore it
     * after landscape has set MATCH_PARENT.
     */
    int picHeight;
    /**
     * Height-to-width ratio of the preview; for example, a 1080 px wide screen gives 1080 * 0.5625
     * = 607.5, truncated to 607.
     */
    final float SCREEN_RATIO = 9f / 16f;
    /**
     * Held in seconds: each use multiplies it by 1000 before comparing with or formatting as
     * milliseconds.
     */
    long eventStartTime;
    long eventEndTime;
    int alarmType;
    /**
     * Starts as the extra's URL and may be replaced by the resolved image URL when OSS_TYPE is 3;
     * loadImage, download, the face box drawing and FacesActivity all read the current value.
     */
    String url;
    /**
     * JSON text that is parsed only for alarm type 1007, to read imageFlag and personId.
     */
    String msgExt;
    String imageFlag;
    String personId;

    Device device;
    /**
     * Packs the arguments under the same keys getIntentExtras reads back, so a key renamed here
     * must be renamed there too; eventStartTime and eventEndTime are expected in seconds.
     */
    public static void startActivity(Activity activity, int chn, String deviceId, String url,
                                     long eventStartTime, long eventEndTime, int alarmType, String msgExt) {
        Intent intent = new Intent(activity, CloudMsgDetailActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", chn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", eventEndTime);
        intent.putExtra("ALARM_TYPE", alarmType);
        intent.putExtra("ALARM_URL", url);
        intent.putExtra("ALARM_MSG_EXT", msgExt);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloud_msg_detail_activity;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        channel = intent.getIntExtra("EXTRA_DEC_CHN", 0);
        deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        url = intent.getStringExtra("ALARM_URL");
        eventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        eventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 0);
        alarmType = intent.getIntExtra("ALARM_TYPE", 0);
        msgExt = intent.getStringExtra("ALARM_MSG_EXT");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // If the id matches no known device, the screen shows an error and finishes before any
        // view is filled, since every later step dereferences device.
        device = DeviceManager.getInstance().findDeviceById(deviceID);
        if (device == null) {
            showToast(R.string.error_code_10095);
            finish();
            return;
        }

        mTxtTitle.setText(R.string.message_detail);
        // Only positive alarm types are turned into text; 0 leaves the layout's default label.
        if (alarmType > 0) {
            mTvType1.setText(ParseUtil.parsePushMessageAlarmType(this, alarmType));
        }
        mDevName1.setText(device.deviceName);
        if (eventStartTime > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Seconds are turned into milliseconds for Date; for example, 60 becomes 60000.
            mTvTime1.setText(sdf.format(new Date(eventStartTime * 1000)));
        }

        picHeight = mRlPlay.getLayoutParams().height;
        Point point = Utils.getRealSize(CloudMsgDetailActivity.this);
        ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
        // The preview height is derived from the real screen width, not the layout value, so the
        // snapshot keeps a 16:9 frame.
        layoutParams.height = (int) (point.x * SCREEN_RATIO);
        picHeight = layoutParams.height;

        mTvSell.setOnClickListener(this);
        mIbtnPlayScreen.setOnClickListener(this);
        mIvQux.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mRlPlay.setOnClickListener(this);
        // face recognition alarm
        if (1007 == alarmType) {
            mLlFaceInfo.setVisibility(View.VISIBLE);
            mTvFaceChange.setOnClickListener(this);
            // Registers before the two requests below so their results can be delivered to
            // OnPlatformEvent; onDestroy removes the registration.
            PlatModule.getModule().addCallback(this);

            try {
                JSONObject jsonObj = new JSONObject(msgExt);
                // optString yields an empty string for a missing key, so imageFlag and personId
                // are never null after a successful parse; a JSONException skips both face
                // requests and leaves the face panel without data.
                imageFlag = jsonObj.optString("imageFlag");
                personId = jsonObj.optString("personId");
                PlatModule.getModule().getFaceNotice(imageFlag);
                PlatModule.getModule().getFacePosition(imageFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With cloudStatus 1 the top-right icon becomes the save button and the no-subscription
        // overlay is hidden; any other status is handled by showCloudStatus in onResume.
        if (device.cloudStatus == 1) {
            mIvQux.setImageResource(R.drawable.icon_bctp);
            mRlNoSell.setVisibility(View.INVISIBLE);
            mViewNo.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            // For OSS_TYPE 3 a placeholder is shown first, then the real image URL is built from
            // storage info fetched by device id and an S3 client; if no storage info comes back,
            // an empty string is emitted.
            if (device.OSS_TYPE == 3) {
                mIvPhoto.setImageResource(R.drawable.pic_living_room);
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String urlImg = "";
                        OssInfo ossInfo = PlatModule.getModule().getCloudLianTongInfo(deviceID).data;
                        if (ossInfo != null) {
                            AmazonS3Client s3Client = Utils.getLianTongOssClient(ossInfo);

                            urlImg = Utils.getPushOssImageUrl(device, url, s3Client);
                        }

                        emitter.onNext(urlImg);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(final String imageUrl) throws Exception {
                                // The result can arrive after the user has left; an empty URL
                                // keeps the placeholder and leaves the original url field
                                // unchanged.
                                if (isFinishing()) return;
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    url = imageUrl;
                                    loadImage(url);
                                }
                            }
                        });
            } else {
                loadImage(url);
            }
        }
    }

    /**
     * Placeholder and error use the same drawable, and Glide's memory cache is bypassed for this
     * request, so a reload goes past it.
     */
    void loadImage(String url) {
        Glide.with(CloudMsgDetailActivity.this).load(url).placeholder(R.drawable.pic_living_room)
                .error(R.drawable.pic_living_room)
                .skipMemoryCache(true)
                .into(mIvPhoto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCloudStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Only switches to the no-picture state; it never restores the cloud state, which only
     * initEventAndData sets up.
     */
    private void showCloudStatus() {
        if (device.cloudStatus != 1) {
            mIvPhoto.setImageResource(R.drawable.pic_wutp);
            mRlNoSell.setVisibility(View.VISIBLE);
            mIvQux.setImageResource(R.drawable.icon_qux);
            mViewNo.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            mToolbar.setVisibility(View.GONE);
            mRlInfo.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mIbtnPlayScreen.setSelected(true);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            mToolbar.setVisibility(View.VISIBLE);
            mRlInfo.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            mRlPlay.getLayoutParams().height = picHeight;
            mIbtnPlayScreen.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same icon saves the snapshot when cloudStatus is 1 and closes the screen
            // otherwise, matching the icons set in initEventAndData and showCloudStatus.
            case R.id.iv_qux:
                if (device.cloudStatus == 1) {
                    download();
                } else {
                    finish();
                }
                break;
            case R.id.tv_sell:
                // The menu query runs on a plain background thread; only response code -1 counts
                // as a network error, and any other code opens the purchase screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final GetCloudSetMenuInfoResult result = PlatModule.getModule().getCloudSetMenuInfo(deviceID);
                        final CloudSetMenuInfo setMenuInfo = result.data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                if (result.getResponseCode() == -1) {
                                    showToast(R.string.net_ex);
                                } else {
                                    EnableCloudActivityCM.startActivity(CloudMsgDetailActivity.this, deviceID);
                                }
                            }
                        });
                        SystemClock.sleep(10);
                    }
                }).start();
                break;
            case R.id.rl_play:
                if (device.cloudStatus == 1) {
                    mIbtnPlayScreen.setVisibility(mIbtnPlayScreen.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            // Events under 60 s old open live view: with start time 100 s and now 130000 ms,
            // 130000 < 160000, so live view opens; a start time of 0 skips this check.
            case R.id.iv_play:
                long nowTime = System.currentTimeMillis();
                if (nowTime < eventStartTime * 1000 + 1000 * 60 && eventStartTime > 0) {
                    PlayActivityCM.startActivity(this, device.deviceUid, 0);
                    return;
                }
                // Devices with neither cloud nor TF recording support can only show live video.
                if (!device.isSuportCloud && !device.isSupportTF) {
                    PlayActivityCM.startActivity(this, device.deviceUid, 0);// 没有云录像的进入直播
                    return;
                }
                long videoTime = eventStartTime;
                // With cloud active, playback spans 5 s before to 20 s after the event, so a start
                // of 1000 gives 995 to 1020 with source 0; TF with sdCardStatus 0 spans 1000 to
                // 1012 with source 1.
                if (device.isSuportCloud && device.cloudStatus == 1) {
                    BellPlayActivity.startActivity(this, device.deviceUid,
                            0, videoTime - 5, videoTime + 20, 0);
                } else if (device.isSupportTF && device.sdCardStatus == 0) {
                    BellPlayActivity.startActivity(this, device.deviceUid,
                            0, videoTime, videoTime + 12, 1);
                } else {
                    PlayActivityCM.startActivity(this, device.deviceUid, 0);// 没有云录像的进入直播
                }
                break;
            case R.id.ibtn_play_screen:
                // Only requests the new orientation; the layout change itself happens in
                // onConfigurationChanged when the configuration change arrives.
                int oritation = getResources().getConfiguration().orientation;
                if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbtnPlayScreen.setSelected(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (oritation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnPlayScreen.setSelected(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.tv_face_change:
                // The first tap asks the user to confirm the recognised label; confirming sets
                // isGoChange, so the next tap opens FacesActivity with the face data stored by
                // OnPlatformEvent, which stays null if no notice has arrived.
                if (isGoChange) {
                    FacesActivity.startActivity(this, labelId, faceTopId, personId, imageFlag, faceImagePath, url);
                } else {
                    DialogUtil.showConfirmDialog(this, String.format(getString(R.string.is_sure_this_person), labelId), null, getString(R.string.dialog_ok), new DialogUtil.DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            isGoChange = true;
                            mTvFaceChange.setText(R.string.is_who);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    /**
     * Stays false until the user confirms the dialog; it is never reset on this screen.
     */
    boolean isGoChange;
    String faceImagePath;
    /**
     * Starts as an empty string so the confirmation text can be formatted before any face notice
     * arrives.
     */
    String labelId = "";
    String faceTopId;
    /**
     * Guards against overlapping downloads; it is set on the main thread before the worker starts
     * and cleared on the main thread in the completion runnable.
     */
    boolean isDownload = false;

    /**
     * Builds the file name from the event time and alarm type, e.g.
     * CLOUD_<yyyyMMdd_HHmmss>_1007.jpg in the user's picture folder for this device, so the same
     * event is saved only once and a second tap just reports the existing file.
     */
    private void download() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String path = FileUtils.getPicDir(UlifeplusApp.app.userInfo.userName, deviceID)
                + File.separator + "CLOUD_" + sdf.format(new Date(eventStartTime * 1000)) + "_" + alarmType + ".jpg";
        final File file = new File(path);
        if (file.exists()) {
            showToast(R.string.pic_download);
            return;
        }
        if (isDownload) {
            showToast(R.string.new_down_loading);
            return;
        }
        isDownload = true;
        showLoaing();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedInputStream inputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // Reads the url field at this moment, so an image URL resolved earlier for
                    // OSS_TYPE 3 is the one downloaded.
                    URL uri = new URL(url);
                    conn = (HttpURLConnection) uri.openConnection();
                    // Connecting may take up to 5 s and each read up to 60 s before an exception
                    // ends the download.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(60000);
                    conn.setDoInput(true);
                    conn.connect();
                    inputStream = new BufferedInputStream(conn.getInputStream());

                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));

                    byte[] buffer = new byte[1024];

                    int d = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((d = inputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, d);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure removes the partial file, so the completion check reports an
                    // error and a later tap can try again instead of seeing a saved picture.
                    file.delete();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // UI state is updated back on the main thread; success is judged only by
                    // whether the file exists after the streams close.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownload = false;
                            dismissLoading();
                            if (file.exists()) {
                                showToast(getString(R.string.save_pic_path) + path);
                            } else {
                                showToast(R.string.download_err);
                            }
                        }
                    });
                    SystemClock.sleep(10);
                }
            }
        }).start();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int responseCode = result.getResponseCode();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        if (PlatResult.PlatCmd.getFaceNotice == platCmd) {
            if (responseCode == 0) {
                GetFaceNoticeResult getFaceNoticeResult = (GetFaceNoticeResult) result;
                // These values are kept for the FacesActivity launch and the confirmation dialog
                // in onClick.
                labelId = getFaceNoticeResult.labelId;
                faceTopId = getFaceNoticeResult.faceTopId;
                faceImagePath = getFaceNoticeResult.faceImagePath;
                mTvFaceDes.setText(String.format(getString(R.string.who_appear), labelId));
                //小头像
                GlideCircleTransform circle = new GlideCircleTransform(this);
                // The small circular avatar is loaded with the application as Glide's context
                // rather than this activity.
                Glide.with(UlifeplusApp.app).load(getFaceNoticeResult.faceImagePath).transform(circle).into(mIvFace);
            }
        } else if (PlatResult.PlatCmd.getFacePosition == platCmd) {
            if (responseCode == 0) {
                GetFacePositionResult getFacePositionResult = (GetFacePositionResult) result;
                // Without any position the plain snapshot stays; only the first position in the
                // list is drawn.
                if (getFacePositionResult.labelPositionVos == null || getFacePositionResult.labelPositionVos.size() <= 0) {
                    return;
                }
                LabelPosition labelPosition = getFacePositionResult.labelPositionVos.get(0);
                // The snapshot is fetched again as encoded bytes so it can be decoded into a
                // bitmap that this code can draw on.
                Glide.with(CloudMsgDetailActivity.this)
                        .load(url)
                        .asBitmap()
                        .toBytes()
                        .into(new SimpleTarget<byte[]>() {
                            // Built lazily on the first delivered resource and reused by this
                            // target afterwards.
                            private Paint mBorderPaint;

                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                if (mBorderPaint == null) {
                                    mBorderPaint = new Paint();
                                    mBorderPaint.setDither(true); //获取跟清晰的图像采样
                                    mBorderPaint.setAntiAlias(true);
                                    mBorderPaint.setColor(Color.parseColor("#F17E00"));
                                    mBorderPaint.setStyle(Paint.Style.STROKE);
                                    mBorderPaint.setStrokeWidth(2);
                                }

                                // copy with true gives a mutable ARGB_8888 bitmap, which Canvas
                                // needs in order to draw onto it.
                                final Bitmap copy = BitmapFactory.decodeByteArray(resource, 0, resource.length).copy(Bitmap.Config.ARGB_8888, true);

                                Canvas canvas = new Canvas(copy);
                                // Position values are used directly as pixel coordinates of the
                                // decoded image; left 100, top 50, width 80 and height 80 give a
                                // stroke rectangle from (100, 50) to (180, 130).
                                float left = (float) labelPosition.left;
                                float top = (float) labelPosition.top;
                                float width = (float) labelPosition.width;
                                float height = (float) labelPosition.height;
                                canvas.drawRect(left, top, left + width, top + height, mBorderPaint);
                                // The finished bitmap is posted to the main thread before it
                                // replaces the preview image.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIvPhoto.setImageBitmap(copy);
                                    }
                                });
                            }
                        });
            }
        }
    }
}
