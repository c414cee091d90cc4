/*
 * Binds the views of the CloudStatusListActivity layout into the activity's fields and routes
 * clicks on ten of them to the activity's single onViewClicked handler. It uses Butterknife's
 * helpers, and each required lookup fails at construction if its id is missing or has the wrong
 * view type. The constructor fills the fields and attaches the listeners. unbind reverses both and
 * may be called only once per binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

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

public class CloudStatusListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Null marks the bindings as cleared, which is how unbind
   * detects a second call.
   */
  private CloudStatusListActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach its click listener
   * after the activity's fields are nulled. Views without a click handler get no such field.
   */
  private View btnSelectView;

  private View tvCloudView;

  private View tvScreenView;

  private View tvAlertView;

  private View tvCutView;

  private View tvStorageView;

  private View tvViewView;

  private View tvSafetyView;

  private View tvShareView;

  private View llMoreView;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole window
   * hierarchy.
   */
  public CloudStatusListActivity_ViewBinding(CloudStatusListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. The quoted descriptions only name the field or
   * method in the error raised when a lookup or cast fails.
   */
  public CloudStatusListActivity_ViewBinding(final CloudStatusListActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
    // Reused by every clickable binding: each view is found once as a plain View, cast to its
    // field's type, saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btn_select, "field 'mBtnSelect'", Button.class);
    btnSelectView = view;
    // Butterknife's debouncing listener ignores clicks that arrive before its debounce resets, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method and pass the clicked view, so onViewClicked has
        // to tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.mLlCloudStatusList = Utils.findRequiredViewAsType(source, R.id.ll_cloud_status_list, "field 'mLlCloudStatusList'", LinearLayout.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud, "field 'mTvCloud' and method 'onViewClicked'");
    target.mTvCloud = Utils.castView(view, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    tvCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'mTvScreen' and method 'onViewClicked'");
    target.mTvScreen = Utils.castView(view, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
    tvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alert, "field 'mTvAlert' and method 'onViewClicked'");
    target.mTvAlert = Utils.castView(view, R.id.tv_alert, "field 'mTvAlert'", TextView.class);
    tvAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cut, "field 'mTvCut' and method 'onViewClicked'");
    target.mTvCut = Utils.castView(view, R.id.tv_cut, "field 'mTvCut'", TextView.class);
    tvCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onViewClicked'");
    target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    tvStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view, "field 'mTvView' and method 'onViewClicked'");
    target.mTvView = Utils.castView(view, R.id.tv_view, "field 'mTvView'", TextView.class);
    tvViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safety, "field 'mTvSafety' and method 'onViewClicked'");
    target.mTvSafety = Utils.castView(view, R.id.tv_safety, "field 'mTvSafety'", TextView.class);
    tvSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mTvGif'", ImageView.class);
    target.mTvGifNotice = Utils.findRequiredViewAsType(source, R.id.tv_gif_notice, "field 'mTvGifNotice'", TextView.class);
    // The container itself is the click target here, not a child view.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStatusListActivity target = this.target;
    // A second call finds target already null and throws instead of touching the listener fields,
    // which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mLlNoDevice = null;
    target.mBtnSelect = null;
    target.mLlCloudStatusList = null;
    target.mTvNotice = null;
    target.mTvCloud = null;
    target.mTvScreen = null;
    target.mTvAlert = null;
    target.mTvCut = null;
    target.mTvStorage = null;
    target.mTvView = null;
    target.mTvSafety = null;
    target.mTvShare = null;
    target.mTvGif = null;
    target.mTvGifNotice = null;
    target.mLlMore = null;

    // The anonymous listeners captured the final target, so removing them stops the views from
    // keeping the activity reachable and from invoking onViewClicked after unbind.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    tvCloudView.setOnClickListener(null);
    tvCloudView = null;
    tvScreenView.setOnClickListener(null);
    tvScreenView = null;
    tvAlertView.setOnClickListener(null);
    tvAlertView = null;
    tvCutView.setOnClickListener(null);
    tvCutView = null;
    tvStorageView.setOnClickListener(null);
    tvStorageView = null;
    tvViewView.setOnClickListener(null);
    tvViewView = null;
    tvSafetyView.setOnClickListener(null);
    tvSafetyView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
