/*
 * Plays a device's cloud recordings and lets the user browse them by day on a scrolling timeline
 * and in a thumbnail list. The presenter delivers the day list through setDayTimeListView and
 * events through setEventList, addEventList and addRefreshEventList. Each incoming event passes
 * the alarm-type filter and lands in mCameraEvents, which feeds the list adapter, the count label
 * and the timeline together. During playback the presenter calls drivenScrollToTimePosition to
 * move the timeline and list with the video. Dragging either view sets an edit mode, marked by
 * mIvEdit being visible, which stops that automatic movement until exitEdit or a new selection
 * resumes it.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.icare.echo.EchoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/** 云播放主页面 */
public class CloudPlayVerticalTimeLineActivity extends BaseActivity<CloudPlayVerticalTimeLinePresenter>
        implements CloudPlayVerticalTimeLineContract.View {

    /**
     * One formatter is shared by every time and date label in this class. Each caller applies its
     * own pattern, so a format call yields whichever pattern was applied last. All inputs are
     * second timestamps multiplied by 1000 to get milliseconds.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * The timeline that holds the selected day's events and the indicator time. Its listeners
     * report user scrolls and fire the timed refresh.
     */
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;

    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;

    @BindView(R.id.v_half_black)
    View mVHalfBlack;

    @BindView(R.id.rl_title)
    View mRlTitle;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.iv_back)
    ImageView mIvBackHor;

    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;

    @BindView(R.id.iv_file)
    ImageView mIvFile;

    @BindView(R.id.tv_total)
    TextView mTvTotal;

    /**
     * Shown while waiting for playback and hidden by the first drivenScrollToTimePosition call.
     */
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    /**
     * The calendar and alarm-type filter dialog, built anew on each iv_filter click and read by
     * the listeners inside it.
     */
    Dialog mTimeDialog;

    /**
     * These four list objects are replaced each time iv_file switches between timeline and grid
     * mode, so they always refer to the current layout and adapter.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    TextView mTvDateTimeSelect;
    DataListAdapter mDataListAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    /**
     * The event the user last chose to play from the list. drivenScrollToTimePosition and exitEdit
     * use it to keep the list on that entry, and confirming the filter clears it.
     */
    CameraEvent mPlayCameraEvent;
    DayTime mPlayDayTime;
    CameraEvent mSelectedCameraEvent;
    PopupWindow popupWindow;
    long cStartTime;
    long cEndTime;

    /**
     * Plays the shutter sound after a snapshot and is released in onDestroy.
     */
    private SoundPool mSoundPool;
    /** 系统拍照声音 */
    private int soundCamShot;
    /**
     * The calendar adapter of the currently open filter dialog. setSelectMonthTime fills it.
     */
    TimeAdapter mTimeAdapter;

    /**
     * Leaves autoBackPlayTime at -1, so setDayTimeListView opens the newest day in the list.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CloudPlayVerticalTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * The time must be in seconds, the unit of the DayTime bounds it is compared against in
     * setDayTimeListView.
     */
    public static void startActivity(Context context, String deviceId, long time) {
        Intent intent = new Intent(context, CloudPlayVerticalTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", time);
        context.startActivity(intent);
    }

    /**
     * Portrait player height is the real screen width times this 9:16 ratio. A width of 1080 gives
     * 607.5, which the int cast truncates to 607.
     */
    protected final float SCREEN_RATIO = 0.5625f;

    /**
     * Keeps the screen on for the whole life of this window, because playback has no touch input
     * to keep it awake.
     */
    @Override
    protected int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_cloud_play_vertical_timeline;
    }

    /**
     * A second timestamp to seek to once the day list arrives. A value of -1 means none, and it is
     * reset to 0 when no day contains it.
     */
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Defaults to -1 when the extra is missing, which setDayTimeListView treats as no seek
        // because only values above 0 count.
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        verifyStoragePermissions();

        // Fixes the player to the 9:16 portrait height before the first layout, the same value
        // showPortraitOrFullScreenView sets again after rotation.
        Point size = Utils.getRealSize(this);
        int videoHeight = (int) (size.x * SCREEN_RATIO);
        mRlPlay.getLayoutParams().height = videoHeight;
        Utils.full(this, true);
        // Allows up to 10 concurrent streams. The sound id returned by load is what play takes
        // when a snapshot is taken.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);

        if (device != null) {
            mTextTitle.setText(device.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        // Only the device's owner sees the delete action, so the tv_play_delete click case can be
        // reached only by owners.
        mTvPlayDelete.setVisibility(device != null && device.isOwn ? View.VISIBLE : View.GONE);

        // The surface needs an OpenGL ES 2 context and a renderer before the presenter is handed
        // that renderer at the end of this method.
        mGlSurface.setEGLContextClientVersion(2);
        GlRenderer renderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(renderer);
        mGlSurface.setEnableZoom(true);
        // The listener set here is replaced by the one installed in initCloudEventAndData, which
        // runs later in this method.
        mGlSurface.setOnGestureListener(
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });

        // The list is still empty at this point, so the count starts at 0 until the presenter
        // delivers events.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mLrLinearLayoutManager = new LinearLayoutManager(this);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);

        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // Starting to drag the list shows mIvEdit, which enters edit mode. While it is visible,
        // drivenScrollToTimePosition stops moving the list, so the user's scroll is kept.
        mLrDataList.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        dbg.D("onScrollStateChanged", "newState=" + newState);
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            mIvEdit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
                    }
                });
        // The grid/timeline switch stays disabled until setEventList has delivered the first event
        // set.
        mIvFile.setEnabled(false);
        // Timeline listeners and event colors must be in place before presenter.init, because the
        // presenter may start delivering days and events from then on.
        initCloudEventAndData();
        mPresenter.init(renderer);
        mPresenter.getCloudSetMenuInfo();
    }

    /**
     * Sets up the second stage of the screen: the overlay tap toggle, the event colors, the
     * timeline listeners and a timed refresh that asks the presenter for new events.
     */
    private void initCloudEventAndData() {
        EchoUtil.init(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A single tap toggles the control overlay. All four views take the opposite of the
        // fullscreen button's current visibility, so they show and hide together.
        mGlSurface.setOnGestureListener(
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        int visible = View.VISIBLE;
                        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE) {
                            visible = View.INVISIBLE;
                        }
                        // Raises the button above its siblings so it is not drawn under the video
                        // surface.
                        mIbtnPlayScreen.bringToFront();
                        mIbtnPlayScreen.setVisibility(visible);
                        mVHalfBlack.setVisibility(visible);
                        mIbtnPlayAudio.setVisibility(visible);
                        mRlTitle.setVisibility(visible);
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });
        // These colors are set on shared enum constants, so they apply to every user of EventType,
        // not just this screen.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        // Fires whenever the timeline's indicator moves. A user scroll enters edit mode and snaps
        // to the start of the event under the indicator. Both kinds of move then align the list
        // with that event.
        mRecyclerTimeScaleView.setOnTimeIndicateListener(
                new OnTimeIndicateListener() {
                    @Override
                    public void onTimeIndicate(
                            boolean fromUser,
                            boolean isSystemCurrentTime,
                            int position,
                            long currentIndicateTime,
                            long scaleStartTime,
                            long longScaleTimeDuration,
                            CameraEvent normalCameraEvent,
                            CameraEvent alarmCameraEvent) {
                        dbg.D(
                                "CloudPlayTimeLineActivity",
                                "onTimeIndicate >> fromUser="
                                        + fromUser
                                        + ",isSystemCurrentTime="
                                        + isSystemCurrentTime
                                        + ",position="
                                        + position
                                        + ",currentIndicateTime="
                                        + currentIndicateTime
                                        + ","
                                        + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000))
                                        + ",scaleStartTime="
                                        + scaleStartTime
                                        + ",longScaleTimeDuration="
                                        + longScaleTimeDuration
                                        + ",normalCameraEvent="
                                        + normalCameraEvent
                                        + ",alarmCameraEvent="
                                        + alarmCameraEvent);

                        // setDayTime may have left the shared formatter on the date pattern, so
                        // the time pattern is restored first.
                        mSimpleDateFormat.applyPattern("HH:mm:ss");
                        if (fromUser) {
                            // Stops playback from dragging the timeline back while the user is
                            // browsing. exitEdit, moveToFirst, a list tap or confirming the filter
                            // resumes it.
                            mRecyclerTimeScaleView.stopDrivenScroll();
                            mIvEdit.setVisibility(View.VISIBLE);
                            // Snaps to the event start so the indicator never rests in the middle
                            // of a recording after a user scroll.
                            if (normalCameraEvent != null) {
                                mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                                mTvIndicateTime.setText(
                                        mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
                            } else {
                                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                            }
                        } else {
                            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                        }
                        // List positions are one above mCameraEvents indexes. If the event is not
                        // in the filtered list, indexOf gives -1 and the list scrolls to position
                        // 0.
                        if (normalCameraEvent != null) {
                            int indexOf = mCameraEvents.indexOf(normalCameraEvent);
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        }
                    }
                });

        mRecyclerTimeScaleView.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
                    }
                });
        // 自动滑动到下一个时间点
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);

        // Sets the interval for onTimedRefresh, which asks the presenter to fetch newer events for
        // the selected day.
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(
                new OnTimedRefreshListener() {
                    @Override
                    public void onTimedRefresh() {
                        dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                        // Does nothing until setDayTimeListView and setDayTime have run, so no
                        // refresh is requested before a day is selected.
                        if (mPresenter != null && mDayTimeList != null && mDayTimeSelected != null) {
                            dbg.D(
                                    "CloudPlayTimeLineActivity",
                                    "onTimedRefresh >> index="
                                            + mDayTimeList.indexOf(mDayTimeSelected)
                                            + ",size="
                                            + mDayTimeList.size()
                                            + ",day="
                                            + mDayTimeSelected.getFormatTime());
                            mPresenter.doRefresh();
                        }
                    }
                });

        mRecyclerTimeScaleView.startTimedRefresh();
    }

    /**
     * Releases the echo helper initialised in initCloudEventAndData and frees the sound pool
     * loaded in initEventAndData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EchoUtil.destroy(this);
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
    }

    @Override
    public void showPreviewImage(int time, String picPath) {
        mSimpleDateFormat.format(new Date(time * 1000L));
    }

    /**
     * Playback restarts on every resume and stops in onStop. The navigation bar is hidden after
     * 800 ms, skipped if the activity is already finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.startPlay();
        mHandler.postDelayed(() -> {
            if (!isFinishing()) {
                Utils.showNavigationBar(this, false);
            }
        }, 800L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopPlay();
    }

    /**
     * ButterKnife routes every listed view's click here. Space checks run before each action that
     * writes a file.
     */
    @OnClick({
            R.id.ibtn_play_screen,
            R.id.ibtn_play_audio,
            R.id.tv_play_take_photo,
            R.id.iv_back,
            R.id.iv_filter,
            R.id.tv_time,
            R.id.tv_play_download,
            R.id.tv_play_delete,
            R.id.iv_edit,
            R.id.tv_play_cut,
            R.id.iv_file
    })
    public void onClick(View v) {
        switch (v.getId()) {
            // The presenter's handleOpenAudio flag holds the audio state, and the icon is switched
            // to match it after each toggle.
            case R.id.ibtn_play_audio:
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.tv_play_download:

                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(this, this.getString(R.string.space_full), 0);
                    return;
                }
                mPresenter.download();
                break;
            case R.id.tv_play_delete:
                mPresenter.delete();
                break;
            // Rotation is only requested here. onConfigurationChanged then resizes the player and
            // hides or shows the content.
            case R.id.ibtn_play_screen:
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // A snapshot requires active playback and free space. Taps less than 100 ms apart show
            // a warning and restart the interval, so a burst of taps stays blocked until the user
            // pauses.
            case R.id.tv_play_take_photo:
                // 判断播放状态
                if (mPresenter.isPlaying) {

                    if (!FileUtils.checkFreeSpace()) {
                        ToastUtil.showToast(this, this.getString(R.string.space_full), 0);
                        return;
                    }

                    // 判断拍照间隔时间
                    if (System.currentTimeMillis() - captureTime < 100L) {
                        ToastUtil.showToast(this, R.string.more_do, 0);
                        captureTime = System.currentTimeMillis();
                        return;
                    }

                    mPresenter.takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    captureTime = System.currentTimeMillis();
                }

                break;
            // Passes the Normal event under the timeline's centre line to the presenter's save
            // page.
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(this, this.getString(R.string.space_full), 0);
                    return;
                }
                long curTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent curCameraEvent =
                        mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, curTime);
                mPresenter.startSaveVideoPage(curCameraEvent);
                break;
            // In landscape this button returns to portrait instead of closing, the same as
            // onBackPressed. In portrait it finishes.
            case R.id.iv_back:
                int orientation1 = getResources().getConfiguration().orientation;
                if (orientation1 == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation1 == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    finish();
                }
                break;
            case R.id.tv_time:
                break;
            // Leaves edit mode: hides the marker, returns the list to the playing entry and lets
            // playback drive the timeline again.
            case R.id.iv_edit: // 退出编辑模式
                exitEdit();
                break;
            // Toggles between timeline mode (timeline visible, single-column list) and grid mode
            // (timeline hidden, 3-column grid). isShowTimeLine is flipped before a new adapter is
            // created, because onCreateViewHolder picks the item layout from that flag.
            case R.id.iv_file:
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                if (isShowTimeLine) {
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;
                    // GridLayoutManager extends LinearLayoutManager, so it fits the same field and
                    // still supports scrollToPositionWithOffset.
                    mLrLinearLayoutManager = new GridLayoutManager(this, 3);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);

                    // Restores the position of the presenter's selected event in the rebuilt list,
                    // skipped when it is not in the filtered list.
                    if (mPresenter.mCameraEventSelected != null) {
                        int indexOf = mCameraEvents.indexOf(mPresenter.mCameraEventSelected);
                        if (indexOf >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        }
                    }
                } else {
                    // Runs when returning from grid mode. The timeline and indicator are animated
                    // back in before the list goes back to one column.
                    YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);
                    mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
                    mTvIndicateTime.setVisibility(View.VISIBLE);
                    isShowTimeLine = !isShowTimeLine;
                    mLrLinearLayoutManager = new LinearLayoutManager(this);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);

                    if (mPresenter.mCameraEventSelected != null) {
                        int indexOf = mCameraEvents.indexOf(mPresenter.mCameraEventSelected);
                        if (indexOf >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        }
                    }
                }

                break;
            // Opens the filter dialog only after a day is selected, because the calendar starts on
            // that day's month, and never twice at once.
            case R.id.iv_filter:
                if (mDayTimeSelected == null) {
                    return;
                }
                if (isTimeDialogShow) {
                    return;
                }
                isTimeDialogShow = true;
                mTimeDialog = new Dialog(this, R.style.DialogTheme);
                View main = View.inflate(this, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(main); // 设置视图
                Window dialogWindow = mTimeDialog.getWindow(); // 获得dialog的window窗口
                dialogWindow.setGravity(Gravity.BOTTOM); // 设置window的对齐方式
                dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar); // 设置window的动画
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // Starts the calendar on the selected day's month. Calendar months are 0-based, so
                // 1 is added to get the range 1 to 12 that setSelectMonthTime expects.
                Calendar c = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    c.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000);
                }
                mSelectYear = c.get(Calendar.YEAR);
                mSelectMonth = c.get(Calendar.MONTH) + 1;

                // Seven columns lay the month out as weekly rows.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
                mTvDateTimeSelect = (TextView) main.findViewById(R.id.tv_data_time_select);
                RecyclerView recyclerView = (RecyclerView) main.findViewById(R.id.rv_time_list);
                recyclerView.setLayoutManager(layoutManager);
                mTimeAdapter = new TimeAdapter(this);
                recyclerView.setAdapter(mTimeAdapter);

                setSelectMonthTime(mSelectYear, mSelectMonth);

                main.findViewById(R.id.iv_data_pre_select)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stepping back from month 1 wraps to month 12 of the
                                        // previous year.
                                        if (mSelectMonth - 1 < 1) {
                                            mSelectMonth = 12;
                                            mSelectYear--;
                                        } else {
                                            mSelectMonth--;
                                        }
                                        setSelectMonthTime(mSelectYear, mSelectMonth);
                                    }
                                });
                main.findViewById(R.id.iv_data_next_select)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stepping forward from month 12 wraps to month 1 of the
                                        // next year.
                                        if (mSelectMonth + 1 > 12) {
                                            mSelectMonth = 1;
                                            mSelectYear++;
                                        } else {
                                            mSelectMonth++;
                                        }
                                        setSelectMonthTime(mSelectYear, mSelectMonth);
                                    }
                                });
                main.findViewById(R.id.tv_cancel)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mTimeDialog.dismiss();
                                    }
                                });

                // Confirms the dialog. The draft type selection becomes the presenter's filter,
                // the list and count are cleared, and setDayTime reloads the tapped day, or the
                // current day if none was tapped, so events arrive again through setEventList
                // under the new filter.
                main.findViewById(R.id.tv_sure)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mTimeDialog.dismiss();
                                        mPresenter.mSelectedAlarmType.clear();
                                        mPresenter.mSelectedAlarmType.addAll(mSelectedTypeList);
                                        mCameraEvents.clear();
                                        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
                                        mDataListAdapter.notifyDataSetChanged();
                                        mPlayCameraEvent = null;
                                        mIvEdit.setVisibility(View.INVISIBLE);

                                        mRecyclerTimeScaleView.resumeDrivenScroll();
                                        if (selectDateBean != null) {
                                            setDayTime(selectDateBean.getDayTime());
                                        } else {
                                            setDayTime(mDayTimeSelected);
                                        }
                                    }
                                });

                // Clears the tapped day and re-enables opening on every close, whether by cancel,
                // confirm or a tap outside.
                mTimeDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                selectDateBean = null;
                                isTimeDialogShow = false;
                            }
                        });

                // The dialog edits a copy of the presenter's filter, so cancelling leaves the
                // active filter unchanged.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mPresenter.mSelectedAlarmType);
                // Rebuilds the offered alarm types from the device's capabilities on each opening.
                // AlarmTypeAdapter turns each number into its label.
                DevCap devCap = mPresenter.mDevice.getDevCap();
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

                if (mPresenter.mDevice.deviceType == 6) {
                    mSupportTypeList.add(12);
                    mSupportTypeList.add(13);
                    mSupportTypeList.add(20);
                }

                if (mPresenter.mDevice.deviceType == 9) {
                    mSupportTypeList.add(20);
                }

                if (devCap.hasTemp) {
                    mSupportTypeList.add(7);
                }
                if (devCap.isSupportCryAlarm) {
                    mSupportTypeList.add(65);
                }
                RecyclerView rvTypeList = (RecyclerView) main.findViewById(R.id.rv_type_list);
                int itemHeight = Utils.dp2px(this, 50);
                // Sizes the type grid to whole rows of 3 at 50 dp each. For 7 types, 7/3 = 2 plus
                // 1 for the remainder gives 3 rows.
                final ViewGroup.LayoutParams layoutParams = rvTypeList.getLayoutParams();
                // 3 列
                layoutParams.height = ((mSupportTypeList.size() / 3) + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemHeight;
                rvTypeList.setLayoutManager(new GridLayoutManager(this, 3));
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                rvTypeList.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
        }
    }

    /**
     * Besides hiding the edit marker, this scrolls the list back to the playing event, which must
     * still be in mCameraEvents, and resumes playback-driven scrolling.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            int indexOf = mCameraEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
    }

    /**
     * Fills the calendar for one month. It highlights the selected day, gives each date the
     * DayTime from mDayTimeList when one matches, or a computed midnight-to-midnight DayTime
     * otherwise, and marks the dates that have recordings.
     */
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> calendar = DateUtils.getCalendar(year, month);

        for (int i = 0; i < calendar.size(); i++) {
            DateUtils.DateBean dateBean = calendar.get(i);
            String dateString = dateBean.getDateString();
            // Only the date equal to the selected day is highlighted and marked at this stage. The
            // loop below may change the mark.
            if (mDayTimeSelected != null) {
                boolean eq = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(eq);
                dateBean.setSign(eq);
            }
            // CalendarAdjust returns milliseconds, so both bounds are divided by 1000 to match the
            // second-based DayTime values used elsewhere.
            long l = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(l);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(l);
            dateBean.setDayTime(new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dateString));

            // Every list entry that does not match clears the mark, and a match sets it and stops
            // the loop. So with a non-empty list, a date ends up marked only if it has a recording
            // day.
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                if (!TextUtils.equals(dateBean.getDateString(), dayTime.getFormatTime())) {
                    dateBean.setSign(false);
                    continue;
                }
                dateBean.setDayTime(dayTime);
                dateBean.setSign(true);
                break;
            }
        }
        mTimeAdapter.setDates(calendar);
        mTimeAdapter.notifyDataSetChanged();
        // Pads single-digit months, so month 3 shows as year-03, matching the yyyy-MM text a
        // tapped date shows.
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : ("0" + month)));
    }

    /**
     * Back in landscape returns to portrait and keeps the activity open.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Orientation changes are handled in place by resizing the player and switching the content's
     * visibility.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Portrait restores the 9:16 player height and shows the content below it. Landscape lets the
     * player fill its parent and hides the content. Both show the overlay controls again.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Point size = Utils.getRealSize(this);

            RelativeLayout relativeLayout = mRlPlay;
            if (relativeLayout == null) return;
            int videoHeight = (int) (size.x * SCREEN_RATIO);
            relativeLayout.getLayoutParams().height = videoHeight;
            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
        } else {

            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            RelativeLayout relativeLayout = mRlPlay;
            if (relativeLayout == null) return;
            // MATCH_PARENT lets the player take the whole screen height while mLlContent is gone.
            relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selected day and all days offered by the presenter. onTimedRefresh and the filter dialog
     * stay inactive while either is null.
     */
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;

    /**
     * Requires a non-null day. It sets the timeline range, asks the presenter for that day's
     * events, then shows the day's date in mTvTime.
     */
    private void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mPresenter.selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        // The formatter is shared, and each caller applies the pattern it needs. After this line
        // it stays on the date pattern until something applies "HH:mm:ss" again. onTimeIndicate
        // applies "HH:mm:ss" before formatting.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
    }

    /**
     * Picks the starting day. With a pending autoBackPlayTime, it uses the day whose bounds
     * contain that time. If none matches, or no time is pending, it uses the last entry. The list
     * must not be empty, because the last entry is read directly.
     */
    @Override
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;

        if (autoBackPlayTime > 0) {
            int index = -1;
            for (int i = 0; dayTimeList != null && i < dayTimeList.size(); i++) {
                DayTime dayTime = dayTimeList.get(i);
                if (dayTime.getStartTime() <= autoBackPlayTime && dayTime.getEndTime() >= autoBackPlayTime) {
                    index = i;
                    break;
                }
            }
            // No day contains the requested time, so the pending time is dropped, the last day is
            // shown from its start and the user is told there is no data.
            if (index == -1) {
                autoBackPlayTime = 0;
                setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
                String string = getResources().getString(R.string.no_data_);
                showToast(string);
            } else {
                setDayTime(mDayTimeList.get(index));
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                // Empties the timeline before seeking, so the requested moment is shown before the
                // day's events arrive.
                mRecyclerTimeScaleView.setEventList(new ArrayList<>(), null);
                mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
            }
        } else {
            setDayTime(dayTimeList.get(dayTimeList.size() - 1));
            mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
            mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
        }
    }

    /**
     * The filtered events shown by the list, counted in mTvTotal and searched for list positions.
     * Only events that pass isSelectedType are stored.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();

    /**
     * Appends a further batch of the day's events after filtering. The first non-empty batch also
     * moves the view to the first event.
     */
    @Override
    public void addEventList(List<CameraEvent> cameraEvents) {
        List<CameraEvent> tmp = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEvents) {
            if (isSelectedType(cameraEvent)) tmp.add(cameraEvent);
        }

        this.mCameraEvents.addAll(tmp);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(tmp, null);
        mDataListAdapter.notifyDataSetChanged();

        // isMove stays false while all batches are empty, so the first batch that produces events
        // still gets moveToFirst.
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(this.mCameraEvents);
        }
    }

    /**
     * Adds newer events from a timed refresh at the top of the list. Only the inserted range is
     * notified, so the rest of the list keeps its views.
     */
    @Override
    public void addRefreshEventList(List<CameraEvent> cameraEvents) {
        List<CameraEvent> tmp = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEvents) {
            if (isSelectedType(cameraEvent)) tmp.add(cameraEvent);
        }

        this.mCameraEvents.addAll(0, tmp);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(tmp, null);
        mDataListAdapter.notifyItemRangeInserted(0, tmp.size());
    }

    /**
     * An empty filter admits every event. Otherwise the event's type number must be one of the
     * selected types.
     */
    boolean isSelectedType(CameraEvent cameraEvents) {
        return mPresenter.mSelectedAlarmType.isEmpty() || mPresenter.mSelectedAlarmType.contains(
                cameraEvents.getEventTypeNum());
    }

    /**
     * Becomes true once mCameraEvents holds at least one event. It stops addEventList from moving
     * to the first event again.
     */
    boolean isMove;

    /**
     * Replaces the whole event set for a newly loaded day. It enables the grid switch, applies the
     * filter and moves to the first event. List position 1 is the first data row.
     */
    @Override
    public void setEventList(List<CameraEvent> cameraEvents, int timeScale) {
        mIvFile.setEnabled(true);
        mCameraEvents.clear();
        List<CameraEvent> tmp = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEvents) {
            if (isSelectedType(cameraEvent)) {
                tmp.add(cameraEvent);
            }
        }
        this.mCameraEvents.addAll(tmp);

        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(tmp, null);
        mDataListAdapter.notifyDataSetChanged();

        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }

    /**
     * The start time of the first event, in seconds, where moveToFirst last placed the timeline.
     */
    long mPreviewIndicateTime;

    /**
     * Zooms the timeline to the six-minute scale on the first event's start and lets playback
     * drive it again. Does nothing on a null or empty list.
     */
    public void moveToFirst(List<CameraEvent> cameraEvents) {
        if (cameraEvents != null && cameraEvents.size() > 0) {
            mPreviewIndicateTime = cameraEvents.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000L)));
        }
    }

    /**
     * Removes the event from both the list and the timeline, so the two keep the same set.
     */
    @Override
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
    }

    /**
     * Marks the presenter's chosen event as played and as the one drivenScrollToTimePosition
     * follows.
     */
    @Override
    public void showCameraEventSelectedView(CameraEvent cameraEvent, int index) {
        mPlayCameraEvent = cameraEvent;
        cameraEvent.setPlayed(true);
        mDataListAdapter.notifyDataSetChanged();
    }

    /**
     * Shown when the device has no cloud storage. Owners get Cancel and Order; others get only
     * Yes. Every button closes this screen, and ordering opens EnableCloudActivityCM first.
     */
    @Override
    public void noCloudStorageNotice(int msgId) {
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        boolean enableOrder = device != null && device.isOwn;
        DialogUtil.createDialog(
                this,
                -1,
                msgId,
                false,
                enableOrder ? R.string.config_cancel : R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                },
                -1,
                null,
                enableOrder ? R.string.setting_order_now : -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EnableCloudActivityCM.startActivity(CloudPlayVerticalTimeLineActivity.this, mPresenter.mDeviceId);
                        finish();
                    }
                });
    }

    /**
     * Called as playback advances, with the play time in seconds. It moves the timeline and,
     * unless in edit mode, keeps the indicator text and the list on the playing event.
     */
    @Override
    public void drivenScrollToTimePosition(long time) {
        dbg.D(
                "CloudPlayTimeLineActivity",
                "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D(
                "CloudPlayTimeLineActivity",
                "drivenScrollToTimePosition >>> time="
                        + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss")
                        + " >>> curTime="
                        + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);

        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);

        if (mPlayCameraEvent != null && mIvEdit.getVisibility() != View.VISIBLE) {
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
            int indexOf = mCameraEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }
    }

    @Override
    public void showCameraEventThumbnail(CameraEvent cameraEvent) {
    }

    @Override
    public void onNetConnectChanged(int state) {
    }

    AlarmTypeAdapter mAlarmTypeAdapter;

    /**
     * Shows one toggle button per type in mSupportTypeList and edits mSelectedTypeList, which only
     * reaches the presenter when the dialog is confirmed.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Numbers without a case below keep whatever text the button already has.
            final Integer type = mSupportTypeList.get(position);

            switch (type) {
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 0:
                    holder.btn.setText(R.string.tf_record);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
            }
            boolean contains = mSelectedTypeList.contains(type);
            holder.btn.setSelected(contains);

            holder.btn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type is an Integer object, so remove(Object) deletes that value. A
                            // plain int would call remove(int) and delete by index instead.
                            if (mSelectedTypeList.contains(type)) {
                                mSelectedTypeList.remove(type);
                            } else {
                                mSelectedTypeList.add(type);
                            }
                            mAlarmTypeAdapter.notifyDataSetChanged();
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {

            Button btn;

            public VH(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
            }
        }
    }

    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectedTypeList = new ArrayList<>();

    /**
     * Binds mCameraEvents to rows or grid cells. Tapping one plays that event.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen once per view holder, which is why iv_file creates a new
            // adapter after flipping isShowTimeLine.
            View view =
                    isShowTimeLine
                            ? LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.data_list_item, parent, false)
                            : LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            final CameraEvent cameraEvent = mCameraEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long duration = cameraEvent.getEndTime() - startTime;
            // Formats the event length as minutes and seconds: 125 seconds gives 2 and 5, shown as
            // 02'05".
            long minute = duration / 60;
            long second = duration % 60;

            String sMinute = String.format("%02d", minute);
            String sSecond = String.format("%02d", second);

            holder.tvDuration.setText(sMinute + "'" + sSecond + "\"");
            // a plain recording (alarm type 0) is no alarm: the push message names would call it motion
            holder.tvAlarmType.setText(cameraEvent.getEventType() == EventType.Normal
                    ? getString(R.string.cloud_play_plain_recording)
                    : ParseUtil.parsePushMessageAlarmType(CloudPlayVerticalTimeLineActivity.this, cameraEvent.getEventTypeNum()));
            // The shared formatter may still be on the date pattern after setDayTime, so the time
            // pattern is reapplied before the start time is shown.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L));
            // The current-play flag drives both the highlight and the pause or play icon of each
            // row.
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(
                    cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            // Expects each event to carry a CloudPlayInfo whose picture URL is the thumbnail.
            CloudPlayInfo obj = (CloudPlayInfo) cameraEvent.getObj();

            // Loads the thumbnail scaled to 400x200, fitted and then rounded. The default image
            // shows while loading and on failure.
            Glide.with(UlifeplusApp.app)
                    .load(obj.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);

            // Playing a tapped event moves the current-play flag from the previous event to this
            // one, asks the presenter to play it, aligns the timeline and indicator, and leaves
            // edit mode.
            holder.llContain.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPlayCameraEvent != null) {
                                mPlayCameraEvent.setCurrentPlay(false);
                            }
                            mPlayCameraEvent = cameraEvent;
                            mPlayCameraEvent.setPlayed(true);
                            mPlayCameraEvent.setCurrentPlay(true);
                            mDataListAdapter.notifyDataSetChanged();
                            mPresenter.playFileList(mPlayCameraEvent);
                            mRecyclerTimeScaleView.scrollToTimePosition(mPlayCameraEvent.getStartTime());
                            mTvIndicateTime.setText(
                                    mSimpleDateFormat.format(
                                            new Date(mPlayCameraEvent.getStartTime() * 1000)));
                            mIvEdit.setVisibility(View.INVISIBLE);

                            mRecyclerTimeScaleView.resumeDrivenScroll();
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when mCameraEvents is null.
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * The date tapped in the open calendar. The confirm button loads its DayTime, and the dialog's
     * dismiss listener clears it.
     */
    DateUtils.DateBean selectDateBean;

    /**
     * Lays out one month's DateBeans. A tap selects a single day and records it in selectDateBean
     * without loading anything until confirmed.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Does not notify. setSelectMonthTime calls notifyDataSetChanged right after.
         */
        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);
            // Beans whose getMonth() is 1 use the normal text color, all others the hint color. A
            // selected bean is then overridden to white on the dot background.
            holder.tv.setTextColor(
                    dateBean.getMonth() == 1
                            ? context.getResources().getColor(R.color.textColor)
                            : context.getResources().getColor(R.color.textHintColor));
            holder.tv.setText(dateBean.getWeek() + "");
            holder.tv.setBackground(
                    dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            // The dot below a date shows whether setSelectMonthTime marked it as having
            // recordings.
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Clears the selection of every bean in the month before selecting this one, so at
            // most one date stays highlighted.
            holder.ll.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (DateUtils.DateBean bean : lists) {
                                bean.setSelected(false);
                            }
                            dateBean.setSelected(true);
                            CloudPlayVerticalTimeLineActivity.this.selectDateBean = dateBean;
                            // Takes the yyyy-MM part of the date string, matching the header
                            // format set by setSelectMonthTime.
                            mTvDateTimeSelect.setText(
                                    dateBean.getDateString().substring(0, 7));
                            notifyDataSetChanged();
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return this.lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View convertView) {
                super(convertView);
                tv = (TextView) convertView.findViewById(R.id.item_number);
                viewHas = convertView.findViewById(R.id.view_has);
                ll = convertView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * Time of the last snapshot attempt in milliseconds, used for the 100 ms tap limit.
     */
    long captureTime = 0L;
    /**
     * Month shown in the calendar, from 1 to 12. The arrow buttons wrap the year across December
     * and January.
     */
    int mSelectYear;
    int mSelectMonth;
    /**
     * True in timeline mode and false in grid mode. DataListAdapter reads it to choose the item
     * layout.
     */
    boolean isShowTimeLine = true;

    /**
     * Blocks a second filter dialog until the dismiss listener resets it.
     */
    boolean isTimeDialogShow;
}
