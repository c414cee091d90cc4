/*
 * Abstract camera player view that layers a GL video surface under overlay views managed by a
 * helper, feeds raw device frames into a GosMediaPlayer, and routes the player's decode and record
 * callbacks back out. Frames enter through putFrame, which also records the channel and creates
 * the audio track on first use. The player decodes them and calls decCallBack, which writes PCM to
 * the audio track, pushes YUV frames to the GlRenderer and forwards TF-card playback events
 * through onTFCallbackEvent. Shared flags such as isStartVideo, isPause, isStartAudio and
 * mStartPutFrameFlag gate both the input and the output paths. Gestures and overlay buttons become
 * calls on abstract methods that a subclass implements.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.domain.DevVideoQuality;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.H265RecordUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.icare.echo.EchoUtil;

import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Acts as its own decode and record callback target: initMediaPlayer registers this instance with
 * the player, and release unregisters it before dropping the player.
 */
public abstract class VideoPlay2View extends RelativeLayout implements BlurHandler.BlurController, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    public final static int TRANS_UP    = 0;
    public final static int TRANS_DOWN  = 1;
    public final static int TRANS_LEFT  = 2;
    public final static int TRANS_RIGHT = 3;
    /**
     * Minimum travel in pixels along the dominant axis before a fling is turned into a PTZ
     * direction; shorter flings are consumed without effect.
     */
    private final static int MOVE_DISTANCE_LIMIT = 50; //移动距离限制
    private        String    TAG                 = VideoPlay2View.class.getSimpleName();
    /**
     * Handler passed to the view helper; its messages come back through handleMessage.
     */
    public BlurHandler mHandler = new BlurHandler(this);
    //视频渲染view
    protected GLFrameSurface mGlSurfaceView;
    public GlRenderer mGlRenderer;
    private Context mContext;
    //视频播放通道
    private int streamChannel;
    private int interpolationType;
    private Disposable tempDisposable;
    /**
     * Set through setIsGetTemp.
     */
    private boolean isGetTemp = true;
    /**
     * Written by setOfflineView; while false, double taps are ignored.
     */
    private boolean isOnline = true;
    //手势监听器
    private GestureDetector.SimpleOnGestureListener mGestureListener;
    private int  screenType;
    private int  mViewTag;
    private Device.SubDevice mSubDevice;
    private boolean isUseLocalPsw = false; //是否使用本地缓存密码
    //TF卡回放播放完成标志，用来过滤后续的REC_LOADING事件
    private boolean                       mTFBackPlayFinishFlag = false;
    private boolean                       isVideoOpen;//摄像头是否打开
    /**
     * Starts at -1 so that the first decoded frame always reports a quality, and stopVideo resets
     * it to -1 so the next session reports again.
     */
    private int                           sVideoQuality         = -1;//最近一次视频的分辨率 0:高 1:低
    private List<DevVideoQuality>         videoQualityList;       //视频分辨率列表
    protected VideoPlayView.StreamType streamType = VideoPlayView.StreamType.LiveStream;

    private IpcPlayViewHelper viewHelper;
    /**
     * 是否开始视频播放
     */
    private boolean isStartVideo;
    /**
     * 开启一个视频录制标识
     */
    private boolean isStartRecord      = false;
    public  boolean isSupportRecord    = true;     //录制是否支持
    private boolean isStreamComing     = false;    //标记第一帧来了
    private long    recordTime;
    private String  preRecordPath;
    private GosMediaPlayer mMediaPlayer;

    private boolean isPause;

    private boolean isAudioPause;

    /**
     * 是否开始音频播放
     */
    private boolean isStartAudio;
    public boolean isInitAudioParams = false;
    private GAudioTrack mAudioTrack;

    /**
     * 是否允许输入帧数据
     */
    private boolean            mStartPutFrameFlag     = true;
    private OnPlayEventCallback mOnPlayEventCallback;
    private int                mChannel               = 0;
    /**
     * In the software-recording path, stays false until a frame of an accepted type arrives, so
     * the file begins on such a frame.
     */
    boolean isGetIFrameRecord = false;

    /**
     * Height threshold for checkVideoQualityChanged: 720 or more counts as high quality, anything
     * lower as standard.
     */
    private final int HD = 720;
    private final int SD = 480;

    /**
     * 记录码流类型
     */
    private VideoPlayView.StreamType mStreamType = VideoPlayView.StreamType.LiveStream; // 记录码流类型

    //TF流时间戳
    private long     mTFRecStreamTimeStamp   = -1;
    private boolean  isPlayingCloudVideo     = false;              //是否正在播放云视频
    private boolean  mOpenLiveStream         = true;               //当前是否打开了主码流
    /**
     * Last non-audio decode type seen, kept only so that type changes are logged once rather than
     * on every frame.
     */
    DecType decType;

    /**
     * init must run before initGlView because it creates the gesture listener that initGlView
     * hands to the surface; the player is created last.
     */
    public VideoPlay2View(Context context) {
        super(context);
        init(context);
        initGlView();
        initMediaPlayer();
    }

    /**
     * Same setup order as the single-argument constructor.
     */
    public VideoPlay2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initGlView();
        initMediaPlayer();
    }

    public void setOnPlayEventCallback(OnPlayEventCallback mOnPlayEventCallback) {
        this.mOnPlayEventCallback = mOnPlayEventCallback;
    }

    /**
     * 延时发送取消外观view 消息
     */
    public void handleDeleteDevView(boolean is_force) {
        // Throws if called after deleteDisplay, which sets viewHelper to null.
        viewHelper.handle_toggle_del_dev_view(is_force);
    }

    private void init(Context context) {
        this.mContext = context;
        setBackgroundColor(Color.BLACK);
        // Gesture listener that turns taps and flings on the video surface into calls on the
        // abstract subclass hooks.
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returns true so the gesture is claimed from its first touch.
                return true;
            }

            /**
             * 单击显示外观view
             * @param e
             * @return
             */
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击
                VideoPlay2View.this.onSingleTap(VideoPlay2View.this);
                return true;
            }


            /**
             * 双击切换全屏和4分屏
             */
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles the layout only while the device is marked online, then
                // forces the device overlay away.
                if (isOnline) {
                    VideoPlay2View.this.onDoubleTap(VideoPlay2View.this);
                    viewHelper.handle_froce_del_dev_view(false);
                }
                return true;
            }

            /**
             * 视图拖拽滑动事件处理
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // 如果当前的缩放倍率不为1，说明放大了画面，在放大画面时不处理拖拽事件
                if (mGlRenderer != null && mGlRenderer.getScale() != 1.0f) {
                    // While the picture is zoomed the fling is not consumed and no PTZ command is
                    // sent.
                    return false;
                }

                // X轴的坐标位移大小，向右滑动 distanceX 是正的
                float distanceX = e2.getX() - e1.getX();
                // Y轴的坐标位移大小，向下滑动 distanceY 是正的
                float distanceY = e2.getY() - e1.getY();
                float xDistance = Math.abs(distanceX);
                float yDistance = Math.abs(distanceY);
                // 只有在移动距离达到MOVE_DISTANCE_LIMIT才处理移动事件
                if (xDistance >= yDistance && xDistance >= MOVE_DISTANCE_LIMIT) {
                    if (distanceX > 0) {
                        VideoPlay2View.this.onViewTouchPtz(VideoPlay2View.this, TRANS_RIGHT);
                    } else {
                        VideoPlay2View.this.onViewTouchPtz(VideoPlay2View.this, TRANS_LEFT);
                    }
                } else if (yDistance > xDistance && yDistance >= MOVE_DISTANCE_LIMIT) {
                    if (distanceY > 0) {
                        VideoPlay2View.this.onViewTouchPtz(VideoPlay2View.this, TRANS_DOWN);
                    } else {
                        VideoPlay2View.this.onViewTouchPtz(VideoPlay2View.this, TRANS_UP);
                    }
                }
                return true;
            }
        };

        // Overlay helper whose button actions call back into this view; the overrides below
        // connect those buttons to playback and to the subclass hooks.
        viewHelper = new IpcPlayViewHelper(mContext, this, mHandler) {
            @Override
            public void retry() {
                dbg.D("retry", "--------000 播放和暂停--------");
            }

            @Override
            public void deleteDevice() {
                // Deleting tears down playback first, then shows the empty slot and marks the
                // camera switch open before telling the subclass the slot was removed.
                release();
                handle_connect_empty_view();
                handle_cam_switch_status(true);
                VideoPlay2View.this.deleteDevPlay(VideoPlay2View.this);
            }

            @Override
            public void addDevice() {
                ((Integer) VideoPlay2View.this.getTag()).intValue();
                VideoPlay2View.this.addDevPlay(VideoPlay2View.this);
            }

            @Override
            public void switchScreen() {
                VideoPlay2View.this.onDoubleTap(VideoPlay2View.this);
                viewHelper.handle_froce_del_dev_view(false);
            }

            /**
             * 开启按钮
             */
            @Override
            public void openCameraSwitch() {
                if(mOnPlayEventCallback != null){
                    // Passes a fixed identifier and position to the play-event callback.
                    mOnPlayEventCallback.onCameraSwitch("cap24",1);
                }
            }
        };
    }

    /**
     * 初始化GlView
     */
    public void initGlView() {
        // Guarded so that repeated calls do not stack extra surfaces.
        if (null == mGlSurfaceView) {
            mGlSurfaceView = new GLFrameSurface(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mGlSurfaceView.setLayoutParams(params);
            // Inserted at index 0 so it is drawn beneath every overlay child the helper adds.
            addView(mGlSurfaceView, 0);
            // GLES client version 2 is set before the renderer is attached.
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurfaceView);
            mGlSurfaceView.setRenderer(mGlRenderer);
            mGlSurfaceView.setEnableZoom(true);
            //设置手势事件回调
            mGlSurfaceView.setOnGestureListener(mGestureListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (null != mGlSurfaceView) {
            LayoutParams l = (LayoutParams)mGlSurfaceView.getLayoutParams();
            if (parentWidth > 0) {
                l.width = parentWidth;
            }
            if (parentHeight > 0) {
                l.height = parentHeight;
            }
            mGlSurfaceView.setLayoutParams(l);
        }
    }

    @Override
    public void handleMessage(Message message) {
    }

    public void showKuangViewVisible(int visible) {
        viewHelper.handle_kuang_view(visible);
    }

    public void showKuangFocusView(boolean flag){
        viewHelper.handle_kuang_focuse_view(flag);
    }

    /**
     * Type 2 does not pass its path on. A non-empty path stops frame input and flushes the buffer,
     * while an empty path flushes and then re-enables input. Either way the player receives an
     * empty path. Types 0 and 1 pass the path through unchanged, and any other type returns
     * without calling the player.
     */
    public void setFilePath(String rectPath, final int type) {
        if (mMediaPlayer == null) {
            return;
        }

        dbg.D("player", "type=" + type+" >>> setFilePath >>> filePath="+rectPath);
        switch (type) {
            case 0:
            case 1:
                break;

            case 2:
                if (!TextUtils.isEmpty(rectPath)) {
                    mStartPutFrameFlag = false;
                    //清除缓存
                    clearBuffer();
                } else {
                    clearBuffer();
                    mStartPutFrameFlag = true;
                }
                rectPath = "";
                break;

            default:
                return;
        }

        mMediaPlayer.setFilePath(type, rectPath, 100);
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
        // Screen type 10 shows the fullscreen icon and sets isUseLocalPsw, but only when the
        // helper still exists.
        if (screenType == 10) {
            if(viewHelper != null){
                viewHelper.setFullscreenIv(View.VISIBLE);
                isUseLocalPsw = true;
            }
        }
    }

    public void setVideoOpen(boolean isVideoOpen) {
        this.isVideoOpen = isVideoOpen;
    }

    public String getPreRecordPath() {
        return preRecordPath;
    }

    /**
     * 开始录制
     *
     * @param preRecordPath 录制路径
     */
    public void startRecord(String preRecordPath) {
        viewHelper.handle_record_view(0, true);
        this.preRecordPath = preRecordPath;
        recordTime = 0;
        if (!isStartRecord) {
            //使用真正的H265播放录像
            if (isSupportRecord) {
                mMediaPlayer.startRecord(preRecordPath, 101);
            } else {
                isGetIFrameRecord = false;
                H265RecordUtil.startRecord(preRecordPath);
            }
            isStartRecord = true;
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        viewHelper.handle_record_view(0, false);
        preRecordPath = null;
        recordTime = 0;
        if (isStartRecord) {
            if (isSupportRecord) {
                mMediaPlayer.stopRecord();
            } else {
                H265RecordUtil.stopRecord();
            }

            isStartRecord = false;
        }
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    

    /**
     * 释放所有视频播放资源
     */
    public void release() {
        removeGlView();
        //停止渲染
        if (mGlRenderer != null) {
            mGlRenderer.stopRenderData(true);
        }

        if (mAudioTrack != null) {
            dbg.D("VideoPlay", "release");
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

        isStartVideo = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer = null;
        }

        mGlRenderer = null;
    }
    /**
     * Empty hook that release calls first.
     */
    public void removeGlView(){}

    /**
     * Releases the overlay helper and the GL surface and renderer; unlike release, it does not
     * touch the media player or the audio track.
     */
    public void deleteDisplay() {
        if (null != viewHelper) {
            viewHelper.release();
            viewHelper = null;
        }
        if (null != mGlSurfaceView) {
            //清除手势事件回调
            mGlSurfaceView.setOnGestureListener(null);
            if (mGlRenderer != null) {
                mGlRenderer.stopRenderData(true);
                mGlRenderer.release();
            }
            mGlSurfaceView = null;
            mGlRenderer = null;
        }
    }

    public GlRenderer getGlRenderer() {
        return mGlRenderer;
    }

    
    /**
     * 更新温度UI
     */
    private void updateTemp(GetTempResult result) {
        if (result.getResponseCode() == 0) {
            TempInfo tempInfo = result.getTempInfo();
            viewHelper.handle_update_temp_view((int) tempInfo.currTemp + (0 == tempInfo.tempType ? "℃" : "℉"), Utils.isTempAlarm(tempInfo));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setPlayingCloudVideoStatus(boolean isPlayingCloudVideo) {
        this.isPlayingCloudVideo = isPlayingCloudVideo;
    }

    public long getTFRecStreamTimeStamp() {
        return mTFRecStreamTimeStamp;
    }

    public void setTFRecStreamTimeStamp(long TFRecStreamTimeStamp) {
        this.mTFRecStreamTimeStamp = TFRecStreamTimeStamp;
    }

    public boolean isOpenLiveStream() {
        return mOpenLiveStream;
    }

    public void setOpenLiveStream(boolean openLiveStream) {
        mOpenLiveStream = openLiveStream;
    }

    //屏幕方向改变时刷新ui
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // The network-link icon margin is 30 in portrait and 60 in landscape.
        int topMargin = isPortrait ? 30 : 60;
        viewHelper.setNetLinkIvBottomMargin(topMargin);
    }

    /**
     * 显示播放状态
     */
    public void handleVideoView(int status) {
        if (viewHelper != null) {
            viewHelper.handle_video_view(status);
        }
    }

    /**
     * 设置是否获取温度
     */
    public void setIsGetTemp(boolean isHasErrCode) {
        // The argument is stored directly as isGetTemp.
        isGetTemp = isHasErrCode;
    }


    public void setOfflineView(boolean show) {
        // The argument is stored as isOnline, which gates the double-tap handler.
        isOnline = show;
        if (viewHelper != null) {
            viewHelper.setOfflineView(show);
        }
    }

    public void setFullscreenIvSelected(boolean isSeleted) {
        if (viewHelper != null) {
            viewHelper.setFullscreenIvSelected(isSeleted);
        }
    }

    public void setRecordStatusView(boolean show) {
        if (viewHelper != null) {
            viewHelper.setRecordStatusView(show);
        }
    }

    /**
     * 开始视频播放
     */
    public void startVideoPlay(int index) {
        if (!isStartVideo) {
            mMediaPlayer.getPort();
            if (!EchoUtil.isFullDuplex) {
                mMediaPlayer.setVolume(true, EchoUtil.getVolumeLevel());
            }
            mMediaPlayer.setDecodeType(DecType.YUV420);

            dbg.D("app_cache", "cache_size=" + UlifeplusApp.cacheSize);
            mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
            mMediaPlayer.start(index);
            isStartVideo = true;

            //发起播放开启数据渲染
            mStartPutFrameFlag = true;
            //重置TF回放完成标志位
            mTFBackPlayFinishFlag = false;
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        // Recording and audio are stopped only if a session was running.
        if (isStartVideo) {
            // 记录状态
            isStartVideo = false;
            if (isStartRecord) {
                stopRecord();
            }
            if (isStartAudio) {
                stopAudio();
            }

        }
        // The player is stopped and its port released even when no session was marked started.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
            sVideoQuality = -1;
        }
    }

    /**
     * 结束播放音频
     */
    public void stopAudio() {
        if (isStartAudio) {
            isStartAudio = false;
            //仅通道一处理
            if (mAudioTrack != null && streamChannel == 0) {
                dbg.D("VideoPlay", "stopAudio");
                mAudioTrack.pause();
            }
        }
    }

    /**
     * 输入帧数据
     */
    public void putFrame(int channel, byte[] frame, int len, int streamType) {
        streamChannel = channel;
        // The audio track is created on the first frame after initMediaPlayer, which resets
        // isInitAudioParams.
        if (!isInitAudioParams) {
            initAudioTrack(52);
            isInitAudioParams = true;
        }
        //是否开启播放
        if (isStartVideo && mStartPutFrameFlag) {
            long res = mMediaPlayer.putFrame(frame, frame.length, 1);
            if (dbg.debuggable) {
                // Logs the player's return value only when the little-endian int at offset 4 of
                // the frame is below 50.
                int fps = Packet.byteArrayToInt_Little(frame, 4);
                if (fps < 50) {
                    dbg.D("analysisDataHeader_G_time", "retVal=" + res);
                }
            }
            if (isStartRecord) {
                if (!isSupportRecord) {

                    // Until a frame whose header value at offset 4 is 0x01, 0x04 or 0x08 arrives,
                    // other frames are left out of the file and the method returns early, which
                    // also skips the cache-full check below.
                    if (!isGetIFrameRecord) {
                        int frameType = Packet.byteArrayToInt_Little(frame, 4);
                        switch (frameType) {
                            case 0x01:
                            case 0x04:
                            case 0x08:
                                break;
                            default:
                                return;
                        }
                        isGetIFrameRecord = true;
                    }

                    H265RecordUtil.putFrame(frame, frame.length);
                    // Reports recording progress through recCallBack with a fixed data value of
                    // 10, so recordTime and onRecordCallback update as they do for player
                    // recording.
                    recCallBack(RecEventType.AVRecRetTime, 10, 0);
                }
            }

            //TF卡录像，返回 -20表示缓存已满，无法输入帧数据, 此时需要做等待处理，避免数据丢失
            if (res == -20) {
                onTFCallbackEvent(DecType.TF_CACHE_BUF_FULL, null, null);
            }
        }

    }

    /**
     * 开始播放音频
     */
    public void startAudioPlay() {
        // Only channel 0 starts audio. The flag is set even when no track exists yet, so
        // initAudioTrack starts playback when it creates the track later.
        if (!isStartAudio && streamChannel == 0) {
            if (mAudioTrack != null) {
                dbg.D("VideoPlay", "startAudio");
                mAudioTrack.play();
            }
            isStartAudio = true;

        }
    }

    /**
     * 设置当前需要播放的码流类型
     *
     * @param streamType
     */
    public void setStream2Type(VideoPlayView.StreamType streamType) {
        // Sets the stream type that onTFCallbackEvent checks; the protected streamType field used
        // for the audio track is separate.
        mStreamType = streamType;
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
        // Audio frames are left out so that the log fires only when the video or event type
        // changes.
        if(type != decType && type != DecType.AUDIO){
            decType = type;
            dbg.D("player", "player decCallBack >>> type=" + type);
        }
        /**
         * 音频播放回调
         */
        if (DecType.AUDIO == type && streamChannel == 0) {
            // Audio is dropped while audio has not been started or while either pause flag is set;
            // decoding itself continues.
            if (!isStartAudio || isPause || isAudioPause) {
                return;
            }
            if (mAudioTrack != null) {
                mAudioTrack.write(data, data.length);
            }
        } else if (DecType.YUV420 == type) {
            Log.e("decCallBack", "decCallBack: isStreamComing : "+isStreamComing + " isStartVideo: "+isStartVideo);
            // The first YUV frame after start reports onDevPlay once, passing the decoder's flag
            // as the fps argument; resetPlayTag re-arms this.
            if(!isStreamComing && isStartVideo){
                isStreamComing = true;
                onDevPlay(VideoPlay2View.this,true,flag);
            }
            /**
             * 更新视频帧
             */
            Log.e("decCallBack", "decCallBack: isStartVideo "+isStartVideo+ " isPause："+isPause);
            // While paused, decoded frames are discarded rather than queued, so resume shows the
            // next frame that arrives.
            if (!isStartVideo || isPause) {
                return;
            }

            if (mGlRenderer == null) {
                return;
            }

            ByteBuffer bb = ByteBuffer.wrap(data);

            mGlRenderer.update(bb, width, height);


            //检测视频分辨率变化，自动进行SWS_SCALE操作
            checkVideoQualityChanged(width, height);
        } else if (DecType.TF_CACHE_BUF_IDLE == type || DecType.REC_LOADING == type || DecType.REC_LOAD_SUCCESS == type) {
            //TF缓存空闲或数据加载中
            //收到TF卡回放完成信号后，不再处理后续的REC_LOADING事件
            if (DecType.REC_LOADING == type && mTFBackPlayFinishFlag) {
                return;
            }

            //通知外部可以送帧数据啦.
            onTFCallbackEvent(type, null, null);
        } else if (DecType.TF_CAPTURE_FINISH == type || DecType.TF_RECORD_FINISH == type || DecType.TF_PLAYBACK_FINISH == type) {
            dbg.D("player", "decCallBack >>> type=" + type);
            if (DecType.TF_PLAYBACK_FINISH == type) {
                //设置回放完成标志
                mTFBackPlayFinishFlag = true;
            }

            //TF卡回放完成或者录像文件结束，此时需要通知外部，可以改变UI状态
            onTFCallbackEvent(type, null, null);
        }
        // A separate if rather than else-if, so VIDEO_CUT_YUV is checked on every callback. Its
        // aiInfo gains width and height, for example "x|1280|720", before it is forwarded with the
        // raw data.
        if(DecType.VIDEO_CUT_YUV == type){
            //aiinfo|宽|高度
            aiInfo = aiInfo + "|" + width + "|" + height;
            dbg.D("VIDEO_CUT_YUV","aiInfo=" + aiInfo);
            onTFCallbackEvent(type,data,aiInfo);
        }

    }

    @Override
    public void recCallBack(RecEventType type, long data, long flag) {
        dbg.D("recCallBack", "type=" + type + ",data=" + data);
        // Record events after stop are ignored, so recordTime is not overwritten once the session
        // ends.
        if (!isStartVideo) {
            return;
        }
        recordTime = data;
        onRecordCallback(this, type, data, flag);
    }

    public void initMediaPlayer() {
        // Creates a fresh player with this view as its decode and record callback. Clearing
        // isInitAudioParams makes the next putFrame set up audio again.
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.setOnDecCallBack(this);
        mMediaPlayer.setOnRecCallBack(this);
        isInitAudioParams = false;
    }

    /**
     * The codec argument is only logged. The track is always 8000 Hz mono 16-bit PCM and is
     * created once; if audio was already started and nothing is paused, it begins playing at once.
     */
    public void initAudioTrack(int nCodeType) {
        Log.e(TAG, "initAudioTrack: nCodeType "+ nCodeType );
        if (null == mAudioTrack) {
            mAudioTrack = new GAudioTrack(streamType, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if(isStartAudio && !isPause && !isAudioPause){
                mAudioTrack.play();
            }
        }
        isInitAudioParams = true;
    }

    /**
     * 视频分辨率变化回调，quality 0:高清 1:标清
     */
    public abstract void onVideoQualityChanged(VideoPlay2View player, int quality);

    /**
     * 检测视频分辨率变化，自动进行SWS_SCALE操作
     */
    private void checkVideoQualityChanged(int width, int height) {
        // Reports only on transitions. For example, a first frame of height 1080 gives quality 0;
        // more 1080 frames change nothing; a 480 frame then gives quality 1.
        dbg.D("checkVideoQualityChanged","width="+width+",height="+height);
        if (height >= HD && (sVideoQuality < 0 || sVideoQuality == 1)) {
            doAVSwsScale(width, height);
            //当前高清
            sVideoQuality = 0;
            onVideoQualityChanged(this, 0);
        } else if (height < HD && (sVideoQuality < 0 || sVideoQuality == 0)) {
            doAVSwsScale(width, height);
            //当前标清
            sVideoQuality = 1;
            onVideoQualityChanged(this, 1);
        }
    }

    /**
     * 根据动态分辨率变化进行自动SWS_SCALE操作
     */
    private void doAVSwsScale(int width, int height) {
        // Does nothing without a player, without a non-empty quality list or when
        // interpolationType is 0 or less.
        if (mMediaPlayer == null || null == videoQualityList || videoQualityList.size() <= 0 ||  interpolationType <= 0) {
            return;
        }

        try {
            // The first entry whose source size matches exactly and has a positive target size is
            // used. With no match, mode 0 is sent with the frame's own size. For example, a list
            // entry 1920x1080 to 1280x720 makes a 1920x1080 frame send mode 1 with 1280x720.
            for (int i = 0; i < videoQualityList.size(); i++) {
                DevVideoQuality quality = videoQualityList.get(i);
                if (quality.srcWidth == width && quality.srcHeight == height && quality.destWidth > 0 && quality.destHeight > 0) {
                    mMediaPlayer.AVSwsScale(1, quality.destWidth, quality.destHeight);
                    return;
                }
            }
            mMediaPlayer.AVSwsScale(0, width, height);
        } catch (Exception ex) {
            // Errors thrown by the scale call are printed and then ignored, so rendering
            // continues.
            ex.printStackTrace();
        }
    }

    public void setVideoQualityList(List<DevVideoQuality> videoQualityList) {
        this.videoQualityList = videoQualityList;
    }

    public void setInterpolationType(int interpolationType) {
        this.interpolationType = interpolationType;
    }

    /**
     * 抓拍
     */
    public void capture(String pathName) {
        // Throws if called after release, which nulls mMediaPlayer.
        mMediaPlayer.capture(pathName);
    }

    /**
     * 设置摄像头开关状态
     */
    public void handle_cam_switch_status(boolean isVideoOpen, boolean isOwn) {
        if (viewHelper != null) {
            viewHelper.handle_cam_switch_status(isVideoOpen, isOwn);
        }
    }

    public void handle_cam_switch_status(boolean isVideoOpen) {
        if (viewHelper != null) {
            viewHelper.handle_cam_switch_status(isVideoOpen);
        }
    }

    /**
     * 更新4G网络模式和信号强度的UI
     */
    public void handle_update_4g_level_view(int netModeType, int signal) {
        if (viewHelper != null) {
            viewHelper.handle_update_4g_level_view(netModeType, signal);
        }
    }

    /**
     * state is one of the TRANS_ constants chosen in onFling.
     */
    public abstract void onViewTouchPtz(VideoPlay2View player, int state);

    public abstract void addDevPlay(VideoPlay2View player);

    /**
     * 设备播放状态回调
     */
    public abstract void onDevPlay(VideoPlay2View player, boolean isCanPlay, int fps);

    public abstract void onSingleTap(VideoPlay2View player);

    public abstract void onDoubleTap(VideoPlay2View player);

    public abstract void deleteDevPlay(VideoPlay2View player);

    /**
     * dev_set_param回调
     */
    public abstract void onDevParamEvent(VideoPlay2View player, DevParam param);

    /**
     * Called from recCallBack after recordTime has been updated, and only while video is started.
     */
    public abstract void onRecordCallback(VideoPlay2View player, RecEventType type, long time, long param);

    public abstract void onDevCap(VideoPlay2View player, DevCap devCap);

    public abstract void onDevResult(VideoPlay2View player, DevResult devResult);

    public abstract void onNvrResult(VideoPlay2View player, DevResult devResult);

    public abstract boolean isCanDeleteDev(VideoPlay2View player);

    /**
     * Receives every decode event that the public onTFCallbackEvent does not handle itself,
     * including the TF finish events and VIDEO_CUT_YUV.
     */
    public abstract void onTFCallbackEvent(VideoPlay2View player, DecType type, byte[] data, String aiInfo); //for TFCard callback

    /**
     * 回调事件处理函数，由decCallBack解析数据后回调
     *
     * @param type 事件类型
     * @param data 数据
     */
    public void onTFCallbackEvent(final DecType type, byte[] data, String aiInfo) {
        if (DecType.TF_CACHE_BUF_IDLE == type) {
            //处于录像回放过程中
            if (mStreamType == VideoPlayView.StreamType.TFRecStream) {
                //通知外部TF卡缓存空闲
                if(mOnPlayEventCallback!= null){
                    mOnPlayEventCallback.onPlayEvent(type,streamChannel);
                }
            }

        } else if (DecType.TF_CACHE_BUF_FULL == type) {
            //处于录像回放过程中
            if (mStreamType == VideoPlayView.StreamType.TFRecStream) {
                if(mOnPlayEventCallback!= null){
                    mOnPlayEventCallback.onPlayEvent(type,streamChannel);
                }
            }
        } else if (DecType.REC_LOADING == type) {
            //播放状态
            viewHelper.handle_video_view(20);
        } else if (DecType.REC_LOAD_SUCCESS == type) {
            //播放状态
            viewHelper.handle_video_view(22);
        } else {
            onTFCallbackEvent(this, type, data, aiInfo);
        }

    }

    /**
     * 清空缓冲
     */
    public synchronized void clearBuffer() {
        if (mMediaPlayer == null) {
            return;
        }
        isStartVideo = false;
        mMediaPlayer.stop();
        //清空缓存
        mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 204800);
        //开始数据渲染
        mMediaPlayer.start(100);
        isStartVideo = true;
    }


    public void setShow4gLevelView(boolean show) {
        // Throws if called after deleteDisplay.
        viewHelper.setShow4gLevelView(show);
    }

    public void resume() {
        // Only clears the flag read by decCallBack; the player keeps decoding while paused.
        isPause = false;

    }

    public void pause() {
        isPause = true;

    }

    public void resumeAudio() {
        // Gates only the audio write in decCallBack; the track itself keeps playing.
        isAudioPause = false;
    }

    public void pauseAudio() {
        isAudioPause = true;
    }

    public void stopRenderData(boolean isCache) {
        if (mGlRenderer != null) {
            mGlRenderer.stopRenderData(isCache);
        }
    }

    public void resetPlayTag() {
        // Lets the next decoded YUV frame call onDevPlay again.
        isStreamComing = false;
    }

    /**
     * Listener set by setOnPlayEventCallback; this class calls onPlayEvent for TF cache events and
     * onCameraSwitch from the overlay's open button.
     */
    public interface OnPlayEventCallback {
        /**
         * 播放相关事件回调
         */
        void onPlayEvent(DecType type,int streamChannel);
        void onCameraSwitch(String devId, int position);
        void onAudioFrame(byte frame, int size);
    }
}
