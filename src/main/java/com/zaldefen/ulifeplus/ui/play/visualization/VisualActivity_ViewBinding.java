/*
 * Binds VisualActivity's annotated fields to views under a root view and routes clicks on the
 * settings, share, live and playback views to its onClick. unbind undoes all of this. The
 * one-argument constructor uses the window's decor view as the root. Each clickable view is kept
 * in a field so unbind can remove its listener. A second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class VisualActivity_ViewBinding implements Unbinder {
  private VisualActivity target;

  private View viewRightImg;

  private View viewRightImg1;

  private View viewTvLive;

  private View viewTvPlayback;

  public VisualActivity_ViewBinding(VisualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisualActivity_ViewBinding(final VisualActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id, with the message naming the
    // field.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    viewRightImg = view;
    // Clicks are debounced before reaching onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_1, "field 'mRightImg1' and method 'onClick'");
    target.mRightImg1 = Utils.castView(view, R.id.right_img_1, "field 'mRightImg1'", ImageView.class);
    viewRightImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    viewTvLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playback, "field 'mTvPlayback' and method 'onClick'");
    target.mTvPlayback = Utils.castView(view, R.id.tv_playback, "field 'mTvPlayback'", TextView.class);
    viewTvPlayback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisualActivity target = this.target;
    // The target doubles as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mGroupTitle = null;
    target.mTvLive = null;
    target.mTvPlayback = null;

    // Listeners are removed so the views no longer call into the released activity.
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewRightImg1.setOnClickListener(null);
    viewRightImg1 = null;
    viewTvLive.setOnClickListener(null);
    viewTvLive = null;
    viewTvPlayback.setOnClickListener(null);
    viewTvPlayback = null;
  }
}
