/*
 * Binds the views of a DoublePlayActivity by id into its fields and wires sixteen clickable views
 * to the activity's single `onClick(View)` handler, then undoes both in `unbind`. Each clickable
 * view is also kept in a private field of this binding so `unbind` can detach its listener. Five
 * of them (delete, download, cloud play, cut and take photo) have no field on the activity and
 * exist only here. Every lookup is required, so a missing id or mismatched type throws during
 * construction. The anonymous listeners capture the activity, so the views hold a path back to it
 * until `unbind` runs.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class DoublePlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after `unbind`, which is how a second `unbind` is
   * rejected.
   */
  private DoublePlayActivity target;

  /**
   * The raw view behind `mIvPlay`. It is kept so `unbind` can remove the click listener after the
   * activity field has been nulled.
   */
  private View mIvPlayView;

  private View mRightImgView;

  private View mBackImgView;

  private View mIbtnPlayAudio0View;

  private View mIbtnPlayAudio1View;

  private View mLlReplayView;

  private View mIbtnPlayAudioStreamView;

  private View mIvHtView;

  private View mIvBfView;

  private View mIvQjView;

  private View mLlHorView;

  /**
   * This field and the four after it back clickable views with no activity field. These references
   * are the only handle for removing their listeners.
   */
  private View mIvDeleteView;

  private View mIvDownloadView;

  private View mIvCloudPlayView;

  private View mIvPlayCutView;

  private View mIvPlayTakePhotoView;

  /**
   * Searches the decor view, so the layout must already be set on the window before this runs.
   */
  public DoublePlayActivity_ViewBinding(DoublePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * `target` is final because every anonymous listener below captures it.
   */
  public DoublePlayActivity_ViewBinding(final DoublePlayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found untyped first so the same View can be cast into
    // the activity field and also kept here for listener removal.
    View view;
    target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mCloudVideoView'", GosCloudVideoView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of `iv_play`.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    mIvPlayView = view;
    // ButterKnife's DebouncingOnClickListener calls `doClick` only while its shared enabled flag
    // is set. The flag clears on a click and is re-enabled on a later main-thread pass, so
    // near-simultaneous taps on any of these buttons fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to this same handler with the clicked view as argument, so
        // `onClick` must branch on that view to tell them apart.
        target.onClick(p0);
      }
    });
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    mRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    mBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two players each have their own time labels, seek bar, audio button and bottom bar,
    // suffixed 0 and 1; this group is for the first.
    target.mTvCurrentTime0 = Utils.findRequiredViewAsType(source, R.id.tv_current_time_0, "field 'mTvCurrentTime0'", TextView.class);
    target.mSeekBar0 = Utils.findRequiredViewAsType(source, R.id.seek_bar_0, "field 'mSeekBar0'", SeekBar.class);
    target.mTvTotalTime0 = Utils.findRequiredViewAsType(source, R.id.tv_total_time_0, "field 'mTvTotalTime0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio_0, "field 'mIbtnPlayAudio0' and method 'onClick'");
    target.mIbtnPlayAudio0 = Utils.castView(view, R.id.ibtn_play_audio_0, "field 'mIbtnPlayAudio0'", ImageButton.class);
    mIbtnPlayAudio0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTextureBottom0 = Utils.findRequiredViewAsType(source, R.id.ll_texture_bottom_0, "field 'mLlTextureBottom0'", LinearLayout.class);
    // The matching controls for the second player, suffixed 1.
    target.mTvCurrentTime1 = Utils.findRequiredViewAsType(source, R.id.tv_current_time_1, "field 'mTvCurrentTime1'", TextView.class);
    target.mSeekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_1, "field 'mSeekBar1'", SeekBar.class);
    target.mTvTotalTime1 = Utils.findRequiredViewAsType(source, R.id.tv_total_time_1, "field 'mTvTotalTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio_1, "field 'mIbtnPlayAudio1' and method 'onClick'");
    target.mIbtnPlayAudio1 = Utils.castView(view, R.id.ibtn_play_audio_1, "field 'mIbtnPlayAudio1'", ImageButton.class);
    mIbtnPlayAudio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTextureBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_texture_bottom_1, "field 'mLlTextureBottom1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'mLlReplay' and method 'onClick'");
    target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
    mLlReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is bound to id `iv_fullscreen_0` as an ImageButton, and it gets no listener here.
    target.mIvFullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen_0, "field 'mIvFullscreen'", ImageButton.class);
    // Two TextureViews are bound, one per player. Each must be a TextureView or a subclass, or the
    // cast fails.
    target.mTextureView0 = Utils.findRequiredViewAsType(source, R.id.textureView_0, "field 'mTextureView0'", TextureView.class);
    target.mTextureView1 = Utils.findRequiredViewAsType(source, R.id.textureView_1, "field 'mTextureView1'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio_stream, "field 'mIbtnPlayAudioStream' and method 'onClick'");
    target.mIbtnPlayAudioStream = Utils.castView(view, R.id.ibtn_play_audio_stream, "field 'mIbtnPlayAudioStream'", ImageButton.class);
    mIbtnPlayAudioStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view at `gl_surface` must be a GLFrameSurface or a subclass. Changing its tag in the
    // layout breaks this cast.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mIbtnPlayScreen = Utils.findRequiredViewAsType(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ht, "field 'mIvHt' and method 'onClick'");
    target.mIvHt = Utils.castView(view, R.id.iv_ht, "field 'mIvHt'", ImageView.class);
    mIvHtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field `mIvBf` is bound to id `iv_bf_zt`. The names differ, so search by id when tracing this
    // view in layouts.
    view = Utils.findRequiredView(source, R.id.iv_bf_zt, "field 'mIvBf' and method 'onClick'");
    target.mIvBf = Utils.castView(view, R.id.iv_bf_zt, "field 'mIvBf'", ImageView.class);
    mIvBfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qj, "field 'mIvQj' and method 'onClick'");
    target.mIvQj = Utils.castView(view, R.id.iv_qj, "field 'mIvQj'", ImageView.class);
    mIvQjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hor, "field 'mLlHor' and method 'onClick'");
    target.mLlHor = Utils.castView(view, R.id.ll_hor, "field 'mLlHor'", LinearLayout.class);
    mLlHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no type check and no listener.
    target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
    // The description names only the method, because no activity field receives this view;
    // failures still report the id through the lookup.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    mIvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_play, "method 'onClick'");
    mIvCloudPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
    mIvPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
    mIvPlayTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be nulled first, making any later call hit the
    // check below.
    DoublePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set by the constructor. The five method-only views have no field
    // and are handled below.
    target.mCloudVideoView = null;
    target.mPbLoading = null;
    target.mFlVideoViewRooter = null;
    target.mIvPlay = null;
    target.mLlDownload = null;
    target.mToolBar = null;
    target.mLlMain = null;
    target.mRlVideo = null;
    target.mRightImg = null;
    target.mBackImg = null;
    target.mTvCurrentTime0 = null;
    target.mSeekBar0 = null;
    target.mTvTotalTime0 = null;
    target.mIbtnPlayAudio0 = null;
    target.mLlTextureBottom0 = null;
    target.mTvCurrentTime1 = null;
    target.mSeekBar1 = null;
    target.mTvTotalTime1 = null;
    target.mIbtnPlayAudio1 = null;
    target.mLlTextureBottom1 = null;
    target.mLlReplay = null;
    target.mIvFullscreen = null;
    target.mTextureView0 = null;
    target.mTextureView1 = null;
    target.mIbtnPlayAudioStream = null;
    target.mGlSurface = null;
    target.mRlPlay = null;
    target.mPbCloudPlay = null;
    target.mIbtnPlayScreen = null;
    target.mLlBottom = null;
    target.mIvHt = null;
    target.mIvBf = null;
    target.mIvQj = null;
    target.mLlHor = null;
    target.mVHalfBlack = null;

    // Listeners are removed through this binding's own references, since the activity fields were
    // just nulled and five views never had one. Clearing each listener breaks the view-to-activity
    // reference the anonymous classes hold.
    mIvPlayView.setOnClickListener(null);
    mIvPlayView = null;
    mRightImgView.setOnClickListener(null);
    mRightImgView = null;
    mBackImgView.setOnClickListener(null);
    mBackImgView = null;
    mIbtnPlayAudio0View.setOnClickListener(null);
    mIbtnPlayAudio0View = null;
    mIbtnPlayAudio1View.setOnClickListener(null);
    mIbtnPlayAudio1View = null;
    mLlReplayView.setOnClickListener(null);
    mLlReplayView = null;
    mIbtnPlayAudioStreamView.setOnClickListener(null);
    mIbtnPlayAudioStreamView = null;
    mIvHtView.setOnClickListener(null);
    mIvHtView = null;
    mIvBfView.setOnClickListener(null);
    mIvBfView = null;
    mIvQjView.setOnClickListener(null);
    mIvQjView = null;
    mLlHorView.setOnClickListener(null);
    mLlHorView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
    mIvDownloadView.setOnClickListener(null);
    mIvDownloadView = null;
    mIvCloudPlayView.setOnClickListener(null);
    mIvCloudPlayView = null;
    mIvPlayCutView.setOnClickListener(null);
    mIvPlayCutView = null;
    // This last pair clears the fifth method-only view; every clickable view bound in the
    // constructor has a matching pair here.
    mIvPlayTakePhotoView.setOnClickListener(null);
    mIvPlayTakePhotoView = null;
  }
}
