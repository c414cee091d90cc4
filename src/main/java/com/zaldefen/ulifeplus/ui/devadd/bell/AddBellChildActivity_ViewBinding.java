/*
 * Attaches the two TextViews that AddBellChildActivity marks with @BindView, looking them up by id
 * either in a given view or in the activity's decor view. unbind sets both fields to null and
 * throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellChildActivity_ViewBinding implements Unbinder {
  private AddBellChildActivity target;

  public AddBellChildActivity_ViewBinding(AddBellChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when the id is missing or has the wrong type, so the layout must
   * contain both views.
   */
  public AddBellChildActivity_ViewBinding(AddBellChildActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvAddStatus = Utils.findRequiredViewAsType(source, R.id.tv_add_status, "field 'mTvAddStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBellChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvAddStatus = null;
  }
}
