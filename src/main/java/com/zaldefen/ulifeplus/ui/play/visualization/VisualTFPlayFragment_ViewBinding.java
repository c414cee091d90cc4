/*
 * Connects a video playback screen's layout to its controller: it finds each needed view inside a
 * root view by resource ID, stores it in a field of the target, and sends every clickable
 * control's taps to the target's single onClick handler. The constructor does all lookups and
 * listener wiring at once, and it fails as soon as a required view is missing or has the wrong
 * type. unbind reverses that work: it clears the target's view fields, detaches every listener and
 * drops the held views. It must come after the constructor and may run only once; a second call
 * throws.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

/**
 * Holds the target for the lifetime of the binding, plus one reference to each view that got a
 * click listener, so unbind can later detach exactly those listeners.
 */
public class VisualTFPlayFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how unbind tells that
   * the bindings were already cleared.
   */
  private VisualTFPlayFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, even when the target has no
   * field for that view, so unbind can reach it again and call setOnClickListener(null).
   */
  private View mIbtnPlayScreenView;

  private View mIbtnPlayAudioView;

  private View mIvBackHorView;

  private View mTvTimeView;

  private View mIvFileView;

  private View mIvEditView;

  private View mIbtnPlayView;

  private View mIbtnLandscapeScreenshotView;

  private View mIbtnLandscapeDownloadView;

  private View mTvLandscapeTimelineView;

  private View mIbtnPlayBackView;

  private View mIbtnPlayFastView;

  private View mIbtnLandscapeFastView;

  private View mIbtnLandscapeBackView;

  private View mTvPlayTakePhotoView;

  private View mTvPlayCutView;

  private View mTvPlayDeleteView;

  private View mTvPlayDownloadView;

  private View mIvFilterView;

  private View mIvSelectCloudView;

  private View mIvSelectTfView;

  /**
   * Runs every lookup in one pass over source. Any missing ID makes Utils throw an
   * IllegalStateException that includes the description string, so the target may be left partly
   * bound. Listeners are only attached, never fired here.
   */
  public VisualTFPlayFragment_ViewBinding(final VisualTFPlayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; a view of the wrong class throws instead
    // of storing a mistyped reference.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Reused for every clickable view: it is found once, cast for the target field, kept in this
    // binding's own field, then given a listener.
    View view;
    // The description names both the field and the onClick method, so an error message says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    mIbtnPlayScreenView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls onClick only once. This gate is shared by all
    // such listeners, so a tap on a second control in that window is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the target's one onClick method must tell the
        // controls apart, for example by view ID.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    mIbtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found as a plain View with no cast, so any view class with this ID is accepted.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    mIvBackHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    mTvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    mIvFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    mIvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    // These state panels (empty list, no card, device offline) are stored as plain Views, which is
    // enough for the target to toggle their visibility.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSd = Utils.findRequiredView(source, R.id.fl_no_sd, "field 'mFlNoSd'");
    target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
    target.mFlDevOffline = Utils.findRequiredView(source, R.id.fl_dev_offline, "field 'mFlDevOffline'");
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    // The landscape duplicates of the time scale, list and indicator are bound separately, so both
    // orientations' widgets stay reachable at the same time.
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    // Bound without a listener, unlike its portrait counterpart iv_edit, so taps on it do not
    // reach onClick through this binding.
    target.mIvEditLandscape = Utils.findRequiredViewAsType(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    mIbtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    mIbtnLandscapeScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    mIbtnLandscapeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Gets a listener but no castView call: the target field takes the raw View, so no type check
    // is done.
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    target.mTvLandscapeTimeline = view;
    mTvLandscapeTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    mIbtnPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    mIbtnPlayFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    mIbtnLandscapeFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    mIbtnLandscapeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The no-card panel and its text are bound here; only tvNoTf is checked to be a TextView.
    target.mRlNoTf = Utils.findRequiredView(source, R.id.rl_no_tf, "field 'mRlNoTf'");
    target.tvNoTf = Utils.findRequiredViewAsType(source, R.id.tv_no_tf, "field 'tvNoTf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    mTvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    mTvPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are wired for clicks only: the target has no field for them, so only
    // this binding's own field keeps each one for unbind.
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "method 'onClick'");
    mTvPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "method 'onClick'");
    mTvPlayDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only pattern for the filter and the source-selection icons; whatever source
    // choice they stand for is made inside the target's onClick.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    mIvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    mIvSelectCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    mIvSelectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once, after the target no longer needs its views. It clears fields
   * first, then listeners, and leaves this binding unusable.
   */
  @Override
  public void unbind() {
    VisualTFPlayFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call hits the guard above.
    this.target = null;

    // Nulls every field the constructor assigned on the target. The five click-only views have no
    // target field, so they do not appear here.
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mLlContent = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mRlTitle = null;
    target.mGlSurface = null;
    target.mRecyclerTimeScaleView = null;
    target.mLrDataList = null;
    target.mPbCloudPlay = null;
    target.mTvIndicateTime = null;
    target.mIvBackHor = null;
    target.mTvTime = null;
    target.mIvFile = null;
    target.mTvTotal = null;
    target.mIvEdit = null;
    target.mTvToastDoor = null;
    target.mVHalfBlack = null;
    target.mFlEmptyFile = null;
    target.mFlNoSd = null;
    target.mTvNoSd = null;
    target.mFlDevOffline = null;
    target.mRlTimelineLandscape = null;
    target.mRtsLandscape = null;
    target.mLrDataListLandscape = null;
    target.mTvIndicateTimeLandscape = null;
    target.mIvEditLandscape = null;
    target.mIbtnPlay = null;
    target.mIbtnLandscapeScreenshot = null;
    target.mIbtnLandscapeDownload = null;
    target.mTvLandscapeTimeline = null;
    target.mIbtnPlayBack = null;
    target.mIbtnPlayFast = null;
    target.mIbtnLandscapeFast = null;
    target.mIbtnLandscapeBack = null;
    target.mRlNoTf = null;
    target.tvNoTf = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;

    // Detaching each listener matters because every anonymous listener captures target; a view
    // that outlives the screen would otherwise keep the whole target reachable.
    mIbtnPlayScreenView.setOnClickListener(null);
    mIbtnPlayScreenView = null;
    mIbtnPlayAudioView.setOnClickListener(null);
    mIbtnPlayAudioView = null;
    mIvBackHorView.setOnClickListener(null);
    mIvBackHorView = null;
    mTvTimeView.setOnClickListener(null);
    mTvTimeView = null;
    mIvFileView.setOnClickListener(null);
    mIvFileView = null;
    mIvEditView.setOnClickListener(null);
    mIvEditView = null;
    mIbtnPlayView.setOnClickListener(null);
    mIbtnPlayView = null;
    mIbtnLandscapeScreenshotView.setOnClickListener(null);
    mIbtnLandscapeScreenshotView = null;
    mIbtnLandscapeDownloadView.setOnClickListener(null);
    mIbtnLandscapeDownloadView = null;
    mTvLandscapeTimelineView.setOnClickListener(null);
    mTvLandscapeTimelineView = null;
    mIbtnPlayBackView.setOnClickListener(null);
    mIbtnPlayBackView = null;
    mIbtnPlayFastView.setOnClickListener(null);
    mIbtnPlayFastView = null;
    mIbtnLandscapeFastView.setOnClickListener(null);
    mIbtnLandscapeFastView = null;
    mIbtnLandscapeBackView.setOnClickListener(null);
    mIbtnLandscapeBackView = null;
    mTvPlayTakePhotoView.setOnClickListener(null);
    mTvPlayTakePhotoView = null;
    mTvPlayCutView.setOnClickListener(null);
    mTvPlayCutView = null;
    // The click-only views are detached here through this binding's own fields, the only
    // references to them it holds.
    mTvPlayDeleteView.setOnClickListener(null);
    mTvPlayDeleteView = null;
    mTvPlayDownloadView.setOnClickListener(null);
    mTvPlayDownloadView = null;
    mIvFilterView.setOnClickListener(null);
    mIvFilterView = null;
    mIvSelectCloudView.setOnClickListener(null);
    mIvSelectCloudView = null;
    // The last listener set in the constructor is the last one removed, so every view that was
    // wired is detached before unbind returns.
    mIvSelectTfView.setOnClickListener(null);
    mIvSelectTfView = null;
  }
}
