/*
 * Butter Knife binding for CustomerServiceActivity. The constructors look up each @BindView id
 * under a root view and assign the view to the activity's field, and unbind() sets those fields
 * back to null.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the quoted field name appears in
    // that error.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.webpageWebview = Utils.findRequiredViewAsType(source, R.id.webpage_webview, "field 'webpageWebview'", WebView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mTvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mTvNoNet'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind fails here. target is cleared before the fields so this binding cannot be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.webpageWebview = null;
    target.textTitle = null;
    target.mTvNoNet = null;
    target.mLlTop = null;
  }
}
