/*
 * A view that draws a bundled picture scaled to fit the screen, with a circular lens of radius 120
 * filled with the same picture through a BitmapShader. Each touch moves the shader so that the
 * bitmap point under the finger shows at the lens centre, moves the lens bounds there, reports the
 * point to the callback and redraws. onDraw then shifts both the lens and its white outline up by
 * one radius so they sit above the finger. Because FACTOR is 1, the lens content is at the same
 * scale as the background.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class GosMagnifier extends View {

    private static final int RADIUS = 120;
    /**
     * The shader bitmap and the touch offsets are both multiplied by this value, so they stay
     * consistent if it changes.
     */
    private static final float FACTOR = 1f;

    private ShapeDrawable drawable;

    private final Matrix matrix = new Matrix();
    private Paint mPaint;
    private Bitmap bitmap;
    private int cirX, cirY;
    private OnMagnifierCallback mOnMagnifierCallback;

    public interface OnMagnifierCallback {
        void onTouchCallback(int x, int y);
    }


    public GosMagnifier(Context context) {
        this(context, null);
    }

    public GosMagnifier(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        setDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.pic_living_room));
    }

    public void setDrawable(Bitmap bitmap) {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        this.bitmap = upImageSize(null, bitmap, screenW, screenH);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(this.bitmap, (int) (this.bitmap.getWidth() * FACTOR), (int) (this.bitmap.getHeight() * FACTOR), true);
        // CLAMP repeats the edge pixels when the lens reaches past the picture.
        BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setShader(bitmapShader);
        // Until the first touch, the lens sits at the top-left corner.
        drawable.setBounds(0, 0, 2 * RADIUS, 2 * RADIUS);
    }

    public void setOnMagnifierCallback(OnMagnifierCallback mOnMagnifierCallback) {
        this.mOnMagnifierCallback = mOnMagnifierCallback;
    }

    /**
     * 修改Bitmap大小
     */
    public Bitmap upImageSize(Context context, Bitmap bitmap, int screenW, int screenH) {
        float p = 0;
        int destWidth = 0;
        int destHeight = 0;
        if (bitmap == null) {
            return null;
        }
        //获得Bitmap宽和高的比例
        float per1 = screenW / (float) bitmap.getWidth();
        float per2 = screenH / (float) bitmap.getHeight();

        // The smaller ratio makes both sides fit while keeping the aspect ratio. For a 1080×1920
        // screen and a 2160×1080 bitmap, per1 is 0.5 and per2 is about 1.78, so p is 0.5 and the
        // result is 1080×540. A bitmap smaller than the screen is enlarged.
        if (per1 < per2) {
            //选择宽的比例来放缩图片
            p = per1;
            destWidth = (int) (bitmap.getWidth() * p);
            destHeight = (int) (bitmap.getHeight() * p);
        } else if (per1 >= per2) {
            p = per2;
            destWidth = (int) (bitmap.getWidth() * p);
            destHeight = (int) (bitmap.getHeight() * p);
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mOnMagnifierCallback != null)
            mOnMagnifierCallback.onTouchCallback(x, y);
        // ShapeDrawable draws with the canvas shifted to its bounds' top-left corner, so this
        // translation puts bitmap point (x, y) at the lens centre. A touch at (300, 500) gives a
        // translation of (-180, -380) and bounds from (180, 380) to (420, 620), and pixel (300,
        // 500) then lands at canvas (300, 500).
        matrix.setTranslate(RADIUS - x * FACTOR, RADIUS - y * FACTOR);
        drawable.getPaint().getShader().setLocalMatrix(matrix);
        drawable.setBounds(x - RADIUS, y - RADIUS, x + RADIUS, y + RADIUS);
        cirX = x;
        // The outline's centre is raised by one radius to match the canvas shift applied to the
        // lens in onDraw.
        cirY = y - RADIUS;
        drawable.setPadding(2, 2, 2, 2);
        invalidate();
        // Consuming the down event keeps the move events of this gesture coming, so the lens
        // follows the finger.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        canvas.drawCircle(cirX, cirY, RADIUS, mPaint);
        // The shift comes after the outline is drawn, because cirY already includes the offset and
        // only the lens still needs raising.
        canvas.translate(0, -RADIUS);
        drawable.draw(canvas);
    }
}
