/*
 * An overlay that shows the state of talk sending: a recording countdown, a loading spinner or a
 * start icon. The child views are built in onFinishInflate, so only XML inflation through the
 * attrs constructor creates them. With a listener set, showTalkRecord starts a 50-second
 * countdown: the handler ticks every 100 ms, updates the round progress on a 0–500 scale and the
 * seconds label, and sends STATUS_TIME_OUT to the listener when the time reaches zero. While
 * force-gone, the show and hide methods do nothing and setVisibility is ignored.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class TalkSendStatusView extends RelativeLayout {


    /**
     * Makes showTalkRecord, showLoadTalkOpen and invisible return at once, and the overridden
     * setVisibility ignore every call.
     */
    boolean isForceGone;

    private ImageView statusBgIv;
    private ImageView statusIv;
    private ProgressBar statusPb;
    private TextView statusTv;

    private RoundProgressBar roundProgressBar;

    /**
     * Sent to the listener as the what argument when the countdown reaches zero.
     */
    public  static final int STATUS_TIME_OUT=100;

    private final int WHAT=100;
    /**
     * 50000 ms divided into 100 ms ticks gives 500 ticks, equal to MAX_PROGRESS, so the progress
     * rises by exactly 1 per tick.
     */
    private final int MAX_TIME=50000;
    private final int DELAYED_TIME=100;
    private final int MAX_PROGRESS=500;

    /**
     * Remaining time in milliseconds, counting down from MAX_TIME.
     */
    private int curTime;

    OnTalkStatusListener listener;

    public interface OnTalkStatusListener {
        void OnTalkStatus(int what,int param);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children are added back to front: background, start icon, round progress, spinner,
        // and the text on top. All of them, and the view itself, start invisible.
        super.onFinishInflate();

        statusBgIv=new ImageView(getContext());
        LayoutParams bgParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusBgIv.setLayoutParams(bgParams);
        statusBgIv.setImageResource(R.drawable.ic_play_speak_bg);
        addView(statusBgIv);


        statusIv=new ImageView(getContext());
        LayoutParams statusParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusIv.setLayoutParams(statusParams);
        statusIv.setImageResource(R.drawable.ic_play_speak_start);
        addView(statusIv);

        roundProgressBar=new RoundProgressBar(getContext());
        LayoutParams roundParams=new LayoutParams((int)getResources().getDimension(R.dimen.w_130px),(int)getResources().getDimension(R.dimen.w_130px));
        roundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundProgressBar.setLayoutParams(roundParams);
        addView(roundProgressBar);


        statusPb=new ProgressBar(getContext());
        LayoutParams pbParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusPb.setLayoutParams(pbParams);
        addView(statusPb);


        statusTv=new TextView(getContext());
        LayoutParams tvParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTv.setLayoutParams(tvParams);
        statusTv.setTextColor(getResources().getColor(R.color.white));
        addView(statusTv);

        statusIv.setVisibility(View.INVISIBLE);
        statusPb.setVisibility(View.INVISIBLE);
        statusTv.setVisibility(View.INVISIBLE);
        roundProgressBar.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    public void showTalkRecord() {
        if (isForceGone)
            return;

        // Without a listener only the start icon is shown and no countdown runs. Any pending tick
        // is removed first so two countdowns never overlap, and the 50s label matches MAX_TIME.
        if (listener!=null){
            statusPb.setVisibility(View.INVISIBLE);
            handler.removeMessages(WHAT);
            roundProgressBar.setMax(MAX_PROGRESS);
            roundProgressBar.setProgress(0);
            roundProgressBar.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            curTime = MAX_TIME;
            statusTv.setText("50s");
            handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
        }else {
            statusIv.setVisibility(View.VISIBLE);
            statusPb.setVisibility(View.INVISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the flag does not show the view again; a later show call must do that.
     */
    public void setForceGone(boolean forceGone) {
        this.isForceGone = forceGone;
        if (forceGone){
            // Calls super because the override ignores every call while the flag is set.
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (isForceGone)
            return;
        super.setVisibility(visibility);
    }

    public void showLoadTalkOpen(){
        if (isForceGone)
            return;
        statusIv.setVisibility(View.INVISIBLE);
        statusPb.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.INVISIBLE);
        roundProgressBar.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void invisible(){
        if (isForceGone)
            return;
        statusIv.setVisibility(View.INVISIBLE);
        statusPb.setVisibility(View.INVISIBLE);
        statusTv.setVisibility(View.INVISIBLE);
        roundProgressBar.setVisibility(View.INVISIBLE);

        setVisibility(View.INVISIBLE);
        // Removing pending ticks stops the countdown, so no timeout is reported after hiding.
        handler.removeMessages(WHAT);
    }

    // 每DELAYED_TIME毫秒倒计时一次，更新秒数和进度，到0时通知超时
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                // First tick: curTime is 49900 and the progress is (100 / 50000 × 500) = 1. The
                // label changes only on whole seconds, e.g. at 49000 it shows 49s.
                curTime -= DELAYED_TIME;

                if (curTime % 1000 == 0) {
                    statusTv.setText((curTime / 1000) + "s");
                }

                int progress = ((int) ((MAX_TIME - curTime) * 1.0f / MAX_TIME * MAX_PROGRESS));

                if (progress != roundProgressBar.getProgress())
                    roundProgressBar.setProgress(progress);

                // Because 50000 is a multiple of 100, curTime lands exactly on 0, and no further
                // tick is scheduled after the timeout.
                if (curTime == 0) {
                    handler.removeMessages(WHAT);
                    if (listener!=null){
                        listener.OnTalkStatus(STATUS_TIME_OUT,0);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
                }
            }
        }
    };

    public void releaseToCancel(){
    }

    public void moveUpToCancel(){
    }
}
