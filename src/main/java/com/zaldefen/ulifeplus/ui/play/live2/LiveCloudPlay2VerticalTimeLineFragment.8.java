package com.zaldefen.ulifeplus.ui.play.live2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_title)
    View mRlTitle;


    GLDoubleFrameSurface mGlSurface;
    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurfaceTemp;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    List<CameraEvent> mCameraEvents;
    boolean isUserPlayer1;
    MediaPlayer mediaPlayer;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    boolean handleOpenAudio;
    long captureTime;
    boolean isShowTimeLine;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    DataListAdapter mDataListAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    CameraEvent mCameraEventSelected;
    @BindView(R.id.ibtn_doubble_show)
    ImageButton mIbtnDoubleShow;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    List<Integer> mSelectedTypeList;
    List<Integer> mSupportTypeList;
    AlarmTypeAdapter mAlarmTypeAdapter;
    DateUtils.DateBean selectDateBean;
    Dialog mTimeDialog;
    TimeAdapter mTimeAdapter;
    int mSelectYear;
    int mSelectMonth;
    TextView mTvDateTimeSelect;
    LinearLayoutManager mLrLinearLayoutManager;
    Device mDevice;
    String mDeviceId;
    DayTime mDayTimeSelected;
    List<Integer> mSelectedAlarmType;
    boolean isTimeDialogShow;
    boolean isPlaying;
    private SoundPool mSoundPool;
    private int soundCamShot;

    /**
     * Every id listed here must also have a case below. An id left out of this list never reaches
     * the switch.
     */
    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131362501, 2131364291, 2131364285, 2131362510, 2131362907, 2131362516, 2131362763, 2131364402, 2131364286,
            2131364287, 2131362820, 2131362818, 2131362807, 2131362808, 2131364586, 2131362898, 2131362901, 2131364357,
            2131364359})
    public void onClick(View view) {
        switch (view.getId()) {
            //横屏双击切换
            case R.id.view_double_change:
                videoPlayChangeLayout();
                break;
//            横竖屏切换
            case R.id.ibtn_play_screen:
                // Toggles only between portrait and landscape. Any other orientation value leaves
                // the request unchanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
//            横屏时返回竖屏
            case R.id.iv_back:
                // In portrait the back button does nothing here.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
//            开通云存储
            case R.id.tv_sell_1:
            // Both sell entries open the cloud storage purchase screen for this device.
            case R.id.tv_sell:
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
//            播放音频
            case R.id.ibtn_play_audio:
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
//            开始结束
            case R.id.ibtn_play:
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
//            下载
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                // Download, cut and snapshot all check free space first and stop with a toast when
                // storage is full.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                download();
                break;
            //            后退3秒
            case R.id.ibtn_landscape_back:
            case R.id.ibtn_play_back:
                // With player 1 the buttons only show a toast and do not seek.
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    // Seeking applies only while the player is running. A paused player ignores
                    // the button.
                    if (mediaPlayer.isPlaying()) {
                        int playTime = mediaPlayer.getCurrentPosition();
                        final int MAX_BACK_SEEK_TIME = 3000;
                        // The target is clamped at 0. For example, position 1200 ms seeks to 0,
                        // and position 5000 ms seeks to 2000.
                        int time = Math.max(playTime - MAX_BACK_SEEK_TIME, 0);
                        // The player is paused before seeking and left paused afterwards.
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
//            快进3秒
            case R.id.ibtn_landscape_fast:
            case R.id.ibtn_play_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int maxPlayTime = mediaPlayer.getDuration();
                        int playTime = mediaPlayer.getCurrentPosition();
                        final int MAX_FAST_SEEK_TIME = 3000;
                        // The target is clamped to the duration. For example, with duration 10000
                        // ms, position 8500 ms seeks to 10000 rather than 11500.
                        int time = Math.min(playTime + MAX_FAST_SEEK_TIME, maxPlayTime);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
//            拍照
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // A snapshot needs active playback. Otherwise the tap does nothing.
                if (!isPlaying) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Taps less than 100 ms after the last capture only show a toast. They also
                // restart the 100 ms window, so rapid tapping keeps being rejected.
                if (System.currentTimeMillis() - captureTime < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                } else {
                    if (isUserPlayer1) {
                        takePhoto();
                        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                        captureTime = System.currentTimeMillis();
                    } else {
                        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                        int height = mediaPlayer.getVideoHeight();
                        int w = mediaPlayer.getVideoWidth();
                        // The frame is read from the TextureView at the video's own width and
                        // height, not at the view's size.
                        Bitmap bitmap = mSurfaceView.getBitmap(w, height);
                        // PNG compression and file writing run off the UI thread. The result toast
                        // is posted back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File file = new File(picPath);
                                    if (file.exists()) {
                                        file.delete();
                                    } else {
                                        file.createNewFile();
                                    }
                                    FileOutputStream out = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                    out.flush();
                                    out.close();
                                    // The bitmap is recycled once written and must not be used
                                    // after this point.
                                    bitmap.recycle();

                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getString(R.string.save_pic_path) + picPath);
                                        }
                                    });
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        FileUtils.scanFile(mActivity, picPath);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        captureTime = System.currentTimeMillis();
                    }
                }
                break;
