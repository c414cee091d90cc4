/*
 * Hosts three detection screens for one device (live, cloud playback and card playback) in a
 * single container, switching between them with hide/show so that each keeps its state. A caller
 * goes through startActivity, which packs the device id and the starting type into the intent.
 * getIntentExtras reads them back. initEventAndData builds or recovers the fragment list and shows
 * the entry whose index equals the type. Tab taps in onClick reuse switchFragment, which tracks
 * the visible fragment in currentFragment so that the next switch hides it.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;

public class DetectionToolActivity extends BaseActivity {
  private static String TAG = "DetectionToolActivity";
  @BindView(R.id.group_title)
  Group mGroupTitle;
  @BindView(R.id.right_img)
  ImageView mRightImg;
  @BindView(R.id.right_img_1)
  ImageView mRightImg1;
  @BindView(R.id.fl_container)
  FrameLayout mFlContainer;
  @BindView(R.id.tv_live)
  TextView mTvLive;
  @BindView(R.id.tv_playback)
  TextView mTvPlayback;

  /**
   * These values double as indexes into mFragmentList: 0 is DetectionFragment, 1 is
   * DetectionCloudPlayFragment and 2 is DetectionTFPlayFragment. Reordering the list would break
   * the mapping.
   */
  public final static int TYPE_LIVE = 0;
  public final static int TYPE_CLOUD = 1;
  public final static int TYPE_TF = 2;

  private String mDevId;
  private Fragment currentFragment;
  /**
   * Records the last index passed to switchFragment. Nothing else in this class reads it.
   */
  private int indexFragment;
  private List<Fragment> mFragmentList;

  private int type;

  private Device mDevice;

  /**
   * The extra keys must match those read in getIntentExtras.
   */
  public static void startActivity(Context context, String devId, int type) {
    Intent intent = new Intent(context, DetectionToolActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", devId);
    intent.putExtra("TYPE", type);
    context.startActivity(intent);
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
    // The device is looked up once here, and the settings, share and playback decisions below all
    // use this cached object.
    mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
    // When no type extra is given, the activity opens on the live screen.
    type = intent.getIntExtra("TYPE", TYPE_LIVE);
  }

  @Override
  protected int getLayoutId() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    return R.layout.activity_detection_layout;
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    mRightImg.setVisibility(View.VISIBLE);
    mRightImg.setImageResource(R.drawable.icon_set_up_p);
    // The share button appears only for a device the user owns, and it stays hidden otherwise.
    if (mDevice.isOwn) {
      mRightImg1.setVisibility(View.VISIBLE);
    }
    if (savedInstanceState == null) {
      mFragmentList = new ArrayList<>();
      DetectionFragment mDetectionFragment = new DetectionFragment();
      DetectionCloudPlayFragment mDetectionPlayFragment = new DetectionCloudPlayFragment();
      DetectionTFPlayFragment mDetectionTFPlayFragment = new DetectionTFPlayFragment();
      mFragmentList.add(mDetectionFragment);
      mFragmentList.add(mDetectionPlayFragment);
      mFragmentList.add(mDetectionTFPlayFragment);
    } else {
      mFragmentList = new ArrayList<>();
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      Fragment byTag1 = supportFragmentManager.findFragmentByTag("DetectionFragment");
      Fragment byTag2 = supportFragmentManager.findFragmentByTag("DetectionCloudPlayFragment");
      Fragment byTag3 = supportFragmentManager.findFragmentByTag("DetectionTFPlayFragment");
      mFragmentList.add(byTag1 == null ? new DetectionFragment() : byTag1);
      mFragmentList.add(byTag2 == null ? new DetectionCloudPlayFragment() : byTag2);
      mFragmentList.add(byTag3 == null ? new DetectionTFPlayFragment() : byTag3);
    }

    // Any non-live type selects the playback tab, whether it is cloud or card.
    if (type == TYPE_LIVE) {
      mTvLive.setSelected(true);
      mTvPlayback.setSelected(false);
    } else {
      mTvLive.setSelected(false);
      mTvPlayback.setSelected(true);
    }

    switchFragment(type);
  }


  @OnClick({R.id.right_img, R.id.right_img_1, R.id.tv_live, R.id.tv_playback})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.right_img:
        // Settings, share and playback are ignored while the app's call flag is set. Live stays
        // reachable.
        if (UlifeplusApp.app.isCall) return;
        DevSettingActivityCM.startActivity(this, mDevId);
        break;
      case R.id.right_img_1:
        if (UlifeplusApp.app.isCall) return;
        ShareActivityCM.startActivity(this, mDevId);
        break;
      case R.id.tv_live:
        mTvLive.setSelected(true);
        mTvPlayback.setSelected(false);
        mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
        switchFragment(TYPE_LIVE);
        break;
      case R.id.tv_playback:
        if (UlifeplusApp.app.isCall) return;
        mTvLive.setSelected(false);
        mTvPlayback.setSelected(true);
        mTvLive.setTextColor(getResources().getColor(R.color._999999));
        mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        // A device whose capability ethernetType equals 5 plays back from the card fragment. Any
        // other value uses cloud playback.
        if (mDevice.getDevCap().ethernetType == 5) {
          switchFragment(TYPE_TF);
        } else {
          switchFragment(TYPE_CLOUD);
        }
        break;
    }
  }

  /**
   * Shows the fragment at index, which must be 0 to 2, and hides the previously shown one in a
   * single transaction.
   */
  public void switchFragment(int index) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    indexFragment = index;
    Fragment to = mFragmentList.get(index);

    // The contrast listener is set again on every switch to the live fragment. It hides the title
    // group while the fragment reports that contrast is shown.
    if (to instanceof DetectionFragment) {
      ((DetectionFragment) to).setContrastListener(new DetectionFragment.OnContrastListener() {
        @Override
        public void onContrastClick(boolean isShow) {
          if (isShow) {
            mGroupTitle.setVisibility(View.GONE);
          } else {
            mGroupTitle.setVisibility(View.VISIBLE);
          }
        }
      });
    }

    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_DEVICE_ID", mDevId);


    // Each fragment receives the device id under the same key the intent used, and the bundle is
    // replaced on every switch.
    to.setArguments(bundle);
    //先判断是否被add过
    if (!to.isAdded()) {
      //隐藏当前的fragment，add下一个到Activity中
      if (currentFragment != null) {
        transaction.hide(currentFragment);
      }
      // The tag is the fragment's simple class name, which is what the savedInstanceState branch
      // of initEventAndData looks up.
      transaction.add(R.id.fl_container, to, to.getClass().getSimpleName()).show(to);
    } else {
      // currentFragment is null on the first switch, including right after recreation. In that
      // case every other added fragment is hidden.
      if (currentFragment == null) {
        // After recreation, restored fragments may all be visible. Hiding every other added one
        // leaves only the target showing.
        for (Fragment f : mFragmentList) {
          if (f != to && f.isAdded()) {
            transaction.hide(f);
          }
        }
        transaction.show(to);
      } else {
        transaction.hide(currentFragment).show(to);
      }
    }
    // commit runs asynchronously, but currentFragment is updated at once, so the next switch hides
    // the right fragment even before this transaction runs.
    transaction.commit();
    currentFragment = to;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape hides the title bar group and portrait restores it. Any other orientation value
    // leaves it unchanged.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      mGroupTitle.setVisibility(View.GONE);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      mGroupTitle.setVisibility(View.VISIBLE);
    }
  }
}
