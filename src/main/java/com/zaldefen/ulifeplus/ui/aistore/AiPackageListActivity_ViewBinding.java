/*
 * Wires AiPackageListActivity to its layout: the four annotated fields get their views, and the
 * back, add-package and buy views route clicks to onClick. unbind reverses this by clearing the
 * fields and the click listeners.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiPackageListActivity_ViewBinding implements Unbinder {
  private AiPackageListActivity target;

  private View backImgView;
  private View btnGoAddPackageView;
  private View btnBuyView;

  public AiPackageListActivity_ViewBinding(AiPackageListActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AiPackageListActivity_ViewBinding(final AiPackageListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rvPackageType = Utils.findRequiredViewAsType(source, R.id.rv_package_type, "field 'rvPackageType'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvTitle'", TextView.class);
    target.tvTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_list_tip, "field 'tvTypeTip'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so quick double taps on the buy button send one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_add_package, "method 'onClick'");
    btnGoAddPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiPackageListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPackageType = null;
    target.tvTitle = null;
    target.tvTypeTip = null;
    target.tvTotalPrice = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    btnGoAddPackageView.setOnClickListener(null);
    btnGoAddPackageView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
