/*
 * Binds SettingPirActivity's annotated fields and its click handler, in the ButterKnife style. The
 * constructor finds each required view in the source view, casts it and assigns it to the
 * activity. It also routes clicks on right_text to onClick through a debouncing listener. unbind
 * nulls those fields and removes the listener, and a second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingPirActivity_ViewBinding implements Unbinder {
  private SettingPirActivity target;

  private View rightTextView;

  public SettingPirActivity_ViewBinding(SettingPirActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPirActivity_ViewBinding(final SettingPirActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops a repeat click that arrives in the same frame, so a quick
    // double tap on save sends one set of commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mlv_move3 = Utils.findRequiredViewAsType(source, R.id.mlv_move3, "field 'mlv_move3'", Door3MotionLevelView.class);
    target.sb_pir_set = Utils.findRequiredViewAsType(source, R.id.sb_pir_set, "field 'sb_pir_set'", SeekBar.class);
    target.siv_pir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'siv_pir'", SettingItemView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPirActivity target = this.target;
    // target doubles as the bound flag, and cleared bindings cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mlv_move3 = null;
    target.sb_pir_set = null;
    target.siv_pir = null;
    target.mTvRecordTime = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
