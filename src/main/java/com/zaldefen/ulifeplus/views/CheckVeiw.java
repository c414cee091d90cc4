/*
 * Draws three concentric rings around the view's centre, each a faint full circle with a coloured
 * half-circle arc on top, and spins the arcs from a background thread. The constructor reads
 * colours and radii from layout attributes. It then starts a thread that every 50 ms advances
 * three start angles and calls postInvalidate, so onDraw repaints on the UI thread with the new
 * angles. onMeasure supplies the centre that all three draw methods share, and the one Paint is
 * recoloured before each circle and each arc. The thread keeps running until isEnd is set to true.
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
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class CheckVeiw extends View{
    private int mFirstCircleColor,mSencondCircleColor,mThirdCircleColor;
    /** 40 px unless the layout gives a radius. */
    private int minRadius=40,midadius=40,maxRadius=40;//三个圆的半径
    /**
     * Centre of the rings in px, set from the measured size in onMeasure; it stays at 0,0 until
     * the first measure pass.
     */
    private int centx,centy;
    private Paint mPaint;

    /**
     * Start angles in degrees, with 0 at three o'clock and positive values clockwise; only the
     * animation thread changes them and onDraw reads them.
     */
    private int minStartAngel=0,midStartAngel=0,maxStartAngel=-90;//起始角度

    /**
     * The loop reads this once per 50 ms step, before it changes the angles, so the thread stops
     * within about one step after it is set.
     */
    public boolean isEnd=false;//用于控制线程退出
    public CheckVeiw(Context context) {
        this(context,null);
    }

    public CheckVeiw(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // The switch compares each index with fixed positions in the CheckVeiw styleable array, so
        // reordering that array's attributes changes which field each case fills.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.CheckVeiw,defStyleAttr,0);
        int n=a.getIndexCount();
        for (int i=0;i<n;i++){
            int attr=a.getIndex(i);
            switch (attr){
                case 0://第一个圆颜色
                    mFirstCircleColor=a.getColor(attr,getResources().getColor(R.color.firstCircleColor));
                    break;
                case 4://第二个圆颜色
                    mSencondCircleColor=a.getColor(attr,getResources().getColor(R.color.secondCircleColor));
                    break;
                case 5://第三个圆颜色
                    mThirdCircleColor=a.getColor(attr,getResources().getColor(R.color.thirdCircleColor));
                    break;
                case 3://最小圆半径
                    // Falls back to 40 px when the attribute has no value, as when it is left
                    // out; the same default applies to the other two radii.
                    minRadius=a.getDimensionPixelOffset(attr,40);//设置px 返回int
                    break;
                case 2://中间圆半径
                    midadius=a.getDimensionPixelOffset(attr,40);
                    break;
                case 1://最大圆半径
                    maxRadius=a.getDimensionPixelOffset(attr,40);
                    break;
            }
        }
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // after this call.
        a.recycle();


        // Each step turns the small arc 20 degrees clockwise, the middle arc 10 degrees
        // counter-clockwise and the large arc 5 degrees clockwise. At 50 ms per step a full turn
        // takes 18, 36 and 72 steps, that is 0.9 s, 1.8 s and 3.6 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    if (isEnd)break;
                    minStartAngel+=20;
                    midStartAngel-=10;
                    maxStartAngel+=5;

                    // The wraps test for exact equality, which works because each range is a whole
                    // number of steps; for example the large arc goes -90, -85 … 265, 270 and is
                    // then reset to -90.
                    if (minStartAngel==360)
                        minStartAngel=0;
                    if (midStartAngel==-360)
                        midStartAngel=0;
                    if (maxStartAngel==270)
                        maxStartAngel=-90;
                    // postInvalidate is needed because this runs off the UI thread; it schedules
                    // onDraw on the UI thread.
                    postInvalidate();
                    try {
                        // An interrupt only cuts the sleep short; the loop carries on until isEnd
                        // is true.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }

            }
        }).start();

    }


    public void init(){
        mPaint=new Paint();
        mPaint.setAntiAlias(true);//设置抗锯齿
        // The 10 px stroke is centred on the radius, so each ring reaches 5 px inside and 5 px
        // outside it.
        mPaint.setStrokeWidth(10f);//设置空心的话  才有效  实心无效
        mPaint.setStyle(Paint.Style.STROKE);//为空心圆
    }

    @Override
    protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
        //先画出三个环形圈
        drawMinCircle(canvas);
        drawmidCircle(canvas);
        drawMaxCircle(canvas);


    }


    public void drawMinCircle(Canvas canvas) {
        mPaint.setColor(Color.rgb(95, 163, 253)); //圆心x y  半径
        // The full faint ring is painted first so that the coloured arc is drawn on top of it.
        canvas.drawCircle(centx,centy,minRadius,mPaint);
    //一条弧的矩形绘制步骤 先画包含弧的矩形 在画弧
        RectF oval4 = new RectF(centx - minRadius, centy - minRadius, centx + minRadius, centy + minRadius);// 设置个新的长方形
        mPaint.setColor(getResources().getColor(R.color.firstCircleColor));
        // Sweeps 180 degrees clockwise from minStartAngel, so half the ring is coloured; for
        // example at 90 the arc runs from six o'clock round through nine to twelve.
        canvas.drawArc(oval4, minStartAngel, 180f, false, mPaint); // 绘制弧线
    }

    public void drawmidCircle(Canvas canvas) {
        mPaint.setColor(Color.rgb(95, 163, 253)); //圆心x y  半径
        canvas.drawCircle(centx,centy,midadius,mPaint);
        //一条弧的矩形绘制步骤 先画包含弧的矩形 在画弧
        RectF oval4 = new RectF(centx - midadius, centy - midadius, centx + midadius, centy + midadius);// 设置个新的长方形
        mPaint.setColor(getResources().getColor(R.color.secondCircleColor));
        // The negative sweep draws the half-arc counter-clockwise from midStartAngel, the same way
        // that this angle steps.
        canvas.drawArc(oval4, midStartAngel, -180f, false, mPaint); // 绘制弧线
    }

    public void drawMaxCircle(Canvas canvas) {
        mPaint.setColor(Color.rgb(95, 163, 253)); //圆心x y  半径
        canvas.drawCircle(centx,centy,maxRadius,mPaint);
        //一条弧的矩形绘制步骤 先画包含弧的矩形 在画弧
        RectF oval4 = new RectF(centx - maxRadius, centy - maxRadius, centx + maxRadius, centy + maxRadius);// 设置个新的长方形
        mPaint.setColor(getResources().getColor(R.color.thirdCircleColor));
        canvas.drawArc(oval4, maxStartAngel, 180f, false, mPaint); // 绘制弧线
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         // Half the measured width and height, so the rings are centred in the view; the centre is
         // recomputed on every measure pass.
         centx=getMeasuredWidth()/2;
        centy=getMeasuredHeight()/2;
        Log.d("CheckVeiw","cenx="+centx);
    }
}
