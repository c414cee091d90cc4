/*
 * Binds PayOnBehalfActivity's icon, name, device id and two price texts, and sends send-button
 * clicks to onClick through a debouncing listener. unbind nulls those five fields, detaches the
 * listener and can run only once.
 */
package com.zaldefen.ulifeplus.ui.tryout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PayOnBehalfActivity_ViewBinding implements Unbinder {
  private PayOnBehalfActivity target;

  private View btnSendView;

  public PayOnBehalfActivity_ViewBinding(PayOnBehalfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayOnBehalfActivity_ViewBinding(final PayOnBehalfActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the view is absent or of another class.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mTvDevId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The send button is bound for its click alone, so btnSendView is the only reference to it
    // kept here.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    // The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayOnBehalfActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDevId = null;
    target.mTvPrice = null;
    target.mTvTotalPrice = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
