/*
 * Subclasses VideoPlay2View and forwards its playback callbacks to up to two optional listeners.
 * VideoPlayEventCallback receives play state directly. DoubleVideoEventCallback receives an event
 * code and a variable argument list. Play state, device result and quality change events are
 * posted through mHandler. Tap, TF, record and device-parameter events are delivered on whatever
 * thread raised them. Other callbacks do nothing, and isCanDeleteDev always returns false.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;

/**
 * @Description: 双屏播放器
 */
public class DoubleVideoPlayView extends VideoPlay2View {
    /**
     * Receives coded events; if it is null, those events are dropped.
     */
    private DoubleVideoEventCallback eventCallback;
    /**
     * Notified of play-state changes only, before the coded play event is posted.
     */
    private VideoPlayEventCallback playEventCallback;

    //播放
    public static final int EVENT_PLAY_STATE = 10;
    //播放响应
    public static final int EVENT_DEV_RESULT = 11;
    //转动
    public static final int EVENT_DEV_PTZ = 12;
    //单击播放
    public static final int EVENT_PLAY_TAP = 13;
    //视频质量变化
    public static final int EVENT_DEV_QUALITY_CHG = 15;
    //TF卡回调事件
    public static final int EVENT_TF_CALL_BACK = 16;
    //录像回调事件
    public static final int EVENT_RECORD_CALL = 17;
    /**
     * The shown codes run from 10 to 18 with no 14; a listener tells events apart by these values.
     */
    public static final int EVENT_DEV_PARAM = 18;//设备参数

    public DoubleVideoPlayView(Context context) {
        super(context);
    }

    public DoubleVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDevPlay(VideoPlay2View videoPlay, boolean isPlay, int flag) {
        // Called synchronously with the play flag and the flag value, ahead of the posted
        // EVENT_PLAY_STATE.
        if (playEventCallback != null) {
            playEventCallback.playEventCallback(isPlay, flag);
        }
        if (eventCallback != null) {
            // The payload is a single Boolean.
            mHandler.post(() -> eventCallback.eventCallback(EVENT_PLAY_STATE, isPlay));
        }
    }

    @Override
    public void onViewTouchPtz(VideoPlay2View videoPlay, int ptzAction) {

    }

    @Override
    public boolean isCanDeleteDev(VideoPlay2View videoPlay) {
        // Always returning false means this view reports it can never delete its device.
        return false;
    }

    @Override
    public void addDevPlay(VideoPlay2View videoPlay) {

    }

    @Override
    public void deleteDevPlay(VideoPlay2View videoPlay) {

    }

    @Override
    public void onDevResult(VideoPlay2View videoPlay, DevResult devResult) {
        if (eventCallback != null) {
            // The payload is the DevResult object.
            mHandler.post(() -> eventCallback.eventCallback(EVENT_DEV_RESULT, devResult));
        }
    }

    @Override
    public void onSingleTap(VideoPlay2View videoPlay) {
        if (eventCallback != null) {
            // No payload, and unlike the play event this is not posted through mHandler.
            eventCallback.eventCallback(EVENT_PLAY_TAP);
        }
    }

    @Override
    public void onDoubleTap(VideoPlay2View videoPlay) {

    }

    @Override
    public void onNvrResult(VideoPlay2View videoPlay, DevResult nvrResult) {

    }

    @Override
    public void onVideoQualityChanged(VideoPlay2View videoPlay, int currentQuality) {
        if (eventCallback != null) {
            // The payload is the quality int, boxed to Integer.
            mHandler.post(() -> eventCallback.eventCallback(EVENT_DEV_QUALITY_CHG, currentQuality));
        }
    }

    @Override
    public void onTFCallbackEvent(VideoPlay2View videoPlay, DecType decType, byte[] time, String b) {
        if (eventCallback != null) {
            // The payload is the view, DecType, byte[] and String, in that order, delivered
            // synchronously.
            eventCallback.eventCallback(EVENT_TF_CALL_BACK, videoPlay, decType, time, b);
        }
    }

    @Override
    public void onRecordCallback(VideoPlay2View videoPlay, RecEventType recEventType, long i, long l) {
        if (eventCallback != null) {
            // The payload is the view, RecEventType and two longs boxed to Long, in that order.
            eventCallback.eventCallback(EVENT_RECORD_CALL, videoPlay, recEventType, i, l);
        }
    }

    @Override
    public void onDevCap(VideoPlay2View videoPlay, DevCap devCap) {

    }

    @Override
    public void onDevParamEvent(VideoPlay2View videoPlay, DevParam devParam) {
        if (eventCallback != null) {
            // The payload is the DevParam object, delivered synchronously.
            eventCallback.eventCallback(EVENT_DEV_PARAM, devParam);
        }
    }

    public void setEventCallback(DoubleVideoEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setPlayEventCallback(VideoPlayEventCallback playEventCallback){
        this.playEventCallback = playEventCallback;
    }

    @Override
    public void setVisibility(int visibility) {
        Log.e("setVisibility ", "setVisibility: " + visibility);
        // The GL surface is hidden or shown along with this view, and it is updated first.
        mGlSurfaceView.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    /**
     * Receivers must cast arguments by position according to eventCode, since the varargs carry
     * boxed values such as Boolean, Integer and Long.
     */
    public interface DoubleVideoEventCallback {
        void eventCallback(int eventCode, Object... objects);
    }

    public interface VideoPlayEventCallback{
        void playEventCallback(Boolean play, int mediaChnnelId);
    }
}
