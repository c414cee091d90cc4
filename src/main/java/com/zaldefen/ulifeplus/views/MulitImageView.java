/*
 * Shows a list of image files as a collage of rounded tiles, with a fixed arrangement for each
 * count. setBitmaps copies the files and rebuilds the children: up to six RoundImageView tiles
 * loaded through Glide, a "+N" label when there are more than six files, and a play icon over the
 * first tile when the first file is an .mp4. onMeasure chooses the height from the file count.
 * onLayout then places each child by hand, using the width and height saved during measuring. Taps
 * report the tile index or the video path to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MulitImageView extends LinearLayout {
    /**
     * A copy of the caller's list; its size, not the number of children, picks the measure and
     * layout branches.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Holds only the tiles, in file order, so onLayout can reach them by index apart from the
     * label and the play icon.
     */
    private List<RoundImageView> imageViews = new ArrayList<>();
    private ImageView mImage;
    private int width;
    private int height;
    private OnImageClickListener listener;
    private TextView textView;

    public MulitImageView(Context context) {
        super(context);
    }

    public MulitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MulitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBitmaps(List<File> pathList) {
        files.clear();
        files.addAll(pathList);
        initImgView();
        // The new children need another measure and layout pass before the count-based sizes
        // apply.
        requestLayout();
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private void initImgView() {
        imageViews.clear();
        mImage = null;
        removeAllViews();
        // An empty list leaves the view with no children.
        if ((files == null) || (files.size() == 0)) {
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            // Index 6 is reached only with seven or more files. The label stops the loop there and
            // is laid over the sixth tile, so it counts that tile plus the unshown ones; nine
            // files give "+4".
            if (i == 6) {
                textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setBackgroundResource(R.drawable.black_radius_corner);
                textView.setAlpha(0.48f);
                textView.setText("+" + (files.size() - 5));
                addView(textView);
                break;
            }
            RoundImageView rImage = new RoundImageView(getContext());
            rImage.setAdjustViewBounds(true);
            rImage.setScaleType(ImageView.ScaleType.CENTER_CROP); //设置了图片的拉伸显示效果
            Glide.with(getContext())
                    .load(files.get(i))
                    .error(R.drawable.pic_living_room).into(rImage);
            // An effectively final copy of i, so each click listener reports its own tile index.
            int finalI = i;
            rImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.OnImageClick(finalI);
                }
            });
            addView(rImage);
            imageViews.add(rImage);
        }

        // Only the first file's extension is checked, ignoring case. The icon is added last, so it
        // is drawn above the first tile, whose bounds it copies in every layout branch.
        if (files.get(0).getName().toLowerCase().endsWith(".mp4")) {
            mImage = new ImageView(getContext());
            mImage.setAdjustViewBounds(true);
            mImage.setScaleType(ImageView.ScaleType.CENTER);
            mImage.setImageResource(R.drawable.album_icon_suspend);

            String path = files.get(0).getAbsolutePath();

            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.OnVideoClick(path);
                }
            });

            addView(mImage);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children; the view's own size is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽值
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (files == null) {
            return;
        }
        //根据图片个数设置图片的布局
        if (files.size() == 1) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (files.size() == 2) {
            height = width / 2;
        } else if (files.size() == 3) {
            height = width * 2 / 3;
        } else if (files.size() == 5) {
            height = (width * 5 / 4) + ScreenUtil.dip2px(getContext(), 6);
        } else {//四张及以上
            height = width;
        }
        //设置图片9宫格的宽和高
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The LinearLayout pass runs first, and each tile is then repositioned below, overriding
        // where that pass put it.
        super.onLayout(changed, l, t, r, b);
        if (imageViews.size() == 0) {
            return;
        }

        // Neighbouring tiles are 2 * space apart, since each side of a gap gives up space pixels.
        int space = ScreenUtil.dip2px(getContext(), 3);
        if (files.size() == 1) {
            RoundImageView imageView = imageViews.get(0);
            imageView.layout(0, 0, width, height);
            if (mImage != null) mImage.layout(0, 0, width, height);
        } else if (files.size() == 2) {
            // Two square tiles side by side, each half the width less its share of the gap.
            int imgWidth = width / 2;
            RoundImageView right = imageViews.get(0);
            right.layout(0, 0, imgWidth - space, imgWidth);
            RoundImageView left = imageViews.get(1);
            left.layout(imgWidth + space, 0, width, imgWidth);
            if (mImage != null) mImage.layout(0, 0, imgWidth - space, imgWidth);
        } else if (files.size() == 3) {//第二张图片与第三张图片之间存在space
            // A large square over two thirds of the width on the left, with the two right tiles
            // stacked in its height and split at its middle.
            int leftWidth = width * 2 / 3;
            RoundImageView left = imageViews.get(0);
            left.layout(0, 0, leftWidth - space, leftWidth);

            RoundImageView right = imageViews.get(1);
            right.layout(leftWidth + space, 0, width, leftWidth / 2 - space);

            RoundImageView right1 = imageViews.get(2);
            right1.layout(leftWidth + space, leftWidth / 2 + space, width, leftWidth);
            if (mImage != null) mImage.layout(0, 0, leftWidth - space, leftWidth);
        } else if (files.size() == 4) {
            int width1 = width / 2;
            RoundImageView one = imageViews.get(0);
            one.layout(0, 0, width1 - space, width1 - space);

            RoundImageView two = imageViews.get(1);
            two.layout(width1 + space, 0, width, width1 - space);

            RoundImageView three = imageViews.get(2);
            three.layout(0, width1 + space, width1 - space, width);

            RoundImageView four = imageViews.get(3);
            four.layout(width1 + space, width1 + space, width, width);
            if (mImage != null) mImage.layout(0, 0, width1 - space, width1 - space);
        } else if (files.size() == 5) {
            // A full-width square on top, then a row of four quarter-width tiles starting 2 *
            // space below it.
            int width1 = width / 4;
            RoundImageView one = imageViews.get(0);
            one.layout(0, 0, width, width);

            RoundImageView two = imageViews.get(1);
            two.layout(0, width + 2 * space, width1 - space, width + width1 + 2 * space);

            RoundImageView three = imageViews.get(2);
            three.layout(width1 + space, width + 2 * space, 2 * width1 - space, width + width1 + 2 * space);

            RoundImageView four = imageViews.get(3);
            four.layout(2 * width1 + space, width + 2 * space, 3 * width1 - space, width + width1 + 2 * space);

            RoundImageView five = imageViews.get(4);
            five.layout(3 * width1 + space, width + 2 * space, width, width + width1 + 2 * space);

            if (mImage != null) mImage.layout(0, 0, width, width);
        } else if (files.size() >= 6) {
            // A three-by-three grid of width / 3 cells: the first tile covers the top-left
            // two-by-two block, tiles two and three fill the right column, and four to six fill
            // the bottom row. With width 900 the first tile ends at 600 - space.
            int width1 = width * 2 / 3;
            RoundImageView one = imageViews.get(0);
            one.layout(0, 0, width1 - space, width1 - space);
            if (mImage != null) mImage.layout(0, 0, width1 - space, width1 - space);

            RoundImageView two = imageViews.get(1);
            two.layout(width1 + space, 0, width, width / 3 - space);

            RoundImageView three = imageViews.get(2);
            three.layout(width1 + space, width / 3 + space, width, width1 - space);

            RoundImageView four = imageViews.get(3);
            four.layout(0, width1 + space, width / 3 - space, width);

            RoundImageView five = imageViews.get(4);
            five.layout(width / 3 + space, width1 + space, width1 - space, width);

            RoundImageView six = imageViews.get(5);
            six.layout(width1 + space, width1 + space, width, width);

            if (files.size() > 6) {
                // The label takes the sixth tile's bounds so it sits over it, and CENTER gravity
                // centers the "+N" text.
                textView.layout(width1 + space, width1 + space, width, width);
                textView.getLayoutParams().height = (width / 3 - space);
                textView.getLayoutParams().width = (width / 3 - space);
                textView.setGravity(Gravity.CENTER);
            }

        }


    }

    /**
     * OnImageClick gets the tile index, 0 to 5; OnVideoClick gets the absolute path of the first
     * file.
     */
    public interface OnImageClickListener {
        void OnImageClick(int index);
        void OnVideoClick(String path);
    }
}
