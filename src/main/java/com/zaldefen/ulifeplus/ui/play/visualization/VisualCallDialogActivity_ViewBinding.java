/*
 * Puts the TextView with id tv_visual_title into the activity's mTvVisualTitle field and clears it
 * again in unbind. The one-argument constructor searches the whole window's decor view for it.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class VisualCallDialogActivity_ViewBinding implements Unbinder {
  private VisualCallDialogActivity target;

  public VisualCallDialogActivity_ViewBinding(VisualCallDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisualCallDialogActivity_ViewBinding(VisualCallDialogActivity target, View source) {
    this.target = target;

    target.mTvVisualTitle = Utils.findRequiredViewAsType(source, R.id.tv_visual_title, "field 'mTvVisualTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VisualCallDialogActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisualTitle = null;
  }
}
