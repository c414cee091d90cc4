/*
 * Plays back cloud-recorded video for one device on a GL surface, with a horizontal strip of days
 * and a time-scale ruler of camera events underneath. The presenter pushes data into the activity:
 * the day list arrives in setDayTimeListView, each day's events in setEventList, preview pictures
 * in showPreviewImage and playback positions in drivenScrollToTimePosition. The activity turns
 * ruler taps into preview requests and preview taps into playback requests. The shared state is
 * the day list and two day selections (the day shown on the ruler and the day being played), plus
 * autoBackPlayTime and isAutoSelected, which drive a one-time jump to a time passed in the intent.
 * Playback starts in onResume and stops in onStop, and orientation changes switch between the
 * portrait layout and full screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.icare.echo.EchoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudPlayTimeLineActivity extends BaseActivity<CloudPlayTimeLinePresenter> implements CloudPlayTimeLineContract.View {
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.rl_time_select)
    RecyclerView mRlTimeSelect;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.pb_cloud_preview)
    ProgressBar mPbPreview;
    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mIvPreviewPlay;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvPreviewTime;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Opens the page without a target time, so getIntentExtras reads -1 and the day strip opens on
     * its last day.
     */
    public static void startActivity(final Context context, String devId) {
        Intent intent = new Intent(context, CloudPlayTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        context.startActivity(intent);
    }

    /**
     * time is in the same units as DayTime and CameraEvent start and end times (seconds, since the
     * adapter multiplies them by 1000 to format). It picks the day and event to play automatically
     * once the lists arrive.
     */
    public static void startActivity(final Context context, String devId, long time) {
        Intent intent = new Intent(context, CloudPlayTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", time);
        context.startActivity(intent);
    }
    //拍照声音
    private SoundPool mSoundPool;
    private int soundCamShot;
    /**
     * -1 means no automatic jump and any value above 0 triggers one. It is set to 0 when no day
     * contains the time, and back to -1 when the user picks a day.
     */
    private long autoBackPlayTime = -1;
    /**
     * Guards the one-time automatic positioning (auto event or first event) for the current day
     * selection; only a tap on another day clears it.
     */
    private boolean isAutoSelected = false;

    @Override
    protected void getIntentExtras(Intent data) {
        // Defaults to -1 when the activity was started with the device id alone.
        autoBackPlayTime = data.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        verifyStoragePermissions();

        Point point = Utils.getRealSize(this);
        // Gives the player a 16:9 box sized from the real screen width, e.g. 1080 px wide gives
        // (int)(1080 * 0.5625) = 607 px high.
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
        // Allows up to 10 simultaneous streams on the music stream; the load returns the sound id
        // kept in soundCamShot.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);

        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            mTextTitle.setText(device.deviceName + "-" + getString(R.string.cloud_play_title));
        }

        // The GLES 2 context version is chosen before the renderer is attached.
        mGlSurface.setEGLContextClientVersion(2);
        GlRenderer glRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(glRenderer);
        mGlSurface.setEnableZoom(true);
        // initCloudEventAndData, called right after, installs another gesture listener on the same
        // surface that adds the tap handling.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
        initCloudEventAndData();
        //设置监控画面
        mPresenter.init(glRenderer);

        mPresenter.getCloudSetMenuInfo();

    }

    /**
     * Sets up the day strip, tap handling on the video, event colours and the ruler's listeners;
     * it must run before the presenter delivers any day or event list, since those callbacks use
     * mTimeAdapter and the ruler.
     */
    private void initCloudEventAndData() {
        EchoUtil.init(this, null);
        //初始化日期adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRlTimeSelect.setLayoutManager(layoutManager);
        mTimeAdapter = new TimeAdapter();
        mRlTimeSelect.setAdapter(mTimeAdapter);
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Keeps the full-screen button drawn above the GL surface before it is shown.
                mIbtnPlayScreen.bringToFront();
                // A single tap toggles both overlay buttons, so they are always shown or hidden
                // together.
                mIbtnPlayScreen.setVisibility(mIbtnPlayScreen.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mIbtnPlayAudio.setVisibility(mIbtnPlayAudio.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);


                int orientation = CloudPlayTimeLineActivity.this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Reads the audio button's visibility after it was just toggled, so in
                    // landscape the back arrow follows the other overlay controls.
                    mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIvBackHor.setVisibility(View.INVISIBLE);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        // Colours are set on the shared enum constants, so every use of these event types in the
        // process sees them.
        EventType.Normal.setColor(this.getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(this.getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(this.getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(this.getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(this.getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(this.getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
            @Override
            public void onTimeIndicate(boolean isCameraEvent, boolean isSystemCurrentTime, int position,
                                       long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration,
                                       CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {

                dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + isCameraEvent + ",isSystemCurrentTime=" + isSystemCurrentTime
                        + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime
                        + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration
                        + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
                // Only taps that land on the ruler's camera-event track are handled. Driven
                // scrolling stops so the ruler stays on the picked point instead of following
                // playback.
                if (isCameraEvent) {
                    mRecyclerTimeScaleView.stopDrivenScroll();
                    if (normalCameraEvent != null) {
                        // Remembered with mPreviewIndicateTime so that tapping the preview later
                        // can request playback from this exact point.
                        mSelectedCameraEvent = normalCameraEvent;
                        mRlPicture.setVisibility(View.VISIBLE);
                        //正在请求预览图状态
                        mIvPreviewPlay.setVisibility(View.INVISIBLE);
                        mPbPreview.setVisibility(View.VISIBLE);
                        mIvPicture.setImageResource(R.color.color_666666);
                        mPreviewIndicateTime = currentIndicateTime;
                        // currentIndicateTime is in seconds, so it is scaled to milliseconds for
                        // Date.
                        String time = mSimpleDateFormat.format(new Date(currentIndicateTime * 1000));
                        mTvPreviewTime.setText(time);
                        Drawable drawableLeft = getAlarmDrawable(normalCameraEvent.getEventType());
                        mTvPreviewTime.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                        if (mPresenter != null) {

                            // The presenter takes the time as an int; the reply arrives in
                            // showPreviewImage.
                            mPresenter.getPreviewImage(0, (int) currentIndicateTime, normalCameraEvent);
                        }

                    } else {
                        // A tap on a point without a normal event hides the preview and blanks its
                        // picture.
                        mRlPicture.setVisibility(View.INVISIBLE);
                        mIvPicture.setImageResource(R.color.color_666666);
                    }

                    // The edit icon appears in both cases so the user can return to the day that
                    // is playing.
                    mIvEdit.setVisibility(View.VISIBLE);
                }

            }
        });

        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);

            }
        });
        // The ruler does not jump to the next recording by itself. Timed refreshes are enabled,
        // but the callback only logs.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();

    }

    /**
     * Maps an event type to the icon shown beside the preview time. Cry reuses the sound icon, and
     * types without a case (such as Normal and Human) get null, which leaves no icon.
     */
    private Drawable getAlarmDrawable(EventType eventType) {
        int resId = -1;
        switch (eventType) {
            case Motion:
                resId = R.drawable.ic_cloud_alarm_motion;
                break;
            case Sound:
                resId = R.drawable.ic_cloud_alarm_sound;
                break;
            case Cry:
                resId = R.drawable.ic_cloud_alarm_sound;
                break;
            case Temp:
                resId = R.drawable.ic_cloud_alarm_temp;
                break;
        }

        if (resId != -1) {
            return getResources().getDrawable(resId);
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play_timeline;
    }


    @Override
    protected void onDestroy() {
        // Releasing the pool frees the loaded shutter sound, so no further play calls work after
        // this.
        super.onDestroy();
        EchoUtil.destroy(this);
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);//先停止已经播放的声音
            mSoundPool.release(); //释放资源
        }
    }

    /**
     * Ruler time, in seconds, of the point being previewed; it is used when the preview is tapped
     * to start playback.
     */
    long mPreviewIndicateTime;
    /**
     * Time-of-day only, because the day is already shown by the selected item in the day strip.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    public void showPreviewImage(int time, String imgPath) {
        // time is an int number of seconds. Multiplying by 1000L keeps the product in long
        // arithmetic, since e.g. 1,700,000,000 * 1000 would overflow an int.
        String timeString = mSimpleDateFormat.format(new Date((time * 1000L)));
        mTvPreviewTime.setText(timeString);
        // Swaps the loading spinner for the play icon now that the picture has arrived.
        mIvPreviewPlay.setVisibility(View.VISIBLE);
        mPbPreview.setVisibility(View.INVISIBLE);
        //加载大图
        Glide.with(this)
                .load(imgPath)
                .placeholder(R.color.color_666666)
                .override(getResources().getDimensionPixelSize(R.dimen.w_158px), getResources().getDimensionPixelSize(R.dimen.w_128px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
    }

    @Override public void showCameraEventThumbnail(CameraEvent cameraEvent) {

    }

    @Override public void showCameraEventSelectedView(CameraEvent cameraEvent, int lastAccess) {

    }

    /**
     * Last normal event tapped on the ruler, or found by the automatic jump, passed to
     * getPlayFileList.
     */
    CameraEvent mSelectedCameraEvent;


    @Override
    protected void onResume() {
        super.onResume();
        // Playback is started on every resume and stopped on every stop, so it follows the page's
        // visibility.
        mPresenter.startPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopPlay();
    }

    @Override
    public void onNetConnectChanged(int netType) {

    }

    /**
     * One handler for all player and preview buttons, dispatched by view id.
     */
    @OnClick({R.id.ibtn_play_screen, R.id.ibtn_play_audio, R.id.iv_edit, R.id.iv_back_hor, R.id.iv_play_take_photo, R.id.iv_play_cut, R.id.rl_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_play_screen:
                // Requests the opposite orientation; the layout switch itself happens in
                // onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.ibtn_play_audio:
                // The presenter owns the audio state flag; only the icon is kept in step here.
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.iv_back_hor:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_edit:
                // Closes the preview and returns to the playing day. It reselects that day, which
                // reloads its events, then zooms to one-minute scale at the presenter's current
                // recording time if it is positive, and lets playback drive the ruler again. If
                // nothing has been played yet, it only hides the preview.
                mRlPicture.setVisibility(View.INVISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                if (mPlayDayTime != null) {
                    setDayTime(mDayTimeList.indexOf(mPlayDayTime));
                    if (mPresenter.getCameraEventRecTime() > 0) {
                        mRecyclerTimeScaleView.setTimeScale(TimeScale.OneMinute);
                        mRecyclerTimeScaleView.scrollToTimePosition(mPresenter.getCameraEventRecTime());
                    }
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                }
                break;

            case R.id.iv_play_take_photo:
                // Snapshots are taken only while video is playing, and the shutter sound plays
                // only then.
                if (mPresenter.isPlaying) {
                    mPresenter.takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                }
                break;
            case R.id.iv_play_cut:
                mPresenter.startSaveVideoPage();
                break;
            case R.id.rl_picture:
                // Marks the day shown on the ruler as the playing day so iv_edit can return to it.
                // Playback is requested from the previewed time and event, and the spinner stays
                // until drivenScrollToTimePosition reports a position.
                mPlayDayTime = mSelectedDayTime;
                mRlPicture.setVisibility(View.INVISIBLE);
                mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.OneMinute);
                mRecyclerTimeScaleView.resumeDrivenScroll();
                mPbCloudPlay.setVisibility(View.VISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 返回键：横屏时先切回竖屏，竖屏时正常退出页面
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
     * 屏幕方向变化时切换横竖屏界面
     *
     * @param newConfig 屏幕的参数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * 显示横屏或者竖屏的界面
     *
     * @param isShow true 为竖屏，false 为全屏
     */
    protected void showPortraitOrFullScreenView(boolean isShow) {
        // isShow is true for the portrait layout. The window and navigation-bar changes are
        // applied before the null check, so they take effect even when the views are not bound.
        if (isShow) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            if (mRlPlay == null) {
                return;
            }
            // Restores the 16:9 portrait height computed the same way as in initEventAndData.
            mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlPlay == null) {
                return;
            }
            // In full screen the player fills the parent while the day strip, ruler area and
            // toolbar are removed from layout.
            mRlPlay.getLayoutParams().height = (ViewGroup.LayoutParams.MATCH_PARENT);
            mLlContent.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            // The back arrow matches the audio button, so it appears only if the overlay controls
            // are currently shown.
            mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
        }
    }

    /**
     * position must be a valid index of mDayTimeList; a -1 from indexOf or an empty list would
     * make get throw. The selection is stored before notifyDataSetChanged so the adapter
     * highlights the new day. The event request then leads to a later setEventList callback.
     */
    private void setDayTime(int position) {
        mSelectedDayTime = mDayTimeList.get(position);
        mTimeAdapter.notifyDataSetChanged();
        mRlTimeSelect.smoothScrollToPosition(position);
        mRecyclerTimeScaleView.setTime(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
        mPresenter.getCloudAlarmVideoList(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
    }

    @Override
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        // The adapter reads this list directly, so it must be stored before setDayTime refreshes
        // the strip.
        mDayTimeList = dayTimeList;
        // With a target time, it picks the first day whose range contains it, e.g. days [0, 86399]
        // and [86400, 172799] with time 100000 give position 1.
        if (autoBackPlayTime > 0) {
            int position = -1;
            for (int i = 0; dayTimeList != null && i < dayTimeList.size(); i++) {
                DayTime dayTime = dayTimeList.get(i);
                if (dayTime.getStartTime() <= autoBackPlayTime && dayTime.getEndTime() >= autoBackPlayTime) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                setDayTime(position);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                // Clears the ruler's events so the previous day's marks are not shown before this
                // day's list arrives.
                mRecyclerTimeScaleView.setEventList(new ArrayList<CameraEvent>(), null);
                mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
            } else {
                // Setting it to 0 turns off the automatic event pick in setEventList; the last
                // (latest) day is shown instead with a no-data message.
                autoBackPlayTime = 0;
                setDayTime(mDayTimeList.size() - 1);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
                showToast(getResources().getString(R.string.no_data_));
            }
        } else {
            // Without a target time, it opens on the last day of the list at its start, at
            // two-hour scale.
            setDayTime(dayTimeList.size() - 1);
            mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
            mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
        }
    }

    @Override
    public void setEventList(List<CameraEvent> eventList, int currentTime) {
        mRecyclerTimeScaleView.setEventList(eventList, null);
        // The first event list after an automatic jump looks for the event covering the target
        // time, with 3 seconds of slack before its start. For example, an event from 1000 to 1060
        // matches a time of 998, because 997 <= 998.
        if (autoBackPlayTime > 0 && !isAutoSelected) {
            CameraEvent cameraEvent1 = null;
            for (int i = 0; eventList != null && i < eventList.size(); i++) {
                CameraEvent cameraEvent = eventList.get(i);
                if (cameraEvent.getStartTime() - 3 <= autoBackPlayTime && cameraEvent.getEndTime() >= autoBackPlayTime) {
                    cameraEvent1 = cameraEvent;
                    // Starts playback in the same way as tapping the preview, but aims the ruler
                    // directly at the target time.
                    mPlayDayTime = mSelectedDayTime;
                    mPreviewIndicateTime = autoBackPlayTime;
                    mSelectedCameraEvent = cameraEvent;
                    mRlPicture.setVisibility(View.INVISIBLE);
                    mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                    mRecyclerTimeScaleView.setTimeScale(TimeScale.OneMinute);
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                    mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
                    mPbCloudPlay.setVisibility(View.VISIBLE);
                    mIvEdit.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            if (cameraEvent1 == null) {
                showToast(getResources().getString(R.string.no_data_));
            }
            // Set even when nothing matched, so later event lists neither retry the automatic pick
            // nor call moveToFirst until a day is tapped.
            isAutoSelected = true;
        } else {
            moveToFirst(eventList);
        }
    }

    /**
     * Once per day selection, and only when no automatic jump has run, it parks the ruler at
     * six-minute scale on the end time of the first event in the list. It does not set
     * mSelectedCameraEvent, so the preview still needs a ruler tap. An empty or null list leaves
     * isAutoSelected false, so a later list can still move it.
     */
    public void moveToFirst(List<CameraEvent> eventList) {
        if (!isAutoSelected) {
            if (eventList != null && eventList.size() > 0) {
                CameraEvent cameraEvent = eventList.get(0);
                mPreviewIndicateTime = cameraEvent.getEndTime();
                mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
                mRecyclerTimeScaleView.resumeDrivenScroll();
                mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);
                isAutoSelected = true;
            }
        }
    }


    @Override
    public void noCloudStorageNotice(int msgId) {
        // An unknown device is treated as not owned, so the user only gets the single closing
        // button.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        boolean isOwn;
        if (device != null) {
            isOwn = device.isOwn;
        } else {
            isOwn = false;
        }

        // Owners get a cancel button and an order-now button; other users get one yes button. Both
        // paths finish the activity.
        DialogUtil.createDialog(this,
                -1,
                msgId,
                false,
                isOwn ? R.string.config_cancel : R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                },
                -1,
                null,
                isOwn ? R.string.setting_order_now : -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the cloud purchase page for this device before closing the
                        // playback page.
                        EnableCloudActivityCM.startActivity(CloudPlayTimeLineActivity.this, mPresenter.mDeviceId);
                        finish();
                    }
                });
    }

    @Override
    public void drivenScrollToTimePosition(long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss")
                + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
    }

    /**
     * 9/16, the height-to-width ratio used for the portrait player box.
     */
    protected final float SCREEN_RATIO = 0.5625f;


    TimeAdapter mTimeAdapter;
    List<DayTime> mDayTimeList;

    /**
     * Day whose video is playing; set only when playback is requested, and used by iv_edit to
     * return to it.
     */
    DayTime mPlayDayTime;
    /**
     * Day shown on the ruler and highlighted in the strip; it changes on every setDayTime.
     */
    DayTime mSelectedDayTime;


    /**
     * One item per DayTime, labelled with the day's month and date from its start time. An item
     * counts as selected when its start time equals that of mSelectedDayTime.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_time, viewGroup, false);
            Point point = Utils.getRealSize(CloudPlayTimeLineActivity.this);
            // Each item is 2/11 of the real screen width, so about 5.5 items fit across; e.g. 1080
            // px gives 196 px.
            view.getLayoutParams().width = 2 * point.x / 11;
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH vh, int i) {
            final DayTime dayTime = mDayTimeList.get(i);
            vh.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000)));

            boolean select = mSelectedDayTime != null && mSelectedDayTime.getStartTime() == dayTime.getStartTime();
            vh.tv.setTextColor(select ? getResources().getColor(R.color.textColor) : getResources().getColor(R.color.color_666666));
            vh.iv.setVisibility(select ? View.VISIBLE : View.INVISIBLE);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected day does nothing, which avoids reloading its
                    // events.
                    if (dayTime.getStartTime() == mSelectedDayTime.getStartTime()) {
                        return;
                    }
                    // Picking a day by hand cancels any pending automatic jump and lets
                    // moveToFirst position the new day's events.
                    autoBackPlayTime = -1;
                    isAutoSelected = false;
                    setDayTime(mDayTimeList.indexOf(dayTime));
                    mIvEdit.setVisibility(View.VISIBLE);
                    mRlPicture.setVisibility(View.INVISIBLE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDayTimeList == null ? 0 : mDayTimeList.size();
        }

        /**
         * Caches the date label and the selection indicator of one day item.
         */
        class VH extends RecyclerView.ViewHolder {

            TextView tv;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);

            }
        }

    }

}
