/*
 * Connects LiveAiBabyActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it to the field's type, assigns it, and attaches click listeners
 * that forward to the activity's onClick. The clickable views are also kept in fields so unbind
 * can detach their listeners and drop every reference, clearing target first so that a second
 * unbind fails.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LiveAiBabyActivity_ViewBinding implements Unbinder {
  private LiveAiBabyActivity target;

  private View view7f10101c;

  private View view7f10101d;

  private View view7f1017bd;

  private View view7f1017be;

  private View view7f10205f;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set before
   * this runs.
   */
  public LiveAiBabyActivity_ViewBinding(LiveAiBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveAiBabyActivity_ViewBinding(final LiveAiBabyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every view here
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view7f10205f = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been reset, then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_1, "field 'mRightImg1' and method 'onClick'");
    target.mRightImg1 = Utils.castView(view, R.id.right_img_1, "field 'mRightImg1'", ImageView.class);
    view7f10101c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The top bar and the container get no listener, so no view field is kept for them.
    target.mFlTop = Utils.findRequiredView(source, R.id.fl_top, "field 'mFlTop'");
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'mMessage' and method 'onClick'");
    target.mMessage = Utils.castView(view, R.id.tv_message, "field 'mMessage'", TextView.class);
    view7f1017be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTvLive' and method 'onClick'");
    target.mTvLive = Utils.castView(view, R.id.tv_live, "field 'mTvLive'", TextView.class);
    view7f1017bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playback, "field 'mTvPlayback' and method 'onClick'");
    target.mTvPlayback = Utils.castView(view, R.id.tv_playback, "field 'mTvPlayback'", TextView.class);
    view7f10101d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveAiBabyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and the check comes before
    // any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mRightImg1 = null;
    target.mFlTop = null;
    target.mMessage = null;
    target.mTvLive = null;
    target.mTvPlayback = null;
    target.mFl = null;

    // Listeners are removed so the views no longer hold the activity through them.
    view7f10205f.setOnClickListener(null);
    view7f10205f = null;
    view7f10101c.setOnClickListener(null);
    view7f10101c = null;
    view7f1017be.setOnClickListener(null);
    view7f1017be = null;
    view7f1017bd.setOnClickListener(null);
    view7f1017bd = null;
    view7f10101d.setOnClickListener(null);
    view7f10101d = null;
  }
}
