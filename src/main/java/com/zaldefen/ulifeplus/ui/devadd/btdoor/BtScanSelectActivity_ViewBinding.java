/*
 * Binds BtScanSelectActivity's three view fields from a root view, by default the window's decor
 * view. It also routes clicks on the scan button to target.onClick through a debouncing listener,
 * and unbind undoes both.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtScanSelectActivity_ViewBinding implements Unbinder {
  private BtScanSelectActivity target;

  private View tvScanBluetoothView;

  @UiThread
  public BtScanSelectActivity_ViewBinding(BtScanSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtScanSelectActivity_ViewBinding(final BtScanSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field or method when the id is missing from the
    // view tree.
    target.mRvBlueTooth = Utils.findRequiredViewAsType(source, R.id.rv_bluetooth, "field 'mRvBlueTooth'", RecyclerView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.tv_scan_bluetooth, "method 'onClick'");
    // Kept so that unbind can detach the click listener later.
    tvScanBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtScanSelectActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBlueTooth = null;
    target.mRightImg = null;
    target.mView = null;

    tvScanBluetoothView.setOnClickListener(null);
    tvScanBluetoothView = null;
  }
}
