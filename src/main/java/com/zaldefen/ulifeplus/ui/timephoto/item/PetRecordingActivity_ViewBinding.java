/*
 * Connects PetRecordingActivity's view fields to views found by id in a source view and routes
 * clicks on four views to its onClick through DebouncingOnClickListener. The single-argument
 * constructor uses the activity window's decor view as the source. Each clicked view is kept in a
 * field so unbind can detach its listener. unbind nulls the activity's fields and these views and
 * may run only once.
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

public class PetRecordingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private PetRecordingActivity target;

    /**
     * Clickable views kept for unbind: view7f0a00b8 holds the confirm button, view7f0a08be the add
     * view, view7f0a06c5 the right text and view7f0a08c1 the capture time view.
     */
    private View view7f0a00b8;
    private View view7f0a08be;
    private View view7f0a06c5;
    private View view7f0a08c1;

    public PetRecordingActivity_ViewBinding(PetRecordingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PetRecordingActivity_ViewBinding(final PetRecordingActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail at bind time if an id is absent from the layout, instead of
        // leaving a null field to fail later.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit' and method 'onClick'");
        target.mTvCaptureTimeEdit = Utils.castView(view, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit'", TextView.class);
        view7f0a08c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'mRvTimeList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_capture_location_add, "field 'mTvNewAdd' and method 'onClick'");
        target.mTvNewAdd = Utils.castView(view, R.id.tv_capture_location_add, "field 'mTvNewAdd'", TextView.class);
        view7f0a08be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f0a06c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button only gets a click listener; it is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        view7f0a00b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PetRecordingActivity target = this.target;
        // A second call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvCaptureTimeEdit = null;
        target.mRvTimeList = null;
        target.mTvNewAdd = null;
        target.mRightText = null;

        // Listeners are removed before the views are dropped so the views stop referring back to
        // the activity.
        view7f0a08c1.setOnClickListener(null);
        view7f0a08c1 = null;
        view7f0a08be.setOnClickListener(null);
        view7f0a08be = null;
        view7f0a06c5.setOnClickListener(null);
        view7f0a06c5 = null;
        view7f0a00b8.setOnClickListener(null);
        view7f0a00b8 = null;
    }
}
