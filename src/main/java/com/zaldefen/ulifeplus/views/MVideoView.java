/*
 * Sizes a VideoView to a video's aspect ratio: setVideoSize stores the dimensions, and onMeasure
 * keeps the width the parent allows and derives the height from them.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MVideoView extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;
    public MVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVideoView(Context context) {
        super(context);
    }

    public void setVideoSize(int ww, int hh) {
        mVideoWidth = ww;
        mVideoHeight = hh;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // When either size is not positive, the spec's default height stays; a 1920 x 1080 video
        // at width 1080 gets 1080 * 1080 / 1920 = 607.
        if(mVideoWidth > 0 && mVideoHeight > 0){
            height = mVideoHeight * width / mVideoWidth;
        }
        setMeasuredDimension(width, height);
    }
}
