/*
 * Binds the detail screen's views into its activity: a horizontal scroller, four tab-style text
 * views and a view pager are looked up in the source view and assigned to the target's fields.
 * Each of the four text views also gets a debounced click listener that calls the activity's
 * onViewClicked with the clicked view. The unbind method reverses this once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ServicePackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, so a second unbind is
   * detected.
   */
  private ServicePackageDetailActivity target;

  /**
   * These four views are kept only so unbind can remove the listeners they were given.
   */
  private View cloudClickView;
  private View fourGClickView;
  private View smartClickView;
  private View aiClickView;

  public ServicePackageDetailActivity_ViewBinding(ServicePackageDetailActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ServicePackageDetailActivity_ViewBinding(final ServicePackageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes ButterKnife throw here, and the quoted description
    // ends up in that error's message.
    target.mHsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'mHsv'", HorizontalScrollView.class);
    // The view is fetched untyped first, because the same instance is both cast into a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cloud, "field 'mTvCloud' and method 'onViewClicked'");
    target.mTvCloud = Utils.castView(view, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    cloudClickView = view;
    // A debounced listener ignores a click that arrives before the previous click's reset has run
    // on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4g, "field 'mTv4g' and method 'onViewClicked'");
    target.mTv4g = Utils.castView(view, R.id.tv_4g, "field 'mTv4g'", TextView.class);
    fourGClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart, "field 'mTvSmart' and method 'onViewClicked'");
    target.mTvSmart = Utils.castView(view, R.id.tv_smart, "field 'mTvSmart'", TextView.class);
    smartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ai, "field 'mTvAi' and method 'onViewClicked'");
    target.mTvAi = Utils.castView(view, R.id.tv_ai, "field 'mTvAi'", TextView.class);
    aiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServicePackageDetailActivity target = this.target;
    // A second call fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHsv = null;
    target.mTvCloud = null;
    target.mTv4g = null;
    target.mTvSmart = null;
    target.mTvAi = null;
    target.mViewPager = null;

    // Listeners are detached before the references are dropped, so the inner listener classes stop
    // holding the activity.
    cloudClickView.setOnClickListener(null);
    cloudClickView = null;
    fourGClickView.setOnClickListener(null);
    fourGClickView = null;
    smartClickView.setOnClickListener(null);
    smartClickView = null;
    aiClickView.setOnClickListener(null);
    aiClickView = null;
  }
}
