/*
 * Hosts a baby camera's live view, cloud playback, TF card playback and message list as four
 * fragments in one container, switching between them from three tabs. The launch type picks the
 * first fragment and tab. Tab clicks restyle the three tabs and call switchFragment, which hides
 * the current fragment and shows or adds the target. Fragments are added with their class's simple
 * name as the tag, so after the activity is recreated the existing instances are found again
 * instead of duplicated. The header icons open device settings and, for owned devices, sharing.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;

public class LiveAiBabyActivity extends BaseActivity {



  /**
   * These type values double as indexes into mFragmentList, whose order is live, cloud, TF, then
   * messages at index 3.
   */
  public static final int TYPE_LIVE = 0;
  public static final int TYPE_CLOUD = 1;
  public static final int TYPE_TF = 2;
  @BindView(R.id.right_img)
  ImageView mRightImg;
  @BindView(R.id.right_img_1)
  ImageView mRightImg1;
  @BindView(R.id.fl_top)
  View mFlTop;
  @BindView(R.id.tv_message)
  TextView mMessage;
  @BindView(R.id.tv_live)
  TextView mTvLive;
  @BindView(R.id.tv_playback)
  TextView mTvPlayback;
  @BindView(R.id.fl)
  FrameLayout mFl;
  /**
   * The fragment shown now; it is null until the first switchFragment call, including after
   * recreation.
   */
  Fragment currentFragment;
  int indexFragment;
  List<Fragment> mFragmentList;
  String mDevId;
  Device mDevice;
  int type;

  public static void startActivity(Context context, String deviceId, int type) {
    Intent intent = new Intent(context, LiveAiBabyActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("TYPE", type);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    // Window flags are set here, before the layout is returned, so the screen stays on and the
    // soft keyboard pans the window instead of resizing it.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    return R.layout.activity_live_cloud_tf;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
    // initEventAndData and the playback tab read this device's fields, so the id must match a
    // device DeviceManager knows.
    mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
    // A missing type defaults to TYPE_LIVE.
    type = intent.getIntExtra("TYPE", 0);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mMessage.setVisibility(View.VISIBLE);
    mRightImg.setVisibility(View.VISIBLE);
    mRightImg.setImageResource(R.drawable.icon_set_up_p);
    // The share icon shows only on devices the user owns.
    if (mDevice.isOwn) {
      mRightImg1.setVisibility(View.VISIBLE);
    }
    if(savedInstanceState == null){
      mFragmentList = new ArrayList<>();
      Fragment liveFragment=new LiveBabyFragment();
      Fragment cloudFragment=new LiveCloudBabyFragment();
      Fragment tfFragment=new LiveTFBabyFragment();
      Fragment fragment =new BabyMessageFragment();
      mFragmentList.add(liveFragment);
      mFragmentList.add(cloudFragment);
      mFragmentList.add(tfFragment);
      mFragmentList.add(fragment);
    }else {
      // activity重生
      mFragmentList=new ArrayList<>();
      FragmentManager fragmentManager=getSupportFragmentManager();
      Fragment fragment0 = fragmentManager.findFragmentByTag(LiveBabyFragment.class.getSimpleName());
      Fragment fragment1 = fragmentManager.findFragmentByTag(LiveCloudBabyFragment.class.getSimpleName());
      Fragment fragment2 = fragmentManager.findFragmentByTag(LiveTFBabyFragment.class.getSimpleName());
      Fragment fragment3 = fragmentManager.findFragmentByTag(BabyMessageFragment.class.getSimpleName());

      if (fragment0 == null) {
        fragment0 = new LiveBabyFragment();
      }
      mFragmentList.add(fragment0);

      if (fragment1 == null) {
        fragment1 = new LiveCloudBabyFragment();
      }
      mFragmentList.add(fragment1);

      if (fragment2 == null) {
        fragment2 = new LiveTFBabyFragment();
      }
      mFragmentList.add(fragment2);

      if (fragment3 == null) {
        fragment3 = new BabyMessageFragment();
      }
      mFragmentList.add(fragment3);
    }
    if(type== TYPE_LIVE){
      mTvLive.setSelected(true);
      mMessage.setSelected(false);
      mTvPlayback.setSelected(false);
      mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
      mMessage.setTextColor(getResources().getColor(R.color._999999));
      mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
    }else {
      mTvLive.setSelected(false);
      mTvPlayback.setSelected(true);
      mMessage.setSelected(false);
      mMessage.setTextColor(getResources().getColor(R.color._999999));
      mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
      mTvLive.setTextColor(getResources().getColor(R.color._999999));
    }
    switchFragment(type);
  }

  public void switchFragment(int index) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    indexFragment=index;
    // Arguments are replaced on every switch, so each fragment has the device id before it is
    // first added.
    Fragment dstFragment= mFragmentList.get(index);
    Bundle b=new Bundle();
    b.putString("EXTRA_DEVICE_ID", mDevId);
    dstFragment.setArguments(b);
    if(!dstFragment.isAdded() ){
      if(currentFragment != null){
        fragmentTransaction.hide(currentFragment);
      }
      fragmentTransaction.add(R.id.fl, dstFragment, dstFragment.getClass().getSimpleName())
          .show(dstFragment);
    }else{
      // With no current fragment, as after recreation, restored fragments may still be visible, so
      // every added one other than the target is hidden.
      if(currentFragment == null) {
        for (Fragment f : mFragmentList) {
          if (f != dstFragment && f.isAdded()) {
            fragmentTransaction.hide(f);
          }
        }
        fragmentTransaction.show(dstFragment);
      } else {
        fragmentTransaction.hide(currentFragment).show(dstFragment);
      }
    }
    fragmentTransaction.commit();
    // Recorded here so the next switch hides this fragment.
    currentFragment=dstFragment;
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    /// / 判断横竖屏，隐藏或显示顶部栏
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Orientations other than landscape and portrait leave the top bar as it is.
      mFlTop.setVisibility(View.GONE);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      mFlTop.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }



  @OnClick({
      R.id.right_img_1, R.id.right_img, R.id.tv_message, R.id.tv_live, R.id.tv_playback
  })
  public void onClick(View v) {
    // Each of the three tab cases selects one tab, tints it with the main button color, greys the
    // other two, then switches fragment; the message tab maps to index 3.
    switch(v.getId()) {
      case R.id.right_img_1:
        ShareActivityCM.startActivity(this, mDevId);
      break;
      case R.id.right_img:
        DevSettingActivityCM.startActivity(this, mDevId);
      break;
      case R.id.tv_message:
        mMessage.setSelected(true);
        mTvLive.setSelected(false);
        mTvPlayback.setSelected(false);
        mMessage.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mTvLive.setTextColor(getResources().getColor(R.color._999999));
        mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
        switchFragment(3);
      break;
      case R.id.tv_live:
        mTvLive.setSelected(true);
        mTvPlayback.setSelected(false);
        mMessage.setSelected(false);
        mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
        mMessage.setTextColor (getResources().getColor(R.color._999999));
        switchFragment(0);
      break;
      case R.id.tv_playback:
        mTvLive.setSelected(false);
        mMessage.setSelected(false);
        mTvPlayback.setSelected(true);
        mTvLive.setTextColor(getResources().getColor(R.color._999999));
        mMessage.setTextColor (getResources().getColor(R.color._999999));
        mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        /// / ethernetType为5时走TF卡回放，否则走云回放
        if (mDevice.getDevCap().ethernetType == 5) {
          switchFragment(TYPE_TF);
        } else {
          switchFragment(TYPE_CLOUD);
        }
      break;
    }
  }
}
