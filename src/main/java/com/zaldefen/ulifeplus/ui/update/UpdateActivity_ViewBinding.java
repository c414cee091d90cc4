/*
 * Binds UpdateActivity's version-name and update-content texts plus two buttons, and sends clicks
 * on both buttons to the single onViewClicked method, so a click on either arrives there with the
 * clicked view. unbind nulls the four fields, removes both listeners and throws on a repeat call.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Held for unbind only, like btnUpdateView.
   */
  private View btnNextTimeView;

  private View btnUpdateView;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_updateContent, "field 'mTvUpdateContent'", TextView.class);
    // The view is found once, then cast for the field and given the listener, so field and
    // listener refer to the same button.
    view = Utils.findRequiredView(source, R.id.btn_nextTime, "field 'mBtnNextTime' and method 'onViewClicked'");
    target.mBtnNextTime = Utils.castView(view, R.id.btn_nextTime, "field 'mBtnNextTime'", Button.class);
    btnNextTimeView = view;
    // Debouncing drops a further click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.mTvVersionName = null;
    target.mTvUpdateContent = null;
    target.mBtnNextTime = null;
    target.mBtnUpdate = null;

    btnNextTimeView.setOnClickListener(null);
    btnNextTimeView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
