/*
 * Looks up the views of a PlayEditContentActivity layout, stores them in the activity's fields and
 * routes clicks on twelve of them to the activity's single onClick method. The constructor must
 * run before any of those fields are used. unbind reverses it once: it nulls every field, detaches
 * the click listeners and drops the activity. Each clickable view is also kept in a private field
 * here, only so unbind can remove its listener.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class PlayEditContentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private PlayEditContentActivity target;

  /**
   * Clickable views are kept so that unbind can clear their listeners after the activity's own
   * fields have been nulled.
   */
  private View mRightImgView;

  private View mIbtnPlayView;

  private View mIbtnPlayAudioView;

  private View mIbtnFullScreenView;

  private View mTvMusicView;

  private View mTvSpeedView;

  private View mTvMusic1View;

  private View mTvMusic2View;

  private View mTvMusic3View;

  private View mTvMusic4View;

  private View mTvSpeed1View;

  private View mTvSpeed2View;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public PlayEditContentActivity_ViewBinding(PlayEditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when its id is missing from source, so a
   * layout change that drops or renames an id breaks here.
   */
  public PlayEditContentActivity_ViewBinding(final PlayEditContentActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mImgBack'", ImageView.class);
    // A view that also takes clicks is found once, cast to the field type, remembered for unbind
    // and given a listener. castView fails with an exception naming the field if the view has a
    // different class.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mImgRight' and method 'onClick'");
    target.mImgRight = Utils.castView(view, R.id.right_img, "field 'mImgRight'", ImageView.class);
    mRightImgView = view;
    // The debouncing listener lets one click through and drops further clicks until its posted
    // re-enable runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onClick, which has to tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    // Bindings without a click listener need no cached view, since unbind only clears the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    // Containers such as this one are bound as plain View with no cast, so any view type may carry
    // the id.
    target.mLlTextureBottom = Utils.findRequiredView(source, R.id.ll_texture_bottom, "field 'mLlTextureBottom'");
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
    target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
    mIbtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.ibtn_fullscreen, "field 'mIbtnFullScreen' and method 'onClick'");
    target.mIbtnFullScreen = Utils.castView(view, R.id.ibtn_fullscreen, "field 'mIbtnFullScreen'", ImageButton.class);
    mIbtnFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlType = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType'");
    // The music and speed tabs, and the option rows below them, are each bound separately. All of
    // them forward to onClick like the play buttons.
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'mTvMusic' and method 'onClick'");
    target.mTvMusic = Utils.castView(view, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    mTvMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'mTvSpeed' and method 'onClick'");
    target.mTvSpeed = Utils.castView(view, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    mTvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFl = Utils.findRequiredView(source, R.id.fl, "field 'mFl'");
    target.mSvMusic = Utils.findRequiredView(source, R.id.sv_music, "field 'mSvMusic'");
    view = Utils.findRequiredView(source, R.id.tv_music_1, "field 'mTvMusic1' and method 'onClick'");
    target.mTvMusic1 = Utils.castView(view, R.id.tv_music_1, "field 'mTvMusic1'", TextView.class);
    mTvMusic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_2, "field 'mTvMusic2' and method 'onClick'");
    target.mTvMusic2 = Utils.castView(view, R.id.tv_music_2, "field 'mTvMusic2'", TextView.class);
    mTvMusic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_3, "field 'mTvMusic3' and method 'onClick'");
    target.mTvMusic3 = Utils.castView(view, R.id.tv_music_3, "field 'mTvMusic3'", TextView.class);
    mTvMusic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_4, "field 'mTvMusic4' and method 'onClick'");
    target.mTvMusic4 = Utils.castView(view, R.id.tv_music_4, "field 'mTvMusic4'", TextView.class);
    mTvMusic4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSpeed = Utils.findRequiredView(source, R.id.ll_speed, "field 'mLlSpeed'");
    view = Utils.findRequiredView(source, R.id.tv_speed_1, "field 'mTvSpeed1' and method 'onClick'");
    target.mTvSpeed1 = Utils.castView(view, R.id.tv_speed_1, "field 'mTvSpeed1'", TextView.class);
    mTvSpeed1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed_2, "field 'mTvSpeed2' and method 'onClick'");
    target.mTvSpeed2 = Utils.castView(view, R.id.tv_speed_2, "field 'mTvSpeed2'", TextView.class);
    mTvSpeed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  public void unbind() {
    PlayEditContentActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so activity code that reads
    // them after unbind gets null.
    target.mToolbar = null;
    target.mImgBack = null;
    target.mImgRight = null;
    target.mTvTitle = null;
    target.mRlVideo = null;
    target.mGlSurface = null;
    target.mPbLoading = null;
    target.mVideoView = null;
    target.mLlTextureBottom = null;
    target.mIbtnPlay = null;
    target.mIbtnPlayAudio = null;
    target.mIbtnFullScreen = null;
    target.mLlType = null;
    target.mTvMusic = null;
    target.mTvSpeed = null;
    target.mFl = null;
    target.mSvMusic = null;
    target.mTvMusic1 = null;
    target.mTvMusic2 = null;
    target.mTvMusic3 = null;
    target.mTvMusic4 = null;
    target.mLlSpeed = null;
    target.mTvSpeed1 = null;
    target.mTvSpeed2 = null;
    target.mView = null;

    // Listeners are removed because each anonymous listener captures the activity as target. The
    // cached views are then dropped.
    mRightImgView.setOnClickListener(null);
    mRightImgView = null;
    mIbtnPlayView.setOnClickListener(null);
    mIbtnPlayView = null;
    mIbtnPlayAudioView.setOnClickListener(null);
    mIbtnPlayAudioView = null;
    mIbtnFullScreenView.setOnClickListener(null);
    mIbtnFullScreenView = null;
    mTvMusicView.setOnClickListener(null);
    mTvMusicView = null;
    mTvSpeedView.setOnClickListener(null);
    mTvSpeedView = null;
    mTvMusic1View.setOnClickListener(null);
    mTvMusic1View = null;
    mTvMusic2View.setOnClickListener(null);
    mTvMusic2View = null;
    mTvMusic3View.setOnClickListener(null);
    mTvMusic3View = null;
    mTvMusic4View.setOnClickListener(null);
    mTvMusic4View = null;
    mTvSpeed1View.setOnClickListener(null);
    mTvSpeed1View = null;
    mTvSpeed2View.setOnClickListener(null);
    mTvSpeed2View = null;
  }
}
