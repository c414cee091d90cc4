/*
 * Connects the activity's annotated fields and the save-button click to views in its layout, and
 * clears them again. The single-argument constructor searches the window's decor view, so it must
 * run after the content view is set. unbind nulls every field and removes the click listener;
 * calling it a second time throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
  private MessageSettingsActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View rightTextView;

  public MessageSettingsActivity_ViewBinding(MessageSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the click handler; a missing id makes the lookup throw
    // instead of leaving the field null.
    View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mItemSystem = Utils.findRequiredViewAsType(source, R.id.item_system, "field 'mItemSystem'", ItemViewForSetting.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSettingsActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mItemSystem = null;
    target.mTvAlarm = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
