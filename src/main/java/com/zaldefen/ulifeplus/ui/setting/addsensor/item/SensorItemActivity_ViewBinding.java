/*
 * Connects SensorItemActivity to its layout. The constructor finds the title, three text lines,
 * the gif image and the add button under source, stores them in the activity's fields, and routes
 * the add button's clicks to onClick through a debounced listener. unbind reverses these steps and
 * can run only once. The button is also kept in btnAddView, so its listener can still be removed
 * after the activity's fields are cleared.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SensorItemActivity_ViewBinding implements Unbinder {
  private SensorItemActivity target;

  private View btnAddView;

  public SensorItemActivity_ViewBinding(SensorItemActivity target) {
    // The search starts from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SensorItemActivity_ViewBinding(final SensorItemActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif_show, "field 'ivGif'", ImageView.class);
    // The description names both the field and the handler, so a missing id reports what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensorItemActivity target = this.target;
    // The first call sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.ivGif = null;
    target.btnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
