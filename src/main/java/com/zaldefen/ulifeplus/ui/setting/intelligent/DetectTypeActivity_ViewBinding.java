/*
 * Connects DetectTypeActivity to its layout. The constructor looks up each view by id and fills
 * the activity's fields. It also attaches click listeners that forward every tap to the activity's
 * onClick. unbind undoes both steps. The listener views are kept in fields only so that unbind can
 * detach their listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class DetectTypeActivity_ViewBinding implements Unbinder {
  private DetectTypeActivity target;

  private View itemTypeMoveView;
  private View llTypeHumanView;

  public DetectTypeActivity_ViewBinding(DetectTypeActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DetectTypeActivity_ViewBinding(final DetectTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.item_type_move, "field 'mItemTypeMove' and method 'onClick'");
    target.mItemTypeMove = Utils.castView(view, R.id.item_type_move, "field 'mItemTypeMove'", ItemViewForSetting.class);
    itemTypeMoveView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot deliver two
    // results before finish takes effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvHuman = Utils.findRequiredViewAsType(source, R.id.iv_human, "field 'mIvHuman'", ImageView.class);
    // The human row has no field of its own; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_type_human, "method 'onClick'");
    llTypeHumanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectTypeActivity target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTypeMove = null;
    target.mIvHuman = null;

    itemTypeMoveView.setOnClickListener(null);
    itemTypeMoveView = null;
    llTypeHumanView.setOnClickListener(null);
    llTypeHumanView = null;
  }
}
