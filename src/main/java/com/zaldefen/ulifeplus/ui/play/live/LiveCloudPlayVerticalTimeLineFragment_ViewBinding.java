/*
 * Looks up the views of a cloud playback screen under a given root view, stores each in a field of
 * the fragment passed in, and routes clicks from 25 of them to that fragment's single onClick
 * method. The constructor does all the binding at once; unbind reverses it by clearing the
 * fragment's fields and detaching every listener it attached. The class's own View fields exist
 * only so unbind can reach each clickable view again, including four that the fragment keeps no
 * field for. Call unbind at most once per instance: a second call throws, because the cleared
 * target reference is what marks the bindings as gone.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.view.TextureView;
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
 * Implements ButterKnife's Unbinder, so the owning fragment can hold this object as an Unbinder
 * and release everything through one unbind call when its view is torn down.
 */
public class LiveCloudPlayVerticalTimeLineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value here is the only record
   * that unbinding already happened.
   */
  private LiveCloudPlayVerticalTimeLineFragment target;

  /**
   * Each field below holds the raw View that received a click listener, one per listener, so
   * unbind can call setOnClickListener(null) on exactly those views even where the fragment has no
   * field for them.
   */
  private View ibtnPlayScreenView;
  private View ibtnPlayAudioView;
  private View ivBackView;
  private View ivEditView;
  private View tvTimeView;
  private View ivFileView;
  private View tvSellView;
  private View tvSell1View;
  private View ivEditLandscapeView;
  private View ibtnPlayView;
  private View ibtnPlayBackView;
  private View ibtnPlayFastView;
  private View ibtnLandscapeScreenshotView;
  private View ibtnLandscapeDownloadView;
  private View ibtnLandscapeFastView;
  private View tvLandscapeTimelineView;
  private View ibtnLandscapeBackView;
  private View tvPlayTakePhotoView;
  private View tvPlayCutView;
  private View tvPlayDownloadView;
  private View tvPlayDeleteView;
  private View ivSettingView;
  private View ivFilterView;
  private View ivSelectCloudView;
  private View ivSelectTfView;

  /**
   * source is the root of the inflated layout; every id is looked up beneath it, and the quoted
   * description strings are used by ButterKnife's Utils only in the exception raised when an id is
   * missing or the view has the wrong type. Because every lookup here is a required one, any
   * absent id fails binding immediately rather than leaving a null field.
   */
  public LiveCloudPlayVerticalTimeLineFragment_ViewBinding(final LiveCloudPlayVerticalTimeLineFragment target,
      View source) {
    // Stored before any lookup so the listeners created below, which capture the final parameter,
    // and unbind, which reads this field, refer to the same fragment.
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Reused scratch variable: each clickable view is looked up once as a plain View, then cast
    // for the fragment's field and kept uncast in this class's own field.
    View view;
    // The two-step find-then-cast form is used for clickable views because the listener and the
    // unbind field need the view whether or not the cast type matches the fragment field's
    // declared type.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
    // debounced click is still pending, so a quick double tap on any of these buttons reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick with the clicked view, so the
        // fragment must tell buttons apart by the view's id; adding a new clickable id here
        // without handling it there makes the click do nothing.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    ibtnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so the fragment's field only needs to be View-typed; the
    // same holds for the other findRequiredView calls without a class argument.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    // Two rendering surfaces are bound: this GLFrameSurface and, further down, a TextureView under
    // a different id, and both must exist in the layout for binding to succeed.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    // The portrait time scale and its list; the landscape section below binds a second, separate
    // pair under the _landscape ids.
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    // The field name differs from the id here, so searching the fragment for iv_back will not find
    // mIvBackHor; the string passed in only affects the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
    target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    ivFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Total and empty-state views are looked up without listeners, so they get no entry in this
    // class's fields and unbind only nulls them on the fragment.
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mRlNoCloud = Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'mRlNoCloud'");
    target.mTvNoCloud = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud, "field 'mTvNoCloud'", TextView.class);
    target.mTvNoCloudNotice = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_notice, "field 'mTvNoCloudNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
    target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    tvSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain Views used as containers; the fragment decides their visibility, nothing here changes
    // it.
    target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
    target.mFlNoSell = Utils.findRequiredView(source, R.id.fl_no_sell, "field 'mFlNoSell'");
    target.mTvSell0 = Utils.findRequiredViewAsType(source, R.id.tv_sell_0, "field 'mTvSell0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell_1, "field 'mTvSell1' and method 'onClick'");
    target.mTvSell1 = Utils.castView(view, R.id.tv_sell_1, "field 'mTvSell1'", TextView.class);
    tvSell1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Start of the landscape counterparts: these are distinct view instances from the portrait
    // ones above, so code updating one orientation's time scale must update the other pair
    // separately.
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape' and method 'onClick'");
    target.mIvEditLandscape = Utils.castView(view, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    ivEditLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    ibtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
    target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
    ibtnPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
    target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
    ibtnPlayFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
    target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
    ibtnLandscapeScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
    target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
    ibtnLandscapeDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
    target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
    ibtnLandscapeFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without castView, so mTvLandscapeTimeline is only guaranteed to be a View despite
    // the tv prefix; casting it to TextView in the fragment would depend on the layout.
    view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
    target.mTvLandscapeTimeline = view;
    tvLandscapeTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
    target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
    ibtnLandscapeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up between the landscape buttons and the play actions; the order of lookups has no
    // effect on the result, since every call reads the same source tree.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", TextureView.class);
    // The four action views from here on follow the same find, cast, remember, listen sequence as
    // the buttons above.
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
    tvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
    target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
    tvPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_download, "field 'mTvPlayDownload' and method 'onClick'");
    target.mTvPlayDownload = Utils.castView(view, R.id.tv_play_download, "field 'mTvPlayDownload'", TextView.class);
    tvPlayDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_delete, "field 'mTvPlayDelete' and method 'onClick'");
    target.mTvPlayDelete = Utils.castView(view, R.id.tv_play_delete, "field 'mTvPlayDelete'", TextView.class);
    tvPlayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound for this id and the three that follow; the fragment has no
    // field for them, so this class's field is the only reference kept and the fragment cannot
    // change these views directly.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
    ivSelectCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
    ivSelectTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases all bindings; intended to run once, when the fragment's view is being destroyed,
   * after which the fragment's view fields read as null.
   */
  @Override
  public void unbind() {
    LiveCloudPlayVerticalTimeLineFragment target = this.target;
    // A repeated call lands here because the first call nulled this.target; this makes double
    // unbinding an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even if a later step throws, the instance already counts
    // as unbound.
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding a destroyed view
    // hierarchy; code that runs afterwards, such as delayed callbacks, must check these fields for
    // null before use.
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
    target.mSurfaceView = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;
    target.mTvPlayDownload = null;
    target.mTvPlayDelete = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through the
    // captured target, from the view; then the local reference is cleared.
    ibtnPlayScreenView.setOnClickListener(null);
    ibtnPlayScreenView = null;
    ibtnPlayAudioView.setOnClickListener(null);
    ibtnPlayAudioView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivFileView.setOnClickListener(null);
    ivFileView = null;
    tvSellView.setOnClickListener(null);
    tvSellView = null;
    tvSell1View.setOnClickListener(null);
    tvSell1View = null;
    ivEditLandscapeView.setOnClickListener(null);
    ivEditLandscapeView = null;
    ibtnPlayView.setOnClickListener(null);
    ibtnPlayView = null;
    ibtnPlayBackView.setOnClickListener(null);
    ibtnPlayBackView = null;
    ibtnPlayFastView.setOnClickListener(null);
    ibtnPlayFastView = null;
    ibtnLandscapeScreenshotView.setOnClickListener(null);
    ibtnLandscapeScreenshotView = null;
    ibtnLandscapeDownloadView.setOnClickListener(null);
    ibtnLandscapeDownloadView = null;
    ibtnLandscapeFastView.setOnClickListener(null);
    ibtnLandscapeFastView = null;
    // The landscape timeline view is detached like the rest even though the fragment's field for
    // it was View-typed, since this class kept its own reference.
    tvLandscapeTimelineView.setOnClickListener(null);
    tvLandscapeTimelineView = null;
    ibtnLandscapeBackView.setOnClickListener(null);
    ibtnLandscapeBackView = null;
    tvPlayTakePhotoView.setOnClickListener(null);
    tvPlayTakePhotoView = null;
    tvPlayCutView.setOnClickListener(null);
    tvPlayCutView = null;
    tvPlayDownloadView.setOnClickListener(null);
    tvPlayDownloadView = null;
    tvPlayDeleteView.setOnClickListener(null);
    tvPlayDeleteView = null;
    // These four have no fragment field to clear above, so detaching the listener here is the only
    // cleanup they get; skipping them would leave the fragment reachable from those views.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivSelectCloudView.setOnClickListener(null);
    ivSelectCloudView = null;
    ivSelectTfView.setOnClickListener(null);
    ivSelectTfView = null;
  }
}
