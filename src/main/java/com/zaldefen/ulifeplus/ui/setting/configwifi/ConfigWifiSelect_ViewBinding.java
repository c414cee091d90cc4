/*
 * Connects ConfigWifiSelect to its layout: finds the title view and attaches debouncing click
 * listeners to the online and offline items, both forwarding to the activity's onClick. The item
 * views are kept so unbind can detach the listeners and drop every reference.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConfigWifiSelect_ViewBinding implements Unbinder {
  private ConfigWifiSelect target;

  private View view2131362680;

  private View view2131362678;

  public ConfigWifiSelect_ViewBinding(ConfigWifiSelect target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWifiSelect_ViewBinding(final ConfigWifiSelect target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception ButterKnife throws when the id is
    // missing from the layout.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_online, "method 'onClick'");
    view2131362680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_offline, "method 'onClick'");
    view2131362678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigWifiSelect target = this.target;
    // target doubles as the bound flag, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    view2131362680.setOnClickListener(null);
    view2131362680 = null;
    view2131362678.setOnClickListener(null);
    view2131362678 = null;
  }
}
