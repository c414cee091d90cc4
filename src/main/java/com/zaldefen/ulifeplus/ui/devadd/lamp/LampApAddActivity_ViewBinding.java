/*
 * Binds the progress image and the percentage text of LampApAddActivity to views found under a
 * root view, and clears them on unbind; the one-argument constructor uses the window's decor view
 * as that root.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LampApAddActivity_ViewBinding implements Unbinder {
  private LampApAddActivity target;

  public LampApAddActivity_ViewBinding(LampApAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampApAddActivity_ViewBinding(LampApAddActivity target, View source) {
    this.target = target;

    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    LampApAddActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProgress = null;
    target.mTvProgress = null;
  }
}
