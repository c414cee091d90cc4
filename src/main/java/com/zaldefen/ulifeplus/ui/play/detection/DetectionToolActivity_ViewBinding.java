/*
 * Binds the detection tool activity's views and its click handling. The constructor finds six
 * required views in a source view and stores them in the activity's fields. Four of those views
 * get debouncing click listeners that all forward to the activity's single onClick. unbind
 * reverses this: it clears the fields, removes the four listeners and clears `target`, so a
 * binding can be undone only once.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class DetectionToolActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the "still bound" flag that
   * unbind checks.
   */
  private DetectionToolActivity target;

  /**
   * Holds the right_img view only so that unbind can detach its click listener; the three fields
   * below play the same role for their views.
   */
  private View view7f0a07de;

  private View view7f0a07df;

  private View view7f0a0adf;

  private View view7f0a0b57;

  /**
   * Binds against the window's decor view, so every id is searched in the activity's whole view
   * tree.
   */
  public DetectionToolActivity_ViewBinding(DetectionToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectionToolActivity_ViewBinding(final DetectionToolActivity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw if a view is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view7f0a07de = view;
    // Each listener calls the same target.onClick, so the activity tells the four views apart by
    // their ids; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_1, "field 'mRightImg1' and method 'onClick'");
    target.mRightImg1 = Utils.castView(view, R.id.right_img_1, "field 'mRightImg1'", ImageView.class);
    view7f0a07df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    view7f0a0adf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playback, "field 'mTvPlayback' and method 'onClick'");
    target.mTvPlayback = Utils.castView(view, R.id.tv_playback, "field 'mTvPlayback'", TextView.class);
    view7f0a0b57 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DetectionToolActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mGroupTitle = null;
    target.mTvLive = null;
    target.mTvPlayback = null;

    // Removing the listeners drops the anonymous classes that still reference the activity, and it
    // must happen before the fields are nulled.
    view7f0a07de.setOnClickListener(null);
    view7f0a07de = null;
    view7f0a07df.setOnClickListener(null);
    view7f0a07df = null;
    view7f0a0adf.setOnClickListener(null);
    view7f0a0adf = null;
    view7f0a0b57.setOnClickListener(null);
    view7f0a0b57 = null;
  }
}
