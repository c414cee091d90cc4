/*
 * Connects the activity's title and network-list fields to their views by id, and clears them
 * again on unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OnlineConfigActivity_ViewBinding implements Unbinder {
  private OnlineConfigActivity target;

  @UiThread
  public OnlineConfigActivity_ViewBinding(OnlineConfigActivity target) {
    // Without an explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineConfigActivity_ViewBinding(OnlineConfigActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type. The quoted field name
    // appears in the error when it does not.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mConfigWifiRecyclerview = Utils.findRequiredViewAsType(source, R.id.config_wifi_recyclerview, "field 'mConfigWifiRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineConfigActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mConfigWifiRecyclerview = null;
  }
}
