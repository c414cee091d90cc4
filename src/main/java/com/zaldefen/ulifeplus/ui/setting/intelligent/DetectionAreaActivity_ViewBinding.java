/*
 * Connects DetectionAreaActivity to its layout. The constructor finds each required view by id and
 * stores the ones the activity declares as fields. Each of the five clickable views (save text,
 * clear, eraser, select-all, back) gets a debouncing listener that forwards to the activity's
 * single onClick, which branches on the view id. The clickable views are also kept here so unbind
 * can remove their listeners and drop every reference to the activity and its views. Adding a new
 * clickable id to the activity's annotation needs a matching lookup, listener and unbind step
 * here.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PointInPathView;

public class DetectionAreaActivity_ViewBinding implements Unbinder {
  private DetectionAreaActivity target;

  private View rightTextView;
  private View backImgView;
  private View ivClearView;
  private View ivEraserView;
  private View ivSelectAllView;

  public DetectionAreaActivity_ViewBinding(DetectionAreaActivity target) {
    // The one-argument form searches under the window's decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DetectionAreaActivity_ViewBinding(final DetectionAreaActivity target, View source) {
    this.target = target;

    View view;
    // The save text is both a field and a click target, so one lookup serves both: the field is
    // filled by a cast and the listener is attached to the same view.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawing view and the snapshot image are fields only and get no click listener.
    target.mPipv = Utils.findRequiredViewAsType(source, R.id.pipv, "field 'mPipv'", PointInPathView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'mIvEraser' and method 'onClick'");
    target.mIvEraser = Utils.castView(view, R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
    ivEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'onClick'");
    target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    ivSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is a click target only, with no field in the activity, so it is kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectionAreaActivity target = this.target;
    // Calling unbind twice fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightText = null;
    target.mPipv = null;
    target.mIvImg = null;
    target.mIvClear = null;
    target.mIvEraser = null;
    target.mIvSelectAll = null;

    // Removing each listener stops clicks that arrive after unbind from reaching the released
    // activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivEraserView.setOnClickListener(null);
    ivEraserView = null;
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
