/*
 * Connects IotPushActivity's layout to its fields and handlers. The constructor finds each view by
 * id under source, stores the speaker, text and sensor/sound image views in the activity, and
 * attaches debounced listeners; unbind undoes the same steps in one pass. The camera and close
 * views are kept in this class because the activity has no fields for them, and unbind needs them
 * to remove their listeners.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the IoT alarm screen: camera and close go to onViewClicked, the speaker to onClick.
 */
public class IotPushActivity_ViewBinding implements Unbinder {
  private IotPushActivity target;

  private View viewCamera;

  private View viewClose;

  public IotPushActivity_ViewBinding(IotPushActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IotPushActivity_ViewBinding(final IotPushActivity target, View source) {
    this.target = target;

    // If the id is missing from the layout, findRequiredView throws, and the message uses the
    // quoted description to name the field and method that needed the view.
    View view = Utils.findRequiredView(source, R.id.iv_sound_speaker, "field 'ivSoundSpeaker' and method 'onClick'");
    target.ivSoundSpeaker = Utils.castView(view, R.id.iv_sound_speaker, "field 'ivSoundSpeaker'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    viewCamera = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IotPushActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    target.ivSoundSpeaker.setOnClickListener(null);
    target.ivSoundSpeaker = null;
    target.tvPosition = null;
    target.tvCause = null;
    target.tvTime = null;
    target.ivSensor = null;
    target.ivSound = null;

    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
