/*
 * Draws a ring of coloured petals, one short arc per entry in ColorUtil's colour list, and turns a
 * tap into a colour choice. The constructor reads sizes from XML attributes. onMeasure centres the
 * arc rectangle and a central no-touch rectangle on the view. onDraw lays the petals out every 15
 * degrees, clockwise from the 3 o'clock direction. On ACTION_DOWN outside the centre, onTouchEvent
 * converts the tap's angle to a list position, stores that position and its colour, and reports
 * the entry to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.ColorUtil;

import java.util.List;
import java.util.Random;

public class ColorShaderGattView extends View {


    private OnColorShaderSelector onColorShaderSelector;
    /**
     * This value is the stroke width of each arc, so it sets how thick a petal is across the ring.
     */
    private final int width;//花瓣的大小，宽度

    public ColorShaderGattView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取xml值，如果没有设置，就用默认值。
        TypedArray typedArray = context.obtainStyledAttributes( attrs, R.styleable.ColorShaderGattView, 0, 0 );
        // Indices 0 to 3 follow the attribute order in the ColorShaderGattView styleable; a
        // missing attribute falls back to the given number, used directly as pixels.
        innerRadius = typedArray.getDimensionPixelSize( 0, 20);
        outRadius = typedArray.getDimensionPixelSize( 1, 22 );
        height = typedArray.getDimensionPixelSize( 2, 15 );
        width = typedArray.getDimensionPixelSize( 3, 20 );

        // Recycling happens only after all four reads, since the array can't be read afterwards.
        typedArray.recycle();
         initPaint();

        random = new Random(  );
        // The colour list is fixed at construction, and its first entry's colour is the starting
        // selection.
        mColorIndexList = ColorUtil.getColorArray();
        currentColor = mColorIndexList.get(0).color;
    }

    public void setOnColorShaderSelector( OnColorShaderSelector onColorShaderSelector ) {
        this.onColorShaderSelector = onColorShaderSelector;
    }

    public interface OnColorShaderSelector{
        void onColorSelect(ColorIndexBean colorIndexBean);
    }

    public ColorShaderGattView(Context context) {
        this(context,  null);
    }

    private Paint mPaint, outPaint, innerPaint;
    /**
     * This is the angular step between petals in degrees; drawArc sweeps 13 of each 15, leaving a
     * 2-degree gap.
     */
    private final float corner = 15 ;
    private int centerX, centerY;

    private int mWidth, mHeight;

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias( true );
        mPaint.setStyle( Paint.Style.FILL_AND_STROKE );
        mPaint.setStrokeWidth( width );

        outPaint = new Paint();
        outPaint.setAntiAlias( true );
        outPaint.setStyle( Paint.Style.STROKE );
        outPaint.setStrokeWidth( 2 );
        outPaint.setColor( Color.WHITE );

        innerPaint = new Paint( );
        innerPaint.setAntiAlias( true );
        innerPaint.setStyle( Paint.Style.FILL );
    }



    private float currentCorner;
    private final int currentPosition = -1;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        mWidth = MeasureSpec.getSize( widthMeasureSpec );
        mHeight = MeasureSpec.getSize( heightMeasureSpec );

        centerX = mWidth / 2;
        centerY = mHeight / 2;

        setMeasuredDimension( mWidth, mHeight );

        // This is a square of side 2 × height around the centre. With height 15 and a 300×300 view
        // it spans 135 to 165 on both axes, and the wide stroke along its edge forms the petals.
        rectF.set( centerX - height, centerY - height,   centerX + height, centerY + height);
        // This rectangle covers the middle half of the view on each axis; for 300×300 it spans 75
        // to 225, and taps inside it are ignored.
        rectUnless.set( centerX - centerX / 2f, centerY - centerY / 2f,   centerX + centerX / 2f, centerY + centerY / 2f);
    }


    private int innerRadius, outRadius;
    private String currentColor;

    private List<ColorIndexBean> mColorIndexList;
    private Random random;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        for (int i = 0; i < mColorIndexList.size(); i++) {
           currentCorner =  i *  corner ;
            // Colours are strings parsed on every draw, so each entry must be in a format
            // Color.parseColor accepts.
            mPaint.setColor( Color.parseColor( mColorIndexList.get( i ).color ) );
            // Arc i starts at i × 15 degrees; the entry at i = 2 covers 30 to 43 degrees.
            canvas.drawArc( rectF,currentCorner, 13, false,  mPaint );

        }
    }


    public static class ColorIndexBean{
        public String color;
        public int index;
        public int sendColor;

        public ColorIndexBean() {
        }

        public ColorIndexBean(String color, int index, int sendColor) {
            this.color = color;
            this.index = index;
            this.sendColor = sendColor;
        }

        @Override
        public String toString() {
            return "ColorIndexBean{" +
                    "color='" + color + '\'' +
                    ", index=" + index +
                    ", sendColor=" + sendColor +
                    '}';
        }
    }

    /**
     * Field initializers run before the constructor body, so this 15 is replaced by the XML value
     * or the default read there.
     */
    private int height = 15;//花瓣的高度

    // 使用画圆弧的矩形，宽度是花瓣的高度
    RectF rectF = new RectF();
    //仅用于判断点击区域
    RectF rectUnless = new RectF();

    private int downX, downY;
    /**
     * This flag is kept apart from View's own enabled state, which setEnabled below never updates.
     */
    private boolean isEnabled = true;

    private final String TAG = this.getClass().getSimpleName();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN) {
            // The disabled state only blocks handling of the press; other actions still go on to
            // super.
            if(!isEnabled) return false;
            // 点击获取xy
            downX = ( int ) event.getX();
            downY = ( int ) event.getY();

            Log.e(TAG, "onTouchEvent: downx " + downX + " downY " + downY + " rectUnless = " + rectUnless.toString() +" 是否在圆心 = " + rectUnless.contains( downX , downY)  );
            Log.e(TAG, "onTouchEvent: centerX " + centerX + " centerY " + centerY );

            // 判断落点是否在圆心处
            if (!rectUnless.contains( downX , downY) ) {
                // 判断落点所对应的 角度
                float oldSweepAngle = 0f;
                // Because screen y grows downward, atan2 of the offset from the centre gives -180
                // to 180 degrees measured clockwise, matching drawArc's angles.
                oldSweepAngle = (float) (Math.atan2( downY - centerY, downX - centerX ) * 180 / Math.PI);

                // This folds negative angles into the 0 to 360 range; a tap straight above the
                // centre gives -90, which becomes 270.
                if (oldSweepAngle < 0) {
                    oldSweepAngle += 360;
                }

                // Truncating division maps angles to petals: 270 / 15 gives 18, and 44 / 15 gives
                // 2, the same entry drawn at 30 to 43. Taps in the 2-degree gaps therefore go to
                // the petal before them.
                currentIndex  = (int)( oldSweepAngle / corner);
                Log.e(TAG, "onTouchEvent: oldSweepAngle " + oldSweepAngle + " " + currentIndex);
                currentColor = mColorIndexList.get( currentIndex ).color;

                if (onColorShaderSelector != null) {
                    onColorShaderSelector.onColorSelect( mColorIndexList.get( currentIndex ) );
                }
            }
        }

        return super.onTouchEvent( event );
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Shared by the touch handler and both getters; it starts at 0 to match the initial colour.
     */
    private int currentIndex = 0;

    /**
     * Finds the position whose index field equals the argument's. If none matches, currentIndex
     * keeps its last value, and that value is returned.
     */
    public int getCurrentIndex(ColorIndexBean curindex) {
        for (int i = 0; i < mColorIndexList.size(); i++) {
            if(mColorIndexList.get( i ).index == curindex.index){
                currentIndex = i;
                break;
            }
        }
        return currentIndex;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }
}
