/*
 * Binds the pay screen's back icon, list, title, content text and background picture to the
 * activity, with back-icon clicks going to onClick. unbind clears all five fields and the
 * listener, and throws on a second call.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiStorePayCommonActivity_ViewBinding implements Unbinder {
  /**
   * target is the only link to the activity and is nulled first in unbind, which is how a repeat
   * call is detected.
   */
  private AiStorePayCommonActivity target;

  private View ivBackView;

  public AiStorePayCommonActivity_ViewBinding(AiStorePayCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AiStorePayCommonActivity_ViewBinding(final AiStorePayCommonActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click target, so the view is found once, cast for the
    // field and kept in ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.iv_back, "field 'mBackImg'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCommonPay = Utils.findRequiredViewAsType(source, R.id.rv_common_pay, "field 'rvCommonPay'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The field ivBg maps to the id iv_background, not to an id of the same name.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AiStorePayCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.rvCommonPay = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivBg = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
