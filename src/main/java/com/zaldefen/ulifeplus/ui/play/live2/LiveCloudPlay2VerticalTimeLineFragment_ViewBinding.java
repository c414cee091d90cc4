/*
 * Binds an already inflated layout to LiveCloudPlay2VerticalTimeLineFragment through ButterKnife.
 * The constructor looks up each required view in source and stores it in a field of the fragment.
 * Each clickable view also gets a debouncing listener that forwards to the fragment's single
 * onClick(View). The views that carry listeners are also kept in this object's own fields, because
 * unbind nulls the fragment's fields and still has to detach the listeners afterwards. Construct
 * once per inflated view on the UI thread, then call unbind once; a second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class LiveCloudPlay2VerticalTimeLineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is set in the constructor and cleared first in unbind, which
   * is how a repeated unbind is detected.
   */
  private LiveCloudPlay2VerticalTimeLineFragment target;

  /**
   * Each of these holds the view a listener was attached to, separately from the fragment's
   * fields, so unbind can detach it. ivSettingClickView, ivFilterClickView, ivSelectCloudClickView
   * and ivSelectTfClickView are the only references kept to their views.
   */
  private View ibtnPlayScreenClickView;
  private View ibtnPlayAudioClickView;
  private View viewDoubleChangeClickView;
  private View ivBackClickView;
  private View ivEditClickView;
  private View tvTimeClickView;
  private View ivFileClickView;
  private View tvSellClickView;
  private View tvSell1ClickView;
  private View ivEditLandscapeClickView;
  private View ibtnPlayClickView;
  private View ibtnPlayBackClickView;
  private View ibtnPlayFastClickView;
  private View ibtnLandscapeScreenshotClickView;
  private View ibtnLandscapeDownloadClickView;
  private View ibtnLandscapeFastClickView;
  private View tvLandscapeTimelineClickView;
  private View ibtnLandscapeBackClickView;
  private View ibtnDoubleShowClickView;
  private View tvPlayTakePhotoClickView;
  private View tvPlayCutClickView;
  private View tvPlayDownloadClickView;
  private View tvPlayDeleteClickView;
  private View ivSettingClickView;
  private View ivFilterClickView;
  private View ivSelectCloudClickView;
  private View ivSelectTfClickView;

  /**
   * Every lookup here is required. If source lacks an id, or a view is not of the requested class,
   * ButterKnife throws with the quoted field/method description in its message. A layout that
   * drops or retypes any of these views therefore fails at bind time, not at first use.
   */
  @UiThread
  public LiveCloudPlay2VerticalTimeLineFragment_ViewBinding(final LiveCloudPlay2VerticalTimeLineFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step. It is used where the view only fills a
    // field and needs no listener.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // A reused scratch variable. For clickable views the uncast View is kept so the same instance
    // can be cast into the fragment field and also stored for listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    // castView checks that the found view is an ImageButton before assigning it, so a mismatch
    // throws instead of leaving a wrongly typed field.
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    // Stored here so unbind can clear the listener after mIbtnPlayScreen has already been nulled
    // in the fragment.
    ibtnPlayScreenClickView = view;
    // ButterKnife's debouncing uses one shared enabled flag that is re-set by a message posted to
    // the main thread. Two rapid taps, even on different bound views, therefore produce a single
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onClick, so the handler must tell the
        // actions apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so the layout may use any view class for rl_title.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    // mChangeView takes the found view directly, without castView, because its field only needs
    // the View type. It still gets a listener and a saved click view.
    view = Utils.findRequiredView(source, R.id.view_double_change, "field 'mChangeView' and method 'onClick'");
    target.mChangeView = view;
    viewDoubleChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.frame0 = Utils.findRequiredViewAsType(source, R.id.frame0, "field 'frame0'", FrameLayout.class);
    // The portrait timeline widgets bound here and the landscape ones bound further down are all
    // required, so the one layout must contain both sets.
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    // R.id.iv_back is stored in mIvBackHor. The field name and the id differ, so trace it in the
    // layout by the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    ivFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    // These no-cloud state views are kept as plain Views, so any view class may carry these ids.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mRlNoCloud = Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'mRlNoCloud'");
    target.mTvNoCloud = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud, "field 'mTvNoCloud'", TextView.class);
    target.mTvNoCloudNotice = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_notice, "field 'mTvNoCloudNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
    target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    tvSellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFlEmptyFile and mFlNoSell likewise need no particular view class.
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSell = Utils.findRequiredView(source, R.id.fl_no_sell, "field 'mFlNoSell'");
    // tv_sell_0 is only displayed and gets no listener, while tv_sell_1 next to it is clickable.
    target.mTvSell0 = Utils.findRequiredViewAsType(source, R.id.tv_sell_0, "field 'mTvSell0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell_1, "field 'mTvSell1' and method 'onClick'");
    target.mTvSell1 = Utils.castView(view, R.id.tv_sell_1, "field 'mTvSell1'", TextView.class);
    tvSell1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The landscape set mirrors the portrait one: a scale view, a data list and an indicator text.
    // Each is required and cast to the same class as its portrait counterpart.
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape' and method 'onClick'");
    target.mIvEditLandscape = Utils.castView(view, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    ivEditLandscapeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    ibtnPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    ibtnPlayBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    ibtnPlayFastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    ibtnLandscapeScreenshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    ibtnLandscapeDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    ibtnLandscapeFastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_landscape_timeline is clickable but stored untyped in mTvLandscapeTimeline, so the layout
    // may use any view class for it.
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    target.mTvLandscapeTimeline = view;
    tvLandscapeTimelineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    ibtnLandscapeBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_doubble_show, "field 'mIbtnDoubleShow' and method 'onClick'");
    target.mIbtnDoubleShow = Utils.castView(view, R.id.ibtn_doubble_show, "field 'mIbtnDoubleShow'", ImageButton.class);
    ibtnDoubleShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gl_surface_view must resolve to a TextureView. A SurfaceView or GLSurfaceView under that id
    // would throw on the cast, because neither extends TextureView.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    tvPlayTakePhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    tvPlayCutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "field 'mTvPlayDownload' and method 'onClick'");
    target.mTvPlayDownload = Utils.castView(view, R.id.tv_play_download, "field 'mTvPlayDownload'", TextView.class);
    tvPlayDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "field 'mTvPlayDelete' and method 'onClick'");
    target.mTvPlayDelete = Utils.castView(view, R.id.tv_play_delete, "field 'mTvPlayDelete'", TextView.class);
    tvPlayDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the next three clickable views have no fragment field. Their lookup description
    // names only the method, and this object's click-view field is the only reference kept to
    // each.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    ivFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    ivSelectCloudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    ivSelectTfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is cleared next; all the resets below go through
    // this local.
    LiveCloudPlay2VerticalTimeLineFragment target = this.target;
    // Guards against a second unbind. After the first call target is null, so a repeat call throws
    // instead of running the resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the resets means that if a later step throws, a retry stops at the
    // guard above.
    this.target = null;

    // Only fields the constructor assigned are nulled; the four click-only views have no fragment
    // field to reset. The fragment must not touch these views again until a new binding is made.
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mRlTitle = null;
    target.mChangeView = null;
    target.frame = null;
    target.frame0 = null;
    target.mRecyclerTimeScaleView = null;
    target.mLrDataList = null;
    target.mPbCloudPlay = null;
    target.mTvIndicateTime = null;
    target.mIvBackHor = null;
    target.mIvEdit = null;
    target.mTvTime = null;
    target.mIvFile = null;
    target.mTvTotal = null;
    target.mVHalfBlack = null;
    target.mRlNoCloud = null;
    target.mTvNoCloud = null;
    target.mTvNoCloudNotice = null;
    target.mTvSell = null;
    target.mFlEmptyFile = null;
    target.mFlNoSell = null;
    target.mTvSell0 = null;
    target.mTvSell1 = null;
    target.mRlTimelineLandscape = null;
    target.mRtsLandscape = null;
    target.mLrDataListLandscape = null;
    target.mTvIndicateTimeLandscape = null;
    target.mIvEditLandscape = null;
    target.mIbtnPlay = null;
    target.mIbtnPlayBack = null;
    target.mIbtnPlayFast = null;
    target.mIbtnLandscapeScreenshot = null;
    target.mIbtnLandscapeDownload = null;
    target.mIbtnLandscapeFast = null;
    target.mTvLandscapeTimeline = null;
    target.mIbtnLandscapeBack = null;
    target.mIbtnDoubleShow = null;
    target.mSurfaceView = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;
    target.mTvPlayDownload = null;
    target.mTvPlayDelete = null;

    // The anonymous listeners captured the constructor's target parameter, not this.target, so
    // clearing this.target alone does not cut them off. A view that outlived the binding would
    // still send clicks to the fragment and keep it reachable until its listener is removed here.
    ibtnPlayScreenClickView.setOnClickListener(null);
    ibtnPlayScreenClickView = null;
    ibtnPlayAudioClickView.setOnClickListener(null);
    ibtnPlayAudioClickView = null;
    viewDoubleChangeClickView.setOnClickListener(null);
    viewDoubleChangeClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivEditClickView.setOnClickListener(null);
    ivEditClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
    ivFileClickView.setOnClickListener(null);
    ivFileClickView = null;
    tvSellClickView.setOnClickListener(null);
    tvSellClickView = null;
    tvSell1ClickView.setOnClickListener(null);
    tvSell1ClickView = null;
    ivEditLandscapeClickView.setOnClickListener(null);
    ivEditLandscapeClickView = null;
    ibtnPlayClickView.setOnClickListener(null);
    ibtnPlayClickView = null;
    ibtnPlayBackClickView.setOnClickListener(null);
    ibtnPlayBackClickView = null;
    ibtnPlayFastClickView.setOnClickListener(null);
    ibtnPlayFastClickView = null;
    ibtnLandscapeScreenshotClickView.setOnClickListener(null);
    ibtnLandscapeScreenshotClickView = null;
    ibtnLandscapeDownloadClickView.setOnClickListener(null);
    ibtnLandscapeDownloadClickView = null;
    ibtnLandscapeFastClickView.setOnClickListener(null);
    ibtnLandscapeFastClickView = null;
    tvLandscapeTimelineClickView.setOnClickListener(null);
    tvLandscapeTimelineClickView = null;
    ibtnLandscapeBackClickView.setOnClickListener(null);
    ibtnLandscapeBackClickView = null;
    ibtnDoubleShowClickView.setOnClickListener(null);
    ibtnDoubleShowClickView = null;
    tvPlayTakePhotoClickView.setOnClickListener(null);
    tvPlayTakePhotoClickView = null;
    tvPlayCutClickView.setOnClickListener(null);
    tvPlayCutClickView = null;
    tvPlayDownloadClickView.setOnClickListener(null);
    tvPlayDownloadClickView = null;
    tvPlayDeleteClickView.setOnClickListener(null);
    tvPlayDeleteClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    ivFilterClickView.setOnClickListener(null);
    ivFilterClickView = null;
    ivSelectCloudClickView.setOnClickListener(null);
    ivSelectCloudClickView = null;
    ivSelectTfClickView.setOnClickListener(null);
    ivSelectTfClickView = null;
  }
}
