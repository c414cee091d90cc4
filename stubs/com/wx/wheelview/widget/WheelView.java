// Replacement for wx WheelView (com.wx.wheelview.widget): a looping wheel of items on Android's NumberPicker.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {

    public enum Skin {
        Holo
    }

    /** Look of the wheel; NumberPicker keeps its own, so these are not applied. */
    public static class WheelViewStyle {
        public int holoBorderColor;
        public float selectedTextZoom;
        public float textAlpha;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private List mData = new ArrayList();
    private boolean mLoop;
    private OnWheelItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null && newVal < mData.size()) {
                    mListener.onItemSelected(newVal, mData.get(newVal));
                }
            }
        });
    }

    /**
     * The adapter is ignored and each item shows as its String.valueOf, whereas the library builds
     * each row's view through the adapter.
     */
    public void setWheelAdapter(ArrayWheelAdapter adapter) {
    }

    /**
     * The skin is ignored, so the wheel keeps NumberPicker's platform look instead of the
     * library's Holo style.
     */
    public void setSkin(Skin skin) {
    }

    /** NumberPicker always shows three rows. */
    public void setWheelSize(int wheelSize) {
    }

    public void setStyle(WheelViewStyle style) {
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        setWrapSelectorWheel(loop);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    public void setWheelData(List data) {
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
        setWrapSelectorWheel(mLoop);
    }

    public void setSelection(int position) {
        setValue(position);
    }
}
