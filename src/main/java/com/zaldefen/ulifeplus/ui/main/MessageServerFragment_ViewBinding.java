/*
 * Binds twelve views of the message tab into MessageServerFragment's fields and puts one
 * debouncing listener on each of five of them. All five call the same onClick, which has to tell
 * them apart by view id. source must be the fragment's inflated root, since no constructor reads a
 * window. Every lookup is required: a missing id or a view of another class throws at bind time,
 * with a message naming the field. unbind reverses both steps and may run only once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zaldefen.ulifeplus.R;

/**
 * Looks up the message tab's views in source, assigns them to its fields, and routes the edit,
 * filter, select-all, read and delete views to target.onClick.
 */
public class MessageServerFragment_ViewBinding implements Unbinder {
  private MessageServerFragment target;

  /**
   * Each clickable view is also kept here, so unbind can still remove its listener after the
   * matching fragment field is set to null.
   */
  private View backImgView;
  private View rightImgView;
  private View rightTextView;
  private View btnReadView;
  private View btnDeleteView;

  public MessageServerFragment_ViewBinding(final MessageServerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the view also gets a listener, so the
    // plain View reference is available for the listener field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'mDayView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.swipe_recycle_view, "field 'mSwipeRecycleView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.right_text, "field 'mTvRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRlNoData and mRlBottom are only stored; no listener is set on them.
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'mBtnRead' and method 'onClick'");
    target.mBtnRead = Utils.castView(view, R.id.btn_read, "field 'mBtnRead'", Button.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above.
    this.target = null;

    target.mBackImg = null;
    target.mTvTitle = null;
    target.mRightImg = null;
    target.mDayView = null;
    target.mRefreshView = null;
    target.mSwipeRecycleView = null;
    target.mTvRight = null;
    target.mRlNoData = null;
    target.mRlBottom = null;
    target.mBtnRead = null;
    target.mBtnDelete = null;
    target.mTvTotal = null;

    // Removing the listeners drops the captured fragment from views that may outlive this binding.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
