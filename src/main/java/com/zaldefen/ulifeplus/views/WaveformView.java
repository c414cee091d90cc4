/*
 * Renders a byte array as vertical lines mirrored about the middle, red up to the playback
 * position and white after it. updateWaveform and setProgress store their input and invalidate,
 * and onDraw recomputes every line from current size, data and progress.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {

    private Paint paint;
    private Paint progressPaint;
    private byte[] waveformData;
    /**
     * Not clamped: below 0 everything draws white, above 1 everything red.
     */
    private float progress; // 当前播放进度（0.0 到 1.0）

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        progressPaint = new Paint();
        progress = 0.0f;
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);

        progressPaint.setColor(Color.RED);
        progressPaint.setStrokeWidth(2.0f);
        progressPaint.setAntiAlias(true);
    }

    public void updateWaveform(byte[] data) {
        waveformData = data;
        invalidate(); // 请求重新绘制视图
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate(); // 重新绘制，以更新播放进度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveformData == null || waveformData.length == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2.0f;
        float offset = progress * width;

        // 每个采样点画一条以中心线对称的竖线
        for (int i = 0; i < waveformData.length - 1; i += 10) {
            // Every tenth byte is drawn and the last is skipped, which also spares a one-byte
            // array a division by zero; 1,001 bytes over 500 px put i = 10 at x = 5.
            float x1 = (float) i * width / (waveformData.length - 1);
            // v = 64 at height 200 spans y 150 to 50.
            float y1 = centerY + (float) waveformData[i] / 128 * centerY;
            float x2 = (float) i * width / (waveformData.length - 1);
            float y2 = centerY - (float) waveformData[i] / 128 * centerY;

            // x1 equals x2, so a line at or left of the position is wholly red, any other wholly
            // white.
            if (x2 <= offset) {
                // 已播放的部分，用红色绘制
                canvas.drawLine(x1, y1, x2, y2, progressPaint);
            } else if (x1 < offset) {
                // 当前播放位置左侧的部分，用红色绘制
                // 当前播放位置右侧的部分，用白色绘制
                float ratio = (offset - x1) / (x2 - x1);
                float yOffset = y1 + ratio * (y2 - y1);
                canvas.drawLine(x1, y1, offset, yOffset, progressPaint);
                canvas.drawLine(offset, yOffset, x2, y2, paint);
            } else {
                // 当前播放位置右侧的部分，用白色绘制
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
        }
    }
}
