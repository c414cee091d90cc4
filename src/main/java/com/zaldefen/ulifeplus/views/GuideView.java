/*
 * A frame layout that, once laid out, adds a one-time hint image and keeps its shown state in
 * SharedPreferences under the mPreferenceKey attribute. The hint is placed at the centre of a
 * target view named by an id string, or by gravity and margins. Touching the target or clicking
 * the hint stores false for the key and hides the hint, and a click on the hint is passed on to
 * the target. While the stored value stays false the hint is not added again.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;

import ulife.zaldefen.com.loglib.dbg;

public class GuideView extends FrameLayout {
    private int mViewGravity;
    private int mLowerLayoutViewId;
    private int mGuideImageId;
    private String mPreferenceKey;
    private int mLayoutMode;
    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    private int mMarginBottom;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideView);
        // The target is given as an id name resolved at runtime, and a missing attribute gives 0.
        mLowerLayoutViewId = typedArray.getString(3) == null ? 0 : getResources().getIdentifier(typedArray.getString(3), "id", context.getPackageName());
        mViewGravity = typedArray.getInt(0, Gravity.CENTER);
        mGuideImageId = typedArray.getResourceId(1, 0);
        mMarginLeft = typedArray.getDimensionPixelSize(5, 0);
        mMarginRight = typedArray.getDimensionPixelSize(6, 0);
        mMarginTop = typedArray.getDimensionPixelSize(7, 0);
        mMarginBottom = typedArray.getDimensionPixelSize(4, 0);
        mPreferenceKey = typedArray.getString(8);
        mLayoutMode = typedArray.getInt(2, 1);
        typedArray.recycle();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removing the listener first makes the check run once, after the first layout, so
                // positions are measured and only one hint is added.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With no key the hint never shows. A key that was never stored reads as true, so
                // the hint shows until it is dismissed.
                if (!TextUtils.isEmpty(mPreferenceKey)) {
                    if (getBoolean(mPreferenceKey, true)) {
                        addView();
                    }
                }
            }
        });
    }

    void addView() {
        View lowerLayoutView = findViewById(mLowerLayoutViewId);
        final ImageView ivFinger = new ImageView(getContext());
        ivFinger.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A zero or missing image id leaves the hint without an image.
        if (mGuideImageId > 0) {
            ivFinger.setImageResource(mGuideImageId);
        }
        if (lowerLayoutView != null) {
            lowerLayoutView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the target still receive its own touches and clicks.
                    if (ivFinger.isShown()) {
                        putBoolean(mPreferenceKey, false);
                        ivFinger.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        }
        ivFinger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                putBoolean(mPreferenceKey, false);
                ivFinger.setVisibility(View.GONE);
                if (lowerLayoutView != null) {
                    lowerLayoutView.callOnClick();
                }
            }
        });
        LayoutParams lp = null;
        // Mode 1, the default, places the hint at the target's screen centre; without the target
        // the gravity and margins place it, as in the other modes.
        if (mLayoutMode == 1 /* 以下layout xml中View的坐标 */ && lowerLayoutView != null) {
            // The value stays -1 if the system dimension is not found, which shifts the hint down
            // by 1 px.
            int statusBarHeight = -1;//状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                dbg.D("GuideView", "statusBarHeight=" + statusBarHeight);
            }
            Rect rect = new Rect();
            lowerLayoutView.getGlobalVisibleRect(rect);
            int X = rect.centerX();
            int Y = rect.centerY();
            // Window coordinates include the status bar, which is subtracted here. A centre at
            // (540, 900) with a 63 px bar puts the hint's top-left corner, not its centre, at
            // (540, 837).
            Y -= statusBarHeight;
            dbg.D("GuideView", "top=" + X);
            dbg.D("GuideView", "left=" + Y);
            // TOP|LEFT anchors the hint at the frame's origin, so setX and setY act as offsets
            // from it.
            addView(ivFinger, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
            ivFinger.setX(X);
            ivFinger.setY(Y);
        } else {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mViewGravity);
            lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            addView(ivFinger, lp);
        }
    }

    void putBoolean(String key, boolean value) {
        // The preferences live in a private file named after the class, so every GuideView shares
        // it and each hint needs its own key.
        SharedPreferences sp = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the stored value is saved before the handler returns.
        editor.commit();
    }

    boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }
}
