/*
 * Draws corner-bracket detection boxes over an image, either live on the view or into a copied
 * bitmap. Each AiPosition's left, top, width and height are multiplied by the surface size, so
 * they act as fractions of it. setAiPosition stores the list and invalidates, and onDraw then
 * calls drawMark with the size cached in onMeasure. getDrawBitmap calls the same drawMark at the
 * source bitmap's own size, so boxes land at the same relative place as on screen. Both paths
 * share the list and the paint set up in init.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPosition;

import java.util.List;

/**
 * 智能标记view
 */

public class IntelligentImg extends AppCompatImageView {

    /**
     * Cached by onMeasure; both are 0 until the first measure pass, which would collapse every box
     * to the origin.
     */
    float width;
    float height;
    List<AiPosition> aiPositions ;

    Bitmap bitmap;

    private final Paint mGesturePaint = new Paint();

    public IntelligentImg(Context context) {
        super(context);
        init(context);
    }

    public IntelligentImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        // Unfilled red 4 px stroke, so only box outlines are drawn.
        mGesturePaint.setColor(context.getResources().getColor(R.color.red));
        mGesturePaint.setStyle(Paint.Style.STROKE);
        mGesturePaint.setStrokeWidth(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setAiPosition(List<AiPosition> aiPositions){
        this.aiPositions = aiPositions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMark(canvas, width, height);
    }

    /**
     * 复制Bitmap并在其上画检测框，w和h会被Bitmap自身的宽高取代
     */
    public Bitmap getDrawBitmap(Bitmap bitmap, int w, int h) {
        // The passed w and h are always overwritten, so the marks are scaled to the source bitmap,
        // not the view.
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        // The copy is a new ARGB_8888 bitmap, so the source bitmap is not drawn on.
        Bitmap bubble = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bubble);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawMark(canvas, w, h);
        canvas.save();
        canvas.restore();
        return bubble;
    }

    /**** 画检测框 *****/
    public void drawMark(Canvas canvas, float w, float h) {
        // With no list set, nothing is drawn and the image shows unmarked.
        if (aiPositions != null) {
            Path path = new Path();
            for (int i = 0; i < aiPositions.size(); i++) {
                AiPosition aiPosition = aiPositions.get(i);
                double totalWidth = aiPosition.totalWidth;

                // Example: w=1000, left=0.1, width=0.3 gives left=100 and width=300, so
                // lineWidth=100 and the top edge is drawn from 100 to 200 and from 300 to 400,
                // leaving the middle third open.
                float left = (float) (w * aiPosition.left);
                float top = (float) (h * aiPosition.top);
                float width = (float) (w * aiPosition.width);
                float lineWidth = width / 3;
                float height = (float) (h * aiPosition.height);
                float lineHeight = height / 3;

                /**左上到右上*/
                canvas.drawLine(left, top, left + lineWidth, top, mGesturePaint);
                canvas.drawLine(left + lineWidth * 2, top, left + width, top, mGesturePaint);
                /**左上到左下*/
                canvas.drawLine(left, top, left, top + lineHeight, mGesturePaint);
                canvas.drawLine(left, top + lineHeight * 2, left, top + height, mGesturePaint);
                /**左下到右下*/
                canvas.drawLine(left, top + height, left + lineWidth, top + height, mGesturePaint);
                canvas.drawLine(left + lineWidth * 2, top + height, left + width, top + height, mGesturePaint);
                /**右上到右下*/
                canvas.drawLine(left + width, top, left + width, top + lineHeight, mGesturePaint);
                canvas.drawLine(left + width, top + lineHeight * 2, left + width, top + height, mGesturePaint);
            }

        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
