/*
 * Looks up the activity's ll_contain view as a LinearLayout and stores it in mLlContain when
 * constructed. By default it searches the window's decor view. unbind clears that field.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class RecordSettingActivity_ViewBinding implements Unbinder {
  private RecordSettingActivity target;

  public RecordSettingActivity_ViewBinding(RecordSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordSettingActivity_ViewBinding(RecordSettingActivity target, View source) {
    this.target = target;

    target.mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordSettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContain = null;
  }
}
