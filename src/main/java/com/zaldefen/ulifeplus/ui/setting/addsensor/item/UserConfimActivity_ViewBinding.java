/*
 * Connects UserConfimActivity's views: the constructor looks up the hint TextView and both buttons
 * in the given root and routes each button's debounced click to the activity's onclick; unbind
 * reverses this.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UserConfimActivity_ViewBinding implements Unbinder {
    private UserConfimActivity target;
    /**
     * Button references kept only so unbind can remove their listeners.
     */
    private View view7f0a00ff;
    private View view7f0a00d6;

    public UserConfimActivity_ViewBinding(UserConfimActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public UserConfimActivity_ViewBinding(final UserConfimActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup throws if the id is absent, with the quoted description naming the
        // field or method.
        target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onclick'");
        view7f0a00ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no, "method 'onclick'");
        view7f0a00d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserConfimActivity target = this.target;
        // A second unbind finds target null and throws, so it may be called only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvToast = null;

        this.view7f0a00ff.setOnClickListener(null);
        this.view7f0a00ff = null;
        this.view7f0a00d6.setOnClickListener(null);
        this.view7f0a00d6 = null;
    }
}
