/*
 * Connects CloudAiListActivity's view fields to its layout and routes clicks on ll_more to
 * onViewClicked. The constructor runs after the content view exists, because every lookup is
 * required. unbind reverses it once, clearing the fields and the single listener it kept a handle
 * to.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudAiListActivity_ViewBinding implements Unbinder {
  private CloudAiListActivity target;

  /**
   * Same view as target.mLlMore, held here because unbind nulls the target's field before it
   * detaches the listener.
   */
  private View llMoreView;

  public CloudAiListActivity_ViewBinding(CloudAiListActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CloudAiListActivity_ViewBinding(final CloudAiListActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // A required lookup fails with an IllegalStateException naming this field and method when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    llMoreView = view;
    // Debounced: a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudAiListActivity target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mLlMore = null;
    target.mLlNoDevice = null;
    target.mRecyclerView = null;
    target.mTvNotice = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
