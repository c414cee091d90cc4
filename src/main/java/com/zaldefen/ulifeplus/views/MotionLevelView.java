/*
 * A three-step level slider: a row with three labels, optional top and bottom lines, and a SeekBar
 * from 0 to 100. The constructor reads the labels and line flags from XML, and onFinishInflate
 * inflates layout_motion_view and applies them. The user may drag freely, but on release the
 * progress snaps to 0, 50 or 100, and the listener hears only real changes. setLevel moves the bar
 * in code without raising a change callback. It needs mSeekBar, so it must be called after
 * inflation.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private String leftTxt, middleTxt, rightTxt;
    private boolean topLine, bottomLine;
    private TextView tvLeft, tvMiddle, tvRight;
    private View topLineView, bottomLineView;

    public SeekBar mSeekBar;
    /**
     * The last snapped or set level; the release handler compares against it to decide whether to
     * notify.
     */
    private int curLevel = 0;


    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MotionLevelView);
        if (a != null) {
            leftTxt = a.getString(R.styleable.MotionLevelView_coliquid_left_text);
            rightTxt = a.getString(R.styleable.MotionLevelView_coliquid_right_text);
            middleTxt = a.getString(R.styleable.MotionLevelView_coliquid_middle_text);

            topLine = a.getBoolean(R.styleable.MotionLevelView_topLine, true);
            bottomLine = a.getBoolean(R.styleable.MotionLevelView_bottomLine, true);
            a.recycle();
        }
    }

    public MotionLevelView(Context context) {
        super(context);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(View.inflate(getContext(), R.layout.layout_motion_view, null));

        tvLeft = findViewById(R.id.tv_left_text);
        tvMiddle = findViewById(R.id.tv_middle_text);
        tvRight = findViewById(R.id.tv_right_text);

        topLineView = findViewById(R.id.top_line);
        bottomLineView = findViewById(R.id.bottom_line);

        // An empty or missing attribute keeps the text given in the layout.
        if (!TextUtils.isEmpty(leftTxt))
            tvLeft.setText(leftTxt);
        if (!TextUtils.isEmpty(rightTxt))
            tvRight.setText(rightTxt);
        if (!TextUtils.isEmpty(middleTxt))
            tvMiddle.setText(middleTxt);
        topLineView.setVisibility(topLine ? VISIBLE : GONE);
        bottomLineView.setVisibility(bottomLine ? VISIBLE : GONE);

        mSeekBar = (SeekBar) this.findViewById(R.id.sb_sen);
        mSeekBar.setMax(100);
        // The progress is set before the listener is attached, so the first value raises no
        // callback.
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(this);

    }

    /**
     * Progress during a drag is ignored; only the value at release counts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    public void setLevel(int level) {
        curLevel = level;
        // The listener is detached while the progress is set, so a level set in code does not run
        // the seek callbacks.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(level);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public int getLevel() {
        return this.curLevel;
    }

    // Snaps the released progress to 0, 50 or 100 and reports only real changes
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: releasing at 60 with curLevel 50 snaps to 50 with no callback, while releasing
        // at 80 snaps to 100 and reports 100. Exactly 25 goes to 50, and exactly 75 goes to 100.
        int progress = seekBar.getProgress();
        int old = curLevel;
        if (progress < 25) {
            setLevel(0);
            if (old != 0 && mListener != null)
                mListener.onMotionLevelChanged(this, 0);
        } else if (progress >= 25 && progress < 75) {
            setLevel(50);
            if (old != 50 && mListener != null)
                mListener.onMotionLevelChanged(this, 50);
        } else if (progress >= 75) {
            setLevel(100);
            if (old != 100 && mListener != null)
                mListener.onMotionLevelChanged(this, 100);
        }
    }

    /**
     * Holds one listener; a new call replaces it, and null stops the notifications.
     */
    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        this.mListener = listener;
    }

    private OnMotionLevelChangedListener mListener;

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View v, int level);
    }
}
