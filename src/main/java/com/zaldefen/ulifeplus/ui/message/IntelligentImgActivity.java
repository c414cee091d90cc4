/*
 * Shows an alarm snapshot with recognition labels: Glide loads the alarm image from its URL into a
 * plain image view, while a platform request fetches label positions that are handed to the custom
 * IntelligentImg view when the reply arrives. Device name, alarm time and alarm type are written
 * into text views from the intent extras and the local device list. The activity registers itself
 * as a platform callback in initEventAndData and removes itself in onDestroy. Clicks can save the
 * labelled snapshot as a JPEG, open live view or playback for the device depending on alarm age
 * and storage support, or switch orientation. Orientation changes swap between a portrait layout
 * with a toolbar and a full-screen landscape layout.
 */
package com.zaldefen.ulifeplus.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPosition;
import com.zaldefen.ulifeplus.data.cloud.result.GetlabelPositionResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.IntelligentImg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class IntelligentImgActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.iv_photo)
    IntelligentImg mIvPhoto;
    @BindView(R.id.iv_img)
    ImageView       mIvImg;
    @BindView(R.id.iv_back)
    ImageView       mIvBack;
    @BindView(R.id.rl_main)
    RelativeLayout  mRlMain;
    @BindView(R.id.tool_bar)
    Toolbar         mToolBar;
    @BindView(R.id.right_text)
    TextView        mRightText;
    @BindView(R.id.right_img)
    ImageView       mRightImg;
    @BindView(R.id.fl_download)
    FrameLayout     mFlDownload;
    @BindView(R.id.tv_time)
    TextView        mTvTime;
    @BindView(R.id.tv_name)
    TextView        mTvName;
    @BindView(R.id.tv_type)
    TextView        mTvType;
    @BindView(R.id.tv_type_info)
    TextView        mTvTypeInfo;
    @BindView(R.id.ibtn_play_screen)
    ImageButton     mIbtnPlayScreen;


    /**
     * These five values come only from the intent extras set by startActivity; time is in seconds,
     * since every use multiplies it by 1000 or adds seconds.
     */
    String imageFlag;
    int alarmType;
    String url;
    String devId;
    int time;

    /**
     * 请求码
     */
    int handleCode = 100;

    /**
     * Stays null until the Glide callback delivers a bitmap; saveBitmap passes it to the photo
     * view for drawing.
     */
    Bitmap          src;
    List<AiPosition> aiPositions;
    /**
     * 图片宽度
     */
    int width     = 1280;
    /**
     * 图片高度
     */
    int height    = 720;

    /**
     * The extra keys written here must match those read in getIntentExtras, or the activity opens
     * with defaults.
     */
    public static void startActivity(Activity activity, String imageFlag, int alarmType, String url, String devId, int time) {
        Intent intent = new Intent(activity, IntelligentImgActivity.class);
        intent.putExtra("IMAGE_FLAG", imageFlag);
        intent.putExtra("ALARM_TYPE", alarmType);
        intent.putExtra("ALARM_URL", url);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("ALARM_TIME", time);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        imageFlag = intent.getStringExtra("IMAGE_FLAG");
        // If the extra is absent, a fixed default type code is used; an absent time becomes 0,
        // which the camera button treats specially.
        alarmType = intent.getIntExtra("ALARM_TYPE", 1003);
        url = intent.getStringExtra("ALARM_URL");
        devId = intent.getStringExtra("EXTRA_DEVICE_ID");
        time = intent.getIntExtra("ALARM_TIME", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.intelligent_identification);
        mRightText.setVisibility(View.GONE);
        mRightText.setText(R.string.fullscreen);
        mRightImg.setVisibility(View.GONE);

        // The callback is registered before the request below is sent, so the reply cannot arrive
        // while nobody is listening.
        PlatModule.getModule().addCallback(this);
        showLoaing();
        // The request is asynchronous. Its reply comes back through OnPlatformEvent, which also
        // hides the loading indicator shown just above.
        PlatModule.getModule().getlabelPosition(imageFlag, alarmType, handleCode);
        String timelable = getString(R.string.devinfo_device_name);
        String timelabel = getString(R.string.tp_arming_time);
        String TypeLabel = getString(R.string.message_type);
        Device device = DeviceManager.getInstance().findDeviceById(devId);
        String info = ParseUtil.parsePushMessageAlarmType(this, alarmType);
        // If the device id is not in the local list, the four text views keep their layout
        // defaults.
        if (null != device) {
            // Multiplying by 1000L makes the product a long; an int seconds value times an int
            // 1000 would overflow for current timestamps.
            String date = DateUtils.stampToDate(time * 1000L);
            mTvType.setText(TypeLabel + "：");
            mTvTypeInfo.setText(info);
            mTvName.setText(timelable + "：" + device.deviceName);
            mTvTime.setText(timelabel + "：" + date);
        }

        // Giving SimpleTarget the fixed width and height makes Glide deliver a bitmap sized for
        // 1280 by 720, the same size saveBitmap later draws at.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (null != resource) {
                    src = resource;
                    mIvImg.setImageBitmap(src);
                    // The download area is revealed only after a non-null bitmap arrives.
                    mFlDownload.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intelligent_img;
    }

    @OnClick({R.id.back_img, R.id.iv_download, R.id.ibtn_camera, R.id.iv_back, R.id.ibtn_play_screen,R.id.right_text})
    public void onClick(View view) {
        // The orientation is read once, and only the two rotation cases use it.
        int orienttion = getResources().getConfiguration().orientation;
        switch (view.getId()) {
            case R.id.back_img://返回
                onBackPressed();
                break;
            case R.id.iv_download://下载
                saveBitmap();
                break;
            case R.id.ibtn_camera:
                long nowTime = System.currentTimeMillis();
                Device device = DeviceManager.getInstance().findDeviceById(devId);
                if (null == device) {
                    break;
                }
                if (device.useStatus == 2) {//设备状态异常，关闭页面
                    readyGoFinish(MainActivityCM.class);
                } else {
                    // An alarm less than a minute old opens live view. For example, with time 1000
                    // s and now 1,030,000 ms, the limit is 1,000,000 + 60,000 = 1,060,000 ms, so
                    // live view opens. A time of 0 always skips this branch.
                    if (nowTime < (time * 1000L + 60 * 1000) && time != 0) {
                        PlayActivityCM.startActivity(this, devId, 0);
                    } else {
                        if (device.isSuportCloud || device.isSupportTF) {//支持云存或TF卡的设备进入回放，其他进入直播
                            long start = time;
                            if (device.isSuportCloud) {//云存
                                // Cloud playback covers 5 seconds before the alarm to 20 seconds
                                // after, a 25-second window; the last argument 0 selects cloud,
                                // and 1 below selects the card.
                                long s = start - 5;
                                long e = start + 20;
                                BellPlayActivity.startActivity(this, devId, 0, s, e, 0);
                            } else if (device.isSupportTF) {//TF 拼接2条ts
                                long s = start;
                                long e = start + 12;//两条ts
                                BellPlayActivity.startActivity(this, devId, 0, s, e, 1);
                            } else {
                                PlayActivityCM.startActivity(this, devId, 0);
                            }
                        } else {
                            PlayActivityCM.startActivity(this, devId, 0);
                        }
                    }
                }
                break;
            case R.id.ibtn_play_screen:

                // This toggles between the two orientations; any other reported orientation leaves
                // the request unchanged.
                if (orienttion == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orienttion == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.iv_back:
                // The full-screen back arrow always forces portrait; the layout itself is restored
                // in onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.right_text:
                if (orienttion == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orienttion == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
        }
    }

    /**
     * 监听返回键重写此方法
     */
    @Override
    public void onBackPressed() {
        // In landscape the back key only rotates to portrait; the activity closes only from
        // portrait, and any other orientation value leaves the press without effect.
        int orienttion = getResources().getConfiguration().orientation;
        if (orienttion == Configuration.ORIENTATION_LANDSCAPE) {  //横屏时返回键为变为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orienttion == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The super call runs first; the layout is then switched to match the new orientation,
        // because the views are not recreated here.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Portrait shows the toolbar, restores the navigation bar, sets the image container to a fixed
     * height from dimens and unselects the full-screen button; landscape hides the toolbar and
     * fills the screen. The button's selected state mirrors which layout is active.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {

        if (isPortrait) {//竖屏，退出全屏

            Utils.full(this, false);
            Utils.showNavigationBar(IntelligentImgActivity.this, true);
            Utils.getRealSize(IntelligentImgActivity.this);

            ViewGroup.LayoutParams parmrlMain = mRlMain.getLayoutParams();
            parmrlMain.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The layout params object is changed in place; the new height applies when the
            // container is next laid out.
            parmrlMain.height = (int) getResources().getDimension(R.dimen.w_500px);
            mToolBar.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
            mIbtnPlayScreen.setSelected(false);
        } else {//横屏，进入全屏
            Utils.full(this, true);
            Utils.showNavigationBar(IntelligentImgActivity.this, false);

            ViewGroup.LayoutParams parmrlMain = mRlMain.getLayoutParams();
            parmrlMain.width = WindowManager.LayoutParams.MATCH_PARENT;
            parmrlMain.height = WindowManager.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setSelected(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops platform events from reaching a destroyed activity.
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (platCmd == PlatResult.PlatCmd.getLabelPosition) {
            dismissLoading();
            GetlabelPositionResult result = (GetlabelPositionResult) platResult;
            if (code == 0) {
                aiPositions = result.getAiPositions();
                mIvPhoto.setAiPosition(aiPositions);
            }

        }
    }

    /**
     * The target path is built from the logged-in user name and the device id. If that file
     * already exists, success is reported and nothing is written. Otherwise the photo view draws
     * the labels onto the source bitmap at 1280 by 720, and the result is written as a JPEG at
     * quality 100.
     */
    public void saveBitmap() {
        String uid = UlifeplusApp.app.userInfo.userName;
        String pathStr = FileUtils.getSnapshotPath(uid, devId);
        File targetFile = new File(pathStr);
        if (targetFile.exists()) {
            ToastUtil.showToast(this, R.string.save_success, 1);
        } else {
            Bitmap draw = mIvPhoto.getDrawBitmap(src,width,height);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(targetFile);
                boolean bcompress = draw.compress(Bitmap.CompressFormat.JPEG , 100, fOut);
                // The toast shows only when compress returned true.
                if (bcompress) {//保存到本地内存
                    fOut.flush();
                    fOut.close();
                    ToastUtil.showToast(this, R.string.save_success, 1);
                } else {
                    fOut.close();
                    // A failed compress leaves a partial file, so it is deleted to keep a later
                    // save from taking the early success branch.
                    targetFile.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // This second close runs on every path. Closing a FileOutputStream that is already
                // closed has no effect.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * Inserts a copy of the image at path into the MediaStore, then asks the media scanner to
     * index the file. From KitKat onward this uses MediaScannerConnection; older versions use a
     * broadcast, which asks for a rescan of the whole external storage when given a directory and
     * of the single file otherwise.
     */
    public void savePicToAlbum(File file, String path, String strFileName) {
        try {
            MediaStore.Images.Media.insertImage(this.getContentResolver(), path, strFileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent intent;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));

            }
            sendBroadcast(intent);
        }

    }

}
