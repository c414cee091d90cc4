/*
 * Binds CameraSwitchActivity's two setting rows to its fields and sends clicks on the schedule row
 * to its onClick method. unbind nulls the fields and removes the click listener, and it throws
 * IllegalStateException if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.cameraswitch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class CameraSwitchActivity_ViewBinding implements Unbinder {
  private CameraSwitchActivity target;

  private View view2131361934;

  public CameraSwitchActivity_ViewBinding(CameraSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraSwitchActivity_ViewBinding(final CameraSwitchActivity target, View source) {
    this.target = target;

    View view;
    // The switch row gets no click listener here. The activity receives its changes through the
    // checked listener it installs itself.
    target.mItemCamSwitch = Utils.findRequiredViewAsType(source, R.id.item_cam_switch, "field 'mItemCamSwitch'", ItemViewForSetting.class);
    // The schedule row is both a field and a click target, so the view is also kept in
    // view2131361934 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.item_cam_setting, "field 'mItemCamSetting' and method 'onClick'");
    target.mItemCamSetting = Utils.castView(view, R.id.item_cam_setting, "field 'mItemCamSetting'", ItemViewForSetting.class);
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSwitchActivity target = this.target;
    // The check runs before anything is cleared, so a second call fails without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCamSwitch = null;
    target.mItemCamSetting = null;

    view2131361934.setOnClickListener(null);
    view2131361934 = null;
  }
}
