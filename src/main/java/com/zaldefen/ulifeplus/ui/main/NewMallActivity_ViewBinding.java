/*
 * Binds NewMallActivity's five annotated view fields to views found by id, and clears them again
 * on unbind. Each lookup is required, so a missing or wrongly typed view fails while the binding
 * is being built.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class NewMallActivity_ViewBinding implements Unbinder {
  private NewMallActivity target;

  public NewMallActivity_ViewBinding(NewMallActivity target) {
    // With only an activity given, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewMallActivity_ViewBinding(NewMallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the view to the stated class, and the field description names
    // the field in any error.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.webpageWebview = Utils.findRequiredViewAsType(source, R.id.webpage_webview, "field 'webpageWebview'", WebView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mTvNoNet = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mTvNoNet'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMallActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.webpageWebview = null;
    target.textTitle = null;
    target.mTvNoNet = null;
    target.mLlTop = null;
  }
}
