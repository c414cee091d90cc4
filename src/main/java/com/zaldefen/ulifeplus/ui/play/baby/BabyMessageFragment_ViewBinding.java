/*
 * Binds the views of BabyMessageFragment's layout into that fragment's fields and sends clicks on
 * five of them to its single onClick method. The edit, screen, right-text, delete-button and
 * read-button views each get both a field and a debouncing click listener. The two lists, the
 * refresh layout, the no-data and bottom layouts and the total text are only looked up. unbind
 * clears every field and detaches the five listeners, and it may be called only once.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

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

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BabyMessageFragment_ViewBinding implements Unbinder {
  private BabyMessageFragment target;

  /**
   * These references to the five clickable views are kept only so unbind can clear their
   * listeners.
   */
  private View mEditView;

  private View mScreenView;

  private View mRightTextView;

  private View mDeleteButtonView;

  private View mReadButtonView;

  public BabyMessageFragment_ViewBinding(final BabyMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if the id is
    // absent. castView throws if the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mEdit' and method 'onClick'");
    target.mEdit = Utils.castView(view, R.id.img_edit, "field 'mEdit'", ImageView.class);
    mEditView = view;
    // Every listener forwards to the same onClick, which has to tell the views apart by id. The
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_screen, "field 'mScreen' and method 'onClick'");
    target.mScreen = Utils.castView(view, R.id.img_screen, "field 'mScreen'", ImageView.class);
    mScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.right_text, "field 'mTvRight'", TextView.class);
    mRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six views get no click handling and are only assigned to fields.
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'mDayView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.swipe_recycle_view, "field 'mSwipeRecycleView'", SwipeRecyclerView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    // The delete and read buttons are bound like the header views, with a Button field and the
    // shared click route.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    mDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'mBtnRead' and method 'onClick'");
    target.mBtnRead = Utils.castView(view, R.id.btn_read, "field 'mBtnRead'", Button.class);
    mReadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyMessageFragment target = this.target;
    // This guard stops a second call, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached. The fragment must not touch these views
    // after unbind.
    target.mEdit = null;
    target.mScreen = null;
    target.mTvRight = null;
    target.mDayView = null;
    target.mRefreshView = null;
    target.mSwipeRecycleView = null;
    target.mRlNoData = null;
    target.mRlBottom = null;
    target.mTvTotal = null;
    target.mBtnDelete = null;
    target.mBtnRead = null;

    // Clearing each listener also drops that anonymous listener's reference to the fragment.
    mEditView.setOnClickListener(null);
    mEditView = null;
    mScreenView.setOnClickListener(null);
    mScreenView = null;
    mRightTextView.setOnClickListener(null);
    mRightTextView = null;
    mDeleteButtonView.setOnClickListener(null);
    mDeleteButtonView = null;
    mReadButtonView.setOnClickListener(null);
    mReadButtonView = null;
  }
}
