/*
 * GLSurfaceView that draws through an IRenderer on request and uses touch input for tap and fling
 * gestures or, with zoom enabled, for panning and pinch-zooming the renderer. Each event goes
 * first to a GestureDetector, which always reports single taps to an outside listener but reports
 * double taps and flings only at scale 1. Events it doesn't consume fall through to the zoom code.
 * That code keeps the start point and finger spread in fields and reads and changes scale and
 * translation on the renderer, so setRenderer must be called before touches arrive.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.obravia.avplayer.surface.IRenderer;

public class GLDoubleFrameSurface extends GLSurfaceView {


    boolean enableZoom = false;
    float oldDist;
    float first_x;
    float first_y;
    private int screenWidth;
    private int screenHeigh;
    private GestureDetector mGesture;
    private String TAG = getClass().getSimpleName();
    GestureDetector.SimpleOnGestureListener mGestureListener;
    private IRenderer mRenderer;

    public GLDoubleFrameSurface(Context context) {
        super(context);
        init(context);
    }

    public GLDoubleFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // These callbacks read the scale through mRenderer; while zoomed, double taps and flings
        // aren't reported, which leaves those touches to the pan and pinch code.
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent e) {
                // At scale 1 this claims ACTION_DOWN, so onTouchEvent returns before the zoom code
                // records a start point; at that scale panning is clamped to zero anyway.
                return mRenderer.getScale() == 1;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mRenderer.getScale() == 1 && mGestureListener != null && mGestureListener.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mGestureListener != null && mGestureListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return mRenderer.getScale() == 1 && mGestureListener != null && mGestureListener.onFling(e1, e2, velocityX, velocityY);
            }
        });

    }

    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener l){
        mGestureListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG, "onAttachedToWindow: " );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow: " );
    }

    public void setRenderer(IRenderer renderer) {
        super.setRenderer(renderer);
        mRenderer = renderer;
        // The render mode is set after super.setRenderer because GLSurfaceView needs a renderer
        // first; in this mode a frame is drawn only when a render is requested.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes convert pan distances from pixels to GL units in onTouchEvent.
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        screenHeigh = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setEnableZoom(boolean enable){
        enableZoom = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mGesture.onTouchEvent(event))
            return true;

        // With zoom off, events the detector didn't claim get the default GLSurfaceView handling.
        if (!enableZoom)
            return super.onTouchEvent(event);

        float x_2;
        float y_2;
        int pointerNum = event.getPointerCount();

        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if(1==pointerNum || 2==pointerNum){
                    first_x=event.getX(0);
                    first_y=event.getY(0);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if(2==pointerNum){
                    // Finger spread when the second pointer lands; later pinch moves compare
                    // against this value, which isn't updated while moving.
                    oldDist=(float)Math.sqrt( ( event.getX(0)-event.getX(1) )*( event.getX(0)-event.getX(1) )+( event.getY(0)-event.getY(1) )*( event.getY(0)-event.getY(1) ));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if(2 == pointerNum){
                    // the second pointer was lifted, keep tracking the first one
                    if(event.getAction() == (MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT))){
                        first_x=event.getX(0);
                        first_y=event.getY(0);
                    }
                    else{
                        // Otherwise the pointer at index 0 went up, so the one at index 1 becomes
                        // the pan anchor and the next single-pointer move doesn't jump.
                        first_x=event.getX(1);
                        first_y=event.getY(1);
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(1==pointerNum){
                    x_2=event.getX();
                    y_2=event.getY();
                    float offsetX=x_2-first_x;
                    float offsetY=y_2-first_y;
                    // Pixel offsets become GL units, where the view spans 2 units; y is negated
                    // because screen y grows downward and GL y upward.
                    float xx=2*(offsetX/screenWidth);
                    float yy=-2*(offsetY/screenHeigh);
                    float deltalScale = mRenderer.getScale()-1;
                    float nTransX = xx+mRenderer.getTransX();
                    float nTransY = yy+mRenderer.getTransY();

                    // Translation is kept within ±(scale-1). Example: scale 1.5, transX 0.4, a
                    // 100-pixel drag on a 1000-pixel width gives xx=0.2 and nTransX=0.6, above
                    // 0.5, so xx becomes 0.1 and transX ends at 0.5.
                    if(nTransX<-Math.abs(deltalScale))
                    {
                        xx=-Math.abs(deltalScale)-mRenderer.getTransX();
                    }
                    if(nTransX>Math.abs(deltalScale))
                    {
                        xx = Math.abs(deltalScale)-mRenderer.getTransX();
                    }
                    if(nTransY<-Math.abs(deltalScale))
                    {
                        yy=-Math.abs(deltalScale)-mRenderer.getTransY();
                    }
                    if(nTransY>Math.abs(deltalScale))
                    {
                        yy = Math.abs(deltalScale) - mRenderer.getTransY();
                    }

                    mRenderer.transBy(xx, yy);
                    // Resetting the anchor makes each move apply only the distance since the
                    // previous event.
                    first_x=event.getX();
                    first_y=event.getY();
                }
                if(2==pointerNum){
                    x_2=event.getX(0)-event.getX(1);
                    y_2 = event.getY(0)-event.getY(1);
                    float newDist=(float)Math.sqrt((x_2*x_2)+(y_2*y_2));
                    // The spread ratio is damped by 0.1: with oldDist 200 and newDist 300, delta
                    // is 0.05, and because oldDist stays fixed the same delta is added on each
                    // move while the spread holds.
                    float delta=((newDist/oldDist)-1)*0.1f;
                    // keep the scale within [1, 2]
                    if((mRenderer.getScale()+delta)>=2)
                    {
                        delta=2-mRenderer.getScale();
                    }
                    else if((mRenderer.getScale()+delta)<=1)
                    {
                        delta=1-mRenderer.getScale();
                    }
                    // The current translation is clamped to the new scale's bound, so zooming out
                    // can't leave the image shifted past the limit; the translation is set before
                    // the scale change is applied.
                    float deltalScale = mRenderer.getScale()+delta-1;
                    float tempX=mRenderer.getTransX();
                    float tempY=mRenderer.getTransY();
                    if(tempX<-Math.abs(deltalScale))
                    {
                        tempX=-Math.abs(deltalScale);
                    }
                    if(tempX>Math.abs(deltalScale))
                    {
                        tempX = Math.abs(deltalScale);
                    }
                    if(tempY<-Math.abs(deltalScale))
                    {
                        tempY=-Math.abs(deltalScale);
                    }
                    if(tempY>Math.abs(deltalScale))
                    {
                        tempY = Math.abs(deltalScale);
                    }
                    mRenderer.transTo(tempX, tempY);
                    mRenderer.scaleBy(delta);
                }
                break;
        }

        // Once zoom is enabled, all events are consumed.
        return true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        Log.e(TAG, "surfaceDestroyed: " );
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        Log.e(TAG, "surfaceChanged: " );
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        Log.e(TAG, "surfaceCreated: " );
    }
}
