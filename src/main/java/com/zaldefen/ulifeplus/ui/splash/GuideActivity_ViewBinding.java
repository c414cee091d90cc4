/*
 * Butter Knife binding for GuideActivity. The constructor fills the pager, the four dot views and
 * the dot container from a root view. It routes clicks on guide_vp and tv_jump to the activity's
 * onClick through debouncing listeners. unbind nulls those fields, detaches both listeners and
 * throws if run twice.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guideVpView;

  private View tvJumpView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view of the activity window serves as the search root, so the content view must be
    // set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_vp, "field 'vp' and method 'onClick'");
    target.vp = Utils.castView(view, R.id.guide_vp, "field 'vp'", ViewPager.class);
    guideVpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get a field only; findRequiredViewAsType looks up and casts in one step and
    // fails if the id is absent or the type differs.
    target.p1 = Utils.findRequiredViewAsType(source, R.id.guide_point1, "field 'p1'", ImageView.class);
    target.p2 = Utils.findRequiredViewAsType(source, R.id.guide_point2, "field 'p2'", ImageView.class);
    target.p3 = Utils.findRequiredViewAsType(source, R.id.guide_point3, "field 'p3'", ImageView.class);
    target.p4 = Utils.findRequiredViewAsType(source, R.id.guide_point4, "field 'p4'", ImageView.class);
    target.mRlPoint = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'mRlPoint'", RelativeLayout.class);
    // tv_jump gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a later call hits the check above.
    this.target = null;

    target.vp = null;
    target.p1 = null;
    target.p2 = null;
    target.p3 = null;
    target.p4 = null;
    target.mRlPoint = null;

    guideVpView.setOnClickListener(null);
    guideVpView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
