/*
 * Connects the activity's annotated view fields to the views with matching ids under a root view,
 * and clears them again on unbind. svNoTfView is not set here; noTFCard fills it later.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
  private BackPlayDatesActivity target;

  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes this throw; the quoted field name goes into
    // the error message.
    target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.mStubNoTf = Utils.findRequiredViewAsType(source, R.id.view_stub_no_tf, "field 'mStubNoTf'", ViewStub.class);
    target.mTvNoFile = Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'mTvNoFile'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPlayDatesActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrvView = null;
    target.backImg = null;
    target.textTitle = null;
    target.rightImg = null;
    target.mStubNoTf = null;
    target.mTvNoFile = null;
  }
}
