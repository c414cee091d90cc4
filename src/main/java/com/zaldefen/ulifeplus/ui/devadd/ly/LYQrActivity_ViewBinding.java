/*
 * Connects an LYQrActivity to its layout. The constructor looks up six views and stores them in
 * the activity's fields, and sends clicks on the no-notice tip and the has-notice button to the
 * activity's onClick. unbind undoes all of it. Each lookup throws if the id is missing or the view
 * has another type, so the layout must contain every id used here.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LYQrActivity_ViewBinding implements Unbinder {
    private LYQrActivity target;

    /**
     * Kept only so unbind can detach the click listener that this constructor sets on the view.
     */
    private View view7f0a060e;
    private View view7f0a02aa;

    public LYQrActivity_ViewBinding(LYQrActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public LYQrActivity_ViewBinding(final LYQrActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mQrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrImage'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.no_notice_tip, "field 'mNoNoticeTip' and method 'onClick'");
        target.mNoNoticeTip = Utils.castView(view, R.id.no_notice_tip, "field 'mNoNoticeTip'", TextView.class);
        view7f0a060e = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.has_notice_btn, "field 'mHasNoticeBtn' and method 'onClick'");
        target.mHasNoticeBtn = Utils.castView(view, R.id.has_notice_btn, "field 'mHasNoticeBtn'", Button.class);
        view7f0a02aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LYQrActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mQrImage = null;
        target.mNoNoticeTip = null;
        target.mHasNoticeBtn = null;
        target.mTvNotice = null;
        target.mCheckBox = null;

        // Removing the listeners drops the views' references to the activity.
        view7f0a060e.setOnClickListener(null);
        view7f0a060e = null;
        view7f0a02aa.setOnClickListener(null);
        view7f0a02aa = null;
    }
}
