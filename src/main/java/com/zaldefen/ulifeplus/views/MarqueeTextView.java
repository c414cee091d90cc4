/*
 * Scrolls its text endlessly as a one-line marquee, whether or not the view really holds focus.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        resetAttributeSet();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetAttributeSet();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetAttributeSet();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resetAttributeSet();
    }

    /**
     * Every constructor runs this; a repeat limit of -1 repeats the marquee forever.
     */
    private void resetAttributeSet(){
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSingleLine(true);
    }

    public void setScrollText(CharSequence text){
        super.setText(text);
    }

    /**
     * TextView only animates a marquee on a focused or selected view, so always reporting focus
     * keeps the text scrolling even when another view has focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
