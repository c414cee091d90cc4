// Replacement for WheelPicker (com.aigestudio.wheelpicker): a wheel of items on Android's NumberPicker.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's WheelPicker, a View that draws its own wheel, this is a NumberPicker: the
 * library's wheel_ XML attributes are not read, and NumberPicker's own look applies.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List mData = new ArrayList();
    private boolean mCyclic;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private boolean mSelectionPending;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by turning the wheel, not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // While the wheel turns, the selection is reported once it stops.
                if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    notifySelected();
                } else {
                    mSelectionPending = true;
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                mScrollState = scrollState;
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(scrollState);
                }
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mSelectionPending) {
                    mSelectionPending = false;
                    notifySelected();
                }
            }
        });
    }

    private void notifySelected() {
        int position = getValue();
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(position);
        }
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, position < mData.size() ? mData.get(position) : null, position);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelScrolled(y);
        }
    }

    /** Shows each item as its String.valueOf. */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        String[] labels = new String[Math.max(1, mData.size())];
        labels[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            labels[i] = String.valueOf(mData.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(mCyclic);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** NumberPicker colours all items alike (from Android 10 on). */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    /** NumberPicker sets the space between its selection lines itself; the size is not applied. */
    public void setIndicatorSize(int size) {
    }
}
