/*
 * Binds LogToolActivity's setting item, log-location text and RecyclerView by id, casting each to
 * its type; there are no click bindings, so unbind only nulls the three fields.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class LogToolActivity_ViewBinding implements Unbinder {
  private LogToolActivity target;

  public LogToolActivity_ViewBinding(LogToolActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public LogToolActivity_ViewBinding(LogToolActivity target, View source) {
    this.target = target;

    target.mItemLog = Utils.findRequiredViewAsType(source, R.id.item_log, "field 'mItemLog'", ItemViewForSetting.class);
    target.mTvLogLocation = Utils.findRequiredViewAsType(source, R.id.tv_log_location, "field 'mTvLogLocation'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogToolActivity target = this.target;
    // The binding is single-use: target is cleared next, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLog = null;
    target.mTvLogLocation = null;
    target.mRecyclerView = null;
  }
}
