/*
 * Binds the title and status TextViews of AddBellTokenActivity and sends clicks on R.id.rl to the
 * activity's onClick method through a debouncing listener. The clicked view is kept so that unbind
 * can detach the listener; unbind also sets the fields to null and throws if it is called twice.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellTokenActivity_ViewBinding implements Unbinder {
  private AddBellTokenActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View rlView;

  public AddBellTokenActivity_ViewBinding(AddBellTokenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBellTokenActivity_ViewBinding(final AddBellTokenActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'mTvAddStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick receives the clicked view itself.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellTokenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvAddStatus = null;

    // Removing the listener stops later clicks from calling into the unbound activity.
    rlView.setOnClickListener(null);
    rlView = null;
  }
}
