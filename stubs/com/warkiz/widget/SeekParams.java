// Stand-in for IndicatorSeekBar's (com.warkiz.widget, 2.x) SeekParams: the state handed to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
