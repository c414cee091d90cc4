/*
 * A settings row built from R.layout.layout_item: left icon and text, right text and icon, a
 * switch, top and bottom divider lines, and a tag dot. Values from XML attributes or from setters
 * are first stored in fields. onFinishInflate inflates the layout, looks up the child views and
 * applies every stored value; after that, setters write to the views as well as to the fields. The
 * switch's own listener keeps the checked field in step and passes each change on to this row's
 * listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;

/**
 * 设置页的一行：左边文字，右边文字/图标/开关，上下分隔线。
 * 属性和 set 方法先记下，onFinishInflate 建好子 View 后再生效，所以代码里 new 出来的行也可以先设再调 onFinishInflate。
 */
public class ItemViewForSetting extends FrameLayout {
    /**
     * These fields are the pending values, kept until onFinishInflate and applied there.
     */
    private String leftText;
    private int leftIvRes;
    private boolean leftIvShow;
    private String rightText;
    private int rightIvRes;
    /**
     * Defaults match the XML defaults below: the right icon and the bottom line are shown, and
     * everything else is hidden.
     */
    private boolean rightIvShow = true;
    private boolean switchBtnShow;
    private boolean topLineShow;
    private boolean bottomLineShow = true;
    private boolean checked;
    /**
     * -1 means keep whatever gravity the layout gives tv_right_text.
     */
    private int rightGravity = -1;

    /**
     * Stays null until onFinishInflate. Each setter checks its view for null, so setters can be
     * called before then.
     */
    private View view;
    private TextView tvLeft;
    private ImageView ivLeftPic;
    private TextView tvRight;
    private ImageView ivRightPic;
    private LSwitchButton switchButton;

    private OnCheckedChangeListener mCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ItemViewForSetting view, boolean isChecked);
    }

    /**
     * With no attributes, the field defaults apply.
     */
    public ItemViewForSetting(Context context) {
        super(context);
    }

    public ItemViewForSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemViewForSetting);
        leftText = a.getString(R.styleable.ItemViewForSetting_leftText);
        leftIvRes = a.getResourceId(R.styleable.ItemViewForSetting_leftIvRes, 0);
        // The left icon is shown by default only when a left icon resource was given.
        leftIvShow = a.getBoolean(R.styleable.ItemViewForSetting_leftIvShow, leftIvRes != 0);
        rightText = a.getString(R.styleable.ItemViewForSetting_rightText);
        rightIvRes = a.getResourceId(R.styleable.ItemViewForSetting_rightIvRes, 0);
        rightIvShow = a.getBoolean(R.styleable.ItemViewForSetting_rightIvShow, true);
        switchBtnShow = a.getBoolean(R.styleable.ItemViewForSetting_switchBtnShow, false);
        topLineShow = a.getBoolean(R.styleable.ItemViewForSetting_topLineVisible, false);
        bottomLineShow = a.getBoolean(R.styleable.ItemViewForSetting_bottomLineVisible, true);
        // Recycling gives the TypedArray back; it must not be read after this.
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot false plus addView makes the inflated root a single child of this
        // FrameLayout, and view points to that root.
        addView(view = android.view.LayoutInflater.from(getContext()).inflate(R.layout.layout_item, this, false));
        ivLeftPic = view.findViewById(R.id.iv_left_pic);
        tvLeft = view.findViewById(R.id.tv_left_text);
        tvRight = view.findViewById(R.id.tv_right_text);
        ivRightPic = view.findViewById(R.id.iv_right_pic);
        switchButton = view.findViewById(R.id.lsb);
        view.findViewById(R.id.view_top_line).setVisibility(topLineShow ? VISIBLE : GONE);
        view.findViewById(R.id.view_bottom_line).setVisibility(bottomLineShow ? VISIBLE : GONE);
        // Resource 0 sets no image.
        ivLeftPic.setImageResource(leftIvRes);
        ivLeftPic.setVisibility(leftIvShow ? VISIBLE : GONE);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        if (rightGravity != -1) {
            tvRight.setGravity(rightGravity);
        }
        ivRightPic.setImageResource(rightIvRes);
        ivRightPic.setVisibility(rightIvShow ? VISIBLE : GONE);
        // The checked state is set before the listener is attached, so the stored value does not
        // reach the row listener as a change.
        switchButton.setChecked(checked);
        switchButton.setVisibility(switchBtnShow ? VISIBLE : GONE);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Keeps checked equal to the switch's state.
                checked = isChecked;
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(ItemViewForSetting.this, isChecked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    public void setLeftText(String text) {
        leftText = text;
        if (tvLeft != null) {
            tvLeft.setText(text);
        }
    }

    public void setLeftText(int strRes) {
        setLeftText(getContext().getString(strRes));
    }

    public void setRightText(String text) {
        rightText = text;
        if (tvRight != null) {
            tvRight.setText(text);
        }
    }

    public void setRightText(int strRes) {
        setRightText(getContext().getString(strRes));
    }

    public void setRightGravity(int gravity) {
        rightGravity = gravity;
        if (tvRight != null) {
            tvRight.setGravity(gravity);
        }
    }

    public void setRightIvShow(boolean show) {
        rightIvShow = show;
        if (ivRightPic != null) {
            ivRightPic.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** 右边的图标，0 不显示图 */
    public void setRightPicRes(int res) {
        rightIvRes = res;
        if (ivRightPic != null) {
            ivRightPic.setImageResource(res);
        }
    }

    /** 右边显示一块颜色，color 如 "#FF0000" */
    public void setRightImage(String color) {
        // Acts only once the child views exist, and the colour is not stored. Color.parseColor
        // throws IllegalArgumentException for a string it does not recognise. The icon is made
        // visible without updating rightIvShow.
        if (ivRightPic != null) {
            ivRightPic.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
            ivRightPic.setVisibility(VISIBLE);
        }
    }

    public void setRightPicSelected(boolean selected) {
        if (ivRightPic != null) {
            // Selection state lives only on the ImageView. Before inflation the call is dropped,
            // and isRightPicSelected reads false.
            ivRightPic.setSelected(selected);
        }
    }

    public boolean isRightPicSelected() {
        return ivRightPic != null && ivRightPic.isSelected();
    }

    public void setSwitchBtnShow(boolean show) {
        switchBtnShow = show;
        if (switchButton != null) {
            switchButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        if (switchButton != null) {
            switchButton.setChecked(isChecked);
        }
    }

    public boolean isChecked() {
        // After inflation the switch holds the truth; before it, the stored value does.
        return switchButton != null ? switchButton.isChecked() : checked;
    }

    public boolean isSwitchChecked() {
        return isChecked();
    }

    /** 新版本红点：View.VISIBLE/INVISIBLE/GONE */
    public void isTagVisible(int visibility) {
        if (view != null) {
            // Looked up on each call; before inflation nothing happens.
            view.findViewById(R.id.view_version_tag).setVisibility(visibility);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also disables the switch, so a disabled row cannot be toggled.
        super.setEnabled(enabled);
        if (switchButton != null) {
            switchButton.setEnabled(enabled);
        }
    }
}
