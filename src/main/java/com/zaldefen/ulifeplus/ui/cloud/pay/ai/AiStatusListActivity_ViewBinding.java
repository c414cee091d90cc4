/*
 * Connects AiStatusListActivity to its layout and disconnects it again. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor looks up
 * three required views by id into the activity's fields, and sends debounced clicks on the ll_more
 * view to target.onClick. unbind may run only once: it clears the fields and the click listener,
 * and a second call throws IllegalStateException because target is already null.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiStatusListActivity_ViewBinding implements Unbinder {
  private AiStatusListActivity target;

  private View llMoreView;

  public AiStatusListActivity_ViewBinding(AiStatusListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AiStatusListActivity_ViewBinding(final AiStatusListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    // Kept so unbind can remove the click listener after the activity's fields are cleared.
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiStatusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotice = null;
    target.mLlNoDevice = null;
    target.mRecyclerView = null;

    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
