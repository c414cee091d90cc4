/*
 * Connects a BtLockSoundLevelActivity to its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also sends clicks on the
 * right-side text and the back image to the activity's single onClick method. unbind reverses this
 * by nulling those fields and detaching both listeners, and can succeed only once per instance.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class BtLockSoundLevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings are still
   * live.
   */
  private BtLockSoundLevelActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view.
   */
  private View rightTextView;

  private View backImgView;

  public BtLockSoundLevelActivity_ViewBinding(BtLockSoundLevelActivity target) {
    // Searches from the window decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BtLockSoundLevelActivity_ViewBinding(final BtLockSoundLevelActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler; the description text names them in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_sound_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mMlvSound = Utils.findRequiredViewAsType(source, R.id.mlv_sound, "field 'mMlvSound'", MotionLevelView.class);
    target.mLl = Utils.findRequiredView(source, R.id.ll, "field 'mLl'");
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BtLockSoundLevelActivity target = this.target;
    // A repeat call throws here because the first call nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mSivSoundSwitch = null;
    target.mMlvSound = null;
    target.mLl = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
