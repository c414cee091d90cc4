/*
 * Connects ShareActivity's annotated fields and click handler to its layout. The one-argument
 * constructor looks up views under the window's decor view, so it must run after the content view
 * is set. Each clickable view gets a debouncing listener that forwards to onViewClicked and is
 * kept in a field so that unbind can detach it. unbind clears the activity's view fields and
 * listeners and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewAddPageBtn;

  private View viewBackImg;

  private View viewNoOnePageBtn;

  private View viewListPageBtn;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.etSharefriendUser = Utils.findRequiredViewAsType(source, R.id.et_sharefriend_user, "field 'etSharefriendUser'", EditText.class);
    // The add button is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.add_page_btn, "field 'addPageBtn' and method 'onViewClicked'");
    target.addPageBtn = Utils.castView(view, R.id.add_page_btn, "field 'addPageBtn'", Button.class);
    viewAddPageBtn = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click's reset has been
    // posted, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pageShareNoOne = Utils.findRequiredViewAsType(source, R.id.share_no_one, "field 'pageShareNoOne'", RelativeLayout.class);
    target.pageShareList = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'pageShareList'", RelativeLayout.class);
    target.pageShareAdd = Utils.findRequiredViewAsType(source, R.id.share_add, "field 'pageShareAdd'", LinearLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_one_page_btn, "method 'onViewClicked'");
    viewNoOnePageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_page_btn, "method 'onViewClicked'");
    viewListPageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.etSharefriendUser = null;
    target.addPageBtn = null;
    target.pageShareNoOne = null;
    target.pageShareList = null;
    target.pageShareAdd = null;
    target.mSwipeRecyclerView = null;

    // Removing the listeners drops the references that the views hold back to the activity.
    viewAddPageBtn.setOnClickListener(null);
    viewAddPageBtn = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewNoOnePageBtn.setOnClickListener(null);
    viewNoOnePageBtn = null;
    viewListPageBtn.setOnClickListener(null);
    viewListPageBtn = null;
  }
}
