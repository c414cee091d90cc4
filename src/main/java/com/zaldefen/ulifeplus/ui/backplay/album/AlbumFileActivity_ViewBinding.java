/*
 * Binds the album file screen's views into an AlbumFileActivity and sends taps on five of them to
 * its onClick. unbind undoes all of it. The constructor finds each required view by id under the
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a field of its own, so unbind can remove that view's listener after the activity's fields are
 * gone. The order is fixed: construct once after the layout is set, then unbind exactly once.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AlbumFileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value means the bindings are
   * already released.
   */
  private AlbumFileActivity target;

  /**
   * This and the next four fields keep the clickable views apart from the activity's fields.
   * unbind nulls those fields first and still needs these views to clear their listeners.
   */
  private View rightTextView;

  private View ivPlayView;

  private View ivFullscreenView;

  private View ivDownloadView;

  private View ivDeleteView;

  public AlbumFileActivity_ViewBinding(AlbumFileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. The activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumFileActivity_ViewBinding(final AlbumFileActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The description string names the field and method that need this id; the lookup reports it
    // if no view with the id exists, instead of returning null.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener ignores a tap that arrives before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same target.onClick, which has to tell the buttons
        // apart by the view it is given.
        target.onClick(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onClick'");
    target.mIvFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageButton.class);
    ivFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownload' and method 'onClick'");
    target.mIvDownload = Utils.castView(view, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLlButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumFileActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mToolBar = null;
    target.mVideoView = null;
    target.mIvPhoto = null;
    target.mRlVideo = null;
    target.mIvPlay = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mSeekBar = null;
    target.mIvFullscreen = null;
    target.mIvDownload = null;
    target.mIvDelete = null;
    target.mLlButton = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