//            双画面显示切换
            case R.id.ibtn_doubble_show:
                // Picks mGlSurface when frame0 is the wider frame, otherwise mGlSurface_0, and
                // toggles that surface.
                if (frame0.getWidth() > frame.getWidth()) {
                    mGlSurfaceTemp = mGlSurface;
                } else {
                    mGlSurfaceTemp = mGlSurface_0;
                }
                if (mGlSurfaceTemp.getVisibility() == View.VISIBLE) {
                    // INVISIBLE keeps the surface's layout space. The button's selected state
                    // marks the hidden case.
                    mGlSurfaceTemp.setVisibility(View.INVISIBLE);
                    mIbtnDoubleShow.setSelected(true);
                } else {
                    mGlSurfaceTemp.setVisibility(View.VISIBLE);
                    mIbtnDoubleShow.setSelected(false);
                }
                break;
//            设置界面
            case R.id.iv_setting:
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
//            退出时间表编辑
            case R.id.iv_edit_landscape:
            case R.id.iv_edit:
                exitEdit();
                break;
//            剪切
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Cutting uses the Normal event found at the time under the timeline's centre
                // line.
                long time = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                startSaveVideoPage(mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, time));
                break;
//            删除
            case R.id.tv_play_delete:
                delete();
                break;
//            时间轴/列表切换
            case R.id.iv_file:
                // Edit mode is left before the layout manager and adapters are replaced.
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                if (isShowTimeLine) {//隐藏时间轴，显示网格列表
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;

                    // Grid view uses 3 columns. A fresh adapter pair is created because the layout
                    // manager changes.
                    mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected != null) {
                        // A selected event that is no longer in mCameraEvents gives -1 and is
                        // skipped.
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            // List positions are one ahead of the event index, so index 0 maps to
                            // position 1. Both portrait and landscape lists are scrolled to the
                            // selected event.
                            mLrLinearLayoutManager.scrollToPositionWithOffset(1 + index, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1 + index, 0);
                        }
                    }
                } else {//显示时间轴和列表
                    // Fade and zoom animations run on the timeline and indicator as they become
                    // visible.
                    YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);
                    mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
                    mTvIndicateTime.setVisibility(View.VISIBLE);
                    isShowTimeLine = !isShowTimeLine;

                    mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected != null) {
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(1 + index, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1 + index, 0);
                        }
                    }
                }
                break;
//            切换TF卡模式
            case R.id.iv_select_tf:
                ((PlayScreen2Activity) mActivity).switchFragment(2);
                break;
