/*
 * Connects the night-setting activity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the activity. It also routes clicks from the back icon and the three setting rows to the
 * activity's onClick. It keeps the clickable views so unbind can detach their listeners and
 * release every reference.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  private View backImgView;
  private View itemNightSwitchView;
  private View itemNightAutoView;
  private View itemNightOffView;

  public SettingNightActivity_ViewBinding(SettingNightActivity target) {
    // With no root given, views are searched from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field and method if the id is absent
    // from the layout. The view is kept in a field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_night_switch, "field 'mItemNightSwitch' and method 'onClick'");
    target.mItemNightSwitch = Utils.castView(view, R.id.item_night_switch, "field 'mItemNightSwitch'", ItemViewForSetting.class);
    itemNightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_auto, "field 'mItemNightAuto' and method 'onClick'");
    target.mItemNightAuto = Utils.castView(view, R.id.item_night_auto, "field 'mItemNightAuto'", ItemViewForSetting.class);
    itemNightAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_off, "field 'mItemNightOff' and method 'onClick'");
    target.mItemNightOff = Utils.castView(view, R.id.item_night_off, "field 'mItemNightOff'", ItemViewForSetting.class);
    itemNightOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingNightActivity target = this.target;
    // The target is nulled first, so a second unbind finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mItemNightSwitch = null;
    target.mItemNightAuto = null;
    target.mItemNightOff = null;
    target.mRightText = null;

    // Listeners are removed so the views no longer reach the activity once its references are
    // cleared.
    backImgView.setOnClickListener(null);
    backImgView = null;
    itemNightSwitchView.setOnClickListener(null);
    itemNightSwitchView = null;
    itemNightAutoView.setOnClickListener(null);
    itemNightAutoView = null;
    itemNightOffView.setOnClickListener(null);
    itemNightOffView = null;
  }
}
