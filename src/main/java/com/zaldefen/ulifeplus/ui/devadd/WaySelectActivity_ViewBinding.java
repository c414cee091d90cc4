/*
 * Binds the views of a WaySelectActivity to its fields and sends taps on four row layouts to its
 * onClick, then undoes all of that on unbind. The constructor looks up each view by id inside a
 * source view and stores it on the target. It also keeps the four clickable views in its own
 * fields, so unbind can still detach their listeners after it has cleared the target's fields.
 * unbind works once per binding: it clears the target reference first, so a second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class WaySelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  private WaySelectActivity target;

  /**
   * These views are kept apart from the target's fields because unbind nulls those fields before
   * it removes the listeners.
   */
  private View rlWifiView;
  private View rlQrView;
  private View rlApView;
  private View rlNetView;

  public WaySelectActivity_ViewBinding(WaySelectActivity target) {
    // Searches the whole window by using the activity's decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  public WaySelectActivity_ViewBinding(final WaySelectActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The description string names the field and the method, so the library's error for a missing
    // id or a wrong view type says what needed the view.
    View rl_wifi = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onClick'");
    target.mRlWifi = Utils.castView(rl_wifi, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    rlWifiView = rl_wifi;
    // The debouncing listener collapses a burst of rapid taps, so the activity's onClick does not
    // run repeatedly for one burst.
    rl_wifi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View rl_qr = Utils.findRequiredView(source, R.id.rl_qr, "field 'mRlQr' and method 'onClick'");
    target.mRlQr = Utils.castView(rl_qr, R.id.rl_qr, "field 'mRlQr'", RelativeLayout.class);
    rlQrView = rl_qr;
    rl_qr.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View rl_ap = Utils.findRequiredView(source, R.id.rl_ap, "field 'mRlAp' and method 'onClick'");
    target.mRlAp = Utils.castView(rl_ap, R.id.rl_ap, "field 'mRlAp'", RelativeLayout.class);
    rlApView = rl_ap;
    rl_ap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View rl_net = Utils.findRequiredView(source, R.id.rl_net, "field 'mRlNet' and method 'onClick'");
    target.mRlNet = Utils.castView(rl_net, R.id.rl_net, "field 'mRlNet'", RelativeLayout.class);
    rlNetView = rl_net;
    rl_net.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaySelectActivity target = this.target;
    // Reading the field into a local before clearing it lets the rest of unbind work on the target
    // while the object already counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRlWifi = null;
    target.mRlQr = null;
    target.mRlAp = null;
    target.mRlNet = null;

    // Removing each listener drops the anonymous class that holds the final target reference, so
    // the view no longer keeps the activity reachable.
    rlWifiView.setOnClickListener(null);
    rlWifiView = null;
    rlQrView.setOnClickListener(null);
    rlQrView = null;
    rlApView.setOnClickListener(null);
    rlApView = null;
    rlNetView.setOnClickListener(null);
    rlNetView = null;
  }
}
