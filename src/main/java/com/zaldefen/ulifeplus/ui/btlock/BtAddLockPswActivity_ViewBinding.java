/*
 * Connects BtAddLockPswActivity to its layout. The constructor finds the two password fields and
 * the continue button in the given view tree, and routes the button's clicks through a
 * DebouncingOnClickListener to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that tree.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtAddLockPswActivity_ViewBinding implements Unbinder {
    private BtAddLockPswActivity target;

    private View btnStepNoticeView;

    public BtAddLockPswActivity_ViewBinding(BtAddLockPswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BtAddLockPswActivity_ViewBinding(final BtAddLockPswActivity target, View source) {
        this.target = target;

        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
        target.mEtPswConfirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'mEtPswConfirm'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
        btnStepNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Works only once: target is cleared first, so a second call throws IllegalStateException.
        // It then nulls the field views and detaches the click listener.
        BtAddLockPswActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtPsw = null;
        target.mEtPswConfirm = null;

        btnStepNoticeView.setOnClickListener(null);
        btnStepNoticeView = null;

    }
}
