/*
 * Binds AddAPActivity's picture, text and title views with ButterKnife and sends clicks on the
 * whole root view to the activity's onClick. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddAPActivity_ViewBinding implements Unbinder {
  private AddAPActivity target;

  private View viewSource;

  public AddAPActivity_ViewBinding(AddAPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAPActivity_ViewBinding(final AddAPActivity target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The click listener is bound to the root view itself
    viewSource = source;
    // Because the listener sits on the root, onClick is handed that root view rather than a child.
    // With the one-argument constructor, this is the window's decor view.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddAPActivity target = this.target;
    // The check runs before anything is cleared, so a repeated unbind fails without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTv = null;
    target.mTextTitle = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
