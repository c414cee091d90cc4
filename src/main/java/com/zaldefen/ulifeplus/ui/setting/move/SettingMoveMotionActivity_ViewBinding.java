/*
 * Connects SettingMoveMotionActivity's fields and click handler to its layout and disconnects them
 * in unbind. The constructor finds each view by id under the source, casts it, and stores it on
 * the target. Clickable views get a debouncing listener that forwards to target.onClick, and the
 * view is kept in a field so unbind can remove that listener. unbind clears the target reference
 * first, so a second call throws, and then nulls every field and listener.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.PointInPathView;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private SettingMoveMotionActivity target;

  /**
   * This and the following view fields exist only so unbind can detach their click listeners.
   */
  private View backImgView;

  private View btnSelectAllView;

  private View sivAlarmTimeView;

  private View rightTextView;

  private View item0View;

  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View item5View;

  private View item6View;

  private View ifsAddView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  public SettingMoveMotionActivity_ViewBinding(SettingMoveMotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Repeated taps are debounced before they reach onClick; every clickable view routes to the
    // same onClick, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and cast, so nothing is kept for unbind.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", ItemViewForSetting.class);
    view = Utils.findRequiredView(source, R.id.siv_alarm_time, "field 'siv_alarm_time' and method 'onClick'");
    target.siv_alarm_time = Utils.castView(view, R.id.siv_alarm_time, "field 'siv_alarm_time'", ItemViewForSetting.class);
    sivAlarmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
    target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
    target.mLinearLayoutYunDon = Utils.findRequiredViewAsType(source, R.id.ll_yundon, "field 'mLinearLayoutYunDon'", LinearLayout.class);
    // Rows item_0 to item_6 are bound one by one in the same pattern, and each forwards to
    // onClick, which opens that row's period.
    view = Utils.findRequiredView(source, R.id.item_0, "field 'mIfsItem0' and method 'onClick'");
    target.mIfsItem0 = Utils.castView(view, R.id.item_0, "field 'mIfsItem0'", ItemViewForSetting.class);
    item0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_1, "field 'mIfsItem1' and method 'onClick'");
    target.mIfsItem1 = Utils.castView(view, R.id.item_1, "field 'mIfsItem1'", ItemViewForSetting.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'mIfsItem2' and method 'onClick'");
    target.mIfsItem2 = Utils.castView(view, R.id.item_2, "field 'mIfsItem2'", ItemViewForSetting.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'mIfsItem3' and method 'onClick'");
    target.mIfsItem3 = Utils.castView(view, R.id.item_3, "field 'mIfsItem3'", ItemViewForSetting.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_4, "field 'mIfsItem4' and method 'onClick'");
    target.mIfsItem4 = Utils.castView(view, R.id.item_4, "field 'mIfsItem4'", ItemViewForSetting.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_5, "field 'mIfsItem5' and method 'onClick'");
    target.mIfsItem5 = Utils.castView(view, R.id.item_5, "field 'mIfsItem5'", ItemViewForSetting.class);
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_6, "field 'mIfsItem6' and method 'onClick'");
    target.mIfsItem6 = Utils.castView(view, R.id.item_6, "field 'mIfsItem6'", ItemViewForSetting.class);
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPipv = Utils.findRequiredViewAsType(source, R.id.pipv, "field 'mPipv'", PointInPathView.class);
    // ifs_add has no field on the activity; only its click listener is bound and tracked.
    view = Utils.findRequiredView(source, R.id.ifs_add, "method 'onClick'");
    ifsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called after the bindings are cleared.
   */
  @Override
  public void unbind() {
    SettingMoveMotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled before the listeners are detached; after this point
    // the activity must not touch them.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMlvMove = null;
    target.mBtnSelectAll = null;
    target.mSivMoveSwitch = null;
    target.siv_alarm_time = null;
    target.mRightText = null;
    target.mTvMoveDescription = null;
    target.mIvSelectedView = null;
    target.mLinearLayoutYunDon = null;
    target.mIfsItem0 = null;
    target.mIfsItem1 = null;
    target.mIfsItem2 = null;
    target.mIfsItem3 = null;
    target.mIfsItem4 = null;
    target.mIfsItem5 = null;
    target.mIfsItem6 = null;
    target.mPipv = null;

    // Each tracked view drops its listener, so a late click cannot reach the unbound activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    sivAlarmTimeView.setOnClickListener(null);
    sivAlarmTimeView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    item0View.setOnClickListener(null);
    item0View = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item6View.setOnClickListener(null);
    item6View = null;
    ifsAddView.setOnClickListener(null);
    ifsAddView = null;
  }
}
