/*
 * Connects the activity's fields to views in its layout and routes clicks on four views to its
 * single onClick handler through debouncing listeners. Each clickable view is also kept in a field
 * so that unbind can detach its listener and clear the activity's view references.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DelayRecordingActivity_ViewBinding implements Unbinder {
    private DelayRecordingActivity target;

    private View view999a;

    private View view9999;

    private View view9998;

    private View view999b;

    public DelayRecordingActivity_ViewBinding(DelayRecordingActivity target) {
        // Uses the window's decor view as the root for looking up every bound view.
        this(target, target.getWindow().getDecorView());
    }

    public DelayRecordingActivity_ViewBinding(final DelayRecordingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has the wrong type; the quoted text names the field in
        // that error.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit' and method 'onClick'");
        target.mTvCaptureTimeEdit = Utils.castView(view, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit'", TextView.class);
        // Kept so unbind can remove this listener later.
        view999a = view;
        // Rapid repeated taps are filtered before reaching onClick, so one tap saves or opens a
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'mRvTimeList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view9999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_capture_location_add, "field 'mTvNewAdd' and method 'onClick'");
        target.mTvNewAdd = Utils.castView(view, R.id.tv_capture_location_add, "field 'mTvNewAdd'", TextView.class);
        view9998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button is bound only for clicks and has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        view999b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DelayRecordingActivity target = this.target;
        // A second unbind throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvCaptureTimeEdit = null;
        target.mRvTimeList = null;
        target.mRightText = null;
        target.mTvNewAdd = null;

        // Removing listeners stops the views from holding the activity through the anonymous
        // listeners.
        view999a.setOnClickListener(null);
        view999a = null;
        view9999.setOnClickListener(null);
        view9999 = null;
        view9998.setOnClickListener(null);
        view9998 = null;
        view999b.setOnClickListener(null);
        view999b = null;
    }
}
