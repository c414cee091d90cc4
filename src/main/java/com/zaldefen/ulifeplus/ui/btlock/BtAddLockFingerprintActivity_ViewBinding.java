/*
 * Binds the step button of BtAddLockFingerprintActivity to its onClick method through a debouncing
 * click listener, and releases that binding in unbind.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtAddLockFingerprintActivity_ViewBinding implements Unbinder {
    private BtAddLockFingerprintActivity target;

    private View view7f0a00f0;

    @UiThread
    public BtAddLockFingerprintActivity_ViewBinding(BtAddLockFingerprintActivity target) {
        // Without an explicit root view, the lookup runs under the decor view of the Activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BtAddLockFingerprintActivity_ViewBinding(final BtAddLockFingerprintActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks btn_step_notice; the string names the bound
        // method for that error.
        view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
        view7f0a00f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BtAddLockFingerprintActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops its reference to the Activity before the view field itself
        // is cleared.
        view7f0a00f0.setOnClickListener(null);
        view7f0a00f0 = null;

    }
}
