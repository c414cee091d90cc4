/*
 * Binds the progress image and text views of BtConnectActivity from its layout, and clears them
 * again on unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtConnectActivity_ViewBinding implements Unbinder {
  private BtConnectActivity target;

  public BtConnectActivity_ViewBinding(BtConnectActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BtConnectActivity_ViewBinding(BtConnectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BtConnectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProgress = null;
    target.mTvProgress = null;
  }
}
