/*
 * Binds DevSoftInfoActivity's annotated fields to views under a root view and sends clicks on the
 * update row to the activity's onClick through a debouncing listener. The one-argument constructor
 * uses the activity's decor view as that root. unbind() nulls every bound field and detaches the
 * listener. A second call throws because the target is already cleared.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevSoftInfoActivity_ViewBinding implements Unbinder {
  private DevSoftInfoActivity target;

  /**
   * Kept only so unbind() can remove the update row's click listener.
   */
  private View sivUpdateView;

  public DevSoftInfoActivity_ViewBinding(DevSoftInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevSoftInfoActivity_ViewBinding(final DevSoftInfoActivity target, View source) {
    this.target = target;

    target.mSivAutoUpdate = Utils.findRequiredViewAsType(source, R.id.siv_auto_update, "field 'mSivAutoUpdate'", SettingItemView.class);
    target.mSivDevVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_version, "field 'mSivDevVersion'", SettingItemView.class);
    target.mSivDevNewVersion = Utils.findRequiredViewAsType(source, R.id.siv_dev_new_version, "field 'mSivDevNewVersion'", SettingItemView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    target.mTvVersionDes = Utils.findRequiredViewAsType(source, R.id.tv_version_des, "field 'mTvVersionDes'", TextView.class);
    View view;
    // The update row is both a field and a click source, so it is looked up once and then cast. A
    // view of the wrong type fails at the cast, with the field name in the error message.
    view = Utils.findRequiredView(source, R.id.siv_update, "field 'mSivUpdate' and method 'onClick'");
    target.mSivUpdate = Utils.castView(view, R.id.siv_update, "field 'mSivUpdate'", SettingItemView.class);
    sivUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSoftInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivAutoUpdate = null;
    target.mSivDevVersion = null;
    target.mSivDevNewVersion = null;
    target.mLlDes = null;
    target.mTvVersionDes = null;
    target.mSivUpdate = null;

    sivUpdateView.setOnClickListener(null);
    sivUpdateView = null;
  }
}
