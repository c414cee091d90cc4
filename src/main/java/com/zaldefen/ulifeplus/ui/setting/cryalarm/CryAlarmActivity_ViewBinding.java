/*
 * Butter Knife binding that sets CryAlarmActivity's item_cry_switch from the view tree and clears
 * it again on unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class CryAlarmActivity_ViewBinding implements Unbinder {
  private CryAlarmActivity target;

  public CryAlarmActivity_ViewBinding(CryAlarmActivity target) {
    // With no source view given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CryAlarmActivity_ViewBinding(CryAlarmActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails if the id is missing or the view is not an
    // ItemView.
    target.item_cry_switch = Utils.findRequiredViewAsType(source, R.id.item_cry_switch, "field 'item_cry_switch'", ItemView.class);
  }

  @Override
  public void unbind() {
    CryAlarmActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_cry_switch = null;
  }
}
