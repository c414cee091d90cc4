/*
 * Plays a device's live stream or recorded playback through a native media player, with decoded
 * video and audio coming back by callback. Raw frames arrive in onVideoStream, which reads a
 * little-endian header at fixed offsets, filters by channel and stream type, and restarts the
 * player when the codec family or width changes. Each frame is copied and queued with putFrame.
 * The player answers through decCallBack and recCallBack: YUV goes to the GL renderer, audio goes
 * to the audio track, and playback events go to the abstract hooks. Shared flags such as
 * isStartVideo, isPause and mStartPutFrameFlag gate both directions, and startVideo must run
 * before frames are queued.
 */
package com.zaldefen.media.player;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.domain.DevVideoQuality;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.H265RecordUtil;
import com.icare.echo.EchoUtil;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Subclasses supply the audio setup and the notifications for view start, quality change,
 * recording time and playback events; this class owns the player and the audio track.
 */
public abstract class VideoPlay implements IVideoPlay, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

	/**
	 * Values for curVideoType; TYPE_NONE holds until the first video frame, so that frame cannot
	 * trigger a codec-change restart.
	 */
	private static int TYPE_NONE = 0;

	private static int TYPE_H265 = 1;

	private static int TYPE_H264 = 2;

	/**
	 * Holds -1 until the first video frame, so a width change is only detected between two real
	 * frames.
	 */
	int width = -1;

	int nCodeType;

	int tWidth;

	// 是否开始语音通话
	private boolean isStartAudio = false;
	// 是否开始传输数据
	public boolean isStartVideo = false;

	/**
	 * When true, recording goes through the player; when false, frames are written with
	 * H265RecordUtil, starting at the next frame of type 1, 4 or 8.
	 */
	public boolean isSupportRecord = true;
	// 流的播放标记
	private boolean isStreamComing = false;
	// 是否开始了录像
	private boolean isStartRecord = false;

	/**
	 * Blocks rendering and audio output in decCallBack only; onVideoStream still queues frames
	 * while paused.
	 */
	private boolean isPause;
	// 播放H264还是H265的YUV
	private int curVideoType = TYPE_NONE;

	Handler mPlayHandler;
	// 当前的视频质量。0： 高清；1：标清；-1: 初始默认
	private int videoQuality = -1;

	private Device mDevice;

	private GosMediaPlayer mMediaPlayer;
	// stream type for playing.
	protected VideoPlayView.StreamType streamType = VideoPlayView.StreamType.LiveStream;

	/**
	 * When false, onVideoStream drops frames unless they are type 12; a type 13 frame sets it back
	 * to true through checkTfRecFrame.
	 */
	private boolean mStartPutFrameFlag = true;

	// 录像回放 成功标记。
	private boolean mTFBackPlayFinishFlag = false;

	private long mTfRecStreamStartTime = -1;

	FileOutputStream fos;

	private GlRenderer mGlRenderer;

	// 当前播放视频的通道号。
	private int mChannel;

	FileOutputStream fileStream;

	/**
	 * When set, frames whose header channel at offset 24 differs from mChannel are dropped;
	 * isFourPlay filters on avFrame.channel instead.
	 */
	boolean isMultiPlay = false;
	DecType decType;
	private boolean isFourPlay = false;

	/**
	 * Byte total of frames received while video is started, counted before empty or held-back
	 * frames are dropped; cleared only by resetMbps.
	 */
	int mbps = 0;

	/**
	 * Reused by analysisDataHeaderAI, which clears it on each call, so every caller gets the same
	 * list instance.
	 */
	List<AiNoticeView.AiInfo> aiInfos = new ArrayList<>();
	byte[] tempBuf;
	private int preFrmNo;
	private int aTimeStamp;

	/* device get data header */
	private int preTamp;
	private int vFrmno;
	private int vTimeStamp;
	private int nReserved;
	private int aFrmno;

	private GAudioTrack mAudioTrack;
	private boolean isAudioPause = false;
	private int productType;
	boolean isSave;
	/**
	 * Set once the audio track and audio parameters have been set up from a matching frame; until
	 * then each frame retries.
	 */
	private boolean isInitAudioParams;

	FileOutputStream videoFos;
	FileOutputStream audioFos;
	/**
	 * Stays false after startRecord until a frame of type 1, 4 or 8 arrives for the H265RecordUtil
	 * path.
	 */
	boolean isGetIFrameRecord = false;

	int scaleWidth = 1920;
	int scaleHeight = 1080;
	byte[] buf = new byte[640];
	private final int HD = 720;
	private final int SD = 480;

	private long gTime = 0;
	private long gSTime = 0;
	private long gSCount = -1;

	/**
	 * Registers this object for both decode and record callbacks; the audio track is created
	 * later, from the first suitable frame.
	 */
	public VideoPlay(int productType){
		mMediaPlayer = new GosMediaPlayer();
		mMediaPlayer.setOnDecCallBack(this);
		mMediaPlayer.setOnRecCallBack(this);
		this.productType = productType;
		isInitAudioParams = false;
	}

	public void setChannel(int mChannel) {
		this.mChannel = mChannel;
	}

	public void setDevice(Device device) {
		this.mDevice = device;
	}

	public void setRenderer(GlRenderer renderer) {
		this.mGlRenderer = renderer;
	}

	// 设置码流类型。
	public void setStreamType(VideoPlayView.StreamType type) {
		this.streamType = type;
	}

	/**
	 * 解析AI 坐标
	 * 
	 * @param avFrame
	 */
	public List<AiNoticeView.AiInfo> analysisDataHeaderAI(final AvFrame avFrame) {
		// The reserved word at offset 4 is little-endian, but every field parsed below is
		// big-endian. Only value 101 with at least 116 bytes is parsed; otherwise the list comes
		// back empty.
		int reserved = Packet.byteArrayToInt_Little(avFrame.data, 4);
		dbg.D("AI", "reserved=" + reserved);
		aiInfos.clear();
		if (reserved == 101 && avFrame.data.length >= 116) {
			byte[] name = Arrays.copyOfRange(avFrame.data, 0, 32);
			int age = Packet.byteArrayToInt_Big(avFrame.data, 32);
			int sex = Packet.byteArrayToInt_Big(avFrame.data, 36);
			int yuvWidth = Packet.byteArrayToInt_Big(avFrame.data, 40);
			int yuvHeight = Packet.byteArrayToInt_Big(avFrame.data, 44);
			// Each person entry is 16 bytes of box plus 128 bytes, starting at 116, so entry i
			// begins at 116 + 144 * i; for example, entry 1 is at 260.
			int peopleNum = Packet.byteArrayToInt_Big(avFrame.data, 112);
			for (int i = 0; i < peopleNum; i++) {
				// Stops before an entry whose 16 box bytes would run past the data; entry 0 needs
				// a length of at least 132.
				if (4 * 4 * i + 16 + 116 + 128 * i > avFrame.data.length) {
					break;
				}
				AiNoticeView.AiInfo aiinfo = new AiNoticeView.AiInfo();
				int x = Packet.byteArrayToInt_Big(avFrame.data, 4 * 4 * i + 116 + 128 * i);

				int y = Packet.byteArrayToInt_Big(avFrame.data, 4 * 4 * i + 4 + 116 + 128 * i);

				int x1 = Packet.byteArrayToInt_Big(avFrame.data, 4 * 4 * i + 8 + 116 + 128 * i);

				int y1 = Packet.byteArrayToInt_Big(avFrame.data, 4 * 4 * i + 12 + 116 + 128 * i);
				aiinfo.width = yuvWidth;
				aiinfo.height = yuvHeight;
				aiinfo.x = x;
				aiinfo.y = y;
				aiinfo.x1 = x1;
				aiinfo.y1 = y1;
				aiInfos.add(aiinfo);
			}
		}
		return aiInfos;
	}

	public void resetPlayTag() {
		isStreamComing = false;
	}

	/**
	 * 开始视频播放
	 */
	public synchronized void startVideo() {
		// Does nothing if video has already started. The buffer size comes from the app-wide cache
		// size, and the two flags are reset so a new session queues frames and reports REC_LOADING
		// again.
		if (!isStartVideo) {
			mMediaPlayer.getPort();
			if (!EchoUtil.isFullDuplex) {
				// 开启非全双工
			mMediaPlayer.setVolume(true, EchoUtil.getVolumeLevel());
			}
			mMediaPlayer.setDecodeType(DecType.YUV420);
			dbg.D("app_cache", "cache_size=" + UlifeplusApp.cacheSize);
			// 动态分配 缓冲数据大小。 如果低了只可能播放低。。
			mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
			mMediaPlayer.start(100);
			isStartVideo = true;
			mStartPutFrameFlag = true;
			mTFBackPlayFinishFlag = false;
		}
	}

	public void setStartPutFrameFlag(boolean startPutFrameFlag) {
		this.mStartPutFrameFlag = startPutFrameFlag;
	}

	// 设置录像回放路径
	public void setFilePath(String fildPath, int action) {
		// Action 2 falls through to the action 0 and 1 call with an empty path after the buffer is
		// reset. A non-empty path holds frames back until a type 12 or 13 frame arrives. Other
		// action values do nothing.
		if (mMediaPlayer != null) {
			dbg.D("player", "type=" + action + " >>> setFilePath >>> filePath=" + fildPath);
			switch (action) {
			case 2:
				if (!TextUtils.isEmpty(fildPath)) {
					// 有录像文件要下载
					mStartPutFrameFlag = false;
					clearBuffer();
				} else {
					// 没有录像文件要下载。
					clearBuffer();
					mStartPutFrameFlag = true;
				}
				fildPath = "";
			case 0:
			case 1:
				// 直接走到这。
				mMediaPlayer.setFilePath(action, fildPath, 100);
				break;
			}
		}
	}

	// 清除缓冲
	public synchronized void clearBuffer() {
		// Restarts the player with a fixed stream cache of 200 rather than the app cache size.
		// isStartVideo is false during the restart and true afterwards, even if video had not been
		// started before.
		if (mMediaPlayer != null) {
			isStartVideo = false;
			mMediaPlayer.stop();
			mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
			mMediaPlayer.start(100);
			isStartVideo = true;
		}
	}

	/**
	 * 恢复播放视频
	 */
	public void resume() {
		isPause = false;
	}

	public boolean isResume() {
		return !isPause;
	}

	/**
	 * 暂停播放视频
	 */
	public void pause() {
		isPause = true;
	}

	/**
	 * 恢复接收音频流
	 */
	public void resumeAudio() {
		isAudioPause = false;
	}

	/**
	 * 暂停接收音频流
	 */
	public void pauseAudio() {
		this.isAudioPause = true;
	}

	/**
	 * 停止视频传输
	 */
	public synchronized void stopVideo() {
		// 如果开了视频就先关闭视频
		if (isStartVideo) {
			// Recording and audio are only stopped if video was running, but the player is stopped
			// and its port released either way. Resetting videoQuality makes the next decoded
			// frame report its quality again.
			isStartVideo = false;
			if (isStartRecord) {
				stopRecord();
			}
			if (isStartAudio) {
				stopAudio();
			}
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.releasePort();
			videoQuality = -1;
		}
	}

	/**
	 * 开始语音流传输
	 */
	public void startAudio() {
		// If the audio track does not exist yet, only the flag is set, and initAudioTrack starts
		// playback once it creates the track.
		if (!isStartAudio) {
			if (mAudioTrack != null) {
				dbg.D("VideoPlay", "startAudio");
				mAudioTrack.play();
			}
			this.isStartAudio = true;
		}
	}

	/**
	 * 停止语音流传输
	 */
	public void stopAudio() {
		if (isStartAudio) {
			this.isStartAudio = false;
			if (mAudioTrack != null) {
				dbg.D("VideoPlay", "stopAudio");
				mAudioTrack.pause();
			}
		}
	}

	/**
	 * 开始 录像
	 */
	public void startRecord(String str) {
		// The flag is set on both paths, so a second call is ignored until stopRecord.
		if (!isStartRecord) {
			if(isSupportRecord){
				mMediaPlayer.startRecord(str, 101);
			}else {
				// 设备启动录制标记。从下一帧I帧开始录制
				isGetIFrameRecord = false;
				// 文件录制
				H265RecordUtil.startRecord(str);
			}
			this.isStartRecord = true;
		}
	}

	/**
	 * 结束 录像
	 */
	public void stopRecord() {
		if (isStartRecord) {
			if(isSupportRecord){
			mMediaPlayer.stopRecord();
			}else {
				H265RecordUtil.stopRecord();
			}
			this.isStartRecord = false;
		}
	}

	/**
	 * 截屏
	 */
	public void capture(String str) {
		mMediaPlayer.capture(str);
	}

	/**
	 * Detaches both callbacks and drops the player and renderer references, so later decode
	 * callbacks cannot reach this object's renderer.
	 */
	public void release() {
		if(mAudioTrack!=null){
			dbg.D("VideoPlay", "release");
			mAudioTrack.stop();
			mAudioTrack.release();
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.releasePort();
			mMediaPlayer.setOnDecCallBack(null);
			mMediaPlayer.setOnRecCallBack(null);
			mMediaPlayer = null;
		}
		mGlRenderer = null;
	}

	public void saveYUV(byte[] data, int size, int mWidth, int mHeight) {

		// isSave is set even when the write fails, so at most one attempt is made per instance.
		if (!isSave) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ws" + ".yuv";
			dbg.D("saveYUV", "size:" + mWidth + "*" + mHeight + "," + path);
			try (FileOutputStream fos = new FileOutputStream(path)) {

				fos.write(data, 0, size);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		isSave = true;
	}

	@Override
	public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int nCode, int stamp,
			int encType, int reserved, final String aiInfo) {
		// Records the last non-audio decode type, so audio callbacks between video frames do not
		// flood the log.
		if ((this.decType != decType) &&(decType!=DecType.AUDIO)) {
			this.decType = decType;
			dbg.D("player", "player decCallBack >>> type=" + decType);
		}
		if (DecType.AUDIO == decType) {
			// Audio is written only while audio is started and neither the video nor the audio is
			// paused.
			if (isStartAudio && !isPause && !isAudioPause) {
				if (mAudioTrack != null){
					mAudioTrack.write(data, data.length);
				}
			}
		} else if (DecType.YUV420 == decType) {
			//首次收到视频流时通知界面
			if(!isStreamComing && isStartVideo){
				isStreamComing = true;
				onViewPlay();
			}

			if(dbg.debuggable){
			long cTime = System.currentTimeMillis();
			long spaceTime = cTime - time;
			dbg.D("video_xx", "time=" + spaceTime+",curTime="+cTime+"," + "isStartVideo=" + isStartVideo + ",isPause=" + isPause + ",mGlRenderer=" + mGlRenderer+",aiInfo="+aiInfo);

			time = cTime;
			// pSCount starts at -1, so the first frame only sets the start time; each later run of
			// 15 frames logs its elapsed time and restarts the count.
			if (pSCount == -1) {
				pSCount = 0;
				pSTime = System.currentTimeMillis();
			} else {
				pSCount += 1;
				if (pSCount == 15) {
					long pTime = System.currentTimeMillis() - pSTime;
					dbg.D("video_xx", "pTime=" + pTime);
					pSCount = 0;
					pSTime = System.currentTimeMillis();
				}
			}
			}
			if (isStartVideo && !isPause && mGlRenderer != null) {
				ByteBuffer bb = ByteBuffer.wrap(data);
				mGlRenderer.update(bb, width, height);
				// Quality is checked only on frames that are actually rendered.
				checkVideoQualityChanged(width, height);
			}
		}else if(DecType.TF_CACHE_BUF_IDLE == decType
				||DecType.REC_LOADING == decType
				||DecType.REC_LOAD_SUCCESS == decType){
			if(DecType.REC_LOADING == decType && mTFBackPlayFinishFlag){
				// 录像回放完毕。后面还会过来一帧 REC_LOADING。 这里屏蔽掉。不然前台会误认为。 ，还在回放中。。
				return;
			}
			onTFCallbackEvent(decType, null, null);
		}else if(DecType.TF_CAPTURE_FINISH == decType
				||DecType.TF_RECORD_FINISH == decType
				||DecType.TF_PLAYBACK_FINISH == decType){
			dbg.D("player", "decCallBack >>> type=" + decType );
			if(DecType.TF_PLAYBACK_FINISH == decType){
				// 如果是回放完毕。。需要先屏蔽掉 REC_LOADING
				mTFBackPlayFinishFlag = true;
			}
			onTFCallbackEvent(decType, null, null);
		}
		
		// Kept separate from the chain above, so this type is handled whatever branch ran. The
		// string passed on is the AI text, width and height joined by '|'.
		if (DecType.VIDEO_CUT_YUV == decType) {
			// data is yuv,width,height all the big picture's.
			String tempStr=  aiInfo+"|"+width+"|"+height;
			dbg.D("VIDEO_CUT_YUV", "aiInfo="+tempStr);
			onTFCallbackEvent(decType, data, tempStr);
		}
	}

	// 根据解码后图像的高度判断清晰度是否变化。
	private void checkVideoQualityChanged(int width, int height) {
		dbg.D("checkVideoQualityChanged", "width="+width+",height="+height);
		// Reports only transitions around a height of 720. From the initial -1, a 1280x720 frame
		// reports 0, a following 640x360 frame reports 1, and a second 640x360 frame reports
		// nothing.
		if (height >= 720 && (videoQuality < 0 || videoQuality == 1)) {
			// 高清
			doAVSwsScale(width, height);
			videoQuality = 0;
			onVideoQualityChanged(0);
		} else if (height < 720 && (videoQuality < 0 || videoQuality == 0)) {
			// 标清
			doAVSwsScale(width, height);
			videoQuality = 1;
			onVideoQualityChanged(1);
		}
	}

	private void doAVSwsScale(int width, int height) {
		if (mMediaPlayer == null) {
			return;
		}
		// Scaling is only set when the device capability gives an interpolation type above 0.
		if (mDevice == null || mDevice.getDevCap() == null || mDevice.getDevCap().interpolationType <= 0) {
			return;
		}

		try {
			// The first quality entry whose source size equals the decoded size and whose target
			// is positive selects scaling mode 1 to that target. With no match, mode 0 is applied
			// at the decoded size.
			for (int i = 0; i < mDevice.videoQualityList.size(); i++) {
				DevVideoQuality vQuality = mDevice.videoQualityList.get(i);
				// 查找 srcWidth 和 srcHeight 与 width 和 height 相同的项
				if (vQuality.srcWidth == width && vQuality.srcHeight == height && vQuality.destWidth > 0
						&& vQuality.destHeight > 0) {
					mMediaPlayer.AVSwsScale(1, vQuality.destWidth, vQuality.destHeight);
					return;
				}
			}
			mMediaPlayer.AVSwsScale(0, width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recCallBack(RecEventType recEventType, long in1, long in2) {
		dbg.D("recCallBack", "type="+recEventType+",data="+in1);
		// Events are forwarded only while video is started; onVideoStream also calls this for each
		// frame recorded through H265RecordUtil.
		if(isStartVideo){
			onRecordCallback(recEventType, in1, in2);
		}
	}

	long time;
	int pSCount = -1;
	long pSTime = 0;

	private void initAudioTrack(int nCodeType) {
		if(mAudioTrack==null){
			// The track is created once. Product type 2 or 3, or code 0x34, uses the first
			// explicit form; code 0x36 uses the second; anything else uses the default
			// constructor.
			if(productType == 2 || productType == 3 || nCodeType == 0x34){//8K
				mAudioTrack = new GAudioTrack(streamType, 8000, 4, 2);
			}else if(nCodeType == 0x36){
				mAudioTrack = new GAudioTrack(streamType, 16000, 4, 3);
			}else{
				mAudioTrack = new GAudioTrack(streamType);
			}
			dbg.D("AudioTrack", "minBuff=" + mAudioTrack.getMinBufferSize());

			// Covers the case where startAudio ran before the track existed.
			if (isStartAudio && !isPause && !isAudioPause) {
				mAudioTrack.play();
			}
		}
	}


	@Override
	public synchronized void onVideoStream(String id, final AvFrame avFrame) {
		// 只播放指定通道的数据.//四分屏操作。
		if (isFourPlay && avFrame.channel != mChannel) {
			dbg.D("四分屏", "mChannel = " + mChannel+"; avFrame.channel"+avFrame.channel);
			return;
		}
		// 解析帧头
		analysisDataHeader(avFrame.data);

		int rchannel = Packet.byteArrayToInt_Little(avFrame.data, 24);
		if (isMultiPlay && mChannel != rchannel) {
			return;
		}

		nCodeType = Packet.byteArrayToInt_Little(avFrame.data, 8);
		// Codes 1 to 16 are treated as video. Code 13 maps to TYPE_H265 and every other code in
		// that range to TYPE_H264.
		if (nCodeType < 17 && nCodeType > 0) {// 视频帧：检查编码类型或分辨率是否变化
			// 统计分辨率的宽度。
			tWidth = Packet.byteArrayToShort_Little(avFrame.data, 20);

			// For example, while curVideoType is TYPE_H264, a code 13 frame restarts the player,
			// and so does a width of 1280 after 640. The restart repeats the startVideo setup
			// without touching its flags.
			if ((nCodeType == 13 && curVideoType == TYPE_H264) || (nCodeType != 13 && curVideoType == TYPE_H265)|| (width!=-1&& width!=tWidth)) {
				dbg.D("VideoStream_change","nCodeType="+nCodeType+",curVideoType="+curVideoType+",width="+width+",tWidth="+tWidth);
				// 播放码率类型改变。需要重新startVideo
				try {
					if(mMediaPlayer != null){
						mMediaPlayer.stop();
						mMediaPlayer.releasePort();
					}
					mMediaPlayer.getPort();
					if (!EchoUtil.isFullDuplex) {
						mMediaPlayer.setVolume(true, EchoUtil.getVolumeLevel());	//设置音量type标记值与是否开启半双工模式一致
					}
					mMediaPlayer.setDecodeType(DecType.YUV420);

					dbg.D("VideoStream_change", "cache_size="+UlifeplusApp.cacheSize);
					mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
					mMediaPlayer.start(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Updated on every video frame, so the next comparison is made against this frame.
			curVideoType = nCodeType == 13 ? TYPE_H265 : TYPE_H264;// 改变当前的类型。防止来回拉伸。
			width = tWidth;
		}

		if (!isFrameMatchStreamType(avFrame.data)) {
			return;
		}
		// A type 50 frame keeps its own code. Codes 0x0b, 0x0c and 0x0D are remapped to 0x33, 0x34
		// and 0x34 for both the track and initAudioParams. Any other frame leaves setup for a
		// later frame.
		if(!isInitAudioParams){
			int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
			nCodeType = Packet.byteArrayToInt_Little(avFrame.data, 8);
			int nFrameRate = Packet.byteArrayToInt_Little(avFrame.data, 12);
			dbg.D("Header", "nFrameType="+nFrameType+",nCodeType="+nCodeType+",nFrameRate="+nFrameRate);

			if(nFrameType == 50){
				initAudioTrack(nCodeType);

				initAudioParams(nFrameType, nCodeType, nFrameRate);
				isInitAudioParams = true;
			}else if(nCodeType == 0x0b){
				initAudioTrack(0x33);
				initAudioParams(nFrameType, 0x33, nFrameRate);
				isInitAudioParams = true;
			}else if(nCodeType == 0x0c){
				initAudioTrack(0x34);
				initAudioParams(nFrameType, 0x34, nFrameRate);
				isInitAudioParams = true;
			}else if(nCodeType == 0x0D){
				initAudioTrack(0x34);
				initAudioParams(nFrameType, 0x34, nFrameRate);
				isInitAudioParams = true;
			}
		}

		if (isStartVideo && avFrame != null ) {
			// The player and the recorder receive a new copy of the frame data rather than
			// avFrame.data itself.
			byte[] temp = new byte[avFrame.data.length];
			dbg.D("VideoPlay", "temp.length="+temp.length);
			mbps += temp.length;
			if (temp.length == 0) {
				return;
			}

			System.arraycopy(avFrame.data, 0, temp, 0, avFrame.data.length);
			// Must run before the flag test, because a type 13 frame sets mStartPutFrameFlag back
			// to true and is then queued itself.
			boolean playVideo = checkTfRecFrame(temp);
			if(!mStartPutFrameFlag && !playVideo){
				// 如果不放帧。 并且回放时判断 当前帧是否为结束帧。 标识录像结束了。
				return;
			}
			//将数据传入播放器sdk
			long result = mMediaPlayer.putFrame(temp, temp.length, 1);
			if(dbg.debuggable && Packet.byteArrayToInt_Little(avFrame.data, 4)<50){
				dbg.D("analysisDataHeader_G_time", "retVal="+result);
			}

			if(isStartRecord && !isSupportRecord){
				//设备录制处理
				if(!isGetIFrameRecord){
					int tFrameType = Packet.byteArrayToInt_Little(temp, 4);
					if(tFrameType != 1 && tFrameType != 4 && tFrameType != 8){
						return;
					}else {
						isGetIFrameRecord = true;
					}
				}
				H265RecordUtil.putFrame(temp, temp.length);

				// 手动回调录像时间
				recCallBack(RecEventType.AVRecRetTime, 10, 0);
			}
			// A putFrame result of -20 is reported to the subclass as a full playback cache.
			if (result == -20) {
				onTFCallbackEvent(DecType.TF_CACHE_BUF_FULL,null,null);
			}
		}
	}

	/**
	 * Header layout: frame number at 0, type at 4, code at 8, rate at 12 and timestamp at 16, each
	 * a 4-byte value. Width and height are shorts at 20 and 22, the channel or reserved word is at
	 * 24, and the data size is at 28. Only logging and the video counters come from it.
	 */
	private void analysisDataHeader(byte[] data) {
		// 获取帧序号
		int nFrameNo = Packet.byteArrayToInt_Little(data, 0);
		// 帧类型
		int nFrameType = Packet.byteArrayToInt_Little(data, 4);
		// 编码类型
		int nCodeType = Packet.byteArrayToInt_Little(data, 8);
		// 帧率
		int nFrameRate = Packet.byteArrayToInt_Little(data, 12);
		// 获取时间戳
		int nTimestamp = Packet.byteArrayToInt_Little(data, 16);
		// 宽
		int width2 = Packet.byteArrayToShort_Little(data, 20);
		// 高
		int nHeight = Packet.byteArrayToShort_Little(data, 22);
		// 通道号
		int nChannelNo = Packet.byteArrayToInt_Little(data, 24);
		// 帧数据大小
		int nDataSize = Packet.byteArrayToInt_Little(data, 28);
		// 宽
		int sWidth = Packet.byteArrayToShort_Little(data, 20);
		// 高
		int sHeight = Packet.byteArrayToShort_Little(data, 22);
		// 帧保留数据
		int nReserved = Packet.byteArrayToInt_Little(data, 24);

		if(dbg.debuggable){
		if ((nFrameType < 50)) {// 测试用的；收到视频头帧。
			long timeSpace = (System.currentTimeMillis() - gTime);
			dbg.D("analysisDataHeader_G_time", "time=" + timeSpace+",nFrameType="+nFrameType + ",nFrameNo=" + nFrameNo+",nDataSize="+nDataSize);
			gTime = System.currentTimeMillis();
			if (gSCount == -1) {
				gSCount = 0;
				gSTime = System.currentTimeMillis();
			} else {
				gSCount += 1;
				if (gSCount == 15) {
					long gTime = System.currentTimeMillis() - gSTime;
					dbg.D("analysisDataHeader_G_time", "gTime=" + gTime);
					gSCount = 0;
					gSTime = System.currentTimeMillis();
				}
			}
		}
		}
		
		dbg.D("Header", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nCodeType=" + nCodeType
						+ ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp + ",sWidth=" + sWidth + ",sHeight="
						+ sHeight + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize+ ",cFr=" + (nFrameNo - (nCodeType == 13 ? vFrmno : aFrmno))
						+ ",cTi=" + (nTimestamp - (nCodeType == 13 ? vTimeStamp : aTimeStamp)));

		// Frame types below 50 update the last video frame number and timestamp. A jump of more
		// than 1, such as 10 followed by 12, is logged as a gap of 2.
		if ((nFrameType < 50)) {
			dbg.D("analysisDataHeader_V_time", "cFr=" + (nFrameNo - vFrmno)+ ", cTi=" +(nTimestamp - vTimeStamp));
			
			if((nFrameNo - vFrmno)>1){
				dbg.D("analysisDataHeader_VTT_time", "cFr=" + (nFrameNo - vFrmno)+ ", cTi=" +(nTimestamp - vTimeStamp));
			}
			vFrmno = nFrameNo;
			vTimeStamp = nTimestamp;
		}
	}

	/**
	 * 帧类型是否与当前码流类型匹配
	 * 
	 * @param vdata
	 * @return
	 */
	private boolean isFrameMatchStreamType(byte[] vdata) {
		int frameType = Packet.byteArrayToInt_Little(vdata, 4);
		dbg.D("isFrameMatchStreamType", "nFrameType=" + frameType + ",streamType=" + streamType);
		// Types 11 to 13 always pass. For non-live streams every type passes; live streams accept
		// only types 1, 2, 3, 50, 100 and 101.
		if (frameType == 11 || frameType == 12
				|| frameType == 13) {
			return true;
		}
		return (streamType != VideoPlayView.StreamType.LiveStream || frameType == 1
				|| frameType == 2 || frameType == 3
				|| frameType == 50 || frameType == 100
				|| frameType == 101);

	}

	/**
	 * 检查录像的数据帧
	 * 
	 * @param vdata
	 * @return
	 */
	private boolean checkTfRecFrame(byte[] vdata) {
		int frameType = Packet.byteArrayToInt_Little(vdata, 4);
		dbg.D("checkTfRecFrame", "nFrameType=" + frameType);
		// Only type 12 returns true. Type 13 re-enables queueing as a side effect but still
		// returns false, and the result matters only while queueing is off.
		if (frameType == 12) {
			return true;
		} else if (frameType == 13) {
			mStartPutFrameFlag = true;
		}
		return false;

	}

	public void setMultiPlay(boolean isMultiPlay) {
		this.isMultiPlay = isMultiPlay;
	}

	public void setFourPlay(boolean isFourPlays) {
		this.isFourPlay = isFourPlays;
	}

	public int getMbps() {
		return mbps;
	}

	public void resetMbps() {
		mbps = 0;
	}

	/**
	 * Called once, with the same code as the audio track received, after any remapping.
	 */
	public abstract void initAudioParams(int nType,int nCodeType,int nFrameRate);

	/**
	 * Receives 0 for frames with a height of 720 or more and 1 below that.
	 */
	public abstract void onVideoQualityChanged(int quality);

	public abstract void onViewPlay();

	public abstract void onRecordCallback(RecEventType eventType, long in1, long in2);

	// 录像回调
	public abstract void onTFCallbackEvent(DecType decType, byte[] yuv ,String aiData);
}
