/*
 * Wires the views of AddWayActivity's layout into its fields and sends clicks on the four method
 * buttons to the activity's onClick. The constructor finds each required view and attaches
 * debounced listeners. unbind clears the fields and listeners and may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWayActivity_ViewBinding implements Unbinder {
  private AddWayActivity target;

  private View btnWifiView;
  private View btnQrView;
  private View btnApView;
  private View btnLanView;

  public AddWayActivity_ViewBinding(AddWayActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddWayActivity_ViewBinding(final AddWayActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The method rows are bound as plain View, because the activity only toggles their visibility.
    target.mLlWifi = Utils.findRequiredView(source, R.id.ll_wifi, "field 'mLlWifi'");
    target.mLlQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'mLlQr'");
    target.mLlAp = Utils.findRequiredView(source, R.id.ll_ap, "field 'mLlAp'");
    target.mLlLan = Utils.findRequiredView(source, R.id.ll_lan, "field 'mLlLan'");
    // The buttons have no fields on the target. Each one is found only to attach a listener and is
    // kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_wifi, "method 'onClick'");
    btnWifiView = view;
    // Debounced, so several taps in quick succession reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr, "method 'onClick'");
    btnQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ap, "method 'onClick'");
    btnApView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lan, "method 'onClick'");
    btnLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWayActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of failing on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mLlWifi = null;
    target.mLlQr = null;
    target.mLlAp = null;
    target.mLlLan = null;

    // Removing the listeners drops their captured reference to the activity.
    btnWifiView.setOnClickListener(null);
    btnWifiView = null;
    btnQrView.setOnClickListener(null);
    btnQrView = null;
    btnApView.setOnClickListener(null);
    btnApView = null;
    btnLanView.setOnClickListener(null);
    btnLanView = null;
  }
}
