/*
 * Butter Knife binding that sets ChannelSettingActivity's mLlContain from the view tree and clears
 * it again on unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ChannelSettingActivity_ViewBinding implements Unbinder {
  private ChannelSettingActivity target;

  public ChannelSettingActivity_ViewBinding(ChannelSettingActivity target) {
    // With no source view given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelSettingActivity_ViewBinding(ChannelSettingActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails if ll_contain is missing or is not a
    // LinearLayout.
    target.mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelSettingActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContain = null;
  }
}
