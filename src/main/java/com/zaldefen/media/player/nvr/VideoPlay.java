/*
 * Plays one channel of an NVR stream by feeding frames into a native media player and handling
 * what it decodes. Frames arrive through onVideoStream and are passed to the player only while
 * video is started and the frame's channel matches the configured one. The player calls
 * decCallBack with PCM audio, which is queued and written to the audio track in fixed-size chunks,
 * or with YUV frames, which go to the renderer and drive the quality check. Subclasses receive the
 * first-frame, data-flag, recording and quality events through the abstract hooks, and startVideo
 * must run before any frame is accepted.
 */
package com.zaldefen.media.player.nvr;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.zaldefen.media.player.util.PcmDataCacheQueue;
import com.zaldefen.ulifeplus.utils.HexUtil;

import java.nio.ByteBuffer;

public abstract class VideoPlay implements IVideoPlay, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

	private GosMediaPlayer mMediaPlayer;

	private boolean isStartAudio = false;
	public boolean isStartVideo = false;
	private boolean isStreamComing = false;
	private boolean isStartRecord = false;
	private int videoQuality = -1;

	private GlRenderer mGlRenderer;
	private GosAudioTrack mAudioTrack;
	private PcmDataCacheQueue pcmCacheQueue;
	private byte[] bufferPcm;

	private boolean isSinglePlay = false;
	private boolean isPause;
	private boolean isAudioPause = false;

	private int channel;

	private final int SD = 720;
	private final int HD = 1080;

    public VideoPlay() {
		mMediaPlayer = new GosMediaPlayer();
		mMediaPlayer.setOnDecCallBack(this);
		mMediaPlayer.setOnRecCallBack(this);
		mAudioTrack = new GosAudioTrack();
		pcmCacheQueue = new PcmDataCacheQueue();
		// The chunk size is twice the track's minimum buffer, and every audio write uses this full
		// length.
		bufferPcm = new byte[mAudioTrack.getMinBufferSize() * 2];
	}

	/**
	 * @param isSin true for single-screen play, false for multi-screen play.
	 *              设置单屏还是多屏
	 */
	public void setPlayType(boolean isSin) {
		this.isSinglePlay = isSin;
	}

	/**
	 * 设置播放管道
	 *
	 * @param glRenderer
	 */
	public void setRenderer(GlRenderer glRenderer) {
		this.mGlRenderer = glRenderer;
	}

	public void setRenderer(GlRenderer glRenderer, int channel) {
		this.mGlRenderer = glRenderer;
		this.channel = channel;
	}

	/**
	 * Clearing the flag makes onViewPlay fire again on the next frame for this channel.
	 */
	public void resetPlayTag() {
		this.isStreamComing = false;
	}

	//Start video
	public void startVideo() {
		// The guard makes repeated starts do nothing; a port is taken before decoding is
		// configured and started.
		if (!isStartVideo) {
			mMediaPlayer.getPort();
			mMediaPlayer.setDecodeType(DecType.YUV420);
            int bufferCount = 60;
			int count = 204800;
			mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, bufferCount, count);
			mMediaPlayer.start(0);
			isStartVideo = true;
		}
	}

	//Resume video
	public void resume() {
		// Pausing only suppresses rendering and audio output in decCallBack; incoming frames are
		// still fed to the decoder.
		isPause = false;
	}

	//Pause video
	public void pause() {
		isPause = true;
	}

	//Resume audio
	public void resumeAudio() {
		isAudioPause = false;
	}

	//Pause audio
	public void pauseAudio() {
		isAudioPause = true;
	}

	//Stop video
	public void stopVideo() {
		if (isStartVideo) {
			// The flag is cleared first so that onVideoStream stops feeding frames, then recording
			// and audio stop before the player stops and its port is released.
			isStartVideo = false;
			if (isStartRecord) {
				stopRecord();
			}
			if (isStartAudio) {
				stopAudio();
			}
			mMediaPlayer.stop();
			mMediaPlayer.releasePort();
		}
	}

	public void startAudio() {
		if (!isStartAudio) {
			mAudioTrack.play();
			isStartAudio = true;
		}
	}

	public void stopAudio() {
		if (isStartAudio) {
			isStartAudio = false;
			mAudioTrack.pause();
			// Dropping queued PCM keeps stale audio from playing after a restart.
			pcmCacheQueue.clear();
		}
	}

	public void startRecord(String file) {
		if (!isStartRecord) {
			isStartRecord = true;
			mMediaPlayer.startRecord(file, 101);
		}
	}

	public void stopRecord() {
		if (isStartRecord) {
			mMediaPlayer.stopRecord();
			isStartRecord = false;
		}
	}

	public void capture(String file) {
		mMediaPlayer.capture(file);
	}

	/**
	 * Releases only the audio track; the player and its port are handled by stopVideo.
	 */
	public void release() {
		if (mAudioTrack != null) {
			mAudioTrack.release();
		}
	}

	@Override
	public void decCallBack(DecType decType, byte[] buff, int nSize, int width, int height, int rate, int timestamp, int channel, int decId,
							String extra) {
		if (DecType.AUDIO == decType) {
			if (isStartAudio && !isPause && !isAudioPause) {
				pcmCacheQueue.put(buff, 0, nSize);
				// Writes one full chunk each time the queue fills bufferPcm and stops as soon as
				// it cannot or audio has been stopped.
				while (pcmCacheQueue.get(bufferPcm) && isStartAudio) {
					mAudioTrack.write(bufferPcm, bufferPcm.length);
				}
			}
		} else if (DecType.YUV420 == decType && isStartVideo && !isPause) {
			if (mGlRenderer != null) {
				ByteBuffer byteBuffer = ByteBuffer.wrap(buff);
				mGlRenderer.update(byteBuffer, width, height);
				this.chechVideoQualityChanged(width,height);
			}

		}
	}

	/**
	 * Widths above 720 map to quality 0 and widths below map to 1, while exactly 720 changes
	 * nothing. A first 1920-wide frame moves the state from -1 to 0 and fires the hook once; a
	 * later 640-wide frame moves it to 1 and fires again, but repeated frames at the same quality
	 * do not fire.
	 */
	private void chechVideoQualityChanged(int width,int height) {
		if(width > SD) {
			if(videoQuality < 0 || videoQuality == 1) {
				videoQuality = 0;
				onVideoQualityChanged(0);
			}
		} else if(width < SD) {
			if(videoQuality < 0 || videoQuality == 0) {
				videoQuality = 1;
				onVideoQualityChanged(1);
			}
		}

	}

	@Override
	public void recCallBack(RecEventType recEventType, long s, long writeLen) {
		onRecordCallback(recEventType, s, writeLen);
	}

	@Override
	public void onVideoStream(String devUid, AvFrame frame) {
		if (isStartVideo) {
			//Check data receive
			if (!isStreamComing && frame != null && frame.channel == channel) {
				isStreamComing = true;
				onViewPlay();
			}
			if (frame != null) {
				// The frame bytes are copied before being handed on, so the player never holds the
				// caller's array.
				byte[] data = new byte[frame.data.length];
				System.arraycopy(frame.data, 0, data, 0, frame.data.length);
				if (frame.channel == channel) {
					if (frame.channel == 8) {
						// Only on channel 8, an int read from offset 16 of the copy is passed to
						// onDataCallback before the frame is queued.
						int flag = HexUtil.bytesToInt(data, 16);
						onDataCallback(flag);
					}
					mMediaPlayer.putFrame(data, data.length, 1);
				}
			}

			System.gc();
		}
	}


	public abstract void onViewPlay();

	public abstract void onDataCallback(int flag);

	public abstract void onRecordCallback(RecEventType recEventType, long s, long writeLen);

	public abstract void onVideoQualityChanged(int videoQuality);
}
