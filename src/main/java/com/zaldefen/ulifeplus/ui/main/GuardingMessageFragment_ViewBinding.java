/*
 * Binds GuardingMessageFragment's view fields from a root view, and routes clicks on four views to
 * target.onClick. The constructor looks up each id with Butterknife's findRequiredView helpers,
 * which throw if a view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which drops a click that arrives while an earlier one is still being
 * handled. unbind reverses the binding by clearing the target's fields and the listeners.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class GuardingMessageFragment_ViewBinding implements Unbinder {
  private GuardingMessageFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View llDeviceView;
  private View llDateView;
  private View rightImgView;
  private View llDynamicView;

  public GuardingMessageFragment_ViewBinding(final GuardingMessageFragment target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'mLlDevice' and method 'onClick'");
    target.mLlDevice = Utils.castView(view, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
    llDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onClick'");
    target.mLlDate = Utils.castView(view, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_all_device, "field 'mIvAllDevice'", ImageView.class);
    target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
    target.mIvDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
    target.mTvFilterDynamic = Utils.findRequiredViewAsType(source, R.id.tv_filter_dynamic, "field 'mTvFilterDynamic'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_dynamic binds only the click handler and no field on the target, so llDynamicView is this
    // binding's only reference to that view.
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onClick'");
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuardingMessageFragment target = this.target;
    // A cleared target marks bindings as already released, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mBackImg = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mLlContain = null;
    target.mLlDevice = null;
    target.mLlDate = null;
    target.mIvAllDevice = null;
    target.mIvDynamic = null;
    target.mIvDate = null;
    target.mTvFilterName = null;
    target.mTvFilterDynamic = null;
    target.mTvDate = null;
    target.mLlTop = null;
    target.mRightImg = null;

    // Removing the listeners means the views no longer hold a listener that refers to the
    // fragment.
    llDeviceView.setOnClickListener(null);
    llDeviceView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
  }
}
