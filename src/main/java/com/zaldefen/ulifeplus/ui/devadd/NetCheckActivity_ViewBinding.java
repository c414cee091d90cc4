/*
 * Binds NetCheckActivity's 19 annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root; the two-argument one does the lookups. unbind nulls the stored target first, so a
 * second call throws, and then sets every bound field back to null.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.CheckVeiw;

public class NetCheckActivity_ViewBinding implements Unbinder {
  private NetCheckActivity target;

  /**
   * The decor view is the window's top view, so any view in the activity layout can be found under
   * it.
   */
  public NetCheckActivity_ViewBinding(NetCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetCheckActivity_ViewBinding(NetCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'mCheckView'", CheckVeiw.class);
    target.mTxtCheck = Utils.findRequiredViewAsType(source, R.id.txt_check, "field 'mTxtCheck'", TextView.class);
    target.mCheckTip1 = Utils.findRequiredViewAsType(source, R.id.check_tip1, "field 'mCheckTip1'", TextView.class);
    target.mCheckTip2 = Utils.findRequiredViewAsType(source, R.id.check_tip2, "field 'mCheckTip2'", TextView.class);
    target.mRlCheckTip1 = Utils.findRequiredViewAsType(source, R.id.rl_check_tip1, "field 'mRlCheckTip1'", RelativeLayout.class);
    target.mDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.download_speed, "field 'mDownloadSpeed'", TextView.class);
    target.mUpdateSpeed = Utils.findRequiredViewAsType(source, R.id.update_speed, "field 'mUpdateSpeed'", TextView.class);
    target.mRlCheckSuccess = Utils.findRequiredViewAsType(source, R.id.rl_check_success, "field 'mRlCheckSuccess'", LinearLayout.class);
    target.mCheckFailTip1 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip1, "field 'mCheckFailTip1'", TextView.class);
    target.mCheckFailTip2 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip2, "field 'mCheckFailTip2'", TextView.class);
    target.mCheckFailTip3 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip3, "field 'mCheckFailTip3'", TextView.class);
    target.mCheckFailTip4 = Utils.findRequiredViewAsType(source, R.id.check_fail_tip4, "field 'mCheckFailTip4'", TextView.class);
    target.mRlCheckFail = Utils.findRequiredViewAsType(source, R.id.rl_check_fail, "field 'mRlCheckFail'", RelativeLayout.class);
    target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mTxtCurrNet = Utils.findRequiredViewAsType(source, R.id.txt_curr_net, "field 'mTxtCurrNet'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NetCheckActivity target = this.target;
    // Unbinding twice is rejected here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mCheckView = null;
    target.mTxtCheck = null;
    target.mCheckTip1 = null;
    target.mCheckTip2 = null;
    target.mRlCheckTip1 = null;
    target.mDownloadSpeed = null;
    target.mUpdateSpeed = null;
    target.mRlCheckSuccess = null;
    target.mCheckFailTip1 = null;
    target.mCheckFailTip2 = null;
    target.mCheckFailTip3 = null;
    target.mCheckFailTip4 = null;
    target.mRlCheckFail = null;
    target.mBtnCheckAgain = null;
    target.mTvFeedback = null;
    target.mResultImg = null;
    target.mTxtCurrNet = null;
    target.mRecyclerView = null;
  }
}
