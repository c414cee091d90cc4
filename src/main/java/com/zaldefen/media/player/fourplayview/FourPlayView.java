/*
 * Hosts four VideoPlayView players, created after inflation, and shows either the first one full
 * size or all four in a 2x2 grid, one per device channel. Callers pick the mode with
 * setOneScreenType or setFourScreenType, which store the device and swap the attached children.
 * One-screen mode starts channel 0 at once, while four-screen mode waits for setFourScreenPlay.
 * onMeasure and onLayout read screenType to size and place the children. Taps from any child, and
 * capability or quality changes from selectedPlayView, are passed up through OnAddDevPlayListener.
 */
package com.zaldefen.media.player.fourplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class FourPlayView extends ViewGroup {

    private OnAddDevPlayListener listener;

    /**
     * Set to the first player after inflation. onDevCap and onVideoQualityChanged ignore the other
     * children, and both measuring and laying out read this player.
     */
    public VideoPlayView selectedPlayView;

    public int channle;
    private Device mDevice;

    /**
     * These mode values are stored in screenType and are also passed to each child's
     * setScreenType.
     */
    public static final int SCREEN_FOUR = 10;
    public static final int SCREEN_ONE = 11;
    public int screenType = SCREEN_ONE;

    /**
     * Filled with exactly four players in onFinishInflate; every other method indexes into this
     * list, so none of them may run before inflation finishes.
     */
    private List<VideoPlayView> playViews = new ArrayList<>();

    public FourPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each player is an anonymous subclass whose callbacks forward to this view's listener.
        // The listener is read at call time, so a later setDevPlayListener still takes effect.
        for (int i = 0; i < 4; i++) {
            VideoPlayView videoPlayView = new VideoPlayView(getContext()) {
                @Override
                public void onDoubleTap(VideoPlayView playView) {
                    if (FourPlayView.this.listener != null) {
                        FourPlayView.this.listener.onDoubleTap(playView);
                    }
                }

                @Override
                public void onSingleTap(VideoPlayView playView) {
                    if (FourPlayView.this.listener != null) {
                        FourPlayView.this.listener.onSingleTap(playView);
                    }
                }

                @Override
                public boolean isCanDeleteDev(VideoPlayView playView) {
                    return false;
                }

                @Override
                public void addDevPlay(VideoPlayView playView) {
                }

                @Override
                public void deleteDevPlay(VideoPlayView playView) {
                }

                @Override
                public void onDevCap(VideoPlayView playView, DevCap devCap) {
                    // Capabilities are reported only for the selected player, only in one-screen
                    // mode and only with a known device; that device then becomes mDevice for
                    // later playback calls.
                    if (FourPlayView.this.selectedPlayView.equals(playView)) {
                        if (FourPlayView.this.listener != null && FourPlayView.this.screenType == SCREEN_ONE
                                && playView.getDevice() != null) {
                            FourPlayView.this.mDevice = playView.getDevice();
                            FourPlayView.this.listener.onDevCap(playView.getDevice().deviceUid, devCap);
                        }
                    }
                }

                @Override
                public void onVideoQualityChanged(VideoPlayView playView, int videoQuality) {
                    if (FourPlayView.this.selectedPlayView.equals(playView)) {
                        if (FourPlayView.this.listener != null) {
                            FourPlayView.this.listener.onVideoQualityChanged(playView.getDevice().deviceUid, videoQuality);
                        }
                    }
                }

                // Parameter, NVR, play state, result, PTZ, TF and record callbacks from these
                // players are dropped.
                @Override
                public void onDevParamEvent(VideoPlayView playView, DevParam devParam) {
                }

                @Override
                public void onNvrResult(VideoPlayView playView, DevResult devParameter) {
                }

                @Override
                public void onDevPlay(VideoPlayView playView, boolean isPlay) {
                }

                @Override
                public void onDevResult(VideoPlayView playView, DevResult result) {
                }

                @Override
                public void onViewTouchPtz(VideoPlayView playView, int ptz) {
                }

                @Override
                public void onTFCallbackEvent(VideoPlayView playView, DecType decType, byte[] errMsg, String pramInfo) {
                }

                @Override
                public void onRecordCallback(VideoPlayView playView, RecEventType recEventType, long errMsg, long pramInfo) {
                }
            };
            playViews.add(videoPlayView);
        }
        selectedPlayView = playViews.get(0);
        // Only the first player is attached at first, which matches the default SCREEN_ONE mode.
        addView(selectedPlayView);
    }

    public void setOneScreenType(Device device) {
        mDevice = device;
        screenType = SCREEN_ONE;
        // Children are detached and reattached, not recreated, so each player object and its
        // channel survive mode switches.
        removeAllViews();
        addView(playViews.get(0));
        requestLayout();
        // Unlike setFourScreenType, this starts playback right away, on channel 0 at stream
        // quality 0.
        setSingleScreenPlay();
    }

    /**
     * Only stores the device and arranges the grid; setFourScreenPlay must be called afterwards to
     * start the four streams.
     */
    public void setFourScreenType(Device device) {
        mDevice = device;
        screenType = SCREEN_FOUR;
        removeAllViews();
        for (int i = 0; i < playViews.size(); i++) {
            addView(playViews.get(i));
        }
        requestLayout();
    }

    public void setSingleScreenPlay() {
        VideoPlayView videoPlayView = playViews.get(0);
        videoPlayView.setStreamQuality(0);
        videoPlayView.setSource(mDevice, 0);
        videoPlayView.startVideo();
        videoPlayView.setScreenType(SCREEN_ONE);
    }

    public void setFourScreenPlay() {
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView playView = playViews.get(i);
            // Player i shows channel i, so the grid shows channels 0 to 3 in list order.
            playView.setSource(mDevice, i);
            playView.setChannel(i);
            playView.startVideo();
            playView.setScreenType(SCREEN_FOUR);
        }
    }

    /**
     * Acts only on the first player, pointing it at the given channel before starting.
     */
    public void startVideo(int channle) {
        VideoPlayView playView = playViews.get(0);
        playView.setChannel(channle);
        playView.startVideo();
    }

    public void stopStream(int channle) {
        VideoPlayView playView = playViews.get(0);
        playView.setChannel(channle);
        playView.stopVideo();
    }


    public void stopFourStream() {
        int channle = 0;
        // The channel is set before stopping so each player stops its own channel, 0 through 3 by
        // list order; release follows the same pattern.
        for (VideoPlayView playView : playViews) {
            playView.setChannel(channle);
            playView.stopVideo();
            channle++;
        }
    }

    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (screenType == SCREEN_ONE) {
            selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);
        } else if (screenType == SCREEN_FOUR) {
            // Each child gets exactly half the size, rounded down; for example, a 1081x720 spec
            // gives 540x360 children.
            int widthMeasureSpec4 = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY);
            int heightMeasureSpec4 = MeasureSpec.makeMeasureSpec(heightSize / 2, MeasureSpec.EXACTLY);
            for (VideoPlayView playView : playViews) {
                playView.measure(widthMeasureSpec4, heightMeasureSpec4);
            }
        }
    }

    public void setDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    public void release() {
        int channle = 0;
        for (VideoPlayView playView : playViews) {
            playView.setChannel(channle);
            playView.release();
            channle++;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (screenType == SCREEN_ONE) {
            selectedPlayView.layout(0, 0, r - l, b - t);
            selectedPlayView.setTag(0);
        } else if (screenType == SCREEN_FOUR) {
            // The first player's measured size is the quadrant size, because onMeasure gave all
            // four players the same spec.
            int childWidth = selectedPlayView.getMeasuredWidth();
            int childHeight = selectedPlayView.getMeasuredHeight();
            int i = 0;
            for (VideoPlayView playView : playViews) {
                if (i == 0) {
                    playView.layout(0, 0, childWidth, childHeight);
                    // Tags record the grid slot, which equals the player's list index and its
                    // channel.
                    playView.setTag(0);
                } else if (i == 1) {
                    // The right and bottom cells extend to the view's full extent, so they absorb
                    // rounding leftovers. With a width of 1081, the right column spans 540 to
                    // 1081, which is 541 pixels.
                    playView.layout(childWidth, 0, r - l, childHeight);
                    playView.setTag(1);
                } else if (i == 2) {
                    playView.layout(0, childHeight, childWidth, b - t);
                    playView.setTag(2);
                } else if (i == 3) {
                    playView.layout(childWidth, childHeight, r - l, b - t);
                    playView.setTag(3);
                }
                i++;
            }
        }
    }

    public interface OnAddDevPlayListener {
        void onSingleTap(VideoPlayView playView);

        void onDoubleTap(VideoPlayView playView);

        void onDevCap(String deviceUid, DevCap devCap);

        void onVideoQualityChanged(String deviceUid, int videoQuality);
    }

}
