/*
 * A three-step sensitivity slider. Once the layout is inflated it adds a child layout whose seek
 * bar runs from 0 to 20. On release the bar snaps to LOW, MIDDLE or HIGH, and the listener is told
 * only when the snapped level differs from the previous one. setLevel moves the thumb from code
 * without firing anything. mSeekBar stays null until onFinishInflate runs, so setLevel and
 * setEnabled must not be called before that.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zaldefen.ulifeplus.R;

public class Door3MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Holds one of LOW, MIDDLE or HIGH after any release. setLevel stores whatever it is given,
     * and onFinishInflate copies this starting value onto the bar.
     */
    private int curLevel = LOW;

    public SeekBar mSeekBar;
    public LineView mLineView;
    public static final int LOW = 0;
    public static final int MIDDLE = 10;
    public static final int HIGH = 20;

    private OnMotionLevelChangedListener mListener;

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View mlv, int posistion);
    }

    public Door3MotionLevelView(Context context) {
        super(context);
    }

    public Door3MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View ll = View.inflate(getContext(), R.layout.layout_motion_view_gosbell_3, null);
        addView(ll);
        mSeekBar = (SeekBar) findViewById(R.id.sb_sen);
        // Using HIGH as the maximum makes progress and level share one scale, so a level can be
        // shown on the bar directly.
        mSeekBar.setMax(HIGH);
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(this);
        mLineView = (LineView) findViewById(R.id.liveView);
    }

    public void setLevel(int level) {
        curLevel = level;
        // The listener is detached around setProgress, so a level set from code reaches none of
        // this view's callbacks.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(this);
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
        mSeekBar.setAlpha(enabled?1f:0.5f);
        mLineView.setAlpha(enabled?1f:0.5f);
    }

    public int getLevel() {
        return curLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int oldLevel = curLevel;
        int newLevel = LOW;
        // Progress 0–4 snaps to LOW, 5–14 to MIDDLE and 15–20 to HIGH; for example, releasing at
        // 12 snaps to 10.
        if(progress<5){
            newLevel = LOW;
        }else if(progress<15){
            newLevel = MIDDLE;
        }else {
            newLevel = HIGH;
        }
        // Moves the thumb onto the snapped value, so the bar never rests between steps.
        setLevel(newLevel);
        // Dragging from 10 to 13 snaps back to 10, so no callback is made.
        if (oldLevel != newLevel) {
            if (mListener != null) {
                mListener.onMotionLevelChanged(this, newLevel);
            }
        }
    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        mListener = listener;
    }

}
