/*
 * Finds TimePhotoContentActivity's annotated views in a source view, assigns them to its fields
 * and routes clicks on the cover image and the play button to its onClick. The one-argument
 * constructor uses the activity's decor view as the source. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimePhotoContentActivity_ViewBinding implements Unbinder {
  private TimePhotoContentActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners set on them.
   */
  private View view7f0a0300;

  private View view7f0a02cd;

  public TimePhotoContentActivity_ViewBinding(TimePhotoContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimePhotoContentActivity_ViewBinding(final TimePhotoContentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_dev_pic, "field 'mImgDevPic' and method 'onClick'");
    target.mImgDevPic = Utils.castView(view, R.id.img_dev_pic, "field 'mImgDevPic'", ImageView.class);
    view7f0a0300 = view;
    // Debounced listener that forwards the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTvSE = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTvSE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play, "method 'onClick'");
    view7f0a02cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePhotoContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.mImgDevPic = null;
    target.mRvList = null;
    target.mTv1 = null;
    target.mTvSE = null;

    view7f0a0300.setOnClickListener(null);
    view7f0a0300 = null;
    view7f0a02cd.setOnClickListener(null);
    view7f0a02cd = null;
  }
}
