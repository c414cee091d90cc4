/*
 * Binds UploadFileActivity's views by resource id into its fields and wires btn_step_notice to its
 * onClick, using Butter Knife's helpers. Every lookup is required, so a missing view or a wrong
 * type fails at bind time and names the field. unbind reverses this by clearing the fields and the
 * click listener, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UploadFileActivity_ViewBinding implements Unbinder {
  private UploadFileActivity target;

  private View btnStepNoticeView;

  public UploadFileActivity_ViewBinding(UploadFileActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadFileActivity_ViewBinding(final UploadFileActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.upload_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'mCount'", TextView.class);
    target.mIntroCount = Utils.findRequiredViewAsType(source, R.id.intro_count, "field 'mIntroCount'", TextView.class);
    target.mIntroEdit = Utils.findRequiredViewAsType(source, R.id.file_description, "field 'mIntroEdit'", EditText.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mAddDescTitle = Utils.findRequiredViewAsType(source, R.id.add_file, "field 'mAddDescTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
    btnStepNoticeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the exception above.
    this.target = null;

    target.mRecycler = null;
    target.mCount = null;
    target.mIntroCount = null;
    target.mIntroEdit = null;
    target.mView = null;
    target.mRightImg = null;
    target.mAddDescTitle = null;

    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
  }
}
