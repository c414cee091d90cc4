/*
 * Connects OperatorSelectActivity's annotated view fields and its onViewClicked method to views
 * found under a root view. The constructor finds each required view by id, casts it and assigns
 * the field. For the three rows it also sets a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps those views so unbind can remove the listeners later. unbind clears
 * every field and listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OperatorSelectActivity_ViewBinding implements Unbinder {
  private OperatorSelectActivity target;

  private View rlYdView;

  private View rlLtView;

  private View rlDxView;

  public OperatorSelectActivity_ViewBinding(OperatorSelectActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OperatorSelectActivity_ViewBinding(final OperatorSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_yd, "field 'mRlYd' and method 'onViewClicked'");
    target.mRlYd = Utils.castView(view, R.id.rl_yd, "field 'mRlYd'", RelativeLayout.class);
    rlYdView = view;
    // The debouncing listener filters rapid repeat clicks, so one double tap does not call
    // onViewClicked, and therefore finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lt, "field 'mRlLt' and method 'onViewClicked'");
    target.mRlLt = Utils.castView(view, R.id.rl_lt, "field 'mRlLt'", RelativeLayout.class);
    rlLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dx, "field 'mRlDx' and method 'onViewClicked'");
    target.mRlDx = Utils.castView(view, R.id.rl_dx, "field 'mRlDx'", RelativeLayout.class);
    rlDxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views are bound without listeners; the activity only toggles their visibility.
    target.mTvYd = Utils.findRequiredViewAsType(source, R.id.tv_yd, "field 'mTvYd'", TextView.class);
    target.mTvLt = Utils.findRequiredViewAsType(source, R.id.tv_lt, "field 'mTvLt'", TextView.class);
    target.mTvDx = Utils.findRequiredViewAsType(source, R.id.tv_dx, "field 'mTvDx'", TextView.class);
  }

  @Override
  public void unbind() {
    OperatorSelectActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlYd = null;
    target.mRlLt = null;
    target.mRlDx = null;
    target.mTvYd = null;
    target.mTvLt = null;
    target.mTvDx = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    rlYdView.setOnClickListener(null);
    rlYdView = null;
    rlLtView.setOnClickListener(null);
    rlLtView = null;
    rlDxView.setOnClickListener(null);
    rlDxView = null;
  }
}
