/*
 * Binds the activity's RecyclerView and hooks the back image's clicks to onClick through a
 * debouncing listener; unbind clears both and throws if repeated.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimePhotoStatusListActivity_ViewBinding implements Unbinder {
  private TimePhotoStatusListActivity target;

  private View ivBackView;

  public TimePhotoStatusListActivity_ViewBinding(TimePhotoStatusListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimePhotoStatusListActivity_ViewBinding(final TimePhotoStatusListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The back view is bound for its click only; the activity has no field for it, so ivBackView
    // is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePhotoStatusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
