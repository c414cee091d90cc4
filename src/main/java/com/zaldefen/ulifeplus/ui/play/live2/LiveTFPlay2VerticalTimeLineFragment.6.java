package com.zaldefen.ulifeplus.ui.play.live2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.View;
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
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveDoubleVideoActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    @BindView(R.id.frame0) FrameLayout frame0;
    @BindView(R.id.frame) FrameLayout frame1;

    GosMediaPlayer startMediaPlayer_0, startMediaPlayer_1;


    private int soundCamShot;

    long moveTime;

    // 时光试图控件
    @BindView(R.id.recyclerTimeScaleView) TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.lr_data_list) LRecyclerView mLrDataList;

    CameraEvent mPlayCameraEvent;

    DataListAdapter mDataListAdapter;

    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape) TimeScaleRecyclerView mRtsLandscape;

    // 当前正在播放的视频是否已经剪切了
    boolean isGotoCut;

    long captureTime;
    DateUtils.DateBean selectDateBean;

    @BindView(R.id.ibtn_play_audio) ImageButton mIbtnPlayAudio;

    @BindView(R.id.ibtn_doubble_show) ImageButton mIbtnDoubleShow;

    @BindView(R.id.v_half_black) View mVHalfBlack;

    @BindView(R.id.tv_IndicateTime) TextView mTvIndicateTime;

    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    GLDoubleFrameSurface mGlSurfaceTemp;

    @BindView(R.id.rl_timeline_landscape) View mRlTimelineLandscape;
    @BindView(R.id.rl_title) View mRlTitle;

    // 手动切换的声音开关状态
    boolean isHandleOpenAudio;

    @BindView(R.id.iv_edit) ImageView mIvEdit;

    @BindView(R.id.iv_edit_landscape) ImageView mIvEditLandscape;

    @BindView(R.id.tv_total) TextView mTvTotal;


    LandscapeDataListAdapter mDataListAdapterLandscape;


    List<CameraEvent> mCameraEvents;

    List<CameraEvent> mNormalEvents;

    List<CameraEvent> mAlarmEvents;

    List<CameraEvent> mNormalEventList;
    List<CameraEvent> mAlarmEventList;

    // 是否正在播放
    boolean isStartPlay;

    // 设备的信息(对象)
    Device mDevice;

    private SoundPool mSoundPool;

    int HandleGetRecDay;

    boolean isShowTimeLine;

    boolean isTimeDialogShow;

    TextView mTvDateTimeSelect;
    Dialog mTimeDialog;

    int mSelectYear;

    int mSelectMonth;

    TimeAdapter mTimeAdapter;

    AlarmTypeAdapter mAlarmTypeAdapter;

    List<Integer> mSupportTypeList;
    List<Integer> mSelectAlarmType;
    List<Integer> mSelectTypeList;

    DayTime mDayTimeSelected;
    CameraEvent mDeleteCameraEvent;


    @SuppressWarnings("WeakerAccess")
    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131362501, 2131364586, 2131364291, 2131364285, 2131362510, 2131362516, 2131362763, 2131364402, 2131364286,
            2131364287, 2131362820, 2131362818, 2131362807, 2131362898, 2131362901})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ibtn_doubble_show) {
            // 隐藏或显示小屏幕
            if (frame0.getWidth() > frame1.getWidth()) {
                mGlSurfaceTemp = mGlSurface_1;
            } else {
                mGlSurfaceTemp = mGlSurface_0;
            }

            if (mGlSurfaceTemp.getVisibility() == View.VISIBLE) {
                mGlSurfaceTemp.setVisibility(View.INVISIBLE);
                // A selected button means the small picture is hidden.
                mIbtnDoubleShow.setSelected(true);
            } else {
                mGlSurfaceTemp.setVisibility(View.VISIBLE);
                mIbtnDoubleShow.setSelected(false);
            }
        } else if (i == R.id.ibtn_play) {
            // Play only works once an event is chosen and moveTime is positive. Confirming the
            // filter dialog sets moveTime to -1, which disables play until a new position is
            // chosen.
            if (mPlayCameraEvent != null && moveTime > 0) {
                if (!isStartPlay) {
                    startPlay(moveTime);
                } else {
                    stopPlay();
                }
            }
        } else if (i == R.id.view_double_change) {
            videoPlayChangeLayout();

        } else if (i == R.id.ibtn_play_screen) {
            int ori = getResources().getConfiguration().orientation;

            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (i == R.id.iv_back) {
            int ori = getResources().getConfiguration().orientation;
            // In landscape, back only returns to portrait; the activity is finished only from
            // portrait.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.finish();
            }
        } else if (i == R.id.tv_play_take_photo || i == R.id.ibtn_landscape_screenshot) {
            if (!FileUtils.checkFreeSpace()) {
                ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                return;
            }

            if (isStartPlay) {

                // A tap within 100 ms of captureTime is rejected, and the rejection restarts that
                // 100 ms window.
                if ((System.currentTimeMillis() - captureTime) < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                    return;
                }

                // Both channels are captured, each to its own path (index 0 and 1), and each file
                // is checked and reported separately.
                String fileName_0 = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid, 0);
                String fileName_1 = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid, 1);
                startMediaPlayer_0.capture(fileName_0);
                startMediaPlayer_1.capture(fileName_1);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                File file_0 = new File(fileName_0);
                File file_1 = new File(fileName_1);

                // A missing file right after capture() is reported as a failed save; an existing
                // one is added to the media scan.
                if (file_0.exists()) {
                    FileUtils.scanFile(mActivity, file_0.getAbsolutePath());
                    showToast(getString(R.string.save_pic_path) + file_0.getAbsolutePath());
                } else {
                    showToast(getString(R.string.message_save_failed));
                    if (file_0.exists()) {
                        file_0.delete();
                    }
                }

                if (file_1.exists()) {
                    FileUtils.scanFile(mActivity, file_1.getAbsolutePath());
                    showToast(getString(R.string.save_pic_path) + file_1.getAbsolutePath());
                } else {
                    showToast(getString(R.string.message_save_failed));
                    if (file_1.exists()) {
                        file_1.delete();
                    }
                }
            }

        } else if (i == R.id.ibtn_play_audio) {
            if (isHandleOpenAudio) {
                isHandleOpenAudio = false;
                mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
            } else {
                isHandleOpenAudio = true;
                mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
            }

        } else if (i == R.id.iv_file) {
            // Leave edit mode before switching layouts, so edit state does not carry over to the
            // new adapter.
            if (mIvEdit.getVisibility() == View.VISIBLE) {
                exitEdit();
            }

            // With the timeline hidden, the list becomes a 3-column grid. With it shown, the list
            // is a single column. A fresh adapter is built each time because the layout manager
            // changes.
            if (isShowTimeLine) {
                mRecyclerTimeScaleView.setVisibility(View.GONE);
                mTvIndicateTime.setVisibility(View.GONE);

                isShowTimeLine = !isShowTimeLine;

                mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
                mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                mDataListAdapter = new DataListAdapter();

                mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);

                mLrDataList.setAdapter(mLRecyclerViewAdapter);
                mLrDataList.setPullRefreshEnabled(false);
                mLrDataList.setLoadMoreEnabled(false);

                if (mPlayCameraEvent != null) {
                    // Both orientations scroll to the same adapter position (index + 1), so the
                    // playing event stays in view after the switch.
                    int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                    if (indexOf >= 0) {
                        mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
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

                if (mPlayCameraEvent != null) {
                    int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                    if (indexOf >= 0) {
                        mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                    }
                }
            }
        } else if (i == R.id.iv_edit) {
            exitEdit();
        } else if (i == R.id.tv_play_download) {
            if (mPlayCameraEvent != null) {
                startDownload(mPlayCameraEvent);
            } else {
                showToast(R.string.sure_download_file);
            }
        } else if (i == R.id.tv_play_delete) {
            if (mPlayCameraEvent != null) {
                // The event is captured when the dialog opens, so a confirmed delete removes that
                // range even if mPlayCameraEvent changes while the dialog is up.
                mDeleteCameraEvent = mPlayCameraEvent;

                Utils.showDialog(mActivity, getString(R.string.delete_video), getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoaing();
                        long[] longs = {mDeleteCameraEvent.getStartTime(), mDeleteCameraEvent.getEndTime()};
                        mDevice.getConnection().deleteDeviceRecordFileByTime(0, longs);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                showToast(R.string.sure_delete_file);
            }
        } else if (i == R.id.tv_play_cut) {
            if (!FileUtils.checkFreeSpace()) {
                ToastUtil.showToast(mActivity, getString(R.string.space_full),
                        Toast.LENGTH_SHORT);
                return;
            }

            long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();

            CameraEvent cameraEventByTime;
            List<CameraEvent> eventList;
            // 设备类型6和9从报警事件中查找，其它从普通事件中查找
            if (mDevice.deviceType != 6 && mDevice.deviceType != 9) {
                cameraEventByTime = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                eventList = mNormalEventList;
            } else {
                cameraEventByTime = mRecyclerTimeScaleView.getCameraEventByTime(null, centerLineIndicateTime);
                eventList = mAlarmEventList;
            }

            // A null result means the centre line is not over a recording, so nothing can be cut.
            if (cameraEventByTime != null) {
                int index = eventList.indexOf(cameraEventByTime);
                if (index != -1) {
                    // 视频文件的  开始时间
                    long eventTime = cameraEventByTime.getStartTime();
                    // 视频文件的   结束时间
                    long eventEndTime = cameraEventByTime.getEndTime();
                    // 连续性判断
                    for (int j = index; j < eventList.size(); j++) {
                        CameraEvent e = eventList.get(j);
                        long inteval = eventEndTime - e.getStartTime();
                        if (j == index) {
                            eventEndTime = e.getEndTime();
                        } else if (inteval != 0 && inteval != 1) {
                            break;
                        } else {
                            eventEndTime = e.getEndTime();
                        }
                    }

                    // Set before the cut screen opens, to record that the current video has been
                    // sent to cutting.
                    isGotoCut = true;
                    String picturePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath()
                            + File.separator + (System.currentTimeMillis() + ".jpg");
                    SaveDoubleVideoActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 1, centerLineIndicateTime, eventTime, eventEndTime, null, true, picturePath, true);
                }
            } else {
                showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                // 如果不能被剪切就跳到最后一个事件结束的地方
                refreshEvents((int) (mDevice.deviceType != 6 && mDevice.deviceType != 9
                        ? mRecyclerTimeScaleView.getLastNormalEventEndTime()
                        : mRecyclerTimeScaleView.getLastAlarmEventEndTime()));
            }
        } else if (i == R.id.tv_landscape_timeline) {
            mRlTimelineLandscape.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);

        } else if (i == R.id.iv_filter) {

            // isTimeDialogShow stops a second dialog from opening; it is cleared only in the
            // dismiss listener.
            if (mDayTimeSelected == null || isTimeDialogShow) {
                return;
            }

            isTimeDialogShow = true;

            mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
            View inflate = View.inflate(mActivity, R.layout.layout_time_select, null);
            mTimeDialog.setContentView(inflate);
            Window window = mTimeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall
            // as its content.
            window.setLayout(-1, -2);

            Calendar calendar = Calendar.getInstance();
            if (mDayTimeSelected != null) {
                // The day's start time is in seconds; Calendar needs milliseconds.
                calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000l);
            }
            mSelectYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get a month in the range 1..12.
            mSelectMonth = calendar.get(Calendar.MONTH) + 1;

            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
            mTvDateTimeSelect = (TextView) inflate.findViewById(R.id.tv_data_time_select);
            RecyclerView rvTimeList = (RecyclerView) inflate.findViewById(R.id.rv_time_list);

            rvTimeList.setLayoutManager(layoutManager);

            mTimeAdapter = new TimeAdapter(mActivity);
            rvTimeList.setAdapter(mTimeAdapter);
            setSelectMonthTime(mSelectYear, mSelectMonth);
            inflate.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back from January wraps to December of the previous year.
                    if (mSelectMonth - 1 < 1) {
                        mSelectMonth = 12;
                        mSelectYear--;
                    } else {
                        mSelectMonth--;
                    }

                    setSelectMonthTime(mSelectYear, mSelectMonth);

                }
            });

            inflate.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going forward from December wraps to January of the next year.
                    if (mSelectMonth + 1 > 12) {
                        mSelectMonth = 1;
                        mSelectYear++;
                    } else {
                        mSelectMonth++;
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
                    // Dialog posts its dismiss listener through its handler, so selectDateBean is
                    // still set when it is read below.
                    mTimeDialog.dismiss();

                    // A nonzero HandleGetRecDay blocks a new query. The dialog is closed anyway,
                    // and the edited selection is dropped.
                    if (HandleGetRecDay != 0) {
                        showToast(R.string.is_request);
                        return;
                    }

                    // The confirmed selection is committed only here. Cancel leaves
                    // mSelectAlarmType unchanged.
                    mSelectAlarmType.clear();
                    mSelectAlarmType.addAll(mSelectTypeList);

                    mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

                    // Old events, playback and list rows are cleared before the new day is
                    // requested, so stale items never appear alongside the new results.
                    mCameraEvents.clear();
                    mNormalEvents.clear();
                    mAlarmEvents.clear();

                    stopPlay();
                    moveTime = -1;

                    mDataListAdapter.notifyDataSetChanged();
                    mDataListAdapterLandscape.notifyDataSetChanged();

                    mPlayCameraEvent = null;
                    mIvEdit.setVisibility(View.INVISIBLE);

                    // Both timelines go back to driven scrolling because no event is selected any
                    // more.
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();

                    // A date picked in this dialog takes priority; otherwise the currently
                    // selected day is reloaded with the new type filter.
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
                    // Reset on every close, whether by cancel, confirm or back, so a picked date
                    // never carries over to the next opening.
                    selectDateBean = null;
                    isTimeDialogShow = false;
                }
            });

            // The dialog edits a working copy of the type filter, which starts from the current
            // selection.
            mSelectTypeList.clear();
            mSelectTypeList.addAll(mSelectAlarmType);

            RecyclerView rvTypeList = (RecyclerView) inflate.findViewById(R.id.rv_type_list);
            int height = Utils.dp2px(mActivity, 50f);
            rvTypeList.getLayoutParams();
            // 每行3个类型，按行数计算列表高度
            rvTypeList.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * height;
            rvTypeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
            mAlarmTypeAdapter = new AlarmTypeAdapter();
            rvTypeList.setAdapter(mAlarmTypeAdapter);

            mTimeDialog.show();

        } else if (i == R.id.iv_select_cloud) {
            PlayScreen2Activity activity = (PlayScreen2Activity) mActivity;
            activity.switchFragment(1);
        }
    }


}
