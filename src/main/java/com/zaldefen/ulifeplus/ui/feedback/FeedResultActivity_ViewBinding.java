/*
 * Binds FeedResultActivity's back button and title from a root view into the activity's fields,
 * and sends debounced back-button clicks to onViewClicked. unbind nulls both fields and removes
 * the click listener.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class FeedResultActivity_ViewBinding implements Unbinder {
  private FeedResultActivity target;

  private View backImgView;

  /**
   * Defaults the root to the window's decor view, so the content layout must already be set.
   */
  public FeedResultActivity_ViewBinding(FeedResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedResultActivity_ViewBinding(final FeedResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedResultActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;

    // Detaches the listener so the kept view no longer calls into the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
