/*
 * Binds the title TextView of AddBellNoticeActivity and sends clicks on R.id.rl and
 * R.id.btn_step_notice to the activity's single onClick method. Debouncing listeners drop rapid
 * repeat clicks. The two clicked views are kept so that unbind can detach their listeners, and a
 * second call to unbind throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddBellNoticeActivity_ViewBinding implements Unbinder {
  private AddBellNoticeActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View rlView;

  private View btnStepNoticeView;

  public AddBellNoticeActivity_ViewBinding(AddBellNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBellNoticeActivity_ViewBinding(final AddBellNoticeActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this onClick method, which receives the clicked view and so can tell
        // the two apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
    btnStepNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBellNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    // Detaching the listeners stops clicks from reaching the activity after its fields have been
    // set to null.
    rlView.setOnClickListener(null);
    rlView = null;
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
  }
}
