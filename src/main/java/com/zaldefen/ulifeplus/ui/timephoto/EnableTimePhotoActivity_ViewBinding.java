/*
 * Fills the activity's view fields with views looked up by id under a source view, and sends
 * clicks on the sell button and the right-hand text to the activity's single onClick. The lookups
 * are "required", so binding fails when a view is missing or has the wrong type. unbind must come
 * after construction and may run only once. It nulls every bound field and detaches both click
 * listeners, so the views no longer point back at the activity.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class EnableTimePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private EnableTimePhotoActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View btnSellView;

  private View tvRightView;

  public EnableTimePhotoActivity_ViewBinding(EnableTimePhotoActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EnableTimePhotoActivity_ViewBinding(final EnableTimePhotoActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'mBtnSell' and method 'onClick'");
    target.mBtnSell = Utils.castView(view, R.id.btn_sell, "field 'mBtnSell'", Button.class);
    btnSellView = view;
    // The debouncing wrapper drops a click that arrives too soon after the previous one, so a
    // double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.right_text, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'mIvOnline'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvCloudServiceSetMenu = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_set_menu, "field 'mTvCloudServiceSetMenu'", TextView.class);
    target.mTvCloudServiceExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_expiry_date, "field 'mTvCloudServiceExpireDate'", TextView.class);
    target.mNotPackage = Utils.findRequiredViewAsType(source, R.id.not_package_title, "field 'mNotPackage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnableTimePhotoActivity target = this.target;
    // Clearing the target first makes any later unbind call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnSell = null;
    target.mRightImg = null;
    target.mTvRight = null;
    target.mIvOnline = null;
    target.mTvDeviceName = null;
    target.mTvCloudServiceSetMenu = null;
    target.mTvCloudServiceExpireDate = null;
    target.mNotPackage = null;

    // The listener's inner class holds a reference to the target, so it is removed to let the
    // activity be released.
    btnSellView.setOnClickListener(null);
    btnSellView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
