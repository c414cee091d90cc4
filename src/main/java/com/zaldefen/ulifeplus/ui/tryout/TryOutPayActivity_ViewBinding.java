/*
 * Butter Knife binding for TryOutPayActivity. The constructor finds each @BindView view under the
 * root and assigns it to the activity's field. It then routes clicks on the four clickable views
 * to target.onClick, keeping those views so unbind can detach them. unbind nulls the fields and
 * listeners and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.tryout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TryOutPayActivity_ViewBinding implements Unbinder {
  private TryOutPayActivity target;

  private View viewWeixin;

  private View viewZhifubao;

  private View viewSell;

  private View viewDaiFu;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public TryOutPayActivity_ViewBinding(TryOutPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TryOutPayActivity_ViewBinding(final TryOutPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is the wrong type; the quoted
    // name goes into that error message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvWeiXin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeiXin'", ImageView.class);
    target.mIvZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'mIvZhifubao'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mTvDevId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mIvDaiFu = Utils.findRequiredViewAsType(source, R.id.iv_dai_fu, "field 'mIvDaiFu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    viewWeixin = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the first one has
    // run, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'onClick'");
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell, "method 'onClick'");
    viewSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dai_fu, "method 'onClick'");
    viewDaiFu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call finds null and throws; then it nulls every bound field
   * and detaches all four click listeners.
   */
  @Override
  public void unbind() {
    TryOutPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvWeiXin = null;
    target.mIvZhifubao = null;
    target.mTvName = null;
    target.mTvDevId = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvTotalPrice = null;
    target.mIvDaiFu = null;

    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewSell.setOnClickListener(null);
    viewSell = null;
    viewDaiFu.setOnClickListener(null);
    viewDaiFu = null;
  }
}
