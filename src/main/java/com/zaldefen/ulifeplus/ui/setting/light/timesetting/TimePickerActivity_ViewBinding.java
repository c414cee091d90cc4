/*
 * Binds TimePickerActivity's views. Each required view is looked up under the given root, or under
 * the window's decor view with the one-argument constructor, and stored in the activity's fields.
 * The cancel and done texts get debouncing click listeners that forward to onViewClicked, and
 * those two views are kept so unbind can detach them. unbind nulls every bound field and may run
 * only once.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.wx.wheelview.widget.WheelView;

public class TimePickerActivity_ViewBinding implements Unbinder {
    private TimePickerActivity target;

    private View view2131690126;
    private View view2131689782;

    public TimePickerActivity_ViewBinding(TimePickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the view is absent from the layout.
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.left_text, "field 'mLeftText' and method 'onViewClicked'");
        target.mLeftText = Utils.castView(view, R.id.left_text, "field 'mLeftText'", TextView.class);
        view2131690126 = view;
        // The debouncing listener ignores a click that follows too closely on a previous one
        // before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131689782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
        target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
    }

    @Override
    public void unbind() {
        TimePickerActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mWheelViewHour = null;
        target.mWheelViewMinute = null;

        // The listeners are removed so the views no longer hold references back to the activity.
        view2131690126.setOnClickListener(null);
        view2131690126 = null;
        view2131689782.setOnClickListener(null);
        view2131689782 = null;
    }
}
