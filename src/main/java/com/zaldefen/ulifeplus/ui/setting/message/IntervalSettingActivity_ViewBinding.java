/*
 * Connects IntervalSettingActivity's five interval rows to their layout views and sends their
 * clicks to the activity's onClick. The constructor looks up each view by id, casts it, stores it
 * in the activity's field and keeps its own reference to it. unbind later uses those references to
 * clear the fields and remove the click listeners, and it can run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class IntervalSettingActivity_ViewBinding implements Unbinder {
  private IntervalSettingActivity target;

  /**
   * Holds the row views so that unbind can remove their listeners even after the activity fields
   * are set to null.
   */
  private View view2131362647;

  private View view2131362648;

  private View view2131362649;

  private View view2131362650;

  private View view2131362651;

  public IntervalSettingActivity_ViewBinding(IntervalSettingActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's layout must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntervalSettingActivity_ViewBinding(final IntervalSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.item_interval0, "field 'mItemInterval0' and method 'onClick'");
    target.mItemInterval0 = Utils.castView(view, R.id.item_interval0, "field 'mItemInterval0'", ItemViewForSetting.class);
    view2131362647 = view;
    // The debouncing listener ignores rapid repeated clicks, which keeps several save requests
    // from being started by quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval1, "field 'mItemInterval1' and method 'onClick'");
    target.mItemInterval1 = Utils.castView(view, R.id.item_interval1, "field 'mItemInterval1'", ItemViewForSetting.class);
    view2131362648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval2, "field 'mItemInterval2' and method 'onClick'");
    target.mItemInterval2 = Utils.castView(view, R.id.item_interval2, "field 'mItemInterval2'", ItemViewForSetting.class);
    view2131362649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval3, "field 'mItemInterval3' and method 'onClick'");
    target.mItemInterval3 = Utils.castView(view, R.id.item_interval3, "field 'mItemInterval3'", ItemViewForSetting.class);
    view2131362650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval4, "field 'mItemInterval4' and method 'onClick'");
    target.mItemInterval4 = Utils.castView(view, R.id.item_interval4, "field 'mItemInterval4'", ItemViewForSetting.class);
    view2131362651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntervalSettingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemInterval0 = null;
    target.mItemInterval1 = null;
    target.mItemInterval2 = null;
    target.mItemInterval3 = null;
    target.mItemInterval4 = null;

    // Removing the listener stops each view from holding the activity through its forwarding
    // listener.
    view2131362647.setOnClickListener(null);
    view2131362647 = null;
    view2131362648.setOnClickListener(null);
    view2131362648 = null;
    view2131362649.setOnClickListener(null);
    view2131362649 = null;
    view2131362650.setOnClickListener(null);
    view2131362650 = null;
    view2131362651.setOnClickListener(null);
    view2131362651 = null;
  }
}
