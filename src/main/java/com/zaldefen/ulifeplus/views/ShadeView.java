/*
 * A text view used as a tab label whose text color follows its selected state: green when
 * selected, grey otherwise.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 主界面底部的一个标签：图标（drawableTop）和文字，选中时文字变成主色。
 */
public class ShadeView extends AppCompatTextView {

    public ShadeView(Context context) {
        super(context);
    }

    public ShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The color changes only here, so a label that is never selected keeps the text color its
        // layout gave it.
        setTextColor(selected ? Color.parseColor("#3CCF9B") : Color.parseColor("#999999"));
    }
}
