/*
 * Binds the fingerprint activity's views: it looks up right_img, swipe_recycle_view and rl_empty
 * in a root view and stores them in the activity's fields. Clicks on right_img go through a
 * debouncing listener to the activity's onClick. unbind clears those fields and the click
 * listener, and calling it a second time throws.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BtLockFingerprintActivity_ViewBinding implements Unbinder {
  private BtLockFingerprintActivity target;

  private View rightImgView;

  public BtLockFingerprintActivity_ViewBinding(BtLockFingerprintActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BtLockFingerprintActivity_ViewBinding(final BtLockFingerprintActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.swipe_recycle_view, "field 'mSwipeRecycleView'", SwipeMenuRecyclerView.class);
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  public void unbind() {
    BtLockFingerprintActivity target = this.target;
    // A non-null target is the only sign that the bindings are still active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mSwipeRecycleView = null;
    target.mRlEmpty = null;

    // The listener holds the captured activity, so clearing it stops the view from keeping the
    // activity reachable.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
