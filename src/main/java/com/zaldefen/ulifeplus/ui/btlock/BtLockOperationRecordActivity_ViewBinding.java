/*
 * Binds the type label, a plain view and the record list into a BtLockOperationRecordActivity, and
 * sends debounced taps on the label to its onClick. The label is also kept here so unbind can
 * remove its listener after the activity's fields are cleared. unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtLockOperationRecordActivity_ViewBinding implements Unbinder {
  private BtLockOperationRecordActivity target;

  private View viewTvType;

  public BtLockOperationRecordActivity_ViewBinding(BtLockOperationRecordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BtLockOperationRecordActivity_ViewBinding(final BtLockOperationRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onClick'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast is made here, so any view with this id is accepted as long as it exists.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BtLockOperationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mView = null;
    target.mRecyclerView = null;

    viewTvType.setOnClickListener(null);
    viewTvType = null;
  }
}
