/*
 * Connects a VisualCloudPlayFragment to its layout. The constructor finds each required view by id
 * under the source view and stores it in a fragment field. It also gives every clickable control a
 * debouncing listener that passes the tapped view to the fragment's one onClick method. This
 * object keeps its own reference to each clickable view, because unbind needs them to remove the
 * listeners after it clears the fragment's fields. Construction must finish before unbind is
 * called, and unbind may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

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

public class VisualCloudPlayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it, so null means this
   * binding has already been cleared.
   */
  private VisualCloudPlayFragment target;

  /**
   * Each field here holds one clicked view so that unbind can later set its listener back to null.
   * For the setting, filter, cloud-select and TF-select views these fields are the only reference,
   * since the fragment has no field for them.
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
   * source is the root that every id is searched under, so it must be the layout that contains all
   * of them. A missing id, or a view of another type, makes ButterKnife throw
   * IllegalStateException, and the message quotes the description string that is passed in.
   */
  public VisualCloudPlayFragment_ViewBinding(final VisualCloudPlayFragment target, View source) {
    this.target = target;

    // The order matters only when a lookup fails. Fields set before the failing id stay assigned
    // and later ones stay untouched, and because the constructor throws, the caller gets no
    // binding to unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // One local reference is reused by every control that needs both a field and a listener, so
    // each block must read it right after its own lookup.
    View view;
    // The lookup and the cast are separate steps here because the raw view is also needed for the
    // listener. castView then checks that the view is an ImageButton before assigning it.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    ibtnPlayScreenView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // turns it back on with a post to the main thread. So a fast double tap, or taps on two
    // controls within the same frame, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick, so only the View passed in
        // tells the fragment which control was tapped. A new control added here must also be
        // handled in that method.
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
    // mRlTitle is looked up without a type argument, as are mVHalfBlack, mRlNoCloud, mFlEmptyFile,
    // mFlNoSell and mRlTimelineLandscape. Any View class in the layout satisfies these lookups.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    // This GLFrameSurface and the TextureView bound later to gl_surface_view use two different
    // ids, and both must exist under source for binding to succeed.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    // These are the portrait time-scale and list views. Their landscape counterparts further down
    // use separate ids, so both sets must be present in the one layout passed as source.
    target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
    target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
    // The id iv_back fills a field named mIvBackHor. A failure here is reported under that field
    // name, which does not match the id.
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
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    target.mRlNoCloud = Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'mRlNoCloud'");
    target.mTvNoCloud = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud, "field 'mTvNoCloud'", TextView.class);
    target.mTvNoCloudNotice = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_notice, "field 'mTvNoCloudNotice'", TextView.class);
    // tv_sell and tv_sell_1 get listeners but tv_sell_0 does not, so taps on tv_sell_0 never reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
    target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    tvSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other plain lookups, these empty-state containers get no listener. The fragment can
    // read them but is never called back when they are tapped.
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
    // From here on come the landscape views and controls. They are bound in the same pass as the
    // portrait ones, not on rotation.
    target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
    target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
    target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
    target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
    // The landscape edit button has its own id and field. It is separate from iv_edit, and both
    // forward to onClick.
    view = Utils.findRequiredView(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape' and method 'onClick'");
    target.mIvEditLandscape = Utils.castView(view, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
    ivEditLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The play, back and fast buttons follow the usual pattern: find the view, cast it to
    // ImageButton, keep it for unbind, and attach the debouncing listener.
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
    // Each of these landscape buttons is cast to ImageButton. If the layout holds another type
    // under one of these ids, castView throws and binding stops there.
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
    // tv_landscape_timeline skips castView, so the raw view is stored as it is. The fragment field
    // must therefore be typed as a plain View, and no type check is made.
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
    // mSurfaceView is a TextureView found under gl_surface_view. It is separate from mGlSurface,
    // and unbind clears both.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", TextureView.class);
    // The four tv_play controls are cast to TextView. They share onClick with every other control,
    // so onClick must tell them apart by the view passed in.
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
    // The description names only the method, so the fragment has no field for this view. The local
    // field stored here is the one place unbind can find it.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The filter view is bound for clicks only, in the same way as the setting view above.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cloud-select and TF-select views are also bound for clicks only, with no fragment field.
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
   * Clears the fragment's view fields first, then removes and drops every listener, so a view that
   * outlives the fragment no longer calls back into it. Afterwards the fragment's fields are null
   * and must not be read until a new binding is made.
   */
  @Override
  public void unbind() {
    VisualCloudPlayFragment target = this.target;
    // A second call finds target already null and throws. Callers must call unbind exactly once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field is cleared, so the binding counts as cleared even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's fields does not remove the listeners on the views they pointed to, so
    // the second pass below is still needed.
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
    // This field was assigned without a cast, but it is cleared here just like the typed ones.
    target.mTvLandscapeTimeline = null;
    target.mIbtnLandscapeBack = null;
    target.mSurfaceView = null;
    target.mTvPlayTakePhoto = null;
    target.mTvPlayCut = null;
    target.mTvPlayDownload = null;
    target.mTvPlayDelete = null;

    // Setting the listener to null drops the anonymous listener, which holds the fragment through
    // its captured target, so the view stops keeping the fragment reachable.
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
    // These four views were reachable only through this object, so this is the only place their
    // listeners are removed.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivSelectCloudView.setOnClickListener(null);
    ivSelectCloudView = null;
    // The last listener field is cleared, so after unbind this object holds no views and no
    // fragment.
    ivSelectTfView.setOnClickListener(null);
    ivSelectTfView = null;
  }
}
