/*
 * Draws two filled circles with the same centre: a white outer disc and a smaller inner disc.
 * Callers set the inner disc's colour through setInnerCircleColor, which redraws at once.
 * onMeasure derives both radii from the measured width, so the ring keeps a fixed thickness while
 * its size follows the layout.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class ColorRingView extends View {

    private Paint mPaint;
    /**
     * The outer radius is half the measured width and the inner one is 10 pixels less; a
     * 100-pixel-wide view gives 50 and 40, leaving a 10-pixel white band.
     */
    private int innerRadius, outRadius;
    private int mWidth, mHeight;

    public ColorRingView(Context context) {
        this(context,null);
    }

    public ColorRingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public ColorRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor( getContext().getResources().getColor( R.color.white ) );
        innerColor = getContext().getResources().getColor( R.color.yellow );
        mPaint.setAntiAlias( true );
        mPaint.setStyle( Paint.Style.FILL_AND_STROKE );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint serves both circles and ends each pass holding the inner colour, so white must
        // be set again before the outer disc is drawn.
        mPaint.setColor( getContext().getResources().getColor( R.color.white ) );
        canvas.drawCircle( mWidth / 2, mHeight / 2, outRadius , mPaint );

        mPaint.setColor( innerColor );
        canvas.drawCircle( mWidth / 2, mHeight / 2, innerRadius , mPaint);
    }


    // 内圈颜色
    private int innerColor;

    public void setInnerCircleColor(int color){
        this.innerColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize( widthMeasureSpec );
        mHeight = MeasureSpec.getSize( heightMeasureSpec );
        outRadius = (int) (mWidth  / 2) ;
        innerRadius = outRadius - 10;
    }
}
