/*
 * Connects BtLockCardActivity's layout views to its fields and removes those links later. The
 * constructor finds the add image, the swipe list and the empty-state view by id. It sends clicks
 * on the image to the activity's onClick. unbind works once: it clears the three fields and the
 * image's click listener.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BtLockCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private BtLockCardActivity target;

  private View rightImgView;

  @UiThread
  public BtLockCardActivity_ViewBinding(BtLockCardActivity target) {
    // Uses the window decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtLockCardActivity_ViewBinding(final BtLockCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // Rapid repeat taps are debounced, so a double tap opens the add-card screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.swipe_recycle_view, "field 'mSwipeRecycleView'", SwipeMenuRecyclerView.class);
    // The empty-state view is stored as a plain View without a cast, since the activity only
    // toggles its visibility.
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BtLockCardActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mSwipeRecycleView = null;
    target.mRlEmpty = null;

    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
