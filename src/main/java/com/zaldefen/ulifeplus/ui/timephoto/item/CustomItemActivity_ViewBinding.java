/*
 * Connects CustomItemActivity's view fields and click handling to the views under a given root,
 * and undoes this in unbind. The constructor looks up each required view by id and casts it into
 * the matching field. It then attaches six listeners that all forward to target.onClick, which
 * switches on the view id. Views with listeners are kept in fields so that unbind can detach them.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CustomItemActivity_ViewBinding implements Unbinder {
  private CustomItemActivity target;

  /**
   * Each of these fields holds a view whose click listener unbind must remove.
   */
  private View view7f0a00b8;

  private View view7f0a06fa;

  private View view7f0a071a;

  private View view7f0a08c1;

  private View view7f0a06c5;

  private View view7f0a08be;

  public CustomItemActivity_ViewBinding(CustomItemActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set. Otherwise
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CustomItemActivity_ViewBinding(final CustomItemActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit' and method 'onClick'");
    target.mTvCaptureTimeEdit = Utils.castView(view, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit'", TextView.class);
    view7f0a08c1 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'mRvTimeList'", RecyclerView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field; it is only wired for clicks.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_capture_location_add, "method 'onClick'");
    view7f0a08be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic, "method 'onClick'");
    view7f0a06fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClick'");
    view7f0a071a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomItemActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvCaptureTimeEdit = null;
    target.mRvTimeList = null;
    target.mIvPic = null;
    target.mIvVideo = null;
    target.mRightText = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    view7f0a08c1.setOnClickListener(null);
    view7f0a08c1 = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
    view7f0a08be.setOnClickListener(null);
    view7f0a08be = null;
    view7f0a06fa.setOnClickListener(null);
    view7f0a06fa = null;
    view7f0a071a.setOnClickListener(null);
    view7f0a071a = null;
  }
}
