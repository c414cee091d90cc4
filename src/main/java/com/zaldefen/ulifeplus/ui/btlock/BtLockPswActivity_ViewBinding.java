/*
 * Connects BtLockPswActivity's annotated fields to views found under a root view, and forwards
 * right_img clicks to target.onClick. unbind clears those fields and the click listener, and
 * throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BtLockPswActivity_ViewBinding implements Unbinder {
  private BtLockPswActivity target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view7f0a06c0;

  public BtLockPswActivity_ViewBinding(BtLockPswActivity target) {
    // Uses the window decor view as the root, so the activity's content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BtLockPswActivity_ViewBinding(final BtLockPswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view7f0a06c0 = view;
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.swipe_recycle_view, "field 'mSwipeRecycleView'", SwipeMenuRecyclerView.class);
    target.mLayoutPswEmpty = Utils.findRequiredView(source, R.id.layout_psw_empty, "field 'mLayoutPswEmpty'");
  }

  @Override
  public void unbind() {
    BtLockPswActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mSwipeRecycleView = null;
    target.mLayoutPswEmpty = null;

    view7f0a06c0.setOnClickListener(null);
    view7f0a06c0 = null;
  }
}
