/*
 * Draws AI detection rectangles as an overlay. notifyAiInfo can be called from any thread: it
 * queues boxes and calls postInvalidate, which schedules a redraw on the UI thread. draw drains
 * the whole queue, scaling each box from its reference size to the view's measured size. Because
 * boxes are consumed when drawn, each one appears in a single pass, and a later redraw without new
 * notifications shows nothing.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * @Description: 绘制AI检测框界面
 */
public class AiNoticeView extends View {
    /**
     * A blocking queue lets a background producer add boxes while draw polls them.
     */
    private BlockingQueue<AiInfo> aiInfos = new LinkedBlockingQueue<>();
    private Paint mPaint;

    public AiNoticeView(Context context) {
        super(context);
        init();
    }

    public AiNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化paint
        mPaint = new Paint();
        // 开启抗锯齿效果
        mPaint.setAntiAlias(true);
        // Stroke style with width 2 draws box outlines only, not filled rectangles.
        mPaint.setDither(true);
        // 设置绘制模式为空心线
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置空心线显示为蓝色
        mPaint.setColor(Color.BLUE);
        // 设置空心线的宽度为2
        mPaint.setStrokeWidth(2f);
    }

    public void notifyAiInfo(List<AiInfo> aiInfos) {
        this.aiInfos.addAll(aiInfos);
        dbg.D("AiNoticeView", "aiInfo size = " + this.aiInfos.size());
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        long curTime = System.currentTimeMillis();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        AiInfo aiInfo;
        while ((aiInfo = aiInfos.poll()) != null) {
            // Scales each corner proportionally: x=160 with width=320 on a 1080-pixel-wide view
            // gives 540. A zero width or height in an AiInfo gives infinite or NaN coordinates
            // from the float division.
            canvas.drawRect(aiInfo.x * 1f / aiInfo.width * width, aiInfo.y * 1f / aiInfo.height * height,
                    aiInfo.x1 * 1f / aiInfo.width * width, aiInfo.y1 * 1f / aiInfo.height * height, mPaint);
        }
        long ts = System.currentTimeMillis() - curTime;
        dbg.D("analysisDataHeaderAI", "AiNoticeView::t=" + ts);
    }

    /**
     * (x, y) is the top-left corner and (x1, y1) the bottom-right, both in a width by height
     * coordinate space.
     */
    public static class AiInfo {
        public int x;
        public int y;
        public int x1;
        public int y1;
        public int width;
        public int height;
    }
}
