/*
 * A configurable row for a settings screen: a FrameLayout that inflates one shared child layout
 * and, from an integer type read from XML attributes, shows or hides its left icon and text,
 * middle text, right text, arrow image, checkbox and switch. Attribute values are captured in the
 * two-argument constructor and only applied in onFinishInflate, so every child reference is null
 * until inflation finishes. Later setters and getters pick the right text view or control by the
 * same type. Switch changes from SwitchButton are forwarded through this view to a
 * SettingItemView.OnCheckedChangeListener, and setChecked can change the switch without firing it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

/**
 * 设置项自定义view
 */
public class SettingItemView extends FrameLayout implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * 点击事件
     */
    private OnClickListener mClickListener;
    TextView tvMiddle;
    TextView tvLeft, tvRightMain;
    TextView tvLeftMain;
    TextView tvRight;
    ImageView ivRight;
    ImageView ivLeftIv;
    CheckBox cbRight;
    SwitchButton switchBtn;
    /**
     * Layout variant chosen in onFinishInflate; the shown branches handle 1 through 8, and any
     * other value leaves the inflated layout as it is.
     */
    int type;
    int rightImgId;
    int leftImgId;
    /**
     * Pixel size from getDimension, applied later with COMPLEX_UNIT_PX so it is not scaled a
     * second time.
     */
    float textSize;
    String leftTxt;
    String middleTxt;
    int middleTextColor;
    int textColor;
    boolean topLine, bottomLine;
    String rightTxt;
    View topLineView;
    View bottomLineView;
    /**
     * Receives switch changes relayed by onCheckedChanged; set only through
     * setOnCheckedChangeListener.
     */
    OnCheckedChangeListener listener;
    /**
     * Root of the inflated child layout; setEnabled also enables or disables it.
     */
    View view;
    View versionTag;
    View viewVersionTagLeftTxt;
    RelativeLayout btDevSetting;
    int leftImageWidth, leftImageHeight;

    /**
     * Reads no attributes, so type, text and image ids keep their Java defaults and nothing is
     * inflated unless onFinishInflate runs.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in the styleable array, and the typed array is recycled once
        // all of them are copied into fields.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        if (mTypedArray != null) {
            // Defaults to type 1 when the attribute is absent.
            type = mTypedArray.getInt(12, 1);
            rightImgId = mTypedArray.getResourceId(7, 0);
            leftImgId = mTypedArray.getResourceId(1, 0);
            textSize = mTypedArray.getDimension(10, context.getResources().getDimension(R.dimen.w_32px));
            leftTxt = mTypedArray.getString(4);
            middleTxt = mTypedArray.getString(5);
            middleTextColor = mTypedArray.getColor(6, getResources().getColor(R.color.color_delete_dev_txt));
            topLine = mTypedArray.getBoolean(11, true);
            bottomLine = mTypedArray.getBoolean(0, true);
            // Zero means no colour was given, which types 6 and 7 test for before changing the
            // left text colour.
            textColor = mTypedArray.getColor(9, 0);
            leftImageWidth = mTypedArray.getDimensionPixelSize(3, 0);
            leftImageHeight = mTypedArray.getDimensionPixelSize(2, 0);
            mTypedArray.recycle();
        }
    }

    /**
     * Runs after XML inflation; it adds the child layout, looks up each child by id, applies line
     * visibility and text size, then configures children for the chosen type.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        view = View.inflate(getContext(), R.layout.layout_mineitem, null);
        addView(view);
        tvLeft = findViewById(R.id.tv_left_text);
        ivRight = findViewById(R.id.iv_right_arrow);
        versionTag = findViewById(R.id.view_version_tag);
        viewVersionTagLeftTxt = findViewById(R.id.view_version_tag_left_txt);
        ivLeftIv = findViewById(R.id.iv_left);
        tvMiddle = findViewById(R.id.tv_middle);
        tvLeft = findViewById(R.id.tv_left_text);
        tvLeftMain = findViewById(R.id.tv_left_text_main);
        tvRight = findViewById(R.id.tv_right_text);
        ivRight = findViewById(R.id.iv_right_arrow);
        cbRight = findViewById(R.id.cb_right_);
        switchBtn = (SwitchButton) findViewById(R.id.sb_switch);
        tvRightMain = findViewById(R.id.tv_right_main_text);
        topLineView = findViewById(R.id.view_top_line);
        // INVISIBLE rather than GONE keeps the divider's space in the layout when it is hidden.
        topLineView.setVisibility(topLine ? VISIBLE : INVISIBLE);
        bottomLineView = findViewById(R.id.view_bottom_line);
        bottomLineView.setVisibility(bottomLine ? VISIBLE : INVISIBLE);
        btDevSetting = findViewById(R.id.rl_bt_dev_setting);
        tvRightMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Type 1 shows only the left text and arrow, replacing the arrow image only when a
        // non-zero resource id was given.
        if (type == 1) {
            ivLeftIv.setVisibility(GONE);
            tvLeft.setText(leftTxt);
            tvLeft.setVisibility(VISIBLE);
            if (rightImgId != 0) {
                ivRight.setImageResource(rightImgId);
            }
        } else if (type == 2) {
            // Type 2 is an icon, left text and a visible switch; it is one of the two types that
            // setOnCheckedChangeListener accepts.
            ivLeftIv.setImageResource(leftImgId);
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(INVISIBLE);
            tvRight.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);
            switchBtn.setVisibility(VISIBLE);
            ivLeftIv.setVisibility(VISIBLE);
            tvLeft.setVisibility(VISIBLE);
        } else if (type == 3) {
            // Type 3 shows the middle text in its configured colour plus the main left and right
            // texts; setRightText and getRightText use tvRightMain for this type.
            ivLeftIv.setVisibility(INVISIBLE);
            tvLeft.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);
            switchBtn.setVisibility(INVISIBLE);
            tvMiddle.setVisibility(VISIBLE);
            tvMiddle.setText(middleTxt);
            tvMiddle.setTextColor(middleTextColor);
            tvLeftMain.setVisibility(VISIBLE);
            tvRight.setVisibility(VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
            if (rightImgId != 0) {
                ivRight.setImageResource(rightImgId);
            }
        } else if (type == 4) {
            // Type 4 pairs the main left text with a visible switch.
            ivLeftIv.setVisibility(INVISIBLE);
            tvLeft.setVisibility(INVISIBLE);
            tvRight.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);
            switchBtn.setVisibility(VISIBLE);
            tvLeftMain.setVisibility(VISIBLE);
            tvLeftMain.setText(leftTxt);
        } else if (type == 5) {
            ivLeftIv.setVisibility(INVISIBLE);
            tvLeft.setVisibility(INVISIBLE);
            tvRight.setVisibility(VISIBLE);
            ivRight.setVisibility(INVISIBLE);
            ivRight.setVisibility(VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
        } else if (type == 6) {
            ivLeftIv.setImageResource(leftImgId);
            // Here textColor acts only as a flag: any non-zero value switches the left text to the
            // colorAccent resource instead of the given colour.
            if (textColor != 0) {
                tvLeft.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(INVISIBLE);
            tvRight.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);
            cbRight.setVisibility(VISIBLE);
            ivLeftIv.setVisibility(VISIBLE);
            tvLeft.setVisibility(VISIBLE);
        } else if (type == 7) {
            // Type 7 applies the configured colour directly and hides the icon with GONE so its
            // space collapses.
            ivLeftIv.setImageResource(leftImgId);
            if (textColor != 0) {
                tvLeft.setTextColor(textColor);
            }
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(INVISIBLE);
            tvRight.setVisibility(INVISIBLE);
            ivRight.setVisibility(INVISIBLE);
            cbRight.setVisibility(INVISIBLE);
            ivLeftIv.setVisibility(GONE);
            tvLeft.setVisibility(VISIBLE);
        } else if (type == 8) {
            // Type 8 shows the left icon only when an image id was given, and resizes it only when
            // both sizes are non-zero; a width of 40px with height 0 keeps the layout's own size.
            if (leftImgId != 0) {
                ivLeftIv.setVisibility(VISIBLE);
                ivLeftIv.setImageResource(leftImgId);
                if (leftImageWidth != 0 && leftImageHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = ivLeftIv.getLayoutParams();
                    layoutParams.width = leftImageWidth;
                    layoutParams.height = leftImageHeight;
                    ivLeftIv.setLayoutParams(layoutParams);
                }
            }
            tvLeft.setText(leftTxt);
            tvLeft.setVisibility(VISIBLE);
            if (rightImgId != 0) {
                ivRight.setImageResource(rightImgId);
            }
        }
    }

    /**
     * Forwards clicks with this row as the source when a click listener is held.
     */
    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    /**
     * Type 3 writes to tvRightMain and other types to tvRight; either target is made visible.
     */
    public void setRightText(String text) {
        if (type == 3) {
            tvRightMain.setText(text);
            tvRightMain.setVisibility(VISIBLE);
        } else {
            tvRight.setText(text);
            tvRight.setVisibility(VISIBLE);
        }
    }

    public void setBoxChecked(boolean isChecked) {
        cbRight.setChecked(isChecked);
    }

    public boolean getBoxChecked() {
        return cbRight.isChecked();
    }

    /**
     * Reads from the same view setRightText writes for the current type.
     */
    public String getRightText() {
        if (type == 3) {
            return tvRightMain.getText().toString();
        } else {
            return tvRight.getText().toString();
        }
    }

    public boolean isSwitchChecked() {
        return switchBtn.isChecked();
    }

    /**
     * Throws unless type is 2 or 4; registers this view with the switch so events pass through
     * onCheckedChanged.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (type != 2 && type != 4)
            throw new RuntimeException("type must be 3,but is " + type);
        this.listener = listener;
        switchBtn.setOnCheckedChangeListener(this);
    }

    public void setLeftText(String connectStatus) {
        tvLeftMain.setText(connectStatus);
    }

    /**
     * Replaces the SwitchButton source with this row before calling the listener.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void isVersionTagVisible(int visible) {
        versionTag.setVisibility(visible);
    }

    public void setViewVersionTagLeftTxt(int visible) {
        viewVersionTagLeftTxt.setVisibility(visible);
    }

    /**
     * Changes the switch only when the requested state differs, so repeating the current state
     * does nothing.
     */
    public void setChecked(boolean isChecked) {
        //直接赋值会导致监听被调用，因此先关闭事件广播
        try {
            // The listener is detached and the library's private isEventBroadcast field is set
            // false by reflection, so the change does not reach onCheckedChanged.
            if (isChecked != switchBtn.isChecked()) {
                switchBtn.setOnCheckedChangeListener(null);
                Field isEventBroadcastFiled = switchBtn.getClass().getDeclaredField("isEventBroadcast");
                isEventBroadcastFiled.setAccessible(true);
                isEventBroadcastFiled.set(switchBtn, false);
                // Turning the effect off while setting the state avoids the switch's animation;
                // both the effect and this view's listener are restored afterwards.
                switchBtn.setEnableEffect(false);
                switchBtn.setChecked(isChecked);
                switchBtn.setEnableEffect(true);
                switchBtn.setOnCheckedChangeListener(SettingItemView.this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setRightImageViewDrawable(int drawableId) {
        ivRight.setImageResource(drawableId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        view.setEnabled(enabled);
        switchBtn.setEnabled(enabled);
        // The arrow image is hidden, not removed, while disabled, so the row keeps its width.
        ivRight.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turns the right image into a copy button; the right padding taken from a dimension resource
     * leaves room beside tvRightMain.
     */
    public void canCopy() {
        final Context context = getContext();
        float width = context.getResources().getDimension(R.dimen.w_50px);
        tvRightMain.setPadding(0, 0, (int) width, 0);
        ivRight.setImageResource(R.drawable.icon_copy);
        ivRight.setVisibility(VISIBLE);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads tvRightMain when clicked, so text set after canCopy is what gets copied.
                String clipText = tvRightMain.getText().toString();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(clipText);
                String tip = context.getString(R.string.copied);
                // The toast shows the copied-text string followed by the copied value.
                ToastUtil.showToast(context, tip + clipText, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Callback for switch changes, passing this row rather than the inner SwitchButton.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView view, boolean isChecked);
    }

}
