/*
 * Hosts a GL video surface inflated from a layout, feeds it planar YUV frames, and turns touch
 * gestures into panning, zoom steps and tap callbacks. onFinishInflate creates the renderer, so it
 * must run before pushVideoFrame and before double-tap zoom can do anything. onTouchEvent routes
 * every touch through a GestureDetector built in init(), whose double-tap listener is the field
 * listener. Frames are rotated through YuvUtil while reverse() has left the flag on.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.ulifeplus.R;

import java.nio.ByteBuffer;

public class VideoView extends RelativeLayout {

    long t;

    private View view;

    private GLFrameSurface mSurfaceView;

    private GlRenderer mGlRenderer;


    private boolean reverse;

    private OnSingleTapListener singleTapListener;

    float scale = 1f;




    /**
     * Replaces this view's layout params with centred FrameLayout params sized mW and mH times
     * scale, truncated to int; e.g. 640x360 at 1.5 gives 960x540. The -1,-1 constructor values are
     * overwritten by the width and height lines.
     */
    public void setScaleXX(int mW, int mH, double scale){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,-1);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width  = (int) (mW*scale);
        layoutParams.height  = (int) (mH*scale);
        this.setLayoutParams(layoutParams);

    }

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The field listener is already set when this runs, since field initializers run right
        // after super() and before init() in each constructor.
        detector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report scroll and tap
                // events for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float x = VideoView.this.getX();
                float y = VideoView.this.getY();
                float scrollX = VideoView.this.getScrollX();
                float scrollY = VideoView.this.getScrollY();
                // Panning applies only while the scroll offset lies within plus or minus the
                // view's own x and y position, and each step is clamped to stay there; e.g. with x
                // = 100 and scrollX = 80, a distanceX of 50 would reach 130, so it is cut to 20.
                if (-Math.abs(x) <= scrollX && scrollX <= Math.abs(x)
                        && -Math.abs(y) <= scrollY && scrollY <= Math.abs(y)) {
                    float destX = scrollX + distanceX;
                    float destY = scrollY + distanceY;
                    if (destX < -Math.abs(x)) {
                        distanceX = -Math.abs(x) - scrollX;
                    }
                    if (destX > Math.abs(x)) {
                        distanceX = Math.abs(x) - scrollX;
                    }
                    if (destY < -Math.abs(y)) {
                        distanceY = -Math.abs(y) - scrollY;
                    }

                    if (destY > Math.abs(y)) {
                        distanceY = Math.abs(y) - scrollY;
                    }
                    VideoView.this.scrollBy((int) distanceX, (int) distanceY);
                }


                // A drag that began in the left or right quarter of the width also reports
                // distanceY as a fraction of half the height; e.g. 60 px on a 600 px tall view
                // gives 0.2.
                if (e1.getX() < VideoView.this.getWidth() * 0.25
                        || e1.getX() > VideoView.this.getWidth() * 0.75f) {
                    //左右边界调整亮度
                    int height = VideoView.this.getHeight() / 2;
                    float percent = distanceY / height;
                    onBrightnessSlide(percent);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }
        });
        detector.setOnDoubleTapListener(listener);
    }

    /**
     * 左右侧上下滑动改变亮度
     *
     * @param percent 滑动的差值
     */
    private void onBrightnessSlide(float percent) {
        getContext();
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated without a parent and added to fill this view; the surface is then
        // looked up in it, so the layout must contain gl_frame_surface.
        view = inflate(this.getContext(), R.layout.layout_device_play, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView = (GLFrameSurface) findViewById(R.id.gl_frame_surface);
        mSurfaceView.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mSurfaceView);
        mSurfaceView.setRenderer(mGlRenderer);
        mSurfaceView.setEnableZoom(true);
    }

    public GLFrameSurface getSurfaceView() {
        return mSurfaceView;
    }

    private GestureDetector detector;

    GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {



        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mGlRenderer != null) {


                // Each double tap cycles the zoom 1, 1.5, 2, then back to 1. Exact float
                // comparison works because only these literals are ever assigned. Returning to 1
                // also resets the pan offset.
                scale = scale == 1 ? 1.5f : scale == 1.5f ? 2 : 1;
                mGlRenderer.scaleTo(scale);
                if(scale == 1f){
                    mGlRenderer.transTo(0f,0f);
                }

            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (singleTapListener != null) {
                singleTapListener.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }
    };



    public void reverse() {
        reverse = !reverse;
    }


    /**
     * With reverse on, the frame is rotated by rotateYUV420Degree90 and passed with width and
     * height swapped, e.g. 640x480 becomes 480x640.
     */
    public void pushVideoFrame(byte[] yuvData, int videoWidth, int videoHeight) {
        if (reverse) {
            final byte[] bytes = YuvUtil.rotateYUV420Degree90(yuvData, videoWidth, videoHeight);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            mGlRenderer.update(buffer, videoHeight, videoWidth);
        } else {
            ByteBuffer buffer = ByteBuffer.wrap(yuvData);
            mGlRenderer.update(buffer, videoWidth, videoHeight);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // When the detector consumes the event, the base handler still runs, but true is returned
        // so the rest of the gesture keeps arriving.
        if (detector.onTouchEvent(event)) {
            super.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }

    }

    public void release() {
        // Does nothing until onFinishInflate has created the renderer.
        if (mGlRenderer != null) {
            mGlRenderer.release();
            mGlRenderer.stopRenderData(true);
        }
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
