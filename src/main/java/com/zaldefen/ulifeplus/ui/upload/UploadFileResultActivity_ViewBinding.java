/*
 * Binds UploadFileResultActivity's user name, result text, failure layout, result image and
 * activate button, and routes clicks on the activate and exit buttons to one onClick. The exit
 * button has no activity field and is bound only for its click. unbind nulls the five fields,
 * detaches both listeners through the views held here, and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UploadFileResultActivity_ViewBinding implements Unbinder {
  private UploadFileResultActivity target;

  private View btnActivateView;

  private View btnExitView;

  public UploadFileResultActivity_ViewBinding(UploadFileResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadFileResultActivity_ViewBinding(final UploadFileResultActivity target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // failed_result is cast to LinearLayout; a different class in the layout makes this lookup
    // throw.
    target.failResult = Utils.findRequiredViewAsType(source, R.id.failed_result, "field 'failResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onClick'");
    target.btnActivate = Utils.castView(view, R.id.btn_activate, "field 'btnActivate'", Button.class);
    btnActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", ImageView.class);
    // Only the click is wanted here, so btnExitView is the binding's sole handle on this view.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadFileResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.tvResult = null;
    target.failResult = null;
    target.btnActivate = null;
    target.resultImg = null;

    btnActivateView.setOnClickListener(null);
    btnActivateView = null;
    // Leaving a listener in place would keep target reachable through the anonymous class after
    // unbind.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
