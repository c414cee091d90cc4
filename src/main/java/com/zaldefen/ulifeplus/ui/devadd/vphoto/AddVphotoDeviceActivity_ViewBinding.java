/*
 * Binds AddVphotoDeviceActivity's views: it finds the edit text and next button by id with type
 * checks, and routes clicks on the button and the scan icon to target.onClick through debouncing
 * listeners. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddVphotoDeviceActivity_ViewBinding implements Unbinder {
    private AddVphotoDeviceActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View view7f0a00f0;
    private View view7f0a044d;

    public AddVphotoDeviceActivity_ViewBinding(AddVphotoDeviceActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddVphotoDeviceActivity_ViewBinding(final AddVphotoDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mEtDevId = Utils.findRequiredViewAsType(source, R.id.et_dev_id, "field 'mEtDevId'", EditText.class);
        // A single lookup serves both the button field and its click listener.
        view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
        target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
        view7f0a00f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view7f0a044d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddVphotoDeviceActivity target = this.target;
        // Prevents clearing twice; the target reference is dropped first so later calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtDevId = null;
        target.mBtnStepNotice = null;

        view7f0a00f0.setOnClickListener(null);
        view7f0a00f0 = null;
        view7f0a044d.setOnClickListener(null);
        view7f0a044d = null;
    }
}
