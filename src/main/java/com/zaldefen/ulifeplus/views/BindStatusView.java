/*
 * Shows a caption with a status icon beside it and switches between a plain, a loading and a
 * success look. The constructor reads the caption from the first styleable attribute.
 * onFinishInflate creates and adds the text and image views, and setBindStatus restyles them
 * afterwards, so it must not be called before inflation finishes. forceGone hides the whole view
 * and blocks every later visibility change.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class BindStatusView extends LinearLayout {

    /**
     * Only these three values change anything in setBindStatus; any other value falls through the
     * switch and leaves the view as it is.
     */
    public static final int STATUS_NOR = 100;
    public static final int STATUS_LOAD = 101;
    public static final int STATUS_SUCC = 102;

    Context ct;
    String txt;
    private boolean isForceGone;

    int norTxtColor = R.color.dialog_cancel;
    int loadTxtColor = R.color.txt_tip;
    int succDrawableRes = R.drawable.check_net_succ;
    int loadDrawableRes = R.drawable.check_net_loading;

    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray atra = context.obtainStyledAttributes(attrs, R.styleable.BindStatusView);
        if (atra != null) {
            txt = atra.getString(0);
            atra.recycle();
        }
    }

    ImageView mImageView;
    TextView mTextView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ct = getContext();
        mTextView = new TextView(ct);
        mTextView.setText(txt);

        mTextView.setTextColor(ct.getResources().getColor(norTxtColor));
        addView(mTextView);

        mImageView = new ImageView(ct);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlp.leftMargin = 10;
        mImageView.setLayoutParams(rlp);
        addView(mImageView);
    }


    public void setBindStatus(int status) {
        switch (status) {
            case STATUS_NOR:
                mTextView.setTextColor(ct.getResources().getColor(norTxtColor));

                mImageView.clearAnimation();
                // INVISIBLE rather than GONE keeps the icon's space, so the caption does not shift
                // when the icon comes back.
                mImageView.setVisibility(INVISIBLE);

                break;
            case STATUS_LOAD:
                mTextView.setTextColor(ct.getResources().getColor(loadTxtColor));
                mImageView.setImageResource(loadDrawableRes);
                // The pivot is the centre of the icon itself, so the loading image spins in place;
                // the plain and success states call clearAnimation to stop it.
                RotateAnimation circle_anim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                circle_anim.setDuration(2000);  //设置动画持续时间
                circle_anim.setRepeatCount(Animation.INFINITE);  //设置动画重复次数
                circle_anim.setFillAfter(false);  //动画执行完后是否停留在执行完的状态
                mImageView.startAnimation(circle_anim);
                mImageView.setVisibility(VISIBLE);
                break;
            case STATUS_SUCC:
                mTextView.setTextColor(ct.getResources().getColor(norTxtColor));

                mImageView.clearAnimation();
                mImageView.setImageResource(succDrawableRes);
                mImageView.setVisibility(VISIBLE);
                break;
        }
    }

    public void forceGone() {
        // The flag is set only after this call because, once it is true, the override below drops
        // every setVisibility call, this one included.
        setVisibility(GONE);
        isForceGone = true;
    }

    @Override
    public void setVisibility(int visibility) {
        // Nothing in this class clears the flag, so after forceGone the view stays GONE for good.
        if(isForceGone) return;

        super.setVisibility(visibility);
    }
}
