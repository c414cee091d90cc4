/*
 * Butter Knife view binding for NotificationPlayActivity: the constructors look up each bound view
 * by id under a source view and assign it to the matching activity field, and unbind clears those
 * fields again.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.WaveformView;

public class NotificationPlayActivity_ViewBinding implements Unbinder {
  private NotificationPlayActivity target;

  public NotificationPlayActivity_ViewBinding(NotificationPlayActivity target) {
    // With no source given, the lookups run against the activity's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationPlayActivity_ViewBinding(NotificationPlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msgType, "field 'mTvMsgType'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mDown = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mDown'", ImageView.class);
    target.mIvLive = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvLive'", ImageView.class);
    target.mSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mSurface'", SurfaceView.class);
    target.mTexture = Utils.findRequiredViewAsType(source, R.id.ll_texture_bottom, "field 'mTexture'", LinearLayout.class);
    target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mPlay'", ImageButton.class);
    target.mAudio = Utils.findRequiredViewAsType(source, R.id.ibtn_play_audio, "field 'mAudio'", ImageButton.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mWvAudio = Utils.findRequiredViewAsType(source, R.id.wv_audio, "field 'mWvAudio'", WaveformView.class);
  }

  @Override
  public void unbind() {
    NotificationPlayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding keeps no reference to the activity and a repeat call
    // is detected.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvMsgType = null;
    target.mTvCurrentTime = null;
    target.mIvPicture = null;
    target.mDown = null;
    target.mIvLive = null;
    target.mSurface = null;
    target.mTexture = null;
    target.mLlAudio = null;
    target.mPlay = null;
    target.mAudio = null;
    target.mSeekBar = null;
    target.mWvAudio = null;
  }
}
