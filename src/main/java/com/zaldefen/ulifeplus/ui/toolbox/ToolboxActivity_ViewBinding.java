/*
 * Connects ToolboxActivity's four toolbox entries to its onClick(View). Each entry is looked up
 * under a root view, given a debouncing click listener, and held in a field of this object. The
 * activity gets no view fields from this binding, so unbind() only clears the target and detaches
 * the four listeners. A second call to unbind() throws.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ToolboxActivity_ViewBinding implements Unbinder {
  private ToolboxActivity target;

  private View view2131362139;

  private View view2131362146;

  private View view2131362150;

  private View view2131362144;

  public ToolboxActivity_ViewBinding(ToolboxActivity target) {
    // Searches from the window's decor view, which requires the activity's content to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ToolboxActivity_ViewBinding(final ToolboxActivity target, View source) {
    this.target = target;

    View view;
    // Throws if this id is missing under source; the quoted text is used in that error message.
    view = Utils.findRequiredView(source, R.id.itv_lan_device, "method 'onClick'");
    view2131362139 = view;
    // The listener captures target, so the view keeps the activity reachable until unbind()
    // removes it; quick repeated taps are reduced to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_ap_configuration, "method 'onClick'");
    view2131362146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_qr_code_configuration, "method 'onClick'");
    view2131362150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_log, "method 'onClick'");
    view2131362144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolboxActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131362139.setOnClickListener(null);
    view2131362139 = null;
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131362150.setOnClickListener(null);
    view2131362150 = null;
    view2131362144.setOnClickListener(null);
    view2131362144 = null;
  }
}
