/*
 * A composite button: a RelativeLayout holding a label TextView, an icon ImageView and an
 * indeterminate ProgressBar laid over the icon, all arranged by reload for the chosen icon
 * position. Sizes go to resize in dp or to resizePx in pixels. Once init has run, each resize
 * rebuilds the children and requests layout. Touch, click and long-click events on the icon come
 * to this class, which forwards them to the listeners stored by the overridden setters, with this
 * view as the source. A click enters the loading state, showing the spinner and the loading image;
 * setLoading(false), or a long-click while loading, restores the default image. Images are set as
 * the icon's background.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * 自定义按钮，此自定义控件不能简单理解为Button控件。通过onClick、setLoading的执行，实现loading动画效果。
 * <ul>
 * <li>onClick默认会显示按钮的progressbar和触发loading动作。</li>
 * <li>此控件不能setBackgroundXxx方法，否则动画将失效。一定要setImageResourceXxx系列。</li>
 * </ul>
 */
public class StateButton extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	private static final boolean DBG_STATEBTN = false;

	/** 图标位置，左边 */
	public static final int ICON_POS_LEFT = 0;

	/** 图标位置，右边 */
	public static final int ICON_POS_RIGHT = 1;

	/** 图标位置，上边 */
	public static final int ICON_POS_TOP = 2;

	/** 控件高度 */
	private int mViewHeight = 240;

	/** 默认padding宽度 6dp */
	public static final int DEF_PADDING_DP = 6;

	/** 默认图标高度 228dp */
	public static final int DEF_IMG_HEIGHT_DP = 228;

	/** 默认文本宽度 100dp */
	public static final int DEF_TEXT_WIDTH_DP = 100;

	/** 默认文本高度 20dp */
	public static final int DEF_TEXT_HEIGHT_DP = 20;

	/** 默认覆盖色 */
	public static final int DEFAULT_COVER_COLOR = 0x80eaeaea;

	/** 内边距 */
	private int mPadding = DEF_PADDING_DP;

	/** 图标尺寸，正方形 */
	private int mImgSize = DEF_IMG_HEIGHT_DP;
	/** 文本区域宽度 */
	private int mTextWidth = DEF_TEXT_WIDTH_DP;
	/** 文本区域高度 */
	private int mTextHeight = DEF_TEXT_HEIGHT_DP;

	/** 图标位置：0左，1右，2上 */
	private int mImgPosition = ICON_POS_LEFT;

	/** 是否已初始化，初始化后resize会立刻重新构建并执行requestLayout方法。 */
	private boolean mInitialized = false;

	/**
	 * Created once in reload and reused by later rebuilds; its id android.R.id.text1 is the anchor
	 * for the RIGHT_OF rule in the right-icon layout.
	 */
	private TextView mTxtName;
	/**
	 * Receives all touch, click and long-click callbacks; its id android.R.id.button1 is the
	 * anchor for the RIGHT_OF and BELOW rules on the label.
	 */
	private ImageView mImgIcon;
	/**
	 * Added with the icon's own LayoutParams, so it fills the icon's box and, being added later,
	 * draws on top of it.
	 */
	private ProgressBar mPrLoading;

	/** 不载入的图片 */
	private int mDefImgId;
	/** 载入时的图片 */
	private int mLoadingImgId;

	/** 是否处于载入状态 */
	private boolean mIsLoading;

	/**
	 * Stored instead of being attached to the layout; onClick calls it after the loading state is
	 * applied.
	 */
	private View.OnClickListener mExtrenalOnClickListener;

	/**
	 * Called from onTouch only while touch is enabled, the view is enabled and an UP has not yet
	 * been passed on for the current gesture.
	 */
	private View.OnTouchListener mExtrenalOnTouchListener;

	private OnVideoViewMeasureCallback mOnVideoViewMeasureCallback;

	/** 是否开启loading */
	private boolean mIsNeedLoading = true;

	/**
	 * Every constructor ends up in init, so the children exist as soon as construction returns.
	 */
	public StateButton(Context context) {
		this(context, null);
	}

	public StateButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context, attrs);
	}

	/**
	 * The four-argument super constructor exists only from API 21, hence the TargetApi annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public StateButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		init(context, attrs);
	}

	/**
	 * resize runs before the first reload so the sizes are already in pixels; because mInitialized
	 * is still false it does not rebuild, and reload then builds the view once, with the icon on
	 * top. With density 2.0 this gives a 456 px icon, 12 px padding and a 200 px text width.
	 */
	private void init(Context context, AttributeSet attrs) {
		resize(228, 6, 100);
		reload(context, attrs, ICON_POS_TOP);

		mInitialized = true;
	}

	/**
	 * Fills in the defaults of 6 dp padding and 100 dp text width.
	 */
	public void resize(int defaultHeight) {
		resize(defaultHeight, 6, 100);
	}

	public void resize(int defaultHeight, int defaultPadding) {
		resize(defaultHeight, defaultPadding, 100);
	}

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, so 14 px.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = getScreenDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Falls back to 160f if reading the display metrics throws.
     */
    private float getScreenDensity(Context context){
        float density = 160f;
        try{
            density = context.getResources().getDisplayMetrics().density;
        }catch(Exception e){
        }
        return density;
    }

    /**
     * 重设此View的单位尺寸，重设参数后自动构建View
     *
     * @param defaultHeight
     * @param defaultPadding
     * @param defaultTextWidth
     */
	public void resize(int defaultHeight, int defaultPadding, int defaultTextWidth) {
        mImgSize = dp2px(getContext(), defaultHeight);
        mPadding = dp2px(getContext(), defaultPadding);
        // The view height covers the icon plus padding above and below, e.g. 228 dp + 2 × 6 dp =
        // 240 dp before conversion.
        mViewHeight = dp2px(getContext(), defaultHeight + (defaultPadding * 2));
        mTextWidth = dp2px(getContext(), defaultTextWidth);
        mTextHeight = dp2px(getContext(), mTextHeight);

		// Before init finishes, only the fields change; afterwards the children are rebuilt with
		// the new sizes.
		if (mInitialized) {
			reload(getContext(), null, mImgPosition);
			requestLayout();
		}
	}

	/**
	 * Takes pixel values as they are; the height adds the padding currently stored, e.g. a 200 px
	 * icon with 12 px padding gives 224 px.
	 */
	public void resizePx(int defaultHeight, int defaultPadding, int defaultTextWidth) {
		mImgSize = defaultHeight;
		mViewHeight = defaultHeight + (mPadding * 2);
		mTextWidth = defaultTextWidth;

		if (mInitialized) {
			reload(getContext(), null, mImgPosition);
			requestLayout();
		}
	}

	/**
	 * removeRule exists only from API 17; on older versions, addRule with anchor 0 clears the same
	 * rule.
	 */
	@SuppressLint("NewApi")
	private void removeRuleComm(RelativeLayout.LayoutParams param, int verb) {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			removeRule17(param, verb);
		} else {
			param.addRule(verb, 0);
		}
	}

	@TargetApi(17)
	private static void removeRule17(RelativeLayout.LayoutParams param, int verb) {
		param.removeRule(verb);
	}

	/**
	 * Detaches every child and lays them out again with fresh LayoutParams. The child views are
	 * created only on the first call, so text and images set earlier survive a rebuild. The
	 * position is stored so that later resizes keep it.
	 */
	private void reload(Context context, AttributeSet attrs, int position) {
		mImgPosition = position;
		removeAllViews();

		if (mTxtName == null) {
			mTxtName = new TextView(context);
			mTxtName.setId(android.R.id.text1);
			if (UlifeplusApp.userType == 18){
				mTxtName.setText("hemu btn");
			}else {
				mTxtName.setText("zaldefen btn");
			}
			mTxtName.setTextColor(Color.BLACK);
		}
		if (mImgIcon == null) {
			mImgIcon = new ImageView(context);
			mImgIcon.setId(android.R.id.button1);
			mImgIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			// Both states start with the same system icon until setImageResource supplies other
			// ids.
			mDefImgId = android.R.drawable.ic_dialog_info;
			mLoadingImgId = android.R.drawable.ic_dialog_info;
			mImgIcon.setBackgroundResource(android.R.drawable.ic_dialog_info);
		}
		if (mPrLoading == null) {
			mPrLoading = new ProgressBar(context);
			Resources res = getResources();
			mPrLoading.setIndeterminateDrawable(res.getDrawable(R.drawable.loading_speak_progressbar));
			mPrLoading.setVisibility(View.GONE);
		}

		// The text area has a fixed width and wraps its height.
		int textHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		int textWidth = mTextWidth;
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(textWidth, textHeight);
		int imgHeight = mImgSize;
		int imgWidth = mImgSize;
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		// 文本和按钮的垂直位置
		param1.addRule(RelativeLayout.CENTER_VERTICAL);
		// Both children are centred vertically by default; a position value matching no case keeps
		// only this rule.
		param2.addRule(RelativeLayout.CENTER_VERTICAL);

		switch (position) {
		// 左
			case ICON_POS_LEFT:
				mTxtName.setGravity(Gravity.START);
				// The icon keeps the start edge and the label is placed to its right.
				param1.addRule(RelativeLayout.RIGHT_OF, android.R.id.button1);
				break;
			// 右
			case ICON_POS_RIGHT:
				mTxtName.setGravity(Gravity.END);
				// The label keeps the start edge and the icon is placed to its right.
				param2.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);
				break;
			// 上
			case ICON_POS_TOP:
				mTxtName.setGravity(Gravity.CENTER_HORIZONTAL);
				mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

				// Vertical centring is removed so that BELOW can take effect; the label then sits
				// 5 dp under the icon, and both are centred horizontally.
				removeRuleComm(param1, RelativeLayout.CENTER_VERTICAL);
				param1.addRule(RelativeLayout.BELOW, android.R.id.button1);
				param1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				param1.topMargin = dp2px(getContext(),5);

				removeRuleComm(param2, RelativeLayout.CENTER_VERTICAL);
				param2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
		}

		addView(mTxtName, param1);
		addView(mImgIcon, param2);
		// The icon and the spinner share the same param2 object, so they get the same size and
		// rules.
		addView(mPrLoading, param2);

		// Each rebuild leaves the button out of the loading state, showing the default image.
		setLoading(false);
		setPadding(mPadding, mPadding, mPadding, mPadding);
		setClickable(true);
		// The listeners sit on the icon, so only the icon area produces clicks for this class.
		mImgIcon.setOnTouchListener(this);
		mImgIcon.setOnClickListener(this);
		mImgIcon.setOnLongClickListener(this);

	}

	/**
	 * When false, setLoading and setAudioLoading leave the spinner's visibility alone, and a
	 * long-click no longer clears the loading state.
	 */
	public void setNeedLoading(boolean isNeedLoading) {
		this.mIsNeedLoading = isNeedLoading;
	}

	/**
	 * 设置按钮触摸事件
	 */
	@SuppressWarnings("NewApi")
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		// Overridden so the listener is kept and invoked from onTouch rather than being attached
		// to the layout itself.
		mExtrenalOnTouchListener = l;
	}

	/**
	 * 设置点击事件
	 */
	@SuppressWarnings("NewApi")
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Overridden so the listener runs from onClick after the loading state is applied.
		mExtrenalOnClickListener = l;
	}

	public void setOnVideoViewMeasureCallback(OnVideoViewMeasureCallback l) {
		mOnVideoViewMeasureCallback = l;

	}

	/**
	 * Consumes every event while touch is disabled, which also blocks the icon's click. A DOWN
	 * arms isCanUp and forwarding an UP disarms it, so the external listener gets at most one UP
	 * per gesture. If that listener returns true, the icon's own click and long-click handling is
	 * skipped.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!isTouchEnabled) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isCanUp = true;
		}
		if (mExtrenalOnTouchListener != null && isEnabled() && isCanUp) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				isCanUp = false;
			}
			return mExtrenalOnTouchListener.onTouch(this, event);
		} else {
			return false;
		}
	}


	/**
	 * Ignored while disabled. The loading state is set before the external listener runs, so that
	 * listener can call setLoading(false) to end it.
	 */
	@Override
	public void onClick(View view) {

		// 禁用时不响应点击
		if (!isEnabled()) {
			return;
		}

		setLoading(true);
		mImgIcon.setBackgroundResource(mLoadingImgId);
		if (mExtrenalOnClickListener != null) {
			mExtrenalOnClickListener.onClick(this);
		}
	}

	/**
	 * Returning true consumes the long press, so no click follows. Loading is cleared only when
	 * loading is enabled, currently active and the view is enabled.
	 */
	@Override
	public boolean onLongClick(View arg0) {

		// 长按后，按钮不在loading状态。
		if (mIsNeedLoading && mIsLoading) {
			if (isEnabled()) {
				setLoading(false);
			}
		}
		return true;
	}

	@SuppressWarnings("NewApi")

	private static void removeRule(RelativeLayout.LayoutParams param1, int verb) {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			param1.removeRule(RelativeLayout.RIGHT_OF);
		} else {
			param1.addRule(RelativeLayout.RIGHT_OF, 0);
		}
	}

	public void setTextColor (int color){
		mTxtName.setTextColor(color);
	}

	/**
	 * Unlike the String overload, this one also sets the size to 13 sp.
	 */
	public void setText (int resId){
		mTxtName.setText(getResources().getString(resId));
		mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	}

	/**
	 * 设置文本
	 * @param text
	 */
	public void setText(String text) {
		mTxtName.setText(text);
	}

	/**
	 * Uses one image for both the default and the loading state.
	 */
	public void setImageResource(int resId) {
		setImageResource(resId, resId);
	}

	/**
	 * 设置默认图片和载入时的图片
	 * @param defResId
	 * @param loadingResId
	 */
	public void setImageResource(int defResId, int loadingResId) {
		// The ids are read later by setLoading, setEnabled and setAudioLoading; the default image
		// is shown at once, even while loading.
		mDefImgId = defResId;
		mLoadingImgId = loadingResId;
		mImgIcon.setBackgroundResource(defResId);
	}

	/**
	 * 设置图标的位置
	 */
	public void setIconPosition(int position) {
		// Rebuilds through reload, which also ends any loading state.
		reload(getContext(), null, position);
	}

	/**
	 * 设定按钮是否要显示转圈动画。 执行了setLoading（true）后，会立刻显示转圈动画，包括转圈图标的转动和按钮的变色。
	 *
	 * @param isLoading
	 */
	public void setLoading(boolean isLoading) {
		// The image always follows the flag, while the spinner changes only when loading is
		// enabled.
		mIsLoading = isLoading;

		if (mIsNeedLoading) {
			mPrLoading.setVisibility(isLoading ? VISIBLE : GONE);
		}
		mImgIcon.setBackgroundResource(isLoading ? mLoadingImgId : mDefImgId);
	}

	/**
	 * 设定是否启用，禁用时显示载入时的图片
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// A disabled button shows the loading image, and the icon's enabled state is kept in step
		// with it.
		super.setEnabled(enabled);
		mImgIcon.setBackgroundResource(enabled ? mDefImgId : mLoadingImgId);
		mImgIcon.setEnabled(enabled);
	}

	/**
	 * Set on ACTION_DOWN in onTouch and cleared once an ACTION_UP has been forwarded.
	 */
	boolean isCanUp = false;

	/**
	 * When false, onTouch consumes every event without forwarding it.
	 */
	boolean isTouchEnabled = true;

	public void setTouchEnabled(boolean isEnabled) {
		isTouchEnabled = isEnabled;
	}

	/**
	 * Unlike setLoading, the image is chosen by isStart rather than isLoading, e.g. (true, false)
	 * shows the spinner over the default image.
	 */
	public void setAudioLoading(boolean isLoading, boolean isStart) {
		mIsLoading = isLoading;

		if (mIsNeedLoading) {
			mPrLoading.setVisibility(isLoading ? VISIBLE : GONE);
		}
		mImgIcon.setBackgroundResource(isStart ? mLoadingImgId : mDefImgId);
	}

	public interface OnVideoViewMeasureCallback {
		/**
		 *
		 * @param width
		 * @param param
		 */
		void onVideoViewMeasureCallBack(int width, int param);
	}


}
