/*
 * Wires the next-step button and the go-connect text of LampApNoticeActivity to its onClick, which
 * tells them apart by view id. Views are looked up under the given root, or under the decor view
 * for the one-argument constructor, and a missing view fails at bind time.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LampApNoticeActivity_ViewBinding implements Unbinder {
  private LampApNoticeActivity target;

  private View btnNextStepView;

  private View tvGoConnectView;

  public LampApNoticeActivity_ViewBinding(LampApNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampApNoticeActivity_ViewBinding(final LampApNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    btnNextStepView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so
    // the confirm dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_connect, "method 'onClick'");
    tvGoConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LampApNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views no longer call back into the activity after
    // unbinding.
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    tvGoConnectView.setOnClickListener(null);
    tvGoConnectView = null;
  }
}
