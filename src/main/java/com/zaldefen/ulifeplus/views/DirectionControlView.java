/*
 * A four-way direction pad built from direction_control_layout, which is inflated into this
 * FrameLayout. Each arrow image dims to half opacity while pressed. A click on an arrow is turned
 * into one of the DIRECTION_ constants and passed to the listener, if one is set. setEnabled
 * passes its state down to all four arrows, and an optional background comes from the first
 * attribute of the DirectionControlView styleable.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;

public class DirectionControlView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * The values handed to OnDirectionListener.onDirection, one for each arrow.
     */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    private ImageView ivUp;
    private ImageView ivDown;
    private ImageView ivLeft;
    private ImageView ivRight;
    private OnDirectionListener onDirectionListener;

    public DirectionControlView(Context context) {
        this(context, null);
    }

    public DirectionControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnDirectionListener(OnDirectionListener onDirectionListener) {
        this.onDirectionListener = onDirectionListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getRealSize(int mode, int size) {
        switch (mode) {
            case MeasureSpec.EXACTLY: // 精准值 如：android：layout_width="80dp"
                return size;
            case MeasureSpec.AT_MOST: // 最大值 如：android：layout_width="wrap_content"
            case MeasureSpec.UNSPECIFIED: // 未指定 父控件没有给子控件任何限制 子控件根据具体内容设置大小
                return 600;
            default:
                return 0;
        }
    }

    /**
     * 在由代码创建视图或者从 XML 填充视图时调用此方法。
     * 此方法允许子类对所有特定于类的对象进行初始化，并使它们成为可用于测量和布置的状态。
     *
     * @param context  上下文
     * @param attrs    XML 属性集
     * @param defStyle 属性在主题中的默认样式对象（为 0 则不使用）
     */
    public DirectionControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.DirectionControlView, defStyle, 0);
        int n = 0;
        // -1 means the attribute is absent, and in that case no background is set.
        n = ta.getResourceId(0, -1);
        // With attachToRoot set to true, inflate returns this view, so the background below is set
        // on the pad itself.
        View view = LayoutInflater.from(context).inflate(R.layout.direction_control_layout, this, true);
        if (n != -1) {
            view.setBackgroundResource(n);
        }
        ivUp = (ImageView) findViewById(R.id.btn_annulus_up);
        ivDown = (ImageView) findViewById(R.id.btn_annulus_down);
        ivLeft = (ImageView) findViewById(R.id.btn_annulus_left);
        ivRight = (ImageView) findViewById(R.id.btn_annulus_right);
        // The touch listeners handle only the pressed look; the click listeners report the
        // direction.
        ivUp.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);

        ivUp.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        ta.recycle();

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The arrows are disabled along with the pad, so they stop taking clicks.
        ivUp.setEnabled(enabled);
        ivDown.setEnabled(enabled);
        ivLeft.setEnabled(enabled);
        ivRight.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_annulus_up:
                // A click is ignored when no listener is set.
                if (onDirectionListener != null) {
                    onDirectionListener.onDirection(DIRECTION_UP);
                }
                break;
            case R.id.btn_annulus_down:
                if (onDirectionListener != null) {
                    onDirectionListener.onDirection(DIRECTION_DOWN);
                }
                break;
            case R.id.btn_annulus_left:
                if (onDirectionListener != null) {
                    onDirectionListener.onDirection(DIRECTION_LEFT);
                }
                break;
            case R.id.btn_annulus_right:
                if (onDirectionListener != null) {
                    onDirectionListener.onDirection(DIRECTION_RIGHT);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL both restore full opacity, so a press that is cancelled does
        // not leave the arrow dimmed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        // Returning false leaves the event to the view's own handling, so the click listener still
        // fires.
        return false;
    }


    /**
     * Called on the UI thread, once for each click, with one of the four DIRECTION_ constants.
     */
    public interface OnDirectionListener {
        void onDirection(int direction);
    }


}
