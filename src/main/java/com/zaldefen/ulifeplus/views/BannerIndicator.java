/*
 * Draws the banner's page dots as a row of circles, with the current page shown in the selected
 * colour. The constructor overrides the library config's colours and dot widths. onMeasure sizes
 * the view to fit the row and caches the radii, and onDraw paints each dot left to right from
 * those cached values. With fewer than two pages, neither method sizes or draws anything of its
 * own.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zaldefen.ulifeplus.R;
import com.youth.banner.indicator.BaseIndicator;

public class BannerIndicator extends BaseIndicator {

    /**
     * These initialisers read the config before the constructor replaces its widths, so onMeasure
     * recomputes both radii from the final values.
     */
    private int mNormalRadius = config.getNormalWidth() / 2;
    private int mSelectedRadius = config.getSelectedWidth() / 2;
    private int maxRadius;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        config.setNormalColor(context.getResources().getColor(R.color.color_E8E8E9));
        config.setSelectedColor(context.getResources().getColor(R.color.white));
        config.setNormalWidth((int) context.getResources().getDimension(R.dimen.w_10px));
        config.setSelectedWidth((int) context.getResources().getDimension(R.dimen.w_10px));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();

        if (count <= 1) return; // 张数小于2的时候不显示指示器

        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);


        // The selected dot is counted once and every other dot plus each gap once per remaining
        // dot; for example, four dots 10 wide with spacing 5 give 10*3 + 10 + 5*3 = 55 pixels.
        int width = config.getNormalWidth() * (count - 1) + config.getSelectedWidth()
                + config.getIndicatorSpace() * (count - 1);
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) return;

        float tempWidth = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i
                    ? config.getSelectedColor() : config.getNormalColor());

            int circleWidth = config.getCurrentPosition() == i
                    ? config.getSelectedWidth() : config.getNormalWidth();

            float radius = config.getCurrentPosition() == i ? mSelectedRadius :
                    mNormalRadius;

            // Each centre sits one radius past the running offset, and every centre uses y =
            // maxRadius, so dots of different sizes share one horizontal centre line.
            canvas.drawCircle(tempWidth + radius, maxRadius, radius, mPaint);

            // The offset advances by this dot's full width plus the spacing, the same sum
            // onMeasure used for the total width.
            tempWidth += circleWidth + config.getIndicatorSpace();
        }
    }
}
