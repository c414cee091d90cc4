/*
 * Binds the views of Add4GActivity with ButterKnife. It looks up the back image, title, picture
 * and link button in the given root view and stores three of them in the activity's fields. Clicks
 * on the back image and the link button are routed to the activity's onClick. unbind reverses this
 * by clearing the fields and listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class Add4GActivity_ViewBinding implements Unbinder {
  private Add4GActivity target;

  private View viewBackImg;

  private View viewStepLink;

  public Add4GActivity_ViewBinding(Add4GActivity target) {
    // With no root given, the activity window's decor view is searched, so the activity's layout
    // has to be in place before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Add4GActivity_ViewBinding(final Add4GActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.ivAdd4g = Utils.findRequiredViewAsType(source, R.id.iv_add4g, "field 'ivAdd4g'", ImageView.class);
    // The link button is looked up only to attach the click listener. The activity keeps no field
    // for it, so the view is held here for unbind to detach.
    view = Utils.findRequiredView(source, R.id.btn_step_link, "method 'onClick'");
    viewStepLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Add4GActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.ivAdd4g = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewStepLink.setOnClickListener(null);
    viewStepLink = null;
  }
}
