/*
 * Hosts four video panes in a single Android view group and switches between a full-size single
 * pane and a two-by-two grid. The four panes are created once when inflation finishes, and the
 * view starts in single mode showing the first pane. Callers pick a mode with setOneScreenType or
 * setFourScreenType; the one-screen call also starts playback, while four-screen playback starts
 * only when setFourScreenPlay is called afterwards. Both measure and layout branch on screenType.
 * Taps, capability reports and quality changes from the panes reach one registered listener, and
 * the last two are forwarded only for the selected pane.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class FourNvrPlayView extends ViewGroup {

	private List<VideoPlayView> playViews;
	public static final int SCREEN_FOUR = 10;
	public static final int SCREEN_ONE = 11;
	/**
	 * Either SCREEN_ONE or SCREEN_FOUR; onMeasure and onLayout handle no other value.
	 */
	public int screenType = SCREEN_ONE;

    /**
     * Channel passed to startSingleVideo by setSingleScreenPlay, so it must be set before a
     * one-screen switch.
     */
    public int channle;
	public VideoPlayView selectedPlayView;

	private OnAddDevPlayListener listener;

	/**
	 * Device handed to each pane by the play methods; it is replaced by the set*ScreenType calls
	 * and by capability reports from the selected pane.
	 */
	private Device mDevice;

	public FourNvrPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		playViews = new ArrayList<>();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each pane forwards only taps, capability reports and quality changes; its other
		// callbacks do nothing here.
		for (int i = 0; i < 4; i++) {
			VideoPlayView view = new VideoPlayView(getContext()) {
				@Override
				public void addDevPlay(VideoPlayView view) {
				}

				@Override
				public void deleteDevPlay(VideoPlayView view) {
				}

				@Override
				public void onNvrResult(VideoPlayView view, DevResult result) {

				}

				@Override
				public boolean isCanDeleteDev(VideoPlayView view) {
					return false;
				}

				@Override
				public void onViewTouchPtz(VideoPlayView view, int direction) {

				}

				@Override
				public void onDevPlay(VideoPlayView view, boolean isPlay) {

				}

				@Override
				public void onDoubleTap(VideoPlayView view) {
					if (listener != null) {
						listener.onDoubleTap(view);
					}

				}

				@Override
				public void onSingleTap(VideoPlayView view) {
					if (listener != null) {
						listener.onSingleTap(view);
					}
				}

				@Override
				public void onDevCap(VideoPlayView view, DevCap devCap) {
					// Capabilities are reported only for the selected pane, only in single mode
					// and only when a listener is set, so grid panes never overwrite mDevice.
					if (FourNvrPlayView.this.selectedPlayView.equals(view) && listener != null && screenType == FourNvrPlayView.SCREEN_ONE) {
						if (view.getDevice() != null) {
							mDevice = view.getDevice();
							listener.onDevCap(view.getDevice().deviceUid, devCap);
						}
					}

				}

				@Override
				public void onVideoQualityChanged(VideoPlayView view, int vq) {
					if (FourNvrPlayView.this.selectedPlayView.equals(view) && listener != null) {
						listener.onVideoQualityChanged(view.getDevice().deviceUid, vq);
					}
				}

				@Override
				public void onDevResult(VideoPlayView view, DevResult result) {

				}


			};
			playViews.add(view);
		}
		// Only the first pane is attached at first, which matches the initial SCREEN_ONE state.
		addView(selectedPlayView = playViews.get(0));
	}

	public void setOneScreenType(Device device) {
		mDevice = device;
		this.screenType = SCREEN_ONE;
		// Detaching all panes before re-adding keeps the grid panes off screen in single mode.
		this.removeAllViews();
		addView(this.playViews.get(0));
		FourNvrPlayView.this.requestLayout();

		setSingleScreenPlay();
	}

	public void setFourScreenType(Device device) {
		mDevice = device;
		this.screenType = SCREEN_FOUR;
		this.removeAllViews();
		for (int i = 0; i < this.playViews.size(); i++) {
			addView(this.playViews.get(i));
		}
		FourNvrPlayView.this.requestLayout();
	}


	/**
	 * Always drives pane 0 with NVR source index 0 and stream quality 0, using the channel held in
	 * channle.
	 */
	public void setSingleScreenPlay() {
		VideoPlayView videoPlay = this.playViews.get(0);
		videoPlay.setStreamQuality(0);
		videoPlay.setNvrSource(mDevice,0);
		videoPlay.startSingleVideo(channle);
		videoPlay.setScreenType(screenType);
	}

	/**
	 * Pane i gets NVR source index i and is started on channel i, so the grid shows channels 0 to
	 * 3.
	 */
	public void setFourScreenPlay() {
		for (int i = 0; i < this.playViews.size(); i++) {
			VideoPlayView videoPlay = this.playViews.get(i);
			videoPlay.setNvrSource(mDevice,i);
			videoPlay.startFourVideo(i);
			videoPlay.setScreenType(screenType);
		}
	}


	public void startVideo(int chn) {
		this.playViews.get(0).startSingleVideo(chn);
	}
	public void stopStream(int chn) {
		this.playViews.get(0).stopFourStream(chn);
	}
	//stopFourStream
	public void stopFourStream() {
		for (int i = 0; i < this.playViews.size(); i++) {
			VideoPlayView videoPlay = this.playViews.get(i);
			videoPlay.stopFourStream(i);
		}

	}

	/**
	 * Get the currently selected play view.
	 */
	public VideoPlayView getSingleView() {
		return selectedPlayView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base call records this view's own size from the specs; the panes are then measured
		// separately.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (screenType == SCREEN_ONE) {
            // In single mode the selected pane receives the parent's specs unchanged and fills the
            // whole area.
            selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);
		} else if (screenType == SCREEN_FOUR) {
			// Each grid cell is exactly half the size; for example, 1080x720 gives cells of
			// 540x360.
			int w = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
			int h = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
			for (VideoPlayView view : this.playViews) {
				view.measure(w, h);
			}
		}

	}

	public void setDevPlayListener(OnAddDevPlayListener dev_listener) {
		this.listener = dev_listener;
	}

	public void release() {
		int i = 0;
		for (VideoPlayView view : this.playViews) {
            // Each pane is released with its own index, 0 to 3, which matches the channel it was
            // given in four-screen play.
            view.release(i++);
		}
	}

	public interface OnAddDevPlayListener {

		void onDoubleTap(VideoPlayView playView);

		void onSingleTap(VideoPlayView playView);

		void onDevCap(String uid, DevCap devCap);

		void onVideoQualityChanged(String uid, int videoQuality);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out relative to this view.
		r -= l;
		b -= t;
		l = t = 0;
		if (screenType == SCREEN_ONE) {
            VideoPlayView singleView = selectedPlayView;
			singleView.layout(l, t, r, b);
			// The tag holds the pane's grid index, and in single mode that index is 0.
			singleView.setTag(0);
		} else if (screenType == SCREEN_FOUR) {
            VideoPlayView singleView = selectedPlayView;
			// The cell size comes from the selected pane's measured size, which onMeasure set to
			// half of each dimension in grid mode.
			int w = singleView.getMeasuredWidth();
			int h = singleView.getMeasuredHeight();
			int i = 0;
			for (VideoPlayView view : this.playViews) {
				if (i == 0) {
					// Quadrants run left to right, then top to bottom; with 540x360 cells in
					// 1080x720, pane 1 spans (540,0) to (1080,360) and pane 3 spans (540,360) to
					// (1080,720).
					view.layout(l, t, w, h);
					view.setTag(0);
				} else if (i == 1) {
					view.layout(w, t, r, h);
					view.setTag(1);
				} else if (i == 2) {
					view.layout(l, h, w, b);
					view.setTag(2);
				} else if (i == 3) {
					view.layout(w, h, r, b);
					view.setTag(3);
				}
				i++;
			}
		}
	}
}
