/*
 * Connects AddNoticeActivity's fields to views in its layout and routes clicks on the tv,
 * right_img and btn_step_notice views to its onClick. Clicks pass through a listener that
 * debounces repeated taps. The constructor resolves each view by id and fails if a required view
 * is missing or of the wrong type. It keeps the clickable views so that unbind can detach their
 * listeners. unbind clears the activity's fields and those listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddNoticeActivity_ViewBinding implements Unbinder {
    private AddNoticeActivity target;
    private View view2131363914;
    private View view2131363520;
    private View view2131362032;

    public AddNoticeActivity_ViewBinding(AddNoticeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        // The tv view is looked up once, then stored both in mTv and in view2131363914 so unbind
        // can reach it.
        view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onClick'");
        target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
        view2131363914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view2131363520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
        target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
        view2131362032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddNoticeActivity target = this.target;
        // Clearing target first means a second unbind fails at this check instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mIvPic = null;
        target.mTv = null;
        target.mRightImg = null;
        target.mRlMain = null;
        target.mTvTipTitle = null;
        target.mTvTip = null;
        target.mTvTip2 = null;
        target.mBtnStepNotice = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        view2131363914.setOnClickListener(null);
        view2131363914 = null;
        view2131363520.setOnClickListener(null);
        view2131363520 = null;
        view2131362032.setOnClickListener(null);
        view2131362032 = null;
    }
}
