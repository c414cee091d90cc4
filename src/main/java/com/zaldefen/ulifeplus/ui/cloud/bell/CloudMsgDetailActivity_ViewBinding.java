/*
 * Looks up each required child view of a CloudMsgDetailActivity by resource id and stores it in
 * the activity's matching field, and `unbind` clears those fields again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any root
 * passed in. Each lookup throws at once, naming the field, when the id is absent or the view has
 * the wrong type, so a layout change shows up at bind time. `unbind` may be called only once per
 * binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudMsgDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. `unbind` sets it to null, and that null is how a second
   * `unbind` is detected.
   */
  private CloudMsgDetailActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public CloudMsgDetailActivity_ViewBinding(CloudMsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudMsgDetailActivity_ViewBinding(CloudMsgDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTxtTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mIbtnPlayScreen = Utils.findRequiredViewAsType(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'mTvType1'", TextView.class);
    target.mDevName1 = Utils.findRequiredViewAsType(source, R.id.tv_dev_name_1, "field 'mDevName1'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvQux = Utils.findRequiredViewAsType(source, R.id.iv_qux, "field 'mIvQux'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mRlNoSell = Utils.findRequiredViewAsType(source, R.id.rl_no_sell, "field 'mRlNoSell'", RelativeLayout.class);
    target.mTvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    // Looked up without a type check, so any View subclass at `view_no` is accepted.
    target.mViewNo = Utils.findRequiredView(source, R.id.view_no, "field 'mViewNo'");
    target.mLlFaceInfo = Utils.findRequiredViewAsType(source, R.id.ll_face_info, "field 'mLlFaceInfo'", LinearLayout.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
    target.mTvFaceDes = Utils.findRequiredViewAsType(source, R.id.tv_face_des, "field 'mTvFaceDes'", TextView.class);
    target.mTvFaceChange = Utils.findRequiredViewAsType(source, R.id.tv_face_change, "field 'mTvFaceChange'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared first while the views are still
    // reachable for nulling.
    CloudMsgDetailActivity target = this.target;
    // A second call throws rather than doing nothing, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object lives on. Code that
    // reads these fields after `unbind` sees null.
    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mRlPlay = null;
    target.mIvPhoto = null;
    target.mIbtnPlayScreen = null;
    target.mTvType = null;
    target.mTvType1 = null;
    target.mDevName1 = null;
    target.mTvTime = null;
    target.mTvTime1 = null;
    target.mRlInfo = null;
    target.mLlBottom = null;
    target.mIvQux = null;
    target.mIvPlay = null;
    target.mRlNoSell = null;
    target.mTvSell = null;
    target.mViewNo = null;
    target.mLlFaceInfo = null;
    target.mIvFace = null;
    target.mTvFaceDes = null;
    target.mTvFaceChange = null;
  }
}
