/*
 * Connects the activity's spread view field to the layout view and clears it again. The
 * one-argument constructor searches under the window's decor view, and findRequiredViewAsType
 * throws if the id is missing or the view has another type.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SpreadView;

public class AddVphotoScheduleActivity_ViewBinding implements Unbinder {
  private AddVphotoScheduleActivity target;

  public AddVphotoScheduleActivity_ViewBinding(AddVphotoScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddVphotoScheduleActivity_ViewBinding(AddVphotoScheduleActivity target, View source) {
    this.target = target;

    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.vphoto_spread_view, "field 'mSpreadView'", SpreadView.class);
  }

  @Override
  public void unbind() {
    AddVphotoScheduleActivity target = this.target;
    // The target is cleared before the field, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpreadView = null;
  }
}
