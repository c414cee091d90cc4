/*
 * Attaches LampNoticeActivity.onClick to the tv text and to the step button, both found under the
 * given root or the window's decor view, and detaches them on unbind. Each tap is passed on with
 * the clicked view, so onClick can switch on its id.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LampNoticeActivity_ViewBinding implements Unbinder {
  private LampNoticeActivity target;

  private View tvView;

  private View btnStepNoticeView;

  public LampNoticeActivity_ViewBinding(LampNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampNoticeActivity_ViewBinding(final LampNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "method 'onClick'");
    tvView = view;
    // The debouncing listener ignores a second tap that comes before the first has been handled,
    // so the next page is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    LampNoticeActivity target = this.target;
    // target is set to null first, so a repeated unbind throws rather than touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvView.setOnClickListener(null);
    tvView = null;
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
  }
}
