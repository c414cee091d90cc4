/*
 * Connects SoundLightActivity's fields to views in its layout and sends clicks on the light, time,
 * save and back views to its onClick. Every lookup is required: a missing id throws, with the
 * quoted field or method name in the message. Views that get a listener are also kept in the view
 * fields here, so unbind can detach them. unbind nulls the activity's fields and may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class SoundLightActivity_ViewBinding implements Unbinder {
  private SoundLightActivity target;

  private View view7f0b02de;

  private View view7f0b0334;

  private View view7f0b00a5;

  private View view7f0b0361;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SoundLightActivity_ViewBinding(SoundLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundLightActivity_ViewBinding(final SoundLightActivity target, View source) {
    this.target = target;

    View view;
    // siv_sound is bound only as a field and gets no click listener.
    target.mItemSound = Utils.findRequiredViewAsType(source, R.id.siv_sound, "field 'mItemSound'", ItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_light, "field 'mItemLight' and method 'onClick'");
    target.mItemLight = Utils.castView(view, R.id.siv_light, "field 'mItemLight'", ItemView.class);
    view7f0b02de = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time, "field 'mItemTime' and method 'onClick'");
    target.mItemTime = Utils.castView(view, R.id.siv_time, "field 'mItemTime'", ItemView.class);
    view7f0b0334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTxRight' and method 'onClick'");
    target.mTxRight = Utils.castView(view, R.id.right_text, "field 'mTxRight'", TextView.class);
    view7f0b0361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img has no field in the activity; only its view is kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f0b00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoundLightActivity target = this.target;
    // A second unbind fails here instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSound = null;
    target.mItemLight = null;
    target.mItemTime = null;
    target.mTxTitle = null;
    target.mTxRight = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    view7f0b02de.setOnClickListener(null);
    view7f0b02de = null;
    view7f0b0334.setOnClickListener(null);
    view7f0b0334 = null;
    view7f0b0361.setOnClickListener(null);
    view7f0b0361 = null;
    view7f0b00a5.setOnClickListener(null);
    view7f0b00a5 = null;
  }
}
