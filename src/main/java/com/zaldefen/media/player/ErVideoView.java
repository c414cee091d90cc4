/*
 * Hosts a full-size ErFrameSurface with its ErRender, passes decoded frame buffers to the
 * renderer, and turns single-finger drags into a texture offset. onMeasure records the view size,
 * and onTouchEvent uses it to turn touch pixels into 0–1 fractions before clamping them and
 * sending the offset to the renderer.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obravia.avplayer.surface.ErFrameSurface;
import com.obravia.avplayer.surface.ErRender;

import java.nio.ByteBuffer;

public class ErVideoView extends RelativeLayout {
    private static final String TAG = "ErVideoView";
    
    private final float DEFAULT_TOP = 0.25f;
    private final float DEFAULT_BUTTON = 0.75f;
    private final float DEFAULT_LEFT = 0.25f;
    private final float DEFAULT_RIGHT = 0.75f;
    private ErRender mErRender;
    private ErFrameSurface mErFrameSurface;

    private int mWidth;
    private int mHeight;
    private float textureMoveX = 0.0f;
    private float textureMoveY = 0.0f;



    public ErVideoView(Context context) {
        super(context);
        init(context);
    }

    public ErVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors come here; the surface is added first, then the renderer is built from it
     * and linked back, so each holds the other from construction on.
     */
    private void init(Context context) {
        mErFrameSurface = new ErFrameSurface(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mErFrameSurface.setLayoutParams(params);
        this.addView(mErFrameSurface);

        mErRender = new ErRender(mErFrameSurface);
        mErFrameSurface.setErRender(mErRender);
    }

    /**
     * The buffer and its width and height go to the renderer unchanged.
     */
    public void update(ByteBuffer byteBuffer, int w, int h) {
        this.mErRender.update(byteBuffer, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Converts the touch point to a fraction of the measured size, where 0 is the left
                // or top edge and 1 the right or bottom.
                float fromX = moveX / mWidth;
                float fromY = moveY / mHeight;

                // Shifting by 0.25 and clamping to ±0.25 keeps the offset in [-0.25, 0.25]: on a
                // 400-pixel-wide view, x=300 gives 0.75-0.25=0.5, clamped to 0.25, while x=0 gives
                // -0.25.
                textureMoveX = fromX - 0.25f;
                textureMoveY = fromY - 0.25f;
                if(textureMoveX <= -DEFAULT_LEFT) {
                    textureMoveX = -DEFAULT_LEFT;
                } else if(textureMoveX >= DEFAULT_LEFT) {
                    textureMoveX = DEFAULT_LEFT;
                }

                if(textureMoveY <= -DEFAULT_LEFT) {
                    textureMoveY = -DEFAULT_LEFT;
                } else if(textureMoveY > DEFAULT_LEFT) {
                    textureMoveY = DEFAULT_LEFT;
                }

                // 传送移动的位置给渲染器
                mErRender.updateMove(textureMoveX, textureMoveY);
                Log.e(TAG, "onTouchEvent: 点击的位置 moveX= "  + fromX + " moveY= " + fromY);
                Log.e(TAG, "onTouchEvent: 纹理位移 textureMoveX= "  + textureMoveX + " textureMoveY= " + textureMoveY);
                break;
        }
        // Every touch is consumed, ACTION_DOWN included, so this view keeps receiving the move
        // events of the gesture.
        return true;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e(TAG, "onMeasure: 原始大小 mWidth= "  + mWidth + " mHeight= " + mHeight);
    }
}
