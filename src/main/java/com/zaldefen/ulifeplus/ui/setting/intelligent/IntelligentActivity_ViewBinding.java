/*
 * Wires IntelligentActivity to its layout. It looks up six setting items under a root view, stores
 * them in the activity's fields, and routes clicks on five of them to the activity's onClick. Each
 * clicked view is also kept in a private field so unbind can detach its listener. unbind clears
 * the activity's fields and refuses a second call.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class IntelligentActivity_ViewBinding implements Unbinder {
  private IntelligentActivity target;

  /**
   * view7f0a0397 and the four fields below each hold one clicked view, in binding order:
   * item_type, detection area, sensitivity, message reminder and sound light.
   */
  private View view7f0a0397;

  private View view7f0a0341;

  private View view7f0a0342;

  private View view7f0a0365;

  private View view7f0a0389;

  public IntelligentActivity_ViewBinding(IntelligentActivity target) {
    // Uses the window's decor view as the search root, so the layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public IntelligentActivity_ViewBinding(final IntelligentActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error when the view is
    // missing or has another type.
    view = Utils.findRequiredView(source, R.id.item_type, "field 'mItemType' and method 'onClick'");
    target.mItemType = Utils.castView(view, R.id.item_type, "field 'mItemType'", ItemViewForSetting.class);
    view7f0a0397 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap does not open a child page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_detection_area, "field 'mItemDetectionArea' and method 'onClick'");
    target.mItemDetectionArea = Utils.castView(view, R.id.item_detection_area, "field 'mItemDetectionArea'", ItemViewForSetting.class);
    view7f0a0341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_detection_sensitivity, "field 'mItemDetectionSensitivity' and method 'onClick'");
    target.mItemDetectionSensitivity = Utils.castView(view, R.id.item_detection_sensitivity, "field 'mItemDetectionSensitivity'", ItemViewForSetting.class);
    view7f0a0342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_message_reminder, "field 'mItemMessageReminder' and method 'onClick'");
    target.mItemMessageReminder = Utils.castView(view, R.id.item_message_reminder, "field 'mItemMessageReminder'", ItemViewForSetting.class);
    view7f0a0365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detection switch gets no click listener; the activity attaches its own checked-change
    // listener to it.
    target.mDetectionSwitch = Utils.findRequiredViewAsType(source, R.id.item_detection_switch, "field 'mDetectionSwitch'", ItemViewForSetting.class);
    view = Utils.findRequiredView(source, R.id.item_sound_light, "field 'mItemSoundLight' and method 'onClick'");
    target.mItemSoundLight = Utils.castView(view, R.id.item_sound_light, "field 'mItemSoundLight'", ItemViewForSetting.class);
    view7f0a0389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntelligentActivity target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemType = null;
    target.mItemDetectionArea = null;
    target.mItemDetectionSensitivity = null;
    target.mItemMessageReminder = null;
    target.mDetectionSwitch = null;
    target.mItemSoundLight = null;

    // Detaching the listeners releases the anonymous listeners, which capture the activity.
    view7f0a0397.setOnClickListener(null);
    view7f0a0397 = null;
    view7f0a0341.setOnClickListener(null);
    view7f0a0341 = null;
    view7f0a0342.setOnClickListener(null);
    view7f0a0342 = null;
    view7f0a0365.setOnClickListener(null);
    view7f0a0365 = null;
    view7f0a0389.setOnClickListener(null);
    view7f0a0389 = null;
  }
}
