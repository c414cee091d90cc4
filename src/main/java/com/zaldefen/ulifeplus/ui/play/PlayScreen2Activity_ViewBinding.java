/*
 * Connects PlayScreen2Activity's annotated fields to views found by id in a given root view, by
 * default the window's decor view. It attaches a DebouncingOnClickListener to four of those views
 * that forwards each click to the activity's onClick. unbind clears the fields and listeners, and
 * a second unbind call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PlayScreen2Activity_ViewBinding implements Unbinder {
  private PlayScreen2Activity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View rightImgView;

  private View rightImg1View;

  private View tvLiveView;

  private View tvPlaybackView;

  public PlayScreen2Activity_ViewBinding(PlayScreen2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayScreen2Activity_ViewBinding(final PlayScreen2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps cannot launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_1, "field 'mRightImg1' and method 'onClick'");
    target.mRightImg1 = Utils.castView(view, R.id.right_img_1, "field 'mRightImg1'", ImageView.class);
    rightImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFlTop is bound only as a View and gets no listener; the activity only toggles its
    // visibility.
    target.mFlTop = Utils.findRequiredView(source, R.id.fl_top, "field 'mFlTop'");
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playback, "field 'mTvPlayback' and method 'onClick'");
    target.mTvPlayback = Utils.castView(view, R.id.tv_playback, "field 'mTvPlayback'", TextView.class);
    tvPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlayScreen2Activity target = this.target;
    // A cleared target marks the binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mFlTop = null;
    target.mTvLive = null;
    target.mTvPlayback = null;
    target.mFl = null;

    // Removing the listeners drops their references to the activity, whose fields were cleared
    // above.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rightImg1View.setOnClickListener(null);
    rightImg1View = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvPlaybackView.setOnClickListener(null);
    tvPlaybackView = null;
  }
}
