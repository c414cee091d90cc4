/*
 * Connects LiveCloudTFActivity's annotated fields to views in its layout, and sends clicks on the
 * two header images and the live and playback tabs to its onClick method. unbind later reverses
 * all of this.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LiveCloudTFActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LiveCloudTFActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View rightImgView;

  private View rightImg1View;

  private View tvLiveView;

  private View tvPlaybackView;

  /**
   * Searches from the window's decor view, so the layout must already be set when this runs.
   */
  public LiveCloudTFActivity_ViewBinding(LiveCloudTFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveCloudTFActivity_ViewBinding(final LiveCloudTFActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field and method description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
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
    // mFlTop is declared as a plain View, so it needs no cast.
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
    LiveCloudTFActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mFlTop = null;
    target.mTvLive = null;
    target.mTvPlayback = null;
    target.mFl = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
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
