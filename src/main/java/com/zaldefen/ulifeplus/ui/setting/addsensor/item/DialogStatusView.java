/*
 * Shows the status overlay for adding a sensor: a static icon, a spinner, or a circular progress
 * ring with a seconds countdown. onFinishInflate builds the four child views in code, centered on
 * top of one another, and hides them all. showTalkRecord starts a one-minute countdown only when a
 * listener is set; the handler then ticks every DELAYED_TIME ms, advances the ring and reports
 * STATUS_TIME_OUT to the listener when the time runs out. invisible hides everything and cancels
 * any pending tick.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RoundProgressBar;

public class DialogStatusView extends RelativeLayout {
    private ImageView statusIv;
    private ProgressBar statusPb;
    private RoundProgressBar roundProgressBar;
    private TextView statusTv;

    /**
     * Its presence decides which mode showTalkRecord uses, so it must be set before showTalkRecord
     * is called.
     */
    OnTalkStatusListener listener;
    private final int WHAT = 100;
    public static final int STATUS_TIME_OUT = 100;
    /**
     * 60000 ms counted down in 100 ms steps gives 600 ticks, which matches MAX_PROGRESS, so the
     * ring moves about one unit per tick.
     */
    private final int MAX_TIME = 1000 * 60;
    private int curTime;
    private final int DELAYED_TIME = 100;
    private final int MAX_PROGRESS = 600;

    public DialogStatusView(Context context) {
        super(context);
    }

    public DialogStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusIv = new ImageView(getContext());
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusIv.setLayoutParams(params);
        statusIv.setImageResource(R.drawable.ic_play_speak_start);
        addView(statusIv);

        roundProgressBar = new RoundProgressBar(getContext());
        params = new RelativeLayout.LayoutParams(240, 240);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundProgressBar.setLayoutParams(params);
        addView(roundProgressBar);

        statusPb = new ProgressBar(getContext());
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusPb.setLayoutParams(params);
        addView(statusPb);

        statusTv = new TextView(getContext());
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTv.setLayoutParams(params);
        statusTv.setTextColor(getResources().getColor(R.color.white));
        statusTv.setTextSize(20);
        addView(statusTv);

        // Everything starts hidden, including the container, until one of the show methods is
        // called.
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(INVISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void showTalkRecord() {
        if (listener != null) {
            statusPb.setVisibility(INVISIBLE);
            // Removing a pending tick before restarting keeps two countdown chains from running at
            // once after repeated calls.
            handler.removeMessages(WHAT);
            roundProgressBar.setMax(MAX_PROGRESS);
            roundProgressBar.setProgress(0);
            roundProgressBar.setVisibility(VISIBLE);
            statusTv.setVisibility(VISIBLE);
            // The timer starts full, so the first text reads "60s".
            curTime = MAX_TIME;
            statusTv.setText(curTime / 1000 + "s");
            handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
        } else {
            // Without a listener nothing could receive the timeout, so only the static icon is
            // shown and no countdown starts.
            statusIv.setVisibility(VISIBLE);
            statusPb.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    public void showLoadTalkOpen() {
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(VISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
    }

    public void moveUpToCancel() {

    }

    public void releaseToCancel() {

    }

    public void invisible() {
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(INVISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        // Cancelling the pending tick stops the countdown, so the listener gets no timeout after
        // the overlay is hidden.
        handler.removeMessages(WHAT);
    }

    // Counts down from MAX_TIME in DELAYED_TIME steps and reports a timeout when it reaches zero
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                curTime -= DELAYED_TIME;
                // The text changes only on whole seconds, every tenth tick; for example, at
                // curTime 59000 it shows "59s".
                if ((curTime % 1000) == 0) {
                    statusTv.setText(curTime / 1000 + "s");
                }
                // The elapsed share of MAX_TIME scaled to MAX_PROGRESS; with curTime 30000 this
                // gives 30000 / 60000 × 600 = 300.
                int value = (int) ((MAX_TIME - curTime) * 1.0f / MAX_TIME * MAX_PROGRESS);
                if (value != roundProgressBar.getProgress()) {
                    roundProgressBar.setProgress(value);
                }

                // Because 60000 is a multiple of 100, curTime reaches exactly 0, so this test ends
                // the countdown. No further tick is posted after the timeout is reported.
                if (curTime == 0) {
                    handler.removeMessages(WHAT);
                    if (listener != null) {
                        listener.OnTalkStatus(STATUS_TIME_OUT, 0);
                    }
                    return;
                }
                handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
            }
        }
    };

    public interface OnTalkStatusListener {

        void OnTalkStatus(int status, int arg);
    }
}
