/*
 * ButterKnife binding for BtDetectionConnectActivity. The constructors look up
 * R.id.vphoto_spread_view in the given view, by default the window's decor view, and assign it to
 * mSpreadView; unbind clears that field again.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SpreadView;

public class BtDetectionConnectActivity_ViewBinding implements Unbinder {
  private BtDetectionConnectActivity target;

  public BtDetectionConnectActivity_ViewBinding(BtDetectionConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BtDetectionConnectActivity_ViewBinding(BtDetectionConnectActivity target, View source) {
    this.target = target;

    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.vphoto_spread_view, "field 'mSpreadView'", SpreadView.class);
  }

  @Override
  public void unbind() {
    BtDetectionConnectActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpreadView = null;
  }
}
