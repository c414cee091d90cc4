/*
 * Binds SoothingMusicActivity's back image, right-hand text, title text and recycler view to its
 * fields. Clicks on the back image and right text go to its onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SoothingMusicActivity_ViewBinding implements Unbinder {
  private SoothingMusicActivity target;

  /**
   * Kept so unbind can detach the listeners from the same views they were attached to.
   */
  private View backImgView;

  private View rightTextView;

  public SoothingMusicActivity_ViewBinding(SoothingMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoothingMusicActivity_ViewBinding(final SoothingMusicActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both a field and a click source, so it is looked up once; the same view
    // receives the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and recycler view are bound only as fields, with no listener.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoothingMusicActivity target = this.target;
    // A null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mRightText = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
