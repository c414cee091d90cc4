/*
 * Fills MessageCenterActivity's view fields from source and puts a debouncing listener that calls
 * onClick on each id in a fixed list. Those views are kept in clickViews so unbind can detach
 * them. Three of the click ids, right_text, btn_selectAll and item_view_settings, are also bound
 * to fields, so the same view is found twice. The one-argument constructor looks views up from the
 * window's decor view and therefore needs the content view set.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;

/**
 * Binds the message list screen: each bound id must exist in the layout, and the five click ids
 * go to onClick.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * Holds the view for ids[i] at index i; unbind sets it to null.
   */
  private View[] clickViews;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mItemViewSettings = Utils.findRequiredViewAsType(source, R.id.item_view_settings, "field 'mItemViewSettings'", ItemView.class);
    // Only the presence of select_menu is checked; it is stored as a plain View.
    target.mSelectMenu = Utils.findRequiredView(source, R.id.select_menu, "field 'mSelectMenu'");
    target.mBtnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);

    // Adding a click id here is enough: the array size, the lookups and the listener removal in
    // unbind all follow ids.length.
    int[] ids = {R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete, R.id.item_view_settings};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Fails on a second call, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mItemViewSettings = null;
    target.mSelectMenu = null;
    target.mBtnSelectAll = null;

    // Removing the listeners drops their captured reference to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
