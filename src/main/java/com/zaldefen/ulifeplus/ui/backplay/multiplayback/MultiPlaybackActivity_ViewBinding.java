/*
 * Fills MultiPlaybackActivity's view fields from a view tree and routes taps on six views to
 * target.onClick. The constructor looks up each required id under the source view, casts it into
 * the matching activity field, and attaches a debouncing click listener where a handler is bound.
 * It keeps its own references to the six clickable views so that unbind can detach their listeners
 * later. unbind clears the activity's fields and listeners and may run only once; a second call
 * throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class MultiPlaybackActivity_ViewBinding implements Unbinder {
  private MultiPlaybackActivity target;

  private View rightImgView;

  private View tvTimeRangeView;

  private View llCardView;

  private View llChannelView;

  private View llDateView;

  private View ivTimeRangeView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  public MultiPlaybackActivity_ViewBinding(MultiPlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiPlaybackActivity_ViewBinding(final MultiPlaybackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // string names the field in that error.
    target.mLrPlayback = Utils.findRequiredViewAsType(source, R.id.lr_playback, "field 'mLrPlayback'", LRecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvFilterCard = Utils.findRequiredViewAsType(source, R.id.tv_filter_card, "field 'mTvFilterCard'", TextView.class);
    target.mTvFilterChannel = Utils.findRequiredViewAsType(source, R.id.tv_filter_channel, "field 'mTvFilterChannel'", TextView.class);
    target.mIvAllCard = Utils.findRequiredViewAsType(source, R.id.iv_all_card, "field 'mIvAllCard'", ImageView.class);
    target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
    target.mIvDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    target.mTvTimeRangeSelect = Utils.findRequiredViewAsType(source, R.id.tv_time_range_select, "field 'mTvTimeRangeSelect'", TextView.class);
    View view;
    // right_img and tv_time_range need both a field and a listener, so one lookup serves both, and
    // castView checks the type before assigning.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so onClick is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_range, "field 'mTvTimeRange' and method 'onClick'");
    target.mTvTimeRange = Utils.castView(view, R.id.tv_time_range, "field 'mTvTimeRange'", TextView.class);
    tvTimeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_card, ll_channel, ll_date and iv_time_range have no activity field; the stored view
    // reference exists only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channel, "method 'onClick'");
    llChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time_range, "method 'onClick'");
    ivTimeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MultiPlaybackActivity target = this.target;
    // target is nulled first so that a repeated unbind is caught here instead of touching already
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLrPlayback = null;
    target.mTvNoData = null;
    target.mTvDate = null;
    target.mTvFilterCard = null;
    target.mTvFilterChannel = null;
    target.mIvAllCard = null;
    target.mIvChannel = null;
    target.mIvDate = null;
    target.mTvTimeRangeSelect = null;
    target.mRightImg = null;
    target.mTvTimeRange = null;

    // Each anonymous listener captures the final target, so removing the listeners drops the
    // views' last hold on the activity.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    tvTimeRangeView.setOnClickListener(null);
    tvTimeRangeView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llChannelView.setOnClickListener(null);
    llChannelView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    ivTimeRangeView.setOnClickListener(null);
    ivTimeRangeView = null;
  }
}
