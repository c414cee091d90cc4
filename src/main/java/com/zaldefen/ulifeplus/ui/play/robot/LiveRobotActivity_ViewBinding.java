/*
 * Binds LiveRobotActivity's @BindView fields and its @OnClick handler to the layout. Each view is
 * found by id and cast, and right_img, right_img_1, tv_live and tv_playback get debounced
 * listeners that call onClick. fl_top is stored as a plain View. References to the four clickable
 * views are kept so that unbind can remove their listeners after nulling the activity's fields.
 * unbind works once and throws if called again.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LiveRobotActivity_ViewBinding implements Unbinder {
  private LiveRobotActivity target;

  private View rightImgView;

  private View rightImg1View;

  private View tvLiveView;

  private View tvPlaybackView;

  public LiveRobotActivity_ViewBinding(LiveRobotActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRobotActivity_ViewBinding(final LiveRobotActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws an IllegalStateException that names the field and method given in this
    // string.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debounced listener suppresses rapid repeat taps before they reach onClick.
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
    // No cast is needed, because mFlTop is declared as a View.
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
    LiveRobotActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching listeners
    // that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mFlTop = null;
    target.mTvLive = null;
    target.mTvPlayback = null;
    target.mFl = null;

    // The saved references are used here because the activity's fields were nulled just above.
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
