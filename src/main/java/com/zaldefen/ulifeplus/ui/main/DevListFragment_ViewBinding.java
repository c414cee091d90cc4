/*
 * Ties the fragment's list, search row and search text to the inflated view and undoes this in
 * unbind. source must be the fragment's own root view, because no constructor looks views up from
 * a window. The search row is stored in mLlSearch and also kept in llSearchView, so unbind can
 * still remove its listener after the field is cleared.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

/**
 * Looks up the device list's views in source, assigns them to its fields, and routes the search
 * row to target.onClick.
 */
public class DevListFragment_ViewBinding implements Unbinder {
  private DevListFragment target;

  private View llSearchView;

  public DevListFragment_ViewBinding(final DevListFragment target, View source) {
    this.target = target;

    View view;
    target.mIdLr = Utils.findRequiredViewAsType(source, R.id.id_lr, "field 'mIdLr'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onClick'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener drops any further click, on this or another debounced view, until a
    // runnable it posts re-enables clicks on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    DevListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdLr = null;
    target.mLlSearch = null;
    target.mTvSearch = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
