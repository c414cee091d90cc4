/*
 * A settings row built by inflating layout_item into this FrameLayout. The two-argument
 * constructor reads XML attributes into plain fields, and onFinishInflate inflates the layout,
 * finds each child and applies those fields. Setters and getters reach the child views directly,
 * so they work only after onFinishInflate has run. Clicks and switch toggles on the inflated
 * children are passed on to listeners with this ItemView as the source.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

/**
 * Settings row with optional left icon/text, right text/icon, switch and divider lines.
 */
public class ItemView extends FrameLayout implements View.OnClickListener {
    boolean leftTextShow;
    String leftText;
    float leftTextSize;
    int leftIvRes;
    boolean leftIvShow;
    int rightIvRes;
    boolean rightIvShow;
    String rightText;
    boolean rightTextShow;
    boolean topLineShow;
    boolean bottomLineShow;
    boolean switchBtnShow;

    protected TextView tvLeft;
    protected ImageView ivLeftPic;
    protected ImageView ivRightPic;
    protected TextView tvRight;
    protected View view;
    protected LSwitchButton switchButton;
    protected View topLineView;
    protected View bottomLineView;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ItemView itemView, boolean isChecked);
    }

    /**
     * Attribute defaults: icons, texts and both lines shown, switch hidden, and leftTextSize 0,
     * meaning the layout's own text size is kept.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ItemView);
        if (a != null) {
            leftIvRes = a.getResourceId(R.styleable.ItemView_leftIvRes, 0);
            leftTextSize = a.getDimensionPixelSize(R.styleable.ItemView_leftTextSize, 0);
            leftIvShow = a.getBoolean(R.styleable.ItemView_leftIvShow, true);
            leftText = a.getString(R.styleable.ItemView_leftText);
            leftTextShow = a.getBoolean(R.styleable.ItemView_leftTextShow, true);
            switchBtnShow = a.getBoolean(R.styleable.ItemView_switchBtnShow, false);
            rightText = a.getString(R.styleable.ItemView_rightText);
            rightTextShow = a.getBoolean(R.styleable.ItemView_rightTextShow, true);
            rightIvRes = a.getResourceId(R.styleable.ItemView_rightIvRes, 0);
            rightIvShow = a.getBoolean(R.styleable.ItemView_rightIvShow, true);
            topLineShow = a.getBoolean(R.styleable.ItemView_topLineVisible, true);
            bottomLineShow = a.getBoolean(R.styleable.ItemView_bottomLineVisible, true);
            a.recycle();
        }
    }

    /**
     * Reads no attributes, so every flag stays false and every text null; child views are only set
     * by onFinishInflate.
     */
    public ItemView(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(view = View.inflate(getContext(), R.layout.layout_item, null));
        ivLeftPic = view.findViewById(R.id.iv_left_pic);
        ivLeftPic.setImageResource(leftIvRes);
        ivLeftPic.setVisibility(leftIvShow ? VISIBLE : GONE);
        tvLeft = view.findViewById(R.id.tv_left_text);
        // getDimensionPixelSize already returned pixels, so the size is set in px to avoid scaling
        // it twice.
        if (leftTextSize > 0)
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvLeft.setText(leftText);
        // The left text uses INVISIBLE rather than GONE, so it keeps its space when hidden, unlike
        // the other parts.
        tvLeft.setVisibility(leftTextShow ? VISIBLE : INVISIBLE);
        switchButton = view.findViewById(R.id.lsb);
        switchButton.setVisibility(switchBtnShow ? VISIBLE : GONE);
        tvRight = view.findViewById(R.id.tv_right_text);
        tvRight.setText(rightText);
        tvRight.setVisibility(rightTextShow ? VISIBLE : GONE);
        ivRightPic = view.findViewById(R.id.iv_right_pic);
        ivRightPic.setImageResource(rightIvRes);
        ivRightPic.setVisibility(rightIvShow ? VISIBLE : GONE);
        topLineView = view.findViewById(R.id.view_top_line);
        topLineView.setVisibility(topLineShow?VISIBLE:GONE);
        bottomLineView = view.findViewById(R.id.view_bottom_line);
        bottomLineView.setVisibility(bottomLineShow?VISIBLE:GONE);

    }

    private OnClickListener mClickListener;

    @Override
    public void onClick(View v) {
        if (mClickListener != null)
            mClickListener.onClick(this);
    }

    /**
     * The listener goes on the inflated child rather than on this FrameLayout; onClick then
     * reports this ItemView as the clicked view. It needs the child, so it must be called after
     * inflation.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        view.setOnClickListener(this);
        mClickListener = l;
    }

    private OnCheckedChangeListener mCheckedChangeListener;

    /**
     * The wrapper reads mCheckedChangeListener when the switch fires, so a later call replaces the
     * earlier listener.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mCheckedChangeListener.onCheckedChanged(ItemView.this, isChecked);
            }
        });
    }

    public boolean isSwitchChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * Also passes the state on to the switch, so a disabled row cannot be toggled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    public void setRightText(int strRes) {
        tvRight.setText(strRes);
    }

    public void setRightText(String str) {
        tvRight.setText(str);
    }

    /**
     * Looks the tag view up by id on each call instead of caching it.
     */
    public void isTagVisible(int visibility) {
        findViewById(R.id.view_version_tag).setVisibility(visibility);
    }

    public boolean isRightPicSelected() {
        return ivRightPic.isSelected();
    }

    /**
     * Only changes the right icon's selected state; nothing in this class flips it on its own.
     */
    public void setRightPicSelected(boolean selected) {
        ivRightPic.setSelected(selected);
    }
}
