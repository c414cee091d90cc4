/*
 * Connects the three setting rows of LowExpendActivity to its onClick. The constructor looks up
 * each required view under the given root, which is the window's decor view by default, and gives
 * it a debouncing click listener that forwards to target.onClick. unbind removes those listeners
 * and drops every reference, and must be called at most once.
 */
package com.zaldefen.ulifeplus.ui.setting.expend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LowExpendActivity_ViewBinding implements Unbinder {
  private LowExpendActivity target;

  private View llNotOpenView;
  private View llDayTimeView;
  private View llCustomizeView;

  public LowExpendActivity_ViewBinding(LowExpendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LowExpendActivity_ViewBinding(final LowExpendActivity target, View source) {
    this.target = target;

    View view;
    // The string only names the bound method for the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_not_open, "method 'onClick'");
    llNotOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_day_time, "method 'onClick'");
    llDayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customize, "method 'onClick'");
    llCustomizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llNotOpenView.setOnClickListener(null);
    llNotOpenView = null;
    llDayTimeView.setOnClickListener(null);
    llDayTimeView = null;
    llCustomizeView.setOnClickListener(null);
    llCustomizeView = null;
  }
}
