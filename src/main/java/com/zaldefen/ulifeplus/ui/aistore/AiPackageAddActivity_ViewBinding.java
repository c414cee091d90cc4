/*
 * Wires the activity's annotated views and click handlers. The constructor looks up each required
 * view under source and fails with a message naming the field or method if one is missing. It
 * routes both buttons through debounced listeners to onClick. unbind reverses all of this once.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiPackageAddActivity_ViewBinding implements Unbinder {
  private AiPackageAddActivity target;

  private View btnBuyView;

  private View backImgView;

  public AiPackageAddActivity_ViewBinding(AiPackageAddActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AiPackageAddActivity_ViewBinding(final AiPackageAddActivity target, View source) {
    this.target = target;

    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCheapPrice = Utils.findRequiredViewAsType(source, R.id.tv_cheap_price, "field 'tvCheapPrice'", TextView.class);
    target.rvPackTitle = Utils.findRequiredViewAsType(source, R.id.rv_pack_title, "field 'rvPackTitle'", RecyclerView.class);
    target.viewPagerPack = Utils.findRequiredViewAsType(source, R.id.viewpager_pack, "field 'viewPagerPack'", ViewPager2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    // The debouncing listener drops repeat taps until the main thread re-enables it, so a quick
    // double tap on buy calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiPackageAddActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageName = null;
    target.tvTipName = null;
    target.tvPackagePrice = null;
    target.tvTotalPrice = null;
    target.tvCheapPrice = null;
    target.rvPackTitle = null;
    target.viewPagerPack = null;

    // Listeners are removed before the view references are dropped.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
