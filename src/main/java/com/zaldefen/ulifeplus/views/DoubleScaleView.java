/*
 * Draws a round badge that shows the current scale as text such as "10X": a white disc, a grey
 * disc at 90 percent of its diameter, and white centred text. All sizes follow the measured width,
 * and setScale triggers a redraw only when the value changes.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DoubleScaleView extends View {
    public DoubleScaleView(Context context) {
        super( context );
        init(context);
    }

    public DoubleScaleView(Context context, AttributeSet attrs) {
        super( context, attrs );
        init(context);
    }

    private Paint mPaint;

    private void init(Context context) {
        mPaint = new Paint(  );
        mPaint.setColor( Color.parseColor( "#FFFFFF" ) );
        mPaint.setAntiAlias( true );
        mPaint.setStyle( Paint.Style.FILL_AND_STROKE );
    }

    private int mWidth, mHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        // 移动到中心
        canvas.translate(mWidth / 2, mHeight / 2);
        // 画圆
        canvas.drawCircle(0f, 0f, mWidth / 2f, mPaint);

        canvas.save();
        canvas.restore();

        // 画圆2
        mPaint.setColor( Color.parseColor( "#DFDFDF" ) );
        mPaint.setAntiAlias( true );
        mPaint.setStyle( Paint.Style.FILL );
        canvas.drawCircle(0f, 0f, mWidth * 9 / 10f / 2f, mPaint);

        canvas.save();
        canvas.restore();

        // 划字
        mPaint.setColor( Color.parseColor( "#FFFFFF" ) );
        mPaint.setAntiAlias( true );
        mPaint.setStyle( Paint.Style.FILL );
        mPaint.setTextSize(  mWidth / 2.5f);
        mPaint.setTextAlign( Paint.Align.CENTER );
       float baseline = mPaint.getFontMetrics().bottom;
        // The baseline sits the font's bottom extent below the centre, which lowers the glyphs
        // toward the vertical middle.
        canvas.drawText( scale + "X", 0f , Math.abs( baseline ), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        mWidth = MeasureSpec.getSize( widthMeasureSpec );
        mHeight = MeasureSpec.getSize( heightMeasureSpec );

    }

    private int scale = 10;

    public void setScale(int scale) {
        if(this.scale != scale){
            this.scale = scale;
            // postInvalidate can be called from any thread, and equal values skip the redraw.
            postInvalidate();
        }
    }

    public int getScale() {
        return scale;
    }
}
