/*
 * Binds three views of the add-WiFi screen into fields of its activity and later nulls them. The
 * one-argument constructor searches the window's decor view, and calling unbind a second time
 * throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWiFiActivity_ViewBinding implements Unbinder {
  private AddWiFiActivity target;

  public AddWiFiActivity_ViewBinding(AddWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWiFiActivity_ViewBinding(AddWiFiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another type, naming
    // the field in the message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddWiFiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.mTextTitle = null;
    target.mTv = null;
    target.mIvPic = null;
  }
}
