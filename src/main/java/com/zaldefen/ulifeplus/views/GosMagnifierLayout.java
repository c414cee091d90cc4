/*
 * A constraint layout that draws a picture over the ivCheck image and, while the user drags, shows
 * a round magnifier lens above the finger. setDrawable or setPicPath scales the picture to btWidth
 * by btHeight and arms drawing. The first onDraw after that builds the oval lens drawable with a
 * bitmap shader, and touches are ignored until the lens exists. onTouchEvent moves ivThumb, shifts
 * the shader so the touched picture point sits at the lens centre, and reports the clamped
 * position on ACTION_UP. The reset text hides the thumb and lens and reports (-1, -1).
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaldefen.ulifeplus.R;

public class GosMagnifierLayout extends ConstraintLayout {
    private OnMagnifierCallback mOnMagnifierCallback;

    public GosMagnifierLayout(Context context) {
        this(context, null);
    }

    public GosMagnifierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // Without this a ViewGroup skips onDraw, and neither the picture nor the lens would be
        // painted.
        setWillNotDraw(false);
    }

    /**
     * Per instance, so each layout keeps the radius read in its own init.
     */
    private int RADIUS = 100;
    private static final float FACTOR = 1;//放大倍数

    private ShapeDrawable drawable;
    private Matrix matrix = new Matrix();
    private String TAG = getClass().getSimpleName();

    private Bitmap bitmap;
    private ImageView ivThumb;
    private ImageView ivCheck;
    private TextView tvReset;
    private boolean isReset = true;

    private Paint mPaint;
    private float btWidth;
    private float btHeight;
    private float btMarginLeft;
    private float btMarginTop;
    private float conner;

    /**
     * Inflates the child views into this layout, then reads btWidth, btHeight, the two margins,
     * the lens radius and conner from the styleable by index. RADIUS falls back to 100 px when its
     * attribute is missing.
     */
    private void init(Context context, AttributeSet attrs) {
        View rootView = inflate(context, R.layout.item_magnifier_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GosMagnifierLayout, 0, 0);
        btWidth = typedArray.getDimension(4, 0);
        btHeight = typedArray.getDimension(1, 0);
        btMarginTop = typedArray.getDimension(3, 0);
        btMarginLeft = typedArray.getDimension(2, 0);
        RADIUS = (int) typedArray.getDimension(5, 100);
        conner = typedArray.getDimension(0, 0);
        typedArray.recycle();

        ivThumb = rootView.findViewById(R.id.iv_thumb);
        ivCheck = rootView.findViewById(R.id.iv_check);
        tvReset = rootView.findViewById(R.id.tv_reset);

        // This paint strokes a white 4 px anti-aliased ring around the lens in onDraw.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);

        tvReset.setOnClickListener((v) -> {
            resetView();
        });
    }

    /**
     * This stays false until onDraw has rebuilt the lens for the current bitmap, and setDrawable
     * clears it.
     */
    private boolean initBitmap;

    public void setOnMagnifierCallback(OnMagnifierCallback onMagnifierCallback) {
        this.mOnMagnifierCallback = onMagnifierCallback;
    }

    public void setDrawable(Drawable drawable) {
        // Only a BitmapDrawable is accepted; any other Drawable type makes this cast throw
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        setDrawable(bitmap);
    }

    public void setDrawable(Bitmap bitmap) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // upImageSize sizes the result to btWidth by btHeight.
        this.bitmap = upImageSize(null, bitmap, displayMetrics.widthPixels, displayMetrics.heightPixels);
        Log.e(TAG, "setDrawable: 111111");
        isBeginDraw = true;
        initBitmap = false;
        // postInvalidate lets this be called off the UI thread, and the redraw it triggers
        // rebuilds the lens.
        postInvalidate();
    }

    /**
     * 放大图片
     *
     * @return 返回放大后的Bitmap对象
     */
    public Bitmap upImageSize(Context context, Bitmap bm, int newWidth, int newHeight) {
        // A null bitmap, such as a failed decode in setPicPath, gives null.
        if (bm == null) {
            return null;
        }
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        Log.e(TAG, "upImageSize: scaleX = " + btWidth + " scaleY = " + btHeight);
        // 去生成一个新的bitmap对象
        return Bitmap.createScaledBitmap(bm, (int) btWidth, (int) btHeight, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent: ivCheck" + ivCheck.getLeft() + " " + ivCheck.getTop() + " " + ivCheck.getRight() + " " + ivCheck.getBottom());
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touches outside ivCheck's box are not handled; the box is widened by its width left and
        // right, by its height below and by RADIUS above.
        if (x < ivCheck.getLeft() - ivCheck.getWidth() || x > ivCheck.getRight() + ivCheck.getWidth() || y > ivCheck.getBottom() + ivCheck.getHeight() || y < ivCheck.getTop() - RADIUS) {
            return false;
        }
        // The lens exists only after the first onDraw that follows setDrawable.
        if (drawable == null) {
            return false;
        }

        isReset = false;
        // Clamps the position so the thumb's top-left stays inside ivCheck and the thumb cannot
        // pass its right or bottom edge.
        if (x < ivCheck.getLeft()) x = ivCheck.getLeft();
        if (x > ivCheck.getRight() - ivThumb.getWidth()) x = ivCheck.getRight() - ivThumb.getWidth();
        if (y < ivCheck.getTop()) y = ivCheck.getTop();
        if (y > ivCheck.getBottom() - ivThumb.getHeight())
            y = ivCheck.getBottom() - ivThumb.getHeight();
        ivThumb.setX(x);
        ivThumb.setY(y);
        // The callback gets layout coordinates of the thumb's top-left, not offsets within
        // ivCheck.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnMagnifierCallback != null) {
            mOnMagnifierCallback.onTouchCallback(x, y);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && ivThumb.getVisibility() != View.VISIBLE) {
            ivThumb.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "onTouchEvent: x = " + x + " y = " + y + " event: " + event.getAction());
        // ShapeDrawable draws relative to its bounds, so this shift puts the touched picture point
        // at the lens centre. With RADIUS 100 and x 30 px right of ivCheck's left, translateX is
        // 70 and picture column 30 falls at 70 + 30 = 100, the centre.
        float translateX = RADIUS - (x - ivCheck.getLeft()) * FACTOR;//防止越界，右移
        float translateY = RADIUS - (y - ivCheck.getTop()) * FACTOR;//防止越界，下移
        matrix.setTranslate(translateX, translateY);
        drawable.getPaint().getShader().setLocalMatrix(matrix);

        // The lens centre sits two radii above the thumb's top: y 500 with RADIUS 100 puts it at
        // 300, so the circle spans 200 to 400 and its bottom stays one radius above the touch.
        cirX = x + ivThumb.getWidth() / 2;
        cirY = y - RADIUS * 2;

        drawable.setBounds(cirX - RADIUS, cirY - RADIUS, cirX + RADIUS, cirY + RADIUS);
        drawable.setPadding(2, 2, 2, 2);
        invalidate();
        return true;
    }

    private boolean isBeginDraw = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a bitmap has been set.
        if (!isBeginDraw) return;
        // The picture is drawn at ivCheck's top-left, and ivCheck is then drawn again onto the
        // same canvas.
        canvas.drawBitmap(bitmap, ivCheck.getLeft(), ivCheck.getTop(), null);
        ivCheck.draw(canvas);
        // The shader is rebuilt on the first draw after each new bitmap.
        if (!initBitmap) {
            initBitmap = true;
            setShapeDrawable();
            drawable.getPaint().getShader().setLocalMatrix(matrix);
            // Before any touch cirX and cirY are 0, so these bounds sit around the layout's
            // top-left corner.
            drawable.setBounds(cirX - RADIUS, cirY - RADIUS, cirX + RADIUS, cirY + RADIUS);
        }
        // isReset starts true and resetView sets it again, so the ring and lens show only between
        // a handled touch and the next reset.
        if (isReset) {
            return;
        }
        canvas.drawCircle(cirX, cirY, RADIUS, mPaint);
        canvas.save();
        canvas.restore();
        drawable.draw(canvas);
    }

    private int cirX;
    private int cirY;

    /**
     * Wraps the current bitmap in a clamped shader on a fresh oval, after scaling it by FACTOR (1,
     * so the size is unchanged). The bitmap must be set before this runs. CLAMP repeats the edge
     * pixels where the lens reaches past the picture.
     */
    public void setShapeDrawable() {
        //创建Shader
        BitmapShader bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(this.bitmap, (int) (this.bitmap.getWidth() * FACTOR), (int) (this.bitmap.getHeight() * FACTOR), true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //设置Paint映出形状
        this.drawable = new ShapeDrawable(new OvalShape());
        //设置Shader
        this.drawable.getPaint().setShader(bitmapShader);
        //设置Paint看大小
        this.drawable.setBounds(0, 0, 2 * RADIUS, 2 * RADIUS);
    }

    public void setPicPath(String path) {
        // decodeFile returns null for an unreadable path, and upImageSize passes that through as a
        // null bitmap.
        setDrawable(BitmapFactory.decodeFile(path));
    }

    /**
     * 重置画布
     */
    private void resetView() {
        // (-1, -1) marks a reset to the listener.
        ivThumb.setVisibility(View.GONE);
        isReset = true;
        if (mOnMagnifierCallback != null) {
            mOnMagnifierCallback.onTouchCallback(-1, -1);
        }
        postInvalidate();
    }

    public interface OnMagnifierCallback {
        void onTouchCallback(int x, int y);
    }
}
