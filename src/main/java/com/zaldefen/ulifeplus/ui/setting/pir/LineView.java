/*
 * Draws a tick scale under the slider: dot evenly spaced vertical ticks from a quarter to half the
 * view height, joined by a horizontal baseline at half height. The width and height used for
 * drawing are cached in onMeasure from the measure specs.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

import ulife.zaldefen.com.loglib.dbg;

public class LineView extends View {
    /**
     * The number of ticks, including both end ticks. Tick spacing divides by dot - 1, so it must
     * be at least 2.
     */
    private int dot = 6;
    private int lineWidth = 4;
    private Paint paint;
    private int height;
    private int width;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LineView);
        // Reads the first attribute of the LineView styleable and falls back to 6 when it is not
        // set.
        dot = ta.getInt(0, 6);
        ta.recycle();
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._bbbbbb));
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the raw sizes from the specs rather than the final measured size; onDraw relies on
        // these fields.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        dbg.D("View", "widht=" + width + ";height=" + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画第一条灰线
        canvas.drawLine(lineWidth / 2, (int) (height * 1f / 4), lineWidth / 2, height / 2, paint);
        // 画灰中间的线
        for (int i = 0; i < dot - 2; i++) {
            // Spacing uses integer division. With width 300 and dot 6 the step is 60, so the inner
            // ticks land at x = 62, 122, 182 and 242, and the end ticks at 2 and 298.
            canvas.drawLine(lineWidth / 2 + width / (dot - 1) * (i + 1),
                    (int) (height * 1f / 4),
                    lineWidth / 2 + (width / (dot - 1)) * (i + 1),
                    height / 2, paint);
        }
        // 画最后一条灰线
        canvas.drawLine(width - (lineWidth / 2), (int) (height * 1f / 4), width - (lineWidth / 2),
                height / 2, paint);
        // The baseline spans the full width at half height, where every tick ends.
        canvas.drawLine(0, height / 2, width, height / 2, paint);
    }
}
