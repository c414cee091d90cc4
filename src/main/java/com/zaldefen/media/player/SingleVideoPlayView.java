/*
 * Relays the playback callbacks of one VideoPlayView to a single registered SingleVideoEventBack.
 * Each relay tags the call with one of the EVENT_ codes and passes its data as varargs. Callbacks
 * with no event code (double tap, add, delete, NVR result) do nothing, and every relay is skipped
 * while no listener is set. setVisibility also resizes the view, so a hidden player takes only a
 * 1x1 footprint in its parent.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;

public class SingleVideoPlayView extends VideoPlayView {

    /**
     * These codes are passed as the type argument, and the receiver must switch on them to know
     * what msg holds.
     */
    public static final int EVENT_PLAY_STATE = 10;
    public static final int EVENT_DEV_RESULT = 11;
    public static final int EVENT_DEV_PTZ = 12;
    public static final int EVENT_PLAY_TAP = 13;
    public static final int EVENT_DEV_CAP = 14;
    public static final int EVENT_DEV_QUALITY_CHG = 15;
    public static final int EVENT_TF_CALL_BACK = 16;
    public static final int EVENT_RECORD_CALL = 17;
    public static final int EVENT_DEV_PARAM = 18;

    /**
     * Only one listener is kept: setting a new one replaces the old, and setting null silences all
     * events.
     */
    private SingleVideoEventBack mEventBack;

    public SingleVideoPlayView(Context context) {
        super(context);
    }

    public SingleVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDoubleTap(VideoPlayView playView) {
    }

    public void onDevPlay(VideoPlayView playView, boolean isPlay) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_PLAY_STATE, isPlay);
    }

    public void onDevResult(VideoPlayView playView, DevResult result) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_DEV_RESULT, result);
    }

    public void onViewTouchPtz(VideoPlayView playView, int ptz) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_DEV_PTZ, ptz);
    }

    /**
     * This event is sent with an empty msg array, so the receiver must not read msg[0] for this
     * code.
     */
    public void onSingleTap(VideoPlayView playView) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_PLAY_TAP);
    }

    public void addDevPlay(VideoPlayView playView) {
    }

    public void deleteDevPlay(VideoPlayView playView) {
    }

    public void onDevCap(VideoPlayView playView, DevCap devCap) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_DEV_CAP, devCap);
    }

    public void onVideoQualityChanged(VideoPlayView playView, int videoQuality) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_DEV_QUALITY_CHG, videoQuality);
    }

    /**
     * This relay and onRecordCallback put the play view first in msg, so their payload starts at
     * msg[1], unlike the other events.
     */
    public void onTFCallbackEvent(VideoPlayView playView, DecType decType, byte[] errMsg, String pramInfo) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_TF_CALL_BACK, playView, decType, errMsg, pramInfo);
    }

    public void onRecordCallback(VideoPlayView playView, RecEventType recEventType, long errMsg, long pramInfo) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_RECORD_CALL, playView, recEventType, errMsg, pramInfo);
    }

    public void onDevParamEvent(VideoPlayView playView, DevParam devParam) {
        if (mEventBack != null)
            mEventBack.eventBack(EVENT_DEV_PARAM, devParam);
    }

    public void onNvrResult(VideoPlayView playView, DevResult devParameter) {
    }

    /**
     * Always returns false, so this view never allows its device to be deleted.
     */
    public boolean isCanDeleteDev(VideoPlayView playView) {
        return false;
    }


    public void setSingleVideoEventBack(SingleVideoEventBack eventBack) {
        this.mEventBack = eventBack;
    }

    /**
     * A single varargs callback serves every event, and the payload type depends on the code; for
     * example, EVENT_DEV_PTZ carries a boxed Integer and EVENT_PLAY_STATE a boxed Boolean.
     */
    public interface SingleVideoEventBack {
        public void eventBack(int type, Object... msg);
    }

    @Override
    public void setVisibility(int visibility) {
        // Layout params must already exist, so this can only run after the view is attached or
        // given params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (visibility == VISIBLE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Any value other than VISIBLE, including INVISIBLE and GONE, shrinks the view to 1x1
            // pixels, so it takes almost no room even while INVISIBLE keeps it in layout.
            layoutParams.width = 1;
            layoutParams.height = 1;
        }

        // The inner GL surface gets the same visibility before the view itself changes.
        mGlSurfaceView.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
