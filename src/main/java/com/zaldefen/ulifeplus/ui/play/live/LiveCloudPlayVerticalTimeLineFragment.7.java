package com.zaldefen.ulifeplus.ui.play.live;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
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
import java.util.Calendar;
import java.util.List;

/*
 * Cloud playback page with a vertical timeline: playback controls, the clip list
 * and the date / alarm-type filter dialog.
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    private SoundPool mSoundPool;
    private int soundCamShot;

    boolean isPlaying;

    DataListAdapter mDataListAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;

    List<CameraEvent> mCameraEvents;
    List<Integer> mSelectedTypeList;
    List<Integer> mSupportTypeList;
    List<Integer> mSelectedAlarmType;
    /**
     * 选中时间标记
     */
    DateUtils.DateBean selectDateBean;


    /**
     * 是否是播放器1
     */
    boolean isUserPlayer1;
    /**
     * 播放器2
     */
    MediaPlayer mediaPlayer;
    boolean handleOpenAudio;
    long captureTime;

    DayTime mDayTimeSelected;


    String mDeviceId;
    //时间选择控件
    Dialog mTimeDialog;
    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;
    AlarmTypeAdapter mAlarmTypeAdapter;
    int mSelectYear;
    int mSelectMonth;
    boolean isTimeDialogShow;
    /**
     * 刻度模式
     */
    boolean isShowTimeLine;//是否显示时刻模式

    CameraEvent mCameraEventSelected;


    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131364291, 2131364285, 2131362510, 2131362907, 2131362516, 2131362763, 2131364402, 2131364286, 2131364287,
            2131362820, 2131362818, 2131362807, 2131362808, 2131362898, 2131362901, 2131364357, 2131364359})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_play_back:
            case R.id.ibtn_landscape_back:
                // Player 1 only shows a toast here; seeking works only on the MediaPlayer path,
                // and only while it is playing.
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Rewinds 3 s, but never before the start; at 2000 ms the target is -1000,
                        // clamped to 0. The player stays paused after the seek.
                        int time = mediaPlayer.getCurrentPosition() - 3000;
                        time = Math.max(time, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
            case R.id.ibtn_play_fast:
            case R.id.ibtn_landscape_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Skips ahead 3 s, but never beyond the clip's duration. The player stays
                        // paused after the seek.
                        int max = mediaPlayer.getDuration();
                        int time = mediaPlayer.getCurrentPosition() + 3000;
                        time = Math.min(time, max);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
            case R.id.ibtn_play:
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                // Downloading needs free storage space; when it is missing, a toast is shown and
                // nothing else happens.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                download();
                break;
            case R.id.ibtn_play_audio:
                // handleOpenAudio decides the direction of the toggle, and the icon is set to
                // match.
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }


                break;
            case R.id.ibtn_play_screen:
                // Only the portrait and landscape values are toggled; an undefined orientation is
                // ignored.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖向
                }
                else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Screenshots are taken only while playing and only when there is free storage
                // space.
                if (!isPlaying) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                // Taps less than 100 ms apart are rejected, and a rejected tap also restarts the
                // interval, so rapid tapping keeps being refused until there is a 100 ms pause.
                if (System.currentTimeMillis() - captureTime < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, 0);
                    captureTime = System.currentTimeMillis();
                    return;
                }
                //用户解码
                if (isUserPlayer1) {
                    takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    captureTime = System.currentTimeMillis();
                } else {
                    final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                    final int height = mediaPlayer.getVideoHeight();//视频高
                    int width = mediaPlayer.getVideoWidth();//视频宽
                    //获取TextureView的展示的图片
                    final Bitmap bitmap = mSurfaceView.getBitmap(width, height);
                    //保存图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File mSnapshotFile;
                            try {
                                FileOutputStream fos;
                                mSnapshotFile = new File(picPath);
                                // An old snapshot at the same path is removed, and
                                // FileOutputStream then creates the file again.
                                if (mSnapshotFile.exists()) {
                                    mSnapshotFile.delete();
                                } else {
                                    mSnapshotFile.createNewFile();
                                }

                                fos = new FileOutputStream(mSnapshotFile);
                                // PNG is lossless, so the quality value 90 has no effect here.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                fos.flush();
                                fos.close();
                                // The bitmap is no longer usable after this point.
                                bitmap.recycle();

                                // The toast has to run on the UI thread because this code is on
                                // the worker thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getString(R.string.save_pic_path) + picPath);
                                    }
                                });

                                if (mActivity != null && !mActivity.isFinishing())
                                    FileUtils.scanFile(mActivity, picPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The timestamp is set as soon as the save thread starts, not when the file
                    // has been written.
                    captureTime = System.currentTimeMillis();
                }
                break;
            case R.id.iv_select_tf:
                // This requires the hosting activity to be a LiveCloudTFActivity; any other host
                // throws ClassCastException.
                LiveCloudTFActivity liveCloudTFActivity = (LiveCloudTFActivity) mActivity;
                liveCloudTFActivity.switchFragment(2);
                break;
            case R.id.iv_back:
                //那只有在在全屏状态下才处理
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖向
                }
                break;
            case R.id.iv_setting:
                //跳转到设备设置界面
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
            // Showing the landscape timeline hides the title and the half-black overlay.
            case R.id.tv_landscape_timeline://全屏时-时间轴出现
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_file:
                // Edit mode is left before the layout is swapped, so its scroll and timeline state
                // are restored first.
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                //切换视频列表和时间轴
                if (isShowTimeLine) {//时间轴显示时-切换到列表时
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;

                    // List mode uses a three-column grid and timeline mode a single column. Each
                    // switch builds a new adapter and wrapper, so pull-to-refresh and load-more
                    // are turned off again each time.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                    // GridLayoutManager extends LinearLayoutManager, so the same field holds
                    // either layout manager.
                    mLrLinearLayoutManager = gridLayoutManager;
                    mLrDataList.setLayoutManager(gridLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected != null) {
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            // List positions run one ahead of indexes into mCameraEvents, so event
                            // index 4 scrolls to position 5; the landscape list is moved too so
                            // both stay on the same clip.
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                } else {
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
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }

                break;
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                // The clip is the normal event under the centre line of the portrait timeline.
                long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                startSaveVideoPage(cameraEvent);
                break;
            case R.id.tv_play_delete:
                delete();
                break;
            case R.id.iv_filter:
                // The filter opens only after a day has been selected.
                if (mDayTimeSelected != null) {
                    // Guards against stacking a second dialog; the flag is reset only in
                    // onDismiss.
                    if (!isTimeDialogShow) {//如果时间还没有显示
                        isTimeDialogShow = true;

                        mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                        //填充对话框的布局
                        View inflate = View.inflate(mActivity, R.layout.layout_time_select, null);
                        //将布局设置给Dialog
                        mTimeDialog.setContentView(inflate);
                        Window window = mTimeDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);//设置对话框位置
                        window.setWindowAnimations(R.style.anim_menu_bottombar);//设置窗口弹出动画
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        Calendar mInstance = Calendar.getInstance();
                        if (mDayTimeSelected != null) {
                            // Start time is in seconds and Calendar needs milliseconds, e.g. 86400
                            // s becomes 86,400,000 ms.
                            long selectTimeStamp = mDayTimeSelected.getStartTime() * 1000L;
                            mInstance.setTimeInMillis(selectTimeStamp);
                        }
                        mSelectYear = mInstance.get(Calendar.YEAR);
                        // Calendar months are 0 to 11; mSelectMonth is kept in 1 to 12.
                        mSelectMonth = mInstance.get(Calendar.MONTH) + 1;//0-11


                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);

                        mTvDateTimeSelect = (TextView) inflate.findViewById(R.id.tv_data_time_select);
                        RecyclerView rvTimeList = (RecyclerView) inflate.findViewById(R.id.rv_time_list);
                        rvTimeList.setLayoutManager(gridLayoutManager);
                        mTimeAdapter = new TimeAdapter(mActivity);
                        rvTimeList.setAdapter(mTimeAdapter);

                        //设置要显示的时间
                        setSelectMonthTime(mSelectYear, mSelectMonth);

                        //设置月份---上一个月
                        inflate.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //---------设置月份------------
                                if (mSelectMonth - 1 < 1) {
                                    mSelectMonth = 12;
                                    mSelectYear -= 1;
                                } else {
                                    mSelectMonth -= 1;
                                }
                                setSelectMonthTime(mSelectYear, mSelectMonth);
                            }
                        });
                        //设置月份---下一个月
                        inflate.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stepping forward from December goes to January of the next year.
                                if (mSelectMonth + 1 > 12) {
                                    mSelectMonth = 1;
                                    mSelectYear += 1;
                                } else {
                                    mSelectMonth += 1;
                                }
                                setSelectMonthTime(mSelectYear, mSelectMonth);
                            }
                        });
                        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimeDialog.dismiss();
                            }
                        });

                        inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dismiss listener that clears selectDateBean is delivered
                                // through the dialog's handler message, so selectDateBean is still
                                // readable further down in this handler.
                                mTimeDialog.dismiss();
                                // Applies the working type selection from the dialog to the active
                                // filter; pressing cancel skips this, so the edits in
                                // mSelectedTypeList are dropped.
                                if (!mSelectedAlarmType.isEmpty()) {
                                    mSelectedAlarmType.clear();
                                }
                                mSelectedAlarmType.addAll(mSelectedTypeList);
                                // The event list is emptied and the total set to zero before the
                                // day is reloaded, so no clips from the old filter remain on
                                // screen in the meantime.
                                mCameraEvents.clear();

                                mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));

                                mDataListAdapter.notifyDataSetChanged();
                                // Drops the selected clip and edit mode, then lets both timelines
                                // follow playback again.
                                mCameraEventSelected = null;
                                mIvEdit.setVisibility(View.INVISIBLE);

                                mRecyclerTimeScaleView.resumeDrivenScroll();
                                mDataListAdapterLandscape.notifyDataSetChanged();
                                mIvEditLandscape.setVisibility(View.INVISIBLE);
                                mRtsLandscape.resumeDrivenScroll();

                                // A date picked in the dialog takes priority; otherwise the
                                // current day is reloaded with the new types.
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
                                selectDateBean = null;
                                isTimeDialogShow = false;
                            }
                        });

                        // The dialog always starts from the active filter, so a cancelled edit
                        // never carries over to the next opening.
                        if (!mSelectedTypeList.isEmpty()) {
                            mSelectedTypeList.clear();
                        }
                        mSelectedTypeList.addAll(mSelectedAlarmType);
                        //加载类型
                        RecyclerView recyclerTypeView = (RecyclerView) inflate.findViewById(R.id.rv_type_list);
                        int itemDecorationHeight = Utils.dp2px(mActivity, 50);
                        ViewGroup.LayoutParams layoutParams = recyclerTypeView.getLayoutParams();
                        layoutParams = recyclerTypeView.getLayoutParams();
                        // Height is one 50dp row per three supported types, rounded up to match
                        // the three-column grid below; 7 types give 2 + 1 = 3 rows, or 150dp, and
                        // no types give zero height.
                        layoutParams.height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemDecorationHeight;
                        recyclerTypeView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                        mAlarmTypeAdapter = new AlarmTypeAdapter();
                        recyclerTypeView.setAdapter(mAlarmTypeAdapter);

                        //显示选择
                        mTimeDialog.show();
                    }
                }
                break;

            case R.id.iv_edit:
            case R.id.iv_edit_landscape:
                exitEdit();
                break;
            case R.id.tv_sell:
            case R.id.tv_sell_1:
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
        }
    }

    /**
     * Leaves edit mode on both orientations, scrolls both lists back to the selected clip, and
     * lets both timelines follow playback again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mCameraEventSelected != null) {
            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }


}
