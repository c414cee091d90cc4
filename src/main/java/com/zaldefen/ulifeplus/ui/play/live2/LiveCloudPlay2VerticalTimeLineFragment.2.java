package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.SoundPool;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_download)
    TextView mTvPlayDownload;
    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    @BindView(R.id.tv_no_cloud)
    TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
    TextView mTvNoCloudNotice;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.tv_title)
    TextView mTextTitle;                    //显示标题
    @BindView(R.id.view_double_change)
    View mChangeView;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;


    String mDeviceId;
    Device mDevice;
    private SoundPool mSoundPool;
    private int soundCamShot;

    GLDoubleFrameSurface mGlSurface;
    GLDoubleFrameSurface mGlSurface_0;
    GlRenderer mGlRenderer;
    GlRenderer mGlRenderer0;
    HandlerThread mDownloadHandlerThread;
    CloudDownloadHandler mDownloadHandler;
    String mPlayFileCacheDir;
    GAudioTrack mAudioTrack;
    GAudioTrack mAudioTrack0;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    RecyclerView.OnScrollListener onScrollListener;
    OnTimeIndicateListener onTimeIndicateListener;
    List<CameraEvent> mCameraEvents;

    boolean isUserPlayer1;
    List<DayTime> mDayTimeList;//视频时间列表
    DayTime mDayTimeSelected;//当前选中时间

    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point point = Utils.getRealSize(mActivity);
        // Keeps the player at a 16:9 ratio of the real screen width, e.g. 1080 px wide gives (int)
        // 607.5 = 607 px tall.
        mRlPlay.getLayoutParams().height = (int) (point.x * 0.5625f);
        // Up to 10 sounds can play at once; stream type 3 is the music stream.
        mSoundPool = new SoundPool(10, 3, 5);
        // The returned ID is kept so the shutter sound can be played later; 0 means loading
        // failed.
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        mDevice = DeviceManager.getInstance().findDeviceById(this.mDeviceId);
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        mTvPlayDelete.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);

        mRlTitle.setVisibility(View.INVISIBLE);
        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.GONE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);

        // mCameraEvents must already be set before this runs, because size() is read directly.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));

        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // The same onScrollListener instance is shared by the portrait and landscape lists, so it
        // must be assigned before this method runs.
        mLrDataList.setOnScrollListener(onScrollListener);

        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        mIvFile.setEnabled(false);

        // Player, audio and download setup happen only for cloud devices, so those fields stay
        // null otherwise.
        if (mDevice.isSuportCloud) {
            // The callback is registered before the cloud calls below, so platform results can
            // reach OnPlatformEvent.
            PlatModule.getModule().addCallback(this);
            initCloudEventAndData();
            init();
            getCloudSetMenuInfo();
        } else {
            mRlNoCloud.setVisibility(View.VISIBLE);
            mTvNoCloud.setText(R.string.device_not_support_cloud);
            mTvNoCloudNotice.setVisibility(View.GONE);
            mTvSell.setVisibility(View.GONE);
            mFlNoSell.setVisibility(View.VISIBLE);
            mTvSell0.setText(R.string.device_not_support);
            mTvSell1.setVisibility(View.GONE);

            mTvPlayTakePhoto.setEnabled(false);
            mTvPlayCut.setEnabled(false);
            mTvPlayDownload.setEnabled(false);
            mTvPlayDelete.setEnabled(false);

            mTvPlayDelete.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);
        }
        // Done last so this view stays above its siblings, including anything added during setup.
        mChangeView.bringToFront();
    }


    private void initCloudEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Player 1 draws on two GL surfaces; the other path draws on the single TextureView.
        if (isUserPlayer1)
        {
            mGlSurface = new GLDoubleFrameSurface(mActivity);
            mGlSurface_0 = new GLDoubleFrameSurface(mActivity);
            // The second surface is marked as a media overlay so it composites above the first
            // one.
            mGlSurface.setZOrderMediaOverlay(false);
            frame.addView(mGlSurface);
            mGlSurface_0.setZOrderMediaOverlay(true);
            frame0.addView(mGlSurface_0);
            mGlSurface.setVisibility(View.VISIBLE);
            mGlSurface_0.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            // The EGL client version has to be set before setRenderer, which GLSurfaceView
            // requires.
            mGlSurface.setEGLContextClientVersion(2);
            mGlSurface_0.setEGLContextClientVersion(2);

            mGlRenderer = new GlRenderer(mGlSurface);
            mGlRenderer0 = new GlRenderer(mGlSurface_0);
            mGlSurface_0.setRenderer(mGlRenderer0);
            mGlSurface.setRenderer(mGlRenderer);
            mGlSurface_0.setEnableZoom(true);
            mGlSurface.setEnableZoom(true);
            // onDown returns true so the detector keeps getting the rest of the gesture and can
            // confirm single taps. Double taps are consumed without action, and flings are passed
            // on.
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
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
            mGlSurface_0.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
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
        } else {
            mGlSurface.setVisibility(View.GONE);
            mGlSurface_0.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            // Without a gesture detector, a plain click stands in for a confirmed single tap.
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
            mGlSurface_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
        }


        // These colours are set on shared enum constants, so they apply to every user of
        // EventType, not just this screen.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(onTimeIndicateListener);
        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        // Playback does not jump to the next recorded span on its own.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        // Each periodic tick refreshes the timeline, but only once a day list and a selected day
        // exist.
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (mDayTimeList == null || mDayTimeSelected == null) {
                    return;
                }
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> " + "index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                doRefresh();
            }
        });

        // The landscape timeline shares the indicate listener but gets no timed refresh of its
        // own.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }


    /**
     * Handles a confirmed tap on the video. In landscape with the timeline shown, the first tap
     * only hides the timeline. Otherwise it toggles the dimming layer. Always reports the tap as
     * consumed.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            return true;
        }
        // The new state is the opposite of the dimming layer's current state; in landscape the
        // title follows it.
        int visibility = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        mVHalfBlack.bringToFront();
        mVHalfBlack.setVisibility(visibility);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(visibility);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title stays hidden whatever the dimming state is.
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Only queryOrder and paymentFree are matched, and only with response code 0.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        switch (platCmd) {
            case queryOrder:
                if (responseCode == 0) {
                    QueryOrderResult order = (QueryOrderResult) result;
                    "1".equals(order.status);
                }
                break;
            case paymentFree:
                if (responseCode == 0) {
                    result.getResponseCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the per-user, per-device cache folder, the audio tracks and the player, then starts
     * the download thread.
     */
    public void init() {
        // UlifeplusApp.app.userInfo must be set here, because userName is read from it.
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

        // Both tracks play 8000 Hz mono 16-bit PCM, which is 8000 × 2 = 16000 bytes per second.
        // There is one track for each player.
        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack0 = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (isUserPlayer1) {
            initPlayerPlay1();
        } else {
            initPlayerPlay2();
        }
        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started. Download work then runs off the UI thread.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }
}
