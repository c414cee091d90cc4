/*
 * Finds the check screen's four views under a root view, stores them in the activity's fields, and
 * clears those fields on unbind. No click listeners are bound here; the activity sets its
 * listeners itself. The one-argument constructor roots the lookup at the window's decor view.
 */
package com.zaldefen.ulifeplus.ui.setting.dpcheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosMagnifierLayout;

public class DoublePlayCheckActivity_ViewBinding implements Unbinder {
  private DoublePlayCheckActivity target;

  public DoublePlayCheckActivity_ViewBinding(DoublePlayCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoublePlayCheckActivity_ViewBinding(DoublePlayCheckActivity target, View source) {
    this.target = target;

    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mIvEp = Utils.findRequiredViewAsType(source, R.id.iv_ep, "field 'mIvEp'", ImageView.class);
    target.mLayoutBt = Utils.findRequiredViewAsType(source, R.id.layout_bitmap, "field 'mLayoutBt'", GosMagnifierLayout.class);
    // Looked up as a plain View, so no type cast check applies.
    target.viewDisTouch = Utils.findRequiredView(source, R.id.view_dis_touch, "field 'viewDisTouch'");
  }

  @Override
  public void unbind() {
    DoublePlayCheckActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mIvEp = null;
    target.mLayoutBt = null;
    target.viewDisTouch = null;
  }
}