//              显示时间轴
            case R.id.tv_landscape_timeline:
                // Showing the landscape timeline hides the title bar and the half-black overlay.
                // INVISIBLE keeps their space.
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
//            日期时间选择dialog
            case R.id.iv_filter:
                // Blocks a second dialog while one is open. The flag is cleared only in the
                // dismiss listener, which runs for cancel, confirm and back-press alike.
                if (mDayTimeSelected == null || isTimeDialogShow) {
                    return;
                }
                isTimeDialogShow = true;
                // A new dialog, adapter and support list are built each time, so nothing carries
                // over from a previous opening except mSelectedAlarmType.
                mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                final View dialogView = View.inflate(mActivity, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(dialogView);
                Window window = mTimeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The guard above ensures mDayTimeSelected is non-null here, so the calendar
                // always opens on the selected day's month.
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    // The start time is in seconds. The 1000L keeps the product in long
                    // arithmetic, so it cannot overflow int.
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000L);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
                mTvDateTimeSelect = dialogView.findViewById(R.id.tv_data_time_select);
                RecyclerView rvTime = dialogView.findViewById(R.id.rv_time_list);
                rvTime.setLayoutManager(gridLayoutManager);
                mTimeAdapter = new TimeAdapter(mActivity);
                rvTime.setAdapter(mTimeAdapter);
                setSelectMonthTime(mSelectYear, mSelectMonth);
                dialogView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Month is 1-based (see the +1 above). Stepping back from January wraps to
                        // December of the previous year.
                        if (mSelectMonth - 1 < 1) {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                dialogView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stepping forward from December wraps to January of the next year.
                        if (mSelectMonth + 1 > 12) {
                            mSelectMonth = 1;
                            mSelectYear++;
                        } else {
                            mSelectMonth++;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                View tvCancel = dialogView.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses. The dismiss listener still resets the dialog
                        // state.
                        mTimeDialog.dismiss();
                    }
                });
                View tvSure = dialogView.findViewById(R.id.tv_sure);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm empties the event list, clears the selection and resumes
                        // timeline scrolling in both orientations, then reloads. The header total
                        // therefore shows 0 until new events arrive.
                        mTimeDialog.dismiss();
                        mSelectedAlarmType.clear();
                        mSelectedAlarmType.addAll(mSelectedTypeList);
                        mCameraEvents.clear();
                        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
                        mDataListAdapter.notifyDataSetChanged();
                        mCameraEventSelected = null;
                        mIvEdit.setVisibility(View.INVISIBLE);
                        mRecyclerTimeScaleView.resumeDrivenScroll();
                        mDataListAdapterLandscape.notifyDataSetChanged();
                        mIvEditLandscape.setVisibility(View.INVISIBLE);
                        mRtsLandscape.resumeDrivenScroll();
                        // A day picked in the dialog takes precedence. Otherwise the current day
                        // is reloaded with the new type filter.
                        if (selectDateBean != null) {
                            setDayTime(selectDateBean.getDayTime());
                        } else {
                            setDayTime(mDayTimeSelected);
                        }
                    }
                });
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Resetting selectDateBean here means the next dialog never inherits an
                        // earlier pick.
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });
                // The dialog edits a working copy of the selected types. It is copied back into
                // mSelectedAlarmType only on confirm, so cancelling leaves the active filter
                // unchanged.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mSelectedAlarmType);
                DevCap devCap = mDevice.getDevCap();
                // The supported types are rebuilt from the device capabilities every time the
                // dialog opens. They are added in the order of these checks.
                mSupportTypeList = new ArrayList<>();
                if (devCap.hasMotionDetection) {
                    mSupportTypeList.add(1);
                }
                if (devCap.hasVoiceDetection) {
                    mSupportTypeList.add(4);
                }
                if (devCap.smartMotionDetection > 0) {
                    mSupportTypeList.add(66);
                }
                if (devCap.hasPir) {
                    mSupportTypeList.add(2);
                }
                // Device types 6 and 9 are exclusive branches, so type 20 is added at most once.
                if (mDevice.deviceType == 6) {
                    mSupportTypeList.add(12);
                    mSupportTypeList.add(13);
                    mSupportTypeList.add(20);
                }
                if (mDevice.deviceType == 9) {
                    mSupportTypeList.add(20);
                }
                if (devCap.hasTemp) {
                    mSupportTypeList.add(7);
                }
                if (devCap.isSupportCryAlarm) {
                    mSupportTypeList.add(65);
                }
                RecyclerView rvType = dialogView.findViewById(R.id.rv_type_list);
                // Each row of the type grid is 50 dp tall.
                int itemHeight = Utils.dp2px(mActivity, 50);

                ViewGroup.LayoutParams layoutParams = rvType.getLayoutParams();
                // Row count is the ceiling of types divided by 3 columns. For example, 7 types
                // gives 7 / 3 + 1 = 3 rows, times 50 dp. An empty support list gives height 0.
                rvType.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemHeight;
                rvType.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                rvType.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
        }
    }
}
