/*
 * Binds a DetectionFragment's views by looking each one up by id under a source view and storing
 * it in a fragment field. Thirteen of these views also get click listeners that all forward to the
 * fragment's single onClick method. The constructor does all lookups and listener wiring at once.
 * unbind reverses this exactly once: it nulls the fragment's view fields, detaches the thirteen
 * listeners and clears the held references. Calling unbind a second time throws.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

/**
 * Holds the fragment and the clickable views between construction and unbind, so unbind can undo
 * exactly what the constructor attached.
 */
public class DetectionFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private DetectionFragment target;

  /**
   * Each of the thirteen view fields keeps a clickable view whose listener must be removed in
   * unbind; views bound without a listener are not kept here.
   */
  private View view7f0a0ab6;

  private View view7f0a0b53;

  private View view7f0a07f7;

  private View view7f0a048f;

  private View view7f0a0524;

  private View view7f0a032a;

  private View view7f0a032b;

  private View view7f0a0a3f;

  private View view7f0a034f;

  private View view7f0a034b;

  private View view7f0a034a;

  private View view7f0a034c;

  private View view7f0a0b55;

  /**
   * Every lookup searches under source and fails at once if the id is absent or the view has the
   * wrong class; the quoted description only feeds that error message. So the layout inflated into
   * source must contain all of these ids.
   */
  public DetectionFragment_ViewBinding(final DetectionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the same untyped reference can be cast into the fragment
    // field, remembered for unbind, and given a listener.
    View view;
    // findRequiredViewAsType combines the lookup and the type check; it is used for views that
    // need no listener.
    target.mFlVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mGroupOffline = Utils.findRequiredViewAsType(source, R.id.group_offline, "field 'mGroupOffline'", Group.class);
    target.mGroupRecord = Utils.findRequiredViewAsType(source, R.id.group_record, "field 'mGroupRecord'", Group.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mIvPicturePlay = Utils.findRequiredViewAsType(source, R.id.iv_picture_play, "field 'mIvPicturePlay'", ImageView.class);
    // Clickable views take two steps: an untyped lookup whose description names both the field and
    // onClick, then castView, which checks the class against the field type.
    view = Utils.findRequiredView(source, R.id.tv_hd_sd, "field 'mTvHdSd' and method 'onClick'");
    target.mTvHdSd = Utils.castView(view, R.id.tv_hd_sd, "field 'mTvHdSd'", TextView.class);
    view7f0a0ab6 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a double
    // tap does not run the fragment's handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same onClick with the clicked view, so the fragment must
        // tell the buttons apart by the view it receives.
        target.onClick(v);
      }
    });
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_record, "field 'mTvPlayRecord' and method 'onClick'");
    target.mTvPlayRecord = Utils.castView(view, R.id.tv_play_record, "field 'mTvPlayRecord'", TextView.class);
    view7f0a0b53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    target.mRlHalfBlack = Utils.findRequiredViewAsType(source, R.id.rl_half_black, "field 'mRlHalfBlack'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cloud, "field 'rlCloud' and method 'onClick'");
    target.rlCloud = Utils.castView(view, R.id.rl_cloud, "field 'rlCloud'", RelativeLayout.class);
    view7f0a07f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    view7f0a048f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    view7f0a0524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play_audio, "field 'mIbPlayAudio' and method 'onClick'");
    target.mIbPlayAudio = Utils.castView(view, R.id.ib_play_audio, "field 'mIbPlayAudio'", ImageButton.class);
    view7f0a032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCloudTitle = Utils.findRequiredViewAsType(source, R.id.tv_cloud_title, "field 'tvCloudTitle'", TextView.class);
    target.tvUnderstand = Utils.findRequiredViewAsType(source, R.id.tv_understand, "field 'tvUnderstand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_play_screen, "field 'mIbPlayScreen' and method 'onClick'");
    target.mIbPlayScreen = Utils.castView(view, R.id.ib_play_screen, "field 'mIbPlayScreen'", ImageButton.class);
    view7f0a032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // flow_bottom is checked at runtime against LinearLayout; a layout that declares a different
    // class for this id makes the constructor throw.
    target.mFlowBottom = Utils.findRequiredViewAsType(source, R.id.flow_bottom, "field 'mFlowBottom'", LinearLayout.class);
    target.mTvPlayTalk = Utils.findRequiredViewAsType(source, R.id.tv_play_talk, "field 'mTvPlayTalk'", TextView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_compare, "field 'mTvCompare' and method 'onClick'");
    target.mTvCompare = Utils.castView(view, R.id.tv_compare, "field 'mTvCompare'", TextView.class);
    view7f0a0a3f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Flow here is the ConstraintLayout helper widget, looked up like any other view and given no
    // listener.
    target.flowIcon = Utils.findRequiredViewAsType(source, R.id.flow_icon_img, "field 'flowIcon'", Flow.class);
    target.rlCompare = Utils.findRequiredViewAsType(source, R.id.rl_compare, "field 'rlCompare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_rotate, "field 'mIvRotate' and method 'onClick'");
    target.mIvRotate = Utils.castView(view, R.id.icon_rotate, "field 'mIvRotate'", ImageView.class);
    view7f0a034f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_color_switching, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = Utils.castView(view, R.id.icon_color_switching, "field 'mIvSwitch'", ImageView.class);
    view7f0a034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_amplify, "field 'mIvAmplify' and method 'onClick'");
    target.mIvAmplify = Utils.castView(view, R.id.icon_amplify, "field 'mIvAmplify'", ImageView.class);
    view7f0a034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_contrast, "field 'mIvContrast' and method 'onClick'");
    target.mIvContrast = Utils.castView(view, R.id.icon_contrast, "field 'mIvContrast'", ImageView.class);
    view7f0a034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgCompare = Utils.findRequiredViewAsType(source, R.id.img_compare, "field 'mImgCompare'", ImageView.class);
    // This is the last clickable view; adding another click target needs a new kept field, a
    // listener here, and a matching detach step in unbind.
    view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPhoto' and method 'onClick'");
    target.mTvPhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPhoto'", TextView.class);
    view7f0a0b55 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run once after the fragment's view is no longer in use; the fragment's fields read null
   * afterwards.
   */
  @Override
  public void unbind() {
    DetectionFragment target = this.target;
    // A second unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this object no longer reaches the fragment, even though the
    // steps below still use the local copy.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment itself
    // lives on; code in the fragment that touches these fields after unbind will see null.
    target.mFlVideoContainer = null;
    target.mSingleVideoPlayView = null;
    target.mGroupOffline = null;
    target.mGroupRecord = null;
    target.mIvPicture = null;
    target.mIvPicturePlay = null;
    target.mTvHdSd = null;
    target.mTvToast = null;
    target.mTvPlayRecord = null;
    target.mTvDevNameHor = null;
    target.mRlHalfBlack = null;
    target.mRlTop = null;
    target.rlCloud = null;
    target.mIvBackHor = null;
    target.mIvSetting = null;
    target.mIbPlayAudio = null;
    target.tvCloudTitle = null;
    target.tvUnderstand = null;
    target.mIbPlayScreen = null;
    target.mFlowBottom = null;
    target.mTvPlayTalk = null;
    target.mTalkStatusView = null;
    target.mTvToastDoor = null;
    target.mTvCompare = null;
    target.flowIcon = null;
    target.rlCompare = null;
    target.mIvRotate = null;
    target.mIvSwitch = null;
    target.mIvAmplify = null;
    target.mIvContrast = null;
    target.mImgCompare = null;
    target.mTvPhoto = null;

    // Each anonymous listener captures the fragment, so removing it from the view stops the views
    // from keeping the fragment reachable; the kept reference is then dropped as well.
    view7f0a0ab6.setOnClickListener(null);
    view7f0a0ab6 = null;
    view7f0a0b53.setOnClickListener(null);
    view7f0a0b53 = null;
    view7f0a07f7.setOnClickListener(null);
    view7f0a07f7 = null;
    view7f0a048f.setOnClickListener(null);
    view7f0a048f = null;
    view7f0a0524.setOnClickListener(null);
    view7f0a0524 = null;
    view7f0a032a.setOnClickListener(null);
    view7f0a032a = null;
    view7f0a032b.setOnClickListener(null);
    view7f0a032b = null;
    view7f0a0a3f.setOnClickListener(null);
    view7f0a0a3f = null;
    view7f0a034f.setOnClickListener(null);
    view7f0a034f = null;
    view7f0a034b.setOnClickListener(null);
    view7f0a034b = null;
    view7f0a034a.setOnClickListener(null);
    view7f0a034a = null;
    view7f0a034c.setOnClickListener(null);
    view7f0a034c = null;
    view7f0a0b55.setOnClickListener(null);
    view7f0a0b55 = null;
  }
}
